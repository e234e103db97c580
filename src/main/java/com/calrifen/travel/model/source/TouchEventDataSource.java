package com.calrifen.travel.model.source;

import android.view.MotionEvent;

/**
 * Gesture helper, not a network source.
 */
public interface TouchEventDataSource {
    /**
     * Takes the event, the recorded down Y and the current state, and returns a float.
     */
    float slideUpAndDown(MotionEvent event, float mDownY, String mState);

    /**
     * Returns an int row value.
     */
    int getRow();

}
