/*
 * Vertical scroll container whose touch handling can be switched off, either outright through
 * setCanScroll or, while setBottom(true) holds, for the rest of any gesture that drifts more than
 * 30 pixels sideways. Both touch entry points first run moveStatus to update the moveScroll flag
 * from the event. They pass the event on to NestedScrollView only when both flags allow it, and
 * otherwise report it as not handled.
 */
package com.calrifen.travel.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NoNestedScrollView extends NestedScrollView {
    /**
     * Cleared by setCanScroll(false) to block all scrolling until it is set again; moveStatus
     * never changes it.
     */
    private boolean canScroll = true;
    /**
     * Per-gesture flag. moveStatus clears it on a wide horizontal move and sets it back on up, on
     * cancel, or on any event while isBottom is false; setMoveScroll writes it directly.
     */
    private boolean moveScroll = true;
    private boolean isBottom;

    /**
     * X position of the last ACTION_DOWN, recorded only while isBottom is true.
     */
    private float mLastX;

    public NoNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            moveStatus(ev);
            // Because of short-circuit order, the parent class never sees the event when either
            // flag is false. An IllegalArgumentException thrown from the parent's intercept logic
            // is caught and treated as not intercepting.
            return moveScroll && canScroll && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        moveStatus(ev);
        return moveScroll && canScroll && super.onTouchEvent(ev);
    }

    /**
     * Distance is always measured from the down point, not the previous move. Example with
     * isBottom true: down at x=100, then a move to x=135 gives 35 > 30, so moveScroll becomes
     * false. Scrolling stays blocked for that gesture even if the finger comes back, until up or
     * cancel resets it.
     */
    private void moveStatus(MotionEvent ev) {

        if (isBottom){
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mLastX = ev.getX();
            }
            if (action == MotionEvent.ACTION_MOVE) {
                final float x = ev.getX();
                final float xDistance = Math.abs(x - mLastX);

                // 处理水平方向滑动
                if (xDistance > 30f) {
                    moveScroll = false;
                }
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                moveScroll = true;
            }
        }else {
            // Outside the bottom state every event re-enables scrolling, so a blocked gesture
            // recovers once setBottom(false) is applied.
            moveScroll = true;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setMoveScroll(boolean moveScroll) {
        this.moveScroll = moveScroll;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }
}
