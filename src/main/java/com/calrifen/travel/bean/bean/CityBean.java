package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店、机票的城市对象
 */
public class CityBean implements Parcelable {

    private String city_name;
    private String name_en;
    private String country;
    private String country_en;
    private String area_code;
    private String initial;//首字母
    private String ab;//简称
    private int ic;//1 国内 0 海外
    private String lat;
    private String lng;

    public CityBean() {
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getAb() {
        return ab;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city_name);
        dest.writeString(this.name_en);
        dest.writeString(this.country);
        dest.writeString(this.country_en);
        dest.writeString(this.area_code);
        dest.writeString(this.initial);
        dest.writeString(this.ab);
        dest.writeInt(this.ic);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
    }

    protected CityBean(Parcel in) {
        this.city_name = in.readString();
        this.name_en = in.readString();
        this.country = in.readString();
        this.country_en = in.readString();
        this.area_code = in.readString();
        this.initial = in.readString();
        this.ab = in.readString();
        this.ic = in.readInt();
        this.lat = in.readString();
        this.lng = in.readString();
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
