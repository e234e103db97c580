/*
 * Drives a hotel map screen by fetching paged hotel lists and turning a reverse-geocoded point
 * into a city record, handing each result to the attached view. Both requests go through one
 * HotelModel created with the presenter. Their Disposables are added to the inherited
 * mCompositeDisposable, so they can be disposed together with the presenter. Results reach the
 * view only while it is still attached.
 */
package com.calrifen.travel.presenter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.response.HotelListResp;
import com.calrifen.travel.bean.upload.CheckLocationParam;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.contract.HotelMapContract;
import com.calrifen.travel.model.HotelModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HotelMapPresenter extends BasePresenter<HotelMapContract.View> implements HotelMapContract.Presenter  {

    /**
     * Created once in the constructor and shared by both requests; it holds no per-request state
     * here.
     */
    private HotelModel mHotelModel;

    public HotelMapPresenter(HotelMapContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * Puts the page key into the caller's map before the request, so that map is changed and any
     * earlier page value is overwritten. A type of 0 always sends page "0" whatever curpage is;
     * any other type sends curpage, so type 1 with curpage 3 sends "3". The first flag goes to the
     * view unchanged.
     */
    @Override
    public void getHotelList(HotelListParam param, HashMap<String, String> map, int curpage, int type, boolean first) {
        map.put("page", type == 0 ? "0":String.valueOf(curpage));
        Disposable disposable = mHotelModel.searchHotelList(param,map, new CallBack<HotelListResp>() {
            @Override
            public void onSuccess(HotelListResp response) {
                if(isViewAttached()){
                    getView().showHotelList(response.getList(),response.getCurpage(),response.getMore_page(),first);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);

    }

    /**
     * Builds the request from the current user's id and token, the address's city, country and
     * district, and the coordinates as decimal strings.
     */
    @Override
    public void checkLocation(RegeocodeAddress regeocodeAddress, LatLonPoint latLonPoint) {
        CheckLocationParam param = new CheckLocationParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setCity(regeocodeAddress.getCity());
        param.setCountry(regeocodeAddress.getCountry());
        param.setDistrict(regeocodeAddress.getDistrict());
        param.setLat(String.valueOf(latLonPoint.getLatitude()));
        param.setLng(String.valueOf(latLonPoint.getLongitude()));
        Disposable disposable = mHotelModel.checkLocation(param, new CallBack<CityBean>() {
            @Override
            public void onSuccess(CityBean cityBean) {
                // A null body is dropped. Otherwise the country and coordinates from this call's
                // inputs are written onto the returned bean, so the view gets the same point that
                // was queried.
                if(cityBean != null && isViewAttached()){
                    cityBean.setCountry(regeocodeAddress.getCountry());
                    cityBean.setLat(String.valueOf(latLonPoint.getLatitude()));
                    cityBean.setLng(String.valueOf(latLonPoint.getLongitude()));
                    getView().checkCity(cityBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
