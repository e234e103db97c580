/*
 * Fetches one more-scroll response from PostServer using the caller's parameters. It hands the
 * BaseResponse, or the failure code and message, to the CallBack on the main thread.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.GetMoreScrollDataSource;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetMoreScrollModel implements GetMoreScrollDataSource {

    @Override
    public Disposable getMoreScroll(GetMoreScrollParam param, CallBack<BaseResponse<MoreScrollBean>> backCall) {
        // The request runs on the io thread; disposing the returned Disposable stops the callback
        // from being called.
        return RetrofitClient.getInstance().create(PostServer.class).getMoreScroll(RetrofitUtil.getParams(param)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<BaseResponse<MoreScrollBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MoreScrollBean> moreScroll) {
                        backCall.onSuccess(moreScroll);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        backCall.onFailure(code,msg);
                    }
                });
    }
}
