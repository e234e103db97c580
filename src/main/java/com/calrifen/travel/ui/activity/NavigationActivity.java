/*
 * Shows turn-by-turn driving navigation between two points passed in the launching intent.
 * onCreate collects the start and end points, hands the saved state to the navigation view and
 * registers the activity as a listener on the AMapNavi instance. Control then moves through
 * callbacks. onInitNaviSuccess picks a strategy and requests a drive route from the collected
 * points, onCalculateRouteSuccess starts navigation, and onNaviCancel closes the screen. The
 * view's lifecycle calls are forwarded from the activity's own, and almost every other callback
 * only logs its name through LogUtils.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Injected through the BindView annotation. It is read in onCreate right after super.onCreate,
     * so the binding must already be in place by then.
     */
    @BindView(R.id.mAMapNaviView)
    AMapNaviView mAMapNaviView;

    /**
     * Assigned in onCreate and used by the route callbacks and onDestroy; it is the only field
     * that drives the navigation engine.
     */
    private AMapNavi mAMapNavi;
    /**
     * The start, end and waypoint lists are passed together to calculateDriveRoute. After onCreate
     * the first two hold one point each, and the waypoint list stays empty because nothing in this
     * class adds to it.
     */
    private List<NaviLatLng> sList = new ArrayList<>();//起点，不能为空，建议使用高德地图自带的gps
    private List<NaviLatLng> eList = new ArrayList<>();//终点，不能为空
    private List<NaviLatLng> mWayPointList = new ArrayList<>();//途径点，不能为空，但是size可以为0

    @Override
    protected int setLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both points are read before the navigator is set up, so they are already in the lists
        // when onInitNaviSuccess later calculates the route.
        Intent intent = getIntent();
        if (intent != null){
            NaviLatLng naviLatLng = intent.getParcelableExtra("start");
            NaviLatLng endLatLng = intent.getParcelableExtra("end");
            sList.add(naviLatLng);
            eList.add(endLatLng);
        }

        // The navigation view needs the saved state here, and it needs the later onResume, onPause
        // and onDestroy calls forwarded to it, which the lifecycle overrides below do.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        // getInstance is given the application context rather than the activity. Adding this
        // activity as a listener is what routes the init, route and guidance callbacks into the
        // methods below.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down first, then navigation is stopped and the navigator destroyed, so
        // no guidance continues after the screen closes.
        mAMapNaviView.onDestroy();
        super.onDestroy();
        // 结束导航
        mAMapNavi.stopNavi();
        // 销毁导航
        mAMapNavi.destroy();
    }

    /**
     * Initialization failure is only logged. Since the route is requested only from
     * onInitNaviSuccess, no route is calculated in this case and the view shows no guidance.
     */
    @Override
    public void onInitNaviFailure() {
        LogUtils.show(TAG, "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        LogUtils.show(TAG, "onInitNaviSuccess");
        /**
         * 方法:
         *   int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute);
         *   参数:
         *   @congestion 躲避拥堵
         *   @avoidhightspeed 不走高速
         *   @cost 避免收费
         *   @hightspeed 高速优先
         *   @multipleroute 多路径
         *
         *   说明:
         *      以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则此策略会算出多条路线。
         *      注意: 不走高速与高速优先不能同时为true
         *      高速优先不能与躲避拥堵，避免收费同时为true
        */
        int strategy = 0;
        // Only the first flag, congestion avoidance, is true, and the multiple-route flag is
        // false, so one route is requested. If strategyConvert throws, strategy stays 0 and
        // calculateDriveRoute still runs with that value.
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the start and end lists filled in onCreate together with the empty waypoint list.
        // The outcome arrives later through onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);

    }

    @Override
    public void onStartNavi(int i) {
        LogUtils.show(TAG, "onStartNavi : " + i);
    }

    @Override
    public void onTrafficStatusUpdate() {
        LogUtils.show(TAG, "onTrafficStatusUpdate");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        LogUtils.show(TAG, "onLocationChange");
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        LogUtils.show(TAG, "onGetNavigationText : " + i + " " + s);
    }

    @Override
    public void onGetNavigationText(String s) {
        LogUtils.show(TAG, "onGetNavigationText : " + s);
    }

    @Override
    public void onEndEmulatorNavi() {
        LogUtils.show(TAG, "onEndEmulatorNavi");
    }

    @Override
    public void onArriveDestination() {
        LogUtils.show(TAG, "onArriveDestination");
    }

    /**
     * A failed calculation is only logged, so the screen stays open with no route and no retry.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        LogUtils.show(TAG, "onCalculateRouteFailure : " + i);
    }

    /**
     * Rerouting, whether after leaving the route or because of a traffic jam, is handled by the
     * navigator; these callbacks only record that it happened.
     */
    @Override
    public void onReCalculateRouteForYaw() {
        LogUtils.show(TAG, "onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        LogUtils.show(TAG, "onReCalculateRouteForTrafficJam");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        LogUtils.show(TAG, "onArrivedWayPoint : " + i);
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        LogUtils.show(TAG, "onGpsOpenStatus : " + b);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        LogUtils.show(TAG, "onNaviInfoUpdate");
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
        LogUtils.show(TAG, "onNaviInfoUpdated");
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        LogUtils.show(TAG, "updateCameraInfo");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        LogUtils.show(TAG, "onServiceAreaUpdate");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        LogUtils.show(TAG, "showCross");
    }

    @Override
    public void hideCross() {
        LogUtils.show(TAG, "hideCross");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        LogUtils.show(TAG, "showLaneInfo");
    }

    @Override
    public void hideLaneInfo() {
        LogUtils.show(TAG, "hideLaneInfo");
    }

    /**
     * 算路成功后回调，成功后执行startNavi(type)开始导航
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        //可以拿到所有方案，ints[]为计算路线成功的路线id，可以据此从AMapNavi.getNaviPaths()中获取相应的路线。由于路线id是整型，所以推荐返回一个int[]数组而不是TreeMap<Integer, AMapNaviPath>对象。
        mAMapNavi.startNavi(1);//真实导航
    }

    @Override
    public void notifyParallelRoad(int i) {
        LogUtils.show(TAG, "notifyParallelRoad : " + i);
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        LogUtils.show(TAG, "OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        LogUtils.show(TAG, "OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        LogUtils.show(TAG, "OnUpdateTrafficFacility");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        LogUtils.show(TAG, "updateAimlessModeStatistics");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        LogUtils.show(TAG, "updateAimlessModeCongestionInfo");
    }

    @Override
    public void onPlayRing(int i) {
        LogUtils.show(TAG, "onPlayRing : " + i);
    }

    @Override
    public void onNaviSetting() {
        LogUtils.show(TAG, "onNaviSetting");
    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view is the one view event that changes state here. It
        // closes the activity, whose onDestroy then stops and destroys the navigator.
        LogUtils.show(TAG, "onNaviCancel");
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Logs the click and returns false. Unlike onNaviCancel, it does not call finish itself.
        LogUtils.show(TAG, "onNaviBackClick");
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
        LogUtils.show(TAG, "onNaviMapMode : " + i);
    }

    @Override
    public void onNaviTurnClick() {
        LogUtils.show(TAG, "onNaviTurnClick");
    }

    @Override
    public void onNextRoadClick() {
        LogUtils.show(TAG, "onNextRoadClick");
    }

    @Override
    public void onScanViewButtonClick() {
        LogUtils.show(TAG, "onScanViewButtonClick");
    }

    @Override
    public void onLockMap(boolean b) {
        LogUtils.show(TAG, "onLockMap : " + b);
    }

    @Override
    public void onNaviViewLoaded() {
        LogUtils.show(TAG, "onNaviViewLoaded");
    }
}
