/*
 * Startup and support endpoints: init, version check, file download, base address lookup, location
 * collection and adverts. No reply here uses the BaseResponse wrapper.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.bean.response.AdvertResp;
import com.calrifen.travel.bean.response.CollectResp;
import com.calrifen.travel.bean.response.DomainNameResp;
import com.calrifen.travel.bean.response.InitResp;
import com.calrifen.travel.bean.response.UpdateResp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InitServer {

    @FormUrlEncoded
    @POST("init")
    Observable<InitResp> init(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateversion")
    Observable<UpdateResp> getUpdateVersion(@FieldMap Map<String, String> map);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<DomainNameResp> getBaseUrl(@Url String url, @FieldMap() HashMap<String, String> map);

    @FormUrlEncoded
    @POST("positioncollect")
    Observable<CollectResp> collectAreaData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("advertturnsv13")
    Observable<AdvertResp> getAdvert(@FieldMap Map<String, String> map);
}
