/*
 * Adds a single name_id string to BaseParam, with plain accessors and no checks.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：删除订单姓名参数
 */
public class OrderDelNameParam extends BaseParam {

    private String name_id;

    public String getName_id() {
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }
}
