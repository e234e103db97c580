/*
 * Prepares the hotel search screen: it picks the starting city, remembers the chosen city and
 * builds the list query. getHistoryCity reads the last city saved for domestic (type 1) or abroad
 * (type 0) searches from SharedPrefCity, and saveHistoryCity writes the same two keys as JSON, so
 * the key names must stay in step. When no city is saved, checkLocation sends a location inside
 * China to the server for a city lookup; any other location gets a fixed default city.
 * getSearchParam collects the filters into a HotelListParam and hands it to the view to open the
 * hotel list.
 */
package com.calrifen.travel.presenter;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.upload.CheckLocationParam;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefCity;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.HotelSearchContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取缓存城市 presenter
 */
public class HotelSearchPresenter extends BasePresenter<HotelSearchContract.View> implements
        HotelSearchContract.Presenter {

    /*****************************************************参数*******************************************************/
    private HotelModel mHotelModel;

    /*****************************************************构造*******************************************************/
    public HotelSearchPresenter(HotelSearchContract.View v) {
        attachView(v);
        mHotelModel = new HotelModel();
    }

    /*****************************************************公开函数*******************************************************/
    @Override
    public void getHistoryCity(int type, AMapLocation location) {
        // Stays null for any type other than 1 or 0, so nothing is read from storage.
        String saveCity = null;
        SharedPrefCity sharedPrefCity = SharedPrefManager.getInstance().getSharedPrefCity();
        if (type == 1) {
            saveCity = sharedPrefCity.getString("history_hotel_city_zh", "");
        } else if (type == 0) {
            saveCity = sharedPrefCity.getString("history_hotel_city_abroad", "");
        }

        if (GeneralUtils.isNotNull(saveCity)) {
            // A saved city is shown with false as the second argument, while cities found by
            // location and the default city are shown with true.
            CityBean cityBean = GsonHelper.toType(saveCity, CityBean.class);
            if (cityBean != null && isViewAttached()) {
                getView().showCity(cityBean, false);
            }
        }

        //如果为空，检验定位数据是否符合
        if (GeneralUtils.isNull(saveCity)) {
            if (location != null) {
                checkLocation(location, type);
            }
        }

        //如果首页没给定位数据，则本页定位
        if (location == null && isViewAttached()) {
            getView().startLocation();
        }
    }

    @Override
    public void checkLocation(AMapLocation location, int ic) {
        //符合条件
        if (GeneralUtils.isNotNull(location.getCountry()) && location.getCountry().contains("中国") && ic == 1) {
            //入参
            CheckLocationParam checkLocation = new CheckLocationParam();
            checkLocation.setUser_id(VSApplication.getUserId_2());
            checkLocation.setToken(VSApplication.getUserToken());
            checkLocation.setCity(location.getCity());
            checkLocation.setCountry(location.getCountry());
            checkLocation.setDistrict(location.getDistrict());
            checkLocation.setLat(String.valueOf(location.getLatitude()));
            checkLocation.setLng(String.valueOf(location.getLongitude()));

            //获取
            Disposable disposable = mHotelModel.checkLocation(checkLocation, new CallBack<CityBean>() {
                @Override
                public void onSuccess(CityBean cityBean) {
                    if (cityBean != null && isViewAttached()) {
                        //国家/纬度/经度
                        cityBean.setCountry(location.getCountry());
                        cityBean.setLat(String.valueOf(location.getLatitude()));
                        cityBean.setLng(String.valueOf(location.getLongitude()));

                        cityBean.setIc(GeneralUtils.isNotNull(location.getCountry()) && location.getCountry().contains("中国") ? 1 : 0);
                        getView().showCity(cityBean, true);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
            mCompositeDisposable.add(disposable);

        } else {
            //默认曼谷
            CityBean cityBean = new CityBean();
            cityBean.setCity_name("曼谷");
            cityBean.setName_en("Bangkok");
            cityBean.setCountry("泰国");
            cityBean.setCountry_en("Thailand");
            cityBean.setInitial("M");//首字母
            cityBean.setArea_code("2448");//地区编号
            cityBean.setIc(0);
            //给出默认
            if (isViewAttached()) {
                getView().showCity(cityBean, true);
            }
        }
    }

    @Override
    public void saveHistoryCity(CityBean cityBean) {
        // Cities without an area code are not saved, and a city whose ic is neither 1 nor 0 is
        // dropped as well.
        if (GeneralUtils.isNotNull(cityBean.getArea_code())) {
            SharedPrefCity sharedPrefCity = SharedPrefManager.getInstance().getSharedPrefCity();
            if (cityBean.getIc() == 1) {
                sharedPrefCity.saveString("history_hotel_city_zh", GsonHelper.toJson(cityBean));
            } else if (cityBean.getIc() == 0) {
                sharedPrefCity.saveString("history_hotel_city_abroad", GsonHelper.toJson(cityBean));
            }
        }
    }

    @Override
    public void getSearchParam(CityBean cityBean, AMapLocation location, int type, List<OptionBean> starBeans, int min_price, int max_price, long in_time, long out_time, String adultNo, String childrenNo, String childrenMap) {
        HotelListParam hotelListParam = new HotelListParam();
        // area_code is only set when present, and the location fields only when a location is
        // given, so either group may be left unset.
        if (GeneralUtils.isNotNull(cityBean.getArea_code())) {
            hotelListParam.setArea_code(cityBean.getArea_code());
        }
        if (location != null) {
            hotelListParam.setLat(String.valueOf(location.getLatitude()));
            hotelListParam.setLng(String.valueOf(location.getLongitude()));
            hotelListParam.setCountryname(location.getCountry());
            hotelListParam.setCityname(location.getCity());
            hotelListParam.setDistrictname(location.getDistrict());
        }
        hotelListParam.setIc(String.valueOf(type));
        List<String> stars = new ArrayList<>();
        // Checked star options are joined by key with no brackets or spaces: keys 4 and 5 give
        // "4,5", and none checked gives an empty string.
        for (OptionBean bean : starBeans) {
            if (bean.getChecked() == 1) {
                stars.add(bean.getKey());
            }
        }
        hotelListParam.setStar(stars.toString().replace("[", "").replace("]", "").replace(" ", ""));
        hotelListParam.setMin_price(String.valueOf(min_price));
        // A max_price of exactly 2000 is sent as "max", any other value as its number, for example
        // 1500 as "1500".
        hotelListParam.setMax_price(max_price == 2000 ? "max" : String.valueOf(max_price));
        // Integer division by 1000 drops the last three digits, so 90500 is sent as "90".
        hotelListParam.setIn_time(String.valueOf(in_time / 1000));
        hotelListParam.setOut_time(String.valueOf(out_time / 1000));
        //国外才有的选项
        if (type == 0) {//国外
            hotelListParam.setAdult_no(adultNo);
            hotelListParam.setChildren_no(childrenNo);
            if (GeneralUtils.isNotNull(childrenMap)) {
                hotelListParam.setChildren_map(childrenMap);
            }
        }

        //跳转到酒店列表
        if (isViewAttached()) {
            getView().startSearchHotel(hotelListParam);
        }
    }

}
