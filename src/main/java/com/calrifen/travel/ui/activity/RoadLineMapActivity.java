/*
 * Shows a list of posts' locations on an AMap map, with a horizontal card list beneath, and for
 * routes it also draws a road line through them. The point list, title and route flag arrive as a
 * sticky LineMapEvent while onCreate registers with EventBus. Once the map loads, showMarkers adds
 * one marker per point and fits the camera. The first camera settle may then start
 * initMapPosition, which cuts in-region points into driving segments that startQueryLine and
 * onDriveRouteSearched query one after another before drawing the route. Markers, cards and info
 * windows share one index: a marker's title is its position in mPostList, which the adapter also
 * shows. A bottom sheet hands mEndLLPoint to any installed navigation app.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ExplorePostAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.LineBean;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.event.LineMapEvent;
import com.calrifen.travel.ui.widget.map.DrivingRouteOverlay;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the map's load, marker click, camera change and info window listener, and as the route
 * search listener, so every callback below runs on this one instance and shares its fields.
 */
public class RoadLineMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;
    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mNavigationImg)
    ImageView mNavigationImg;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mAmapTv)
    TextView mAmapTv;
    @BindView(R.id.mAmapLineView)
    View mAmapLineView;
    @BindView(R.id.mBaiduMapTv)
    TextView mBaiduMapTv;
    @BindView(R.id.mBaiduMapLineView)
    View mBaiduMapLineView;
    @BindView(R.id.mGoogleMapTv)
    TextView mGoogleMapTv;
    @BindView(R.id.mGoogleMapLineView)
    View mGoogleMapLineView;
    @BindView(R.id.mNavigationLayout)
    RelativeLayout mNavigationLayout;

    /**
     * Horizontal card list; item i is the post behind the marker at index i of mMarkerList.
     */
    private ExplorePostAdapter mPostAdapter;

    //高德地图
    private AMap mAMap;
    /**
     * Runs the driving searches one segment at a time; each answer arrives in
     * onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;

    /**
     * True for a route or a personal list. Route mode orders points by region and draws lines;
     * otherwise only plain markers are drawn.
     */
    private boolean isLine;//是否是路线
    private List<PostMarkerBean> mAllList;//所有的点

    /**
     * In route mode, the points inside GpsCorrect.MAINLAND; these are joined by driving routes.
     */
    private List<PostMarkerBean> mDomesticPoints;
    /**
     * The points outside that polygon; these are joined by a straight polyline after the driving
     * part.
     */
    private List<PostMarkerBean> mAbroadPoints;
    /**
     * Driving segments, each with a start, up to 14 through points and an end; one segment's end
     * is the next segment's start.
     */
    private List<LineBean> mMapPoints;
    /**
     * Steps of every answered segment, appended in query order so the overlay receives one
     * continuous path.
     */
    private List<DriveStep> mDrivePaths;
    /**
     * Every domestic point except the first and the last, handed to the overlay.
     */
    private List<LatLonPoint> mThroughPoints;
    /**
     * The marker whose info window the card list opened last, kept so that window can be closed
     * before another one opens.
     */
    private Marker mInfoWindowMarker;
    /**
     * Markers in card order; cleared at the start of each showMarkers call.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Posts in marker order; getInfoWindow reads this list using the marker title as the index.
     */
    private List<ExplorePostBean> mPostList;
    private String mLineName;

    //地图导航
    private boolean isAmap, isBaiduMap, isGoogleMap;
    /**
     * Destination for the navigation apps: the first point once showMarkers has run, then the last
     * clicked marker.
     */
    private LatLng mEndLLPoint;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_post_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar icons are made dark so they show against the light map.
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before mLineName is read because a sticky LineMapEvent is delivered
        // during register on the main thread, so mAllList, mLineName and isLine are already set by
        // the following lines.
        EventBus.getDefault().register(this);

        // MapView must receive onCreate before getMap is called; the other lifecycle calls are
        // forwarded further down.
        mMapView.onCreate(savedInstanceState);
        if (GeneralUtils.isNotNull(mLineName)) {
            mMapTitleTv.setText(mLineName);
        }

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        mAMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止手势滑转
        mAMap.getUiSettings().setTiltGesturesEnabled(false);//禁止倾斜
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        // Cards scroll horizontally and snap to their start edge, so at rest the first visible
        // card is normally the current one.
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mPostAdapter = new ExplorePostAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mPostAdapter);
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when the list comes to rest, so each fling moves the map once.
                if (mRecyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.show(TAG, "start : " + !mRecyclerView.canScrollHorizontally(-1));
                    LogUtils.show(TAG, "end : " + !mRecyclerView.canScrollHorizontally(1));
                    int firstItemPosition = 0, lastItemPosition = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        //获取第一个可见view的位置
                        firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        //获取最后一个可见view的位置
                        lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                        // Picks the card to follow. While more cards lie to the right, it takes
                        // the first visible one. At the right end, where the last card cannot snap
                        // to the start, it keeps the last visible one. If neither index has data,
                        // it uses 0. For example, five cards ending with cards 3 and 4 in view
                        // gives 4.
                        if (mRecyclerView.canScrollHorizontally(1) && mPostAdapter.getData().size() > firstItemPosition && mPostAdapter.getData().get(firstItemPosition) != null) {
                            lastItemPosition = firstItemPosition;
                        } else if (mPostAdapter.getData().size() > lastItemPosition && mPostAdapter.getData().get(lastItemPosition) != null) {

                        } else {
                            lastItemPosition = 0;
                        }
                        LogUtils.show(TAG, "marker size : " + mAMap.getMapScreenMarkers().size());
                        // The card index is also the marker index. Only one info window stays
                        // open, and changeLatLng recentres the map on that marker without changing
                        // the zoom.
                        if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > lastItemPosition) {
                            if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                                mInfoWindowMarker.hideInfoWindow();
                            }
                            mInfoWindowMarker = mMarkerList.get(lastItemPosition);
                            mInfoWindowMarker.showInfoWindow();

                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));//移动地图中心点
                        }
                    }
                }
            }
        });

        // The back arrow is hidden when the device has a navigation bar, leaving back to the
        // system button and onBackPressed.
        if (ImmersionBar.hasNavigationBar(this)) {
            mMapBackImg.setVisibility(View.INVISIBLE);
        } else {
            mMapBackImg.setVisibility(View.VISIBLE);
        }

        initNavigationMap();
    }

    /**
     * Each navigation option and its divider show only when that app's package is installed. When
     * no app is found, the navigation icon becomes INVISIBLE rather than GONE, so it keeps its
     * space in the layout.
     */
    private void initNavigationMap() {
        isAmap = GeneralUtils.isPackageInstalled(this, "com.autonavi.minimap");
        isBaiduMap = GeneralUtils.isPackageInstalled(this, "com.baidu.BaiduMap");
        isGoogleMap = GeneralUtils.isPackageInstalled(this, "com.google.android.apps.maps");
        mAmapTv.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mAmapLineView.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mBaiduMapTv.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mBaiduMapLineView.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mGoogleMapTv.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        mGoogleMapLineView.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        mNavigationImg.setVisibility((isAmap || isBaiduMap || isGoogleMap) ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.mMapBackImg, R.id.mNavigationImg, R.id.mNavigationCancelTv, R.id.mAmapTv, R.id.mBaiduMapTv, R.id.mGoogleMapTv, R.id.mNavigationLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMapBackImg://点击返回按钮
                finish();
                break;
            case R.id.mNavigationImg://点击地图导航
                // Opens the sheet only if at least one navigation app was found.
                if (isAmap || isBaiduMap || isGoogleMap) {
                    mNavigationLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mNavigationCancelTv://点击取消按钮
                mNavigationLayout.setVisibility(View.GONE);
                break;
            case R.id.mAmapTv://点击高德地图导航
                // mEndLLPoint stays null until showMarkers or a marker click sets it. Any failure,
                // including no app accepting the intent, lands in the catch, which shows an error
                // toast and closes the sheet.
                try {
                    Uri parse = Uri.parse("androidamap://route?sourceApplication=" + "appName" + "&slat=&slon=&sname=我的位置&dlat=" + mEndLLPoint.latitude + "&dlon=" + mEndLLPoint.longitude + "&dname=目的地&dev=0&t=0");
                    startActivity(new Intent("android.intent.action.VIEW", parse));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mBaiduMapTv://点击百度地图导航
                try {
                    Uri parse = Uri.parse("baidumap://map/direction?" + "destination=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude + "&mode=driving");
                    startActivity(new Intent("android.intent.action.VIEW", parse));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mGoogleMapTv://点击谷歌地图导航
                try {
                    // setPackage limits the intent to that single app.
                    Uri parse = Uri.parse("google.navigation:q=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mNavigationLayout://点击弹层关闭
                mNavigationLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the navigation sheet; only a second press leaves the activity.
        if (mNavigationLayout.getVisibility() == View.VISIBLE) {
            mNavigationLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this activity existed is still
     * delivered when onCreate registers. Main thread mode keeps these field writes on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getLineMapEvent(LineMapEvent event) {
        LogUtils.show(TAG, "EventBus mAllList : " + event.getList().size());
        LogUtils.show(TAG, "EventBus isLine : " + event.isLine());
        LogUtils.show(TAG, "EventBus isPersonal : " + event.isPersonal());
        mAllList = event.getList();
        mLineName = event.getLineName();
        // A personal list is drawn the same way as a route.
        isLine = event.isLine() || event.isPersonal();
        LogUtils.show(TAG, "isLine : " + isLine);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and the EventBus registration dropped before super.onDestroy, so no
        // later event reaches the finished activity.
        mMapView.onDestroy();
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

    @Override
    public View getInfoContents(Marker marker) {
        // Not used for display, since getInfoWindow always returns a full view.
        return null;
    }

    //自定义windowInfo
    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a fresh window each time a marker opens one. The marker title holds its index in
        // mPostList, so it must parse as a number within range. The post image is loaded with a
        // circular crop.
        View marker_view = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
        marker_view.setBackgroundResource(R.color.transparent);
        ImageView mMarkerImg = marker_view.findViewById(R.id.mMarkerImg);
        int position = Integer.parseInt(marker.getTitle());
        LogUtils.show(TAG, "index : " + position);
        ExplorePostBean postBean = mPostList.get(position);
        GlideApp.with(this)
                .load(postBean.getPostImg())//图片
                .apply(RequestOptions.circleCropTransform())
                .into(mMarkerImg);

        // Opening a window also scrolls the card list to that post, so card and marker stay in
        // step in both directions. The size check skips the scroll when the adapter lacks that
        // item.
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > position) {
            mRecyclerView.scrollToPosition(position);
        }
        return marker_view;
    }

    @Override
    public void onMapLoaded() {
        // The whole drawing chain starts here, once the map is ready.
        showMarkers();
    }

    //点击marker时显示信息窗并设为导航终点
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled, so the map's default marker handling is
        // skipped and the window is opened here. The clicked point becomes the navigation
        // destination.
        marker.showInfoWindow();
        double latitude = marker.getOptions().getPosition().latitude;
        double longitude = marker.getOptions().getPosition().longitude;
        mEndLLPoint = new LatLng(latitude, longitude);
        mNavigationImg.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * One-shot flag: set after showMarkers moves the camera and cleared by the first
     * onCameraChangeFinish, so the route is considered only once per showMarkers call.
     */
    private boolean showLine;

    private void showMarkers() {

        // All per-draw lists are rebuilt so points from an earlier call do not mix in.
        mAbroadPoints = new ArrayList<>();
        mDomesticPoints = new ArrayList<>();
        mMapPoints = new ArrayList<>();
        // Starts with one empty segment for initMapPosition to fill first.
        mMapPoints.add(new LineBean(false));
        mDrivePaths = new ArrayList<>();
        mThroughPoints = new ArrayList<>();
        mPostList = new ArrayList<>();
        mMarkerList.clear();
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        boolean mIsInside = false;
        for (PostMarkerBean postMarkerBean : mAllList) {
            LatLonPoint latLonPoint = postMarkerBean.getLatLonPoint();
            // The first point is the default navigation destination and, in route mode, decides
            // which region comes first.
            if (mAllList.indexOf(postMarkerBean) == 0) {
                mEndLLPoint = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            }
            LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            boundBuilder.include(latLng);
            // Route mode only sorts points here; markers are added after sorting so their titles
            // follow the drawn order.
            if (isLine) {
                if (mAllList.indexOf(postMarkerBean) == 0) {
                    mIsInside = GpsCorrect.PtInPolygon(latLng, GpsCorrect.MAINLAND);
                }
                if (GpsCorrect.PtInPolygon(latLng, GpsCorrect.MAINLAND)) {
                    mDomesticPoints.add(postMarkerBean);
                } else {
                    mAbroadPoints.add(postMarkerBean);
                }
            } else {
                // Plain mode adds each marker at once. Its title is its index in mAllList, which
                // matches the mPostList entry added next to it.
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.draggable(true)
                        .anchor(0.5f, 1.0f)
                        .position(new LatLng(latLng.latitude, latLng.longitude))
                        .title(String.valueOf(mAllList.indexOf(postMarkerBean)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
                Marker mMarker = mAMap.addMarker(markerOptions);//添加Marker点
                mMarkerList.add(mMarker);
                mPostList.add(postMarkerBean.getPostBean());
            }
        }

        if (isLine) {
            List<PostMarkerBean> showLines = new ArrayList<>();
            // The group holding the first point goes first, so the route begins where the list
            // begins. For example, A (inside), B (outside), C (inside) become A, C, B.
            if (mIsInside) {
                showLines.addAll(mDomesticPoints);
                showLines.addAll(mAbroadPoints);
            } else {
                showLines.addAll(mAbroadPoints);
                showLines.addAll(mDomesticPoints);
            }
            for (PostMarkerBean postMarkerBean : showLines) {
                LatLonPoint latLonPoint = postMarkerBean.getLatLonPoint();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.draggable(true)
                        .anchor(0.5f, 1.0f)
                        .title(String.valueOf(showLines.indexOf(postMarkerBean)))
                        .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                // The first and last points in that order get the start and end icons; with a
                // single point, the start icon wins.
                if (showLines.indexOf(postMarkerBean) == 0) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.line_start));
                } else if (showLines.indexOf(postMarkerBean) == showLines.size() - 1) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.line_end));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
                }
                Marker mMarker = mAMap.addMarker(markerOptions);//添加Marker点
                mMarkerList.add(mMarker);
                mPostList.add(postMarkerBean.getPostBean());
            }
        }

        // The camera fits every point with 100 px of padding. This move ends in
        // onCameraChangeFinish, which may start the route.
        LatLngBounds latLngBounds = boundBuilder.build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));//移动到指定区域

        LogUtils.show(TAG, "getMaxZoomLevel : " + mAMap.getMaxZoomLevel());
        LogUtils.show(TAG, "getMinZoomLevel : " + mAMap.getMinZoomLevel());

        // Cards receive the same list the marker titles index into, so card i belongs to marker i.
        mPostAdapter.setNewData(GeneralUtils.isNotNull(mPostList) ? mPostList : new ArrayList<>());
        showLine = true;
        // The navigation icon shows only when there is a point and at least one app to hand it to.
        if (mAllList.size() > 0) {
            mNavigationImg.setVisibility((isAmap || isBaiduMap || isGoogleMap) ? View.VISIBLE : View.INVISIBLE);
        } else {
            mNavigationImg.setVisibility(View.INVISIBLE);
        }
    }

    private void initMapPosition() {
        // A single domestic point cannot form a driving segment, so the domestic group is emptied
        // and the whole list goes to the straight polyline.
        if (GeneralUtils.isNotNull(mDomesticPoints) && mDomesticPoints.size() == 1) {
            mDomesticPoints.clear();
            mAbroadPoints.clear();
            mAbroadPoints.addAll(mAllList);
        }
        LogUtils.show(TAG, "mAbroadPoints size : " + mAbroadPoints.size());
        LogUtils.show(TAG, "mDomesticPoints.size : " + mDomesticPoints.size());
        // Fills segments in order. For 20 domestic points p0..p19: p0 starts segment 1, p1..p14
        // fill its 14 through slots, and p15 ends it and starts segment 2. Then p16..p18 go into
        // segment 2, and p19, the last point, ends it. With only two points, p0 starts and p1 ends
        // the single segment.
        for (int i = 0; i < mDomesticPoints.size(); i++) {
            LogUtils.show(TAG, "position : " + i);
            LatLonPoint latLonPoint = mDomesticPoints.get(i).getLatLonPoint();
            // Inner points are collected for the overlay; the first and last points serve as its
            // start and end instead.
            if (i != 0 && i != mDomesticPoints.size() - 1) {
                mThroughPoints.add(latLonPoint);
            }
            LineBean nextLineBean = null;
            for (LineBean lineBean : mMapPoints) {
                // The last point must close the first segment that has no end, so this check comes
                // before the others.
                if (i == mDomesticPoints.size() - 1 && lineBean.getEndPoint() == null) {
                    lineBean.setEndPoint(latLonPoint);
                } else if (lineBean.getStartPoint() == null) {
                    lineBean.setStartPoint(latLonPoint);
                } else if (lineBean.getStartPoint() != null && lineBean.getThroughPoints().size() < 14) {
                    lineBean.getThroughPoints().add(latLonPoint);
                } else if (lineBean.getStartPoint() != null && lineBean.getThroughPoints().size() == 14 && lineBean.getEndPoint() == null) {
                    lineBean.setEndPoint(latLonPoint);
                    LineBean mLineBean = new LineBean(false);
                    //设置第一个起点,方便计算
                    mLineBean.setStartPoint(latLonPoint);
                    nextLineBean = mLineBean;
                }
                LogUtils.show(TAG, "i : " + mMapPoints.indexOf(lineBean));
                LogUtils.show(TAG, "start : " + lineBean.getStartPoint());
                LogUtils.show(TAG, "size  : " + lineBean.getThroughPoints().size());
                LogUtils.show(TAG, "end   : " + lineBean.getEndPoint());
            }
            //遍历结束后再添加新的路段，避免遍历中修改列表
            if (nextLineBean != null) {
                mMapPoints.add(nextLineBean);
            }
            LogUtils.show(TAG, "--------------------------------------------");
        }
        startQueryLine();
    }

    /**
     * Sends only the first segment not yet searched, marks it as searched, then stops.
     * onDriveRouteSearched calls back here, so segments go out one at a time in order and
     * mDrivePaths fills in that same order. When no segment is left, it draws the result.
     */
    private void startQueryLine() {
        boolean allDone = true;
        if (GeneralUtils.isNotNull(mDomesticPoints)) {
            for (LineBean lineBean : mMapPoints) {
                if (!lineBean.isSearch()) {
                    LogUtils.show(TAG, "i : " + mMapPoints.indexOf(lineBean));
                    RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(lineBean.getStartPoint(), lineBean.getEndPoint());
                    // The segment's through points become the query's waypoints; no avoid areas
                    // are given.
                    RouteSearch.DriveRouteQuery mDriverQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, lineBean.getThroughPoints(), null, "");
                    mRouteSearch.calculateDriveRouteAsyn(mDriverQuery);
                    mProgressBar.setVisibility(View.VISIBLE);
                    lineBean.setSearch(true);
                    allDone = false;
                    break;
                }
            }
        }

        LogUtils.show(TAG, "allDone : " + allDone);
        LogUtils.show(TAG, "mThroughPoints : " + mThroughPoints.size());

        // Final drawing: the driving overlay runs from the first segment's start to the last
        // segment's end, and a straight polyline continues from that end through every abroad
        // point in order.
        if (allDone) {
            mProgressBar.setVisibility(View.GONE);
            PolylineOptions mPolylineOptions = new PolylineOptions();
            mPolylineOptions.color(ContextCompat.getColor(this, R.color.green_map_line));
            if (GeneralUtils.isNotNull(mDomesticPoints)) {
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, mAMap, mDrivePaths,
                        mMapPoints.get(0).getStartPoint(),
                        mMapPoints.get(mMapPoints.size() - 1).getEndPoint(), mThroughPoints);
                drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                drivingRouteOverlay.setIsColorfulLine(true);//用颜色展示交通拥堵情况
                drivingRouteOverlay.addToMap();
                mPolylineOptions.add(new LatLng(mMapPoints.get(mMapPoints.size() - 1).getEndPoint().getLatitude(), mMapPoints.get(mMapPoints.size() - 1).getEndPoint().getLongitude()));
            }
            // With no domestic part, the polyline consists of the abroad points alone.
            for (PostMarkerBean postMarkerBean : mAbroadPoints) {
                mPolylineOptions.add(new LatLng(postMarkerBean.getLatLonPoint().getLatitude(), postMarkerBean.getLatLonPoint().getLongitude()));
            }
            mAMap.addPolyline(mPolylineOptions);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only success code 1000 with a path continues the chain. Any other outcome is only logged
        // and the next segment is not requested, so the progress bar stays visible and no route is
        // drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is used.
                    final DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    LogUtils.show(TAG, "onDriveRouteSearched drivePath.getSteps().size() : " + drivePath.getSteps().size());
                    mDrivePaths.addAll(drivePath.getSteps());
                    startQueryLine();
                } else if (result.getPaths() == null) {
                    LogUtils.show(TAG, "getPaths() == null");
                }
            } else {
                LogUtils.show(TAG, "result == null");
            }
        } else {
            LogUtils.show(TAG, "error : " + errorCode);
        }
    }

    /**
     * Only driving searches are sent, so the other route callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // At zoom 15 or more the points lie close together, so only the markers stay and no road
        // route is queried.
        if (showLine) {
            showLine = false;
            LogUtils.show(TAG, "onCameraChangeFinish zoom             : " + cameraPosition.zoom);
            LogUtils.show(TAG, "onCameraChangeFinish getScalePerPixel : " + mAMap.getScalePerPixel());
            if (isLine && cameraPosition.zoom < 15) {
                initMapPosition();
            }
        }
    }
}
