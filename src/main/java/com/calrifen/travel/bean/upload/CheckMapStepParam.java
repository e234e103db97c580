/*
 * Adds a single post_id string to BaseParam, the same id field that MapPayParam and SaveMapParam
 * declare.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：查询图智幕步骤参数
 */
public class CheckMapStepParam extends BaseParam {

    private String post_id;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
