/*
 * Adds one list of RoomMapParam entries to BaseParam; the setter keeps the caller's list reference
 * rather than copying it.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

import java.util.List;

public class RoomUpdateParam extends BaseParam {

    private List<RoomMapParam> room_map;

    public List<RoomMapParam> getRoom_map() {
        return room_map;
    }

    public void setRoom_map(List<RoomMapParam> room_map) {
        this.room_map = room_map;
    }
}
