package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.bean.bean.RoomDetailBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.bean.RoomListBean;
import com.calrifen.travel.bean.response.HotelListResp;
import com.calrifen.travel.bean.response.HotelUploadResp;
import com.calrifen.travel.bean.response.RoomSaveResp;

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
 * 酒店相关Api
 */
public interface HotelServer {
    //========== 商家酒店 ==========

    //获取用户商家酒店信息
    @FormUrlEncoded
    @POST("gethotelinfo")
    Observable<BaseResponse<HotelInfoBean>> getHotelInfo(@FieldMap Map<String, String> map);

    //获取房型列表
    @FormUrlEncoded
    @POST("getroomlist")
    Observable<BaseResponse<RoomListBean>> getRoomList(@FieldMap Map<String, String> map);

    //获取酒店详情
    @FormUrlEncoded
    @POST("gethoteldetail")
    Observable<BaseResponse<HotelDetailBean>> getHotelDetail(@FieldMap Map<String, String> map);

    //修改酒店
    @FormUrlEncoded
    @POST("hotelsave")
    Observable<BaseResponse> saveHotel(@FieldMap Map<String, String> map);

    //检查商家申请或酒店审核状态
    @FormUrlEncoded
    @POST("checkhotelstatus")
    Observable<BaseResponse<HotelInfoBean>> checkHotelStatus(@FieldMap Map<String, String> map);

    //上传图片
    @Multipart
    @POST("hotelupload")
    Observable<HotelUploadResp> uploadImage(@PartMap Map<String, RequestBody> map,
                                            @Part() MultipartBody.Part file);

    //获取房型详情
    @FormUrlEncoded
    @POST("getroomdetail")
    Observable<BaseResponse<RoomDetailBean>> getRoomDetail(@FieldMap Map<String, String> map);

    //保存房型设置
    @FormUrlEncoded
    @POST("hotelroomsave")
    Observable<RoomSaveResp> saveRoomInfo(@FieldMap Map<String, String> map);

    //修改房型状态
    @FormUrlEncoded
    @POST("doroomstatus")
    Observable<BaseResponse> changeRoomStatus(@FieldMap Map<String, String> map);

    //========== 房型设置 ==========

    //获取房型设置
    @FormUrlEncoded
    @POST("getroominfo")
    Observable<BaseResponse<RoomInfoBean>> getRoomInfo(@FieldMap Map<String, String> map);

    //检查房型位置
    @FormUrlEncoded
    @POST("checklocation")
    Observable<BaseResponse<CityBean>> checkLocation(@FieldMap Map<String, String> map);

    //房型同步
    @FormUrlEncoded
    @POST("doroomcopy")
    Observable<RoomSaveResp> copyRoomInfo(@FieldMap Map<String, String> map);

    //房型更新
    @FormUrlEncoded
    @POST("doroomupdates")
    Observable<BaseResponse> updateRoom(@FieldMap Map<String, String> map);


    //========== 客户订单 ==========

    //搜索订单
    @FormUrlEncoded
    @POST("searchhotelmultiple")
    Observable<BaseResponse<List<MultipleBean>>> searchMultiple(@FieldMap Map<String, String> map);

    //========== 搜索酒店 ==========

    //搜索酒店列表
    @FormUrlEncoded
    @POST("hotelresultlistv18")
    Observable<BaseResponse<HotelListResp>> searchHotelList(@FieldMap Map<String, String> map);




}
