package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

import java.util.List;

/**
 * 功    能：提交订单参数
 */
public class OrderSaveParam extends BaseParam {

    private String room_id;
    private String int_time;
    private String out_time;
    private String order_type;
    private String mobile;
    private String cnt_code;
    private String email;
    private String buy_no;
    private List<String> names;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setInt_time(String int_time) {
        this.int_time = int_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCnt_code(String cnt_code) {
        this.cnt_code = cnt_code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBuy_no(String buy_no) {
        this.buy_no = buy_no;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
