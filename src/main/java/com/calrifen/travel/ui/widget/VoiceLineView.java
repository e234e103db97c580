package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;

/**
 * 音量波形：几条相位错开的正弦线，振幅随音量变化并持续向前流动。
 * <p>
 * setVolume takes 0-100 (values outside are clamped); the drawn amplitude eases toward it each
 * frame and falls back to a flat line when the volume stops coming. The waves taper to nothing
 * at both ends. Animation runs only while there is something to move.
 */
public class VoiceLineView extends View {
    private static final int LINE_COUNT = 3;
    /**
     * Share of the distance to the target amplitude covered per frame.
     */
    private static final float EASE = 0.2f;
    /**
     * Per frame, the target falls by this much, so the line settles when no volume arrives.
     */
    private static final float DECAY = 0.01f;

    private float mTarget;
    private float mAmplitude;
    private float mPhase;
    private boolean isAnimating;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    private Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mAmplitude += (mTarget - mAmplitude) * EASE;
            mTarget = Math.max(0, mTarget - DECAY);
            mPhase += 0.25f;
            invalidate();
            if (mAmplitude < 0.005f && mTarget == 0) {
                mAmplitude = 0;
                isAnimating = false;
            } else {
                postOnAnimation(this);
            }
        }
    };

    public VoiceLineView(Context context) {
        super(context);
        init();
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_normal));
    }

    /**
     * @param volume 音量，0-100
     */
    public void setVolume(int volume) {
        mTarget = Math.max(0, Math.min(100, volume)) / 100f;
        if (!isAnimating) {
            isAnimating = true;
            postOnAnimation(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        isAnimating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float maxAmplitude = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - mPaint.getStrokeWidth();
        if (width <= 0) {
            return;
        }
        float step = Math.max(1, width / 100);
        for (int line = 0; line < LINE_COUNT; line++) {
            // 后面的线更细更淡、振幅更小
            float scale = 1f - line * 0.3f;
            mPaint.setAlpha((int) (255 * scale));
            mPath.reset();
            for (float x = 0; x <= width; x += step) {
                float t = x / width;
                // 两端收窄为0
                float envelope = (float) Math.sin(Math.PI * t);
                float y = (float) Math.sin(2 * Math.PI * 2 * t + mPhase + line * 0.8f)
                        * maxAmplitude * mAmplitude * scale * envelope;
                if (x == 0) {
                    mPath.moveTo(left + x, centerY + y);
                } else {
                    mPath.lineTo(left + x, centerY + y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
