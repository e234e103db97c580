/*
 * Carries one close flag, fixed by the constructor and read through isClose.
 */
package com.calrifen.travel.bean.event;

public class CloseSelectEvent {

    private boolean close;

    public CloseSelectEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
