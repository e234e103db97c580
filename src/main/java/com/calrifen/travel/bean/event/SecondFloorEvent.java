/*
 * Wraps one close flag, set once in the constructor and never changed.
 */
package com.calrifen.travel.bean.event;

public class SecondFloorEvent {
    private boolean close;

    public SecondFloorEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
