/*
 * Shows hotels on an AMap map as price-tag markers above a horizontal, snapping card list, keeping
 * the highlighted marker and the current card in step. Arguments supply the first list, search
 * parameters, city, filters and paging, which are drawn once the map loads. Later lists from the
 * presenter or EventBus go through showHotelList, which rebuilds all markers and posts the list
 * back out. Markers in mMarkerList share indexes with the adapter data, and each marker title
 * holds its hotel as JSON, which links taps to cards. Searching the visible area reverse-geocodes
 * the camera center and passes the address to the presenter.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelMapAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelHashMapBean;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.HotelListEvent;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.HotelMapContract;
import com.calrifen.travel.presenter.HotelMapPresenter;
import com.calrifen.travel.ui.activity.HotelDetailActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter view, card click listener, map listener set and geocode listener, so
 * these callbacks all arrive on this one object and share its fields.
 */
public class HotelMapFragment extends BaseFragment implements HotelMapContract.View, BaseQuickAdapter.OnItemClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AMap mAMap;
    /**
     * Search parameters: they hold the center lat/lng as strings, the area code and the stay
     * dates, and are passed to every list request.
     */
    private HotelListParam mParam;
    private ArrayList<HotelListBean> mList;
    /**
     * Paging values are carried unchanged between the presenter, the events and the arguments;
     * checkCity resets them to 0 and 1 for a fresh search.
     */
    private int mMorePage;
    private int mPage;
    /**
     * Filter map sent with each list request; when arguments exist, onCreate replaces a missing
     * map with an empty one.
     */
    private HashMap<String, String> mHashMap;
    private GeocodeSearch mGeocodeSearch;
    private HotelMapAdapter mAdapter;
    /**
     * One marker per hotel, in the same order as the adapter data, so index i in either refers to
     * the same hotel.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private CityBean mCityBean;
    private HotelMapPresenter mPresenter;
    /**
     * Marker whose icon was last switched to the selected style; resetLastMarker switches it back.
     */
    private Marker mLastMarker;
    /**
     * Extra marker drawn on the selected hotel with the selected tag; it is removed on every
     * reset, before each rebuild and before each reload or search.
     */
    private Marker mShowMarker;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotel_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelMapPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroyView. A recreated view registers
        // again in onViewCreated.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mList = bundle.getParcelableArrayList("list");
            mParam = bundle.getParcelable("param");
            mCityBean = bundle.getParcelable("city");
            // Defaults are morePage 1 and page 0 when the arguments lack them, the same values
            // checkCity uses for a fresh search.
            mMorePage = bundle.getInt("morePage", 1);
            mPage = bundle.getInt("page", 0);
            HotelHashMapBean mapBean = (HotelHashMapBean) bundle.getSerializable("map");
            if (mapBean != null && mapBean.getHashMap() != null) {
                mHashMap = mapBean.getHashMap();
            } else {
                mHashMap = new HashMap<>();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view must get onCreate with the saved state before getMap is used; the lifecycle
        // methods below forward pause, resume, save and destroy to it the same way.
        mMapView.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAMap = mMapView.getMap();
        // Starts at zoom level 16 with the on-screen zoom buttons, rotation and tilt turned off.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);

        // Hotels are not drawn here; onMapLoaded draws them once the map reports it has loaded.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        // Reverse-geocode results come back asynchronously to onRegeocodeSearched.
        mGeocodeSearch = new GeocodeSearch(getActivity());
        mGeocodeSearch.setOnGeocodeSearchListener(this);


        //初始化RecycleView LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        // 创建Adapter
        mAdapter = new HotelMapAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Snaps the horizontal list so a card settles at the start edge, after which the idle
        // handler below reads the visible positions.
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // The card list stays hidden until a marker is tapped.
        mRecyclerView.setVisibility(View.GONE);

        mAdapter.setOnItemClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 初始状态
                        LogUtils.show(TAG,"start : "+!mRecyclerView.canScrollHorizontally(-1));
                        LogUtils.show(TAG,"end : "+!mRecyclerView.canScrollHorizontally(1));
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                            int lastItemPosition = linearManager.findLastVisibleItemPosition();
                            LogUtils.show(TAG,"firstItemPosition : "+firstItemPosition+" lastItemPosition : "+lastItemPosition);
                            // 还能右滑时选中第一个可见项,滑到末尾时选中最后一个可见项
                            if (mRecyclerView.canScrollHorizontally(1) && mAdapter.getData().size() > firstItemPosition &&
                                    mAdapter.getData().get(firstItemPosition) != null){
                                lastItemPosition = firstItemPosition;
                            } else if (mAdapter.getData().size() <= lastItemPosition || mAdapter.getData().get(lastItemPosition) == null){
                                lastItemPosition = 0;
                            }
                            if (mAdapter.getData().size() > lastItemPosition) {
                                mRecyclerView.scrollToPosition(lastItemPosition);
                            }
                            // Highlights the marker at the same index and pans to it, which
                            // depends on mMarkerList matching the adapter order.
                            if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > lastItemPosition){
                                resetLastMarker();
                                Marker marker = mMarkerList.get(lastItemPosition);
                                setSelectMarker(marker);
                                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 正在被外部拖拽,一般为用户正在用手指滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 自动滚动开始
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed before the base class tears down the view, and the EventBus
        // registration ends with the view.
        mMapView.onDestroy();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    public void onMapLoaded() {
        // Centers on the search point from the arguments, so mParam must have been supplied and
        // its lat/lng must parse as numbers, or this throws.
        LatLng latLng = new LatLng(Double.parseDouble(mParam.getLat()), Double.parseDouble(mParam.getLng()));
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng)); // 移动到中心点
        // Draws the initial list with a camera fit to all its markers.
        showHotelList(mList, mPage, mMorePage, true);
    }

    /**
     * 展示酒店列表
     */
    @Override
    public void showHotelList(ArrayList<HotelListBean> list, int page, int morePage, boolean isAnimate) {
        this.mMorePage = morePage;
        this.mPage = page;
        // Clears the old state first: it hides the cards, swaps the adapter data, and removes the
        // overlay and every old marker, so no stale marker stays on the map.
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(list);
        if (mShowMarker != null) {
            mShowMarker.remove();
            mShowMarker = null;
        }
        mLastMarker = null;
        if (GeneralUtils.isNotNull(mMarkerList)) {
//            清除上次生成的标签
            for (Marker marker : mMarkerList) {
                marker.remove();
            }
        }
        mMarkerList.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int i = 0;
        for (HotelListBean bean : list) {
//            生成标签
            bean.setPosition(i);
            View inflate = getLayoutInflater().inflate(R.layout.layout_hotel_map_normal_tag, (ViewGroup) mMapView.getParent(), false);
            TextView priceTv = inflate.findViewById(R.id.mMapPriceTv);
            priceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), bean.getPrice()));
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            MarkerOptions markerOption = new MarkerOptions();
            // Anchor (0.5, 1) puts the bottom center of the rendered price tag on the hotel's
            // position.
            markerOption.draggable(true).anchor(0.5f, 1).position(latLng).title(GsonHelper.toJson(bean));
            markerOption.icon(BitmapDescriptorFactory.fromView(inflate));
            Marker marker = mAMap.addMarker(markerOption);
            mMarkerList.add(marker);
            // Every hotel position widens the bounds used for the camera fit.
            builder.include(markerOption.getPosition());
            i++;
        }
        if (isAnimate) {
//            智能调整比例尺
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
        // Posts the list as a TYPE_MAP event; getHotelListEvent below ignores that type, so this
        // fragment's own post does not redraw it again.
        HotelListEvent event = new HotelListEvent(HotelListEvent.TYPE_MAP);
        event.setParam(mParam);
        event.setHashMap(mHashMap);
        event.setList(list);
        event.setPage(page);
        event.setMorePage(morePage);
        EventBus.getDefault().post(event);
    }

    @Override
    public void checkCity(CityBean cityBean) {
        // When the new area code differs, the parameters take it, the city is replaced and a
        // CityEvent is posted, with no list request made here. The same city instead reloads from
        // page 0 around the current camera center. mCityBean must already be set.
        if (!mCityBean.getArea_code().equals(cityBean.getArea_code())) {
            mParam.setArea_code(cityBean.getArea_code());
            LogUtils.show(TAG, "old code : " + mCityBean.getArea_code() + " new code : " + cityBean.getArea_code());
            mCityBean = cityBean;
            EventBus.getDefault().post(new CityEvent(cityBean, true));
        } else {
            LogUtils.show(TAG, "mSearchTv longitude : " + mAMap.getCameraPosition().target.longitude + " latitude : " + mAMap.getCameraPosition().target.latitude);
            mParam.setLat(String.valueOf(mAMap.getCameraPosition().target.latitude));
            mParam.setLng(String.valueOf(mAMap.getCameraPosition().target.longitude));
            mPage = 0;
            mMorePage = 1;
            mPresenter.getHotelList(mParam, mHashMap, mPage, mMorePage, true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
//        地图上的任意一个Marker被点击时回调此方法
        resetLastMarker();
        HotelListBean bean = setSelectMarker(marker);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (bean != null && mAdapter.getData().size() > bean.getPosition()) {
//             滚动列表
            mRecyclerView.scrollToPosition(bean.getPosition());
        }
        // Returning true consumes the tap, so the map skips its default marker handling.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map drops the highlight and hides the cards.
        resetLastMarker();
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 选中Marker
     */
    private HotelListBean setSelectMarker(Marker marker) {
        // Restyles the marker with the selected tag and adds a separate overlay marker with the
        // same tag at the hotel's position. The hotel is read back from the marker's JSON title;
        // when that yields null, the tag has no price and no overlay is added.
        View newView = getLayoutInflater().inflate(R.layout.layout_hotel_map_select_tag, (ViewGroup) mMapView.getParent(), false);
        TextView priceTv = newView.findViewById(R.id.mMapPriceTv);
        HotelListBean bean = GsonHelper.toType(marker.getTitle(), HotelListBean.class);
        if (bean != null) {
            priceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), bean.getPrice()));
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(newView));
        mLastMarker = marker;
        if (bean != null) {
            View selectView = getLayoutInflater().inflate(R.layout.layout_hotel_map_select_tag, (ViewGroup) mMapView.getParent(), false);
            TextView selectTv = selectView.findViewById(R.id.mMapPriceTv);
            selectTv.setText(String.format(getResources().getString(R.string.hotel_map_price), bean.getPrice()));
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.draggable(true).anchor(0.5f, 1).position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(selectView));
            mShowMarker = mAMap.addMarker(markerOption);
        }
        return bean;
    }

    /**
     * 重置上次选中MArker
     */
    private void resetLastMarker() {
        // Restores the normal tag on the last selected marker and removes the overlay; mLastMarker
        // is left set.
        if (mLastMarker != null) {
            View inflate = getLayoutInflater().inflate(R.layout.layout_hotel_map_normal_tag, (ViewGroup) mMapView.getParent(), false);
            TextView priceTv = inflate.findViewById(R.id.mMapPriceTv);
            HotelListBean bean = GsonHelper.toType(mLastMarker.getTitle(), HotelListBean.class);
            if (bean != null) {
                priceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), bean.getPrice()));
            }
            mLastMarker.setIcon(BitmapDescriptorFactory.fromView(inflate));
            if (mShowMarker != null) {
                mShowMarker.remove();
                mShowMarker = null;
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both return null, so no custom info-window view is supplied.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @OnClick({R.id.mChangeImg, R.id.mSearchImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChangeImg:
//            清除标签
                if (mShowMarker != null) {
                    mShowMarker.remove();
                    mShowMarker = null;
                }
                // Reloads the list with the current parameters and paging, after removing the
                // selection overlay.
                mPresenter.getHotelList(mParam, mHashMap, mPage, mMorePage, true);
                break;
            case R.id.mSearchImg:
                if (mShowMarker != null) {
                    mShowMarker.remove();
                    mShowMarker = null;
                }
                // Reverse-geocodes the camera center within a 200-meter radius using AMap
                // coordinates; the result arrives in onRegeocodeSearched.
                LatLonPoint latLonPoint = new LatLonPoint(mAMap.getCameraPosition().target.latitude, mAMap.getCameraPosition().target.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                mGeocodeSearch.getFromLocationAsyn(query);
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
        // The queried point is passed along with the address, so the presenter gets the exact
        // center that was searched; a result with no city shows the empty-list message instead.
        if (regeocodeAddress != null && GeneralUtils.isNotNull(regeocodeAddress.getCity())) {
            LogUtils.show(TAG, "regeocodeAddress : " + regeocodeAddress.getCity());
            mPresenter.checkLocation(regeocodeAddress,point);
        } else {
            showMessage(R.string.hotel_list_empty);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//        Item Click
        HotelListBean bean = mAdapter.getItem(position);
        if (bean != null) {
            // Opens the hotel's detail screen with its id and the stay dates from the current
            // parameters.
            startActivity(new Intent(getActivity(), HotelDetailActivity.class).putExtra("id", bean.getHotel_id())
                    .putExtra("inTime", mParam.getIn_time()).putExtra("outTime", mParam.getOut_time()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelListEvent(HotelListEvent baseEvent) {
        // Only events from the initial load and the list screen are taken. Their parameters,
        // filters, paging and city replace the current ones before the list is redrawn with a
        // camera fit.
        if (baseEvent.getType() == HotelListEvent.TYPE_INIT || baseEvent.getType() == HotelListEvent.TYPE_LIST) {
            mParam = baseEvent.getParam();
            mHashMap = baseEvent.getHashMap();
            mMorePage = baseEvent.getMorePage();
            mPage = baseEvent.getPage();
            mCityBean = baseEvent.getCityBean();
            showHotelList(baseEvent.getList(), mPage, mMorePage, true);
        }
    }
}
