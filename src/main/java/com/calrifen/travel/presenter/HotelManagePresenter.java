/*
 * Presenter for the hotel management screen: getRoomList loads the user's hotel and rooms through
 * HotelModel and shows both on the HotelManageContract.View.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.RoomListBean;
import com.calrifen.travel.contract.HotelManageContract;
import com.calrifen.travel.model.HotelModel;

import io.reactivex.disposables.Disposable;

public class HotelManagePresenter extends BasePresenter<HotelManageContract.View>
        implements HotelManageContract.Presenter {

    private HotelModel mHotelModel;

    public HotelManagePresenter(HotelManageContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    @Override
    public void getRoomList(int showPosition) {
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        // The token and user id come from VSApplication; failures are ignored.
        Disposable disposable = mHotelModel.getRoomList(param, new CallBack<RoomListBean>() {
            @Override
            public void onSuccess(RoomListBean result) {
                if(isViewAttached()){
                    // The hotel is shown before the rooms. getHotel() must be non-null, since its
                    // status goes to showRoom along with the caller's showPosition, which is
                    // passed through unchanged.
                    getView().showHotel(result.getHotel());
                    getView().showRoom(result.getRoom(),
                            result.getHotel().getStatus(), showPosition);
                }
            }

            @Override
            public void onFailure(int error, String msg) {

            }
        });

        mCompositeDisposable.add(disposable);
    }
}
