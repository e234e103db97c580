/*
 * BaseResponse typed with a ChatBean that adds a post_id string, kept as text and returned exactly
 * as set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ChatBean;

public class PubPostResp extends BaseResponse<ChatBean> {
    private String post_id;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
