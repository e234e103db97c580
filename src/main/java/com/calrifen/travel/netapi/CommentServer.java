/*
 * Groups the comment endpoints: fetching comments, fetching their replies, posting a reply and
 * checking a comment score. Each is a form-encoded POST whose map becomes the request fields.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.bean.CommentReplyBean;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.DiscussResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only discuss maps its reply straight to DiscussResp. The other three wrap their payload in
 * BaseResponse, so callers unwrap the two shapes differently.
 */
public interface CommentServer {

    //获取评论
    @FormUrlEncoded
    @POST("getdiscuss")
    Observable<BaseResponse<CommentResp>> getComment(@FieldMap Map<String, String> map);

    //获取评论回复
    @FormUrlEncoded
    @POST("getsubdiscuss")
    Observable<BaseResponse<CommentReplyBean>> getReply(@FieldMap Map<String, String> map);

    //评论回复
    @FormUrlEncoded
    @POST("discuss")
    Observable<DiscussResp> discuss(@FieldMap Map<String, String> map);

    //检查评论分值
    @FormUrlEncoded
    @POST("checkscore")
    Observable<BaseResponse<CheckScoreBean>> checkScore(@FieldMap Map<String, String> map);

}
