/*
 * Drives a hotel's room list: it copies a room, switches the status of a batch of rooms, saves
 * edited price and stock for the selected rooms, and checks the business application steps. Room
 * requests go through HotelModel and the step check through VipApplyModel. Each request carries
 * the user token and id from VSApplication and is added to the inherited mCompositeDisposable.
 * Successful room changes show the server message and then call refreshRoomSuccess, and every
 * callback first checks that a view is still attached.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.RoomSaveResp;
import com.calrifen.travel.bean.upload.RoomMapParam;
import com.calrifen.travel.bean.upload.RoomParam;
import com.calrifen.travel.bean.upload.RoomStatusParam;
import com.calrifen.travel.bean.upload.RoomUpdateParam;
import com.calrifen.travel.contract.HotelRoomContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表 presenter
 */
public class HotelRoomPresenter extends BasePresenter<HotelRoomContract.View> implements
        HotelRoomContract.Presenter {

    /*****************************************************参数*******************************************************/
    private HotelModel mHotelModel;
    /**
     * Used only by checkBusStep; all room requests go through mHotelModel.
     */
    private VipApplyModel mVipApplyModel;

    /*****************************************************构造*******************************************************/
    public HotelRoomPresenter(HotelRoomContract.View v) {
        attachView(v);
        mHotelModel = new HotelModel();
        mVipApplyModel = new VipApplyModel();
    }

    /*****************************************************公开函数*******************************************************/

    @Override
    public void copyRoom(String room_id) {
        RoomParam roomParam = new RoomParam();
        roomParam.setUser_id(VSApplication.getUserId_2());
        roomParam.setToken(VSApplication.getUserToken());
        roomParam.setRoom_id(room_id);
        // The copy is made from room_id alone; the room id in the response is not used here, the
        // view is told to refresh instead.
        Disposable disposable = mHotelModel.copyRoomInfo(roomParam, new CallBack<RoomSaveResp>() {
            @Override
            public void onSuccess(RoomSaveResp response) {
                if (isViewAttached()) {
                    getView().showMessage(response.getMsg());
                    //刷新页面
                    getView().refreshRoomSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void changeRoomStatus(List<RoomInfoBean> beans, int type, int flag) {
        // An empty batch sends nothing and shows no message.
        if (GeneralUtils.isNull(beans)) {
            return;
        }

        //type 为 1 时，任一房间状态为 0 或 flag 为 0 则不处理
        if (type == 1) {
            // With type 1, every room must have a status other than 0 and flag must be non-zero.
            // For example, three rooms with statuses 1, 1, 0 fail the check and only the hint is
            // shown. Any other type value skips this check entirely.
            boolean isAllOnSale = true;
            for (RoomInfoBean bean : beans) {
                if (bean.getStatus() == 0) {
                    isAllOnSale = false;
                }
            }
            if (!isAllOnSale || flag == 0) {
                if (isViewAttached()) {
                    getView().showMessage(R.string.hotel_room_in_sale_no);
                }
                return;
            }
        }

        //获取房间 id
        List<String> room_ids = new ArrayList<>();
        for (RoomInfoBean bean : beans) {
            room_ids.add(bean.getRoom_id());
        }

        //处理入参
        RoomStatusParam roomParam = new RoomStatusParam();
        roomParam.setToken(VSApplication.getUserToken());
        roomParam.setUser_id(VSApplication.getUserId_2());
        roomParam.setType(type);
        // Ids are joined with the list's own separator and, unlike the other joins in these
        // presenters, the spaces are kept: ids 12 and 15 give "12, 15".
        roomParam.setRoom_ids(room_ids.toString().replace("[", "").replace("]", ""));
        Disposable disposable = mHotelModel.changeRoomStatus(roomParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().showMessage(response.getMsg());
                    getView().refreshRoomSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // Code 2001 is routed to updateVip with the server message instead of a plain
                    // message; every other code just shows the message.
                    if (code == 2001) {//没权限
                        getView().updateVip(msg);
                    } else {
                        getView().showMessage(msg);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void updateRoom(List<RoomInfoBean> beans) {
        //得到选择的房间数据
        List<RoomMapParam> maps = new ArrayList<>();
        // Only rooms flagged as selected are collected. Each one becomes a room_id, price and
        // stock entry, with stock turned into its text form.
        for (RoomInfoBean bean : beans) {
            if (bean.isSelect()) {
                RoomMapParam param = new RoomMapParam();
                param.setRoom_id(bean.getRoom_id());
                param.setPrice(bean.getPrice());
                param.setStock(String.valueOf(bean.getStock()));
                maps.add(param);
            }
        }
        // With nothing selected the call ends silently, without a message.
        if (GeneralUtils.isNull(maps)) {
            return;
        }

        //处理入参
        RoomUpdateParam roomParam = new RoomUpdateParam();
        roomParam.setToken(VSApplication.getUserToken());
        roomParam.setUser_id(VSApplication.getUserId_2());
        // The entries go as a list, not as a joined string as in changeRoomStatus.
        roomParam.setRoom_map(maps);
        Disposable disposable = mHotelModel.updateRoom(roomParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().showMessage(response.getMsg());
                    getView().refreshRoomSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkBusStep() {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        // Errors are ignored: onFailure is empty, so the view gets no call when the check fails.
        Disposable disposable = mVipApplyModel.checkBusStep(baseParam, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> response) {
                // A null result also leaves the view uncalled.
                if (response.getResult() != null && isViewAttached()) {
                    // Starts as an empty bean, so the view still gets a non-null step1Bean when no
                    // step is "1". If several steps are "1", the last one in the list wins.
                    CheckBusBean step1Bean = new CheckBusBean();
                    List<CheckBusBean> steps = response.getResult().getSteps();
                    for (CheckBusBean step : steps) {
                        if (step.getStep().equals("1")) {
                            step1Bean = step;
                        }
                    }
                    getView().checkBusSuccess(response.getResult(), step1Bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
