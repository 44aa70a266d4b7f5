// Stand-in for AndEngine's TMXObjectGroup.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {

    /**
     * Unlike AndEngine's group, there is no name or properties.
     */
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public ArrayList<TMXObject> getTMXObjects() {
        return mTMXObjects;
    }
}
