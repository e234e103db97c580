/* Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi): a navigator whose every route calculation fails. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航控制器（单例）。
 * <p>
 * Route calculation needs AMap's servers, which cannot be reached here: the navigator initialises, then every
 * calculateDriveRoute is answered on the main looper with onCalculateRouteFailure(2) (network failure), so
 * navigation never starts.
 */
public class AMapNavi {

    /** 算路失败：网络超时或网络失败。 */
    private static final int ERROR_NETWORK = 2;

    private static AMapNavi sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** 登记监听；导航器初始化完成的 onInitNaviSuccess 随后在主线程送给它。 */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /**
     * 把偏好合成驾车策略：躲避拥堵 1、不走高速 2、避免收费 4、高速优先 8、多路径 16，按位相加。
     */
    public int strategyConvert(boolean congestion, boolean avoidHighSpeed, boolean cost,
                               boolean highSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidHighSpeed ? 2 : 0) | (cost ? 4 : 0)
                | (highSpeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * 请求驾车路线；结果在主线程以 onCalculateRouteFailure 送达。
     *
     * @return 请求已受理
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onCalculateRouteFailure(ERROR_NETWORK);
                }
            }
        });
        return true;
    }

    /** @return 没有算好的路线，导航不能开始，总是 false */
    public boolean startNavi(int naviType) {
        return false;
    }

    public void stopNavi() {
    }

    /** 释放导航器：丢弃监听和未送达的回调，下次 getInstance 得到新的实例。 */
    public void destroy() {
        mListeners.clear();
        mMainHandler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
