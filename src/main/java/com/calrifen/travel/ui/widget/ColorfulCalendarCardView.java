/*
 * Draws each day cell of a month card in the calendar: a filled circle behind selected or marked
 * days, then the day number with its lunar text below. The base class supplies cell size, text
 * baseline and paints, and this class only positions and picks among them. The radius set in
 * onPreviewHook is read by both circle draws, so it must be computed before they run.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;

public class ColorfulCalendarCardView extends BaseCalendarCardView {

    public ColorfulCalendarCardView(Context context) {
        super(context);
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so a 100 px side gives 100 / 20 = 5, then 5 * 9 = 45, a
        // circle about nine tenths of the cell wide; any side under 20 px gives radius 0.
        mRadius = Math.min(mItemWidth, mItemHeight) / 20 * 9;
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Both circle draws centre on the cell, so the selected and scheme circles overlap
        // exactly.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // Raises the day number by an eighth of the cell height, while the lunar text sits a tenth
        // below the baseline, stacking the two lines inside the circle.
        int top = y - mItemHeight / 8;
        // Selected days draw today's number in the current-day paint and any other number in the
        // scheme text paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint
            );
        } else {
            // Unselected numbers use the current-day paint for today, the current-month paint for
            // days of the shown month and the other-month paint for the rest.
            canvas.drawText(
                    String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint
            );
        }
    }

}
