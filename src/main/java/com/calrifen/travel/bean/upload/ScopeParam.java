package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：搜索区域参数
 */
public class ScopeParam extends BaseParam {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
