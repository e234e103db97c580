/*
 * Draws each day of a single-week row: a circle behind selected or marked days, then the day
 * number over its lunar text. It mirrors the month card renderer, but callbacks receive only an x
 * offset because the row has a single line of cells. The radius from onPreviewHook is shared by
 * both circle draws and must be set before them.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ColorfulWeekView extends WeekView {

    public ColorfulWeekView(Context context) {
        super(context);
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Same sizing as the month card: 9/20 of the smaller side after integer division, e.g. 60
        // px gives 3 * 9 = 27.
        mRadius = Math.min(mItemWidth, mItemHeight) / 20 * 9;
    }


    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // With no y parameter, the vertical centre is half the item height measured from the row's
        // top.
        canvas.drawCircle(x +  mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x +  mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // Offsets are relative to the row origin, so the day number sits an eighth of the cell
        // height above the baseline.
        int top = -mItemHeight / 8;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

            // The lunar line sits a tenth of the cell height below the baseline, under the day
            // number.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    mCurMonthLunarTextPaint
            );
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);

            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    mCurMonthLunarTextPaint
            );

        }
    }

}
