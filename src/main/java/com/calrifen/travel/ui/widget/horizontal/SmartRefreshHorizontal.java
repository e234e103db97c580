package com.calrifen.travel.ui.widget.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 横向刷新布局：在横向列表的开头向右拉出刷新头，松手刷新。
 * <p>
 * It is the vertical SmartRefreshLayout turned a quarter turn: this layout is laid out with width
 * and height swapped around its own centre and rotated -90 degrees, so it covers the box its
 * parent gives it, and its content is turned back +90 degrees so it shows upright. Pulling down
 * inside is then dragging right on screen, and the header comes in from the left edge. Measured
 * sizes stay those the parent sees (getMeasuredHeight is the on-screen height).
 * <p>
 * A drag is left to the content while a horizontally scrolling view in it can still scroll
 * that way, so the header only comes out at the start of the list.
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {
    private float mDownY;

    public SmartRefreshHorizontal(Context context) {
        super(context);
        setRotation(-90);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内部宽高互换
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        int innerWidth = getMeasuredWidth();
        int innerHeight = getMeasuredHeight();
        View content = findContent();
        if (content != null) {
            // 内容转回正向，按外部的宽高测量
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(innerHeight, innerWidth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // (l, t, r, b) is the box from the parent; take a box of swapped size around the same
        // centre, which the -90 degree rotation turns back onto the parent's box.
        int width = r - l;
        int height = b - t;
        int left = l + (width - height) / 2;
        int top = t + (height - width) / 2;
        if (getLeft() != left || getTop() != top || getWidth() != height || getHeight() != width) {
            setLeft(left);
            setTop(top);
            setRight(left + height);
            setBottom(top + width);
        }
        super.onLayout(changed, left, top, left + height, top + width);
        View content = findContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int contentWidth = content.getMeasuredWidth();
            int contentHeight = content.getMeasuredHeight();
            int contentLeft = (height - contentWidth - lp.leftMargin - lp.rightMargin) / 2 + lp.leftMargin;
            int contentTop = (width - contentHeight - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
            content.layout(contentLeft, contentTop, contentLeft + contentWidth, contentTop + contentHeight);
            content.setRotation(90);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 内部的y方向就是屏幕上的x方向：向下拉（向右拖）时列表还能往回滚就交给列表
                float dy = e.getY() - mDownY;
                if ((dy > 0 && canContentScroll(findContent(), -1)) || (dy < 0 && canContentScroll(findContent(), 1))) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 内容（刷新头以外的第一个子视图）
     */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshHeader)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether a shown view in the content can still scroll horizontally in this direction.
     */
    private static boolean canContentScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollHorizontally(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canContentScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
