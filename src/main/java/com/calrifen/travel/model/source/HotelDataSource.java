/*
 * Declares hotel operations: reading hotel info and status, listing and reading rooms, changing a
 * room type's status, checking a location into a CityBean, combined search, hotel detail, saving
 * hotels and room types, updating and copying room types, and searching hotel lists. Every method
 * returns a Disposable and takes a CallBack for its result.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.bean.bean.RoomDetailBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.bean.RoomListBean;
import com.calrifen.travel.bean.response.HotelListResp;
import com.calrifen.travel.bean.response.RoomSaveResp;
import com.calrifen.travel.bean.upload.CheckLocationParam;
import com.calrifen.travel.bean.upload.HotelDetailParam;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.bean.upload.HotelSaveParam;
import com.calrifen.travel.bean.upload.MultipleParam;
import com.calrifen.travel.bean.upload.RoomParam;
import com.calrifen.travel.bean.upload.RoomSaveParam;
import com.calrifen.travel.bean.upload.RoomStatusParam;
import com.calrifen.travel.bean.upload.RoomUpdateParam;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * getHotelInfo and checkHotelStatus share one shape: a BaseParam in and a HotelInfoBean out.
 * getRoomDetail, getRoomInfo and copyRoomInfo all take a RoomParam, and saveRoomInfo and
 * copyRoomInfo both deliver a RoomSaveResp. saveHotel, updateRoom and changeRoomStatus deliver a
 * bare BaseResponse. searchHotelList is the only method with a String-to-String HashMap beside its
 * param and CallBack.
 */
public interface HotelDataSource {

        //获取酒店信息
        Disposable getHotelInfo(BaseParam param, final CallBack<HotelInfoBean> callBack);

        //检查酒店状态
        Disposable checkHotelStatus(BaseParam param, CallBack<HotelInfoBean> callBack);

        //获取房型详情
        Disposable getRoomDetail(RoomParam param, CallBack<RoomDetailBean> callBack);

        //修改房型状态
        Disposable changeRoomStatus(RoomStatusParam param, CallBack<BaseResponse> callBack);

        //获取客房列表
        Disposable getRoomList(BaseParam param, CallBack<RoomListBean> callBack);

        //获取客房信息
        Disposable getRoomInfo(RoomParam param, CallBack<RoomInfoBean> callBack);

        //检查酒店定位
        Disposable checkLocation(CheckLocationParam param, CallBack<CityBean> callBack);

        //综合搜索
        Disposable searchMultiple(MultipleParam param, CallBack<List<MultipleBean>> callBack);

        //获取酒店详情
        Disposable getHotelDetail(HotelDetailParam param, CallBack<HotelDetailBean> callBack);

        //保存酒店信息到服务器
        Disposable saveHotel(HotelSaveParam param, CallBack<BaseResponse> callBack);

        //保存房型信息
        Disposable saveRoomInfo(RoomSaveParam param, CallBack<RoomSaveResp> callBack);

        //更新房间保存
        Disposable updateRoom(RoomUpdateParam param, CallBack<BaseResponse> callBack);

        //复制房型信息
        Disposable copyRoomInfo(RoomParam param, CallBack<RoomSaveResp> callBack);

        //搜索酒店列表
        Disposable searchHotelList(HotelListParam param, HashMap<String,String> paramMap, CallBack<HotelListResp> callBack);
}
