// Stand-in for AndEngine's TMXTiledMap: the layers, object groups and tile properties of a map.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;
import java.util.HashMap;

public class TMXTiledMap {

    private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
    private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();
    final HashMap<Integer, ArrayList<TMXProperty>> mTileProperties =
            new HashMap<Integer, ArrayList<TMXProperty>>();

    public ArrayList<TMXLayer> getTMXLayers() {
        return mTMXLayers;
    }

    public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
        return mTMXObjectGroups;
    }

    ArrayList<TMXProperty> getTMXTileProperties(int pGlobalTileID) {
        ArrayList<TMXProperty> properties = mTileProperties.get(pGlobalTileID);
        // A tile without properties gets an empty list here; AndEngine returns null instead.
        return properties != null ? properties : new ArrayList<TMXProperty>();
    }
}
