package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：评论回复列表参数
 */
public class GetCommentReplyParam extends BaseParam {

    private String post_id;
    private String supper_id;
    private String page;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setSupper_id(String supper_id) {
        this.supper_id = supper_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
