/*
 * Shows the results of a map search as markers on an AMap map, with a horizontal, page-snapping
 * list of posts under it, and keeps the open marker and the visible post in step. onCreate reads
 * the SearchMapParam and initView sets up the map and the list. Once the map loads, the presenter
 * searches and answers through showMarkers, which redraws the markers, may fit the camera to them
 * and refills the adapter. A marker tap opens its info window, which scrolls the list to that
 * post. When a scroll settles, the matching marker's window opens and the camera pans to it. The
 * mPostScrollEnd flag tells camera moves made by code apart from user pans, and only a user pan
 * starts a new search at the camera centre.
 */
package com.calrifen.travel.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ExplorePostAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.SearchEarthContract;
import com.calrifen.travel.presenter.SearchEarthPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：探索页地球搜索结果
 */
public class SearchEarthActivity extends BaseActivity implements SearchEarthContract.View, AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;

    //数据
    private AMap mAMap;
    /**
     * Markers are stored in the order their options were added. The scroll listener looks a marker
     * up by the post's adapter position, so the two lists must line up index for index.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * The marker whose info window is open now. It is hidden before another window opens and when
     * the map is tapped.
     */
    private Marker mInfoWindowMarker;
    private ExplorePostAdapter mPostAdapter;
    private SearchMapParam mMapParam;
    private SearchEarthPresenter mPresenter;
    /**
     * False means the next camera-finish event comes from a move made by code (fitting bounds or
     * panning to a marker) and must not search. onCameraChangeFinish then sets it back to true, so
     * the following finish, from a user pan, does search.
     */
    private boolean mPostScrollEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the activity's lifecycle calls, starting with onCreate and the saved
        // state, before getMap is used in initView.
        mMapView.onCreate(savedInstanceState);
        // initView reads the keyword from this at once, so the "earth" extra must be present.
        mMapParam = getIntent().getParcelableExtra("earth");
        initView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //在这里按新的屏幕宽度更新界面
        if (mPostAdapter != null) {
            mPostAdapter.setSize(this, DisplayUtil.getScreenWidth(this));
        }
    }

    private void initView() {
        mTitleView.setTitle(mMapParam.getKeyword());
        //地图初始化
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        //去除掉缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //关闭旋转手势
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        //关闭倾斜手势
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        //移动logo到指定位置
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        // The listeners are registered before the map has loaded, so onMapLoaded is certain to
        // reach this activity and start the first search.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapClickListener(this);
        //地图自定义样式
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        //搜索结果
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is sized from the screen width. onConfigurationChanged passes the new width
        // when the screen changes.
        mPostAdapter = new ExplorePostAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mPostAdapter);
        //Gravity.START指定对齐方式
        GravityPagerSnapHelper gravitySnapHelper = new GravityPagerSnapHelper(Gravity.START);
        // Once scrolling stops, the pager snap leaves one card aligned to the start edge, so the
        // first visible item counts as the selected post.
        gravitySnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when the list comes to rest, so it runs once per swipe and not on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.show(TAG, "start : " + !mRecyclerView.canScrollHorizontally(-1));
                    LogUtils.show(TAG, "end : " + !mRecyclerView.canScrollHorizontally(1));
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        //找到第一个和最后一个可见的位置
                        int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                        // While the list can still scroll right, the start-aligned first visible
                        // item is chosen. At the right end the last card cannot snap to the start,
                        // so the last visible item is used instead, and if that index is missing
                        // or null it falls back to 0. For example, with 5 posts: showing 2–3 with
                        // room to scroll gives 2, and showing 3–4 at the end gives 4.
                        if (mRecyclerView.canScrollHorizontally(1) && mPostAdapter.getData().size() > firstItemPosition && mPostAdapter.getData().get(firstItemPosition) != null) {
                            lastItemPosition = firstItemPosition;
                        } else if (mPostAdapter.getData().size() <= lastItemPosition || mPostAdapter.getData().get(lastItemPosition) == null) {
                            lastItemPosition = 0;
                        }
                        // Markers and posts arrive as separate lists, so the index is checked
                        // against the marker list before use.
                        if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > lastItemPosition) {
                            // The camera pan below is made by code, so the flag is cleared to stop
                            // the finish event from searching around the marker.
                            mPostScrollEnd = false;
                            if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                                mInfoWindowMarker.hideInfoWindow();
                            }
                            mInfoWindowMarker = mMarkerList.get(lastItemPosition);
                            mInfoWindowMarker.showInfoWindow();
                            // changeLatLng moves only the centre and keeps the current zoom.
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                        }
                    }
                }
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_earth;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SearchEarthPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base class tears the activity down.
        mMapView.onDestroy();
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
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void showMarkers(List<MarkerOptions> markerOptions, List<ExplorePostBean> postList, boolean isMove) {
        // clear removes every marker and info window, so the list is hidden until a marker's
        // window is shown again.
        mAMap.clear();
        mRecyclerView.setVisibility(View.GONE);
        if (GeneralUtils.isNotNull(markerOptions)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            mMarkerList.clear();
            for (MarkerOptions option : markerOptions) {
                Marker marker = mAMap.addMarker(option);
                mMarkerList.add(marker);
                // 把镜头移动到最佳状态
                builder.include(option.getPosition());
            }
            LogUtils.show(TAG, "move : " + isMove);
            // Only the first search, from onMapLoaded, passes true. Searches started by camera
            // pans pass false, so the view is not pulled away from where the user dragged it.
            if (isMove) {
                mPostScrollEnd = false;
                // The fitting animation ends with its own camera-finish event, so the flag is
                // cleared first to stop that event from searching again. The 200 is padding around
                // the bounds, in pixels.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
            }
        }
        // A null post list is swapped for an empty one, so the adapter always gets a list.
        mPostAdapter.setNewData(GeneralUtils.isNotNull(postList) ? postList : new ArrayList<>());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.show(TAG, "onMarkerClick!!!");
        // Only markers with a title react to taps, because the title holds the JSON that
        // getInfoWindow parses.
        if (GeneralUtils.isNotNull(marker.getOptions().getTitle())) {
            mInfoWindowMarker = marker;
            marker.showInfoWindow();
        }
        // Returning true marks the tap as handled, so the map skips its default marker-click
        // behaviour.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LogUtils.show(TAG, "getTitle :" + marker.getOptions().getTitle());
        // The marker's title is parsed as an ExploreBean. Its position is the index of the
        // matching post in the list.
        ExploreBean markerData = GsonHelper.toType(marker.getOptions().getTitle(), ExploreBean.class);
        if (markerData != null) {
            View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
            infoWindow.setBackgroundResource(R.color.transparent);
            ImageView mPostImg = infoWindow.findViewById(R.id.mMarkerImg);
            GlideApp.with(this).load(markerData.getUser().getHeadImg()).apply(RequestOptions.circleCropTransform()).into(mPostImg);
            // Building the info window also shows the list and scrolls it to the marker's post.
            // The index is checked against the item count first.
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > markerData.getPosition()) {
                mRecyclerView.scrollToPosition(markerData.getPosition());
            }
            return infoWindow;
        } else {
            // A title that does not parse gives no custom window view.
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No custom contents view is supplied.
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Example: the fitting animation ends with the flag false, so this only sets it to true.
        // The user's next drag ends with the flag true and searches at the new centre with isMove
        // false.
        if (mPostScrollEnd) {
            LogUtils.show(TAG, "move longitude : " + cameraPosition.target.longitude + " latitude : " + cameraPosition.target.latitude);
            // The location is sent as longitude, then "|", then latitude.
            mMapParam.setLoc(cameraPosition.target.longitude + "|" + cameraPosition.target.latitude);
            mPresenter.searchEarth(mMapParam, false);
        } else {
            mPostScrollEnd = true;
        }
    }

    @Override
    public void onMapLoaded() {
        // The first search waits until the map has loaded and asks for the camera to be fitted to
        // the results.
        mPresenter.searchEarth(mMapParam, true);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the open info window and hides the post list with it. Nothing
        // changes if no window is showing.
        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
            mInfoWindowMarker.hideInfoWindow();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

}
