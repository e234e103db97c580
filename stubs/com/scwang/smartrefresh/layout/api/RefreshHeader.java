/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a header of the refresh layout. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The layout calls these as the header is pulled, released, refreshes and finishes.
 */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** colors[0]: background, colors[1]: foreground (text). */
    void setPrimaryColors(int... colors);

    /** Once the layout knows the header's height; the kernel lets the header steer the layout. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The header moved to offset (percent = offset / height), dragged by the finger or animated. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger let go past the refresh line. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing has begun. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing ended; returns how many milliseconds the header keeps showing its result. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** While dragged, where the finger is across the layout (only when isSupportHorizontalDrag). */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
