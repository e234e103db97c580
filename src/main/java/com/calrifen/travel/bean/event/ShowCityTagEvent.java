/*
 * Wraps one show flag, set in the constructor and read through isShow.
 */
package com.calrifen.travel.bean.event;

public class ShowCityTagEvent {
    private boolean show;

    public ShowCityTagEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
