/*
 * Home feed and recommendation endpoints. All are form-encoded POSTs whose replies are parsed into
 * typed objects, except getServiceCenter.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.response.RoadMoreResp;
import com.calrifen.travel.bean.response.RoadPostsResp;
import com.calrifen.travel.bean.response.RoadResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getServiceCenter returns the raw ResponseBody, so no converter runs and the caller must read,
 * parse and close the body itself. getIndexList and getRoadPosts map straight to their response
 * types. The rest arrive wrapped in BaseResponse. getSecondFloor declares its payload as an
 * ArrayList rather than a List.
 */
public interface MainServer {

    //帖子列表v16
    @FormUrlEncoded
    @POST("getindexlistv16")
    Observable<MainPostResp> getIndexList(@FieldMap Map<String, String> map);

    //更多列表
    @FormUrlEncoded
    @POST("getmorecenter")
    Observable<BaseResponse<MoreResp>> getMore(@FieldMap Map<String, String> map);

    //二楼楼层
    @FormUrlEncoded
    @POST("gettowfloor")
    Observable<BaseResponse<ArrayList<SecondFloorBean>>> getSecondFloor(@FieldMap Map<String, String> map);

    //获取vs指数
    @FormUrlEncoded
    @POST("vsindexv19")
    Observable<ResponseBody> getServiceCenter(@FieldMap Map<String, String> map);

    //主流推荐功能
    @FormUrlEncoded
    @POST("roadv18")
    Observable<BaseResponse<RoadResp>> getRoad(@FieldMap Map<String, String> map);

    //地图推荐详情
    @FormUrlEncoded
    @POST("roadlist")
    Observable<BaseResponse<RoadMoreResp>> getRoadMore(@FieldMap Map<String, String> map);

    //地图推荐帖子列表
    @FormUrlEncoded
    @POST("roadposts")
    Observable<RoadPostsResp> getRoadPosts(@FieldMap Map<String, String> map);

}
