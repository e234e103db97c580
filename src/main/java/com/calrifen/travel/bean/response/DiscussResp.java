/*
 * BaseResponse typed with one CommentBean, plus count_comments kept as a String rather than a
 * number, so no parsing happens here.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.CommentBean;

public class DiscussResp extends BaseResponse<CommentBean> {
    private String count_comments;

    public String getCount_comments() {
        return count_comments;
    }

    public void setCount_comments(String count_comments) {
        this.count_comments = count_comments;
    }
}
