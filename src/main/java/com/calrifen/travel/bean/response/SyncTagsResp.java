/*
 * Adds only a long check_time to BaseResponse, with a plain getter and setter. The value stays 0
 * when it is never set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class SyncTagsResp extends BaseResponse{
    private long check_time;

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }
}
