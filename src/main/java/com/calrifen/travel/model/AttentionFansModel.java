/*
 * Fetches a user's follow and fan lists, follows or unfollows another user, and queries the
 * relation with one user, each as a single call to the UserServer endpoint built by
 * RetrofitClient. Every method sends its request on an RxJava IO thread and hands the reply to a
 * RetrofitObserver on the Android main thread. It returns that observer as a Disposable, which the
 * caller can dispose to stop delivery. The two list methods take a prepared param object. The
 * three per-user methods build a map of token, user_id and target id from the session values in
 * VSApplication. The fields of the reply decide whether the caller's CallBack gets onSuccess or
 * onFailure.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FollowParam;
import com.calrifen.travel.bean.upload.FriendParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.AttentionFansDataSource;
import com.calrifen.travel.netapi.UserServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Holds no state, so one instance can serve overlapping requests; each call owns its own observer.
 */
public class AttentionFansModel implements AttentionFansDataSource{
    /**
     * Sends the follow-list request; when the reply has a non-null result, only the FollowBean
     * itself, not the wrapper, goes to onSuccess.
     */
    @Override
    public Disposable getAttention(FollowParam param, CallBack<FollowBean> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class).getAttention(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<FollowBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FollowBean> data) {
                        // A reply with a null result becomes a failure carrying the server's code
                        // and message; a null reply reaches neither callback, so the caller hears
                        // nothing.
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data.getResult());
                        else if(data != null)
                            callBack.onFailure(data.getCode(), data.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Errors delivered to onFailed pass straight through with their code and
                        // message unchanged.
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same flow as getAttention but for the fan list, taking a FriendParam; the caller receives
     * the same FollowBean type.
     */
    @Override
    public Disposable getFans(FriendParam param, CallBack<FollowBean> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class).getFans(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<FollowBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FollowBean> data) {
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data.getResult());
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
     * Follows friendUserId as the signed-in user. Success here depends on the message, not a
     * result: any reply with a non-null msg sends that message text to onSuccess.
     */
    @Override
    public Disposable attentionTo(String friendUserId, CallBack<String> callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        // The target goes under follow_user_id here, but under friend_user_id in unAttentionTo and
        // friendStatus.
        map.put("follow_user_id", friendUserId);

        return RetrofitClient.getInstance().create(UserServer.class).attentionTo(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // A reply whose msg is null falls to onFailure, which then passes that
                        // same null msg along with the code.
                        if(resp != null && resp.getMsg() != null)
                            callBack.onSuccess(resp.getMsg());
                        else if(resp != null)
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code,msg);
                    }
                });
    }

    /**
     * Unfollows friendUserId; the reply is judged as in attentionTo, so callers get the server's
     * message text on success.
     */
    @Override
    public Disposable unAttentionTo(String friendUserId, CallBack<String> callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("friend_user_id", friendUserId);

        return RetrofitClient.getInstance().create(UserServer.class).unAttentionTo(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        if(resp != null && resp.getMsg() != null)
                            callBack.onSuccess(resp.getMsg());
                        else if(resp != null)
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code,msg);
                    }
                });
    }

    /**
     * Asks the server for the relation between the signed-in user and friendUserId; the status
     * reaches the caller only as the msg string.
     */
    @Override
    public Disposable friendStatus(String friendUserId, CallBack<String> callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("friend_user_id", friendUserId);

        return RetrofitClient.getInstance().create(UserServer.class).friendStatus(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        if(resp != null && resp.getMsg() != null)
                            callBack.onSuccess(resp.getMsg());
                        else if(resp != null)
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code,msg);
                    }
                });
    }
}
