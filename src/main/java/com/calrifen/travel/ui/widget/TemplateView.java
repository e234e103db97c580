package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 游记模板的一格：显示封面图；没有封面时为浅灰底。
 * <p>
 * In the preview a cell has a state: 0 means it can still be chosen, any other value that it is
 * taken (1: a video was uploaded), which is drawn as a dark veil over the cover.
 */
public class TemplateView extends AppCompatImageView {
    private static final int EMPTY_COLOR = 0xFFF2F2F2;
    private static final int TAKEN_VEIL_COLOR = 0x66000000;

    private int mState;

    public TemplateView(Context context) {
        super(context);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(EMPTY_COLOR);
    }

    /**
     * 显示封面，url为空时清空图片
     */
    public void setImageUrl(String url) {
        if (url == null || url.length() == 0) {
            Glide.with(this).clear(this);
            setImageDrawable(null);
        } else {
            Glide.with(this).load(url).centerCrop().into(this);
        }
    }

    /**
     * 游记预览时设置格子状态和封面
     *
     * @param state 0可选，其他为已占用
     */
    public void setState(int state, String url) {
        mState = state;
        setImageUrl(url);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState != 0) {
            canvas.drawColor(TAKEN_VEIL_COLOR);
        }
    }
}
