package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：点赞参数
 */
public class PraiseParam extends BaseParam {

    private String post_id;
    private String discuss_id;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }
}
