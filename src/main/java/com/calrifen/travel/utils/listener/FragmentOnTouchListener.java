/*
 * Single-method callback that takes a MotionEvent and returns a boolean.
 */
package com.calrifen.travel.utils.listener;

import android.view.MotionEvent;

public interface FragmentOnTouchListener {
    boolean onTouchEvent(MotionEvent event);
}
