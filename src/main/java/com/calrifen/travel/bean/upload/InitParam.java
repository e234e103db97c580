package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：启动初始化参数
 */
public class InitParam extends BaseParam {

    private String app_type;
    private String device_id;
    private String lng;
    private String lat;
    private String position;
    private String mobile_brand;
    private String mobile_system;
    private String version_code;
    private String reg_id;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public void setMobile_system(String mobile_system) {
        this.mobile_system = mobile_system;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }
}
