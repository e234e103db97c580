package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CheckMapResp;
import com.calrifen.travel.bean.upload.CheckMapStepParam;
import com.calrifen.travel.bean.upload.MapPayParam;
import com.calrifen.travel.bean.upload.SaveMapParam;

import io.reactivex.disposables.Disposable;

//入驻地图接口
public interface MapApplyDataSource {
    //入驻地图检查第几步
    Disposable checkMapStep(CheckMapStepParam param, CallBack<BaseResponse<CheckMapResp>> callBack);

    //保存入驻信息
    Disposable saveMap(SaveMapParam param, CallBack<BaseResponse> callBack);

    //入驻地图支付
    Disposable mapStepPay(MapPayParam param, CallBack<BaseResponse> callBack);
}
