/*
 * Captures a flight search: departure and return times as longs, start and end cities, an int type
 * and a change flag. It is Parcelable so it can pass between Android components. The Parcel
 * constructor, reached through CREATOR, reads the six fields back in the order writeToParcel
 * writes them.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaneTicketBean implements Parcelable{
    /**
     * Both times are raw long values with no conversion here. returnTime stays 0 unless it is set.
     */
    private long startTime;
    private long returnTime;
    private String startCity;
    private String endCity;
    private int type;
    private boolean isChange;//默认没有航班变化

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * The getter isChange and the setter setChange follow the bean convention for a boolean
     * property named change.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.returnTime);
        dest.writeString(this.startCity);
        dest.writeString(this.endCity);
        dest.writeInt(this.type);
        // The flag travels as a single byte, 1 for true and 0 for false. Reading treats any
        // non-zero byte as true.
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
    }

    public PlaneTicketBean() {
    }

    /**
     * Reads the longs, strings, int and byte in the order they were written. Swapping two reads of
     * different types would misalign every later field.
     */
    protected PlaneTicketBean(Parcel in) {
        this.startTime = in.readLong();
        this.returnTime = in.readLong();
        this.startCity = in.readString();
        this.endCity = in.readString();
        this.type = in.readInt();
        this.isChange = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlaneTicketBean> CREATOR = new Parcelable.Creator<PlaneTicketBean>() {
        @Override
        public PlaneTicketBean createFromParcel(Parcel source) {
            return new PlaneTicketBean(source);
        }

        @Override
        public PlaneTicketBean[] newArray(int size) {
            return new PlaneTicketBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
