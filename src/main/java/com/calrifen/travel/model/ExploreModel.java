/*
 * Fetches map exploration data and a city's center coordinates from the MapServer Retrofit API,
 * building request parameters with RetrofitUtil.getParams. Each request runs on the io scheduler,
 * delivers on the Android main thread, and turns the RetrofitObserver's success or failure into
 * the caller's CallBack, returning the Disposable for cancellation.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CityCenterResp;
import com.calrifen.travel.bean.response.ExploreResp;
import com.calrifen.travel.bean.upload.CityCenterParam;
import com.calrifen.travel.bean.upload.ExploreParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.ExploreDataSource;
import com.calrifen.travel.netapi.MapServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state, so FootprintModel extends it to reuse these requests next to its own.
 */
public class ExploreModel implements ExploreDataSource {

    public ExploreModel() {
    }

    /**
     * Succeeds only when the response carries a result that passes isNotNull; a response without
     * one is passed on as a failure with the server's code and message.
     */
    @Override
    public Disposable getExplore(final ExploreParam param, final CallBack<ExploreResp> callBack) {
        return RetrofitClient.getInstance()
                .create(MapServer.class)
                .getExplore(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ExploreResp>() {
                    @Override
                    public void onSuccess(ExploreResp exploreResp) {
                        if(exploreResp!=null && GeneralUtils.isNotNull(exploreResp.getResult())){
                            callBack.onSuccess(exploreResp);
                        } else if(exploreResp!=null){
                            callBack.onFailure(exploreResp.getCode(),exploreResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        // Transport and parse errors arrive here already mapped to a code and
                        // description by RetrofitObserver and are forwarded unchanged.
                        callBack.onFailure(errCode,errDesc);
                    }
                });
    }

    /**
     * Unlike getExplore, the whole BaseResponse is passed on without checking its result, so the
     * caller must inspect its code and content.
     */
    @Override
    public Disposable getCityCenterGps(CityCenterParam param, final CallBack<BaseResponse<CityCenterResp>> callBack) {
        return RetrofitClient.getInstance()
                .create(MapServer.class)
                .getCityCenterGps(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CityCenterResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<CityCenterResp> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        callBack.onFailure(errCode,errDesc);
                    }
                });
    }

}
