// Stand-in for AndEngine's AnimatedSprite: position, size, scale, rotation and colour, and a
// rectangle collision test; it draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Keeps position, size, scale and rotation but animates and draws nothing; collidesWith tests
 * unrotated rectangles scaled about the scale centre, unlike AndEngine, whose test follows
 * rotation: x 10, width 20, centre 10, scale 0.5 spans 15 to 25.
 */
public class AnimatedSprite extends Entity {

    private float mX, mY, mWidth, mHeight;
    private float mScale = 1, mScaleCenterX, mScaleCenterY;
    private float mRotation, mRotationCenterX, mRotationCenterY;
    private float mRed = 1, mGreen = 1, mBlue = 1;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(),
                pTiledTextureRegion);
    }

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight,
            TiledTextureRegion pTiledTextureRegion) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setScale(float pScale) {
        mScale = pScale;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    /** True when the two sprites' rectangles, scaled about their scale centres, overlap. */
    public boolean collidesWith(AnimatedSprite pOther) {
        return left() < pOther.right() && pOther.left() < right()
                && top() < pOther.bottom() && pOther.top() < bottom();
    }

    private float left() {
        return mX + mScaleCenterX * (1 - mScale);
    }

    private float right() {
        return left() + mWidth * mScale;
    }

    private float top() {
        return mY + mScaleCenterY * (1 - mScale);
    }

    private float bottom() {
        return top() + mHeight * mScale;
    }
}
