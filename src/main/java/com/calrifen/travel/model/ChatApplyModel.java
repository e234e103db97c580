/*
 * Lists chat applications, checks whether one may be made, submits a new application with an
 * optional cover file, votes on one and loads one's detail, all through the ChatServer endpoint.
 * Each call runs its request on an RxJava IO thread and delivers the reply to the caller's
 * CallBack on the Android main thread. It returns the observer as a Disposable. Successful replies
 * reach the caller as the whole BaseResponse, so code and msg stay readable. The list, check and
 * detail calls treat a null result as failure, while submit and vote forward any reply as success.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.response.ChatApplyResp;
import com.calrifen.travel.bean.upload.ChatApplyListParam;
import com.calrifen.travel.bean.upload.ChatCheckParam;
import com.calrifen.travel.bean.upload.ChatDetailParam;
import com.calrifen.travel.bean.upload.ChatVoteParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.ChatApplyDataSource;
import com.calrifen.travel.netapi.ChatServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps no fields; every method builds its own request and observer, so calls may overlap.
 */
public class ChatApplyModel implements ChatApplyDataSource {
    /**
     * Fetches applications; onSuccess gets the full wrapper only when its result is non-null,
     * otherwise the server's code and msg go to onFailure. A null reply reaches neither callback.
     */
    @Override
    public Disposable getChatApplyList(ChatApplyListParam param, CallBack<BaseResponse<ChatApplyResp>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).getChatApplyList(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatApplyResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatApplyResp> data) {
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
     * Checks whether an application can proceed, using the same null-result rule as the list call,
     * so the caller can read the ChatCheckBean from the wrapper's result without a null check.
     */
    @Override
    public Disposable checkChat(ChatCheckParam param, CallBack<BaseResponse<ChatCheckBean>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).checkChat(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatCheckBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatCheckBean> data) {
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
     * Submits a new application as a multipart request: each text field is wrapped as its own
     * RequestBody part, and the cover file rides as a separate part.
     */
    @Override
    public Disposable applyChat(String chatTitle, String chatDesc, String filePath, String chatType, CallBack<BaseResponse> callBack) {
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        // The "_method" field with value PUT is sent as an ordinary text part next to the others.
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        // Token and user id are read from VSApplication at call time, so a change of session
        // between calls changes what the next request carries.
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("chat_title", RetrofitUtil.convertToRequestBody(chatTitle));
        map.put("chat_desc", RetrofitUtil.convertToRequestBody(chatDesc));
        map.put("chat_type", RetrofitUtil.convertToRequestBody(chatType));
        // The file at filePath is attached under the part name "file". An empty path (a community
        // has no cover) sends no file part; whether a given path exists is not checked.
        MultipartBody.Part filePart = GeneralUtils.isNull(filePath) ? null : RetrofitUtil.filesToMultipartBodyParts(new File(filePath), "file");

        // log only the field names so the user token stays out of the log
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));

        return RetrofitClient.getInstance().create(ChatServer.class).applyChat(map, filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // Any reply, including one with an empty result or msg, is forwarded as
                        // success, so callers inspect the code themselves to tell whether the
                        // application was accepted.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Casts a vote on an application; like applyChat, it forwards every reply to onSuccess without
     * checking its content.
     */
    @Override
    public Disposable voteChat(ChatVoteParam param, CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).voteChat(RetrofitUtil.getParams(param))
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
     * Loads one application's detail; a null result becomes a failure with the server's code and
     * msg, so onSuccess only ever carries a wrapper with a non-null ChatApplyBean.
     */
    @Override
    public Disposable applyChatDetail(ChatDetailParam param, CallBack<BaseResponse<ChatApplyBean>> callBack) {
        return RetrofitClient.getInstance().create(ChatServer.class).applyChatDetail(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ChatApplyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChatApplyBean> data) {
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
}
