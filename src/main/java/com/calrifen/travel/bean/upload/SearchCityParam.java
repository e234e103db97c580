package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：搜索城市参数
 */
public class SearchCityParam extends BaseParam {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
