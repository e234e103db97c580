package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：酒店搜索联想参数
 */
public class MultipleParam extends BaseParam {

    private String key;
    private String area_code;

    public void setKey(String key) {
        this.key = key;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
