/* Stand-in for CalendarView 3.x (com.haibin.calendarview): the base of the month card and week view. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Holds the cell size, the text baseline within a cell and the paints their drawing hooks use, and
 * passes taps and swipes to its CalendarView.
 */
public abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day text, from the top of a cell. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int DEFAULT_SCHEME_COLOR = 0xFFFF5A5A;

    CalendarView mCalendarView;
    private final GestureDetector mGestureDetector;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        float lunarTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setText(mCurMonthTextPaint, 0xFF333333, textSize);
        setText(mOtherMonthTextPaint, 0xFFCCCCCC, textSize);
        setText(mSchemeTextPaint, 0xFFFFFFFF, textSize);
        setText(mCurDayTextPaint, 0xFFFF3B30, textSize);
        setText(mCurMonthLunarTextPaint, 0xFF999999, lunarTextSize);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF46B83F);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(DEFAULT_SCHEME_COLOR);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && mCalendarView != null) {
                    mCalendarView.onDayClicked(day);
                }
                return day != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mCalendarView == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                mCalendarView.onSwipe(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private static void setText(Paint paint, int color, float size) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Called before each drawing, once the cell size is known. */
    protected abstract void onPreviewHook();

    /** The days drawn, row by row, seven to a row. */
    List<Calendar> items() {
        return mCalendarView == null ? Collections.<Calendar>emptyList() : itemsOf(mCalendarView);
    }

    abstract List<Calendar> itemsOf(CalendarView calendarView);

    boolean isSelected(Calendar day) {
        return mCalendarView != null && day.isSameDay(mCalendarView.selected());
    }

    /** The scheme paint takes the day's scheme colour. */
    void prepareScheme(Calendar day) {
        mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : DEFAULT_SCHEME_COLOR);
    }

    private Calendar dayAt(float x, float y) {
        if (mItemWidth <= 0 || x < getPaddingLeft() || y < getPaddingTop()) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        int index = row * 7 + col;
        List<Calendar> items = items();
        return col < 7 && index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
