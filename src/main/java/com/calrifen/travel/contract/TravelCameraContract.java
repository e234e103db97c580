/*
 * Declares a camera flow that stamps a watermark onto photos and videos. A live weather result and
 * a location feed the weather shown on the watermark view, and a photo's raw bytes go through
 * getWatermarkPic with a rotation in degrees. A video needs its size, a saved watermark image and
 * then synthesis, and the view receives the synthesis progress as well as the final path.
 */
package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.WeatherBean;
import com.calrifen.travel.ui.widget.WaterMaskView;

public interface TravelCameraContract {

    interface Presenter {
        void getWeather(LocalWeatherLive vweatherLive, AMapLocation aMapLocation);

        void getWatermarkPic(byte[] bytes, String filePath,String path, int degrees, WaterMaskView waterView, AMapLocation aMapLocation);

        void getVideoSize(String videoPath);

        void syntheticVideo(String mp4Path, String waterPath);

        void saveVideoWaterPic(int width, int height, WaterMaskView waterView);
    }

    interface View extends BaseView {
        void showWeather(WeatherBean weatherBean);

        void saveVideoWaiterPicSuccess(String watermarkPath);

        void setWatermarkPic(String path);

        void setVideoWaterSize(int mScreenWidth, int mScreenHeight);

        //合成视频成功
        void syntheticVideoSuccess(String path);

        //更新合成视频进度
        void updateProgress(int progress);
    }
}
