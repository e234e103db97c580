package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：聊天记录参数
 */
public class ChatListParam extends BaseParam {

    private String chat_id;
    private String chat_type;
    private String cid;
    private String rs_type;

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setRs_type(String rs_type) {
        this.rs_type = rs_type;
    }
}
