package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.ChatBean;

import java.util.List;

/**
 * 聊天记录的一页
 */
public class ChatResp {

    private List<ChatBean> list;
    private int more_page;

    public List<ChatBean> getList() {
        return list;
    }

    public int getMore_page() {
        return more_page;
    }
}
