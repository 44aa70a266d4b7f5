// Stand-in for AndEngine's RatioResolutionPolicy: no surface is measured here.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
