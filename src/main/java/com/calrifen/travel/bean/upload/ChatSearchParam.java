package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：搜索话题参数
 */
public class ChatSearchParam extends BaseParam {

    private String class_id;
    private String key;

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
