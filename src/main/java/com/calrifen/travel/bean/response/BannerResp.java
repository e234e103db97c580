package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * 上传商家 Banner 图的返回：图片地址
 */
public class BannerResp extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
