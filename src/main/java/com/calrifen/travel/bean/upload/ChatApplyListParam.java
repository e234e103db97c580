package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：话题申请列表参数
 */
public class ChatApplyListParam extends BaseParam {

    private int page;
    private String chat_type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }
}
