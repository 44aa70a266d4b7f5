// Stand-in for AndEngine's TiledTextureRegion: the size of one tile of an asset image.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion {

    private final int mTileWidth, mTileHeight;

    TiledTextureRegion(int pTileWidth, int pTileHeight) {
        mTileWidth = pTileWidth;
        mTileHeight = pTileHeight;
    }

    public int getWidth() {
        return mTileWidth;
    }

    public int getHeight() {
        return mTileHeight;
    }
}
