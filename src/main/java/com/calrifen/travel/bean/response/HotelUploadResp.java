/*
 * Raw BaseResponse that adds one string, pic_id, set and read through plain accessors.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class HotelUploadResp extends BaseResponse {
    private String pic_id;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }
}
