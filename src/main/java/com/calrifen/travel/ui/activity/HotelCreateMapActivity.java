/*
 * Lets the user pick a location on a map, either by dragging it under a fixed center pin or by
 * typing an address, and publishes the chosen place as a MapEvent. Typed text is debounced through
 * mHandler into a forward geocode, whose first hit moves the camera. Tapping next reverse-geocodes
 * the camera center, and the result is posted on the default EventBus before the screen closes.
 * After the map loads, the pin is positioned and a location request tagged 8 is sent to
 * LocationService. Subscribers on the same bus move the camera when the location arrives or log
 * when it fails.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.event.MapEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own map-loaded and geocode listener, so every search result comes back into this
 * activity.
 */
public class HotelCreateMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.mTitleBackImg)
    ImageView mTitleBackImg;
    @BindView(R.id.mHistoryTv)
    TextView mHistoryTv;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mCancelTv)
    TextView mCancelTv;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mCenterImg)
    ImageView mCenterImg;
    /**
     * Taken from mMapView once in onCreate; every camera move and center read goes through it.
     */
    private AMap mAMap;

    /**
     * Shared by both the typed-address search and the next-button reverse lookup. Its listener
     * callbacks are onGeocodeSearched and onRegeocodeSearched.
     */
    private GeocodeSearch mGeocodeSearch;

    /**
     * Receives only the delayed messages queued by the text watcher; each message carries the full
     * text of the search box as msg.obj.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String address = (String) msg.obj;

            GeocodeQuery query = new GeocodeQuery(address, "");
            // 调用getFromLocationNameAsyn(GeocodeQuery query)方法传入的参数是GeocodeQuery对象，
            // 在 GeocodeQuery 中设置要编码的地址、所在城市名称、地址所在的城市编码或者城市区域编码。
            mGeocodeSearch.getFromLocationNameAsyn(query);
            return false;
        }
    });

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_create_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mMapTitleLayout)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration must happen before onMapLoaded starts LocationService, or the
        // location reply could be missed; the matching unregister is in onDestroy.
        super.onCreate(savedInstanceState);
        //註冊evenbus
        EventBus.getDefault().register(this);

        mTitleBackImg.setVisibility(View.VISIBLE);
        mVoiceImg.setVisibility(View.INVISIBLE);
        mHistoryTv.setVisibility(View.GONE);
        mCancelTv.setText(R.string.hotel_map_search);
        mKeyEditText.setHint(R.string.hotel_map_search_hint);

        // The map view must receive the saved state before getMap is used below; the other
        // lifecycle overrides forward pause, resume, save and destroy to it.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
        mAMap.getUiSettings().setTiltGesturesEnabled(false);//禁止倾斜手势
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏log
        mAMap.setOnMapLoadedListener(this);

        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops any query still waiting, so only text left unchanged for 500 ms is
                // geocoded. For example, typing three characters 100 ms apart sends one query, 500
                // ms after the last key.
                mHandler.removeCallbacksAndMessages(null);

                Message msg = Message.obtain();
                msg.obj = s.toString();
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before unregistering and calling super, mirroring the order used in
        // onCreate.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        //解註冊evenbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Bound through the view binding to both the search-label view and the next view; only next
     * starts a lookup.
     */
    @OnClick({R.id.mCancelTv, R.id.mNextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCancelTv:
                break;
            case R.id.mNextTv:
                // The camera target is the point under the center pin, which onMapLoaded places at
                // the vertical middle of the map.
                LatLng target = mAMap.getCameraPosition().target;
                LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                //逆地址编码查询条件：逆地址编码查询的地理坐标点、查询范围、坐标类型
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                // 异步查询
                mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
                break;
        }
    }

    /**
     * The reverse lookup started by the next button lands here. When an address is present, it
     * copies the administrative parts into a MapEvent, takes the coordinates from the current
     * camera target, posts the event and closes the activity. With no address, nothing happens and
     * the screen stays open.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        //解析result获取地址描述信息
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            String country = result.getRegeocodeAddress().getCountry();
            String province = result.getRegeocodeAddress().getProvince();
            String city = result.getRegeocodeAddress().getCity();
            String districts = result.getRegeocodeAddress().getDistrict();
            String formatAddress = result.getRegeocodeAddress().getFormatAddress();

            LogUtils.show(TAG, "country : " + country);
            LogUtils.show(TAG, "province : " + province);
            LogUtils.show(TAG, "city : " + city);
            LogUtils.show(TAG, "district : " + districts);
            LogUtils.show(TAG, "address : " + formatAddress);

            MapEvent mapEvent = new MapEvent();
            mapEvent.setCountry(country);
            mapEvent.setProvince(province);
            mapEvent.setCity(city);
            mapEvent.setDistrict(districts);
            mapEvent.setAddress(formatAddress);
            mapEvent.setLat(String.valueOf(mAMap.getCameraPosition().target.latitude));
            mapEvent.setLng(String.valueOf(mAMap.getCameraPosition().target.longitude));

            // Posting happens before finish so that any subscriber registered elsewhere receives
            // the chosen place while this screen is still alive.
            EventBus.getDefault().post(mapEvent);
            finish();
        }
    }

    /**
     * Runs after a debounced text search. Only when rCode is 1000 and the address list passes
     * GeneralUtils.isNotNull does it move the camera to the first address, at zoom 13; other
     * results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (GeneralUtils.isNotNull(geocodeResult.getGeocodeAddressList())) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                //移动镜头到搜索到的位置
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }
    }

    /**
     * Runs once map layout is known, so view bounds are real here. It aligns the pin, then asks
     * for the location permission group before starting the location service.
     */
    @Override
    public void onMapLoaded() {
        int top = mMapView.getTop();
        int bottom = mMapView.getBottom();

        LogUtils.show(TAG, "top : " + top);
        LogUtils.show(TAG, "bottom : " + bottom);

        // The margin is half of the map's bottom minus the base_margin_30dp pixel size. For
        // example, bottom 1600 and a dimension of 90 px give 800 - 90 = 710 px from the top.
        int margin = ((bottom / 2) - getResources().getDimensionPixelSize(R.dimen.base_margin_30dp));

        LogUtils.show(TAG, "margin : " + margin);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterImg.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        mCenterImg.setLayoutParams(layoutParams);

        //权限判断
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The locationId 8 tags this request; the failure subscriber below only
                        // reacts to the same id.
                        Intent intent = new Intent(HotelCreateMapActivity.this, LocationService.class)
                                .putExtra("locationId", Constants.LOCATION_ID_HOTEL);
                        //请求定位
                        startService(intent);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // When the permission is permanently denied, the user is sent to system
                        // settings; otherwise only a toast-style tip is shown and no location is
                        // requested.
                        if (AndPermission.hasAlwaysDeniedPermission(HotelCreateMapActivity.this, permissions)) {
                            // 跳转系统设置页面
                            PermissionSetting setting = new PermissionSetting(HotelCreateMapActivity.this);
                            setting.showSetting(permissions);
                        } else {
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    //EventBus的方式接收定位结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation amapLocation) {
        // Other location broadcasts on the bus reach this subscriber too. Only those whose
        // location type equals 8 move the camera to zoom 13, the same zoom used for address search
        // results.
        if (amapLocation.getLocationType() == Constants.LOCATION_ID_HOTEL) {
            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            //移动镜头到当前的位置
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    //定位失败接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent locationFailEvent) {
        // Failures for other ids belong to other screens and are ignored; for this one, the map
        // simply stays where it is.
        if (locationFailEvent.getLocationId() == Constants.LOCATION_ID_HOTEL) {
            LogUtils.show(TAG, "location fail");
        }
    }
}
