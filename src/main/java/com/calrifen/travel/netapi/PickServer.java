/*
 * Pick endpoints for listing, detail, deletion, creation and editing. Creation and editing send
 * multipart bodies of text parts plus a single file part.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.bean.response.PicksDetailResp;

import io.reactivex.Observable;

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
 * createPick and editPick share a signature, and both return a BaseResponse of PickBean. If the
 * file part is null, Retrofit omits it and sends only the map's text parts. getPicksDetail maps
 * straight to PicksDetailResp without the wrapper.
 */
public interface PickServer {

    //获取pick
    @FormUrlEncoded
    @POST("pmlist")
    Observable<BaseResponse<PickResp>> getPicks(@FieldMap Map<String, String> map);

    //Pick详情
    @FormUrlEncoded
    @POST("picksdetailv17")
    Observable<PicksDetailResp> getPicksDetail(@FieldMap Map<String, String> map);

    //删除pick
    @FormUrlEncoded
    @POST("pickdel")
    Observable<BaseResponse> deletePick(@FieldMap Map<String, String> map);

    //pick创建
    @Multipart
    @POST("pickadd")
    Observable<BaseResponse<PickBean>> createPick(@PartMap Map<String, RequestBody> map,
                                                  @Part() MultipartBody.Part file);

    //pick编辑
    @Multipart
    @POST("pickedit")
    Observable<BaseResponse<PickBean>> editPick(@PartMap Map<String, RequestBody> map,
                                                @Part() MultipartBody.Part file);



}
