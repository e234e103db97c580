/*
 * Wraps the hotel and room endpoints of HotelServer as cancellable asynchronous calls that report
 * through a CallBack. Every method turns its form into request parameters with
 * RetrofitUtil.getParams, runs the request on the RxJava io scheduler, delivers the outcome on the
 * Android main thread and returns the Disposable. saveHotel, changeRoomStatus and updateRoom pass
 * the whole BaseResponse on. saveRoomInfo and copyRoomInfo pass on a RoomSaveResp that is itself
 * the reply, and the rest unwrap the result, treating null as failure. searchHotelList alone
 * assembles its form by hand. The class has no fields, so calls share no state.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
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
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.HotelDataSource;
import com.calrifen.travel.netapi.HotelServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class HotelModel implements HotelDataSource {

    /**
     * Only a non-null HotelInfoBean reaches onSuccess. A reply whose result is null goes to
     * onFailure with that reply's own code and msg, and errors arriving in onFailed are forwarded
     * unchanged. The same split is used by every method here that unwraps a result.
     */
    @Override
    public Disposable checkHotelStatus(BaseParam param, CallBack<HotelInfoBean> callBack) {
        // create(HotelServer.class) is called on every request, since this class keeps no service
        // instance of its own.
        return RetrofitClient.getInstance().create(HotelServer.class).checkHotelStatus(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<HotelInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<HotelInfoBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Shares the HotelInfoBean result type with checkHotelStatus but calls the getHotelInfo
     * endpoint. Null results again become failures with the server's code and msg.
     */
    @Override
    public Disposable getHotelInfo(BaseParam param, CallBack<HotelInfoBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).getHotelInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<HotelInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<HotelInfoBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The raw BaseResponse is passed on untouched, so the callback must read its code, msg or
     * result itself. Nothing here treats a null result as a failure.
     */
    @Override
    public Disposable saveHotel(HotelSaveParam param, CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).saveHotel(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Returns the unwrapped RoomListBean. A reply without one is reported as a failure with the
     * server's code and msg.
     */
    @Override
    public Disposable getRoomList(BaseParam param, CallBack<RoomListBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).getRoomList(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<RoomListBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<RoomListBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Takes a RoomParam rather than a BaseParam. Apart from that it uses the same unwrap-or-fail
     * handling as getRoomList.
     */
    @Override
    public Disposable getRoomInfo(RoomParam param, CallBack<RoomInfoBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).getRoomInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<RoomInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<RoomInfoBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The observer is typed on RoomSaveResp, not BaseResponse, so the reply itself is the response
     * type. It is handed over whole with no result check.
     */
    @Override
    public Disposable saveRoomInfo(RoomSaveParam param, CallBack<RoomSaveResp> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).saveRoomInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<RoomSaveResp>() {

                    @Override
                    public void onSuccess(RoomSaveResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Uses the same RoomSaveResp reply type as saveRoomInfo, so a copy and a save report their
     * outcome to the caller in the same shape.
     */
    @Override
    public Disposable copyRoomInfo(RoomParam param, CallBack<RoomSaveResp> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).copyRoomInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<RoomSaveResp>() {

                    @Override
                    public void onSuccess(RoomSaveResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Like saveHotel, this forwards the whole BaseResponse. Checking whether the status change
     * took effect is up to the callback.
     */
    @Override
    public Disposable changeRoomStatus(RoomStatusParam param, CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).changeRoomStatus(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Uses the same pass-through handling as changeRoomStatus, with RoomUpdateParam as the form.
     */
    @Override
    public Disposable updateRoom(RoomUpdateParam param, CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).updateRoom(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Resolves a CheckLocationParam to a CityBean. A null city in the reply becomes onFailure
     * instead of a null being passed to onSuccess.
     */
    @Override
    public Disposable checkLocation(CheckLocationParam param, CallBack<CityBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).checkLocation(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CityBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<CityBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Builds the search form field by field into a copy of the caller-supplied map, so the
     * caller's map keeps only its own filters. Any extra keys the caller placed there are sent
     * too, but token and user_id are always overwritten here.
     */
    @Override
    public Disposable searchHotelList(HotelListParam param, HashMap<String, String> params, CallBack<HotelListResp> callBack) {
        // Copying first keeps the caller's map unchanged even though token, user_id and filters
        // are put into params. A null map would throw NullPointerException from the HashMap copy
        // constructor.
        params = new HashMap<>(params);
        params.put("token", VSApplication.getUserToken());
        // user_id is read from VSApplication.getUserId_2(), not from param.
        params.put("user_id", VSApplication.getUserId_2());
        // Each filter is added only when GeneralUtils.isNotNull accepts it, so blank filters are
        // left out of the request instead of being sent as empty values.
        if (GeneralUtils.isNotNull(param.getAdult_no()))
            params.put("adult_no", param.getAdult_no());
        if (GeneralUtils.isNotNull(param.getArea_code()))
            params.put("area_code", param.getArea_code());
        // The children filters are checked one by one, so children_map can be sent without
        // children_no and the other way round.
        if (GeneralUtils.isNotNull(param.getChildren_map()))
            params.put("children_map", param.getChildren_map());
        if (GeneralUtils.isNotNull(param.getChildren_no()))
            params.put("children_no", param.getChildren_no());
        // cityname, countryname and districtname are independent, so a search may carry
        // districtname with no cityname.
        if (GeneralUtils.isNotNull(param.getCityname()))
            params.put("cityname", param.getCityname());
        if (GeneralUtils.isNotNull(param.getCountryname()))
            params.put("countryname", param.getCountryname());
        if (GeneralUtils.isNotNull(param.getDistrictname()))
            params.put("districtname", param.getDistrictname());
        if (GeneralUtils.isNotNull(param.getIc()))
            params.put("ic", param.getIc());
        // in_time and out_time are tested separately, so in_time may be sent without out_time. No
        // order between the two is checked here.
        if (GeneralUtils.isNotNull(param.getIn_time()))
            params.put("in_time", param.getIn_time());
        if (GeneralUtils.isNotNull(param.getOut_time()))
            params.put("out_time", param.getOut_time());
        // lat and lng are also independent: if only one passes isNotNull, only that one is sent.
        if (GeneralUtils.isNotNull(param.getLat()))
            params.put("lat", param.getLat());
        if (GeneralUtils.isNotNull(param.getLng()))
            params.put("lng", param.getLng());
        // key and key_type are added separately, so key can reach the server without key_type.
        if (GeneralUtils.isNotNull(param.getKey()))
            params.put("key", param.getKey());
        if (GeneralUtils.isNotNull(param.getKey_type()))
            params.put("key_type", param.getKey_type());
        if (GeneralUtils.isNotNull(param.getStar()))
            params.put("star", param.getStar());
        // min_price and max_price are copied as strings with no comparison, so a min_price above
        // max_price is passed to the server as given.
        if (GeneralUtils.isNotNull(param.getMin_price()))
            params.put("min_price", param.getMin_price());
        if (GeneralUtils.isNotNull(param.getMax_price()))
            params.put("max_price", param.getMax_price());

        // Example: a caller map holding one key such as sort, and a param with only cityname set,
        // sends sort, token, user_id and cityname, while the caller's map still holds only sort.
        return RetrofitClient.getInstance().create(HotelServer.class).searchHotelList(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<HotelListResp>>() {

                    @Override
                    public void onSuccess(BaseResponse<HotelListResp> baseResponse) {
                        // The HotelListResp is unwrapped. A reply without one becomes onFailure
                        // with the server's code and msg.
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * A null list becomes a failure, but an empty list is a non-null result and reaches onSuccess,
     * so callers must handle zero matches themselves.
     */
    @Override
    public Disposable searchMultiple(MultipleParam param, CallBack<List<MultipleBean>> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).searchMultiple(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<MultipleBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<MultipleBean>> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Takes a HotelDetailParam and returns the unwrapped HotelDetailBean, with the same
     * null-result failure as the other lookups.
     */
    @Override
    public Disposable getHotelDetail(HotelDetailParam param, CallBack<HotelDetailBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).getHotelDetail(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<HotelDetailBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<HotelDetailBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Shares RoomParam with getRoomInfo and copyRoomInfo but calls the getRoomDetail endpoint. A
     * null RoomDetailBean is reported as a failure with the server's code and msg.
     */
    @Override
    public Disposable getRoomDetail(RoomParam param, CallBack<RoomDetailBean> callBack) {
        return RetrofitClient.getInstance().create(HotelServer.class).getRoomDetail(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<RoomDetailBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<RoomDetailBean> baseResponse) {
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
