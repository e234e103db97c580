/* Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviViewListener): the navigation view's callbacks, as the app implements them. */
package com.amap.api.navi;

/**
 * 导航视图的按钮与状态回调。
 */
public interface AMapNaviViewListener {

    void onNaviSetting();

    void onNaviCancel();

    /** @return true 表示已处理返回键 */
    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();
}
