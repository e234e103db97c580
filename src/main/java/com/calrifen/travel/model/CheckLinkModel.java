/*
 * Asks the PostServer endpoint for a link on behalf of the signed-in user and hands the caller
 * only the art link string. The request runs on an RxJava IO thread and the reply arrives on the
 * Android main thread. The returned observer is a Disposable the caller can dispose.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CheckLinkResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.CheckLinkDataSource;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CheckLinkModel implements CheckLinkDataSource {
    @Override
    public Disposable checkLink(CallBack<String> callBack) {
        // Built here from the session token and user id, so callers pass no parameters; the values
        // are read at call time.
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        return RetrofitClient.getInstance().create(PostServer.class).checkLink(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CheckLinkResp>() {
                    @Override
                    public void onSuccess(CheckLinkResp data) {
                        // Only the art link from CheckLinkResp reaches the caller; the rest of the
                        // reply is dropped.
                        callBack.onSuccess(data.getArt_link());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }
}
