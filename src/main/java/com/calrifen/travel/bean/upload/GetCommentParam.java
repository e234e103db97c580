package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：评论列表参数
 */
public class GetCommentParam extends BaseParam {

    private String post_id;
    private String page;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
