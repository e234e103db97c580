package com.calrifen.travel.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：半透明圆盘上的白色进度环，中间显示百分比。
 * <p>
 * Progress is 0-100 (clamped). setProgress may be called from any thread: the value is stored and
 * the redraw is posted to the main thread. The circle is centred, as large as the smaller side,
 * 48dp when the size is left open.
 */
public class CircleProgressView extends View {
    private static final int DISC_COLOR = 0x66000000;
    private static final int TRACK_COLOR = 0x4DFFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFFFFFF;

    private volatile int mProgress;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float stroke = radius / 8;
        int progress = mProgress;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(DISC_COLOR);
        canvas.drawCircle(cx, cy, radius, mPaint);

        float ringRadius = radius - stroke;
        mOval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(PROGRESS_COLOR);
        canvas.drawArc(mOval, -90, 360f * progress / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 2);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        canvas.drawText(progress + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, mPaint);
    }
}
