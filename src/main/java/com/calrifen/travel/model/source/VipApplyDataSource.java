/*
 * VIP application steps: checking which step has been reached, and saving step info, industry,
 * payment and type. Each step returns a Disposable and reports through a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SaveVipTypeResp;
import com.calrifen.travel.bean.upload.StepInfoParam;

import io.reactivex.disposables.Disposable;

public interface VipApplyDataSource {
    //vip检查第几步
    Disposable checkBusStep(BaseParam baseParam, CallBack<BaseResponse<CheckBusResp>> callBack);
    //保存信息
    Disposable uploadStepInfo(StepInfoParam param, CallBack<BaseResponse> callBack);
    //保存行业数据
    Disposable uploadStepIndustry(String industry, CallBack<BaseResponse> callBack);

    /**
     * Sends a CheckBusBean and receives a CheckBusBean back inside BaseResponse.
     */
    Disposable uploadStepPay(CheckBusBean checkBusBean, CallBack<BaseResponse<CheckBusBean>> callBack);

    /**
     * Only this step answers with its own SaveVipTypeResp instead of a BaseResponse.
     */
    Disposable uploadStepType(String type, CallBack<SaveVipTypeResp> callBack);
}
