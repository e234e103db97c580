/*
 * Backs the main hotel search screen. It loads hotel list pages with their filter conditions,
 * turns a device location fix into a city record, and stores a chosen city as the last domestic or
 * abroad city. List and location requests go through a shared HotelModel, and their Disposables
 * join the inherited composite. City history is written at once to shared preferences as JSON.
 * View callbacks run only while a view is attached.
 */
package com.calrifen.travel.presenter;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.response.HotelListResp;
import com.calrifen.travel.bean.upload.CheckLocationParam;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefCity;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.HotelContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelPresenter extends BasePresenter<HotelContract.View> implements HotelContract.Presenter  {

    private HotelModel mHotelModel;

    public HotelPresenter(HotelContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * Here type itself is sent as the page value. When first is true, the sort options are
     * refreshed and the price and star choices are reset. When sort is true, the distance and
     * filter options are refreshed from the response conditions. Both flags may be true together.
     */
    @Override
    public void getHotelList(HotelListParam param, HashMap<String, String> map, int type,boolean first,boolean sort) {
        map.put("page", String.valueOf(type));
        Disposable disposable = mHotelModel.searchHotelList(param,map, new CallBack<HotelListResp>() {
            @Override
            public void onSuccess(HotelListResp response) {
                if(isViewAttached()){
                    getView().showHotelList(response.getList(),response.getCurpage(),response.getMore_page(),first);
                    if (first){
                        getView().showSort(response.getCondition().getOrder());
                        getView().resetPriceStar();
                    }
                    if (sort){
                        getView().showDistance(response.getCondition().getPosition());
                        getView().showFilter(response.getCondition().getFilter());
                    }
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the error message is shown along with an empty list, current page 0
                // and more_page 1, still tagged with first.
                if(isViewAttached()){
                    getView().showMessage(msg);
                    getView().showHotelList(new ArrayList<>(),0,1,first);
                }

            }
        });
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void checkLocation(AMapLocation aMapLocation) {
        CheckLocationParam param = new CheckLocationParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setCity(aMapLocation.getCity());
        param.setCountry(aMapLocation.getCountry());
        param.setDistrict(aMapLocation.getDistrict());
        param.setLat(String.valueOf(aMapLocation.getLatitude()));
        param.setLng(String.valueOf(aMapLocation.getLongitude()));
        Disposable disposable = mHotelModel.checkLocation(param, new CallBack<CityBean>() {
            @Override
            public void onSuccess(CityBean cityBean) {
                if(cityBean != null && isViewAttached()){
                    cityBean.setCountry(aMapLocation.getCountry());
                    // ic is 1 when the located country name contains 中国 and 0 otherwise, including
                    // when the country is empty. saveHistoryCity uses this flag to pick its
                    // storage key.
                    cityBean.setIc(GeneralUtils.isNotNull(aMapLocation.getCountry()) && aMapLocation.getCountry().contains("中国")?1:0);
                    getView().showCity(cityBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Cities without an area code are not stored. The bean is turned into JSON by GsonHelper and
     * replaces the earlier entry under one of two keys: the domestic key when ic is 1, the abroad
     * key when ic is 0. Any other ic value stores nothing.
     */
    @Override
    public void saveHistoryCity(CityBean cityBean) {
        if(GeneralUtils.isNotNull(cityBean.getArea_code())){
            SharedPrefCity pref = SharedPrefManager.getInstance().getSharedPrefCity();
            if (cityBean.getIc() == 1)
                pref.saveString("history_hotel_city_zh", GsonHelper.toJson(cityBean));
            else if (cityBean.getIc() ==0 )
                pref.saveString("history_hotel_city_abroad", GsonHelper.toJson(cityBean));
        }
    }
}
