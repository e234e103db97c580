/*
 * Travel-note and order-list calls that share one source: fetching orders, checking and performing
 * a travel publish, and fetching travel posts, travel lines and further lines. Each call returns a
 * Disposable and reports through a typed CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.bean.response.TravelCheckResp;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.bean.response.TravelPostResp;
import com.calrifen.travel.bean.upload.TravelCheckParam;
import com.calrifen.travel.bean.upload.TravelLineMoreParam;
import com.calrifen.travel.bean.upload.TravelLineParam;
import com.calrifen.travel.bean.upload.TravelPostParam;
import com.calrifen.travel.bean.upload.TravelPublishParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

//游记和排单共用一个控制器
public interface TravelDataSource {
    /**
     * Takes only a BaseParam and delivers a plain List of TravelOrderBean rather than a response
     * bean.
     */
    Disposable getOrderList(BaseParam param, CallBack<List<TravelOrderBean>> callBack);

    Disposable checkTravelPublish(TravelCheckParam param, CallBack<TravelCheckResp> callBack);

    Disposable publishTravel(TravelPublishParam travelPublishParam, CallBack<BaseResponse> callBack);

    Disposable getTravelPost(TravelPostParam baseParam, CallBack<TravelPostResp> callBack);

    Disposable getTravelLine(TravelLineParam travelLineParam, CallBack<TravelLineResp> callBack);

    /**
     * The result is a MoreScrollBean rather than a response type.
     */
    Disposable getMoreTravelLine(TravelLineMoreParam param, CallBack<MoreScrollBean> callBack);
}
