/*
 * Carries a chosen start date, an optional end date and a position as immutable values. Both
 * constructors set select to true, so an event built here always reports a selection.
 */
package com.calrifen.travel.bean.event;

/**
 * 选择日期返回
 */
public class DateEvent {

    private long startDate;
    /**
     * Stays 0 when the one-date constructor is used, so a reader sees 0 for a single-date pick.
     */
    private long endDate = 0;
    private int position;
    private boolean select;

    public DateEvent(long startDate, int position) {
        this.startDate = startDate;
        this.position = position;
        this.select = true;
    }

    public DateEvent(long startDate, long endDate, int position) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.position = position;
        this.select = true;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean isSelect() {
        return select;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getPosition() {
        return position;
    }
}
