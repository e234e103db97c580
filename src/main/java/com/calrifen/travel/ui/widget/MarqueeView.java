package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 横向跑马灯：加入队列的视图排成一行，首尾相接循环滚动。
 * <p>
 * The row is drawn again right after its own end (as often as needed to fill the width), so the
 * strip never runs empty; its views are laid out once and only the drawing moves. Scrolling runs
 * frame by frame while the view is attached, from startScroll until stopScroll.
 */
public class MarqueeView extends ViewGroup {
    /**
     * 内容从左向右移动
     */
    public static final int LEFT_TO_RIGHT = 1;
    /**
     * 内容从右向左移动
     */
    public static final int RIGHT_TO_LEFT = 2;

    private LinearLayout mContainer;
    private int mDirection = RIGHT_TO_LEFT;
    /**
     * dp per 100 ms.
     */
    private int mSpeed = 10;
    /**
     * How far the row has moved, in px, within one row width.
     */
    private float mOffset;
    private boolean isScrolling;
    private long mLastFrameTime;

    private Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float distance = mSpeed * getResources().getDisplayMetrics().density * (now - mLastFrameTime) / 100f;
            mLastFrameTime = now;
            int rowWidth = mContainer.getWidth();
            if (rowWidth > 0) {
                mOffset = (mOffset + distance) % rowWidth;
                invalidate();
            }
            if (isScrolling) {
                // The next frame ~16 ms on by the clock (not the next vsync), so a host whose
                // frames come at once without time passing is not held in this loop.
                postDelayed(this, 16);
            }
        }
    };

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 在队尾加入一个视图
     *
     * @param width 视图占的宽度，px
     */
    public void addViewInQueue(View view, int width) {
        LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        mContainer.addView(view, new LinearLayout.LayoutParams(width, height));
    }

    /**
     * @param speed 滚动速度，每100毫秒移动的dp数
     */
    public void setScrollSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * @param direction {@link #LEFT_TO_RIGHT} 或 {@link #RIGHT_TO_LEFT}
     */
    public void setScrollDirection(int direction) {
        mDirection = direction;
    }

    public void startScroll() {
        if (isScrolling) {
            return;
        }
        isScrolling = true;
        mLastFrameTime = SystemClock.uptimeMillis();
        removeCallbacks(mFrame);
        postOnAnimation(mFrame);
    }

    public void stopScroll() {
        isScrolling = false;
        removeCallbacks(mFrame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isScrolling) {
            mLastFrameTime = SystemClock.uptimeMillis();
            removeCallbacks(mFrame);
            postOnAnimation(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        int width = mContainer.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = mContainer.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContainer.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + mContainer.getMeasuredWidth(), getPaddingTop() + mContainer.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int rowWidth = mContainer.getWidth();
        if (rowWidth <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // 第一份的起点：向左移时为 -offset，向右移时为 offset - rowWidth
        float start = mDirection == LEFT_TO_RIGHT ? mOffset - rowWidth : -mOffset;
        long time = getDrawingTime();
        for (float x = start; x < getWidth(); x += rowWidth) {
            canvas.save();
            canvas.translate(x, 0);
            drawChild(canvas, mContainer, time);
            canvas.restore();
        }
        canvas.restore();
    }
}
