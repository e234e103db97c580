package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：检查新版本参数
 */
public class UpdateVersionParam extends BaseParam {

    private String app_type;
    private String version_code;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}
