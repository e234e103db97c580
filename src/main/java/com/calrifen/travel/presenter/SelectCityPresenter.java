/*
 * Loads airport and hotel city lists and runs key searches against each, sending results to the
 * attached view. Hotel cities are cached in city shared preferences. The stored check time is sent
 * with each request, and a successful reply replaces both the check time and the saved response
 * JSON, which is read back for failure code 1003. Airport failures and all search failures are
 * ignored, so the view is not told about them.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.bean.upload.HotelCityParam;
import com.calrifen.travel.bean.upload.SearchCityParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefCity;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.SelectCityContract;
import com.calrifen.travel.model.CityModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityContract.View> implements SelectCityContract.Presenter {
    private CityModel mCityModel;

    public SelectCityPresenter(SelectCityContract.View view){
        attachView(view);
        mCityModel = new CityModel();
    }
    @Override
    public void getAirport() {
        // The airport list request carries only the user id and token, and the whole response goes
        // to showCity.
        BaseParam param = new BaseParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        Disposable disposable = mCityModel.getAirport(param, new CallBack<CityResp>() {
            @Override
            public void onSuccess(CityResp bean) {
                if (isViewAttached())
                    getView().showCity(bean);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void searchAirport(String key) {
        // The key is sent as typed with the token and user id, and the matched cities go to
        // showSearchCity.
        SearchCityParam param = new SearchCityParam();
        param.setKey(key);
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mCityModel.searchAirport(param, new CallBack<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> bean) {
                if (isViewAttached())
                    getView().showSearchCity(bean);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getHotelCity() {
        // The check time defaults to "0" when nothing was saved yet, so the first request sends
        // "0".
        String checkTime = SharedPrefManager.getInstance().getSharedPrefCity().getString("hotel_city_check_time", "0");
        HotelCityParam param = new HotelCityParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setCheck_time(checkTime);
        Disposable disposable = mCityModel.getHotelCity(param, new CallBack<CityResp>() {
            @Override
            public void onSuccess(CityResp bean) {
                // The cache is written only while the view is attached, so a reply that arrives
                // after detaching is neither shown nor saved.
                if (isViewAttached()) {
                    getView().showCity(bean);
                    //保存酒店城市到本地
                    SharedPrefCity share = SharedPrefManager.getInstance().getSharedPrefCity();
                    share.saveString("hotel_city_check_time", bean.getCheck_time());
                    share.saveString("hotel_city", GsonHelper.toJson(bean));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only code 1003 falls back to the saved response, and if parsing gives null
                // nothing is shown. Every other code does nothing.
                if (code == 1003) {
                    //显示本地保存的城市列表
                    String jsonStr = SharedPrefManager.getInstance().getSharedPrefCity().getString("hotel_city", "");
                    CityResp respBean = GsonHelper.toType(jsonStr, CityResp.class);
                    if (respBean != null && isViewAttached())
                        getView().showCity(respBean);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void searchHotelCity(String key) {
        // Same flow as searchAirport, but sent to the model's hotel city search.
        SearchCityParam param = new SearchCityParam();
        param.setKey(key);
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mCityModel.searchHotelCity(param, new CallBack<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> bean) {
                if (isViewAttached())
                    getView().showSearchCity(bean);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
