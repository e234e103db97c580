package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * 保存房型的返回：房型id
 */
public class RoomSaveResp extends BaseResponse {

    private String room_id;

    public String getRoom_id() {
        return room_id;
    }
}
