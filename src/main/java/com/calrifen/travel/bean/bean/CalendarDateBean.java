/*
 * Models one cell of a calendar date picker: its place in the grid, the numeric date, display
 * strings, and flags for selection, range and public holidays. getFormatTag turns the stored year,
 * month and day into a zero-padded year-month-day string. The whole state, including an optional
 * Calendar, is parcelled in a fixed order so that a cell can travel between Android components and
 * be rebuilt through CREATOR.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 描述:日历日期控件Item日期对象
 */
public class CalendarDateBean implements Parcelable {
    /**
     * Two indices that locate the cell in the picker's grouping; nothing in this class checks them
     * against the date fields.
     */
    private int groupIndex;
    private int childIndex;
    private int year;
    private int month;
    private int day;
    private int dayOfWeek;

    /**
     * Display strings filled by callers; this class never derives them from the numeric date.
     */
    private String showDay;
    private String lunarDay;
    private String specialDayTag; // 特殊日期如：今天、明天（标示）

    private boolean isCheck;      //是否选中状态
    private boolean isRange;      //是否选中范围
    private boolean canSelect;    //可以选择的日期

    private boolean isGovHoliday; //是否是政府公共假期
    private boolean isGovHolidayWork; //是否是政府公共假期补班

    /**
     * An optional full Calendar for the cell; it is parcelled through Java serialization and may
     * be null.
     */
    private Calendar calendar;

    /**
     * 日期格式化显示
     */
    public String getFormatTag() {
        // Pads month and day below 10 with one leading zero and leaves the year unpadded, so month
        // 3 and day 7 give "03" and "07", while 11 and 25 stay "11" and "25". The month is printed
        // as stored, with no offset added.
        return String.valueOf(year) +
                "-" +
                (month < 10 ? ("0" + month) : String.valueOf(month)) +
                "-" +
                (day < 10 ? ("0" + day) : String.valueOf(day));
    }

    public CalendarDateBean() {
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getShowDay() {
        return showDay;
    }

    public void setShowDay(String showDay) {
        this.showDay = showDay;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public String getSpecialDayTag() {
        return specialDayTag;
    }

    public void setSpecialDayTag(String specialDayTag) {
        this.specialDayTag = specialDayTag;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isGovHoliday() {
        return isGovHoliday;
    }

    public void setGovHoliday(boolean govHoliday) {
        isGovHoliday = govHoliday;
    }

    public boolean isGovHolidayWork() {
        return isGovHolidayWork;
    }

    public void setGovHolidayWork(boolean govHolidayWork) {
        isGovHolidayWork = govHolidayWork;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setRange(boolean range) {
        isRange = range;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.childIndex);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.dayOfWeek);
        dest.writeString(this.showDay);
        dest.writeString(this.lunarDay);
        dest.writeString(this.specialDayTag);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRange ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGovHoliday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGovHolidayWork ? (byte) 1 : (byte) 0);
        // Calendar is Serializable, so it goes through writeSerializable; a null value is written
        // as null and read back as null.
        dest.writeSerializable(this.calendar);
    }

    /**
     * Reads the same sequence that writeToParcel produced; reordering either side corrupts every
     * field after the change.
     */
    protected CalendarDateBean(Parcel in) {
        this.groupIndex = in.readInt();
        this.childIndex = in.readInt();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.dayOfWeek = in.readInt();
        this.showDay = in.readString();
        this.lunarDay = in.readString();
        this.specialDayTag = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written above.
        this.isCheck = in.readByte() != 0;
        this.isRange = in.readByte() != 0;
        this.canSelect = in.readByte() != 0;
        this.isGovHoliday = in.readByte() != 0;
        this.isGovHolidayWork = in.readByte() != 0;
        // The cast is needed because readSerializable returns a plain Serializable.
        this.calendar = (Calendar) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls this creator to rebuild cells and arrays of cells from a Parcel.
     */
    public static final Creator<CalendarDateBean> CREATOR = new Creator<CalendarDateBean>() {
        @Override
        public CalendarDateBean createFromParcel(Parcel source) {
            return new CalendarDateBean(source);
        }

        @Override
        public CalendarDateBean[] newArray(int size) {
            return new CalendarDateBean[size];
        }
    };
}
