// Stand-in for AndEngine's TouchEvent: the action of a touch on the render surface.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    private final int mAction;

    public TouchEvent(int pAction) {
        mAction = pAction;
    }

    public boolean isActionDown() {
        return mAction == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == MotionEvent.ACTION_UP;
    }
}
