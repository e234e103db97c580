/*
 * Raw BaseResponse, without a type argument, that adds one int field msg_status, 0 until set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class ChatPushResp extends BaseResponse {
    private int msg_status;

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }


}
