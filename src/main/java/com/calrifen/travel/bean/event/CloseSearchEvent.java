/*
 * Carries one close flag, fixed by the constructor and read through isClose.
 */
package com.calrifen.travel.bean.event;

public class CloseSearchEvent {

    private boolean isClose;

    public CloseSearchEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
