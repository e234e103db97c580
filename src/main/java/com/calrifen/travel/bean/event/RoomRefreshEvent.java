/*
 * Carries a refresh flag and an optional changed position. With the one-argument constructor,
 * changePos stays 0, which is also a valid position.
 */
package com.calrifen.travel.bean.event;

public class RoomRefreshEvent {

    private boolean refresh;
    private int changePos;

    public RoomRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public RoomRefreshEvent(boolean refresh, int changePos) {
        this.refresh = refresh;
        this.changePos = changePos;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getChangePos() {
        return changePos;
    }
}
