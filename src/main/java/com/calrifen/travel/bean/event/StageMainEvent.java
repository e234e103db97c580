/*
 * Immutable message carrying one isStart flag, set by the constructor, never changed.
 */
package com.calrifen.travel.bean.event;

//旅途开始监听事件
public class StageMainEvent {
    private boolean isStart;

    public StageMainEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
