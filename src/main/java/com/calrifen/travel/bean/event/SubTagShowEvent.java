/*
 * Pairs a show flag with an int height, both set once in the constructor and exposed only by
 * getters.
 */
package com.calrifen.travel.bean.event;

public class SubTagShowEvent {
    private boolean show;
    private int height;

    public SubTagShowEvent(boolean show, int height) {
        this.show = show;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public boolean isShow() {
        return show;
    }
}
