/*
 * Shows a set of post locations as markers on an AMap map, with a horizontal card list that stays
 * in step with the marker whose info window is open, and offers to hand one destination to an
 * installed navigation app. The markers arrive as a sticky EventBus list during onCreate.
 * onViewCreated then sets up the map and views, and onMapLoaded turns the stored list into
 * markers, a camera bound and card data. Card scrolling, marker taps and map taps all update the
 * shared fields mInfoWindowMarker and mEndLLPoint. The navigation buttons read mEndLLPoint.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PostMapAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the map's load, info-window, marker-click and map-click listener, as well
 * as the card list's item-click listener, so all interaction passes through the methods below.
 */
public class PostMapFragment extends BaseFragment implements AMap.OnMapLoadedListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;
    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;
    @BindView(R.id.mNavigationImg)
    ImageView mNavigationImg;
    @BindView(R.id.mNavigationLayout)
    RelativeLayout mNavigationLayout;
    @BindView(R.id.mAmapTv)
    TextView mAmapTv;
    @BindView(R.id.mGoogleMapTv)
    TextView mGoogleMapTv;
    @BindView(R.id.mBaiduMapTv)
    TextView mBaiduMapTv;
    @BindView(R.id.mAmapLineView)
    View mAmapLineView;
    @BindView(R.id.mGoogleMapLineView)
    View mGoogleMapLineView;
    @BindView(R.id.mBaiduMapLineView)
    View mBaiduMapLineView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private String mTitle;
    /**
     * Filled by the sticky event in getMediaList. initView and onMapLoaded read it without a null
     * check, so the event must already have been delivered by then.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList;
    private AMap mAMap;
    /**
     * Markers that have a card are stored in the order they were added, so index i matches card i
     * in the adapter.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * The marker whose info window the code last opened. It is used to close that window before
     * another one opens, or when the map is tapped.
     */
    private Marker mInfoWindowMarker;
    /**
     * Whether each of the three navigation apps is installed. initNavigationMap refreshes these
     * values.
     */
    private boolean isAmap, isBaiduMap, isGoogleMap;
    /**
     * Destination passed to the navigation apps. It is set by showNavigation when there is exactly
     * one marker, and by onMarkerClick otherwise.
     */
    private LatLng mEndLLPoint;
    /**
     * Present only when the host activity has this header. When it is present, the back image
     * collapses the header instead of finishing the activity.
     */
    private TwoLevelHeader mTwoLevelHeader;
    private String mUserId;
    private PostMapAdapter mPostMapAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only these two host activities are checked. With any other host the header stays null.
        if (context instanceof PostNormalActivity) {
            mTwoLevelHeader = ((PostNormalActivity) context).findViewById(R.id.mTwoLevelHeader);
        } else if (context instanceof PublishNormalActivity) {
            mTwoLevelHeader = ((PublishNormalActivity) context).findViewById(R.id.mTwoLevelHeader);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_post_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky marker list at once, so mMarkerOptionList is set
        // before onViewCreated runs.
        EventBus.getDefault().register(this);
        Bundle arg = getArguments();
        if (arg != null) {
            mTitle = arg.getString("title");
            // Falls back to an empty string, so the image detail screen never receives a null user
            // id.
            mUserId = GeneralUtils.isNotNull(arg.getString("userId")) ? arg.getString("userId") : "";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView must receive onCreate with the saved state before getMap is used in initAMap.
        mMapView.onCreate(savedInstanceState);
        initAMap();
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .init();
    }

    private void initAMap() {
        mAMap = mMapView.getMap();
        // The listeners are set only when the map is available. Without a map, onMapLoaded never
        // fires and no markers are shown.
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomPosition(1);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.getUiSettings().setTiltGesturesEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-50);
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setInfoWindowAdapter(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    private void initView() {
        // The back image is hidden on devices that report a navigation bar, and shown otherwise.
        if (getActivity() != null && ImmersionBar.hasNavigationBar(getActivity())) {
            mMapBackImg.setVisibility(View.INVISIBLE);
        } else {
            mMapBackImg.setVisibility(View.VISIBLE);
        }
        if (GeneralUtils.isNotNull(mTitle)) {
            mMapTitleTv.setText(mTitle);
        }
        // The installed-app flags must be set first, because showNavigation reads them to decide
        // whether the navigation image is visible.
        initNavigationMap();
        showNavigation();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPostMapAdapter = new PostMapAdapter();
        mPostMapAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mPostMapAdapter);
        // Snapping to the start edge means one card rests at the left after each fling. The scroll
        // listener below treats that card as the selected one.
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has fully stopped, so the marker changes once per
                // gesture and not on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // This guard lets the callback return early if it arrives after the view fields
                // have been cleared.
                if (mRecyclerView == null) {
                    return;
                }
                LogUtils.show(TAG, "start : " + !mRecyclerView.canScrollHorizontally(-1));
                LogUtils.show(TAG, "end : " + !mRecyclerView.canScrollHorizontally(1));
                RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();
                if (llm instanceof LinearLayoutManager) {
                    // 这里监听是否滑动到最左和最右
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) llm;
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                    int selectedPosition = 0;
                    // While more cards remain to the right, the first visible card is taken. Once
                    // the list hits its right edge, the last visible card is taken instead, so the
                    // final card can be reached even though it can never snap to the start. For
                    // example, with cards 0 to 4: first 2 and last 3 gives 2, but at the end first
                    // 3 and last 4 gives 4. If neither index is valid, the default is 0.
                    if (mRecyclerView.canScrollHorizontally(1)
                            && mPostMapAdapter.getData().size() > firstItemPosition
                            && mPostMapAdapter.getData().get(firstItemPosition) != null) {
                        selectedPosition = firstItemPosition;
                    } else if (mPostMapAdapter.getData().size() > lastItemPosition
                            && mPostMapAdapter.getData().get(lastItemPosition) != null) {
                        selectedPosition = lastItemPosition;
                    }
                    LogUtils.show(TAG, "selectedPosition : " + selectedPosition);
                    // The card index is used as a marker index. mMarkerList holds only markers
                    // whose snippet parsed into a card in showMarkers, so the two match.
                    if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > selectedPosition) {
                        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                            mInfoWindowMarker.hideInfoWindow();
                        }
                        mInfoWindowMarker = mMarkerList.get(selectedPosition);
                        mInfoWindowMarker.showInfoWindow();
                        // Pans the camera without changing the zoom, so the chosen marker is
                        // centred at the current scale.
                        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                    }
                }
            }
        });
    }

    private void initNavigationMap() {
        if (getContext() != null) {
            // Each flag decides whether that app's button and its divider line are visible. If
            // there is no context, the previous flag values stay in use.
            isAmap = GeneralUtils.isPackageInstalled(getContext(), "com.autonavi.minimap");
            isBaiduMap = GeneralUtils.isPackageInstalled(getContext(), "com.baidu.BaiduMap");
            isGoogleMap = GeneralUtils.isPackageInstalled(getContext(), "com.google.android.apps.maps");
        }
        mAmapTv.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mAmapLineView.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mBaiduMapTv.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mBaiduMapLineView.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mGoogleMapTv.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        mGoogleMapLineView.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view is still attached.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Because the subscription is sticky, the most recent list posted before registration is
     * delivered as soon as this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMediaList(ArrayList<MarkerOptions> markerOptionList) {
        LogUtils.show(TAG, "EventBus MarkerOptions : " + markerOptionList.size());
        if (GeneralUtils.isNotNull(markerOptionList)) {
            mMarkerOptionList = markerOptionList;
        } else {
            mMarkerOptionList = new ArrayList<>();
        }
    }

    @Override
    public void onMapLoaded() {
        LogUtils.show(TAG, "onMapLoaded : " + mMarkerOptionList.size());
        showMarkers(mMarkerOptionList);
    }

    /**
     * 添加所有Marker，用animateCamera把可视区域移到包含它们的范围，并刷新列表
     */
    private void showMarkers(List<MarkerOptions> options) {
        //定义Marker坐标点
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<PostMediaBean> postMediaBeanList = new ArrayList<>();
        // Only the in-memory list is cleared here. Markers already added to the map are left on
        // it.
        mMarkerList.clear();
        for (MarkerOptions options1 : options) {
            // Every marker gets the same icon, whatever icon the incoming options carried.
            options1.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.map_others_marker));
            Marker marker = mAMap.addMarker(options1);
            // Every position widens the bound, including markers whose snippet does not parse, so
            // the camera covers all markers even when there are fewer cards.
            builder.include(options1.getPosition());
            // The snippet carries a JSON PostMediaBean. A snippet that does not parse adds a
            // marker but no card.
            PostMediaBean postMediaBean = GsonHelper.toType(options1.getSnippet(), PostMediaBean.class);
            if (postMediaBean != null) {
                postMediaBeanList.add(postMediaBean);
                mMarkerList.add(marker);
            }
        }
        // The 150 is the padding kept around the bounding box when the camera fits it.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        mPostMapAdapter.setNewData(postMediaBeanList);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a full view here makes AMap use it as the whole info window, which is why
        // getInfoContents can return null.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_map_marker, mMapView, false);
        view.setBackgroundResource(R.color.transparent);
        ImageView imageView = view.findViewById(R.id.mMarkerImg);
        // The marker title is loaded as an image source and circle-cropped into the window.
        GlideApp.with(this)
                .load(marker.getOptions().getTitle())
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
        PostMediaBean postMediaBean = GsonHelper.toType(marker.getOptions().getSnippet(), PostMediaBean.class);
        // Opening a window also reveals the card list and jumps it to the card index stored in the
        // bean. The jump is skipped if that index is past the adapter's item count.
        if (postMediaBean != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > postMediaBean.getPosition()) {
                mRecyclerView.scrollToPosition(postMediaBean.getPosition());
            }
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true below marks the click as handled, so the window is opened only by this
        // call.
        marker.showInfoWindow();
        double lat = marker.getOptions().getPosition().latitude;
        double lng = marker.getOptions().getPosition().longitude;
        // The tapped marker becomes the navigation destination. The navigation image is shown
        // whether or not any navigation app is installed.
        mEndLLPoint = new LatLng(lat, lng);
        mNavigationImg.setVisibility(View.VISIBLE);
        // Only markers with a snippet are tracked, so a later map tap closes windows of
        // snippet-bearing markers only.
        if (GeneralUtils.isNotNull(marker.getOptions().getSnippet())) {
            mInfoWindowMarker = marker;
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap does anything only when a tracked window is open. It then closes the window,
        // hides the card list and restores the navigation image to its default state.
        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
            mInfoWindowMarker.hideInfoWindow();
            mRecyclerView.setVisibility(View.GONE);
            showNavigation();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostMediaBean postMediaBean = mPostMapAdapter.getData().get(position);
        // Opens the post itself only when the bean allows it and has both an id and a type. In
        // every other case, the full card list is opened in the image viewer, starting at the
        // tapped card.
        if (postMediaBean != null && postMediaBean.isJumpPost() && GeneralUtils.isNotNull(postMediaBean.getPostId()) && GeneralUtils.isNotNull(postMediaBean.getPostType())) {
            // This first intent is replaced in every matching case below. For a type not listed,
            // nothing starts.
            Intent intent = new Intent();
            intent.putExtra("postId", postMediaBean.getPostId());
            switch (postMediaBean.getPostType()) {
                case "photo":
                case "video":
                case "multimedia":
                    intent = new Intent(getActivity(), PostNormalActivity.class);
                    intent.putExtra("postId", postMediaBean.getPostId());
                    startActivity(intent);
                    break;
                case "vr":
                    //vr
                    intent = new Intent(getActivity(), PostVRActivity.class);
                    intent.putExtra("postId", postMediaBean.getPostId());
                    startActivity(intent);
                    break;
                case "mix":
                    //混合帖子
                    intent = new Intent(getActivity(), PostProActivity.class);
                    intent.putExtra("postId", postMediaBean.getPostId());
                    startActivity(intent);
                    break;
            }
        } else {
            Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
            // The whole adapter list is passed, with the tapped index, so the viewer can page
            // through every card.
            intent.putParcelableArrayListExtra("imageList", (ArrayList) mPostMapAdapter.getData());
            intent.putExtra("position", position);
            intent.putExtra("type", "type_post");
            intent.putExtra("userId", mUserId);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @OnClick({
            R.id.mMapBackImg,
            R.id.mNavigationCancelTv,
            R.id.mNavigationLayout,
            R.id.mNavigationImg,
            R.id.mAmapTv,
            R.id.mBaiduMapTv,
            R.id.mGoogleMapTv,
    })
    public void onViewClicked(View view) {
        Uri uri;
        switch (view.getId()) {
            case R.id.mMapBackImg:
                if (mTwoLevelHeader != null) {
                    mTwoLevelHeader.finishTwoLevel();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            // Install state is checked again on every tap, so apps installed or removed since the
            // view was created are taken into account. The panel opens only if at least one app is
            // present.
            case R.id.mNavigationImg:
                initNavigationMap();
                if (isAmap || isBaiduMap || isGoogleMap) {
                    mNavigationLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mNavigationCancelTv:
            case R.id.mNavigationLayout:
                mNavigationLayout.setVisibility(View.GONE);
                break;
            case R.id.mAmapTv: //高德地图
                try {
                    // Any failure in this branch, including no app handling the URI or no
                    // destination set yet, is caught. It then shows the error toast and closes the
                    // panel.
                    uri = Uri.parse("androidamap://route?sourceApplication=appName"
                            + "&slat=&slon=&sname=我的位置"
                            + "&dlat=" + mEndLLPoint.latitude
                            + "&dlon=" + mEndLLPoint.longitude
                            + "&dname=目的地"
                            + "&dev=0&t=0");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mGoogleMapTv: //谷歌地图
                try {
                    uri = Uri.parse("google.navigation:q=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Limiting the intent to this package stops another app from handling the
                    // navigation URI.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mBaiduMapTv: //百度地图
                try {
                    uri = Uri.parse("baidumap://map/direction?"
                            + "destination=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude
                            + "&mode=driving");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showNavigation() {
        // Only a single-marker list has an obvious destination, so it is taken from the first
        // option right away. With several markers, the destination waits for a marker tap.
        if (mMarkerOptionList.size() == 1) {
            mNavigationImg.setVisibility(isAmap || isBaiduMap || isGoogleMap ? View.VISIBLE : View.INVISIBLE);
            double lat = mMarkerOptionList.get(0).getPosition().latitude;
            double lng = mMarkerOptionList.get(0).getPosition().longitude;
            mEndLLPoint = new LatLng(lat, lng);
        } else {
            mNavigationImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // A back press first closes an open navigation panel and consumes the event. Otherwise it
        // is left for the host to handle.
        if (mNavigationLayout.getVisibility() == View.VISIBLE) {
            mNavigationLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
