// Stand-in for the Google Mobile Ads AdView: ad services are not rebuilt here. It shows as a plain
// grey strip of its ad size and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * loadAd here skips the real ad unit id check.
 */
public final class AdView extends View {

    private AdSize mAdSize = AdSize.BANNER;

    public AdView(Context pContext) {
        super(pContext);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize pAdSize) {
        mAdSize = pAdSize;
        requestLayout();
    }

    /** Loads nothing: no ad is ever served. */
    public void loadAd(AdRequest pAdRequest) {
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(mAdSize.mWidthDp * density), pWidthMeasureSpec),
                Math.round(mAdSize.mHeightDp * density));
    }
}
