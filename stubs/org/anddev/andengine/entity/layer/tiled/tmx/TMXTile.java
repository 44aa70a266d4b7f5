// Stand-in for AndEngine's TMXTile: one cell of a TMX layer.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXTile {

    private final int mGlobalTileID;

    TMXTile(int pGlobalTileID) {
        mGlobalTileID = pGlobalTileID;
    }

    /** The tile's properties in file order; empty for a tile that has none. */
    public ArrayList<TMXProperty> getTMXTileProperties(TMXTiledMap pTMXTiledMap) {
        return pTMXTiledMap.getTMXTileProperties(mGlobalTileID);
    }
}
