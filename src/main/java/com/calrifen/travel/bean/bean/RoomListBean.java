package com.calrifen.travel.bean.bean;

import java.util.ArrayList;

/**
 * 商家的酒店及在售、待售房型
 */
public class RoomListBean {

    private Hotel hotel;
    private RoomStatus room;

    public Hotel getHotel() {
        return hotel;
    }

    public RoomStatus getRoom() {
        return room;
    }

    /**
     * 酒店
     */
    public static class Hotel {

        private String name;
        private String address;
        private String url;
        private int status;//审核状态

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * 在售和待售的房型
     */
    public static class RoomStatus {

        private RoomSale insale;
        private RoomSale waittingsale;

        public RoomSale getInsale() {
            return insale;
        }

        public RoomSale getWaittingsale() {
            return waittingsale;
        }
    }

    /**
     * 一组房型及其三种语言的名称
     */
    public static class RoomSale {

        private String name;
        private String name_jp;
        private String name_en;
        private ArrayList<RoomInfoBean> list;

        public String getName() {
            return name;
        }

        public String getName_jp() {
            return name_jp;
        }

        public String getName_en() {
            return name_en;
        }

        public ArrayList<RoomInfoBean> getList() {
            return list;
        }
    }
}
