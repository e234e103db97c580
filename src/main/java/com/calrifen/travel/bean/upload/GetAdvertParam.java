package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：获取广告参数
 */
public class GetAdvertParam extends BaseParam {

    private String check_time;

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
}
