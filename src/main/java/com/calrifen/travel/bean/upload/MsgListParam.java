package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：消息列表参数
 */
public class MsgListParam extends BaseParam {

    private String type;
    private String message_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
