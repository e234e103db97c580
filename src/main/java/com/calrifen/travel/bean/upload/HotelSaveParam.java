package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：保存酒店信息参数
 */
public class HotelSaveParam extends BaseParam {

    private String tel;
    private String star;
    private String opening_time;
    private String floors;
    private String hoteldesc;
    private String hotel_facilities;
    private String hotel_service;
    private String room_facilities;
    private String activity_facilities;
    private String postcode;
    private String check_in_time;
    private String check_out_time;
    private String hotel_policy;
    private String bed_charge;
    private String extra_charge;
    private String pets;
    private String foreign_guests;
    private String name;
    private String pics;
    private String hotel_type;
    private String ic;
    private String children_age_from;
    private String children_age_to;
    private String is_children_free;
    private String min_age;
    private String rooms;
    private String lng;
    private String lat;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String name_en;

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setHoteldesc(String hoteldesc) {
        this.hoteldesc = hoteldesc;
    }

    public void setHotel_facilities(String hotel_facilities) {
        this.hotel_facilities = hotel_facilities;
    }

    public void setHotel_service(String hotel_service) {
        this.hotel_service = hotel_service;
    }

    public void setRoom_facilities(String room_facilities) {
        this.room_facilities = room_facilities;
    }

    public void setActivity_facilities(String activity_facilities) {
        this.activity_facilities = activity_facilities;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public void setHotel_policy(String hotel_policy) {
        this.hotel_policy = hotel_policy;
    }

    public void setBed_charge(String bed_charge) {
        this.bed_charge = bed_charge;
    }

    public void setExtra_charge(String extra_charge) {
        this.extra_charge = extra_charge;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public void setForeign_guests(String foreign_guests) {
        this.foreign_guests = foreign_guests;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setHotel_type(String hotel_type) {
        this.hotel_type = hotel_type;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setChildren_age_from(String children_age_from) {
        this.children_age_from = children_age_from;
    }

    public void setChildren_age_to(String children_age_to) {
        this.children_age_to = children_age_to;
    }

    public void setIs_children_free(String is_children_free) {
        this.is_children_free = is_children_free;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }
}
