/*
 * Presenter for the hotel creation form. checkRequired validates the entered fields and reports
 * either the first missing one or success to the HotelCreateContract.View. saveHotelInfo packs
 * every field into a HotelSaveParam and posts it through HotelModel, and getHotelInfo loads the
 * user's existing hotel for display. Both requests take the token and user id from VSApplication,
 * and each request's Disposable joins mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.upload.HotelSaveParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.HotelCreateContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class HotelCreatePresenter extends BasePresenter<HotelCreateContract.View>
        implements HotelCreateContract.Presenter {

    private HotelModel mHotelModel;

    public HotelCreatePresenter(HotelCreateContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    @Override
    public void checkRequired(String name, String longitude, String latitude,
                              String country, String province, String city, String district,
                              String address, boolean next) {

        // With next set, fields are checked in form order (name, coordinates, country, province,
        // city, district, address), and the first empty one shows its tip and ends the call. For
        // example, a name with an empty longitude shows only the GPS tip. Without next, only the
        // name is required.
        if(next){
            if(GeneralUtils.isNull(name)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_name_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(longitude) || GeneralUtils.isNull(latitude)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_gps_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(country)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_country_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(province)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_province_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(city)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_city_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(district)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_district_tips);
                }
                return;
            }

            if(GeneralUtils.isNull(address)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_address_tips);
                }
                return;
            }
        } else {
            if(GeneralUtils.isNull(name)){
                if(isViewAttached()){
                    getView().showMessage(R.string.hotel_create_name_tips);
                }
                return;
            }
        }

        if(isViewAttached()){
            // Reached only when every required field passed; next is handed back unchanged.
            getView().checkSuccess(next);
        }
    }

    @Override
    public void saveHotelInfo(String name, String photo, String type, String intro, String min, String max,
                              String child, String child_age, String rooms, String longitude, String latitude,
                              String country, String province, String city, String district, String address,
                              String en, boolean next) {
        HotelSaveParam param = new HotelSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());

        param.setName(name);
        // Strips brackets and spaces from the photo list text, so "[a.jpg, b.jpg]" becomes
        // "a.jpg,b.jpg"; spaces inside a file name are removed too.
        param.setPics(photo.replace("[", "").replace("]", "").replace(" ", ""));
        param.setHotel_type(type);
        // The intro goes to the ic field; min, max, child and child_age fill the children age
        // range, the free-children flag and the minimum age.
        param.setIc(intro);
        param.setChildren_age_from(min);
        param.setChildren_age_to(max);
        param.setIs_children_free(child);
        param.setMin_age(child_age);
        param.setRooms(rooms);
        param.setLng(longitude);
        param.setLat(latitude);
        param.setCountry(country);
        param.setProvince(province);
        param.setCity(city);
        param.setDistrict(district);
        param.setAddress(address);
        param.setName_en(en);

        Disposable disposable = mHotelModel.saveHotel(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // RetrofitObserver sends a reply without code 1 to onFailure, which shows its message.
                if(isViewAttached() && result.getCode() == RetrofitClient.SUCCESS){
                    // The view gets the same next flag the save was started with.
                    getView().saveHotelSuccess(next);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                if(isViewAttached()){
                    // The failure message is shown as received.
                    getView().showMessage(msg);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getHotelInfo() {
        BaseParam param = new BaseParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        Disposable disposable = mHotelModel.getHotelInfo(param, new CallBack<HotelInfoBean>() {
            @Override
            public void onSuccess(HotelInfoBean result) {
                if(isViewAttached()){
                    getView().showHotelInfo(result);
                }
            }

            // A failed load leaves the form as it is, with no message.
            @Override
            public void onFailure(int error, String msg) {

            }
        });

        mCompositeDisposable.add(disposable);
    }
}
