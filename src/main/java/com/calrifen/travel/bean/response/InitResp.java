/*
 * Raw BaseResponse adding three fields: a long expire_time and two ints, msg_count and
 * is_chat_msg. All three are primitives, so they read as 0 until set, and the class applies no
 * checks.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class InitResp extends BaseResponse {
    private long expire_time;
    private int msg_count;
    /**
     * Held as an int, not a boolean; any value passed to the setter is returned as is.
     */
    private int is_chat_msg;

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public int getIs_chat_msg() {
        return is_chat_msg;
    }

    public void setIs_chat_msg(int is_chat_msg) {
        this.is_chat_msg = is_chat_msg;
    }
}
