/*
 * Immutable carrier of one success flag, set only by the constructor.
 */
package com.calrifen.travel.bean.event;

/**
 * 申请单用户聊天返回
 */
public class ChatApplyEvent {

    private boolean success;

    public ChatApplyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
