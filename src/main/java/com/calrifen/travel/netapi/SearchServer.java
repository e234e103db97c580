/*
 * Declares the search and location-lookup endpoints as a Retrofit service. Every method posts a
 * form-encoded map of string fields to a relative path and returns an RxJava Observable of the
 * decoded BaseResponse envelope, so the request is sent only when a caller subscribes. Callers
 * build the parameter map themselves, because the interface adds no defaults. The endpoints cover
 * full search, area and city lists for pickers, fuzzy city lookup, user search and exploration.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.GetAreaBean;
import com.calrifen.travel.bean.bean.GetCityBean;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.bean.response.SearchResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Some paths are shared by methods that decode different payloads: doSearch and doSearchPersonal
 * both post to dosearchv12, and searchUser and doSearchMore both post to getusers. The caller must
 * therefore send the parameters that make the server answer in the shape the chosen method
 * expects, such as search_for=post for the personal variant. getArea and getScope decode the same
 * list type, as do searchAirport and searchHotelCity, and getAirport and getHotelCity share
 * CityResp, so one picker can read either source. Retrofit rejects a null key or value in a
 * FieldMap.
 */
public interface SearchServer {

    /**
     * 搜索
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("dosearchv12")
    Observable<BaseResponse<SearchResp>> doSearch(@FieldMap Map<String, String> params);

    /**
     * 个人空间搜索
     * search_for=post
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("dosearchv12")
    Observable<BaseResponse<List<SearchBean<SearchResultBean>>>> doSearchPersonal(@FieldMap Map<String, String> params);

    /**
     * 获取首页地理列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("arealist")
    Observable<BaseResponse<List<GetAreaBean>>> getArea(@FieldMap Map<String, String> params);

    /**
     * 获取二级地理列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("subarealist")
    Observable<BaseResponse<GetCityBean>> getCity(@FieldMap Map<String, String> params);

    /**
     * 获取英文航空站城市列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("airportlist")
    Observable<BaseResponse<CityResp>> getAirport(@FieldMap Map<String, String> params);

    /**
     * 获取英文酒店城市列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("hotelarealist")
    Observable<BaseResponse<CityResp>> getHotelCity(@FieldMap Map<String, String> params);

    /*--------------------------------------------- 浦发 -----------------------------------------------------------------*/

    /**
     * 获取浦发区域列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("pbscope")
    Observable<BaseResponse<List<GetAreaBean>>> getScope(@FieldMap Map<String, String> params);

    /*--------------------------------------------- 页面搜索 -----------------------------------------------------------------*/

    /**
     * 搜索区域
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("searcharea")
    Observable<BaseResponse<List<AreaBean>>> searchArea(@FieldMap Map<String, String> params);

    /**
     * 通过英文模糊搜索航空站城市
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("searchairport")
    Observable<BaseResponse<List<CityBean>>> searchAirport(@FieldMap Map<String, String> params);

    /**
     * 通过英文模糊搜索酒店城市
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("searchhotelarea")
    Observable<BaseResponse<List<CityBean>>> searchHotelCity(@FieldMap Map<String, String> params);

    /**
     * 搜索用户
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getusers")
    Observable<BaseResponse<List<NoticeUserBean>>> searchUser(@FieldMap Map<String, String> params);

    /**
     * 搜索更多（某类用户）
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getusers")
    Observable<BaseResponse<List<UserBaseBean>>> doSearchMore(@FieldMap Map<String, String> params);

    /**
     * 探索
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("earth")
    Observable<BaseResponse<List<ExploreBean>>> searchEarth(@FieldMap Map<String, String> params);
}
