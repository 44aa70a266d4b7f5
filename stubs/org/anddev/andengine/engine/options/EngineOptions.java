// Stand-in for AndEngine's EngineOptions: the stand-in renders nothing, so it keeps no option.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    public enum ScreenOrientation {
        PORTRAIT
    }

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, BoundCamera pCamera) {
    }
}
