/*
 * Builds and sends the requests for one hotel room's edit screen: getRoomInfo loads a room by id
 * and hands it to the view, and saveRoomInfo checks the required fields, packs every field into a
 * RoomSaveParam and submits it. Each request carries the user token and user id read from
 * VSApplication. Every callback first checks isViewAttached, because results can arrive after the
 * screen has gone. The Disposable returned by each call is added to the inherited
 * mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.response.RoomSaveResp;
import com.calrifen.travel.bean.upload.RoomParam;
import com.calrifen.travel.bean.upload.RoomSaveParam;
import com.calrifen.travel.contract.HotelRoomCreateContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建房间 presenter
 */
public class HotelRoomCreatePresenter extends BasePresenter<HotelRoomCreateContract.View> implements
        HotelRoomCreateContract.Presenter {

    /*****************************************************参数*******************************************************/
    private HotelModel mHotelModel;

    /*****************************************************构造*******************************************************/
    public HotelRoomCreatePresenter(HotelRoomCreateContract.View v) {
        // The view is attached before any request is made, so the callbacks of getRoomInfo and
        // saveRoomInfo can reach it.
        attachView(v);
        mHotelModel = new HotelModel();
    }

    /*****************************************************公开函数*******************************************************/
    @Override
    public void getRoomInfo(String roomId) {
        RoomParam roomParam = new RoomParam();
        roomParam.setToken(VSApplication.getUserToken());
        roomParam.setUser_id(VSApplication.getUserId_2());
        roomParam.setRoom_id(roomId);
        // On success the whole RoomInfoBean goes to showRoomInfo; on failure only the message text
        // is shown and the code is ignored.
        Disposable disposable = mHotelModel.getRoomInfo(roomParam, new CallBack<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean response) {
                if (isViewAttached()) {
                    getView().showRoomInfo(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        // Kept with the presenter's other subscriptions so it can be disposed together with them.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveRoomInfo(String room_id, String name, String pic, String max_occupancy, String area, String floor, String price, String stock, String bed_type, String bed_size, List<OptionBean> services, String internet, String window_type, String breakfast) {
        // Required fields are checked in a fixed order: name, max_occupancy, price, stock,
        // bed_type. The first empty one shows its hint string and ends the call; area, floor,
        // bed_size, pic and the options are not checked here.
        if (GeneralUtils.isNull(name) && isViewAttached()) {
            getView().showMessage(R.string.hotel_room_name_tips);
            return;
        }
        if (GeneralUtils.isNull(max_occupancy) && isViewAttached()) {
            getView().showMessage(R.string.hotel_room_num_tips);
            return;
        }
        if (GeneralUtils.isNull(price) && isViewAttached()) {
            getView().showMessage(R.string.hotel_room_price_tips);
            return;
        }
        if (GeneralUtils.isNull(stock) && isViewAttached()) {
            getView().showMessage(R.string.hotel_room_stock_tips);
            return;
        }
        if (GeneralUtils.isNull(bed_type) && isViewAttached()) {
            getView().showMessage(R.string.hotel_room_bed_tips);
            return;
        }

        //入参
        RoomSaveParam roomParam = new RoomSaveParam();
        roomParam.setToken(VSApplication.getUserToken());
        roomParam.setUser_id(VSApplication.getUserId_2());
        roomParam.setRoom_id(room_id);
        roomParam.setName(name);
        // Brackets and every space are stripped from pic, so "[a.jpg, b.jpg]" becomes
        // "a.jpg,b.jpg".
        roomParam.setPics(pic.replace("[", "").replace("]", "").replace(" ", ""));
        roomParam.setMax_occupancy(max_occupancy);
        roomParam.setArea(area);
        roomParam.setFloor(floor);
        roomParam.setPrice(price);
        roomParam.setStock(stock);
        roomParam.setBed_type(bed_type);
        roomParam.setBed_size(bed_size);
        // Only options with checked == 1 are sent, by name, joined by commas with no spaces:
        // checked names WiFi and Parking give "[WiFi, Parking]" and then "WiFi,Parking". When none
        // are checked the field is an empty string, and when GeneralUtils.isNotNull rejects
        // services the field is left unset.
        if (GeneralUtils.isNotNull(services)) {
            List<String> strs = new ArrayList<>();
            for (OptionBean bean : services) {
                if (bean.getChecked() == 1) {
                    strs.add(bean.getName());
                }
            }
            roomParam.setService(strs.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }
        roomParam.setInternet(internet);
        roomParam.setWindow_type(window_type);
        roomParam.setBreakfast(breakfast);
        // On success the server message is shown first, then saveRoomSuccess receives the room id
        // taken from the response rather than the room_id argument.
        Disposable disposable = mHotelModel.saveRoomInfo(roomParam, new CallBack<RoomSaveResp>() {
            @Override
            public void onSuccess(RoomSaveResp response) {
                if (isViewAttached()) {
                    getView().showMessage(response.getMsg());
                    getView().saveRoomSuccess(response.getRoom_id());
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

}
