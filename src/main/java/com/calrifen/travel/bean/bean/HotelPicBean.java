/*
 * Represents one room picture from the hotel JSON shown in the doc block: an id and a URL, both
 * Strings. It implements Parcelable, so it can be written into a Parcel on its own or inside a
 * typed list such as one built with writeTypedList.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "pic": [         //酒店房间图片
 {
 "pic_id": "HPHD498",    //图片id
 "url": "http://file..."  //图片URL
 }
 ]
 */

public class HotelPicBean implements Parcelable {
    private String pic_id;
    private String url;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic_id);
        dest.writeString(this.url);
    }

    public HotelPicBean() {
    }

    protected HotelPicBean(Parcel in) {
        this.pic_id = in.readString();
        this.url = in.readString();
    }

    /**
     * createFromParcel calls the protected constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<HotelPicBean> CREATOR = new Parcelable.Creator<HotelPicBean>() {
        @Override
        public HotelPicBean createFromParcel(Parcel source) {
            return new HotelPicBean(source);
        }

        @Override
        public HotelPicBean[] newArray(int size) {
            return new HotelPicBean[size];
        }
    };
}
