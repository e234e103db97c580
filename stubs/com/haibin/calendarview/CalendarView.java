/* Stand-in for CalendarView 3.x (com.haibin.calendarview): a month calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows a row of weekday names over the month card (days from Sunday, six rows); a tap selects a
 * day, a sideways swipe turns the month, and the OnCalendarSelectListener hears of every selection.
 * Days in setSchemeDate's map (keyed by Calendar.toString) are marked. The card and week classes can
 * be named in the layout by the attributes month_view and week_view (class names, with or without the
 * app namespace); without them a plain card draws the days. The week view stays hidden, as the
 * library's does while not collapsed.
 */
public class CalendarView extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    private final BaseCalendarCardView mMonthView;
    private final WeekView mWeekView;

    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private List<Calendar> mMonthItems = new ArrayList<>();
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF333333);
            label.setTextSize(12);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, barHeight, 1));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        BaseCalendarCardView monthView = create(context, attrs, BaseCalendarCardView.class, "month_view", "calendar_card_view");
        mMonthView = monthView != null ? monthView : new PlainCardView(context);
        mMonthView.mCalendarView = this;
        column.addView(mMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekView = create(context, attrs, WeekView.class, "week_view");
        if (mWeekView != null) {
            mWeekView.mCalendarView = this;
            mWeekView.setVisibility(GONE);
            column.addView(mWeekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSelected = today();
        showMonth(mSelected.getYear(), mSelected.getMonth());
    }

    /** An instance of the class the layout names in one of these attributes, or null. */
    private static <T> T create(Context context, AttributeSet attrs, Class<T> type, String... names) {
        if (attrs == null) {
            return null;
        }
        for (String name : names) {
            String className = attrs.getAttributeValue(RES_AUTO, name);
            if (className == null) {
                className = attrs.getAttributeValue(null, name);
            }
            if (className == null) {
                continue;
            }
            try {
                return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("cannot use " + className + " as " + type.getSimpleName(), e);
            }
        }
        return null;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Shows this month and selects today. */
    public void scrollToCurrent() {
        Calendar today = today();
        showMonth(today.getYear(), today.getMonth());
        select(find(today), false);
    }

    /** Marks the days of the map (key: Calendar.toString) with their scheme. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? Collections.<String, Calendar>emptyMap() : schemes;
        showMonth(mShowYear, mShowMonth);
        if (mSelected != null) {
            mSelected = mSelected.withScheme(mSchemes.get(mSelected.toString()));
        }
    }

    /** The listener hears of the current selection at once, then of every new one. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        if (listener != null && mSelected != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    // ---------------------------------------------------------------- used by the card and week views

    Calendar selected() {
        return mSelected;
    }

    List<Calendar> monthItems() {
        return mMonthItems;
    }

    /** The week (from Sunday) of the selected day. */
    List<Calendar> weekItems() {
        if (mSelected == null) {
            return Collections.emptyList();
        }
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(mSelected.getYear(), mSelected.getMonth() - 1, mSelected.getDay());
        start.add(java.util.Calendar.DAY_OF_MONTH, -(start.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        return days(start, 7, mSelected.getYear(), mSelected.getMonth());
    }

    void onDayClicked(Calendar day) {
        if (day.getYear() < MIN_YEAR || day.getYear() > MAX_YEAR) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (!day.isCurrentMonth()) {
            showMonth(day.getYear(), day.getMonth());
            day = find(day);
        }
        select(day, true);
    }

    /** Turns the month forward (1) or back (-1), selecting its first day, or today in this month. */
    void onSwipe(int months) {
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.clear();
        target.set(mShowYear, mShowMonth - 1, 1);
        target.add(java.util.Calendar.MONTH, months);
        int year = target.get(java.util.Calendar.YEAR);
        int month = target.get(java.util.Calendar.MONTH) + 1;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        showMonth(year, month);
        Calendar today = today();
        Calendar first = new Calendar();
        first.setYear(year);
        first.setMonth(month);
        first.setDay(1);
        select(find(today.getYear() == year && today.getMonth() == month ? today : first), false);
    }

    // ---------------------------------------------------------------- internals

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        invalidateDays();
        if (mListener != null) {
            mListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth(int year, int month) {
        mShowYear = year;
        mShowMonth = month;
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, 1);
        start.add(java.util.Calendar.DAY_OF_MONTH, -(start.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        mMonthItems = days(start, 42, year, month);
        invalidateDays();
    }

    private List<Calendar> days(java.util.Calendar start, int count, int year, int month) {
        List<Calendar> days = new ArrayList<>(count);
        java.util.Calendar cursor = (java.util.Calendar) start.clone();
        for (int i = 0; i < count; i++) {
            Calendar day = new Calendar();
            day.setYear(cursor.get(java.util.Calendar.YEAR));
            day.setMonth(cursor.get(java.util.Calendar.MONTH) + 1);
            day.setDay(cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            days.add(day.withScheme(mSchemes.get(day.toString())));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The shown month's entry for this day (with its scheme). */
    private Calendar find(Calendar day) {
        for (Calendar item : mMonthItems) {
            if (item.isSameDay(day) && item.isCurrentMonth()) {
                return item;
            }
        }
        return day.withScheme(mSchemes.get(day.toString()));
    }

    private Calendar today() {
        Calendar today = new Calendar();
        today.setYear(getCurYear());
        today.setMonth(getCurMonth());
        today.setDay(getCurDay());
        today.setCurrentMonth(true);
        return today;
    }

    private void invalidateDays() {
        if (mMonthView != null) {
            mMonthView.invalidate();
        }
        if (mWeekView != null) {
            mWeekView.invalidate();
        }
    }

    public interface OnCalendarSelectListener {
        /** A day outside the years the calendar covers was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** The card drawn when the layout names none: a circle on the selected day, a dot under a marked day. */
    private static final class PlainCardView extends BaseCalendarCardView {
        private int mRadius;

        PlainCardView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
            mRadius = Math.min(mItemWidth, mItemHeight) * 2 / 5;
        }

        @Override
        protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mRadius, mSelectedPaint);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean hasScheme) {
            float cx = x + mItemWidth / 2f;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine - mItemHeight / 8f,
                    isSelected ? mSchemeTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 8f, mCurMonthLunarTextPaint);
        }
    }
}
