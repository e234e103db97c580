/*
 * Adds one string field, temp_id, to BaseResponse. It stays null until setTemp_id is called.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class UploadFileResp extends BaseResponse {
    private String temp_id;

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }
}
