/*
 * Raw BaseResponse adding two strings, apiurl and time; both are plain text fields with no parsing
 * or validation in this class.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class DomainNameResp extends BaseResponse {
    private String apiurl;
    private String time;

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
