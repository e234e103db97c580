/*
 * Shows travel footprints as a calendar with marked dates and an AMap map that draws one day's
 * route. onCreate asks the presenter for data, and the presenter answers through showFootprints
 * (dates to mark), setMarkers (markers keyed by date) or noFootprints (hide the map and show the
 * empty layout). setMarkers and onCalendarSelect both build a zero-padded year-month-day key and
 * pass it to showMarkers, which redraws the map for that day. The TextureMapView gets the
 * activity's lifecycle calls forwarded from the matching activity callbacks.
 */
package com.calrifen.travel.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.contract.TravelFootprintsContract;
import com.calrifen.travel.presenter.TravelFootprintsPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 足迹
 */

public class TravelFootprintsActivity extends BaseActivity implements TravelFootprintsContract.View,
        CalendarView.OnCalendarSelectListener{

    /**
     * Set once in onCreate and used by every showMarkers call.
     */
    private AMap mAMap;
    /**
     * Kept so onCreate can start the data request on the same presenter that bindPresenter hands
     * to the base class.
     */
    private TravelFootprintsPresenter mPresenter;
    /**
     * Day key, such as "Y-03-07", to that day's markers in route order; it stays null until
     * setMarkers runs, and showMarkers treats null as an empty day.
     */
    private HashMap<String, ArrayList<MarkerOptions>> mDateMarkerMap;

    @BindView(R.id.mDateTv)
    TextView mDateTv;
    @BindView(R.id.mYearTv)
    TextView mYearTv;
    @BindView(R.id.mLunarCalendarTv)
    TextView mLunarCalendarTv;
    @BindView(R.id.mCalendarView)
    CalendarView mCalendarView;
    @BindView(R.id.mTodayImg)
    ImageView mTodayImg;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mEmptyLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelFootprintsPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_footprints;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state here, and later onSaveInstanceState writes its state
        // back into the bundle.
        mMapView.onCreate(savedInstanceState);
        mPresenter.getTravelFootPrint();
        mEmptyTv.setText(getResources().getString(R.string.setting_travel_footprint_no));
        // The cast needs the map view's parent to be a RelativeLayout; the map is sized to the
        // full screen width and to the screen height minus the title height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this);
        layoutParams.height = DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.travels_footprints_title_height);
        mMapView.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 取消左右滑动事件
            mMapView.setNestedScrollingEnabled(false);
        }
        //初始化地图控制器对象
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        //地图控件
        mAMap.getUiSettings().setZoomControlsEnabled(true);
        mAMap.getUiSettings().setZoomPosition(1);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转
        mAMap.getUiSettings().setTiltGesturesEnabled(false);//禁止倾斜
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        //设置个性化地图
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        // Selection callbacks begin only after this registration, so showMarkers can rely on mAMap
        // being set when onCalendarSelect calls it.
        mCalendarView.setOnCalendarSelectListener(this);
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
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void showFootprints(Map<String, Calendar> schemes) {
        mProgressBar.setVisibility(View.GONE);
        // Marks the given dates on the calendar; the map itself does not change until setMarkers
        // or a selection arrives.
        mCalendarView.setSchemeDate(schemes);
    }

    @Override
    public void noFootprints() {
        mProgressBar.setVisibility(View.GONE);
        mMapView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMarkers(HashMap<String, ArrayList<MarkerOptions>> dateMarkerMap) {
        // The map is stored before the key is built, so later calendar selections look up this
        // same map. The key is zero-padded: year Y, month 3, day 7 gives "Y-03-07". This padding
        // has to match how the keys are formed in dateMarkerMap, or no day will ever match.
        mDateMarkerMap = dateMarkerMap;
        // 取当前日期的Maker
        String dateStr = String.valueOf(mCalendarView.getCurYear()) + "-" +
                (mCalendarView.getCurMonth() >= 10 ? mCalendarView.getCurMonth() : ("0" + mCalendarView.getCurMonth())) + "-" +
                (mCalendarView.getCurDay() >= 10 ? mCalendarView.getCurDay() : ("0" + mCalendarView.getCurDay()));
        LogUtils.show(TAG, "mCalendarView.getYear() : " + mCalendarView.getCurYear() +
                " mCalendarView.getMonth() : " + mCalendarView.getCurMonth() +
                " mCalendarView.getDay() : " + mCalendarView.getCurDay() +
                " dateStr : " + dateStr);
        showMarkers(dateStr);
    }

    @OnClick(R.id.mTodayImg)
    public void onViewClicked() {
        // Scrolling back to today is expected to fire onCalendarSelect, and that callback is what
        // redraws the map.
        mCalendarView.scrollToCurrent();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Month and day are filled into the format resource in that order, and the year goes in
        // its own view.
        mDateTv.setText(String.format(this.getResources().getString(R.string.setting_travel_footprints),
                calendar.getMonth(), calendar.getDay()));
        mYearTv.setText(String.valueOf(calendar.getYear()));
        mLunarCalendarTv.setText(calendar.getLunar());
        // Built with the same padding as in setMarkers, so one day gives the same key whether it
        // is selected or current.
        String dateStr = String.valueOf(calendar.getYear()) + "-" +
                (calendar.getMonth() >= 10 ? calendar.getMonth() : ("0" + calendar.getMonth())) + "-" +
                (calendar.getDay() >= 10 ? calendar.getDay() : ("0" + calendar.getDay()));
        LogUtils.show(TAG, "calendar.getYear() : " + calendar.getYear() +
                " calendar.getMonth() : " + calendar.getMonth() +
                " calendar.getDay() : " + calendar.getDay() +
                " dateStr : " + dateStr);
        showMarkers(dateStr);
    }

    private void showMarkers(String dateStr) {
        // Clears the previous day's markers and line first, so that an empty day leaves a blank
        // map under the empty layout.
        mAMap.clear();
        if (mDateMarkerMap != null && mDateMarkerMap.containsKey(dateStr)) {
            ArrayList<MarkerOptions> markers = mDateMarkerMap.get(dateStr);
            if (GeneralUtils.isNotNull(markers)) {
                mEmptyLayout.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
                // The first marker gets the start icon. An end icon goes on the last marker
                // whenever there are at least two, so a single marker keeps only the start icon.
                markers.get(0).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.line_start));
                if (markers.size() > 1) {
                    markers.get(markers.size() - 1).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.line_end));
                }
                // The bounds take in every marker position, so the camera can frame the whole
                // day's route.
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                PolylineOptions lineOptions = new PolylineOptions();
                //在地图上画一个图标
                for (MarkerOptions markerOption : markers) {
                    mAMap.addMarker(markerOption);
                    lineOptions.add(markerOption.getPosition());
                    lineOptions.color(ContextCompat.getColor(this, R.color.green_normal));
                    b.include(markerOption.getPosition());
                }
                // The line joins the positions in list order, so the list order sets the drawn
                // route.
                mAMap.addPolyline(lineOptions);

                LatLngBounds bounds = b.build();
                // Moves the camera at once, with no animation, and keeps a padding of 150 around
                // the bounds.
                mAMap.moveCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 150));
            } else {
                mMapView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The day has no key in the map, or setMarkers has not run yet.
            mMapView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
