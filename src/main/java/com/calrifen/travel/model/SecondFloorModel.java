/*
 * Fetches the second-floor list through MainServer from a BaseParam. It runs the request on the io
 * scheduler, reports on the main thread and returns the observer as the caller's Disposable.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.SecondFloorDataSource;
import com.calrifen.travel.netapi.MainServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SecondFloorModel implements SecondFloorDataSource {
    @Override
    public Disposable getSecondFloor(BaseParam param, CallBack<ArrayList<SecondFloorBean>> callBack) {
        return RetrofitClient.getInstance().create(MainServer.class)
                .getSecondFloor(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ArrayList<SecondFloorBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<SecondFloorBean>> resp) {
                        // The list is unwrapped from the BaseResponse before it reaches onSuccess,
                        // and a null result goes to onFailure with the server's code and message.
                        // An empty list still counts as success; only a missing one fails.
                        if(resp.getResult() != null)
                            callBack.onSuccess(resp.getResult());
                        else
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }
}
