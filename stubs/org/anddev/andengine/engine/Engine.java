// Stand-in for AndEngine's Engine: it draws nothing; while started it calls the scene's update
// handlers about 60 times a second on the main looper.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

    private static final long FRAME_MILLIS = 16;

    /**
     * Ticks run on the main looper, not AndEngine's own update thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextureManager mTextureManager = new TextureManager();
    private Scene mScene;
    private boolean mRunning = false;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (mScene != null) {
                mScene.onUpdate((now - mLastTick) / 1000f);
            }
            mLastTick = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /** The stand-in renders nothing, so it keeps none of the options. */
    public Engine(EngineOptions pEngineOptions) {
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
