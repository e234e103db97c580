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
     * @param p_id
     * @param callBack
     */
    void getCity(String tag,String type,  String p_id, CallBack<BaseResponse<GetBusinessCityBean>> callBack);

    /**
     * 搜索区域
     * @param tag
     * @param type
     * @param callBack
     * @param key
     */
    void searchArea(String tag, String type, String key, CallBack<BaseResponse<List<AreaBean>>> callBack);
}
