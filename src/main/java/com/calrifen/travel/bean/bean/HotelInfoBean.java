package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家录入的酒店信息
 */
public class HotelInfoBean implements Parcelable {

    private String name;
    private String name_en;
    private String hotel_type;//酒店类型
    private int ic;//1 国内 0 海外
    private String star;//星级
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String postcode;
    private String lat;
    private String lng;
    private String tel;//多个电话以逗号分隔
    private String opening_time;
    private String floors;
    private String rooms;
    private String hoteldesc;
    private List<HotelPicBean> pics;
    private ArrayList<OptionBean> hotel_facilities;
    private ArrayList<OptionBean> room_facilities;
    private ArrayList<OptionBean> activity_facilities;
    private ArrayList<OptionBean> hotel_service;
    private String check_in_time;
    private String check_out_time;
    private String hotel_policy;
    private String bed_charge;
    private String extra_charge;
    private int is_children_free;
    private int children_age_from;
    private int children_age_to;
    private int min_age;
    private int is_create;//1 已创建

    public HotelInfoBean() {
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getHotel_type() {
        return hotel_type;
    }

    public int getIc() {
        return ic;
    }

    public String getStar() {
        return star;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTel() {
        return tel;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public String getFloors() {
        return floors;
    }

    public String getRooms() {
        return rooms;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public List<HotelPicBean> getPics() {
        return pics;
    }

    public ArrayList<OptionBean> getHotel_facilities() {
        return hotel_facilities;
    }

    public ArrayList<OptionBean> getRoom_facilities() {
        return room_facilities;
    }

    public ArrayList<OptionBean> getActivity_facilities() {
        return activity_facilities;
    }

    public ArrayList<OptionBean> getHotel_service() {
        return hotel_service;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public String getHotel_policy() {
        return hotel_policy;
    }

    public String getBed_charge() {
        return bed_charge;
    }

    public String getExtra_charge() {
        return extra_charge;
    }

    public int getIs_children_free() {
        return is_children_free;
    }

    public int getChildren_age_from() {
        return children_age_from;
    }

    public int getChildren_age_to() {
        return children_age_to;
    }

    public int getMin_age() {
        return min_age;
    }

    public int getIs_create() {
        return is_create;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.hotel_type);
        dest.writeInt(this.ic);
        dest.writeString(this.star);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.postcode);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.tel);
        dest.writeString(this.opening_time);
        dest.writeString(this.floors);
        dest.writeString(this.rooms);
        dest.writeString(this.hoteldesc);
        dest.writeTypedList(this.pics);
        dest.writeTypedList(this.hotel_facilities);
        dest.writeTypedList(this.room_facilities);
        dest.writeTypedList(this.activity_facilities);
        dest.writeTypedList(this.hotel_service);
        dest.writeString(this.check_in_time);
        dest.writeString(this.check_out_time);
        dest.writeString(this.hotel_policy);
        dest.writeString(this.bed_charge);
        dest.writeString(this.extra_charge);
        dest.writeInt(this.is_children_free);
        dest.writeInt(this.children_age_from);
        dest.writeInt(this.children_age_to);
        dest.writeInt(this.min_age);
        dest.writeInt(this.is_create);
    }

    protected HotelInfoBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.hotel_type = in.readString();
        this.ic = in.readInt();
        this.star = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.postcode = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.tel = in.readString();
        this.opening_time = in.readString();
        this.floors = in.readString();
        this.rooms = in.readString();
        this.hoteldesc = in.readString();
        this.pics = in.createTypedArrayList(HotelPicBean.CREATOR);
        this.hotel_facilities = in.createTypedArrayList(OptionBean.CREATOR);
        this.room_facilities = in.createTypedArrayList(OptionBean.CREATOR);
        this.activity_facilities = in.createTypedArrayList(OptionBean.CREATOR);
        this.hotel_service = in.createTypedArrayList(OptionBean.CREATOR);
        this.check_in_time = in.readString();
        this.check_out_time = in.readString();
        this.hotel_policy = in.readString();
        this.bed_charge = in.readString();
        this.extra_charge = in.readString();
        this.is_children_free = in.readInt();
        this.children_age_from = in.readInt();
        this.children_age_to = in.readInt();
        this.min_age = in.readInt();
        this.is_create = in.readInt();
    }

    public static final Creator<HotelInfoBean> CREATOR = new Creator<HotelInfoBean>() {
        @Override
        public HotelInfoBean createFromParcel(Parcel source) {
            return new HotelInfoBean(source);
        }

        @Override
        public HotelInfoBean[] newArray(int size) {
            return new HotelInfoBean[size];
        }
    };
}
