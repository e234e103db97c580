/*
 * Holds one page of a chat's reel detail entries together with the chat name, two paging ints and
 * a status int. Every member is a plain getter or setter with no checks or copying.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public class ReelChatResp {
    private int curpage;
    /**
     * The setter stores the caller's list reference and the getter returns that same object, so
     * later changes to the list show through here. It stays null until it is set.
     */
    private List<ReelDetailBean> list;
    private String chat_name;
    private int msg_status;
    private int more_page;

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public List<ReelDetailBean> getList() {
        return list;
    }

    public void setList(List<ReelDetailBean> list) {
        this.list = list;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }
}
