// Stand-in for AndEngine's ParallaxBackground: it holds its layers; it draws nothing.
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;

public class ParallaxBackground {

    public static class ParallaxEntity {
        final float mParallaxFactor;
        final Entity mEntity;

        public ParallaxEntity(float pParallaxFactor, Entity pEntity) {
            mParallaxFactor = pParallaxFactor;
            mEntity = pEntity;
        }
    }

    private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

    /** The stand-in draws nothing, so the colour is not kept. */
    public ParallaxBackground(float pRed, float pGreen, float pBlue) {
    }

    public void attachParallaxEntity(ParallaxEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }
}
