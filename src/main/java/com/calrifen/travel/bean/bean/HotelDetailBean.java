package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailBean implements Parcelable {

    private String name;
    private String opening_time;//开业时间
    private String floors;
    private String rooms;//房间数
    private String tel;
    private String hoteldesc;
    private List<String> pics;
    private List<String> hotel_facilities;
    private List<String> room_facilities;
    private List<String> activity_facilities;
    private List<String> hotel_service;
    private String check_in_time;
    private String check_out_time;
    private String hotel_policy;
    private String bed_charge;
    private String extra_charge;
    private String foreign_guests;
    private String pets;
    private String lat;
    private String lng;
    private String city;
    private String district;
    private String address;
    private List<Room> room_list;

    public HotelDetailBean() {
    }

    public String getName() {
        return name;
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

    public String getTel() {
        return tel;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<String> getHotel_facilities() {
        return hotel_facilities;
    }

    public List<String> getRoom_facilities() {
        return room_facilities;
    }

    public List<String> getActivity_facilities() {
        return activity_facilities;
    }

    public List<String> getHotel_service() {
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

    public String getForeign_guests() {
        return foreign_guests;
    }

    public String getPets() {
        return pets;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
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

    public List<Room> getRoom_list() {
        return room_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.opening_time);
        dest.writeString(this.floors);
        dest.writeString(this.rooms);
        dest.writeString(this.tel);
        dest.writeString(this.hoteldesc);
        dest.writeStringList(this.pics);
        dest.writeStringList(this.hotel_facilities);
        dest.writeStringList(this.room_facilities);
        dest.writeStringList(this.activity_facilities);
        dest.writeStringList(this.hotel_service);
        dest.writeString(this.check_in_time);
        dest.writeString(this.check_out_time);
        dest.writeString(this.hotel_policy);
        dest.writeString(this.bed_charge);
        dest.writeString(this.extra_charge);
        dest.writeString(this.foreign_guests);
        dest.writeString(this.pets);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeTypedList(this.room_list);
    }

    protected HotelDetailBean(Parcel in) {
        this.name = in.readString();
        this.opening_time = in.readString();
        this.floors = in.readString();
        this.rooms = in.readString();
        this.tel = in.readString();
        this.hoteldesc = in.readString();
        this.pics = in.createStringArrayList();
        this.hotel_facilities = in.createStringArrayList();
        this.room_facilities = in.createStringArrayList();
        this.activity_facilities = in.createStringArrayList();
        this.hotel_service = in.createStringArrayList();
        this.check_in_time = in.readString();
        this.check_out_time = in.readString();
        this.hotel_policy = in.readString();
        this.bed_charge = in.readString();
        this.extra_charge = in.readString();
        this.foreign_guests = in.readString();
        this.pets = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.room_list = in.createTypedArrayList(Room.CREATOR);
    }

    public static final Creator<HotelDetailBean> CREATOR = new Creator<HotelDetailBean>() {
        @Override
        public HotelDetailBean createFromParcel(Parcel source) {
            return new HotelDetailBean(source);
        }

        @Override
        public HotelDetailBean[] newArray(int size) {
            return new HotelDetailBean[size];
        }
    };

    /**
     * 酒店的房型
     */
    public static class Room implements Parcelable {

        private String room_id;
        private String name;
        private String bed_type;
        private String price;
        private String url;

        public Room() {
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getName() {
            return name;
        }

        public String getBed_type() {
            return bed_type;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.room_id);
            dest.writeString(this.name);
            dest.writeString(this.bed_type);
            dest.writeString(this.price);
            dest.writeString(this.url);
        }

        protected Room(Parcel in) {
            this.room_id = in.readString();
            this.name = in.readString();
            this.bed_type = in.readString();
            this.price = in.readString();
            this.url = in.readString();
        }

        public static final Creator<Room> CREATOR = new Creator<Room>() {
            @Override
            public Room createFromParcel(Parcel source) {
                return new Room(source);
            }

            @Override
            public Room[] newArray(int size) {
                return new Room[size];
            }
        };
    }
}
