package com.calrifen.travel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a LinearLayoutManager list. orientation is the list's orientation
 * (LinearLayoutManager.VERTICAL = 1: lines under the rows; HORIZONTAL = 0: gaps right of the
 * items). No divider follows the last item.
 */
public class DividerItem extends RecyclerView.ItemDecoration {

    private final int mOrientation;

    private Drawable mDivider; // 分隔线图片（drawable 构造）
    private Paint mPaint; // 分隔线画笔（颜色构造）
    private int mDividerSize; // 分隔线粗细

    private int mMarginStart; // 分隔线起始端留白
    private int mMarginEnd; // 分隔线末尾端留白
    private boolean mShowFirst; // 第一项之前也留一条

    /**
     * A divider drawn with a drawable resource, whose intrinsic height (vertical list) or width
     * (horizontal list) is the divider size; a transparent shape gives a plain gap.
     */
    public DividerItem(Context context, int orientation, @DrawableRes int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            mDividerSize = orientation == LinearLayoutManager.HORIZONTAL
                    ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        }
        mDividerSize = Math.max(mDividerSize, 0);
    }

    /**
     * A solid divider dividerSize pixels thick in the colour resource dividerColor.
     */
    public DividerItem(Context context, int orientation, int dividerSize, @ColorRes int dividerColor) {
        mOrientation = orientation;
        mDividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * As above; with showFirst a divider also precedes the first item, so every item, the first
     * included, is set off from what is above it.
     */
    public DividerItem(Context context, int orientation, int dividerSize, @ColorRes int dividerColor, boolean showFirst) {
        this(context, orientation, dividerSize, dividerColor);
        mShowFirst = showFirst;
    }

    /**
     * As above; the line leaves marginStart pixels free at its start (left or top) and marginEnd
     * at its end, e.g. to begin under the text after an avatar.
     */
    public DividerItem(Context context, int orientation, int dividerSize, @ColorRes int dividerColor, int marginStart, int marginEnd) {
        this(context, orientation, dividerSize, dividerColor);
        mMarginStart = marginStart;
        mMarginEnd = marginEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean hasAfter = position != RecyclerView.NO_POSITION && position < count - 1;
        boolean hasBefore = mShowFirst && position == 0;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(hasBefore ? mDividerSize : 0, 0, hasAfter ? mDividerSize : 0, 0);
        } else {
            outRect.set(0, hasBefore ? mDividerSize : 0, 0, hasAfter ? mDividerSize : 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDividerSize <= 0) {
            return;
        }
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int top = parent.getPaddingTop() + mMarginStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mMarginEnd;
                if (position < count - 1) {
                    int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                    drawDivider(c, left, top, left + mDividerSize, bottom);
                }
                if (mShowFirst && position == 0) {
                    int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                    drawDivider(c, right - mDividerSize, top, right, bottom);
                }
            } else {
                int left = parent.getPaddingLeft() + mMarginStart;
                int right = parent.getWidth() - parent.getPaddingRight() - mMarginEnd;
                if (position < count - 1) {
                    int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                    drawDivider(c, left, top, right, top + mDividerSize);
                }
                if (mShowFirst && position == 0) {
                    int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                    drawDivider(c, left, bottom - mDividerSize, right, bottom);
                }
            }
        }
    }

    private void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        } else if (mPaint != null) {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
