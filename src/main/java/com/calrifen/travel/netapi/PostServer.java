/*
 * Post endpoints: media upload, publishing three kinds of post, publish checks, tags, details,
 * likes, favourites, interaction deletion, scrolling feeds, link checks and reports. uploadFile is
 * the only multipart call, sending text parts plus one file part; every other method posts its map
 * as form fields. The three publish methods differ only by path, and all parse into PubPostResp.
 * Some replies come in BaseResponse wrappers and others map directly to their response types, so
 * callers must know which shape each method returns.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.response.CheckLinkResp;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.response.PubPostResp;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bean.response.SubTagResp;
import com.calrifen.travel.bean.response.SyncTagsResp;
import com.calrifen.travel.bean.response.UploadFileResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * collectPost returns a BaseResponse of Boolean. delInteraction and report return a raw
 * BaseResponse with no typed payload. uploadFile, checkPublish, getSubTags, syncTags, praise and
 * checkLink map straight to their own response types. If uploadFile's file part is null, Retrofit
 * leaves it out and sends only the map's text parts.
 */
public interface PostServer {

    //上传素材文件
    @Multipart
    @POST("uploadfile")
    Observable<UploadFileResp> uploadFile(@PartMap Map<String, RequestBody> map,
                                          @Part() MultipartBody.Part file);

    //上传普通帖子
    @FormUrlEncoded
    @POST("publish")
    Observable<PubPostResp> publishNormalPost(@FieldMap Map<String,String> map);

    //上传多媒体帖子
    @FormUrlEncoded
    @POST("publishmultimedia")
    Observable<PubPostResp> publishMediaPost(@FieldMap Map<String,String> map);

    //上传专业帖子
    @FormUrlEncoded
    @POST("publishmix")
    Observable<PubPostResp> publishProPost(@FieldMap Map<String,String> map);

    //判断是否可以发布
    @FormUrlEncoded
    @POST("checkpublish")
    Observable<CheckPublishResp> checkPublish(@FieldMap Map<String,String> map);

    //获取子标签
    @FormUrlEncoded
    @POST("getsubtagsv12")
    Observable<SubTagResp> getSubTags(@FieldMap Map<String,String> map);

    //获取帖子详情
    @FormUrlEncoded
    @POST("getdetailv7")
    Observable<BaseResponse<PostDetailBean>> getPostDetail(@FieldMap Map<String,String> map);

    //同步标签
    @FormUrlEncoded
    @POST("syntags")
    Observable<SyncTagsResp> syncTags(@FieldMap Map<String,String> map);

    //点赞
    @FormUrlEncoded
    @POST("praise")
    Observable<PraiseResp> praise(@FieldMap Map<String,String> map);

    //收藏
    @FormUrlEncoded
    @POST("collect")
    Observable<BaseResponse<Boolean>> collectPost(@FieldMap Map<String,String> map);

    //互动删除
    @FormUrlEncoded
    @POST("delinteract")
    Observable<BaseResponse> delInteraction(@FieldMap Map<String,String> map);

    //获取精彩瞬间或关联地区
    @FormUrlEncoded
    @POST("getmorescrollv11")
    Observable<BaseResponse<MoreScrollBean>> getMoreScroll(@FieldMap Map<String,String> map);

    //热点推荐滚动加载
    @FormUrlEncoded
    @POST("scrollstreamv18")
    Observable<BaseResponse<ReelResp>> getScrollStream(@FieldMap Map<String,String> map);

    //检查链接
    @FormUrlEncoded
    @POST("Checkartlink")
    Observable<CheckLinkResp> checkLink(@FieldMap Map<String,String> map);

    //举报
    @FormUrlEncoded
    @POST("report")
    Observable<BaseResponse> report(@FieldMap Map<String,String> map);
}
