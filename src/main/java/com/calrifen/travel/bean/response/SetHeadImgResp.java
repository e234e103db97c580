/*
 * Adds a single string field to BaseResponse, exposed through a plain getter and setter.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * 方法名：getHeadimgurl
 * 传入参数：无
 * 实现功能：
 * 返回头像地址
 */
public class SetHeadImgResp extends BaseResponse{
    /**
     * This field stays null when it is never set, so callers should check it before use.
     */
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
