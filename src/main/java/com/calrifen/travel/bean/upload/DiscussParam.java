package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：发表评论参数
 */
public class DiscussParam extends BaseParam {

    private String post_id;
    private String parent_id;
    private String discussContent;
    private String score;
    private String device_id;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
