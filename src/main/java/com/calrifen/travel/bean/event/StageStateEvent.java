/*
 * Immutable message holding one isStart flag, given at construction, then only read.
 */
package com.calrifen.travel.bean.event;

/**
 * Desc：改变旅途状态事件
 */
public class StageStateEvent {
    private boolean isStart;

    public StageStateEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
