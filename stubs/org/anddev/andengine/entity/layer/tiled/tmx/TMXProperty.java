// Stand-in for AndEngine's TMXProperty: a property of a tile in a TMX tileset.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXProperty {

    private final String mName;

    TMXProperty(String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }
}
