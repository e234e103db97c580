/* Stand-in for CalendarView 3.x (com.haibin.calendarview): the month card, six rows of seven days. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/**
 * A subclass draws each day through the hooks: the selected day, a day with a scheme, and the texts.
 */
public abstract class BaseCalendarCardView extends BaseView {

    public BaseCalendarCardView(Context context) {
        super(context);
    }

    /** Draws the selected day in the cell whose top-left corner is (x, y). */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the mark of a day with a scheme (not selected); mSchemePaint has the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the day's texts. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean hasScheme);

    @Override
    List<Calendar> itemsOf(CalendarView calendarView) {
        return calendarView.monthItems();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                6 * mItemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        List<Calendar> items = items();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            boolean hasScheme = day.hasScheme();
            boolean isSelected = isSelected(day);
            if (isSelected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            } else if (hasScheme) {
                prepareScheme(day);
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, isSelected, hasScheme);
        }
    }
}
