/*
 * Response type that pairs a BaseResponse typed with AdvertResultResp with one extra long field,
 * check_time, kept exactly as set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class AdvertResp extends BaseResponse<AdvertResultResp> {
    private long check_time;

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }
}
