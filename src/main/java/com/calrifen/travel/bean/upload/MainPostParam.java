package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：首页帖子列表参数
 */
public class MainPostParam extends BaseParam {

    private String tags;
    private String type;
    private String rs_type;
    private String post_id;
    private int countclick;

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRs_type(String rs_type) {
        this.rs_type = rs_type;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setCountclick(int countclick) {
        this.countclick = countclick;
    }
}
