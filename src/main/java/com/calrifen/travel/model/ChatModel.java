/*
 * Serves the chat screens: a scrolling feed, a chat list, sending and deleting a chat, topic
 * lists, loading more topics, search and a push status, each as one call to the ChatServer
 * endpoint. Every method subscribes its request on an RxJava IO thread, observes on the Android
 * main thread and returns the RetrofitObserver as a Disposable for the caller to dispose. Param
 * objects arrive ready-made and go through RetrofitUtil.getParams, so this class adds no session
 * values. Three methods reject a null result and four pass any wrapped reply through. pushStatus
 * receives a bare ChatPushResp with no BaseResponse around it.
 */
package com.calrifen.travel.model;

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
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.ChatDataSource;
import com.calrifen.travel.netapi.ChatServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Stateless; each request owns its observer, so overlapping calls do not interfere inside this
 * class.
 */
public class ChatModel implements ChatDataSource {
    /**
     * Loads the scrolling chat feed; a wrapper with a null result goes to onFailure with the
     * server's code and msg, and a null wrapper reaches neither callback.
     */
    @Override
    public Disposable getScrollChat(ScrollChatParam param, CallBack<BaseResponse<ReelChatResp>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).getScrollChat(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ReelChatResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReelChatResp> data) {
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data);
                        else if(data != null)
                            callBack.onFailure(data.getCode(), data.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same null-result rule as getScrollChat, so onSuccess always sees a ChatResp in the wrapper's
     * result.
     */
    @Override
    public Disposable getChatList(ChatListParam param, CallBack<BaseResponse<ChatResp>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).getChatList(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatResp> data) {
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data);
                        else if(data != null)
                            callBack.onFailure(data.getCode(), data.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Sends a chat and hands back the ChatBean from the reply; if the server answers without a
     * result, the send is reported as a failure with its code and msg even though the request
     * completed.
     */
    @Override
    public Disposable sendChat(ChatParam param, CallBack<BaseResponse<ChatBean>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).sendChat(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatBean> data) {
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data);
                        else if(data != null)
                            callBack.onFailure(data.getCode(), data.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Deletion forwards every reply to onSuccess, so the caller decides from the code whether the
     * chat was removed.
     */
    @Override
    public Disposable deleteChat(ChatDelParam param, CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).deleteChat(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Topic lists pass through unchecked: the wrapper may carry a null result, which callers must
     * handle.
     */
    @Override
    public Disposable getChatsTopic(BaseParam param, CallBack<BaseResponse<ChatTopicResp>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).getChatsTopic(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatTopicResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatTopicResp> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Loads further topics as a plain list; a null or empty list in the result still arrives
     * through onSuccess, so any end-of-list check is left to the caller.
     */
    @Override
    public Disposable getChatMore(ChatMoreParam param, CallBack<BaseResponse<List<ChatTopicBean>>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).getChatMore(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<ChatTopicBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChatTopicBean>> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Search uses the same list shape and pass-through rule as getChatMore, so any reply,
     * including one with an empty list, reaches onSuccess.
     */
    @Override
    public Disposable searchChat(ChatSearchParam param, CallBack<BaseResponse<List<ChatTopicBean>>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).searchChat(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<ChatTopicBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChatTopicBean>> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Reads the push status; the reply is parsed straight into ChatPushResp rather than a
     * BaseResponse, and the caller gets that object, unchecked, as onSuccess's argument.
     */
    @Override
    public Disposable pushStatus(ChatPushParam param, CallBack<ChatPushResp> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).pushStatus(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ChatPushResp>() {
                    @Override
                    public void onSuccess(ChatPushResp data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Errors delivered to onFailed pass through unchanged, as in every other
                        // method of this class.
                        callBack.onFailure(code, msg);
                    }
                });
    }
}
