/*
 * Camera data contract: combines a video path with a weather PNG path and reports through the
 * model's synthesis callback, and fetches weather for a named city, keyed by request tag.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.WeatherBean;
import com.calrifen.travel.model.TravelCameraModel;

public interface TravelCameraDataSource {

    /**
     * 拼接视频
     * @param inVideoPath
     */
    void syntheticVideo(String inVideoPath, String inWeatherPngPath, TravelCameraModel.SyntheticVideoCallBack callBack);

    /**
     * 获取天气
     * @param tag
     * @param callBack
     */
    void getWeather(String tag,String city, CallBack<BaseResponse<WeatherBean>> callBack);
}
