/*
 * Loads comments, comment replies and score status for posts and submits new discussion entries
 * through CommentServer; each call runs on the IO scheduler and its callback runs on the Android
 * main thread. The class extends PraiseModel, so one instance can also be used wherever a
 * PraiseModel is expected. getComment, getReply and checkScore forward the whole BaseResponse and
 * leave the result and error checks to the caller, while discuss passes its DiscussResp reply on
 * unchanged. Each method returns the observer as a Disposable, which the caller can dispose to
 * drop a pending reply.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.bean.CommentReplyBean;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.DiscussResp;
import com.calrifen.travel.bean.upload.DiscussParam;
import com.calrifen.travel.bean.upload.GetCommentParam;
import com.calrifen.travel.bean.upload.GetCommentReplyParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.CommentDataSource;
import com.calrifen.travel.netapi.CommentServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CommentModel extends PraiseModel implements CommentDataSource {
    /**
     * Takes its parameters entirely from the caller's GetCommentParam, so every required field
     * must already be set on it; the reply is forwarded without inspecting its result.
     */
    @Override
    public Disposable getComment(GetCommentParam param, final CallBack<BaseResponse<CommentResp>> callBack) {
        return RetrofitClient.getInstance().create(CommentServer.class).getComment(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CommentResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommentResp> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Passes the reply through unchanged, as getComment does, with the request built from a
     * GetCommentReplyParam.
     */
    @Override
    public Disposable getReply(GetCommentReplyParam param, final CallBack<BaseResponse<CommentReplyBean>> callBack) {
        return RetrofitClient.getInstance().create(CommentServer.class).getReply(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CommentReplyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommentReplyBean> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Unlike the other calls here, the parameters are assembled inside the method: the stored
     * token and user id from VSApplication plus the given postId under post_id, so the caller
     * supplies only the post.
     */
    @Override
    public Disposable checkScore(String postId, final CallBack<BaseResponse<CheckScoreBean>> callBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("post_id", postId);

        return RetrofitClient.getInstance().create(CommentServer.class).checkScore(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CheckScoreBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckScoreBean> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * The reply type is DiscussResp itself rather than a BaseResponse wrapper, and it is passed on
     * as received; failures reported by RetrofitObserver reach onFailure with their code and
     * message.
     */
    @Override
    public Disposable discuss(DiscussParam param, final CallBack<DiscussResp> callBack) {
        return RetrofitClient.getInstance().create(CommentServer.class).discuss(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<DiscussResp>() {
                    @Override
                    public void onSuccess(DiscussResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

}
