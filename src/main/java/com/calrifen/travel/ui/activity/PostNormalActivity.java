/*
 * Shows one post's detail page. The post id comes from the launching intent, the presenter is
 * asked for the post, and the result fills a header (title, author, level, description, map strip)
 * and a footer (ending text, tags, video, related posts, QR entries) around a photo list in one
 * RecyclerView. After the post is shown, the presenter is asked for map markers. showMarkers then
 * enables the pull-down map level and attaches either an interaction or a chat fragment to an
 * end-side drawer. Lifecycle callbacks drive the embedded map, sensor listener, video player and
 * audio service, while EventBus subscribers keep the comment count, audio state and report
 * handling in step.
 */
package com.calrifen.travel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PostPhotoAdapter;
import com.calrifen.travel.adapter.PostSubAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.QRCodeBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.bean.event.DownloadEvent;
import com.calrifen.travel.bean.event.ReportEvent;
import com.calrifen.travel.contract.PostContract;
import com.calrifen.travel.presenter.PostPresenter;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.fragment.ChatFragment;
import com.calrifen.travel.ui.fragment.InteractionFragment;
import com.calrifen.travel.ui.fragment.PostMapFragment;
import com.calrifen.travel.ui.widget.CollapsibleTextView;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.ui.widget.LoadingView;
import com.calrifen.travel.ui.widget.ScoreView;
import com.calrifen.travel.ui.widget.ShareCodeDialog;
import com.calrifen.travel.ui.widget.video.OrientationSensorListener;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.back.BackHandlerHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for gestures, header/footer clicks, map clicks, photo item
 * clicks, map info windows and touches on the related-posts list, so all of that state lives in
 * these fields rather than in separate listener objects.
 */
public class PostNormalActivity extends BaseActivity implements PostContract.View, GestureDetector.OnGestureListener, View.OnClickListener, AMap.OnMapClickListener, BaseQuickAdapter.OnItemChildClickListener, AMap.InfoWindowAdapter, RecyclerView.OnItemTouchListener {
    @BindView(R.id.mPostNormalBaseLayout)
    RelativeLayout mPostNormalBaseLayout;
    @BindView(R.id.mCommentTv)
    TextView mCommentTv;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mPraiseCountTv)
    TextView mPraiseCountTv;
    @BindView(R.id.mPraiseImg)
    ImageView mPraiseImg;
    @BindView(R.id.mBottomBarLayout)
    CardView mBottomBarLayout;
    /**
     * Acts as the drawer handle: it is shown only when showPostDetail decides a drawer exists,
     * clicking it opens the drawer, and the drawer listener hides it while the drawer is dragged.
     */
    @BindView(R.id.mCrapBar)
    ProgressBar mCrapBar;
    @BindView(R.id.mPostDetailRlv)
    RecyclerView mPostDetailRlv;
    @BindView(R.id.mTwoLevelHeader)
    TwoLevelHeader mTwoLevelHeader;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mPostDrawerLayout)
    DrawerLayout mPostDrawerLayout;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.mPostContainer)
    FrameLayout mPostContainer;
    /**
     * Background chosen from the author's level in showPostDetail: white for normal users, a VIP
     * drawable, or a business drawable for every other level.
     */
    @BindView(R.id.mPostBgImg)
    ImageView mPostBgImg;

    /**
     * The map lives inside the list header rather than the activity layout, so it is found by hand
     * in initView and every lifecycle call (create, resume, pause, save, destroy) is forwarded to
     * it manually.
     */
    private TextureMapView mMapView;
    private AMap mAMap;
    private PostPresenter mPresenter;
    /**
     * Read from the "postId" extra and possibly null; the praise, collect, comment, report and
     * head-image handlers check it before acting.
     */
    private String mPostId;
    /**
     * Taken from the "inter" extra (default false); when true, initInteractionFragment opens the
     * drawer by itself once the container has been laid out.
     */
    private boolean openInter;
    private PostPhotoAdapter mPhotoAdapter;
    /**
     * Null until the presenter calls showPostDetail, so anything that reads it must run after the
     * post has loaded.
     */
    private PostDetailBean mPostDetailBean;
    /**
     * Filled by showMarkers. A non-empty list means the post has a map: onResume picks the status
     * bar style from it and onMapClick opens the map level only when it is non-empty.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();
    /**
     * Receives every touch from dispatchTouchEvent; showPostDetail sets it to null when the
     * content is shorter than the screen, which turns off fling handling for the rest of the
     * activity's life.
     */
    private GestureDetector mDetector;
    /**
     * Holds the value toolBarAlpha returned last. An upward fling calls toolBarAlpha only while
     * this is true and a downward fling only while it is false, so repeated flings in one
     * direction do not re-run the animation.
     */
    private boolean isToolHide = true;

    private TextView mPostTitleTv;
    private ImageView mRadioImg;
    private ScoreView mScoreTv;
    private ImageView mHeadImg;
    private TextView mPostUserNameTv;
    private TextView mPostLinkTv;
    private RatingBar mPostRatingBar;
    private LevelView mLevelView;
    private ImageView mFlagImg;
    private CollapsibleTextView mPostContentTv;
    private TextView mEndTitleTv;
    private TextView mEndDescTv;
    private TextView mPostTimeTv;
    private TextView mPostCityTv;
    private ImageView mLocationImg;
    private LinearLayout mInteractionLayout;
    private TextView mInteractionCountTv;
    private TextView mInteractionAllTv;
    private TagContainerLayout mTagLayout;
    /**
     * The mRadioImg drawable cast to AnimationDrawable, so the header layout must give that image
     * an animation-list drawable; it is reset to frame 0 whenever playback stops.
     */
    private AnimationDrawable mVoiceAnim;
    private FrameLayout mVideoLayout;
    private VideoPlayer mVideoPlayer;
    /**
     * Registered for the accelerometer in onResume and unregistered in onPause, so it only
     * receives readings while the page is in the foreground.
     */
    private OrientationSensorListener mOrientationSensorListener;
    private SensorManager mSensorManager;
    private PostSubAdapter mInteractionAdapter;
    /**
     * Cleared while a finger is down or moving on the horizontal related-posts list and restored
     * on up or cancel, so swipes on that list never show or hide the bottom bar.
     */
    private boolean allowHide = true;
    /**
     * Set just before the image viewer opens so the following onPause leaves the audio service
     * playing; onResume clears it again.
     */
    private boolean showImage = false;
    private RelativeLayout mScrollTopLayout;
    /**
     * Screen width recorded at creation and after each portrait configuration change, used to
     * detect whether sizes need recomputing.
     */
    private int mScreenWidth;
    private TextView mInteractionLayoutTv;
    private LinearLayout mScanCodeLayout;
    private TextView mPrintCodeTv;
    private TextView mInterCodeTv;

    /**
     * Gives the base class the layout to inflate; the ButterKnife-bound fields above must exist in
     * that layout.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_normal;
    }

    /**
     * Order matters: views and listeners must exist before getPostDetail, because the presenter's
     * callback fills them. mPresenter must already be set through bindPresenter by the time
     * getPostDetail is called here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe methods at the end of the class
        // receive events only between the two calls.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();
        mScreenWidth = DisplayUtil.getScreenWidth(this);

        openInter = getIntent().getBooleanExtra("inter", false);
        mPostId = getIntent().getStringExtra("postId");
        initView(savedInstanceState);
        initListener();
        //获取帖子详情
        mPresenter.getPostDetail(mPostId);
    }

    /**
     * Sizes are recomputed only for portrait and only when the width really changed. A
     * portrait-to-portrait change with the same width does nothing, and landscape changes are
     * ignored.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                initSize();
            }
        }
    }

    /**
     * Keeps a typed reference to the presenter for the view callbacks while handing the base class
     * the same instance.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    /**
     * Stops every video player, stops orientation sensing and pauses the map. The audio service is
     * stopped too, except when the pause was caused by opening the image viewer (showImage).
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        // Only the listener is null-checked here; mSensorManager is assumed non-null because
        // onCreate set it from the system service.
        if (mOrientationSensorListener != null) {
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }
        mMapView.onPause();
        if (!showImage) {
            stopService(new Intent(this, RecordService.class));
        }
    }

    /**
     * Resumes sensing and the map, clears showImage so the next pause stops audio again, and
     * reapplies the status bar style. Posts with markers add the Flyme black status bar font on
     * top of the dark-font setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null && mOrientationSensorListener != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mMapView.onResume();
        showImage = false;
        hideSoftKeyboard();
        if (mImmersionBar != null) {
            if (GeneralUtils.isNotNull(mMarkerOptionList)) {
                mImmersionBar.flymeOSStatusBarFontColor(android.R.color.black).statusBarDarkFont(true, 0.1f).init();
            } else {
                mImmersionBar.statusBarDarkFont(true, 0.1f).init();
            }
        }
    }

    /**
     * The map is destroyed before super.onDestroy, and EventBus is unregistered to balance the
     * register in onCreate.
     */
    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Back presses are consumed in a fixed order: fragment back handlers, then the open map level,
     * then the video player's back handling, then an open drawer. Only if none of them consumes it
     * does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        LogUtils.show(TAG, "mSmartRefreshLayout.getState().isTwoLevel : " + mSmartRefreshLayout.getState().isTwoLevel);
        if (mSmartRefreshLayout.getState().isTwoLevel) {
            mTwoLevelHeader.finishTwoLevel();
            return;
        }
        if (Jzvd.backPress()) {
            return;
        }
        if (mPostDrawerLayout.isDrawerOpen(Gravity.END)) {
            mPostDrawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Forwards results to the UMeng share SDK so share flows started by ShareUtil can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        // Header and footer are inflated against the list without attaching them, so they get
        // RecyclerView layout params; the photo adapter then adds them as its header and footer.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mPostDetailRlv.setLayoutManager(manager);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_post_title_msg, mPostDetailRlv, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_post_normal_folder, mPostDetailRlv, false);
        mMapView = headerView.findViewById(R.id.mMapView);
        // The map view must receive onCreate with the saved state before getMap is used below.
        mMapView.onCreate(savedInstanceState);
        mPostTitleTv = headerView.findViewById(R.id.mPostTitleTv);
        mRadioImg = headerView.findViewById(R.id.mRadioImg);
        mScoreTv = headerView.findViewById(R.id.mScoreTv);
        mHeadImg = headerView.findViewById(R.id.mHeadImg);
        mPostUserNameTv = headerView.findViewById(R.id.mPostUserNameTv);
        mPostLinkTv = headerView.findViewById(R.id.mPostLinkTv);
        mPostRatingBar = headerView.findViewById(R.id.mPostRatingBar);
        mLevelView = headerView.findViewById(R.id.mLevelView);
        mPostContentTv = headerView.findViewById(R.id.mPostContentTv);
        mPostTimeTv = headerView.findViewById(R.id.mPostTimeTv);
        mLocationImg = headerView.findViewById(R.id.mLocationImg);
        mPostCityTv = headerView.findViewById(R.id.mPostCityTv);
        mFlagImg = headerView.findViewById(R.id.mFlagImg);
        mVoiceAnim = (AnimationDrawable) mRadioImg.getDrawable();

        mEndTitleTv = footerView.findViewById(R.id.mEndTitleTv);
        mEndDescTv = footerView.findViewById(R.id.mEndDescTv);
        mInteractionCountTv = footerView.findViewById(R.id.mInteractionCountTv);
        mInteractionAllTv = footerView.findViewById(R.id.mInteractionAllTv);
        mInteractionLayout = footerView.findViewById(R.id.mInteractionLayout);
        RecyclerView mInteractionRv = footerView.findViewById(R.id.mInteractionRv);
        mTagLayout = footerView.findViewById(R.id.mTagLayout);
        mVideoLayout = footerView.findViewById(R.id.mVideoLayout);
        mVideoPlayer = footerView.findViewById(R.id.mVideoPlayer);
        mInteractionLayoutTv = footerView.findViewById(R.id.mInteractionLayoutTv);
        mScanCodeLayout = footerView.findViewById(R.id.mScanCodeLayout);
        mPrintCodeTv = footerView.findViewById(R.id.mPrintCodeTv);
        mInterCodeTv = footerView.findViewById(R.id.mInterCodeTv);
        ImageView mBackToTopImg = footerView.findViewById(R.id.mBackToTopImg);
        mScrollTopLayout = footerView.findViewById(R.id.mScrollTopLayout);

        // Header and footer views route to onClick, while the ButterKnife-bound bottom-bar views
        // route to onViewClicked.
        mBackToTopImg.setOnClickListener(this);
        mPostLinkTv.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mLevelView.setOnClickListener(this);
        mRadioImg.setOnClickListener(this);
        mPrintCodeTv.setOnClickListener(this);
        mInterCodeTv.setOnClickListener(this);
        mInteractionAllTv.setOnClickListener(this);

        // Every optional block starts hidden; showPostDetail reveals only those for which the post
        // has data.
        mEndTitleTv.setVisibility(View.GONE);
        mEndDescTv.setVisibility(View.GONE);
        mBottomBarLayout.setVisibility(View.GONE);
        mRadioImg.setVisibility(View.GONE);
        mScoreTv.setVisibility(View.GONE);
        mPostLinkTv.setVisibility(View.GONE);
        mPostContentTv.setVisibility(View.GONE);
        mLocationImg.setVisibility(View.GONE);
        mInteractionLayout.setVisibility(View.GONE);
        mMapView.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.GONE);
        mCrapBar.setVisibility(View.GONE);
        mScrollTopLayout.setVisibility(View.GONE);
        mPostRatingBar.setVisibility(View.GONE);
        mLevelView.setVisibility(View.GONE);

        // The loading view stays up until showPostDetail hides it. Pull-down stays disabled until
        // showMarkers finds markers, so posts without a map cannot open the map level.
        mLoadingView.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setEnableRefresh(false);

        // Ratios for the two-level header; the second level is what onMapClick opens
        // programmatically.
        mTwoLevelHeader.setFloorRage(1f);
        mTwoLevelHeader.setRefreshRage(0.9f);
        // Locked closed until showPostDetail decides whether the post gets an interaction or a
        // chat drawer.
        mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The activity is both context and listener; only onFling does anything, fed from
        // dispatchTouchEvent.
        mDetector = new GestureDetector(this, this);

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // The map strip is a static preview: gestures are off, so the only interaction is the map
        // click that opens the full map level.
        mAMap.getUiSettings().setZoomControlsEnabled(false); // 不显示缩放按钮
        mAMap.getUiSettings().setAllGesturesEnabled(false); // 地图不可操作
        mAMap.getUiSettings().setLogoBottomMargin(-50); // 隐藏logo
        mAMap.setOnMapClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        // The strip height is one third of the screen width, e.g. 1080 px wide gives a 360 px map.
        // The cast requires the map's parent in the header layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        params.height = (int) ((float) DisplayUtil.getScreenWidth(this) / 3);
        mMapView.setLayoutParams(params);

        // The adapter is sized with the screen width, and the header and footer make the whole
        // page one scrolling list; initSize later updates the width through setSize.
        mPhotoAdapter = new PostPhotoAdapter(this, new ArrayList<>(), DisplayUtil.getScreenWidth(this));
        mPhotoAdapter.addHeaderView(headerView);
        mPhotoAdapter.addFooterView(footerView);
        mPostDetailRlv.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemChildClickListener(this);

        // Related posts scroll horizontally, and the activity watches this list's touches through
        // onInterceptTouchEvent to toggle allowHide.
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this);
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mInteractionRv.setLayoutManager(horizontalManager);
        mInteractionAdapter = new PostSubAdapter(this);
        mInteractionRv.setAdapter(mInteractionAdapter);
        mInteractionRv.addOnItemTouchListener(this);
    }

    /**
     * Reapplies width-dependent sizes after a width change: photo items, the video frame (only for
     * video posts whose first media has non-empty, non-"0" sizes) and, if the drawer handle is
     * showing, the drawer container width.
     */
    private void initSize() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        mPhotoAdapter.setSize(screenWidth);
        // The null check comes first because this can run before the post has loaded. A video post
        // with an empty photos list is skipped, as in showPostDetail.
        if (mPostDetailBean != null && mPostDetailBean.getPost_type().equals("video")
                && GeneralUtils.isNotNull(mPostDetailBean.getPhotos())) {
            PostMediaBean mediaBean = mPostDetailBean.getPhotos().get(0);
            if (GeneralUtils.isNotNull(mediaBean.getWidth()) && !mediaBean.getWidth().equals("0")
                    && GeneralUtils.isNotNull(mediaBean.getHeight()) && !mediaBean.getHeight().equals("0")) {
                initVideoSize(screenWidth, mediaBean);
            }
        }
        // The handle is only made visible by showPostDetail, so mPostDetailBean is set whenever
        // this branch runs. The two widths match initInteractionFragment (width plus shadow) and
        // initChatFragment (plain width).
        if (mCrapBar.getVisibility() == View.VISIBLE) {
            if (VSApplication.isBusinessUser(mPostDetailBean.getLevel()) && GeneralUtils.isNotNull(mPostDetailBean.getIs_bussiness()) && mPostDetailBean.getIs_bussiness().equals("1")) {
                //弹窗
                DrawerLayout.LayoutParams drawerParams = (DrawerLayout.LayoutParams) mPostContainer.getLayoutParams();
                drawerParams.width = screenWidth + getResources().getDimensionPixelSize(R.dimen.post_crap_margin_shadow);
                mPostContainer.setLayoutParams(drawerParams);
            } else {
                DrawerLayout.LayoutParams drawerParams = (DrawerLayout.LayoutParams) mPostContainer.getLayoutParams();
                drawerParams.width = screenWidth;
                mPostContainer.setLayoutParams(drawerParams);
            }
        }
    }

    /**
     * Fits the video frame to its media's aspect ratio, so width and height must be integer
     * strings. Portrait media uses 70% of the screen: 1080 px screen, 720x1280 video gives width
     * 1080/10*7 = 756 and height 756/720*1280 = 1344. Landscape 1920x1080 gives 1080 by 607. The
     * params cast needs a LinearLayout parent.
     */
    private void initVideoSize(int screenWidth, PostMediaBean mediaBean) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        if (Integer.parseInt(mediaBean.getWidth()) < Integer.parseInt(mediaBean.getHeight())) {
            //视频高度大于宽度
            params.width = screenWidth / 10 * 7;
            params.height = (int) ((float) params.width / Float.parseFloat(mediaBean.getWidth())
                    * Float.parseFloat(mediaBean.getHeight()));
        } else {
            params.width = screenWidth;
            params.height = (int) ((float) screenWidth / Float.parseFloat(mediaBean.getWidth())
                    * Float.parseFloat(mediaBean.getHeight()));
        }
        mVideoLayout.setLayoutParams(params);
    }

    private void initListener() {
        // When a list row scrolls out of the window and contains the player that is currently
        // playing, all videos are released. Full-screen playback is left alone because its view
        // detaching does not mean the user left it.
        mPostDetailRlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                /**
                 * 根据view判断是否还是当前播放的视频
                 */
                VideoPlayer jzvd = view.findViewById(R.id.mVideoPlayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        // Any drawer state other than dragging shows the handle again, so it disappears only while
        // the drawer is being dragged.
        mPostDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    mCrapBar.setVisibility(View.GONE);
                } else {
                    mCrapBar.setVisibility(View.VISIBLE);
                }
            }

            // Opening the drawer stops video so it does not play behind the interaction or chat
            // panel.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Jzvd.releaseAllVideos();
            }
        });

        // Entering the map level stops both video and the audio service; returning true lets the
        // header go on into the second level.
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                //停止播放视频
                Jzvd.releaseAllVideos();
                //停止音频播放
                stopService(new Intent(PostNormalActivity.this, RecordService.class));
                return true;
            }
        });

        // Captured once, so the fade below always uses the height at setup time.
        int screenHeight = DisplayUtil.getScreenHeight(this);
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The page fades as the header is pulled. With a 2000 px screen, an offset of 600
                // gives alpha 0.7 and the map stays visible; 700 gives 0.65 and the map is hidden
                // so it does not show through the fading page.
                float alpha = 1 - ((float) offset / screenHeight);
                if (mPostNormalBaseLayout != null)
                    mPostNormalBaseLayout.setAlpha(alpha);
                if (mMapView != null)
                    mMapView.setVisibility(alpha >= 0.7 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Presenter callback that fills the page from the loaded post. It also decides the drawer
     * kind, starts video posts, switches gestures off for short content, and finally asks the
     * presenter for markers, which leads to showMarkers.
     */
    @Override
    public void showPostDetail(PostDetailBean postDetail) {
        mPostDetailBean = postDetail;
        //等级背景
        if (VSApplication.isNormalUser(postDetail.getLevel())) {
            mPostBgImg.setBackgroundResource(R.color.white);
        } else if (VSApplication.isVipUser(postDetail.getLevel())) {
            mPostBgImg.setBackgroundResource(R.drawable.post_vip_bg);
        } else {
            mPostBgImg.setBackgroundResource(R.drawable.post_business_bg);
        }
        //加载完成
        mLoadingView.stopAnim();
        mLoadingView.setVisibility(View.GONE);
        //扫码图标
        mScanCodeLayout.setVisibility(mPostDetailBean.getIs_bussiness().equals("1") ? View.VISIBLE : View.GONE);
        //标题区域
        mPostTitleTv.setText(postDetail.getPosttitle());
        if (GeneralUtils.isNotNull(postDetail.getAudio())) {
            mRadioImg.setVisibility(View.VISIBLE);
        }
        // The score is compared as text, so only the exact string "5.0" is hidden; "5" or "5.00"
        // would still be shown.
        if (GeneralUtils.isNotNull(postDetail.getTotal_score()) && !postDetail.getTotal_score().equals("5.0")) {
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreTv.setText(postDetail.getTotal_score());
        }
        GlideApp.with(this)
                .load(postDetail.getHeadimg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
        mPostUserNameTv.setText(postDetail.getUsername());
        // Unverified, non-free, normal-level authors get a star rating from the stars string;
        // everyone else gets the level badge. A stars value that does not parse hides the rating
        // bar instead of failing.
        if (postDetail.getIs_auth().equals("0") && postDetail.getIs_free().equals("0")
                && VSApplication.isNormalUser(String.valueOf(postDetail.getLevel()))) {
            mLevelView.setVisibility(View.GONE);
            if (GeneralUtils.isNotNull(postDetail.getStars())) {
                try {
                    mPostRatingBar.setRating(Float.parseFloat(postDetail.getStars()));
                    mPostRatingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    mPostRatingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } else {
            mPostRatingBar.setVisibility(View.GONE);
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(postDetail.getLevel(), postDetail.getIs_auth(), postDetail.getIs_free());
            mLevelView.setLevelImg(postDetail.getLevel_prc());
        }
        if (GeneralUtils.isNotNull(postDetail.getArt_link())) {
            mPostLinkTv.setVisibility(View.VISIBLE);
        }
        // Long descriptions start collapsed to two lines.
        if (GeneralUtils.isNotNull(postDetail.getPostdesc())) {
            mPostContentTv.setVisibility(View.VISIBLE);
            mPostContentTv.setType();
            mPostContentTv.setMaxLines(2);
            mPostContentTv.setText(postDetail.getPostdesc());
        }
        if (GeneralUtils.isNotNull(postDetail.getEnding_title())) {
            mEndTitleTv.setVisibility(View.VISIBLE);
            mEndTitleTv.setText(postDetail.getEnding_title());
        }
        if (GeneralUtils.isNotNull(postDetail.getEnding_desc())) {
            mEndDescTv.setVisibility(View.VISIBLE);
            mEndDescTv.setText(postDetail.getEnding_desc());
        }
        mPostTimeTv.setText(postDetail.getPosttime());
        // The city and its icon are shown only for a non-empty city that is not the server's fixed
        // placeholder value.
        if (GeneralUtils.isNotNull(postDetail.getCity()) && !postDetail.getCity().equals("未知")) {
            mLocationImg.setVisibility(View.VISIBLE);
            mPostCityTv.setText(postDetail.getCity());
        }
        if (GeneralUtils.isNotNull(postDetail.getFlag_url())) {
            mFlagImg.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(postDetail.getFlag_url()).into(mFlagImg);
        }
        //标签
        if (GeneralUtils.isNotNull(postDetail.getTags())) {
            mTagLayout.setTags(postDetail.getTags());
        }
        //点赞数
        if (GeneralUtils.isNotNull(postDetail.getCount_good())) {
            mPraiseCountTv.setText(postDetail.getCount_good());
        }
        //评论数
        if (GeneralUtils.isNotNull(postDetail.getCount_comments()) && !postDetail.getCount_comments().equals("0")) {
            mCommentTv.setText(postDetail.getCount_comments());
        } else {
            mCommentTv.setText("0");
        }
        //互动
        if (postDetail.getHot_post() != null && GeneralUtils.isNotNull(postDetail.getHot_post().getList())) {
            mInteractionLayout.setVisibility(View.VISIBLE);
            mInteractionCountTv.setText(postDetail.getHot_post().getCount());
            mInteractionAdapter.setNewData(postDetail.getHot_post().getList());
        }
        //显示侧滑弹层入口
        if (VSApplication.isBusinessUser(postDetail.getLevel()) && GeneralUtils.isNotNull(mPostId) && postDetail.getIs_bussiness().equals("1")) {
            mCrapBar.setVisibility(View.VISIBLE);
            mCrapBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.animation_list_crap));
            mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else if (GeneralUtils.isNotNull(postDetail.getChat_id()) && GeneralUtils.isNotNull(postDetail.getChat_type())) {
            mCrapBar.setVisibility(View.VISIBLE);
            mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mCrapBar.setVisibility(View.GONE);
            mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        //主帖互动
        if (GeneralUtils.isNotNull(postDetail.getIs_main()) && postDetail.getIs_main().equals("0")) {
            mInteractionLayoutTv.setText(getResources().getString(R.string.post_main));
            mInteractionCountTv.setVisibility(View.GONE);
        }
        // 登录用户点赞过
        mPraiseImg.setSelected(GeneralUtils.isNotNull(postDetail.getIs_good()) && postDetail.getIs_good().equals("1"));
        // 登录用户收藏过
        mCollectionImg.setSelected(GeneralUtils.isNotNull(postDetail.getIs_collect()) && postDetail.getIs_collect().equals("Y"));
        // 帖子内容区域
        switch (postDetail.getPost_type()) {
            case "photo":
                mPhotoAdapter.setNewData(postDetail.getPhotos());
                break;
            case "multimedia":
                mPhotoAdapter.setNewData(postDetail.getResource());
                break;
            case "video":
                mVideoLayout.setVisibility(View.VISIBLE);
                if (GeneralUtils.isNotNull(mPostDetailBean.getPhotos())) {
                    PostMediaBean mediaBean = mPostDetailBean.getPhotos().get(0);
                    if (GeneralUtils.isNotNull(mediaBean.getWidth()) && !mediaBean.getWidth().equals("0")
                            && GeneralUtils.isNotNull(mediaBean.getHeight()) && !mediaBean.getHeight().equals("0")) {
                        initVideoSize(DisplayUtil.getScreenWidth(this), mediaBean);
                        // The video URL is passed through the application's proxy, and the player
                        // starts on its own one second after setup.
                        String proxy = VSApplication.getProxy(this).getProxyUrl(postDetail.getVideoUrl());
                        mVideoPlayer.setUp(proxy, "");
                        GlideApp.with(this).load(mediaBean.getThumbnail_image()).into(mVideoPlayer.thumbImageView);
                        mVideoPlayer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoPlayer.startVideo();
                            }
                        }, 1000);
                    }
                }
                break;
        }
        //内容不足一屏时不需要手势和回到顶部
        int mapHeight = 0;
        if (mMapView.getVisibility() == View.VISIBLE) {//显示地图
            mapHeight = DisplayUtil.getScreenWidth(this) / 3;
        }
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPostDetailRlv.measure(measureSpec, measureSpec);
        int height = mPostDetailRlv.getMeasuredHeight() + mapHeight;
        if (DisplayUtil.getScreenHeight(this) > height) {
            mDetector = null;
            mScrollTopLayout.setVisibility(View.GONE);
        } else {
            mScrollTopLayout.setVisibility(View.VISIBLE);
        }
        //加载地图
        mPresenter.getMarkerOptions(postDetail);
    }

    /**
     * Receives the post's map markers. With markers, it shows the map strip, enables the map
     * level, attaches the full map fragment and places avatar markers; without them, it pins the
     * list under the status bar and scrolls to the top. Either way it then positions the drawer
     * handle and attaches the drawer fragment.
     */
    @Override
    public void showMarkers(List<MarkerOptions> list) {
        // Refilled in place so the same list object is both stored and posted to the map fragment.
        mMarkerOptionList.clear();
        mMarkerOptionList.addAll(list);
        int moveY;
        // The username's window position anchors the vertical offset of the drawer handle.
        int[] loc = new int[2];
        mPostUserNameTv.getLocationInWindow(loc);
        if (GeneralUtils.isNotNull(list)) {
            mMapView.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The entries here are the same objects as in list, so clearing icons also affects the
            // markers added to this map below; each marker gets its avatar icon only once its
            // image loads.
            for (MarkerOptions markerOptions : mMarkerOptionList) {
                markerOptions.icon(null);
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", mPostDetailBean.getPosttitle());
            bundle.putString("userId", mPostDetailBean.getUser_id());
            PostMapFragment mPostMapFragment = new PostMapFragment();
            mPostMapFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.mPostMapContainer, mPostMapFragment);
            fragmentTransaction.commitAllowingStateLoss();
            // Posted sticky so the map fragment receives the markers even if it subscribes after
            // this call.
            EventBus.getDefault().postSticky(mMarkerOptionList);
            //开始聚焦
            moveY = DisplayUtil.getScreenWidth(this) / 3 + loc[1];
            // One bounds builder is shared by all image callbacks. Each loaded avatar adds its
            // position and refits the camera with 150 px padding to every marker loaded so far; a
            // marker whose image fails never joins the bounds.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (MarkerOptions markerOptions : list) {
                Marker marker = mAMap.addMarker(markerOptions);
                // The marker title carries the avatar image URL, which is loaded as a 50x50 circle
                // into a per-marker view.
                View customInfoWindowMarker = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
                ImageView mMarkerImg = customInfoWindowMarker.findViewById(R.id.mMarkerImg);
                GlideApp.with(this)
                        .load(markerOptions.getTitle())
                        .override(50, 50)
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                mMarkerImg.setImageDrawable(resource);
                                // The view is rendered into the marker's icon bitmap, which is why
                                // the image is set on it before converting.
                                marker.setIcon(BitmapDescriptorFactory.fromView(customInfoWindowMarker));
                                boundsBuilder.include(markerOptions.getPosition());
                                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
                                return false;
                            }
                        })
                        .into(mMarkerImg);
            }
        } else {
            //计算移动距离
            moveY = loc[1] + mPostUserNameTv.getBottom();
            //设置沉浸式
            mImmersionBar.titleBar(R.id.mPostDetailRlv).init();
            //将视图置顶
            mPostDetailRlv.post(new Runnable() {
                @Override
                public void run() {
                    mPostDetailRlv.smoothScrollToPosition(0);
                }
            });
        }
        // Runs only when showPostDetail made the handle visible. The business case gets a negative
        // right margin equal to the shadow size and the interaction panel; otherwise the chat
        // panel is attached.
        if (mCrapBar.getVisibility() == View.VISIBLE) {
            if (VSApplication.isBusinessUser(mPostDetailBean.getLevel()) && GeneralUtils.isNotNull(mPostDetailBean.getIs_bussiness()) && mPostDetailBean.getIs_bussiness().equals("1")) {
                //弹窗
                //设置距离顶部的距离
                RelativeLayout.LayoutParams crapParams = (RelativeLayout.LayoutParams) mCrapBar.getLayoutParams();
                crapParams.setMargins(0, moveY, -getResources().getDimensionPixelOffset(R.dimen.post_crap_margin_shadow), 0);
                mCrapBar.setLayoutParams(crapParams);
                initInteractionFragment(moveY);
            } else {
                //聊天
                RelativeLayout.LayoutParams crapParams = (RelativeLayout.LayoutParams) mCrapBar.getLayoutParams();
                crapParams.setMargins(0, moveY, 0, 0);
                mCrapBar.setLayoutParams(crapParams);
                initChatFragment();
            }
        }
    }

    /**
     * Collection state follows the presenter's result directly, so a failed request shows as not
     * collected.
     */
    @Override
    public void showCollectStatus(boolean isSuccess) {
        mCollectionImg.setSelected(isSuccess);
    }

    /**
     * Shows the new praise count from the presenter and marks the post as praised.
     */
    @Override
    public void praiseSuccess(String count) {
        mPraiseCountTv.setText(count);
        mPraiseImg.setSelected(true);
    }

    /**
     * 加载弹层fragment 互动
     */
    private void initInteractionFragment(int crapLineTop) {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mPostContainer.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this) + getResources().getDimensionPixelSize(R.dimen.post_crap_margin_shadow);
        mPostContainer.setLayoutParams(params);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("postId", mPostId);
        bundle.putString("postType", mPostDetailBean.getPost_type());
        bundle.putInt("crapMarginTop", crapLineTop);
        bundle.putString("commentCount", mPostDetailBean.getCount_comments());
        bundle.putString("link", mPostDetailBean.getArt_link());
        InteractionFragment mInteractionFragment = new InteractionFragment();
        mInteractionFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mPostContainer, mInteractionFragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (openInter) {
            mPostContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mPostContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mPostDrawerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPostDrawerLayout.openDrawer(Gravity.END);
                        }
                    }, 300);
                }
            });
        }
    }

    /**
     * 加载弹层fragment 聊天
     */
    private void initChatFragment() {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mPostContainer.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        mPostContainer.setLayoutParams(params);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("chatId", mPostDetailBean.getChat_id());
        bundle.putString("chatType", mPostDetailBean.getChat_type());
        bundle.putString("lat", mPostDetailBean.getLat());
        bundle.putString("lng", mPostDetailBean.getLng());
        ChatFragment mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mPostContainer, mChatFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Every time the window gains focus the loading animation starts and the bottom bar is shown,
     * which is also why initView hides the bar at first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mLoadingView.startAnim();
            mBottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every event goes to the gesture detector before normal dispatch. Any exception during
     * dispatch is swallowed and reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (mDetector != null) {
                /**将dispatchTouchEvent方法分发的事件交由GestureDetector处理**/
                mDetector.onTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Of the gesture callbacks only onFling acts; the others return false or do nothing.
     */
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

    /**
     * A vertical fling of more than 10 px toggles the bottom bar: from y 800 to 700 is upward and
     * runs the hide branch, the reverse runs the show branch. Neither runs while a finger is on
     * the related-posts list. Flings are always reported as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 10 && allowHide) {//是向上滑
            if (isToolHide) {
                isToolHide = toolBarAlpha(mBottomBarLayout, false);
            }
        } else if (e2.getY() - e1.getY() > 10 && allowHide) {//是向下滑
            if (!isToolHide) {
                isToolHide = toolBarAlpha(mBottomBarLayout, true);
            }
        }
        return true;
    }

    /**
     * Bottom-bar actions and the drawer handle. Share, comment and report need the post or its id;
     * praise and collect go through the presenter, whose callbacks update the icons.
     */
    @OnClick({R.id.mShareImg, R.id.mPraiseImg, R.id.mCommentTv, R.id.mReportImg, R.id.mCollectionImg, R.id.mCrapBar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mShareImg:
                if (mPostDetailBean != null && mPostDetailBean.getShare() != null)
                    ShareUtil.share(this, mPostDetailBean.getShare(), null, false);
                break;
            case R.id.mPraiseImg:
                if (GeneralUtils.isNotNull(mPostId)) {
                    mPresenter.praise(mPraiseImg, mPostId);
                }
                break;
            case R.id.mCommentTv:
                if (mPostDetailBean != null && GeneralUtils.isNotNull(mPostId)) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("postId", mPostId);
                    intent.putExtra("commentCount", mPostDetailBean.getCount_comments());
                    startActivity(intent);
                }
                break;
            case R.id.mCrapBar:
                mPostDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.mReportImg:
                if (GeneralUtils.isNotNull(mPostId)) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("postId", mPostId);
                    intent.putExtra("discussId", "0");
                    startActivity(intent);
                }
                break;
            case R.id.mCollectionImg:
                if (GeneralUtils.isNotNull(mPostId))
                    mPresenter.collectPost(mPostId);
                break;
        }
    }

    /**
     * Clicks from header and footer views. Most branches read mPostDetailBean, so these views are
     * only usable once the post has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackToTopImg:
                mPostDetailRlv.post(new Runnable() {
                    @Override
                    public void run() {
                        mPostDetailRlv.smoothScrollToPosition(0);
                    }
                });
                break;
            // Links containing a shop domain fragment open straight in that shop's app detail
            // screen if the app package is installed; every other link opens in the in-app
            // WebViewActivity.
            case R.id.mPostLinkTv://商品链接
                if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getArt_link().contains("taobao.")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mPostDetailBean.getArt_link()));
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getArt_link()));
                }
                break;
            // The level badge action depends on is_auth: "0" opens business info when present; "2"
            // opens the map business page for normal-level authors and business info otherwise;
            // "1" opens the map application page only for the post's own author. Other values do
            // nothing.
            case R.id.mLevelView:
                if (mPostDetailBean != null) {
                    switch (mPostDetailBean.getIs_auth()) {
                        case "0":
                            if (mPostDetailBean.getBusinessinfo() != null) {
                                startActivity(new Intent(this, BusinessInfoActivity.class).putExtra("businessInfo", mPostDetailBean.getBusinessinfo()));
                            }
                            break;
                        case "2":
                            if (VSApplication.isNormalUser(mPostDetailBean.getLevel())) {
                                startActivity(new Intent(this, MapBusinessActivity.class)
                                        .putExtra("businessInfo", mPostDetailBean.getBusinessinfo())
                                        .putExtra("level", mPostDetailBean.getLevel())
                                        .putExtra("free", mPostDetailBean.getIs_free())
                                        .putExtra("auth", mPostDetailBean.getIs_auth()));
                            } else {
                                if (mPostDetailBean.getBusinessinfo() != null) {
                                    startActivity(new Intent(this, BusinessInfoActivity.class).putExtra("businessInfo", mPostDetailBean.getBusinessinfo()));
                                }
                            }
                            break;
                        case "1":
                            if (VSApplication.getUserId_2().equals(mPostDetailBean.getUser_id())) {
                                startActivity(new Intent(PostNormalActivity.this, MapApplyActivity.class)
                                        .putExtra("postId", mPostDetailBean.getPost_id()));
                            }
                            break;
                    }
                }
                break;
            // The id check guards the click, but the user id comes from the loaded post.
            case R.id.mHeadImg:
                if (GeneralUtils.isNotNull(mPostId))
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mPostDetailBean.getUser_id()));
                break;
            case R.id.mInteractionAllTv:
                startActivity(new Intent(this, InteractionActivity.class)
                        .putExtra("postId", mPostDetailBean.getPost_id())
                        .putExtra("count", mPostDetailBean.getHot_post().getCount()));
                break;
            // The button stays disabled until the dialog is actually shown, so quick repeated taps
            // cannot open several dialogs; type 1 marks the printing code.
            case R.id.mPrintCodeTv:
                //弹窗显示前禁止重复点击
                mPrintCodeTv.setEnabled(false);
                //打印二维码
                QRCodeBean printBean = new QRCodeBean();
                printBean.setType("printing");
                printBean.setType_id(mPostId);
                printBean.setPost_type(mPostDetailBean.getPost_type());
                ShareCodeDialog printDialog = new ShareCodeDialog.Builder(this)
                        .setType(ShareCodeDialog.TYPE_PRINT)
                        .setUserName(mPostDetailBean.getUsername())
                        .setHeadImage(mPostDetailBean.getHeadimg())
                        .setQRCodeBean(printBean)
                        .create();
                printDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        mPrintCodeTv.setEnabled(true);
                    }
                });
                printDialog.show();
                break;
            // Same double-tap guard as the print code, with type 2 and the post title for the
            // interaction code.
            case R.id.mInterCodeTv:
                //弹窗显示前禁止重复点击
                mInterCodeTv.setEnabled(false);
                //扫码互动二维码
                QRCodeBean interactionBean = new QRCodeBean();
                interactionBean.setType("interaction");
                interactionBean.setType_id(mPostId);
                interactionBean.setPost_type(mPostDetailBean.getPost_type());
                ShareCodeDialog interactionDialog = new ShareCodeDialog.Builder(this)
                        .setTitle(mPostDetailBean.getPosttitle())
                        .setUserName(mPostDetailBean.getUsername())
                        .setHeadImage(mPostDetailBean.getHeadimg())
                        .setType(ShareCodeDialog.TYPE_INTER)
                        .setQRCodeBean(interactionBean)
                        .create();
                interactionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        mInterCodeTv.setEnabled(true);
                    }
                });
                interactionDialog.show();
                break;
            // Toggles audio playback. Selecting stops any running service instance, then starts it
            // with start_type 2 and the post's audio path, so each play begins in a new service;
            // deselecting stops it. The animation is reset to frame 0 both ways.
            case R.id.mRadioImg:
                if (GeneralUtils.isNotNull(mPostDetailBean.getAudio())) {
                    Intent radioIntent = new Intent(this, RecordService.class);
                    mRadioImg.setSelected(!mRadioImg.isSelected());
                    mVoiceAnim.stop();
                    if (mRadioImg.isSelected()) {// 播放语音
                        mVoiceAnim.selectDrawable(0);
                        mVoiceAnim.start();
                        stopService(radioIntent);
                        startService(radioIntent.putExtra("start_type", RecordService.PLAY_RECORD).putExtra("audio_path", mPostDetailBean.getAudio()));
                    } else {// 关闭语音
                        stopService(radioIntent);
                        mVoiceAnim.selectDrawable(0);
                    }
                }
                break;
        }
    }

    /**
     * Taps still reach this listener although map gestures are off; the map level opens only when
     * the post has markers.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            mTwoLevelHeader.openTwoLevel(true);
        }
    }

    /**
     * Returning null from both info-window methods supplies no custom info window view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * showImage keeps the audio playing through the coming onPause. The viewer gets the full
     * adapter list with the tapped position, which requires the adapter data to be an ArrayList of
     * parcelable media.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showImage = true;
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putParcelableArrayListExtra("imageList", (ArrayList) mPhotoAdapter.getData());
        intent.putExtra("position", position);
        intent.putExtra("type", "type_post");
        intent.putExtra("userId", mPostDetailBean.getUser_id());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Only records whether a touch is in progress on the related-posts list; returning false
     * leaves the list to scroll normally.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                allowHide = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                allowHide = true;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 检查权限
     */
    private void checkPermission(String audioPath) {
        // Asks for storage permission, then starts a non-APK download of the audio file; the
        // finished download arrives as a DownloadEvent. If the user denies and cancels the
        // settings prompt, the activity closes with a slide-out animation.
        AndPermission.with(this).permission(Permission.Group.STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                //下载音频文件
                Intent downIntent = new Intent(PostNormalActivity.this, DownloadService.class);
                downIntent.putExtra("url", audioPath);
                downIntent.putExtra("isApk", false);
                startService(downIntent);
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                PermissionSetting permissionSetting = new PermissionSetting(PostNormalActivity.this);
                permissionSetting.setOnCancelListener(new PermissionSetting.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                    }
                });
                permissionSetting.showSetting(permissions);
            }
        }).start();
    }

    /**
     * 获取评论数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent event) {
        // Increments the shown count only for replies (a non-empty parent id) to this post when a
        // count is already known, e.g. "12" becomes "13". The stored count must be an integer
        // string.
        CommentBean commentBean = event.getCommentBean();
        if (GeneralUtils.isNotNull(commentBean.getParentId())
                && commentBean.getPost_id().equals(mPostId)
                && GeneralUtils.isNotNull(mPostDetailBean.getCount_comments())) {
            mPostDetailBean.setCount_comments(String.valueOf(Integer.parseInt(mPostDetailBean.getCount_comments()) + 1));
            mCommentTv.setText(mPostDetailBean.getCount_comments());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent audioEvent) {
        // A stop without error resets the audio button and animation. A play error instead goes to
        // checkPermission to download the file, and getDownloadEvent then plays it.
        if (audioEvent.getEventType() == audioEvent.getTypeStop() && !audioEvent.isError()) {
            //关闭音频播放
            LogUtils.show(TAG, "stop play audio");
            mRadioImg.setSelected(false);
            mVoiceAnim.stop();
            mVoiceAnim.selectDrawable(0);
        } else if (audioEvent.getEventType() == audioEvent.playError()) {
            checkPermission(audioEvent.getAudioPath());
        }
    }

    /**
     * 帖子被举报后关闭页面
     *
     * @param reportEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent reportEvent) {
        // A report on this post closes the page; reports on other posts are ignored.
        if (reportEvent.getPostId().equals(mPostId)) {
            finish();
        }
    }

    /**
     * 下载音频完成
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadEvent(DownloadEvent event) {
        // Plays the downloaded file only if the audio button is still selected, restarting the
        // service with del_audio set; the event's post is not checked.
        LogUtils.show(TAG, "audio : " + event.getFilePath());
        Intent radioIntent = new Intent(this, RecordService.class);
        if (mRadioImg.isSelected()) {// 播放语音
            mVoiceAnim.selectDrawable(0);
            mVoiceAnim.start();
            stopService(radioIntent);
            startService(radioIntent
                    .putExtra("start_type", RecordService.PLAY_RECORD)
                    .putExtra("audio_path", event.getFilePath())
                    .putExtra("del_audio", true));
        }
    }

    /**
     * The view contract requires this method, but the page uses its own loading view instead.
     */
    @Override
    public void showLoadProgressBar(boolean isShow) {

    }

}
