// Stand-in for the Google Mobile Ads AdSize: ad services are not rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int mWidthDp, mHeightDp;

    public AdSize(int pWidthDp, int pHeightDp) {
        mWidthDp = pWidthDp;
        mHeightDp = pHeightDp;
    }
}
