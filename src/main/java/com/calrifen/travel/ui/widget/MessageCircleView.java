/*
 * Draws a red filled circle with centred white text on top, as a count badge. init adds the text
 * child; dispatchDraw paints the circle before the children so the text lands above it. Centre and
 * radius come from the width: a width of 20 gives centre (10, height / 2) and radius 10, so a
 * height under the width clips the circle.
 */
package com.calrifen.travel.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;

/**
 * 消息提醒角标
 */
public class MessageCircleView extends RelativeLayout {
    private TextView mTextView;
    private Paint mPaint = new Paint();

    public MessageCircleView(Context context) {
        super(context);
        init();
    }

    public MessageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setText(String content) {
        mTextView.setText(content);
    }

    /**
     * The number is taken in sp, the TextView default unit.
     */
    public void setTextSize(int size) {
        mTextView.setTextSize(size);
    }

    @SuppressLint("NewApi")
    private void init() {
        mPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mTextView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextView.setTextSize(8);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTextView.setLayoutParams(layoutParams);
        addView(mTextView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing here rather than in onDraw works even though a ViewGroup without a background
        // normally skips onDraw.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_notice));
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2, mPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
