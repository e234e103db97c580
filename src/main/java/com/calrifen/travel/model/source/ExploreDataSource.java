/*
 * Declares two lookups for the explore page. Its city list comes back as a bare ExploreResp, while
 * a region's centre GPS comes wrapped in BaseResponse.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CityCenterResp;
import com.calrifen.travel.bean.response.ExploreResp;
import com.calrifen.travel.bean.upload.CityCenterParam;
import com.calrifen.travel.bean.upload.ExploreParam;

import io.reactivex.disposables.Disposable;

public interface ExploreDataSource {

    //获取探索页城市列表
    Disposable getExplore(ExploreParam param, CallBack<ExploreResp> callBack);

    //获取地域中心gps
    Disposable getCityCenterGps(CityCenterParam param , CallBack<BaseResponse<CityCenterResp>> callBack);
}
