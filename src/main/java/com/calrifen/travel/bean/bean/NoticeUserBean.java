/*
 * Adds an is_notice int to the user fields of UserBaseBean and extends the Parcelable round trip
 * to cover it.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeUserBean extends UserBaseBean implements Parcelable{
    private int is_notice;

    public int getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(int is_notice) {
        this.is_notice = is_notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the constructor below reads them back first
        // through super(in). is_notice must therefore stay last on both sides.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.is_notice);
    }

    public NoticeUserBean() {
    }

    protected NoticeUserBean(Parcel in) {
        super(in);
        this.is_notice = in.readInt();
    }

    public static final Parcelable.Creator<NoticeUserBean> CREATOR = new Parcelable.Creator<NoticeUserBean>() {
        @Override
        public NoticeUserBean createFromParcel(Parcel source) {
            return new NoticeUserBean(source);
        }

        @Override
        public NoticeUserBean[] newArray(int size) {
            return new NoticeUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
