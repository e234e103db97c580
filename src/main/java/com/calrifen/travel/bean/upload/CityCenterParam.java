package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：城市中心点参数
 */
public class CityCenterParam extends BaseParam {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
