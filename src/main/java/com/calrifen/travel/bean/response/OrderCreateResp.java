package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.NameBean;

import java.util.List;

/**
 * 下单页信息：酒店、房型、可预订房间数及常用入住人
 */
public class OrderCreateResp {

    private String hotel_name;
    private String room_name;
    private int max_room_no;
    private int ic;//1 国内 0 海外
    private String cnt_code;//手机区号
    private String mobile;
    private String email;
    private List<NameBean> names;

    public String getHotel_name() {
        return hotel_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getMax_room_no() {
        return max_room_no;
    }

    public int getIc() {
        return ic;
    }

    public String getCnt_code() {
        return cnt_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public List<NameBean> getNames() {
        return names;
    }
}
