/* Stand-in for RangeSeekBar v2 (com.jaygoo.widget): a bar with two thumbs choosing a range between min and max. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The layout may give the bounds as rsb_min / rsb_max attributes (default 0 and 100); a thumb follows
 * the finger, and every change is reported to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final float mMin;
    private final float mMax;
    private float mLeftValue;
    private float mRightValue;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;

    private OnRangeChangedListener mListener;
    /** The thumb the finger holds: 0 none, 1 left, 2 right. */
    private int mTouching;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMin = floatAttr(attrs, "rsb_min", 0f);
        float max = floatAttr(attrs, "rsb_max", 100f);
        mMax = max > mMin ? max : mMin + 1;
        mLeftValue = mMin;
        mRightValue = mMax;
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 13 * density;
        mTrackHeight = 2 * density;
        mTrackPaint.setColor(0xFFD7D7D7);
        mRangePaint.setColor(0xFF4BD962);
        mThumbPaint.setColor(0xFFFFFFFF);
        mThumbBorderPaint.setColor(0xFFD7D7D7);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(density);
    }

    private static float floatAttr(AttributeSet attrs, String name, float defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        String value = attrs.getAttributeValue(RES_AUTO, name);
        if (value == null) {
            value = attrs.getAttributeValue(null, name);
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Moves both thumbs (kept within min and max, left not past right) and reports the range. */
    public void setValue(float leftValue, float rightValue) {
        mLeftValue = clamp(Math.min(leftValue, rightValue));
        mRightValue = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * mThumbRadius + 2 * mThumbBorderPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(float value) {
        return trackLeft() + (value - mMin) / (mMax - mMin) * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return mMin;
        }
        return clamp(mMin + (x - trackLeft()) / width * (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mTrackHeight / 2;
        canvas.drawRect(trackLeft(), cy - half, trackRight(), cy + half, mTrackPaint);
        float left = xOf(mLeftValue);
        float right = xOf(mRightValue);
        canvas.drawRect(left, cy - half, right, cy + half, mRangePaint);
        for (float x : new float[]{left, right}) {
            canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
            canvas.drawCircle(x, cy, mThumbRadius, mThumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(mLeftValue));
                float toRight = Math.abs(x - xOf(mRightValue));
                // Thumbs on top of each other: take the one that can move the way of the touch.
                mTouching = toLeft < toRight || (toLeft == toRight && x < xOf(mLeftValue)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mTouching == 1);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching != 0) {
                    moveThumb(x);
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, mTouching == 1);
                    }
                    mTouching = 0;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        if (mTouching == 0) {
            return;
        }
        float value = valueAt(x);
        if (mTouching == 1) {
            value = Math.min(value, mRightValue);
            if (value == mLeftValue) {
                return;
            }
            mLeftValue = value;
        } else {
            value = Math.max(value, mLeftValue);
            if (value == mRightValue) {
                return;
            }
            mRightValue = value;
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
        }
    }
}
