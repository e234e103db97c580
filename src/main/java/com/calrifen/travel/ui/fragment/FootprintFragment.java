/*
 * Shows a user's travel footprint on two AMap maps: a flat map the user can pan, with post markers
 * or country and city flag markers, and a fixed map in the earth layout with city area polygons, a
 * flag marquee and a scrolling follow-user ticker. onCreate reads the user and list arguments, and
 * onViewCreated builds the views and both maps. Once the flat map has loaded, the fragment asks
 * FootprintPresenter for the user's flags, and results come in through the FootprintContract.View
 * methods such as showExploreFlag, showMarkers and showCityArea. The three tabs (country, city,
 * all) decide which request is made, and in the All tab a finished camera move can request posts
 * for the visible area. Post markers and the horizontal post list are kept in step through shared
 * indexes and mInfoWindowMarker, and the share button captures whichever map is visible and hands
 * a saved image to ShareUtil.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ExplorePostAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExploreFlagBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.FootprintContract;
import com.calrifen.travel.presenter.FootprintPresenter;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.widget.EarthView;
import com.calrifen.travel.ui.widget.MarqueeView;
import com.calrifen.travel.ui.widget.VerticalTextView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;
import com.calrifen.travel.utils.zxing.encode.CodeCreator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of FootprintContract and as the listener and info window adapter for the
 * flat map. Every map callback below is registered on mAMap in initAMap and never on mZhAMap.
 */
public class FootprintFragment extends BaseFragment implements FootprintContract.View, AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener {
    @BindView(R.id.mUserHeadImg)
    ImageView mUserHeadImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mLevelPicImg)
    ImageView mLevelPicImg;
    @BindView(R.id.mPostRatingBar)
    RatingBar mPostRatingBar;
    @BindView(R.id.mCountryCountTv)
    TextView mCountryCountTv;
    @BindView(R.id.mCountryTv)
    TextView mCountryTv;
    @BindView(R.id.mCityCountTv)
    TextView mCityCountTv;
    @BindView(R.id.mCityTv)
    TextView mCityTv;
    @BindView(R.id.mAllCountTv)
    TextView mAllCountTv;
    @BindView(R.id.mAllTv)
    TextView mAllTv;
    @BindView(R.id.mBottomMenuLayout)
    CardView mBottomMenuLayout;
    @BindView(R.id.mMapDotImg)
    ImageView mMapDotImg;
    @BindView(R.id.mMapDotTv)
    VerticalTextView mMapDotTv;
    @BindView(R.id.mMapLayout)
    RelativeLayout mMapLayout;
    @BindView(R.id.mChangeMapImg)
    ImageView mChangeMapImg;
    @BindView(R.id.mUserMapEarthLayout)
    LinearLayout mUserMapEarthLayout;
    @BindView(R.id.mFootMapView)
    TextureMapView mFootMapView;
    @BindView(R.id.mCityTagLayout)
    TagContainerLayout mCityTagLayout;
    @BindView(R.id.mGridLayout)
    RelativeLayout mGridLayout;
    /**
     * Taken from each new mFootMapView in initAMap; the map view must have had onCreate called
     * first.
     */
    private AMap mAMap;
    /**
     * Marker whose info window is open or was opened last. Marker clicks and the post list scroll
     * listener set it, and the share flows check its info window to decide whether to show the
     * post list again.
     */
    private Marker mInfoWindowMarker;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mShareMapImg)
    ImageView mShareMapImg;
    @BindView(R.id.mShareBottomTv)
    TextView mShareBottomTv;
    @BindView(R.id.mMarqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.mEarthView)
    EarthView mEarthView;
    /**
     * Markers from the last non-empty showMarkers batch, in the order of the post options. The
     * scroll listener looks a marker up by adapter position, so marker i here has to belong to
     * post i in mPostAdapter.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Camera target of the flat map, updated at the end of each camera move and sent to the
     * presenter as strings. Both stay 0 until the first move finishes.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;
    /**
     * Zoom of the last request made from onCameraChangeFinish. Because it starts at 16, the first
     * finished move at any other zoom counts as a zoom change.
     */
    private float mZoom = 16;
    //是否加载完点
    private boolean mLocatingEnd = false;
    /**
     * Set by setLoadMoreFlag. When false, a camera move that keeps the same zoom does not ask for
     * more posts, but a zoom change still does.
     */
    private boolean mHaveMore = true;
    /**
     * Latest flag data from showExploreFlag. It is null before any result and after a null result,
     * so the tab handlers and initData check it before use.
     */
    private ExploreUserFlagBean mUserFlagBean;
    @BindView(R.id.mMapZhDotImg)
    ImageView mMapZhDotImg;
    @BindView(R.id.mMapZhDotTv)
    TextView mMapZhDotTv;
    @BindView(R.id.mZhMapView)
    TextureMapView mZhMapView;
    /**
     * Map of the earth layout, fetched lazily in initData. All its gestures are turned off, so
     * only code moves it.
     */
    private AMap mZhAMap;
    /**
     * These three lists are read only from the fragment arguments. initData treats a missing
     * list as empty.
     */
    private ArrayList<FollowUserBean> mTextList;
    private ArrayList<String> mFlagList;
    private ArrayList<String> mAreaList;
    @BindView(R.id.mCodeImg)
    ImageView mCodeImg;
    /**
     * False while the camera moves to a marker picked by scrolling the post list.
     * onCameraChangeFinish uses up that one move by setting the flag back to true instead of
     * requesting posts.
     */
    private boolean mPostScrollEnd = false;
    @BindView(R.id.mZhShareImg)
    ImageView mZhShareImg;
    @BindView(R.id.mZhShareTopsTv)
    TextView mZhShareTopsTv;
    @BindView(R.id.mZhShareLayout)
    LinearLayout mZhShareLayout;
    @BindView(R.id.mShareZhMapImg)
    ImageView mShareZhMapImg;
    /**
     * initData sets up the earth layout contents (marquee, areas, polygons) and must run only
     * once. Running it again would queue the flag images twice.
     */
    private boolean mFirstShowEarth = true;

    /**
     * Set in bindPresenter. Every request this fragment makes goes through it.
     */
    private FootprintPresenter mPresenter;
    private ExplorePostAdapter mPostAdapter;
    private UserBean mUserBean;
    /**
     * Whose footprint is shown. It is the id of the "user" argument, or the id from
     * VSApplication.getUserId_2() when there is no user or no bundle. Comparing it with that id
     * tells whether this is the viewer's own footprint.
     */
    private String mUserId;

    /**
     * Keeps a typed reference so FootprintPresenter methods can be called directly, while the base
     * class still gets it as a BasePresenter.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FootprintPresenter(this);
        return mPresenter;
    }

    /**
     * Dark status bar text, and titleBar offsets the user header layout for the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mUserFootLayout).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_footprint;
    }


    /**
     * Reads a UserBean under "user" and three lists under "text", "flag" and "area". Without a
     * bundle the lists stay null, which initData treats as empty.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserBean = bundle.getParcelable("user");
            if (mUserBean != null) {
                mUserId = mUserBean.getUserId();
            } else {
                mUserId = VSApplication.getUserId_2();
            }
            mTextList = bundle.getParcelableArrayList("text");
            mFlagList = bundle.getStringArrayList("flag");
            mAreaList = bundle.getStringArrayList("area");
        } else {
            mUserId = VSApplication.getUserId_2();
        }
        LogUtils.show(TAG, "mUserId : " + mUserId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so update events reach
        // updateHeadImage only while the view exists.
        EventBus.getDefault().register(this);
        // The AMap map views must get onCreate before getMap is called in initAMap and initData.
        // Every later lifecycle callback is forwarded to both views for the same reason.
        mFootMapView.onCreate(savedInstanceState);
        mZhMapView.onCreate(savedInstanceState);
        initView();
        initSize();
        // Starts the toggle icon's animation on first show. The icon's drawable from the layout
        // must already be an AnimationDrawable for this cast.
        startAnim();
        //高德地图初始化
        initAMap();
        initMapPost(getActivity());
    }

    /**
     * Screen width changes on rotation, so the map height, dot margins and share image size are
     * computed again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    /**
     * Sets the starting UI before any data arrives. The earth layout and the follow-user ticker
     * start hidden.
     */
    private void initView() {
        //判断是自己还是别人的足迹
        if (mUserId.equals(VSApplication.getUserId_2())) {
            // Only the viewer's own footprint can be shared; for another user the share button
            // starts disabled.
            mShareImg.setEnabled(true);
            showUserInfo(mUserBean);
        } else {
            mShareImg.setEnabled(false);
            showUserInfo(mUserBean);
        }
        // The All tab starts selected, so the first flag result requests posts rather than flag
        // markers.
        mCountryTv.setSelected(false);
        mCityTv.setSelected(false);
        mAllTv.setSelected(true);
        //加粗
        mAllTv.getPaint().setFakeBoldText(true);
        mAllTv.postInvalidate();

        mZhShareTopsTv.setVisibility(View.GONE);
        mUserMapEarthLayout.setVisibility(View.GONE);
        mMapDotTv.setVisibility(View.GONE);
        //设置间隔
        mMapDotTv.setAnimTime();
        //设置字体颜色
        mMapDotTv.setText(12, getResources().getColor(R.color.black_normal));

        // The QR code is drawn at 300 by 300 pixels each time the view is created.
        Bitmap bitmap = CodeCreator.createQRCode("http://www.footprint-share.example/index/index?parm=", 300, 300, null);
        mCodeImg.setImageBitmap(bitmap);
    }

    /**
     * Sizes views from the screen size. Called when the view is created and on each configuration
     * change.
     */
    private void initSize() {
        final int width = DisplayUtil.getScreenWidth(getContext());
        final int height = DisplayUtil.getScreenHeight(getContext());
        //设置地图控件大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMapLayout.getLayoutParams();
        // The flat map area is half as tall as the screen is wide; for example, 1080 px wide gives
        // 540 px.
        layoutParams.height = width / 2;
        mMapLayout.setLayoutParams(layoutParams);
        //设置滚动地点控件的位置
        RelativeLayout.LayoutParams mapDotParams = (RelativeLayout.LayoutParams) mMapDotImg.getLayoutParams();
        // Both ticker dots sit a third of the width in from the left, which is 360 px on a 1080 px
        // screen.
        mapDotParams.setMargins(width / 3, 0, 0, 0);
        mMapDotImg.setLayoutParams(mapDotParams);
        RelativeLayout.LayoutParams mapZhDotParams = (RelativeLayout.LayoutParams) mMapZhDotImg.getLayoutParams();
        mapZhDotParams.setMargins(width / 3, 0, 0, 0);
        mMapZhDotImg.setLayoutParams(mapZhDotParams);

        // Without an activity there is no window to measure, so only the share image sizing is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        //设置中文分享图片大小
        final View decorView = getActivity().getWindow().getDecorView();
        // Posted to the decor view so it runs after the current layout pass, when window insets
        // can be read. The fragment may be detached by then, which is why the activity is checked
        // again inside.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                int topOffset = 0;
                // Display cutouts exist only from Android P (API 28); on older versions the inset
                // stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        topOffset += displayCutout.getSafeInsetTop();
                    }
                }
                // The aspect ratio of the usable screen is width / (height - status bar + cutout
                // inset). The share image takes that ratio at a height reduced by
                // business_bottom_height. For example, 1080 / (2340 - 80 + 0) ≈ 0.478, and a
                // shareHeight of 2200 gives a width of about 1051.
                float ratio = ((float) width / (float) (height - ImmersionBar.getStatusBarHeight(getActivity()) + topOffset));
                int shareHeight = height - getResources().getDimensionPixelSize(R.dimen.business_bottom_height);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mZhShareImg.getLayoutParams();
                // The cast truncates the width, so 1051.6 becomes 1051.
                linearParams.width = (int) (shareHeight * ratio);
                linearParams.height = shareHeight;
                mZhShareImg.setLayoutParams(linearParams);
            }
        });
    }

    /**
     * Prepares the earth layout: map styling and framing, the follow-user ticker, the flag
     * marquee, the earth areas and, if flag data is already present, the city polygons and count.
     */
    private void initData() {
        // Fetched here rather than in initAMap, so the earth map is set up only when the earth
        // layout is first shown.
        if (mZhAMap == null) {
            mZhAMap = mZhMapView.getMap();
        }
        //缩放按钮消失
        mZhAMap.getUiSettings().setZoomControlsEnabled(false);
        // With gestures off, the framing set below stays as it is.
        mZhAMap.getUiSettings().setAllGesturesEnabled(false);
        //地图Logo消失
        mZhAMap.getUiSettings().setLogoBottomMargin(-50);
        mZhAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        //设置中文地图认定的四个点，截取地图范围
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLng northwestLatLng = new LatLng(39.380002, 72.570160);
        LatLng northeastLatLng = new LatLng(53.913271, 122.667816);
        LatLng southwestLatLng = new LatLng(36.398120, 138.048676);
        LatLng southeastLatLng = new LatLng(2.738731, 111.945160);
        // The camera fits the box around these four fixed points with 10 px padding. The order of
        // the include calls does not matter, because the builder keeps only the extremes.
        boundsBuilder.include(northwestLatLng);
        boundsBuilder.include(northeastLatLng);
        boundsBuilder.include(southwestLatLng);
        boundsBuilder.include(southeastLatLng);
        mZhAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10));

        // The ticker and its dot show only when the "text" argument has at least one entry.
        if (mTextList != null && !mTextList.isEmpty()) {
            mMapDotImg.setVisibility(View.VISIBLE);
            mMapDotTv.setVisibility(View.VISIBLE);
            mMapDotTv.setTextList(mTextList);
        } else {
            mMapDotImg.setVisibility(View.GONE);
            mMapDotTv.setVisibility(View.GONE);
        }

        // Each flag becomes a 30dp square image, passed to the marquee together with that size.
        int size = getResources().getDimensionPixelSize(R.dimen.base_margin_30dp);
        for (String item : mFlagList != null ? mFlagList : new ArrayList<String>()) {
            ImageView imageMarker = new ImageView(getContext());
            imageMarker.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageMarker.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            GlideApp.with(this)
                    .load("file:///android_asset/" + item + ".png")
                    .circleCrop()
                    .into(imageMarker);
            mMarqueeView.addViewInQueue(imageMarker, size);
        }
        // Speed 10 and direction 2 are passed to MarqueeView as they are. Scrolling starts only
        // after every flag has been queued.
        mMarqueeView.setScrollSpeed(10);
        mMarqueeView.setScrollDirection(2);
        mMarqueeView.startScroll();

        mEarthView.addArea(mAreaList != null ? mAreaList : new ArrayList<String>());

        // Polygons and the city count are only added when flag data has already arrived. If
        // showFootprint runs before showExploreFlag, this part is skipped for good, because
        // initData does not run again.
        if (mUserFlagBean != null &&
                mUserFlagBean.getCity() != null &&
                GeneralUtils.isNotNull(mUserFlagBean.getCity().getList())) {
            // Asks the presenter for polygons of these cities; showCityArea adds each one it
            // receives to mZhAMap.
            mPresenter.getCityArea(mUserFlagBean.getCity().getList());
            // Counts only cities with a non-empty name whose ic value is "1". With three named
            // cities of which two have ic "1", the text is formatted with 2.
            int cityCount = 0;
            for (ExploreFlagBean flag : mUserFlagBean.getCity().getList()) {
                if (GeneralUtils.isNotNull(flag.getName()) && flag.getIc().equals("1")) {
                    cityCount++;
                }
            }
            mMapZhDotTv.setText(String.format(getResources().getString(R.string.user_map_zh_city_count), cityCount));
        }
    }

    /**
     * Prepares the flat map; it must run after mFootMapView.onCreate. Rotation and tilt are off,
     * so only pan and zoom move the camera and reach onCameraChangeFinish.
     */
    private void initAMap() {
        mAMap = mFootMapView.getMap();

        //缩放按钮消失
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图不能旋转
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        //设置地图不能倾斜
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        //地图Logo消失
        mAMap.getUiSettings().setLogoBottomMargin(-50);

        // The loaded callback is where the first flag request is made, so registering it here
        // starts the data flow.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnInfoWindowClickListener(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
    }

    /**
     * Sets up the horizontal post list that pairs with the markers. A snap helper settles one post
     * at the start edge, and each settled scroll opens that post's marker window and moves the
     * camera to it.
     */
    private void initMapPost(Context context) {
        //设置RecyclerView LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置recyclerview的适配器
        mPostAdapter = new ExplorePostAdapter(context, DisplayUtil.getScreenWidth(getActivity()));
        mRecyclerView.setAdapter(mPostAdapter);

        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.show(TAG, "start : " + !mRecyclerView.canScrollHorizontally(-1));
                    LogUtils.show(TAG, "end : " + !mRecyclerView.canScrollHorizontally(1));
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        //第一个出现的位置
                        int firstItemPosition = manager.findFirstVisibleItemPosition();
                        //最后一个出现的位置
                        int lastItemPosition = manager.findLastVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                        // Picks the current post. While the list can still scroll right, the first
                        // visible post is used; at the right end the last visible one is, so the
                        // final post can be chosen even though it cannot reach the start edge. For
                        // 5 posts with 3 and 4 visible and no room left to the right, the position
                        // is 4.
                        int currentPosition = 0;
                        if (mRecyclerView.canScrollHorizontally(1) && mPostAdapter.getData().size() > firstItemPosition && mPostAdapter.getData().get(firstItemPosition) != null) {
                            currentPosition = firstItemPosition;
                        } else if (mPostAdapter.getData().size() > lastItemPosition && mPostAdapter.getData().get(lastItemPosition) != null) {
                            currentPosition = lastItemPosition;
                        }
                        // If there are not enough markers for that position, no window is opened.
                        if (!GeneralUtils.isNotNull(mMarkerList) ||
                                mMarkerList.size() <= currentPosition) {
                            return;
                        }
                        // Only one info window is open at a time, so the previous one is closed
                        // first.
                        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                            mInfoWindowMarker.hideInfoWindow();
                        }
                        mInfoWindowMarker = mMarkerList.get(currentPosition);
                        mInfoWindowMarker.showInfoWindow();
                        //marker完全显示之前不能下拉刷新地图
                        mPostScrollEnd = false;
                        // This move ends in onCameraChangeFinish, which sees mPostScrollEnd false,
                        // resets it and returns, so scrolling the list does not reload posts.
                        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        mFootMapView.onDestroy();
        mZhMapView.onDestroy();
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; after this no UserUpdateEvent reaches
        // updateHeadImage.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFootMapView.onPause();
        mZhMapView.onPause();
        // The follow-user ticker stops while the fragment is paused and restarts in onResume.
        mMapDotTv.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFootMapView.onResume();
        mZhMapView.onResume();
        mMapDotTv.startAutoScroll();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each map view writes its state into the same bundle that onViewCreated later hands back
        // to its onCreate.
        mFootMapView.onSaveInstanceState(outState);
        mZhMapView.onSaveInstanceState(outState);
    }

    /**
     * Starts loading data once the flat map is ready. It passes the current mUserFlagBean, which
     * is null until showExploreFlag has stored a result. The activity check skips the request once
     * the fragment is detached.
     */
    @Override
    public void onMapLoaded() {
        LogUtils.show(TAG, "onMapLoaded!!!");
        if (getActivity() != null) {
            mPresenter.getUserFlag(mUserId, mUserFlagBean);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Decides whether a finished camera move loads posts for the new view. It records the new
     * target first. It requests only when the first marker batch is placed (mLocatingEnd), the All
     * tab is selected, the move was not started by the post list, and either the zoom changed or
     * more posts exist. With mHaveMore false, a pan at zoom 15 requests nothing, while zooming to
     * 16 requests again.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtils.show(TAG, "mLocatingEnd ：" + mLocatingEnd);
        LogUtils.show(TAG, "mHaveMore : " + mHaveMore);
        LogUtils.show(TAG, "mPostScrollEnd : " + mPostScrollEnd);
        LogUtils.show(TAG, "zoom : " + mZoom + " cameraPosition.zoom : " + cameraPosition.zoom);
        //移动经纬度
        mLongitude = cameraPosition.target.longitude;
        mLatitude = cameraPosition.target.latitude;
        if ((mZoom == cameraPosition.zoom && !mHaveMore) ||
                !mLocatingEnd ||
                !mAllTv.isSelected() ||
                !mPostScrollEnd) {
            // The first skipped move after a list scroll re-arms the flag, so later moves by the
            // user can load posts.
            if (!mPostScrollEnd) {
                mPostScrollEnd = true;
            }
            return;
        }
        LogUtils.show(TAG, "move longitude : " + cameraPosition.target.longitude + " latitude : " + cameraPosition.target.latitude);
        // mZoom changes only when a request is made, so the comparison above is always against the
        // last requested zoom.
        mZoom = cameraPosition.zoom;
        mPresenter.getExplore(mUserId, String.valueOf(mLongitude), String.valueOf(mLatitude),
                mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()), cameraPosition.zoom);
    }

    /**
     * Builds the info window of a post marker, whose title holds the post as JSON. A title that
     * does not parse, or a detached fragment, gives null. As a side effect it shows the post list
     * and scrolls it to the post's position, so opening a marker on the map also moves the list.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        LogUtils.show(TAG, "getTitle :" + marker.getOptions().getTitle());
        ExploreBean exploreBean = GsonHelper.toType(marker.getOptions().getTitle(), ExploreBean.class);
        if (exploreBean == null || getActivity() == null) {
            return null;
        }
        // attachToRoot is false; the view is returned to the map rather than added to the map
        // view.
        View view = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_post_map_marker, mFootMapView, false);
        view.setBackgroundResource(R.color.transparent);

        ImageView imageView = view.findViewById(R.id.mMarkerImg);
        GlideApp.with(getActivity())
                .load(exploreBean.getPost_img())
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
        mRecyclerView.setVisibility(View.VISIBLE);
        // A position past the adapter's items leaves the list where it is; the window is still
        // returned.
        if (mRecyclerView.getAdapter() == null ||
                mRecyclerView.getAdapter().getItemCount() <= exploreBean.getPosition()) {
            return view;
        }
        mRecyclerView.scrollToPosition(exploreBean.getPosition());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Puts a batch of post markers on the flat map and gives the matching posts to the list. With
     * isClearMarker, everything already drawn on the map is removed first; otherwise the new
     * markers are added on top.
     */
    @Override
    public void showMarkers(List<MarkerOptions> markerOptionList, List<ExplorePostBean> data, boolean animateMove, boolean isClearMarker) {
        LogUtils.show(TAG, "markerOptionList.size() : " + markerOptionList.size());
        if (isClearMarker) {
            mAMap.clear();
        }
        // The list stays hidden until a marker's info window is opened again.
        mRecyclerView.setVisibility(View.GONE);
        if (GeneralUtils.isNotNull(markerOptionList)) {
            //是否在一个屏幕之内显示
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            // Rebuilt only for a non-empty batch, in option order, which is the order the scroll
            // listener relies on.
            mMarkerList.clear();
            for (MarkerOptions markerOptions : markerOptionList) {
                //显示marker
                Marker marker = mAMap.addMarker(markerOptions);
                mMarkerList.add(marker);
                boundsBuilder.include(markerOptions.getPosition());
            }
            // Only the first batch after mLocatingEnd was reset moves the camera, fitting all new
            // markers with 200 px padding. Tag clicks and flag marker clicks reset it, so the
            // batch they cause is framed, while batches from panning leave the camera alone.
            // Setting it true also lets onCameraChangeFinish request posts.
            if (!mLocatingEnd) {
                mLocatingEnd = true;
                if (animateMove) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200));
                } else {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200));
                }
            }
        }
        // Null data becomes an empty list, so the adapter is cleared instead of keeping old posts.
        mPostAdapter.setNewData(GeneralUtils.isNotNull(data) ? data : new ArrayList<>());
    }

    /**
     * Shows country or city flag markers and replaces everything on the map. With animateMove, the
     * camera centers on the first marker and uses ratio as the zoom level.
     */
    @Override
    public void showFlagMarkers(List<MarkerOptions> markerOptionList, int ratio, boolean animateMove) {
        mAMap.clear();
        if (GeneralUtils.isNotNull(markerOptionList)) {
            //是否在一个屏幕之内显示
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (MarkerOptions markerOptions : markerOptionList) {
                //显示marker
                mAMap.addMarker(markerOptions);
                boundsBuilder.include(markerOptions.getPosition());
            }
            if (animateMove) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptionList.get(0).getPosition(), ratio));
            }
        }
    }

    /**
     * Requests the flag markers of the selected tab again without moving the camera. In the All
     * tab it does nothing.
     */
    @Override
    public void showFlagMarkers() {
        if (mCountryTv.isSelected()) {
            if (mUserFlagBean == null || mUserFlagBean.getCountry() == null ||
                    !GeneralUtils.isNotNull(mUserFlagBean.getCountry().getList())) {
                return;
            }
            // The values 3 for countries and 4 for cities match what the tab handlers pass to
            // getShowMarkers.
            mPresenter.getShowMarkers(mUserFlagBean.getCountry().getList(), 3, false);
        } else if (mCityTv.isSelected()) {
            if (mUserFlagBean == null || mUserFlagBean.getCity() == null ||
                    !GeneralUtils.isNotNull(mUserFlagBean.getCity().getList())) {
                return;
            }
            mPresenter.getShowMarkers(mUserFlagBean.getCity().getList(), 4, false);
        }
    }

    /**
     * Fills the header from a UserBean.
     */
    @Override
    public void showUserInfo(UserBean userBean) {
        // initView passes mUserBean, which is null without a "user" argument; nothing is shown
        // then.
        if (userBean == null) {
            return;
        }
        // Center-crops the head image and then masks it with mask_head, the same transform
        // updateHeadImage uses.
        if (GeneralUtils.isNotNull(userBean.getHeadImg())) {
            GlideApp.with(this)
                    .load(userBean.getHeadImg())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new MaskTransformation(R.drawable.mask_head)))
                    .into(mUserHeadImg);
        }
        mUserNameTv.setText(userBean.getUserName());
        if (GeneralUtils.isNotNull(userBean.getLevelImg())) {
            GlideApp.with(this)
                    .load(userBean.getLevelImg())
                    .into(mLevelPicImg);
        } else {
            // Resource 0 clears any level image left from an earlier call.
            mLevelPicImg.setImageResource(0);
        }
        // A star value that is not a number hides the rating bar. An empty value leaves the bar as
        // it was.
        if (GeneralUtils.isNotNull(userBean.getStar())) {
            try {
                mPostRatingBar.setRating(Float.parseFloat(userBean.getStar()));
                mPostRatingBar.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                mPostRatingBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the user's flag data. A non-null result switches to the earth layout, fills the
     * counts and city tags, and loads markers for the selected tab. mUserFlagBean is assigned
     * before showFootprint, so an initData run started from there already sees the city list.
     */
    @Override
    public void showExploreFlag(ExploreUserFlagBean runningFlag) {
        mUserFlagBean = runningFlag;
        if (mUserFlagBean != null) {
            showFootprint();
            mCountryCountTv.setText(runningFlag.getCountry().getCount());
            mCityCountTv.setText(runningFlag.getCity().getCount());
            mAllCountTv.setText(runningFlag.getCount_post());

            // Tags skip cities with empty names. The click handler indexes a list of the tagged
            // cities kept in the same order as the tags.
            List<String> flagList = new ArrayList<>();
            final List<ExploreFlagBean> tagFlagList = new ArrayList<>();
            for (ExploreFlagBean item : runningFlag.getCity().getList()) {
                if (GeneralUtils.isNotNull(item.getName())) {
                    flagList.add(item.getName());
                    tagFlagList.add(item);
                }
            }

            mCityTagLayout.setTags(flagList);
            mCityTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    LogUtils.show(TAG, "position : " + position + " text : " + text);
                    // Ignores a position past the tagged cities.
                    if (position < tagFlagList.size()) {
                        ExploreFlagBean exploreFlagBean = tagFlagList.get(position);
                        // Resetting mLocatingEnd makes the next post batch frame the camera, and
                        // holds off camera-driven loads until that batch arrives.
                        mLocatingEnd = false;
                        mPresenter.getAreaLinkage(mUserId,
                                String.valueOf(mLongitude), String.valueOf(mLatitude), exploreFlagBean);
                        mGridLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onSelectedTagDrag(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });

            // In the All tab, posts are requested around the current camera target and zoom, with
            // the map's scale per pixel and the screen size describing the visible area.
            if (mCountryTv.isSelected()) {
                mPresenter.getShowMarkers(runningFlag.getCountry().getList(), 3, true);
            } else if (mCityTv.isSelected()) {
                mPresenter.getShowMarkers(runningFlag.getCity().getList(), 4, true);
            } else if (mAllTv.isSelected()) {
                //经纬度定位
                mPresenter.getExplore(mUserId,
                        String.valueOf(mLongitude), String.valueOf(mLatitude),
                        mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()),
                        mAMap.getCameraPosition().zoom);
            }
        } else {
            // A null result clears the flat map; the earth layout and counts keep what they
            // showed.
            mAMap.clear();
        }
    }

    @Override
    public void showCityArea(PolygonOptions polygonOptions) {
        // Ignores a null polygon and adds each other one to the earth map.
        if (polygonOptions != null) {
            mZhAMap.addPolygon(polygonOptions);
        }
    }

    @Override
    public void setLoadMoreFlag(boolean haveMore) {
        mHaveMore = haveMore;
    }

    /**
     * Turns the three tab labels on or off together.
     */
    @Override
    public void setEnable(boolean enable) {
        mCountryTv.setEnabled(enable);
        mCityTv.setEnabled(enable);
        mAllTv.setEnabled(enable);
    }

    /**
     * A tap on the map closes the open info window and the post list with it. In the City tab it
     * also closes the city grid.
     */
    @Override
    public void onMapClick(LatLng point) {
        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
            mInfoWindowMarker.hideInfoWindow();
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mCityTv.isSelected() && mGridLayout.getVisibility() == View.VISIBLE) {
            mGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Markers without a title are flag markers whose snippet holds an ExploreFlagBean as JSON, and
     * clicking one asks for posts linked to that area. Markers with a title are post markers and
     * open their info window. Returning true marks the click as handled here.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.show(TAG, "onMarkerClick!!!");
        if (!GeneralUtils.isNotNull(marker.getOptions().getTitle())) {
            //获取地图数据
            ExploreFlagBean exploreFlagBean = GsonHelper.toType(marker.getOptions().getSnippet(), ExploreFlagBean.class);
            if (exploreFlagBean != null) {
                mLocatingEnd = false;
                mPresenter.getAreaLinkage(mUserId,
                        String.valueOf(mLongitude), String.valueOf(mLatitude), exploreFlagBean);
                mGridLayout.setVisibility(View.GONE);
            }
        } else {
            // Kept so the scroll listener and the share flows can close or check this window.
            mInfoWindowMarker = marker;
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * Opens the post behind a post marker's info window. post_type is mapped to a number that
     * picks the activity: photo, video and multimedia open PostNormalActivity, vr opens
     * PostVRActivity and mix opens PostProActivity. For example, "vr" gives 3. Any other type
     * stays -1 and nothing is started.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        LogUtils.show(TAG, "onInfoWindowClick!!!");
        LogUtils.show(TAG, "getTitle :" + marker.getOptions().getTitle());
        ExploreBean exploreBean = GsonHelper.toType(marker.getOptions().getTitle(), ExploreBean.class);
        if (exploreBean == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("postId", exploreBean.getPost_id());
        int postType = -1;
        switch (exploreBean.getPost_type()) {
            case "photo":
                postType = 0;
                break;
            case "video":
                postType = 1;
                break;
            case "multimedia":
                postType = 2;
                break;
            case "vr":
                postType = 3;
                break;
            case "mix":
                postType = 4;
                break;
            default:
                break;
        }
        switch (postType) {
            case 0:
            case 1:
            case 2:
                intent = new Intent(getActivity(), PostNormalActivity.class);
                intent.putExtra("postId", exploreBean.getPost_id());
                getActivity().startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), PostVRActivity.class);
                intent.putExtra("postId", exploreBean.getPost_id());
                getActivity().startActivity(intent);
                break;
            case 4:
                intent = new Intent(getActivity(), PostProActivity.class);
                intent.putExtra("postId", exploreBean.getPost_id());
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the tab labels, the map toggle and the share button. Each tab first hides the earth
     * layout, because tab markers are drawn on the flat map.
     */
    @OnClick({R.id.mCountryLayout, R.id.mCityLayout, R.id.mAllLayout, R.id.mShareImg, R.id.mChangeMapImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChangeMapImg:
                if (mUserMapEarthLayout.getVisibility() == View.GONE) {
                    showFootprint();
                } else {
                    hideFootprint();
                }
                break;
            //国家
            case R.id.mCountryLayout:
                hideFootprint();
                if (mUserFlagBean != null &&
                        mUserFlagBean.getCountry() != null &&
                        GeneralUtils.isNotNull(mUserFlagBean.getCountry().getList())) {
                    mPresenter.getShowMarkers(mUserFlagBean.getCountry().getList(), 3, true);
                }
                mGridLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);

                // Both the typeface and fake bold mark the selected tab, and each tab case resets
                // the other two labels.
                mCountryTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mCityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mCountryTv.setSelected(true);
                //加粗
                mCountryTv.getPaint().setFakeBoldText(true);
                mCountryTv.postInvalidate();

                mCityTv.setSelected(false);
                //去粗
                mCityTv.getPaint().setFakeBoldText(false);
                mCityTv.postInvalidate();

                mAllTv.setSelected(false);
                //去粗
                mAllTv.getPaint().setFakeBoldText(false);
                mAllTv.postInvalidate();
                break;
            //城市
            case R.id.mCityLayout:
                hideFootprint();
                mRecyclerView.setVisibility(View.GONE);
                if (mUserFlagBean != null &&
                        mUserFlagBean.getCity() != null &&
                        GeneralUtils.isNotNull(mUserFlagBean.getCity().getList())) {
                    mPresenter.getShowMarkers(mUserFlagBean.getCity().getList(), 4, true);
                }
                // A tap on the City tab when it is already selected only toggles the city grid.
                // The first tap selects the tab and opens the grid.
                if (mCityTv.isSelected()) {
                    mGridLayout.setVisibility(mGridLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                } else {
                    mGridLayout.setVisibility(View.VISIBLE);
                    mCountryTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mCityTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    mCountryTv.setSelected(false);
                    //去粗
                    mCountryTv.getPaint().setFakeBoldText(false);
                    mCountryTv.postInvalidate();

                    mCityTv.setSelected(true);
                    //加粗
                    mCityTv.getPaint().setFakeBoldText(true);
                    mCityTv.postInvalidate();

                    mAllTv.setSelected(false);
                    //去粗
                    mAllTv.getPaint().setFakeBoldText(false);
                    mAllTv.postInvalidate();
                }
                break;
            //所有
            case R.id.mAllLayout:
                hideFootprint();
                // When the All tab is already selected, nothing is requested again.
                if (mAllTv.isSelected()) {
                    return;
                }
                showAll();
                break;
            //足迹分享,需要判断当前模式是平面的还是地球的，如果是地球，生成另外一个足迹图，并显示出来，截取
            case R.id.mShareImg:
                // Captures whichever map is on screen: the flat map when the earth layout is
                // hidden, the earth map otherwise.
                if (mUserMapEarthLayout.getVisibility() == View.GONE) {
                    getMapScreenShot();
                } else {
                    getZhMapScreenShot();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the All tab, requests posts around the current camera and closes the city grid.
     */
    private void showAll() {
        //经纬度定位
        mPresenter.getExplore(mUserId, String.valueOf(mLongitude), String.valueOf(mLatitude),
                mAMap.getScalePerPixel(), DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()),
                mAMap.getCameraPosition().zoom);
        mGridLayout.setVisibility(View.GONE);
        mCountryTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mCityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mCountryTv.setSelected(false);
        //去粗
        mCountryTv.getPaint().setFakeBoldText(false);
        mCountryTv.postInvalidate();

        mCityTv.setSelected(false);
        //去粗
        mCityTv.getPaint().setFakeBoldText(false);
        mCityTv.postInvalidate();

        mAllTv.setSelected(true);
        //加粗
        mAllTv.getPaint().setFakeBoldText(true);
        mAllTv.postInvalidate();
    }

    /**
     * Shows the earth layout in place of the flat map and hides the post list and the grid. The
     * first call also runs initData.
     */
    private void showFootprint() {
        // The earth layout and the flat map swap visibility here; hideFootprint swaps them back.
        mUserMapEarthLayout.setVisibility(View.VISIBLE);
        mFootMapView.setVisibility(View.GONE);
        mGridLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // The toggle icon changes to the other animation list and restarts from its first frame.
        mChangeMapImg.setImageResource(R.drawable.animation_list_earth);
        startAnim();
        if (mFirstShowEarth) {
            mFirstShowEarth = false;
            initData();
        }
    }

    /**
     * Returns to the flat map only if the earth layout is showing, so the tab handlers can call it
     * at any time.
     */
    private void hideFootprint() {
        if (mUserMapEarthLayout.getVisibility() == View.VISIBLE) {
            mUserMapEarthLayout.setVisibility(View.GONE);
            mFootMapView.setVisibility(View.VISIBLE);
            mChangeMapImg.setImageResource(R.drawable.animation_list_earth_color);
            startAnim();
        }
    }

    /**
     * Runs on the main thread and refreshes only the head image, and only when the event carries
     * an image URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeadImage(UserUpdateEvent updateEvent) {
        if (GeneralUtils.isNotNull(updateEvent.getImageUrl())) {
            GlideApp.with(this)
                    .load(updateEvent.getImageUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new MaskTransformation(R.drawable.mask_head)))
                    .into(mUserHeadImg);
        }
    }

    /**
     * Restarts the toggle icon's animation from frame 0. The cast needs the current drawable to be
     * an AnimationDrawable, as the layout's drawable and both animation lists set in showFootprint
     * and hideFootprint must be.
     */
    private void startAnim() {
        AnimationDrawable drawable = (AnimationDrawable) mChangeMapImg.getDrawable();
        drawable.selectDrawable(0);
        drawable.start();
    }

    /**
     * Starts a flat map share. The share button is disabled so a second capture cannot start. The
     * share caption is shown, and the bottom menu, the grid and, for the viewer's own footprint,
     * the post list are hidden before the capture. The map snapshot arrives later in
     * onMapScreenShot.
     */
    private void getMapScreenShot() {
        showMessage(getResources().getString(R.string.explore_create_travel_footprint));
        mShareImg.setEnabled(false);
        mShareBottomTv.setVisibility(View.VISIBLE);
        mBottomMenuLayout.setVisibility(View.GONE);
        mGridLayout.setVisibility(View.GONE);
        //是自己的足迹可以分享
        if (mUserId.equals(VSApplication.getUserId_2())) {
            mRecyclerView.setVisibility(View.GONE);
        }
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // A failed snapshot restores what was hidden above; the bottom menu comes back
                // only for the viewer's own footprint.
                if (bitmap == null) {
                    mShareImg.setEnabled(true);
                    mShareBottomTv.setVisibility(View.GONE);
                    if (mUserId.equals(VSApplication.getUserId_2())) {
                        mBottomMenuLayout.setVisibility(View.VISIBLE);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                    return;
                }
                shareScreen(bitmap);
            }
        });
    }

    /**
     * Builds the share image in two steps. The map snapshot goes into mShareMapImg; once that view
     * has been laid out, the whole activity is captured, saved as share.jpg in the share folder
     * and compressed for sharing.
     */
    private void shareScreen(Bitmap bitmap) {
        mShareMapImg.setImageBitmap(bitmap);
        mShareMapImg.setVisibility(View.VISIBLE);

        //生成图片
        final String screenPath = FileStorageManager.getInstance().getShareFootprintPath();

        mShareMapImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the capture runs once, on the first layout after the bitmap is
                // set.
                mShareMapImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If the image view is hidden again or the fragment is detached, no capture is
                // taken, but the UI below is still restored.
                if (mShareMapImg.getVisibility() == View.VISIBLE && getActivity() != null) {
                    Bitmap shareBitmap = GeneralUtils.activityShot(getActivity(), 0);
                    if (shareBitmap != null) {
                        String imagePath = GeneralUtils.savePicture(shareBitmap, screenPath, "share.jpg");
                        if (GeneralUtils.isNotNull(imagePath)) {
                            compressShareImage(imagePath);
                        } else {
                            showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                        }
                    } else {
                        showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                    }
                }
                // Restores what getMapScreenShot hid, whatever the capture result.
                mShareImg.setEnabled(true);
                mShareBottomTv.setVisibility(View.GONE);
                mShareMapImg.setVisibility(View.GONE);
                if (mUserId.equals(VSApplication.getUserId_2())) {
                    mBottomMenuLayout.setVisibility(View.VISIBLE);
                }
                // The post list returns only if a post info window is still open.
                if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Compresses the saved capture, skipping files under 200 KB, and shares the result. A
     * compression error shows the failure message.
     */
    private void compressShareImage(String imagePath) {
        // The capture and the compressed output go to the same share footprint folder.
        String postPath = FileStorageManager.getInstance().getShareFootprintPath();
        //压缩分享图片
        Luban.with(getActivity())
                .load(imagePath)
                .ignoreBy(200)
                .setTargetDir(postPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String path) {
                        // The share carries an empty title and description and only the compressed
                        // file. saveScan gets the path before ShareUtil.share.
                        ShareBean userFootprintBean = new ShareBean();
                        userFootprintBean.setDesc("");
                        userFootprintBean.setTitle("");
                        GeneralUtils.saveScan(path);
                        ShareUtil.share(getActivity(), userFootprintBean, path, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error callback can arrive after the fragment is detached, so the
                        // message is shown only while isAdded.
                        if (isAdded())
                            showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                    }
                }).launch();
    }

    /**
     * Starts an earth map share. It follows getMapScreenShot, but shows mZhShareTopsTv in the
     * capture and leaves the bottom menu as it is.
     */
    private void getZhMapScreenShot() {
        showMessage(getResources().getString(R.string.explore_create_travel_footprint));
        mShareImg.setEnabled(false);
        mRecyclerView.setVisibility(View.GONE);
        mGridLayout.setVisibility(View.GONE);
        mZhShareTopsTv.setVisibility(View.VISIBLE);
        mZhAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap == null) {
                    mShareImg.setEnabled(true);
                    mZhShareTopsTv.setVisibility(View.GONE);
                    if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                    return;
                }
                shareZhScreen(bitmap);
            }
        });
    }

    private void shareZhScreen(Bitmap bitmap) {
        // Works in three stages. The earth map snapshot goes into mShareZhMapImg. After its
        // layout, the activity is captured into mZhShareImg inside mZhShareLayout, whose image
        // size initSize set from the screen ratio. After that layout, the layout view itself is
        // captured, saved and shared without compression.
        mShareZhMapImg.setImageBitmap(bitmap);
        mShareZhMapImg.setVisibility(View.VISIBLE);

        //生成图片
        final String screenPath = FileStorageManager.getInstance().getShareFootprintPath();

        mShareZhMapImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mShareZhMapImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mShareZhMapImg.getVisibility() == View.VISIBLE && getActivity() != null) {
                    Bitmap shareBitmap = GeneralUtils.activityShot(getActivity(), 0);
                    mZhShareImg.setImageBitmap(shareBitmap);
                    mZhShareLayout.setVisibility(View.VISIBLE);
                    mZhShareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mZhShareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (mZhShareLayout.getVisibility() == View.VISIBLE) {
                                Bitmap shareBitmap = GeneralUtils.getViewBitmap(mZhShareLayout);
                                LogUtils.show(TAG, "shareBitmap : " + shareBitmap);
                                if (shareBitmap != null) {
                                    String imagePath = GeneralUtils.savePicture(shareBitmap, screenPath, "share.jpg");
                                    if (GeneralUtils.isNotNull(imagePath)) {
                                        ShareBean userFootprintBean = new ShareBean();
                                        userFootprintBean.setDesc("");
                                        userFootprintBean.setTitle("");
                                        GeneralUtils.saveScan(imagePath);
                                        ShareUtil.share(getActivity(), userFootprintBean, imagePath, false);
                                    } else {
                                        showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                                    }
                                } else {
                                    showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                                }
                            }
                            // Runs whether or not the layout was visible. It turns the share
                            // button back on and hides the three share views.
                            mShareImg.setEnabled(true);
                            mShareZhMapImg.setVisibility(View.GONE);
                            mZhShareLayout.setVisibility(View.GONE);
                            mZhShareTopsTv.setVisibility(View.GONE);
                            if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }
}
