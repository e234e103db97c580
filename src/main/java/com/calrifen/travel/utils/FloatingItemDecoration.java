/*
 * Adds grouped headers and dividers to a vertical RecyclerView list; keys maps an adapter position
 * to the title of the group that starts there. getItemOffsets reserves a band of mTitleHeight
 * above each group start and a gap of dividerHeight above every other row. onDraw paints those
 * gaps beneath the children. onDrawOver paints a header pinned at the top that shows the current
 * group's title, which the next group's header pushes upward. mTitleHeight starts at 0, so header
 * bands take no space until setTitleHeight is called.
 */
package com.calrifen.travel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.R;

import java.util.HashMap;
import java.util.Map;

public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "FloatingItemDecoration";

    private Context mContext;

    private Drawable mDivider;// 分隔线
    /**
     * Holds the one theme attribute that the default constructor reads; the divider drawable is
     * read at index 0 of the resulting TypedArray.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private int dividerHeight; // 分隔线高度

    private Paint mTextPaint; // 文字画笔
    private float mTextHeight; // 文字高度
    private float mTextBaselineOffset; // 文字基准线偏移

    private int mTitleHeight; // 标题高度
    /**
     * Read in pixels from R.dimen.base_line_size; it is the thickness of the gray rules drawn at
     * the edges of header bands.
     */
    private int mLineHeight; // 边框高度

    private Paint mBackgroundPaint; // 背景画笔
    private Paint mBackgroundLinePaint; // 线画笔

    /**
     * A title covers its own position and every later position up to the next key, because
     * getTitle walks backwards to the nearest key. Positions that are not keys get a divider
     * instead of a header.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> keys = new HashMap<>();
    private boolean showFloatingHeaderOnScrolling = true;

    //系统默认
    public FloatingItemDecoration(Context context) {
        // 获取默认主题的分隔线属性
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        dividerHeight = mDivider.getIntrinsicHeight();
        init(context);
    }

    //drawable为资源文件
    public FloatingItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            dividerHeight = mDivider.getIntrinsicHeight();
        }else {
            // When the resource resolves to null, the gap above each non-header row falls back to
            // 1 pixel.
            dividerHeight = 1;
        }
        init(context);
    }

    //分隔线为纯色
    public FloatingItemDecoration(Context context, @ColorInt int colorId, @Dimension float dp) {
        mDivider = new ColorDrawable(colorId);
        // The dp value is converted to pixels and then truncated by the int cast; for example,
        // 0.5dp at density 3 gives 1.5, which becomes a 1-pixel divider.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());  // 分隔线高度
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));// 默认14sp
        mTextPaint.setColor(Color.BLACK);// 默认黑色

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();// 获取文字尺寸信息
        // The font metrics top is negative, meaning above the baseline, so bottom - top is the
        // full line height; for example, top -16 and bottom 4 give 20.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;// 因为绘制的起始位置在 bottom 处，记录偏移向上以免被遮挡

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(Color.WHITE);// 默认白色

        mBackgroundLinePaint = new Paint();
        mBackgroundLinePaint.setAntiAlias(true);
        mBackgroundLinePaint.setColor(context.getResources().getColor(R.color.gray_line));// 默认灰色线

        mLineHeight = context.getResources().getDimensionPixelSize(R.dimen.base_line_size);// 边框高度
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Fills the offsets reserved by getItemOffsets, so dividers and header bands sit beneath
        // the child views.
        drawVertical(c, parent);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (!showFloatingHeaderOnScrolling) return;

        // The cast requires a LinearLayoutManager or a subclass; any other layout manager fails
        // here with ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) return;

        // 获取第一个可见的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // 获取第一个可见的字符
        String title = getTitle(firstVisibleItemPosition);
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // 判断是否需要画推动效果
        // 下一个字符与当前字符是否相同，不同则表示到新类别了，并且当前的类别在屏幕顶部之上不可见，则 Canvas 向上推，效果更顺畅
        boolean flag = false;
        // getTitle scans backwards, so the title at firstVisibleItemPosition + 1 differs from the
        // current one only when that next row is itself a key, which means a new group starts
        // right below.
        if (getTitle(firstVisibleItemPosition + 1) != null
                && !title.equals(getTitle(firstVisibleItemPosition + 1))) {
            // 获取当前 view
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null) {
                View childView = viewHolder.itemView;
                // The push starts once the bottom of the first visible row rises above the
                // header's height. For example, top -30 and height 50 put the bottom at 20; with
                // mTitleHeight 40 the canvas shifts by 20 - 40 = -20, so the header moves up 20
                // pixels as the next header arrives.
                if ((childView.getTop() + childView.getMeasuredHeight()) < mTitleHeight) {
                    // Canvas 整体上移
                    c.save();// 保存之前的画布状态
                    flag = true;
                    c.translate(0, childView.getTop() + childView.getMeasuredHeight() - mTitleHeight);
                }
            }
        }

        // 画背景
        float leftBorder = parent.getPaddingLeft();
        float rightBorder = parent.getWidth() - parent.getPaddingRight();
        float topBorder = parent.getPaddingTop();
        // The band starts at the list's top padding, and a rule mLineHeight thick is drawn
        // directly below it.
        c.drawRect(leftBorder, topBorder, rightBorder, topBorder + mTitleHeight, mBackgroundPaint);
        c.drawRect(leftBorder, topBorder + mTitleHeight, rightBorder, topBorder + mTitleHeight + mLineHeight, mBackgroundLinePaint);

        // 画文字
        c.drawText(title, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()),
                topBorder + mTitleHeight - (mTitleHeight - mTextHeight) / 2 - mTextBaselineOffset, mTextPaint);

        // restore runs only when save ran above, which keeps the canvas save and restore calls
        // balanced.
        if (flag) {
            c.restore();// 将 Canvas 恢复至平常状态
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A row whose adapter position is NO_POSITION, such as one being removed, is not in keys
        // and so gets the divider gap.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (keys.containsKey(position)) {
            // 设置分组标题区域
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            // 设置分隔线间距
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    // 获取字符
    private String getTitle(int pos) {
        // Walks down from pos to the nearest key and returns that group's title, so a position
        // inside a group resolves to the title at its start.
        while (pos >= 0) {
            if (keys.containsKey(pos)) {
                return keys.get(pos);
            }
            pos -= 1;
        }

        // Reached when no key exists at or before pos; onDrawOver then draws no floating header.
        return null;
    }


    // 绘制间隔区域以及每个 item 的文字
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();// 最右端的坐标减去右边距
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Uses the layout position, whereas getItemOffsets uses the adapter position; both are
            // looked up in the same keys map.
            int pos = params.getViewLayoutPosition();
            if (!keys.containsKey(pos)) {
                // 非分组位置在 item 上方绘制分隔线
                final int top = child.getTop() - params.topMargin - dividerHeight;
                final int bottom = top + dividerHeight;
                mDivider.setBounds(left, top, right, bottom);// 设置分隔线区域
                mDivider.draw(canvas);// 将分隔线画在 canvas 上
            }else {
                final int top = child.getTop() - params.topMargin - mTitleHeight;
                final int bottom = top + mTitleHeight;
                // Draws a rule along the top of the band, the white background beneath it, and
                // then a second rule that starts at the band's bottom edge.
                canvas.drawRect(left, top, right, top + mLineHeight, mBackgroundLinePaint);
                canvas.drawRect(left, top + mLineHeight, right, bottom, mBackgroundPaint);
                canvas.drawRect(left, bottom, right, bottom + mLineHeight, mBackgroundLinePaint);

                // 绘制中间的文字
                float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                // Centers the text in the band. For example, with mTitleHeight 60, mTextHeight 20
                // and a baseline offset of 4, y = bottom - 20 - 4. The glyph box then spans from
                // bottom - 40 to bottom - 20, leaving 20 pixels above and below.
                float y = bottom - (mTitleHeight - mTextHeight) / 2 - mTextBaselineOffset;
                canvas.drawText(keys.get(params.getViewLayoutPosition()), x, y, mTextPaint);
            }
        }
    }

    /**
     * When this is false, onDrawOver returns at once and only the inline headers drawn by onDraw
     * remain.
     */
    public void setShowFloatingHeaderOnScrolling(boolean showFloatingHeaderOnScrolling) {
        this.showFloatingHeaderOnScrolling = showFloatingHeaderOnScrolling;
    }

    // 设置放悬浮栏信息的集合
    public void setKeys(Map<Integer, String> map) {
        // Replaces every existing entry with a copy of the given map, so later edits to the
        // caller's map do not reach this decoration.
        keys.clear();
        keys.putAll(map);
    }


    /**
     * The value is in pixels and is used both for the reserved offsets and for the drawn bands, so
     * the two stay the same height.
     */
    public void setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }
}
