/*
 * Declares message operations: counting, sending, listing, deleting and marking as read, plus
 * reading and storing a cached list of MsgDetailRo for a given message type.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MsgCountBean;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.bean.upload.MsgListParam;
import com.calrifen.travel.bean.upload.MsgSendParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * saveMessageDB takes both the new list and the old list, and it is the only method here without a
 * CallBack. getMessageDB delivers a bare list, while the other callbacks receive BaseResponse.
 */
public interface GetMessageDataSource {

    //获取消息数量
    Disposable getMessageCount(CallBack<BaseResponse<MsgCountBean>> callBack);

    //发消息
    Disposable sendMessage(MsgSendParam param, CallBack<BaseResponse<MsgDetailRo>> callBack);

    //获取消息列表
    Disposable getMessage(MsgListParam param, final CallBack<BaseResponse<List<MsgDetailRo>>> callBack);

    //获取缓存中的消息列表
    Disposable getMessageDB(String type, final CallBack<List<MsgDetailRo>> callBack);

    //存最新消息列表到db
    Disposable saveMessageDB(String type, List<MsgDetailRo> saveList, List<MsgDetailRo> oldList);

    //删除消息
    Disposable delMessage(String type, String id, CallBack<BaseResponse> callBack);

    //标为已读
    Disposable readMessage(String type, CallBack<BaseResponse> callBack);
}
