package com.calrifen.travel.bean.event;

/**
 * 首页列表滚动方向
 */
public class MainReelScrollEvent {

    private boolean up;

    public MainReelScrollEvent(boolean up) {
        this.up = up;
    }

    public boolean isUp() {
        return up;
    }
}
