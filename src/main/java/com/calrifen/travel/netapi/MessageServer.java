/*
 * Message endpoints for deleting messages, listing them, counting unread ones, marking them read
 * and sending them.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.MsgCountBean;
import com.calrifen.travel.bean.realm.MsgDetailRo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getMessage and sendMessage both parse messages as MsgDetailRo, the same type for a listed
 * message and a just-sent one. delMessage and readMessage return a BaseResponse with no typed
 * payload.
 */
public interface MessageServer {

    //删除消息
    @FormUrlEncoded
    @POST("messagedel")
    Observable<BaseResponse> delMessage(@FieldMap Map<String, String> map);

    //获取消息列表
    @FormUrlEncoded
    @POST("getmsglist")
    Observable<BaseResponse<List<MsgDetailRo>>> getMessage(@FieldMap Map<String, String> map);

    //获取消息小红点
    @FormUrlEncoded
    @POST("getmsgcount")
    Observable<BaseResponse<MsgCountBean>> getMessageCount(@FieldMap Map<String, String> map);

    //设置已读未读
    @FormUrlEncoded
    @POST("messageview")
    Observable<BaseResponse> readMessage(@FieldMap Map<String, String> map);

    //发送消息
    @FormUrlEncoded
    @POST("sendmsg")
    Observable<BaseResponse<MsgDetailRo>> sendMessage(@FieldMap Map<String, String> map);

}
