// Stand-in for AndEngine's BaseGameActivity: no engine is rebuilt here; it only runs the game's
// load steps and hands the scene to the stand-in Engine.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded = false;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // mRenderSurfaceView is never created here; AndEngine's activity builds and shows it after
        // loading the engine.
        mEngine = onLoadEngine();
    }

    /**
     * The first resume loads the game and starts the engine; later resumes leave the engine as the
     * game left it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameLoaded) {
            mGameLoaded = true;
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
            mEngine.start();
        }
    }

    protected ViewGroup.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
