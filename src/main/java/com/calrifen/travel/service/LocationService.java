/*
 * Serves one-shot location requests through an AMap location client that is created and started
 * once, in onCreate. Each start command queues its locationId. Each fix or failure takes the next
 * queued id, tags the result with it and posts it on EventBus, and a successful fix also saves
 * latitude, longitude, city and country to shared preferences. While ids remain queued the client
 * is started again; otherwise the service stops itself and onDestroy releases the client.
 */
package com.calrifen.travel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

public class LocationService  extends Service implements AMapLocationListener{

    private String TAG = getClass().getSimpleName();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The id most recently taken from the queue, initially 0. It is kept when the queue is empty,
     * so a result with no pending request reuses the previous id.
     */
    private int mLocationID = 0;
    /**
     * Ids are queued in start order, added by onStartCommand and removed one per location result.
     */
    private final LinkedList<Integer> mPendingIds = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG,"onCreate");
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.show(TAG,"onStartCommand");
        if(intent != null) {
            // A missing extra queues 0. A null intent queues nothing.
            mPendingIds.add(intent.getIntExtra("locationId", 0));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // poll returns null when the queue is empty, which leaves mLocationID unchanged.
            Integer nextId = mPendingIds.poll();
            if (nextId != null) {
                mLocationID = nextId;
            }
            LogUtils.show(TAG, "aMapLocation.getErrorCode() : " + aMapLocation.getErrorCode() + " mLocationID : " + mLocationID);
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功，发布结果并保存位置信息
                aMapLocation.setLocationType(mLocationID);
                EventBus.getDefault().post(aMapLocation);
                SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                // Values are stored as strings. String.valueOf turns a null city or country into
                // the text "null".
                sharedPrefInit.saveString("latitude", String.valueOf(aMapLocation.getLatitude()));
                sharedPrefInit.saveString("longitude", String.valueOf(aMapLocation.getLongitude()));
                sharedPrefInit.saveString("locationCity", String.valueOf(aMapLocation.getCity()));
                sharedPrefInit.saveString("locationCountry", String.valueOf(aMapLocation.getCountry()));
            } else {
                //定位失败，发布失败事件
                LogUtils.show(TAG, "location fail");
                LocationFailEvent locationEvent = new LocationFailEvent();
                locationEvent.setLocation(false);
                locationEvent.setLocationId(mLocationID);
                EventBus.getDefault().post(locationEvent);
            }
            // Example: if starts queue 1, 2 and 3, the first result takes 1 and restarts the
            // client, the second takes 2 and restarts it, and the third takes 3, finds the queue
            // empty and stops the service.
            if (mPendingIds.isEmpty()) {
                stopSelf();
            } else {
                locationClient.startLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the client, detaches this listener and destroys it before clearing the fields.
        if(locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();
        LogUtils.show(TAG,"onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The options and the listener are set before start. Because of once-location mode, this start
     * yields a single callback.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(this);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Once-location mode makes each startLocation produce one callback, which is why
        // onLocationChanged restarts the client for each queued id. The HTTP timeout is 30,000 ms.
        // setLocationProtocol is a static setter and so is not tied to this option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置gps优先
        mOption.setGpsFirst(true);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置单次定位
        mOption.setOnceLocation(true);
        //设置不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络定位请求使用HTTP协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置使用传感器
        mOption.setSensorEnable(true);
        //设置开启wifi扫描
        mOption.setWifiScan(true);
        //设置使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }
}
