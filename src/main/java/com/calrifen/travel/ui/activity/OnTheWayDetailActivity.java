/*
 * Shows the posts of one travel line: the line bean comes in the intent, the presenter loads that
 * line's posts by id, and showRoadPosts fills a vertical list with them. When markers are wanted,
 * showMarkers places them on a small map strip whose height is a third of the screen width, with
 * map gestures turned off. Tapping that strip hands the markers to RoadLineMapActivity through a
 * sticky EventBus event. Every touch also passes through a gesture detector, so vertical flings
 * toggle the bottom layout. The MapView is driven by hand through the activity's lifecycle
 * callbacks.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayDetailAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.OnTheWayLineBean;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.event.LineMapEvent;
import com.calrifen.travel.contract.OnTheWayDetailContract;
import com.calrifen.travel.presenter.OnTheWayDetailPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnTheWayDetailActivity extends BaseActivity implements OnTheWayDetailContract.View, AMap.OnMapClickListener, GestureDetector.OnGestureListener, AMap.InfoWindowAdapter {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.mErrorLayout)
    LinearLayout mErrorLayout;
    @BindView(R.id.mMapView)
    MapView mMapView;

    private OnTheWayDetailPresenter mPresenter;
    private OnTheWayDetailAdapter mAdapter;
    /**
     * Read from the "LineBean" intent extra in onCreate; its line id is reused when the error
     * layout is tapped to retry.
     */
    private OnTheWayLineBean mLineBean;
    private AMap mAMap;
    //地图上的标记点
    private ArrayList<MarkerOptions> mMarkerOptionList;
    /**
     * Kept only so onMapClick can pass the same markers on to the full map screen.
     */
    private List<PostMarkerBean> mPostMarkerBeanList;
    //是否为路线
    private boolean isLine;
    private GestureDetector mGestureDetector;
    /**
     * Starts true, and afterwards holds whatever toolBarAlpha returned in onFling, so a fling
     * calls it only when this state differs from the direction of the fling.
     */
    private boolean isToolHide = true;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_on_the_way_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views and the presenter are used right after this call, so they must be ready
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate before getMap is called in initView; the other lifecycle
        // methods forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        mLineBean = getIntent().getParcelableExtra("LineBean");
        initSize();
        initView();
        mPresenter.getRoadPosts(mLineBean.getLine_id());

    }

    /**
     * 动态设置布局宽高
     */
    private void initSize() {
        // The cast holds only while the map's parent is a CollapsingToolbarLayout; any other
        // parent would throw ClassCastException here.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mMapView.getLayoutParams();
        // The height follows the current width, e.g. a 1080 px wide screen gives a 360 px map;
        // this is why it is recomputed on rotation.
        params.height = (int) (DisplayUtil.getScreenWidth(this) / 3f);
        mMapView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏
        initSize();
        if (mAdapter != null) {
            // The adapter is also told the new screen width, so list items resize without being
            // reloaded.
            mAdapter.setSize(DisplayUtil.getScreenWidth(this));
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new OnTheWayDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    private void initView() {
        mGestureDetector = new GestureDetector(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The map stays hidden until showMarkers receives a list that passes its check.
        mMapView.setVisibility(View.GONE);

        mTitleTv.setText(mLineBean != null && GeneralUtils.isNotNull(mLineBean.getSubtitle()) ? mLineBean.getSubtitle() : "");

        // The back image is hidden on devices that report a navigation bar and shown on all
        // others.
        if (ImmersionBar.hasNavigationBar(this)) {
            mBackImg.setVisibility(View.GONE);
        } else {
            mBackImg.setVisibility(View.VISIBLE);
        }

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //手势是否可用
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        mAMap.setOnMapClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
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
        if (mImmersionBar != null) {
            // Once markers are in use, the Flyme-specific black status bar font is applied too, on
            // top of the usual dark font.
            if (GeneralUtils.isNotNull(mMarkerOptionList)) {
                mImmersionBar.flymeOSStatusBarFontColor(android.R.color.black).statusBarDarkFont(true, 0.1f).init();
            } else {
                mImmersionBar.statusBarDarkFont(true, 0.1f).init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void showRoadPosts(List<ReelDetailBean> list, boolean isMarker, boolean isLine) {
        this.isLine = isLine;
        mErrorLayout.setVisibility(View.GONE);
        // Markers are built by the presenter from the same posts and the screen width; without
        // isMarker the map stays hidden.
        if (isMarker) {
            mPresenter.getMarkerOptions(list, DisplayUtil.getScreenWidth(this));
        }
        // A new adapter is created on every call, so a retry replaces the list instead of
        // appending to it.
        mAdapter = new OnTheWayDetailAdapter(this, DisplayUtil.getScreenWidth(this), list);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showMarkers(ArrayList<MarkerOptions> list, List<PostMarkerBean> postMarkerBeanList) {
        mMarkerOptionList = list;
        mPostMarkerBeanList = postMarkerBeanList;
        if (GeneralUtils.isNotNull(list)) {
            mMapView.setVisibility(View.VISIBLE);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // After each marker is added, the camera is fitted to the bounds gathered so far with
            // 100 px padding, so the last fit covers every marker.
            for (MarkerOptions markerOption : list) {
                mAMap.addMarker(markerOption);
                builder.include(markerOption.getPosition());
                LatLngBounds bounds = builder.build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        } else {
            mMapView.setVisibility(View.GONE);
            // With no markers the coordinator layout is used as the title bar for the status bar
            // padding.
            mImmersionBar.titleBar(R.id.mCoordinatorLayout).init();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            //地图跳转
            Intent intent = new Intent(this, RoadLineMapActivity.class);
            // The event is posted sticky before the activity starts, so the new screen can still
            // receive it when it registers later.
            EventBus.getDefault().postSticky(new LineMapEvent(mLineBean.getName(), mPostMarkerBeanList, isLine, false));
            startActivity(intent);
        }
    }

    @Override
    public void showErrorView() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so its share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each touch before normal dispatch, so a fling is caught even over the
        // list; any exception during dispatch is swallowed and the event reported as unhandled.
        try {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // An upward fling of more than 10 px, e.g. from y 500 to y 480, takes this branch; moves
        // of 10 px or less either way change nothing.
        if ((e1.getY() - e2.getY()) > 10) {
            if (isToolHide) {
                isToolHide = toolBarAlpha(mBottomLayout, false);
            }
        } else if ((e2.getY() - e1.getY()) > 10) {
            if (!isToolHide) {
                isToolHide = toolBarAlpha(mBottomLayout, true);
            }
        }
        // The fling is always reported as consumed to the detector, whichever branch ran.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @OnClick(R.id.mErrorLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mErrorLayout:
                // A retry uses the same line id as the first load in onCreate.
                mPresenter.getRoadPosts(mLineBean.getLine_id());
                break;
        }
    }

}
