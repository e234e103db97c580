package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动居中的横向列表：停止滚动时最靠近中间的一项移到正中并成为选中项。
 * <p>
 * The adapter must implement {@link IAutoLocateHorizontalView}; all items are taken to be as wide
 * as the adapter's getItemView(). Side padding of half the free width lets the first and last
 * item reach the centre. While the list moves, the item nearest the centre is shown as selected
 * through onViewSelected; once it comes to rest the selected position is reported to
 * {@link OnSelectedPositionChangedListener}, if it changed. The first item starts selected.
 */
public class AutoLocateHorizontalView extends RecyclerView {
    private IAutoLocateHorizontalView mAutoAdapter;
    private OnSelectedPositionChangedListener mListener;
    /**
     * Item shown as selected (follows the centre while scrolling).
     */
    private int mShownPosition;
    /**
     * Item last reported to the listener.
     */
    private int mSelectedPosition;
    private int mSidePadding = -1;

    public AutoLocateHorizontalView(@NonNull Context context) {
        super(context);
        init();
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // 复用的item按当前选中状态重新显示
                ViewHolder holder = getChildViewHolder(view);
                int position = holder.getAdapterPosition();
                if (mAutoAdapter != null && position != NO_POSITION) {
                    mAutoAdapter.onViewSelected(position == mShownPosition, position, holder, getScrollState());
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                showSelected(findCenterPosition());
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int position = findCenterPosition();
                    showSelected(position);
                    if (position != NO_POSITION && position != mSelectedPosition) {
                        mSelectedPosition = position;
                        if (mListener != null) {
                            mListener.selectedPositionChanged(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param adapter 必须实现 IAutoLocateHorizontalView
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter != null && !(adapter instanceof IAutoLocateHorizontalView)) {
            throw new IllegalArgumentException("adapter must implement AutoLocateHorizontalView.IAutoLocateHorizontalView");
        }
        mAutoAdapter = (IAutoLocateHorizontalView) adapter;
        mShownPosition = 0;
        mSelectedPosition = 0;
        mSidePadding = -1;
        super.setAdapter(adapter);
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        mListener = listener;
    }

    /**
     * 平滑滚动使该项居中，停止后成为选中项。
     */
    public void moveToPosition(int position) {
        View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (child != null) {
            int dx = (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            }
        } else {
            smoothScrollToPosition(position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View itemView = mAutoAdapter == null ? null : mAutoAdapter.getItemView();
        if (itemView == null || itemView.getWidth() == 0) {
            return;
        }
        int padding = Math.max(0, (getWidth() - itemView.getWidth()) / 2);
        // 两侧留出半个空白宽度，首项和末项也能滚到正中；首项因此一开始就在中间
        if (padding != mSidePadding) {
            mSidePadding = padding;
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
    }

    /**
     * 离中线最近的一项，没有item时为NO_POSITION。
     */
    private int findCenterPosition() {
        int center = getWidth() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void showSelected(int position) {
        if (position == NO_POSITION || position == mShownPosition || mAutoAdapter == null) {
            return;
        }
        int old = mShownPosition;
        mShownPosition = position;
        ViewHolder oldHolder = findViewHolderForAdapterPosition(old);
        if (oldHolder != null) {
            mAutoAdapter.onViewSelected(false, old, oldHolder, getScrollState());
        }
        ViewHolder newHolder = findViewHolderForAdapterPosition(position);
        if (newHolder != null) {
            mAutoAdapter.onViewSelected(true, position, newHolder, getScrollState());
        }
    }

    /**
     * 适配器需实现的接口
     */
    public interface IAutoLocateHorizontalView {
        /**
         * 一个已布局的item视图，用于取得item宽度
         */
        View getItemView();

        /**
         * 选中状态改变时调用，用于改变item的显示
         *
         * @param isSelected 是否选中
         * @param pos        item位置
         * @param holder     item的ViewHolder
         * @param state      列表当前的滚动状态（RecyclerView.SCROLL_STATE_*）
         */
        void onViewSelected(boolean isSelected, int pos, ViewHolder holder, int state);
    }

    /**
     * 停止滚动后选中位置改变的监听
     */
    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int position);
    }
}
