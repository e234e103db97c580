/*
 * Submits the hotel reservation-policy form as a HotelSaveParam through HotelModel.saveHotel, with
 * no local checks. The form holds check-in and check-out times, policy text, bed and extra
 * charges, and pet and foreign-guest settings. The view is told of success only when the response
 * code equals RetrofitClient.SUCCESS. Server errors are shown as messages.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.HotelSaveParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.HotelReserveContract;
import com.calrifen.travel.model.HotelModel;

import io.reactivex.disposables.Disposable;

public class HotelReservePresenter extends BasePresenter<HotelReserveContract.View> implements HotelReserveContract.Presenter  {

    private HotelModel mHotelModel;

    public HotelReservePresenter(HotelReserveContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * Values go to the server as given. date is stored as bed_charge and fee as extra_charge, so
     * the parameter names do not match the fields they fill.
     */
    @Override
    public void saveHotelInfo(String start, String end, String url, String date, String fee, String pet, String accept_foreign_guest) {
        HotelSaveParam param = new HotelSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setCheck_in_time(start);
        param.setCheck_out_time(end);
        param.setHotel_policy(url);
        param.setBed_charge(date);
        param.setExtra_charge(fee);
        param.setPets(pet);
        param.setForeign_guests(accept_foreign_guest);

        Disposable disposable = mHotelModel.saveHotel(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(isViewAttached() && response.getCode() == RetrofitClient.SUCCESS){
                    getView().saveHotelSuccess();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
