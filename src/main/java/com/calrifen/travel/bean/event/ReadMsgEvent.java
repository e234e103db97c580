package com.calrifen.travel.bean.event;

/**
 * 未读消息数变化
 */
public class ReadMsgEvent {

    private String type;
    private int msgCount;

    public ReadMsgEvent(String type, int msgCount) {
        this.type = type;
        this.msgCount = msgCount;
    }

    public String getType() {
        return type;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
