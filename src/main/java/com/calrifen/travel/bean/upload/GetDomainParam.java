package com.calrifen.travel.bean.upload;

/**
 * 功    能：获取接口域名参数
 */
public class GetDomainParam {

    private String app_type;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
