/*
 * Sends a praise request built from a PraiseParam through PostServer, which gets no token or user
 * id added here. It runs the request on the io scheduler, gives the outcome to the CallBack on the
 * main thread, and returns the observer as a Disposable.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.PraiseDataSource;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PraiseModel implements PraiseDataSource {
    @Override
    public Disposable praise(PraiseParam param, CallBack<PraiseResp> callBack) {
        return RetrofitClient.getInstance().create(PostServer.class)
                .praise(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<PraiseResp>() {
                    // PraiseResp is observed directly, not inside a BaseResponse, so it reaches
                    // onSuccess without any check on a result field.
                    @Override
                    public void onSuccess(PraiseResp praiseResp) {
                        callBack.onSuccess(praiseResp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
