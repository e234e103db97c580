/*
 * Immutable message carrying one show flag, fixed when the object is built.
 */
package com.calrifen.travel.bean.event;

/**
 * Desc：分享足迹事件
 */
public class ShareFootprintEvent {

    private boolean show;

    public ShareFootprintEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
