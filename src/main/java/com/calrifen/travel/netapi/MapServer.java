/*
 * Exploration and map endpoints. getExplore and getAreaLinkage share ExploreResp as their reply
 * type. checkMapStep and saveMap both return CheckMapResp inside BaseResponse, so the same
 * handling can read either reply.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.response.CheckMapResp;
import com.calrifen.travel.bean.response.CityCenterResp;
import com.calrifen.travel.bean.response.ExploreResp;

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
 * saveMap is the only multipart call here. Each RequestBody in the map becomes a named part, and
 * each element of files is added as its own part, so several files travel in one request. The
 * other methods post form fields.
 */
public interface MapServer {
    //发现
    @FormUrlEncoded
    @POST("explorev11")
    Observable<ExploreResp> getExplore(@FieldMap Map<String, String> map);

    //地区联动
    @FormUrlEncoded
    @POST("areafolo")
    Observable<ExploreResp> getAreaLinkage(@FieldMap Map<String, String> map);

    //获取用户探险旗帜信息
    @FormUrlEncoded
    @POST("getflagsv7")
    Observable<BaseResponse<ExploreUserFlagBean>> getUserFlags(@FieldMap Map<String, String> map);

    //检查地图完善程度
    @FormUrlEncoded
    @POST("checkmapstep")
    Observable<BaseResponse<CheckMapResp>> checkMapStep(@FieldMap Map<String, String> map);

    //地图上传审核
    @Multipart
    @POST("savemap")
    Observable<BaseResponse<CheckMapResp>> saveMap(@PartMap Map<String, RequestBody> map,
                                                   @Part List<MultipartBody.Part> files);

    //获取坐标中心点
    @FormUrlEncoded
    @POST("getcentergps")
    Observable<BaseResponse<CityCenterResp>> getCityCenterGps(@FieldMap Map<String, String> map);

}
