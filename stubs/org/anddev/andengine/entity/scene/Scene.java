// Stand-in for AndEngine's Scene: it holds the attached entities, the update handlers and the
// touch listener; it draws nothing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stores children and background; onUpdate runs just the update handlers and touches reach just
 * the listener, unlike AndEngine's Scene, which also draws and updates children.
 */
public class Scene {

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private ParallaxBackground mBackground;
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void attachChild(Entity pEntity) {
        mChildren.add(pEntity);
    }

    public void setBackground(ParallaxBackground pBackground) {
        mBackground = pBackground;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return mOnSceneTouchListener != null
                && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
