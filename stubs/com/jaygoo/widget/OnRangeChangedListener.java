/* Stand-in for RangeSeekBar v2 (com.jaygoo.widget): range callbacks. */
package com.jaygoo.widget;

/**
 * Told when the range changes (by the user or by setValue) and when a thumb is grabbed and let go.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
