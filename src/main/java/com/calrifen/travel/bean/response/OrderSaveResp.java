/*
 * Raw BaseResponse that adds one string, go_buy_url, stored and returned unchanged by its
 * accessors.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class OrderSaveResp extends BaseResponse {
    private String go_buy_url;

    public String getGo_buy_url() {
        return go_buy_url;
    }

    public void setGo_buy_url(String go_buy_url) {
        this.go_buy_url = go_buy_url;
    }
}
