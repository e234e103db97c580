/*
 * Holds a key, an is_display int and a select flag, and lets Android pass the object between
 * components as a Parcelable. writeToParcel and the protected Parcel constructor must keep the
 * same field order (key, is_display, select), because a parcel is read back by position. CREATOR
 * rebuilds each instance through that constructor.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTypeBean implements Parcelable {

    private String key;
    private int is_display;
    /**
     * Carried across the parcel like the other fields, so a selection survives being passed on.
     */
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public UserTypeBean() {
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeInt(this.is_display);
        // The flag is packed as one byte, 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected UserTypeBean(Parcel in) {
        this.key = in.readString();
        this.is_display = in.readInt();
        // Any nonzero byte reads back as true, so the byte written as 1 restores select as true.
        this.select = in.readByte() != 0;
    }

    public static final Creator<UserTypeBean> CREATOR = new Creator<UserTypeBean>() {
        @Override
        public UserTypeBean createFromParcel(Parcel source) {
            return new UserTypeBean(source);
        }

        @Override
        public UserTypeBean[] newArray(int size) {
            return new UserTypeBean[size];
        }
    };
}
