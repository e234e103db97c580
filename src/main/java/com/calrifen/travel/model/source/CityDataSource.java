/*
 * Declares place lookups: cities by type and parent id, areas, airports and hotel cities, searches
 * over airports, hotel cities and areas, and a scope query. Each returns a Disposable and delivers
 * through a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.GetAreaBean;
import com.calrifen.travel.bean.bean.GetCityBean;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.bean.upload.HotelCityParam;
import com.calrifen.travel.bean.upload.ScopeParam;
import com.calrifen.travel.bean.upload.SearchCityParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * getCity, getArea and searchArea wrap their results in BaseResponse. The airport, hotel-city and
 * scope methods deliver a CityResp or a list directly. searchAirport and searchHotelCity share
 * SearchCityParam, and both yield a List of CityBean.
 */
public interface CityDataSource {

    //获取城市
    Disposable getCity(String type, String pId, CallBack<BaseResponse<GetCityBean>> callBack);

    //获取地区
    Disposable getArea(CallBack<BaseResponse<List<GetAreaBean>>> callBack);

    //获取机场List
    Disposable getAirport(BaseParam param, CallBack<CityResp> callBack);

    //搜索机场
    Disposable searchAirport(SearchCityParam param, CallBack<List<CityBean>> callBack);

    //获取酒店城市
    Disposable getHotelCity(HotelCityParam param, CallBack<CityResp> callBack);

    //搜索酒店城市
    Disposable searchHotelCity(SearchCityParam param, CallBack<List<CityBean>> callBack);

    //搜索地区
    Disposable searchArea(String search_text, String province_lang, String api_lang_key, CallBack<BaseResponse<List<AreaBean>>> callBack);

    //获取范围
    Disposable getScope(ScopeParam param, CallBack<List<GetAreaBean>> callBack);

}
