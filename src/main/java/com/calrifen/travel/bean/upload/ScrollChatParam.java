package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：聊天室帖子列表参数
 */
public class ScrollChatParam extends BaseParam {

    private String chat_id;
    private String chat_type;
    private int page;

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
