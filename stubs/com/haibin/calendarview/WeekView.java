/* Stand-in for CalendarView 3.x (com.haibin.calendarview): a one-week row of days. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/**
 * The week of the selected day.
 * A subclass draws each day through the hooks, as on the month card.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selected day in the cell starting at x. */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the mark of a day with a scheme (not selected); mSchemePaint has the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the day's texts. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean hasScheme);

    @Override
    List<Calendar> itemsOf(CalendarView calendarView) {
        return calendarView.weekItems();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                mItemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        List<Calendar> items = items();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            int x = getPaddingLeft() + i * mItemWidth;
            boolean hasScheme = day.hasScheme();
            boolean isSelected = isSelected(day);
            if (isSelected) {
                onDrawSelected(canvas, day, x, hasScheme);
            } else if (hasScheme) {
                prepareScheme(day);
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, isSelected, hasScheme);
        }
    }
}
