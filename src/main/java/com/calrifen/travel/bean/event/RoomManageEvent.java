/*
 * Pairs a list of RoomInfoBean entries with an inSale flag. Both are set once by the constructor
 * and read through getters.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.RoomInfoBean;

import java.util.List;

/**
 * 管理房间信息
 */
public class RoomManageEvent {

    private boolean inSale;
    private List<RoomInfoBean> list;

    public RoomManageEvent(boolean inSale, List<RoomInfoBean> list) {
        this.inSale = inSale;
        this.list = list;
    }

    public List<RoomInfoBean> getList() {
        return list;
    }

    public boolean isInSale() {
        return inSale;
    }
}
