package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：登录来源参数
 */
public class LoginFromParam extends BaseParam {

    private String source;
    private String device_id;

    public void setSource(String source) {
        this.source = source;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
