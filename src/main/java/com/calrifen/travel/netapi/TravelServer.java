/*
 * Declares the travel-line, order and travel-note endpoints as a Retrofit service, whose methods
 * return Observables that send their POST on subscription and decode a BaseResponse envelope.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.bean.response.TravelCheckResp;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.bean.response.TravelPostResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Every method except publishTravel sends a form-encoded string map. publishTravel sends a
 * multipart body of the text parts in params plus a single file part, and it decodes only the
 * untyped envelope, so callers read its code and message rather than a result. getTravelLine and
 * getMoreTravelLine use separate paths and decode different types, so the first page and later
 * pages are parsed separately.
 */
public interface TravelServer {

    /**
     * 获取行程列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("tourservice")
    Observable<BaseResponse<TravelLineResp>> getTravelLine(@FieldMap Map<String, String> params);

    /**
     * 加载更多行程
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getmoreservice")
    Observable<BaseResponse<MoreScrollBean>> getMoreTravelLine(@FieldMap Map<String, String> params);

    /**
     * 订单列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("orderlist")
    Observable<BaseResponse<List<TravelOrderBean>>> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取我的游记列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getmypostsv20")
    Observable<BaseResponse<TravelPostResp>> getTravelPost(@FieldMap Map<String, String> params);

    /**
     * 检查是否允许发布游记
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("checktpl")
    Observable<BaseResponse<TravelCheckResp>> checkTravelPublish(@FieldMap Map<String, String> params);

    /**
     * 发布游记
     * @return
     */
    @Multipart
    @POST("tplpublish")
    Observable<BaseResponse> publishTravel(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part files);
}
