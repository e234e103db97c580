/*
 * Immutable carrier of one success flag, set only by the constructor.
 */
package com.calrifen.travel.bean.event;

/**
 * 关注返回
 */
public class AttentionEvent {

    private boolean success;

    public AttentionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
