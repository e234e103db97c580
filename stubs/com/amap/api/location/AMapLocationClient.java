/* Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): reports the fix given by the "amap.location" setting, or fails. */
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。
 * <p>
 * No positioning hardware or AMap server here: the fix comes from the JVM system property "amap.location",
 * formatted "lat,lng[,country,province,city,district]" (e.g. "35.6812,139.7671,日本,东京都,东京,千代田区"). When it is
 * unset every request fails with error code 12. Each startLocation delivers a result on the main looper; a continuous
 * client (not onceLocation) then reads the property again and reports at the option's interval until stopLocation.
 */
public class AMapLocationClient {

    /** 给出定位结果的系统属性。 */
    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    /** 替身客户端不读系统服务，context 不使用。 */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 在主线程发出定位结果；单次定位发出后即停止，连续定位按 option 的间隔再发，直到 stopLocation。
     */
    public void startLocation() {
        mStarted = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                AMapLocation location = locate();
                if (mOption.isOnceLocation()) {
                    mStarted = false;
                } else {
                    mMainHandler.postDelayed(this, mOption.getInterval());
                }
                for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** 停止定位；已发出但还没送达的结果不再送达。 */
    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * SDK 在这里以 notification 把定位放到前台服务里运行；替身客户端没有后台定位，不做事。
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    /** 与 enableBackgroundLocation 对应；替身没有显示过通知，不做事。 */
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    /**
     * 按 amap.location 生成结果（逆地理编码的替身也以此为唯一已知地点）。
     *
     * @throws IllegalArgumentException 属性的格式不对
     */
    public static AMapLocation locate() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (setting == null || setting.trim().isEmpty()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限或无法获得定位结果 (no location fix: system property "
                    + LOCATION_PROPERTY + " is not set)");
            return location;
        }
        String[] parts = setting.split(",", -1);
        if (parts.length != 2 && parts.length != 6) {
            throw new IllegalArgumentException(LOCATION_PROPERTY
                    + " must be \"lat,lng[,country,province,city,district]\", got: " + setting);
        }
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " has a bad coordinate: " + setting, e);
        }
        if (parts.length == 6) {
            location.setCountry(parts[2].trim());
            location.setProvince(parts[3].trim());
            location.setCity(parts[4].trim());
            location.setDistrict(parts[5].trim());
        }
        location.setAccuracy(10f);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        return location;
    }
}
