// Stand-in for AndEngine's RenderSurfaceView: a plain View that draws nothing and hands each touch,
// down or up, to the engine's current scene.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        // Touch coordinates are dropped here; only the action reaches the scene, unlike
        // AndEngine's TouchEvent.
        return scene != null && scene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked()));
    }
}
