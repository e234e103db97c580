/*
 * Adds a single chat_type string to BaseParam, read and written through a plain getter and setter.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：获取聊天数
 */
public class ChatCheckParam extends BaseParam {

    private String chat_type;

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }
}
