package com.calrifen.travel.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;

/**
 * 开关按钮：圆角轨道上一个圆形滑块，开为绿色、关为灰色。
 * <p>
 * A tap flips the status, slides the thumb and then tells the {@link ButtonSwitchListener} the new
 * status. setStatus changes it without telling the listener. A disabled button ignores taps and
 * is drawn faded. When the view is wider than twice its height, the switch sits at its end.
 */
public class SwitchButton extends View implements View.OnClickListener {
    private static final int OFF_COLOR = 0xFFE0E0E0;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int ANIM_DURATION = 200;

    private boolean mStatus;
    /**
     * Thumb position: 0 off, 1 on.
     */
    private float mThumbPosition;
    private ValueAnimator mAnimator;
    private ButtonSwitchListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mTrack = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    public boolean getSwitchStatus() {
        return mStatus;
    }

    /**
     * 设置开关状态，不回调监听
     */
    public void setStatus(boolean status) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mStatus = status;
        mThumbPosition = status ? 1 : 0;
        invalidate();
    }

    public void setOnSwitchListener(ButtonSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mStatus = !mStatus;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mThumbPosition, mStatus ? 1 : 0);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        if (mListener != null) {
            mListener.click(mStatus);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float trackHeight = Math.min(height, width / 2);
        float trackWidth = trackHeight * 2;
        if (trackHeight <= 0) {
            return;
        }
        float left = getPaddingLeft() + width - trackWidth;
        float top = getPaddingTop() + (height - trackHeight) / 2;
        mTrack.set(left, top, left + trackWidth, top + trackHeight);
        float radius = trackHeight / 2;

        int onColor = ContextCompat.getColor(getContext(), R.color.green_normal);
        mPaint.setColor(mThumbPosition >= 0.5f ? onColor : OFF_COLOR);
        mPaint.setAlpha(isEnabled() ? 255 : 102);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        float inset = trackHeight / 12;
        float cx = left + radius + (trackWidth - trackHeight) * mThumbPosition;
        mPaint.setColor(THUMB_COLOR);
        mPaint.setAlpha(isEnabled() ? 255 : 178);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    /**
     * 点击切换后的回调
     */
    public interface ButtonSwitchListener {
        /**
         * @param status 切换后的状态，true为开
         */
        void click(boolean status);
    }
}
