package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：房型参数
 */
public class RoomParam extends BaseParam {

    private String room_id;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
