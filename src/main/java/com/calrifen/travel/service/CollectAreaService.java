package com.calrifen.travel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.upload.CollectAreaParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.model.CollectAreaModel;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置信息采集
 * Started by MainActivity once the location permission is granted. It locates the device once,
 * posts the location with id 1 (or a LocationFailEvent with id 1) for MainActivity's init, keeps it
 * in the init preferences and reports the position collection to the server, then stops.
 */
public class CollectAreaService extends Service implements AMapLocationListener {

    private static final int LOCATION_ID = Constants.LOCATION_ID_MAIN;
    private String TAG = getClass().getSimpleName();
    private AMapLocationClient locationClient = null;
    private CollectAreaModel mModel;
    private Disposable mDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");
        mModel = new CollectAreaModel();
        initLocation();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        LogUtils.show(TAG, "aMapLocation.getErrorCode() : " + aMapLocation.getErrorCode());
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            //定位成功，发布结果并保存位置信息
            aMapLocation.setLocationType(LOCATION_ID);
            EventBus.getDefault().post(aMapLocation);
            SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
            sharedPrefInit.saveString("latitude", String.valueOf(aMapLocation.getLatitude()));
            sharedPrefInit.saveString("longitude", String.valueOf(aMapLocation.getLongitude()));
            sharedPrefInit.saveString("locationCity", String.valueOf(aMapLocation.getCity()));
            sharedPrefInit.saveString("locationCountry", String.valueOf(aMapLocation.getCountry()));
            collectArea();
        } else {
            //定位失败，发布失败事件
            LocationFailEvent locationEvent = new LocationFailEvent();
            locationEvent.setLocation(false);
            locationEvent.setLocationId(LOCATION_ID);
            EventBus.getDefault().post(locationEvent);
            stopSelf();
        }
    }

    /**
     * 上报采集
     */
    private void collectArea() {
        CollectAreaParam param = new CollectAreaParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        mDisposable = mModel.collectAreaData(param, new CallBack<Long>() {
            @Override
            public void onSuccess(Long expireTime) {
                LogUtils.show(TAG, "collect expire time : " + expireTime);
                stopSelf();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.show(TAG, "collect fail " + msg);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
        LogUtils.show(TAG, "onDestroy");
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回逆地理地址信息，init 需要国家、省、市、区
        option.setNeedAddress(true);
        //单次定位
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }
}
