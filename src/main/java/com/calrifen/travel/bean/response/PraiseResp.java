/*
 * Raw BaseResponse adding count_good, held as a String, so any numeric use needs parsing by the
 * caller.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class PraiseResp extends BaseResponse {
    private String count_good;

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }
}
