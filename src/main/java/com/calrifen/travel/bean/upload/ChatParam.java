/*
 * Holds the fields for adding a chat on top of BaseParam: chat id, content, chat type, recipient
 * user id and device id, all plain strings read and written through getters and setters.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：添加聊天
 */
public class ChatParam extends BaseParam {

    /**
     * No validation happens here, and any field left unset stays null. chat_id and chat_type use
     * the same names as in PostMediaParam, and chat_type also appears in ChatCheckParam.
     */
    private String chat_id;
    private String chatcontent;
    private String chat_type;
    private String to_user_id;
    private String device_id;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChatcontent() {
        return chatcontent;
    }

    public void setChatcontent(String chatcontent) {
        this.chatcontent = chatcontent;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
