package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.GetAreaBean;
import com.calrifen.travel.bean.GetBusinessCityBean;

import java.util.List;

/**
 * Data source for choosing a city: areas, cities within an area, and area search.
 */
public interface ExploreCityDataSource {

    /**
     * 获取区域
     * @param tag
     * @param callBack
     */
    void getArea(String tag, CallBack<BaseResponse<List<GetAreaBean>>> callBack);

    /**
     * 获取城市
     * @param tag
     * @param areaId
     * @param callBack
     */
    void getCity(String tag,String sort,  String areaId, CallBack<BaseResponse<GetBusinessCityBean>> callBack);

    /**
     * 搜索区域
     * @param tag
     * @param areaId
     * @param callBack
     * @param areaName
     */
    void searchArea(String tag, String areaId, String areaName, CallBack<BaseResponse<List<AreaBean>>> callBack);
}
