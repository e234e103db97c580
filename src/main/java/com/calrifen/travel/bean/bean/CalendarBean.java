package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 日历控件的一个月：年、月、标题和当月的日期列表
 */
public class CalendarBean {

    private int year;
    private int month;
    private String shownTitle;
    private List<CalendarDateBean> calendarDateList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getShownTitle() {
        return shownTitle;
    }

    public void setShownTitle(String shownTitle) {
        this.shownTitle = shownTitle;
    }

    public List<CalendarDateBean> getCalendarDateList() {
        return calendarDateList;
    }

    public void setCalendarDateList(List<CalendarDateBean> calendarDateList) {
        this.calendarDateList = calendarDateList;
    }
}
