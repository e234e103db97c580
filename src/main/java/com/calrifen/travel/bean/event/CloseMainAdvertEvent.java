/*
 * Mutable message holding one flag; isClose starts false until setClose runs.
 */
package com.calrifen.travel.bean.event;

public class CloseMainAdvertEvent {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
