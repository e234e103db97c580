package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：下单页信息参数
 */
public class OrderCreateParam extends BaseParam {

    private String type;
    private String room_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
