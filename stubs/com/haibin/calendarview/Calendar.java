/* Stand-in for CalendarView 3.x (com.haibin.calendarview): one day of the calendar. */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

import java.io.Serializable;

/**
 * Has its lunar text and an optional scheme (a mark drawn on the day).
 * toString is "yyyyMMdd", the key of setSchemeDate.
 */
public final class Calendar implements Serializable {

    private static final String[] LUNAR_DAYS = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private String scheme;
    private int schemeColor;
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    /** Whether the day is in the month the calendar shows (not a day of the month before or after). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    String getScheme() {
        return scheme;
    }

    /** Set schemes mark the day, even an empty one. */
    boolean hasScheme() {
        return scheme != null;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    /** The day of the Chinese lunar calendar ("初八"); on the first of a lunar month the month's name ("腊月"). */
    public String getLunar() {
        if (lunar == null) {
            GregorianCalendar gregorian = new GregorianCalendar(year, month - 1, day);
            ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
            int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
                lunar = (leap ? "闰" : "") + LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)];
            } else {
                lunar = LUNAR_DAYS[lunarDay - 1];
            }
        }
        return lunar;
    }

    /** A copy of this day carrying the scheme of the given day (or none). */
    Calendar withScheme(Calendar schemeDay) {
        Calendar copy = new Calendar();
        copy.year = year;
        copy.month = month;
        copy.day = day;
        copy.currentMonth = currentMonth;
        copy.lunar = lunar;
        if (schemeDay != null) {
            copy.scheme = schemeDay.scheme;
            copy.schemeColor = schemeDay.schemeColor;
        }
        return copy;
    }

    boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
    }
}
