/*
 * Adds two string fields to BaseResponse, each with a plain getter and setter.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * 方法名：getDownload_url
 * 传入参数：无
 * 实现功能：
 * 返回更新地址、更新类型
 */
public class UpdateResp extends BaseResponse{
    private String download_url;
    /**
     * Update_type is kept as a String, not a number or enum, so callers compare its text. Both
     * fields are null until they are set.
     */
    private String update_type;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }
}
