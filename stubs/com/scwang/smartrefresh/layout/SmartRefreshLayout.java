/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a layout around one content view with a refresh header above it. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Pulling the content down past the header height and letting go refreshes
 * (OnMultiPurposeListener.onRefresh) until finishRefresh(); pulling up at the end, or scrolling a list
 * content to its end, loads more (onLoadMore) until finishLoadMore(). finishLoadMoreWithNoMoreData()
 * stops loading more until the next refresh. A child header implementing RefreshHeader is taken from
 * the layout; without one a ClassicsHeader is added. Load more is on when setEnableLoadMore(true) was
 * called, or, when it was never called, when the listener overrides onLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIMATION_DURATION = 300;
    /** Pixels the content moves per pixel of finger movement. */
    private static final float DRAG_RATE = 0.5f;
    /** How far the header can be pulled, in header heights. */
    private static final float HEADER_MAX_DRAG_RATE = 2.5f;

    private RefreshHeader mRefreshHeader;
    private View mRefreshContent;
    private RecyclerView mWatchedList;

    private RefreshState mState = RefreshState.None;
    /** Offset of the content: above 0 the header is pulled down, below 0 the end is pulled up. */
    private int mSpinner;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private float mHeaderTriggerRate = 1f;

    private boolean mEnableRefresh = true;
    /** null: never set, load more follows the listener. */
    private Boolean mEnableLoadMore;
    private boolean mListenerLoadsMore;
    private boolean mFooterNoMoreData;
    private OnMultiPurposeListener mListener;

    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsBeingDragged;

    private final RefreshKernel mKernel = new Kernel();

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The list was scrolled to its end: load more without being pulled.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterHeight = dp(60);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
            View headerView = mRefreshHeader.getView();
            if (indexOfChild(headerView) != 0) {
                removeView(headerView);
                addView(headerView, 0);
            }
        }
        watchList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        watchList();
    }

    /** Finds the list inside the content whose scrolling to the end loads more. */
    private void watchList() {
        RecyclerView list = findList(mRefreshContent);
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mAutoLoadMore);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mAutoLoadMore);
            }
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeight = 0;
        View view = header.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams params = lp == null
                ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : generateLayoutParams(lp);
        if (header.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
            addView(view, 0, params);
        } else {
            addView(view, params);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, paddingH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV + lp.topMargin + lp.bottomMargin, lp.height));
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(contentWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingH + lp.leftMargin + lp.rightMargin, lp.width);
            int available = Math.max(0, height - paddingV);
            int headerHeight;
            if (mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
                // Behind the content, as tall as the layout: the second floor of a TwoLevelHeader.
                headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY));
                headerHeight = lp.height > 0 ? lp.height : dp(100);
            } else if (lp.height > 0) {
                headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
                headerHeight = lp.height;
            } else {
                headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(available > 0 ? available : dp(100), MeasureSpec.AT_MOST));
                headerHeight = headerView.getMeasuredHeight() > 0 ? headerView.getMeasuredHeight() : dp(100);
            }
            if (headerHeight != mHeaderHeight) {
                mHeaderHeight = headerHeight;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDragHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            if (child == headerView && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate) {
                // Hidden above the content until pulled.
                childTop = top + lp.topMargin - child.getMeasuredHeight();
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (mRefreshHeader == null || child != mRefreshHeader.getView()
                || mRefreshHeader.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // A header behind the content shows only where the content was pulled away: its top mSpinner pixels.
        canvas.save();
        canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getTop() + Math.max(mSpinner, 0));
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    private int maxDragHeight() {
        return (int) (mHeaderHeight * HEADER_MAX_DRAG_RATE);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mIsBeingDragged = false;
                return mEnableRefresh || isLoadMoreOn();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(e);
                }
                if (mIsBeingDragged) {
                    drag(e);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private void tryStartDrag(MotionEvent e) {
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx) || mState != RefreshState.None) {
            return;
        }
        if (dy > 0 && mEnableRefresh && mRefreshHeader != null
                && !canScrollUnder(mRefreshContent, -1, e.getX(), e.getY())) {
            startDrag(e, RefreshState.PullDownToRefresh);
        } else if (dy < 0 && isLoadMoreOn() && !mFooterNoMoreData
                && !canScrollUnder(mRefreshContent, 1, e.getX(), e.getY())) {
            startDrag(e, RefreshState.PullUpToLoad);
        }
    }

    private void startDrag(MotionEvent e, RefreshState state) {
        mIsBeingDragged = true;
        mDownY = e.getY();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        notifyState(state);
    }

    private void drag(MotionEvent e) {
        float dy = e.getY() - mDownY;
        if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
            int spinner = (int) Math.min(0, Math.max(dy * DRAG_RATE, -2 * mFooterHeight));
            notifyState(spinner <= -mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        } else {
            int spinner = (int) Math.max(0, Math.min(dy * DRAG_RATE, maxDragHeight()));
            float trigger = mHeaderHeight * mHeaderTriggerRate;
            if (mState == RefreshState.PullDownToRefresh && spinner >= trigger) {
                notifyState(RefreshState.ReleaseToRefresh);
            } else if (mState == RefreshState.ReleaseToRefresh && spinner < trigger) {
                notifyState(RefreshState.PullDownToRefresh);
            }
            moveSpinner(spinner, true);
            if (mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mRefreshHeader.onHorizontalDrag(e.getX() / getWidth(), (int) e.getX(), getWidth());
            }
        }
    }

    private void release() {
        switch (mState) {
            case ReleaseToRefresh:
                startRefreshing();
                break;
            case ReleaseToTwoLevel:
                // The two-level header answers TwoLevelReleased by opening or closing itself.
                notifyState(RefreshState.TwoLevelReleased);
                if (mState == RefreshState.TwoLevelReleased && mAnimator == null) {
                    animateSpinner(0, RefreshState.None);
                }
                break;
            case ReleaseToLoad:
                startLoading();
                break;
            default:
                animateSpinner(0, RefreshState.None);
                break;
        }
    }

    /** Whether the view under (x, y), or one inside it there, can still scroll in this direction. */
    private static boolean canScrollUnder(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        float localX = x - view.getLeft() - view.getTranslationX();
        float localY = y - view.getTop() - view.getTranslationY();
        if (localX < 0 || localY < 0 || localX > view.getWidth() || localY > view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUnder(group.getChildAt(i), direction, localX + group.getScrollX(), localY + group.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- spinner

    private void moveSpinner(int spinner, boolean isDragging) {
        if (mSpinner == spinner) {
            return;
        }
        mSpinner = spinner;
        boolean behind = mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind;
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                if (!behind) {
                    child.setTranslationY(Math.max(spinner, 0));
                }
            } else {
                child.setTranslationY(spinner);
            }
        }
        if (behind) {
            invalidate();
        }
        if (mRefreshHeader != null && spinner >= 0) {
            float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, maxDragHeight());
            if (mListener != null) {
                mListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, mHeaderHeight, maxDragHeight());
            }
        }
    }

    /** Moves the spinner to end over a short animation, then (if given) enters endState. */
    private void animateSpinner(int end, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == end) {
            if (endState != null) {
                notifyState(endState);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (endState != null) {
                    notifyState(endState);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    // ---------------------------------------------------------------- refresh and load more

    private void startRefreshing() {
        // A refresh starts paging over.
        mFooterNoMoreData = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDragHeight());
        }
        animateSpinner(mHeaderHeight, null);
        notifyState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDragHeight());
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoading() {
        animateSpinner(0, null);
        notifyState(RefreshState.Loading);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private boolean isLoadMoreOn() {
        return mEnableLoadMore != null ? mEnableLoadMore : mListenerLoadsMore;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefreshing();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!isLoadMoreOn() || mFooterNoMoreData || mState != RefreshState.None) {
            return false;
        }
        startLoading();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            notifyState(RefreshState.RefreshFinish);
            int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.RefreshFinish) {
                        animateSpinner(0, RefreshState.None);
                    }
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            notifyState(RefreshState.LoadFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mFooterNoMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mListener = listener;
        mListenerLoadsMore = false;
        if (listener != null) {
            try {
                mListenerLoadsMore = listener.getClass().getMethod("onLoadMore", RefreshLayout.class)
                        .getDeclaringClass() != SimpleMultiPurposeListener.class;
            } catch (NoSuchMethodException e) {
                mListenerLoadsMore = false;
            }
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---------------------------------------------------------------- kernel

    private class Kernel implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyState(state);
            return this;
        }

        @Override
        public RefreshKernel setHeaderTriggerRate(float rate) {
            mHeaderTriggerRate = rate;
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                animateSpinner(getMeasuredHeight(), RefreshState.TwoLevel);
            } else {
                animateSpinner(0, RefreshState.None);
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState.isTwoLevel) {
                notifyState(RefreshState.TwoLevelFinish);
                animateSpinner(0, RefreshState.None);
            }
            return this;
        }
    }
}
