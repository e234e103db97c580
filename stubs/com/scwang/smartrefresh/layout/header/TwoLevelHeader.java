/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the two-level ("second floor") header. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Lies behind the content, as tall as the layout, and holds the second floor plus an inner
 * RefreshHeader child whose bottom follows the pull. Pulled past floorRage header heights and
 * released, it asks its OnTwoLevelListener and, on true, slides the content away (state TwoLevel)
 * until finishTwoLevel(). Released between refreshRage and floorRage, it refreshes.
 */
public class TwoLevelHeader extends RelativeLayout implements RefreshHeader {

    private RefreshHeader mRefreshHeader;
    private RefreshKernel mRefreshKernel;
    private OnTwoLevelListener mTwoLevelListener;
    private float mFloorRage = 1.9f;
    private float mRefreshRage = 1f;
    private boolean mEnableTwoLevel = true;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
                break;
            }
        }
    }

    /** Pulling past this many header heights and releasing opens the second floor. */
    public TwoLevelHeader setFloorRage(float rage) {
        mFloorRage = rage;
        return this;
    }

    /** Releasing past this many header heights (below the floor) refreshes. */
    public TwoLevelHeader setRefreshRage(float rage) {
        mRefreshRage = rage;
        if (mRefreshKernel != null) {
            mRefreshKernel.setHeaderTriggerRate(rage);
        }
        return this;
    }

    /** false: a plain refresh header. */
    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /** Opens the second floor; with widthOnTwoLevelListener the listener is asked first. */
    public TwoLevelHeader openTwoLevel(boolean widthOnTwoLevelListener) {
        if (mRefreshKernel != null) {
            boolean open = !widthOnTwoLevelListener || mTwoLevelListener == null
                    || mTwoLevelListener.onTwoLevel(mRefreshKernel.getRefreshLayout());
            if (open) {
                mRefreshKernel.setState(RefreshState.TwoLevelReleased);
                mRefreshKernel.startTwoLevel(true);
            }
        }
        return this;
    }

    /** Closes the second floor. */
    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshKernel != null) {
            mRefreshKernel.finishTwoLevel();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        kernel.setHeaderTriggerRate(mRefreshRage);
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            // The inner header's bottom edge stays at the top of the content.
            view.setTranslationY(offset - view.getBottom());
            mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        if (isDragging && mEnableTwoLevel && mRefreshKernel != null) {
            RefreshState state = mRefreshKernel.getRefreshLayout().getState();
            if (percent >= mFloorRage && (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh)) {
                mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
            } else if (percent < mFloorRage && state == RefreshState.ReleaseToTwoLevel) {
                mRefreshKernel.setState(percent >= mRefreshRage ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(refreshLayout, success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
            // The inner header gives way to the second floor while it is open.
            mRefreshHeader.getView().setAlpha(newState.isTwoLevel && newState != RefreshState.ReleaseToTwoLevel ? 0f : 1f);
        }
        if (oldState == RefreshState.ReleaseToTwoLevel && newState == RefreshState.TwoLevelReleased && mRefreshKernel != null) {
            boolean open = mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout);
            mRefreshKernel.startTwoLevel(open);
        }
    }
}
