/*
 * Shows a hotel's position on an AMap MapView and lets the user hand the route off to an installed
 * AMap, Baidu Map or Google Maps app. onCreate reads the title, lat and lng extras, sets up the
 * map and then checks which navigation apps are installed. When the map finishes loading,
 * onMapLoaded drops a marker and zooms to it. Tapping the navigation button opens a panel listing
 * the detected apps, and tapping an app builds a URI in that app's route scheme. The MapView
 * receives every lifecycle call, and back closes the panel before it leaves the screen.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.ToastUtil;

/**
 * 描述：酒店详情地图页
 */
public class HotelDetailMapActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    @BindView(R.id.mMapView)
    MapView mMapView;   //地图
    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;   //地图标题
    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;  //地图返回按钮
    @BindView(R.id.mAmapLineView)
    View mAmapLineView; //高德导航上分割线
    @BindView(R.id.mAmapTv)
    TextView mAmapTv;  //高德导航
    @BindView(R.id.mBaiduMapLineView)
    View mBaiduMapLineView; //百度导航上分割线
    @BindView(R.id.mBaiduMapTv)
    TextView mBaiduMapTv;  //百度地图导航
    @BindView(R.id.mGoogleMapLineView)
    View mGoogleMapLineView;//谷歌导航上分割线
    @BindView(R.id.mGoogleMapTv)
    TextView mGoogleMapTv; //谷歌导航
    @BindView(R.id.mNavigationLayout)
    RelativeLayout mNavigationLayout;
    @BindView(R.id.mNavigationImg)
    ImageView mNavigationImg;   //导航按钮




    private AMap mAMap;
    /**
     * Set by initNavigationMap and read by onViewClicked to decide whether the panel may open;
     * they are recomputed on every tap of the navigation button.
     */
    private boolean isAmap, isBaiduMap, isGoogleMap;  //是否安装了高德地图、百度地图、谷歌地图
    /**
     * Destination shared by all three route URIs; built from mLat and mLng in initNavigationMap.
     */
    private LatLng mEndLLPoint; //地图终点坐标
    /**
     * Raw intent strings, parsed both in initNavigationMap and in onMapLoaded; a missing extra
     * makes Double.parseDouble throw NullPointerException, and non-numeric text makes it throw
     * NumberFormatException.
     */
    private String mLat, mLng;  //坐标




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView needs its own onCreate, with the saved bundle, before getMap is called; this
        // step relies on super.onCreate having already bound mMapView from the layout.
        mMapView.onCreate(savedInstanceState);
        //获取intent传值
        String title = getIntent().getStringExtra("title");
        mLat = getIntent().getStringExtra("lat");
        mLng = getIntent().getStringExtra("lng");

        //初始化地图
        initAMap();

        //初始化导航地图
        initNavigationMap();

        // When the device reports a navigation bar the on-screen back image is hidden; otherwise
        // it is shown.
        if (ImmersionBar.hasNavigationBar(this)) {
            //有导航栏
            mMapBackImg.setVisibility(View.GONE);
        } else {
            mMapBackImg.setVisibility(View.VISIBLE);
        }

        // The layout's default title stays unless the extra passes GeneralUtils.isNotNull.
        if (GeneralUtils.isNotNull(title)) {
            mMapTitleTv.setText(title);
        }


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.flymeOSStatusBarFontColor(android.R.color.black).statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_detail_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter; the screen works only from intent extras and local state.
        return null;
    }

    /**
     * 初始化地图
     */
    private void initAMap() {
        // Reuses the map once fetched, so repeated calls do not fetch it again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Settings and the load listener are applied only when a map is available; without the
        // listener onMapLoaded never runs and no marker appears.
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomPosition(1);  //缩放按钮位置
            mAMap.getUiSettings().setRotateGesturesEnabled(false);  //禁用手势旋转地图
            mAMap.getUiSettings().setTiltGesturesEnabled(false);   //禁用手势倾斜地图
            mAMap.getUiSettings().setLogoBottomMargin(-50);    //设置隐藏高德标签
            mAMap.setOnMapLoadedListener(this);
        }


    }

    /**
     * 初始化导航地图
     */
    private void initNavigationMap() {
        // Each flag is a package-name lookup, and it drives the visibility of that app's row and
        // of the divider above it, so the panel lists only installed apps.
        isAmap = GeneralUtils.isPackageInstalled(this, "com.autonavi.minimap");   //是否安装了高德地图
        isBaiduMap = GeneralUtils.isPackageInstalled(this, "com.baidu.BaiduMap");  //是否安装了百度地图
        isGoogleMap = GeneralUtils.isPackageInstalled(this, "com.google.android.apps.maps");  //是否安装了Google地图
        mAmapTv.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mAmapLineView.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mBaiduMapTv.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mBaiduMapLineView.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mGoogleMapTv.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        mGoogleMapLineView.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);


        // INVISIBLE rather than GONE keeps the button's space in the layout even when no app is
        // installed.
        if (isAmap || isBaiduMap || isGoogleMap) {
            //安装了高德、百度、谷歌地图的其中一个
            mNavigationImg.setVisibility(View.VISIBLE);
        } else {
            mNavigationImg.setVisibility(View.INVISIBLE);
        }
        // Because parsing happens here, bad coordinates fail during onCreate, before the map
        // loads; for example, lat "31.23" and lng "121.47" give LatLng(31.23, 121.47).
        mEndLLPoint = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));  //地图终点坐标


    }

    @Override
    protected void onDestroy() {
        // The map is released before the base activity's teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map is paused and LocationService is stopped on every pause, not only when the
        // activity finishes.
        mMapView.onPause();
        //销毁定位服务
        stopService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the bundle lets the MapView restore its state when mMapView.onCreate receives
        // it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {
        // Reparses the strings instead of reading mEndLLPoint, so the marker and the route
        // destination come from the same extras.
        LatLng latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
        MarkerOptions markerOption = new MarkerOptions();
        // The anchor (0.5, 1) places the icon's bottom centre on the coordinate; dragging moves
        // only the marker, because the route URIs always use mEndLLPoint.
        markerOption.draggable(true)
                .anchor(0.5f, 1)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
        mAMap.addMarker(markerOption);
        // Animates to the marker at zoom level 15.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOption.getPosition(), 15));
    }

    @OnClick({R.id.mAmapTv, R.id.mBaiduMapTv, R.id.mGoogleMapTv, R.id.mNavigationImg, R.id.mNavigationCancelTv,
            R.id.mNavigationLayout})
    public void onViewClicked(View view) {
        Uri uri;
        switch (view.getId()) {
            case R.id.mAmapTv:
                //高德地图
                try {
                    // The start fields are left empty and only the destination is filled in; with
                    // 31.23 and 121.47 the URL contains "dlat=31.23&dlon=121.47".
                    String url = "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat="
                            + mEndLLPoint.latitude + "&dlon=" + mEndLLPoint.longitude + "&dname=目的地&dev=0&t=0";
                    uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    // If no activity handles the URI, or the launch throws, the user sees an error
                    // toast and the panel closes; the same pattern is used for all three apps.
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mBaiduMapTv:
                //百度地图
                try {
                    // The destination is "lat,lng" with driving mode, for example
                    // "destination=31.23,121.47&mode=driving".
                    String url = "baidumap://map/direction?destination=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude + "&mode=driving";
                    uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mGoogleMapTv:
                //谷歌地图
                try {
                    String url = "google.navigation:q=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude;
                    uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to the Google Maps package stops other apps from
                    // claiming the google.navigation scheme; if that package cannot handle it,
                    // startActivity throws and the catch below runs.
                    it.setPackage("com.google.android.apps.maps");
                    startActivity(it);
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mNavigationImg:
                //导航
                initNavigationMap();
                if (isAmap || isBaiduMap || isGoogleMap) {
                    mNavigationLayout.setVisibility(View.VISIBLE);
                }
                break;
            // No break here: cancel falls through, so the cancel text and a tap on the panel's
            // background both close the panel.
            case R.id.mNavigationCancelTv:
                //取消导航
            case R.id.mNavigationLayout:
                mNavigationLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open panel; the next one leaves the screen.
        if (mNavigationLayout.getVisibility() == View.VISIBLE) {
            mNavigationLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
