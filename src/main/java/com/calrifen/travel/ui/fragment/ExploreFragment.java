/*
 * Drives an explore screen that pins posts on an AMap map and lists them in a horizontal pager
 * below the map, keeping the two in step. Setup runs in this order: the map loads, the first
 * location fix arrives, sub tags are fetched from the presenter, and then a post query runs. Later
 * queries come from tag clicks, from camera moves that reverse geocoding turns into a city, and
 * from area events received over EventBus; these are queried by coordinates, forward geocoded, or
 * sent to the presenter for a city center. Every query goes through the presenter's getExplore,
 * whose answers arrive in showMarkers or exploreFail. The flags mLoadEnd, mHaveMore and
 * mPostScrollEnd, together with the stored zoom, decide whether a camera move starts a new query.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ExplorePostAdapter;
import com.calrifen.travel.adapter.ExploreSubTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.event.ExploreAreaEvent;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.ExploreContract;
import com.calrifen.travel.presenter.ExplorePresenter;
import com.calrifen.travel.ui.activity.CityActivity;
import com.calrifen.travel.ui.activity.MapClauseActivity;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for map load, camera, marker, map click, info
 * window, location, geocoding and sub-tag click callbacks, so all of them share the fields below.
 */
public class ExploreFragment extends BaseFragment implements ExploreContract.View, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, BaseQuickAdapter.OnItemClickListener, AMap.OnMyLocationChangeListener {
    @BindView(R.id.mMapView) TextureMapView mMapView;
    @BindView(R.id.mExploreTitleView) HeadTitleView mExploreTitleView;
    @BindView(R.id.mPublishTv) TextView mPublishTv;
    @BindView(R.id.mSubTagRv) RecyclerView mSubTagRv;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private AMap mAMap;
    private ExplorePresenter mPresenter;
    private ExploreSubTagAdapter mSubTagAdapter;
    private ExplorePostAdapter mPostAdapter;
    /**
     * Set to the first sub tag by showSubTags and changed by tag clicks; the handler and area
     * events skip their queries while it is null.
     */
    private PreTagBean mSelectTag;//选择的tag
    private String mIconUrl;//图标地址

    /**
     * Markers now on the map, in the order of the options given to showMarkers; the pager listener
     * picks a marker by post index, so marker i must belong to post i.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Marker whose info window was opened last, so a map tap or a new pager selection can close it
     * first.
     */
    private Marker mInfoWindowMarker;
    private GeocodeSearch mGeocodeSearch;//搜索

    /**
     * Camera center from the last finished camera move; it stays at 0,0 until the first move
     * finishes and feeds queries from tag changes and the delayed handler.
     */
    private double mLongitude = 0, mLatitude = 0;
    private static final float CITY_ZOOM = 16;//缩放级别
    /**
     * Zoom of the last query started from a reverse geocode; when the current zoom differs, the
     * next one passes the gate in onRegeocodeSearched.
     */
    private float mZoom = CITY_ZOOM;

    /**
     * mHaveMore comes from the presenter and allows a reload even when zoom and city are
     * unchanged; mLoadEnd is false only while a handler query is in flight; mPostScrollEnd false
     * means the next finished camera move was started by this code and must not reverse geocode.
     */
    private boolean mHaveMore = true, mPostScrollEnd = false, mLoadEnd = true;
    /**
     * mCity is the city of the area shown, empty when unknown; mLastCity is the city reported with
     * the last load-more flag and is passed back on every query.
     */
    private String mCity = "", mLastCity;
    /**
     * Only the first location fix recenters the map and fetches sub tags.
     */
    private boolean mFirstShowLocation = true;
    private LatLng mLocationLatLng, mLastLatLng;
    private boolean mShowPublish;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and, after a destroyed view, again in onViewCreated; the isRegistered
        // check there avoids EventBus rejecting a second registration for the first view.
        EventBus.getDefault().register(this);
        LogUtils.show(TAG,"onCreate!!!");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mMapView.onCreate(savedInstanceState);//必须调用此方法
        // 初始化地图控制器对象
        if (mAMap == null)
            mAMap = mMapView.getMap();
        // Starts at zoom 16, the same level used when jumping to the user's position or to a
        // chosen city.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(CITY_ZOOM));
        mAMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//取消地图旋转
        mAMap.getUiSettings().setTiltGesturesEnabled(false);//取消倾斜手势
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        mAMap.setOnMapLoadedListener(this);//设置地图加载完成后监听
        mAMap.setOnCameraChangeListener(this);//设置地图缩放监听
        mAMap.setOnMarkerClickListener(this);//打开marker弹窗
        mAMap.setInfoWindowAdapter(this);//设置自定义窗口
        mAMap.setOnMapClickListener(this);//关闭弹窗
        mAMap.setOnMyLocationChangeListener(this);//监听自己位置变化
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        // Reverse geocoding turns finished camera moves into a city name, and forward geocoding
        // turns a chosen city name into coordinates; both answer through this fragment's
        // callbacks.
        mGeocodeSearch = new GeocodeSearch(getActivity());
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        initView(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks whether posting is allowed; the answer lands in publishPost, and tag clicks read it
        // to decide on the publish button.
        mPresenter.checkPublish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //宽度改变
        mSubTagAdapter.setWidth(DisplayUtil.getScreenWidth(getActivity()) / 6);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        mPublishTv.setVisibility(View.GONE);//默认隐藏

        LinearLayoutManager mSubTagLayoutManager = new LinearLayoutManager(getActivity());
        mSubTagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubTagRv.setLayoutManager(mSubTagLayoutManager);
        // Each tag cell is a sixth of the screen width, so six tags fit across before the row
        // scrolls.
        mSubTagAdapter = new ExploreSubTagAdapter(DisplayUtil.getScreenWidth(getActivity()) / 6);
        mSubTagRv.setAdapter(mSubTagAdapter);
        mSubTagAdapter.setOnItemClickListener(this);

        LinearLayoutManager mPostLinearLayoutManager = new LinearLayoutManager(getActivity());
        mPostLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mPostLinearLayoutManager);
        // Post cards take the full screen width, and the start-gravity pager snap below lands one
        // card at a time at the left edge, so the first visible item is the card being shown.
        mPostAdapter = new ExplorePostAdapter(context, DisplayUtil.getScreenWidth(getActivity()));
        mRecyclerView.setAdapter(mPostAdapter);
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);

        mExploreTitleView.setOnRightImageClickListener(new HeadTitleView.onRightImageClickListener() {
            @Override
            public void onTitleRightImageClick() {
                startActivity(new Intent(getActivity(), CityActivity.class).putExtra("userId", "0").putExtra("explore",true));
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the pager comes to rest, so one swipe selects one marker.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LogUtils.show(TAG, "start : " + (!mRecyclerView.canScrollHorizontally(-1)));
                    LogUtils.show(TAG, "end : " + (!mRecyclerView.canScrollHorizontally(1)));
                    //获取当前recyclerView显示的item位置
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                        int lastItemPosition = linearManager.findLastVisibleItemPosition();
                        // Chooses the first visible card while the list can still scroll right;
                        // otherwise it chooses the last visible one, because at the right end the
                        // last card cannot snap to the start. For example, with 5 posts scrolled
                        // fully right and cards 3 and 4 visible, it picks 4. If neither position
                        // holds a post, it stays at 0.
                        int mShowPosition = 0;
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                        //判断当前是否到达最后一个
                        if(mRecyclerView.canScrollHorizontally(1) && mPostAdapter.getData().size() > firstItemPosition && mPostAdapter.getData().get(firstItemPosition) != null){
                            //还可以向右滑动
                            mShowPosition = firstItemPosition;
                        }else if(mPostAdapter.getData().size() > lastItemPosition && mPostAdapter.getData().get(lastItemPosition) != null){
                            //不可以向右滑动或者
                            mShowPosition = lastItemPosition;
                        }
                        //选择Item的信息窗口
                        if(GeneralUtils.isNotNull(mMarkerList)&& mMarkerList.size() > mShowPosition){
                            // Cleared before the camera move below, so the finished move only
                            // re-arms the flag and does not start a reverse geocode and reload.
                            mPostScrollEnd = false;
                            if(mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown())
                                mInfoWindowMarker.hideInfoWindow();
                            // The marker index follows the post index, since both come from the
                            // lists given to showMarkers.
                            mInfoWindowMarker = mMarkerList.get(mShowPosition);
                            mInfoWindowMarker.showInfoWindow();
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // mPresenter is set only here, and every presenter call in this fragment depends on it.
        mPresenter = new ExplorePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status bar text over the title view.
        mImmersionBar
                .statusBarDarkFont(true,0.1f)
                .titleBar(R.id.mExploreTitleView)
                .init();
    }

    @Override
    public void onDestroyView() {
        // The map view has to be destroyed together with the fragment's view, since its lifecycle
        // is forwarded by hand, as in onPause and onResume below.
        mMapView.onDestroy();
        // Drops a pending delayed query so it cannot reach views that are gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Unregisters with the view; onViewCreated registers again when the view is recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // TextureMapView does not follow the fragment lifecycle on its own, so pause, resume and
        // state saving are each passed on.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 显示二级标签
     * @param subTags
     */
    @Override
    public void showSubTags(List<PreTagBean> subTags){
        // Expects at least one tag: the first one becomes the selection, and its icon URL starts
        // the first post query.
        mSelectTag = subTags.get(0);
        loadIcon(mSelectTag.getPrc_url());
        mSubTagAdapter.setNewData(subTags);
    }

    /**
     * 显示发现marker
     * @param mOptions
     */
    @Override
    public void showMarkers(List<MarkerOptions> mOptions, List<ExplorePostBean> postBeanList, boolean moveCamera){
        LogUtils.show(TAG, "markerOptionList.size() : " + mOptions.size());
        // Any answer ends the handler query in flight, so the next reverse geocode can pass the
        // gate.
        mLoadEnd = true;//获取结束
        //清除Marker图标
        if (GeneralUtils.isNotNull(mMarkerList))
            for (Marker marker : mMarkerList) {
                // Old markers are removed first so that a new set never mixes with the last one.
                marker.remove();
            }
        // The pager stays hidden until an info window opens, which shows it again.
        mRecyclerView.setVisibility(View.GONE);

        if(GeneralUtils.isNotNull(mOptions)){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();//控制地图缩放
            mMarkerList.clear();
            for (MarkerOptions option : mOptions) {
                Marker marker = mAMap.addMarker(option);
                mMarkerList.add(marker);
                // Each position widens the bounds so the camera can fit every new marker.
                builder.include(option.getPosition());
                // The snippet holds the marker's icon URL; Glide preloads the bitmap and the ready
                // callback swaps it in, so a marker keeps the icon from its options until then, or
                // for good if loading fails.
                Glide.with(this)
                        .asBitmap()
                        .load(option.getSnippet())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                                // Returning false lets Glide finish the request in its usual way.
                                return false;
                            }
                        })
                        .preload();

            }
            LogUtils.show(TAG, "move : " + moveCamera);
            if(moveCamera) {
                // Marks the coming camera move as started by code, so its finish only re-arms the
                // flag.
                mPostScrollEnd = false;
                // Fits all new markers with 200 px of padding.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));//移动地图中心点
            }
        }
        // A null or empty list becomes an empty one, so the pager is cleared instead of keeping
        // old posts.
        if(!GeneralUtils.isNotNull(postBeanList))
            postBeanList = new ArrayList<>();
        mPostAdapter.setNewData(postBeanList);
    }

    @Override
    public void setCityCenterGPS(String city, String longitude, String latitude) {
        // Receives a city center from the presenter and queries there at zoom 16, moving the
        // camera onto the results.
        this.mCity = city;
        mPresenter.getExplore(longitude, latitude, mSelectTag.getTag(), mIconUrl, mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()), CITY_ZOOM, mCity, mLastCity, true);
    }

    @Override
    public void exploreFail() {
        mLoadEnd = true;//获取错误结束
        // Reset so the next camera move may retry even at the same zoom and city.
        mHaveMore = true;
        // At zoom below 10, or with no known city, the title shows the all-cities label.
        mExploreTitleView.setTitle(mAMap.getCameraPosition().zoom < 10 || !GeneralUtils.isNotNull(mCity) ? getResources().getString(R.string.explore_city_all) : mCity);
        // Removes everything drawn on the map, markers included.
        mAMap.clear();
    }

    @Override
    public void setLoadMoreFlag(boolean haveMore, String city) {
        LogUtils.show(TAG, "haveMore : " + haveMore + " mLastCity : " + mLastCity + " city : " + city);
        // Both values are sent back with the next getExplore call.
        this.mHaveMore = haveMore;
        this.mLastCity = city;
    }

    @Override
    public void publishPost(boolean showPublishRec, int blackStatus, int adminLevel) {
        // Only the first argument is kept; tag clicks read it.
        mShowPublish = showPublishRec;
    }

    /**
     * 地图加载完成
     */
    @Override
    public void onMapLoaded() {
        LogUtils.show(TAG, "onMapLoaded!!!");
        // Location display starts only after the map has loaded; the first fix then reaches
        // onMyLocationChange.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);//设置定位模式
        // Transparent stroke and fill hide the accuracy circle while the location dot stays
        // visible.
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
    }

    @Override
    public void onMyLocationChange(Location loc) {
        //首次获取显示为当前位置，缩放比例16
        mLocationLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        if(mFirstShowLocation) {
            mFirstShowLocation = false;
            // Sub tags are fetched once, on the first fix; their arrival starts the first post
            // query.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng, CITY_ZOOM));//移动地图中心点
            mPresenter.getExploreSubTags();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The center is saved on every finished move, including skipped ones, so later queries use
        // the map's actual position.
        mLongitude = cameraPosition.target.longitude;
        mLatitude = cameraPosition.target.latitude;
        LogUtils.show(TAG, "onCameraChangeFinish : " + mPostScrollEnd + " longitude : " + cameraPosition.target.longitude + " latitude : " + cameraPosition.target.latitude);
        if(mPostScrollEnd) {//防止移动排序重复获取
            LogUtils.show(TAG, "move longitude : " + cameraPosition.target.longitude + " latitude : " + cameraPosition.target.latitude);
            if(mLastLatLng == null){
                mLastLatLng = cameraPosition.target;
            }else if(AMapUtils.calculateLineDistance(mLastLatLng, cameraPosition.target) > 1000) {
                mLastLatLng = cameraPosition.target;
            }
            // The city is cleared until the reverse geocode answers with the new one.
            mCity = "";//重置城市
            LatLonPoint mLatLonPoint = new LatLonPoint(mLatitude, mLongitude);
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是否使用gps经纬度
            RegeocodeQuery mQuery = new RegeocodeQuery(mLatLonPoint, 200, GeocodeSearch.AMAP);
            // The answer arrives in onRegeocodeSearched.
            mGeocodeSearch.getFromLocationAsyn(mQuery);
        }else{
            // A move started by code, after the flag was cleared, only re-arms the flag here, so
            // the next move by the user is handled.
            mPostScrollEnd = true;
        }
    }

    /**
     * 逆编码地图坐标
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        LogUtils.show(TAG, "RegeocodeResult : " + (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null ? regeocodeResult.getRegeocodeAddress().getCity() : null));
        // The result, its address and its city may each be missing.
        String city = regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && GeneralUtils.isNotNull(regeocodeResult.getRegeocodeAddress().getCity()) ?
                regeocodeResult.getRegeocodeAddress().getCity() : "";
        LogUtils.show(TAG, "mZoom : " + mZoom + " getCameraPosition zoom : " + mAMap.getCameraPosition().zoom);
        LogUtils.show(TAG, "mLastCity : " + mLastCity + " city : " + city + " mHaveMore : " + mHaveMore + " mLoadEnd : " + mLoadEnd);
        // Uses the same all-cities rule as exploreFail, but with the city just found.
        mExploreTitleView.setTitle(mAMap.getCameraPosition().zoom < 10 || !GeneralUtils.isNotNull(city) ? getResources().getString(R.string.explore_city_all) : city);
        // Continues only when no handler query is in flight and either the zoom changed, the city
        // is unknown, or the presenter reported more to load. For example, zoom 16 both times, a
        // city found and mHaveMore false means a pan alone does not reload.
        if(!((mZoom != mAMap.getCameraPosition().zoom || GeneralUtils.isNull(city) || mHaveMore) && mLoadEnd)) return;

        mZoom = mAMap.getCameraPosition().zoom;//保存当前缩放比例
        Message message = Message.obtain();
        // Above zoom 10 the query is limited to the found city, and otherwise it carries an empty
        // city; for example, zoom 12 sends the city and zoom 8 sends an empty string.
        message.obj = mZoom > 10 ? city : "";
        message.what = 0;
        // The 100 ms delay goes through mHandler, whose pending messages onDestroyView removes.
        mHandler.sendMessageDelayed(message, 100);
    }

    /**
     * 地理编码获取位置
     * @param geocodeResult
     * @param i
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        LogUtils.show(TAG, i + " + GeocodeResult : " + (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null ? geocodeResult.getGeocodeAddressList().size() : 0));
        // Only a success code with at least one address is used; anything else falls back to
        // asking the presenter for the center of the city named in the title, which
        // getExploreAreaEvent set.
        if (i == AMapException.CODE_AMAP_SUCCESS) { // 解析result获取坐标信息
            if (geocodeResult != null && GeneralUtils.isNotNull(geocodeResult.getGeocodeAddressList())) {
                // Only the first match is used.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                //获取结果后，查询当前地图
                mCity = address.getCity();
                // Queries at the found point at zoom 16 and moves the camera to fit the results.
                mPresenter.getExplore(String.valueOf(address.getLatLonPoint().getLongitude()), String.valueOf(address.getLatLonPoint().getLatitude()), mSelectTag.getTag(), mIconUrl, mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()), CITY_ZOOM, address.getCity(), mLastCity, true);
            } else {
                //获取区县中心点
                mPresenter.getCityCenterGps(mExploreTitleView.getTitle());
            }
        }else{
            //获取区县中心点
            mPresenter.getCityCenterGps(mExploreTitleView.getTitle());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.show(TAG, "onMarkerClick!!!");
        //点击标记显示信息窗口数据，显示信息窗口
        if(GeneralUtils.isNotNull(marker.getOptions().getTitle())) {
            mInfoWindowMarker = marker;
            marker.showInfoWindow();
        }
        // Returning true marks the click as handled by this listener, even when no window was
        // opened.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(mInfoWindowMarker !=null && mInfoWindowMarker.isInfoWindowShown()){
            mInfoWindowMarker.hideInfoWindow();

            //标记滚动条
            if(mRecyclerView.getVisibility() == View.VISIBLE){
                // Hides the pager along with the window, undoing what getInfoWindow shows.
                toolBarAlpha(mRecyclerView, false);
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LogUtils.show(TAG, "getTitle :" + marker.getOptions().getTitle());
        // The title carries the post as JSON; without a parsed post or an attached activity, no
        // custom window is built.
        ExploreBean exploreBean = GsonHelper.toType(marker.getOptions().getTitle(), ExploreBean.class);
        if(exploreBean == null || getActivity() == null) return null;

        View infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_map_marker, mMapView, false);
        infoWindow.setBackgroundResource(R.color.transparent);
        ImageView imageView = infoWindow.findViewById(R.id.mMarkerImg);
        GlideApp.with(getActivity()).load(exploreBean.getUser().getHeadImg()).apply(RequestOptions.circleCropTransform()).into(imageView);

        //标记滚动条
        if(mRecyclerView.getVisibility() == View.GONE){
            // Opening a window shows the pager.
            toolBarAlpha(mRecyclerView, true);
        }

        //设置当前要显示的item
        if(mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > exploreBean.getPosition()){
            // Scrolls the pager to the post this marker stands for, when that index is within the
            // list.
            mRecyclerView.scrollToPosition(exploreBean.getPosition());
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies content.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mSelectTag = mSubTagAdapter.getItem(position);
        // A tap on the tag already selected does nothing. Otherwise the pager is hidden, the
        // publish button shows only when posting is allowed and the tag is not "1", the selection
        // moves to the tapped tag, and loadIcon queries again.
        if (mSelectTag != null && !mSelectTag.isSelected()) {
            //标记滚动条
            if(mRecyclerView.getVisibility() == View.VISIBLE){
                toolBarAlpha(mRecyclerView, false);
            }

            //游记没有发布按钮
            mPublishTv.setVisibility(mSelectTag.getTag().equals("1") || !mShowPublish ? View.GONE : View.VISIBLE);

            // Clears every flag so that exactly one tag is marked after the next step.
            for (PreTagBean tagBean : mSubTagAdapter.getData()) {
                tagBean.setSelected(false);
            }
            mSubTagAdapter.getData().get(position).setSelected(true);
            // Redraws all cells so the old selection loses its style.
            mSubTagAdapter.notifyDataSetChanged();
            //修改标签样式，修改对应的map标签样式
            if (mSelectTag != null)
                loadIcon(mSelectTag.getPrc_url());
        }
    }

    /**
     * 设置标签图标地址并重新查询
     * @param url
     */
    private void loadIcon(String url){
        // Stores the icon URL for all later queries and reloads at the current center and zoom
        // without moving the camera, so a tag change keeps the user's view.
        this.mIconUrl = url;
        mPresenter.getExplore(String.valueOf(mLongitude), String.valueOf(mLatitude), mSelectTag.getTag(), mIconUrl, mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()), mAMap.getCameraPosition().zoom, mCity, mLastCity, false);
    }

    /**
     * 加载地图发现
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs only for message 0 while the activity is alive, because the query reads screen
            // sizes through it.
            if(msg.what == 0 && getActivity() != null && !getActivity().isDestroyed()) {
                // Marks a query as in flight; showMarkers or exploreFail clear the mark, and
                // onRegeocodeSearched holds back further queries until then.
                mLoadEnd = false;//开始获取
                // The city chosen in onRegeocodeSearched, or empty at low zoom.
                mCity = String.valueOf(msg.obj);

                // The query uses the latest camera center and zoom rather than those from when the
                // message was posted, and leaves the camera where it is.
                if(mSelectTag != null && mAMap != null)
                    mPresenter.getExplore(String.valueOf(mLongitude), String.valueOf(mLatitude), mSelectTag.getTag(), mIconUrl, mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()),
                            DisplayUtil.getScreenHeight(getActivity()), mAMap.getCameraPosition().zoom, String.valueOf(msg.obj), mLastCity, false);
            }
            return false;
        }
    });

    @OnClick({R.id.mPublishTv, R.id.mLocationImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mPublishTv:
                // Works on a copy so the sub-tag adapter keeps its full list.
                ArrayList<PreTagBean> mSubTagArrayList = new ArrayList<>(mSubTagAdapter.getData());
                for (PreTagBean tagBean : mSubTagArrayList) {
                    // Tag "1" is left out of the list handed to the publish screen.
                    if(tagBean.getTag().equals("1")) {
                        mSubTagArrayList.remove(tagBean);
                        // Leaving right after the removal ends the loop before its iterator sees
                        // the changed list.
                        break;
                    }
                }
                startActivity(new Intent(getActivity(), MapClauseActivity.class).putExtra("map",true).putParcelableArrayListExtra("subTag", mSubTagArrayList));
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                break;
            case R.id.mLocationImg:
                // Recenters on the last fix at zoom 16, and does nothing before the first fix.
                if(mLocationLatLng != null)
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng, CITY_ZOOM));//移动地图中心点
                break;
        }
    }

    /**
     * 选择城市
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExploreAreaEvent(ExploreAreaEvent event) {
        // The title is set even when no tag is selected yet, and onGeocodeSearched later reads it
        // as the fallback city name.
        mExploreTitleView.setTitle(event.getCity());
        // No query can be built before sub tags arrive.
        if (mSelectTag == null) return;
        //区域地址点
        if(GeneralUtils.isNotNull(event.getLng()) && GeneralUtils.isNotNull(event.getLat())) {
            //区域中心点，查询当前区域
            mCity = event.getCity();
            // Coordinates sent with the event are queried directly at zoom 16, moving the camera
            // to the results; overseas areas without coordinates go straight to the presenter for
            // a city center.
            mPresenter.getExplore(event.getLng(), event.getLat(), mSelectTag.getTag(), mIconUrl, mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()), CITY_ZOOM, event.getCity(), mLastCity, true);
        }
        else if(event.getType().equals("overseas")) {
            //获取区县中心点
            mPresenter.getCityCenterGps(event.getCity());
        }
        else{
            //编码
            GeocodeQuery geocodeQuery = new GeocodeQuery(event.getCity(), "");
            // Other areas without coordinates are geocoded by name, and onGeocodeSearched turns
            // the answer into a query.
            mGeocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }

}
