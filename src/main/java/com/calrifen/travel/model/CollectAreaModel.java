/*
 * Uploads area data through the InitServer collectAreaData call and reports back only the expiry
 * time the server returns.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CollectResp;
import com.calrifen.travel.bean.upload.CollectAreaParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.CollectAreaDataSource;
import com.calrifen.travel.netapi.InitServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CollectAreaModel implements CollectAreaDataSource {
    /**
     * The request runs on the IO scheduler and the callback on the Android main thread; the reply
     * is a CollectResp rather than a BaseResponse, and only its getExpire_time value, a Long,
     * reaches the caller, so the rest of the reply is dropped.
     */
    @Override
    public Disposable collectAreaData(CollectAreaParam param, final CallBack<Long> callBack) {
        return RetrofitClient.getInstance().create(InitServer.class).collectAreaData(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CollectResp>() {
                    @Override
                    public void onSuccess(CollectResp resp) {
                        callBack.onSuccess(resp.getExpire_time());
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });

    }
}
