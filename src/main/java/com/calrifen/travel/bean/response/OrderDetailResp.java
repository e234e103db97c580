package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.NameBean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailResp {

    private String order_no;
    private String statustext;
    private String hotel_name;
    private String room_id;
    private String room_name;
    private String bed_type;
    private String price;
    private String buy_no;//预订间数
    private long in_time;//入住时间（秒）
    private long out_time;//离店时间（秒）
    private int ic;
    private String cnt_code;
    private String mobile;
    private String email;
    private List<NameBean> names;

    public String getOrder_no() {
        return order_no;
    }

    public String getStatustext() {
        return statustext;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getBed_type() {
        return bed_type;
    }

    public String getPrice() {
        return price;
    }

    public String getBuy_no() {
        return buy_no;
    }

    public long getIn_time() {
        return in_time;
    }

    public long getOut_time() {
        return out_time;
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
