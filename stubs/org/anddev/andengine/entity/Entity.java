// Stand-in for AndEngine's Entity: what a Scene attaches (sprites, layers).
package org.anddev.andengine.entity;

public class Entity {

    private boolean mVisible = true;

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }
}
