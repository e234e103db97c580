/*
 * Declares comment operations on posts: fetching comments and their replies, checking a post's
 * rating status, and submitting a review.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.bean.CommentReplyBean;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.DiscussResp;
import com.calrifen.travel.bean.upload.DiscussParam;
import com.calrifen.travel.bean.upload.GetCommentParam;
import com.calrifen.travel.bean.upload.GetCommentReplyParam;

import io.reactivex.disposables.Disposable;

/**
 * getComment, getReply and checkScore deliver results wrapped in BaseResponse, while discuss
 * delivers a DiscussResp directly. checkScore takes only a post id; the others take param objects.
 */
public interface CommentDataSource {

    //获取评论
    Disposable getComment(GetCommentParam param, CallBack<BaseResponse<CommentResp>> callBack);

    //获取评论回复
    Disposable getReply(GetCommentReplyParam param, CallBack<BaseResponse<CommentReplyBean>> callBack);

    //检查评分状态
    Disposable checkScore(String postId, CallBack<BaseResponse<CheckScoreBean>> callBack);

    //点评
    Disposable discuss(DiscussParam param, CallBack<DiscussResp> callBack);
}
