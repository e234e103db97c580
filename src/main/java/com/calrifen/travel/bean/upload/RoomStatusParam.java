/*
 * Adds a room_ids string and an int action type to BaseParam.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

public class RoomStatusParam extends BaseParam {

    private String room_ids;
    /**
     * An unset type stays 0, the first of the two listed actions.
     */
    private int type;//0:码上预定房间 1:取消房间预定

    public String getRoom_ids() {
        return room_ids;
    }

    public void setRoom_ids(String room_ids) {
        this.room_ids = room_ids;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
