/*
 * Loads the scroll stream from a ReelParam and deletes an interaction on a post, both through
 * PostServer. Each subscribes on the io scheduler, observes on the main thread and returns the
 * RetrofitObserver as the caller's Disposable. The stream call checks for a result before it
 * reports success, while the delete call forwards its response unchecked.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bean.upload.ReelParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.ReelDataSource;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ReelModel implements ReelDataSource {
    @Override
    public Disposable getScrollStream(ReelParam param, CallBack<BaseResponse<ReelResp>> callBack) {
        return RetrofitClient.getInstance().create(PostServer.class)
                .getScrollStream(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ReelResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReelResp> response) {
                        // A non-null response with a null result becomes a failure that carries
                        // the server's code and message. On success the whole response goes to
                        // onSuccess, not just the result. When the response itself is null,
                        // neither callback is called, so the caller hears nothing.
                        if(response != null && response.getResult() != null)
                            callBack.onSuccess(response);
                        else if(response != null)
                            callBack.onFailure(response.getCode(), response.getMsg());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable delInteraction(String postId, CallBack<BaseResponse> callBack) {
        // The interaction is named by post_id and sent with the token and user id that
        // VSApplication holds at call time.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", VSApplication.getUserId_2());
        params.put("post_id", postId);
        return RetrofitClient.getInstance().create(PostServer.class)
                .delInteraction(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }
}
