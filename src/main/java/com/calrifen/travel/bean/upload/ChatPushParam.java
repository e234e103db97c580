package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：聊天消息推送设置参数
 */
public class ChatPushParam extends BaseParam {

    private String chat_id;
    private String chat_type;

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }
}
