package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店列表中的酒店
 */
public class HotelListBean implements Parcelable {

    private String hotel_id;
    private String name;
    private String star;
    private String price;
    private String distance;
    private String url;
    private String lat;
    private String lng;
    private int position;//在列表中的位置

    public HotelListBean() {
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getName() {
        return name;
    }

    public String getStar() {
        return star;
    }

    public String getPrice() {
        return price;
    }

    public String getDistance() {
        return distance;
    }

    public String getUrl() {
        return url;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hotel_id);
        dest.writeString(this.name);
        dest.writeString(this.star);
        dest.writeString(this.price);
        dest.writeString(this.distance);
        dest.writeString(this.url);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeInt(this.position);
    }

    protected HotelListBean(Parcel in) {
        this.hotel_id = in.readString();
        this.name = in.readString();
        this.star = in.readString();
        this.price = in.readString();
        this.distance = in.readString();
        this.url = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.position = in.readInt();
    }

    public static final Creator<HotelListBean> CREATOR = new Creator<HotelListBean>() {
        @Override
        public HotelListBean createFromParcel(Parcel source) {
            return new HotelListBean(source);
        }

        @Override
        public HotelListBean[] newArray(int size) {
            return new HotelListBean[size];
        }
    };
}
