/*
 * Carries three flags, all, isSale and fromList, fixed at construction in that order. Because all
 * three are booleans, arguments passed in the wrong order still compile.
 */
package com.calrifen.travel.bean.event;

/**
 * 选择房间
 */
public class RoomSelectEvent {

    private boolean all;
    private boolean isSale;
    private boolean fromList;

    public RoomSelectEvent(boolean all, boolean isSale, boolean fromList) {
        this.all = all;
        this.isSale = isSale;
        this.fromList = fromList;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isSale() {
        return isSale;
    }

    public boolean isFromList() {
        return fromList;
    }
}
