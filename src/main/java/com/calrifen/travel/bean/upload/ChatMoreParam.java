package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：更多话题参数
 */
public class ChatMoreParam extends BaseParam {

    private String class_id;

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
