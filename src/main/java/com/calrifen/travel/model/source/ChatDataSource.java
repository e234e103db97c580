/*
 * Declares private-message operations: sending, fetching topics and lists, loading more detail,
 * deleting, searching, fetching the scrolling feed, and reading push status. Each returns a
 * Disposable that the caller can dispose to stop delivery.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.response.ChatPushResp;
import com.calrifen.travel.bean.response.ChatResp;
import com.calrifen.travel.bean.response.ChatTopicResp;
import com.calrifen.travel.bean.response.ReelChatResp;
import com.calrifen.travel.bean.upload.ChatDelParam;
import com.calrifen.travel.bean.upload.ChatListParam;
import com.calrifen.travel.bean.upload.ChatMoreParam;
import com.calrifen.travel.bean.upload.ChatParam;
import com.calrifen.travel.bean.upload.ChatPushParam;
import com.calrifen.travel.bean.upload.ChatSearchParam;
import com.calrifen.travel.bean.upload.ScrollChatParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Every callback here except pushStatus's receives a BaseResponse wrapper; pushStatus receives a
 * ChatPushResp itself. getChatMore and searchChat both deliver a List of ChatTopicBean.
 */
public interface ChatDataSource {

    //发私信
    Disposable sendChat(ChatParam param, CallBack<BaseResponse<ChatBean>> callBack);

    //获取私信
    Disposable getChatsTopic(BaseParam param, CallBack<BaseResponse<ChatTopicResp>> callBack);

    //获取私信列表
    Disposable getChatList(ChatListParam param, CallBack<BaseResponse<ChatResp>> callBack);

    //获取私信详情更多
    Disposable getChatMore(ChatMoreParam param, CallBack<BaseResponse<List<ChatTopicBean>>> callBack);

    //删除私信
    Disposable deleteChat(ChatDelParam param, CallBack<BaseResponse> callBack);

    //搜索私信
    Disposable searchChat(ChatSearchParam param, CallBack<BaseResponse<List<ChatTopicBean>>> callBack);

    //获取滚动私信
    Disposable getScrollChat(ScrollChatParam param , CallBack<BaseResponse<ReelChatResp>> callBack);

    //私信推送状态
    Disposable pushStatus(ChatPushParam param, CallBack<ChatPushResp> callBack);
}
