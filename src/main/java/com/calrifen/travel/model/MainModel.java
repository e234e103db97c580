/*
 * Fetches start-up configuration and version-update info from InitServer on the IO thread, hands
 * each response to the caller's CallBack on the main thread, and returns the Disposable for
 * cancellation. Only init has a side effect: it stores the response's expire_time in the init
 * shared preferences.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.InitResp;
import com.calrifen.travel.bean.response.UpdateResp;
import com.calrifen.travel.bean.upload.InitParam;
import com.calrifen.travel.bean.upload.UpdateVersionParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.MainDataSource;
import com.calrifen.travel.netapi.InitServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取初始化数据
 */

public class MainModel implements MainDataSource {

    /**
     * 获取配置初始化
     * @param param
     * @param callBack
     */
    @Override
    public Disposable init(InitParam param, CallBack<InitResp> callBack) {
        return RetrofitClient.getInstance()
                .create(InitServer.class)
                .init(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<InitResp>() {
                    @Override
                    public void onSuccess(InitResp response) {
                        // The callback runs before expire_time is saved, so code inside it that
                        // reads expire_time from preferences still sees the previous value.
                        callBack.onSuccess(response);
                        SharedPrefManager.getInstance().getSharedPrefInit()
                                .saveLong("expire_time", response.getExpire_time());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Errors reported by RetrofitObserver reach the caller unchanged.
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public Disposable getUpdateVersion(UpdateVersionParam param, CallBack<UpdateResp> callBack) {
        return RetrofitClient.getInstance()
                .create(InitServer.class)
                .getUpdateVersion(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<UpdateResp>() {
                    @Override
                    public void onSuccess(UpdateResp response) {
                        // The response is forwarded without any null or content check, unlike
                        // init, which also stores part of it.
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
