// Stand-in for AndEngine's TMXObject: a named point of a TMX object group.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObject {

    private final String mName;
    private final int mX, mY;

    TMXObject(String pName, int pX, int pY) {
        mName = pName;
        mX = pX;
        mY = pY;
    }

    public String getName() {
        return mName;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }
}
