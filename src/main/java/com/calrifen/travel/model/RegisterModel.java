/*
 * Submits a RegisterParam through LoginServer, running the request on the io scheduler and calling
 * the CallBack on the main thread. The returned Disposable is the observer itself, so disposing it
 * stops any later callback.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.RegisterParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.RegisterDataSource;
import com.calrifen.travel.netapi.LoginServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration request. RetrofitObserver hands only a success code to onSuccess; a refusal
 * reaches onFailure with the server's message.
 */
public class RegisterModel implements RegisterDataSource {
    @Override
    public Disposable register(RegisterParam param, CallBack<BaseResponse> callBack) {
        // The param goes through RetrofitUtil.getParams as given, and no token or user id is added
        // here.
        return RetrofitClient.getInstance().create(LoginServer.class)
                .register(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // The response is passed on whole, so the caller reads its code and
                        // message itself.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
