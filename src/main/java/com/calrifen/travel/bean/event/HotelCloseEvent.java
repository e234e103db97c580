/*
 * Carries one close flag, fixed by the constructor and read through isClose.
 */
package com.calrifen.travel.bean.event;

public class HotelCloseEvent {

    private boolean close;

    public HotelCloseEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
