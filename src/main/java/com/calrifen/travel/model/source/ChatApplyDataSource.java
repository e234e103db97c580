/*
 * Declares the lifecycle of a private-message application: submitting one, reviewing it, listing
 * applications, viewing one, and voting on one. Each call returns a Disposable and reports its
 * result through a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.response.ChatApplyResp;
import com.calrifen.travel.bean.upload.ChatApplyListParam;
import com.calrifen.travel.bean.upload.ChatCheckParam;
import com.calrifen.travel.bean.upload.ChatDetailParam;
import com.calrifen.travel.bean.upload.ChatVoteParam;

import io.reactivex.disposables.Disposable;

/**
 * applyChat takes plain strings, including a local file path, while the other four methods take
 * param objects. Except for applyChat and voteChat, which receive a bare BaseResponse, the
 * callbacks receive BaseResponse wrapping a typed payload.
 */
public interface ChatApplyDataSource {

    //申请私信
    Disposable applyChat(String chatTitle, String chatDesc, String filePath, String chatType, CallBack<BaseResponse> callBack);

    //私信申请审核
    Disposable checkChat(ChatCheckParam param, CallBack<BaseResponse<ChatCheckBean>> callBack);

    //获取私信申请列表
    Disposable getChatApplyList(ChatApplyListParam param, CallBack<BaseResponse<ChatApplyResp>> callBack);

    //获取私信申请详情
    Disposable applyChatDetail(ChatDetailParam param, CallBack<BaseResponse<ChatApplyBean>> callBack);

    //给私信申请投票
    Disposable voteChat(ChatVoteParam param, CallBack<BaseResponse> callBack);
}
