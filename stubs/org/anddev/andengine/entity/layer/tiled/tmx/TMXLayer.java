// Stand-in for AndEngine's TMXLayer: a grid of tile ids that a Scene attaches; it draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

public class TMXLayer extends Entity {

    private final String mName;
    private final int mTileColumns, mTileRows, mTileWidth, mTileHeight;
    private final int[] mGlobalTileIDs;

    TMXLayer(String pName, int pTileColumns, int pTileRows, int pTileWidth, int pTileHeight,
            int[] pGlobalTileIDs) {
        mName = pName;
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
        mTileWidth = pTileWidth;
        mTileHeight = pTileHeight;
        mGlobalTileIDs = pGlobalTileIDs;
    }

    public String getName() {
        return mName;
    }

    /** The layer's width in pixels. */
    public int getWidth() {
        return mTileColumns * mTileWidth;
    }

    /** The tile under that point of the scene, or null outside the layer. */
    public TMXTile getTMXTileAt(float pX, float pY) {
        int column = (int) Math.floor(pX / mTileWidth);
        int row = (int) Math.floor(pY / mTileHeight);
        if (column < 0 || column >= mTileColumns || row < 0 || row >= mTileRows) {
            return null;
        }
        // A new tile each call; AndEngine's layer returns its stored tiles.
        return new TMXTile(mGlobalTileIDs[row * mTileColumns + column]);
    }
}
