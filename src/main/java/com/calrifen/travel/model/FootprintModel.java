/*
 * Adds footprint requests, a user's flags and area linkage, to the exploration requests inherited
 * from ExploreModel. Each builds a parameter map carrying the token from VSApplication, sends it
 * through MapServer on the io scheduler, and reports back on the Android main thread through the
 * caller's CallBack, returning the Disposable.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.response.ExploreResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.FootprintDataSource;
import com.calrifen.travel.netapi.MapServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FootprintModel extends ExploreModel implements FootprintDataSource {
    /**
     * The token comes from VSApplication while user_id is the argument, so the two can belong to
     * different users. The BaseResponse is passed on without checking its result, as
     * getCityCenterGps does.
     */
    @Override
    public Disposable getUserFlags(String userId, final CallBack<BaseResponse<ExploreUserFlagBean>> callBack) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", VSApplication.getUserToken());
        param.put("user_id", userId);
        return RetrofitClient.getInstance()
                .create(MapServer.class)
                .getUserFlags(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ExploreUserFlagBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ExploreUserFlagBean> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        callBack.onFailure(errCode,errDesc);
                    }
                });
    }

    @Override
    public Disposable getAreaLinkage(String userId, String loc, String countryId, String cityId, final CallBack<ExploreResp> callBack) {
        // Keys use the server's snake_case names; loc, country_id and city_id are sent as given,
        // and RetrofitUtil.getParams turns the map into request parameters.
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", VSApplication.getUserToken());
        param.put("user_id", userId);
        param.put("loc", loc);
        param.put("city_id", cityId);
        param.put("country_id", countryId);
        return RetrofitClient.getInstance()
                .create(MapServer.class)
                .getAreaLinkage(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ExploreResp>() {
                    @Override
                    public void onSuccess(ExploreResp resp) {
                        // Same rule as getExplore: only a result passing isNotNull counts as
                        // success, a response without one becomes onFailure with the server's code
                        // and message, and a null response fires no callback.
                        if(resp!=null && GeneralUtils.isNotNull(resp.getResult())){
                            callBack.onSuccess(resp);
                        } else if(resp!=null){
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        callBack.onFailure(errCode,errDesc);
                    }
                });
    }
}
