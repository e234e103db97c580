package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：删除聊天参数
 */
public class ChatDelParam extends BaseParam {

    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }
}
