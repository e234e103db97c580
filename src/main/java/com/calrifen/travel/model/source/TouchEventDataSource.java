package com.calrifen.travel.model.source;

import android.view.MotionEvent;

/**
 * Gesture helper, not a network source.
 */
public interface TouchEventDataSource {
    /**
     * Returns the down Y to keep; a one-finger swipe of more than 150 px up or down posts a
     * TouchActionEvent carrying where.
     */
    float slideUpAndDown(MotionEvent event, float mDownY, String where);

    /**
     * Returns an int row value.
     */
    int getRow();

}
