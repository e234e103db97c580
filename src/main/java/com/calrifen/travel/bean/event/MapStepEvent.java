/*
 * Carries a step index and a close flag. The constructor always clears close, so close becomes
 * true only through setClose.
 */
package com.calrifen.travel.bean.event;

public class MapStepEvent {

    private int index;
    private boolean close;

    public MapStepEvent(int index) {
        this.index = index;
        this.close = false;
    }

    public int getIndex() {
        return index;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
