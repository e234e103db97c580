package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * Response with no typed payload that carries only a link string.
 */
public class CheckLinkResp extends BaseResponse {
    private String art_link;

    public String getArt_link() {
        return art_link;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }
}
