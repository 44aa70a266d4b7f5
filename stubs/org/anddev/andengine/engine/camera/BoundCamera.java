// Stand-in for AndEngine's BoundCamera: it keeps the chased sprite centred within the bounds; no
// renderer reads it.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class BoundCamera {

    private final float mWidth;
    private final float mHeight;
    private float mCenterX;
    private float mCenterY;
    private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;
    private boolean mBoundsEnabled = false;
    private AnimatedSprite mChaseEntity;

    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        mCenterX = pX + pWidth / 2;
        mCenterY = pY + pHeight / 2;
    }

    public void setBounds(float pMinX, float pMaxX, float pMinY, float pMaxY) {
        mBoundsMinX = pMinX;
        mBoundsMaxX = pMaxX;
        mBoundsMinY = pMinY;
        mBoundsMaxY = pMaxY;
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    public void setChaseEntity(AnimatedSprite pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    /**
     * The centre fields have no getters, so nothing reads this result, whereas AndEngine's camera
     * uses its centre to place what is drawn.
     */
    public void onUpdate(float pSecondsElapsed) {
        if (mChaseEntity != null) {
            mCenterX = mChaseEntity.getX() + mChaseEntity.getWidth() / 2;
            mCenterY = mChaseEntity.getY() + mChaseEntity.getHeight() / 2;
        }
        if (mBoundsEnabled) {
            mCenterX = Math.max(mBoundsMinX + mWidth / 2, Math.min(mCenterX, mBoundsMaxX - mWidth / 2));
            mCenterY = Math.max(mBoundsMinY + mHeight / 2, Math.min(mCenterY, mBoundsMaxY - mHeight / 2));
        }
    }
}
