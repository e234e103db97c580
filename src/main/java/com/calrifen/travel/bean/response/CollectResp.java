/*
 * Raw BaseResponse that adds a single long expire_time, kept exactly as set and 0 until set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class CollectResp extends BaseResponse {
    private long expire_time;

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }
}
