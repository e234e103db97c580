/*
 * Declares the chat and topic endpoints as a Retrofit service. Retrofit generates the
 * implementation: each call becomes a POST to the named path, resolved against the base URL. Each
 * call returns an RxJava Observable, and every subscription sends a new request. Every method
 * except applyChat sends its map as form-encoded fields. applyChat sends a multipart body made of
 * text parts plus one file part. Most replies are parsed into BaseResponse wrappers. pushStatus
 * maps straight to ChatPushResp. voteChat, deleteChat, chatReport and applyChat use a raw
 * BaseResponse with no typed payload.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.response.ChatApplyResp;
import com.calrifen.travel.bean.response.ChatPushResp;
import com.calrifen.travel.bean.response.ChatResp;
import com.calrifen.travel.bean.response.ChatTopicResp;
import com.calrifen.travel.bean.response.ReelChatResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ChatServer {

    //获取话题列表
    @FormUrlEncoded
    @POST("getchats")
    Observable<BaseResponse<ChatTopicResp>> getChatsTopic(@FieldMap Map<String, String> map);

    //聊天页面的数据
    @FormUrlEncoded
    @POST("chatlistv8")
    Observable<BaseResponse<ChatResp>> getChatList(@FieldMap Map<String, String> map);

    //发送消息
    @FormUrlEncoded
    @POST("chat")
    Observable<BaseResponse<ChatBean>> sendChat(@FieldMap Map<String, String> map);

    //置顶/取消置顶/确认知情/取消匹配
    @FormUrlEncoded
    @POST("chatvote")
    Observable<BaseResponse> voteChat(@FieldMap Map<String, String> map);

    //推流状态
    @FormUrlEncoded
    @POST("pushstatus")
    Observable<ChatPushResp> pushStatus(@FieldMap Map<String, String> map);

    //删除会话
    @FormUrlEncoded
    @POST("chatdel")
    Observable<BaseResponse> deleteChat(@FieldMap Map<String, String> map);

    //聊天举报
    @FormUrlEncoded
    @POST("chatreport")
    Observable<BaseResponse> chatReport(@FieldMap Map<String, String> map);

    //搜索话题
    @FormUrlEncoded
    @POST("dosearchchats")
    Observable<BaseResponse<List<ChatTopicBean>>> searchChat(@FieldMap Map<String, String> map);

    //加载更多话题
    @FormUrlEncoded
    @POST("getchatsmore")
    Observable<BaseResponse<List<ChatTopicBean>>> getChatMore(@FieldMap Map<String, String> map);

    //滚动加载消息
    @FormUrlEncoded
    @POST("scrollchat")
    Observable<BaseResponse<ReelChatResp>> getScrollChat(@FieldMap Map<String, String> map);

    //检查是否可以发布
    @FormUrlEncoded
    @POST("checkchat")
    Observable<BaseResponse<ChatCheckBean>> checkChat(@FieldMap Map<String, String> map);

    //话题申请
    @Multipart
    @POST("applychat")
    Observable<BaseResponse> applyChat(@PartMap Map<String, RequestBody> map,
                                       @Part MultipartBody.Part file);

    //话题申请列表
    @FormUrlEncoded
    @POST("applychatlist")
    Observable<BaseResponse<ChatApplyResp>> getChatApplyList(@FieldMap Map<String, String> map);

    //话题申请详情
    @FormUrlEncoded
    @POST("applychatdetail")
    Observable<BaseResponse<ChatApplyBean>> applyChatDetail(@FieldMap Map<String, String> map);

}
