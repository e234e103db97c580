/*
 * Shows one post whose detail list holds VR panorama entries, plus an optional header video,
 * author info, tags, a comment count and a side drawer for interactions. onCreate reads the post
 * id and asks PostPresenter for the detail, and the presenter answers through showPostDetail and
 * showMarkers. showPostDetail fills the header, feeds the entries to PostProAdapter, positions the
 * drawer handle and adds InteractionFragment to the drawer container. The lifecycle methods
 * resume, pause and shut down every panorama view the adapter has laid out, and register or
 * unregister an accelerometer listener. Audio playback moves between item clicks, RecordService,
 * EventBus events and, after a play error, a storage permission request and DownloadService.
 */
package com.calrifen.travel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PostProAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.bean.event.DownloadEvent;
import com.calrifen.travel.bean.event.ReportEvent;
import com.calrifen.travel.contract.PostContract;
import com.calrifen.travel.presenter.PostPresenter;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.fragment.InteractionFragment;
import com.calrifen.travel.ui.widget.CollapsibleTextView;
import com.calrifen.travel.ui.widget.video.OrientationSensorListener;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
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
 * 帖子 vr 页面
 * */

public class PostProActivity extends BaseActivity implements PostContract.View, GestureDetector.OnGestureListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mPostBackImg)
    ImageView mPostBackImg;
    @BindView(R.id.mReportImg)
    ImageView mReportImg;
    @BindView(R.id.mAdvertBackImg)
    ImageView mAdvertBackImg;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mLevelPicImg)
    ImageView mLevelPicImg;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPostUserNameTv)
    TextView mPostUserNameTv;
    @BindView(R.id.mPostTimeTv)
    TextView mPostTimeTv;
    @BindView(R.id.mLocationImg)
    ImageView mLocationImg;
    @BindView(R.id.mPostCityTv)
    TextView mPostCityTv;
    @BindView(R.id.mTagLayout)
    TagContainerLayout mTagLayout;
    @BindView(R.id.mVideoLayout)
    FrameLayout mVideoLayout;
    /**
     * Header video player. It stays hidden until showPostDetail finds a video URL, and is released
     * in onPause and whenever audio starts.
     */
    @BindView(R.id.mVideoPlayer)
    VideoPlayer mVideoPlayer;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mPostContentTv)
    CollapsibleTextView mPostContentTv;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mPraiseImg)
    ImageView mPraiseImg;
    @BindView(R.id.mPraiseCountTv)
    TextView mPraiseCountTv;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mBottomBarLayout)
    RelativeLayout mBottomBarLayout;
    @BindView(R.id.mPostDrawerLayout)
    DrawerLayout mPostDrawerLayout;
    /**
     * Handle that opens the end-side drawer. showPostDetail sets its top margin, and the drawer
     * listener hides it only while the drawer is being dragged.
     */
    @BindView(R.id.mCrapBar)
    ProgressBar mCrapBar;
    /**
     * Drawer container that holds InteractionFragment. initSize makes it wider than the screen by
     * the shadow dimension.
     */
    @BindView(R.id.mPostProContainer)
    FrameLayout mPostProContainer;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mCommentTv)
    TextView mCommentTv;

    /**
     * Screen width used for the last sizing pass. onConfigurationChanged compares against it so
     * that initSize runs again only when the portrait width actually differs.
     */
    private int mScreenWidth;
    private String mPostId;
    private GestureDetector mGestureDetector;
    /**
     * Tracks the bottom bar state for onFling. It always holds the value returned by toolBarAlpha,
     * so repeated flings in the same direction do nothing.
     */
    private boolean isToolHide = true;
    private PostProAdapter mAdapter;

    private SensorManager mSensorManager;
    private OrientationSensorListener mOrientationSensorListener;
    private PostDetailBean mPostDetailBean;
    private PostPresenter mPresenter;

    /**
     * Local copy of the presenter's markers, kept for the map screen. The MarkerOptions objects
     * are the same instances handed to the adapter, because addAll copies references.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();
    /**
     * Adapter position of the audio item whose playback failed. getDownloadEvent reuses it once
     * the file has been downloaded.
     */
    private int mPlayPosition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_pro;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request is sent, so the comment, audio, report and download events
        // can reach the @Subscribe methods below. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // An absent extra leaves this null. The click handlers guard report, collect and praise
        // with isNotNull.
        mPostId = getIntent().getStringExtra("postId");
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //方向传感器监听器
        mOrientationSensorListener = new OrientationSensorListener();
        mScreenWidth = DisplayUtil.getScreenWidth(this);
        initView();
        initSize();
        // mPresenter is assigned only in bindPresenter, so it must already be set here. The result
        // comes back asynchronously through showPostDetail and showMarkers.
        mPresenter.getPostDetail(mPostId);
    }

    /**
     * 初始化 view 的 size
     * */
    private void initSize() {
        // Video area uses a 16:9 box at full width. For a 1080 px screen, 1080 / 16f * 9 = 607.5,
        // and the int cast gives 607.
        int width = DisplayUtil.getScreenWidth(this);
        //video
        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        videoLayoutParams.width = width;
        videoLayoutParams.height = (int) (width / 16f * 9);
        mVideoLayout.setLayoutParams(videoLayoutParams);
        //详情 drawer
        DrawerLayout.LayoutParams crapLayoutParams = (DrawerLayout.LayoutParams) mPostProContainer.getLayoutParams();
        // Container width is the screen width plus the shadow dimension. showPostDetail pushes the
        // handle's right margin out by the same amount.
        crapLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.post_crap_margin_shadow) + width;
        mPostProContainer.setLayoutParams(crapLayoutParams);

        // Needs mAdapter, which initView creates, so initSize must run after initView.
        mAdapter.setSize(width);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the switch back to portrait is handled. A landscape change leaves the sizes as they
        // are.
        int mNewOrientation = getResources().getConfiguration().orientation;
        //切换为竖屏
        if (mNewOrientation == Configuration.ORIENTATION_PORTRAIT){
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)){
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                initSize();
            }
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference so the view can call presenter methods such as getPostDetail,
        // collectPost and praise.
        mPresenter = new PostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersion bar's title-bar padding to the title text view.
        mImmersionBar.titleBar(R.id.mTitleTv).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getViewByPosition returns null for rows that are not currently laid out, so only the
        // panorama views on screen are resumed. The same pattern is used in onPause and onDestroy.
        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                VrPanoramaView mVrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (mVrPanoramaView != null){
                    mVrPanoramaView.resumeRendering();
                }
            }
        }

        // Registered in onResume and unregistered in onPause, so the orientation listener only
        // receives readings while the screen is in the foreground.
        if (mSensorManager != null && mOrientationSensorListener != null){
            //通过SensorManager 获取相应的 Sensor类型的对象
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            //注册listener 监听Sensor
            mSensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any header or list video before the screen leaves the foreground.
        Jzvd.releaseAllVideos();

        if (mOrientationSensorListener != null){
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }

        // Stopping RecordService here ends audio playback whenever the screen pauses. Icons left
        // in the playing state are reset by the AudioEvent handler if the service reports a stop.
        stopService(new Intent(this, RecordService.class));

        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                VrPanoramaView mVrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (mVrPanoramaView != null){
                    mVrPanoramaView.pauseRendering();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event handler runs while the panorama views are being shut
        // down.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                VrPanoramaView mVrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (mVrPanoramaView != null){
                    mVrPanoramaView.shutdown();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If Jzvd.backPress reports that it consumed the press, the screen stays open.
        if (Jzvd.backPress()){
            return;
        }
        // An open drawer is closed before back can finish the activity.
        if (mPostDrawerLayout.isDrawerOpen(Gravity.END)){
            mPostDrawerLayout.closeDrawers();
        }else{
            super.onBackPressed();
        }
    }

    private void initView() {
        mPostBackImg.setImageResource(R.drawable.post_vr_back);
        mReportImg.setImageResource(R.drawable.post_vr_report);
        mCollectionImg.setImageResource(R.drawable.selector_post_vr_collection);
        mPraiseImg.setImageResource(R.drawable.selector_post_vr_praise);
        mCommentTv.setBackgroundResource(R.drawable.post_vr_comment);
        mShareImg.setImageResource(R.drawable.post_vr_share);

        // Restyles the shared post layout for the dark VR look. The bottom bar stays GONE until
        // onWindowFocusChanged shows it, and the handle stays GONE until showPostDetail places it.
        mBottomBarLayout.setBackgroundResource(R.color.transparent_black);
        mPraiseCountTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        mPostContentTv.setTextColor(R.color.white);
        mPostContentTv.setVisibility(View.GONE);
        mLocationImg.setVisibility(View.GONE);
        mBottomBarLayout.setVisibility(View.GONE);
        mCrapBar.setVisibility(View.GONE);
        mShareImg.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the 16:9 video area still takes space before
        // showPostDetail decides whether a video exists.
        mVideoLayout.setVisibility(View.INVISIBLE);

        //有虚拟导航键时隐藏返回按钮
        if (ImmersionBar.hasNavigationBar(this)){
            // The on-screen back arrow is hidden when the device has a navigation bar and shown
            // otherwise.
            mPostBackImg.setVisibility(View.GONE);
        }else{
            mPostBackImg.setVisibility(View.VISIBLE);
        }

        // Receives every touch through dispatchTouchEvent. Of the callbacks, only onFling acts.
        mGestureDetector = new GestureDetector(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not scroll on its own inside its parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // Created here, before initSize, so that initSize can pass the width on through setSize.
        mAdapter = new PostProAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // The handle hides while the drawer is being dragged and reappears for every other state,
        // including idle and settling.
        mPostDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (newState == DrawerLayout.STATE_DRAGGING){
                    mCrapBar.setVisibility(View.GONE);
                }else{
                    mCrapBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });
    }

    @OnClick({R.id.mReportImg, R.id.mCrapBar, R.id.mCollectionImg, R.id.mPraiseImg, R.id.mCommentTv, R.id.mHeadImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mReportImg:
                // Report, collect and praise are skipped when no post id arrived with the intent.
                if (GeneralUtils.isNotNull(mPostId)){
                    Intent reportIntent = new Intent(this, ReportActivity.class);
                    reportIntent.putExtra("postId", mPostId);
                    reportIntent.putExtra("discussId", "0");
                    startActivity(reportIntent);
                }
                break;
            case R.id.mCollectionImg:
                if (GeneralUtils.isNotNull(mPostId)){
                    mPresenter.collectPost(mPostId);
                }
                break;
            case R.id.mPraiseImg:
                if (GeneralUtils.isNotNull(mPostId)){
                    mPresenter.praise(mPraiseImg, mPostId);
                }
                break;
            // Opens the drawer that holds InteractionFragment.
            case R.id.mCrapBar:
                mPostDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.mCommentTv:
                if (mPostDetailBean == null){
                    break;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                // Comment and avatar clicks read mPostDetailBean, which is assigned only in
                // showPostDetail.
                intent.putExtra("postId", mPostDetailBean.getPost_id());
                intent.putExtra("commentCount", mPostDetailBean.getCount_comments());
                startActivity(intent);
                break;
            case R.id.mHeadImg:
                if (mPostDetailBean != null){
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mPostDetailBean.getUser_id()));
                }
                break;
        }
    }

    @Override
    public void showPostDetail(PostDetailBean bean) {
        this.mPostDetailBean = bean;

        // Markers arrive later through showMarkers and are stored for the location click.
        mPresenter.getProMarkerOptions(bean);

        mAdapter.setLevel(bean.getLevel());
        mAdapter.setFree(bean.getIs_free());
        mAdapter.setLevelImg(bean.getLevel_prc());
        mAdapter.setAdvert(bean.getAdvert());
        mAdapter.setArtLink(bean.getArt_link());
        mAdapter.setUserId(bean.getUser_id());
        // The adapter's settings are applied before setNewData, so the first bind of each row
        // already sees them.
        mAdapter.setNewData(bean.getDetailed());

        mTitleTv.setText(bean.getPosttitle());
        if (GeneralUtils.isNotNull(bean.getVideoUrl())){
            mVideoLayout.setVisibility(View.VISIBLE);
            // Plays through the application's proxy URL rather than the raw video URL.
            String proxyUrl = VSApplication.getProxy(this).getProxyUrl(bean.getVideoUrl());
            mVideoPlayer.setUp(proxyUrl, "");
            GlideApp.with(this).load(bean.getVideoCover()).into(mVideoPlayer.thumbImageView);
        }
        if (GeneralUtils.isNotNull(bean.getPostdesc())){
            mPostContentTv.setVisibility(View.VISIBLE);
            mPostContentTv.setType();
            mPostContentTv.setMaxLines(2);
            mPostContentTv.setText(bean.getPostdesc());
        }
        GlideApp.with(this).load(bean.getHeadimg()).transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        GlideApp.with(this).load(bean.getLevel_prc()).into(mLevelPicImg);
        if (bean.getAdvert() != null){
            GlideApp.with(this).load(bean.getAdvert().getUrl()).into(mAdvertBackImg);
        }
        mPostUserNameTv.setText(bean.getUsername());
        mPostTimeTv.setText(bean.getPosttime());
        // The city row appears only for a non-empty city that is not the literal 未知. Otherwise the
        // location icon stays hidden, as set in initView.
        if (GeneralUtils.isNotNull(bean.getCity()) && !bean.getCity().equals("未知")){
            mLocationImg.setVisibility(View.VISIBLE);
            mPostCityTv.setText(bean.getCity());
        }
        if (GeneralUtils.isNotNull(bean.getCount_good())){
            mPraiseCountTv.setText(bean.getCount_good());
        }
        // An empty count and "0" both show "0". Any other string is shown as given.
        if (GeneralUtils.isNotNull(bean.getCount_comments()) && !bean.getCount_comments().equals("0")){
            mCommentTv.setText(bean.getCount_comments());
        }else{
            mCommentTv.setText("0");
        }

        // Collect and praise flags use different encodings: collect is "Y" and praise is "1". Any
        // other value, or an empty one, leaves the button unselected.
        mCollectionImg.setSelected(GeneralUtils.isNotNull(bean.getIs_collect()) && bean.getIs_collect().equals("Y"));
        mPraiseImg.setSelected(GeneralUtils.isNotNull(bean.getIs_good()) && bean.getIs_good().equals("1"));

        if (GeneralUtils.isNotNull(bean.getTags())){
            mTagLayout.setTags(bean.getTags());
        }
        // Measures the description with no size limit to get its natural height, capped at two
        // lines by setMaxLines above, even though it is not laid out yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPostContentTv.measure(w, h);
        //详情分栏的 margin 要相对标题栏的文本内容定位
        int postContentHeight = mPostContentTv.getMeasuredHeight();
        // Top offset is the title height, plus the 16:9 video height, plus twice the description
        // height. The video part uses integer division: for a 1080 px screen, 1080 / 16 = 67 and
        // 67 * 9 = 603, which differs slightly from the 607 used in initSize.
        int marginTopDrawer = (getResources().getDimensionPixelSize(R.dimen.base_title_height) + DisplayUtil.getScreenWidth(this) / 16 * 9) + postContentHeight * 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCrapBar.getLayoutParams();
        // The negative right margin of one shadow width shifts the handle outward by the same
        // amount initSize adds to the container width.
        layoutParams.setMargins(0, marginTopDrawer, -getResources().getDimensionPixelOffset(R.dimen.post_crap_margin_shadow), 0);
        mCrapBar.setLayoutParams(layoutParams);
        // The handle is shown only after its margin is set from the measured content.
        mCrapBar.setVisibility(View.VISIBLE);
        //初始化交互 fragment
        initInteractionFragment(marginTopDrawer);
    }

    /**
     * 初始化详情 fragment
     * */
    private void initInteractionFragment(int marginTopDrawer) {
        // InteractionFragment gets the same top offset as the handle, so its content lines up with
        // it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("postId", mPostId);
        bundle.putString("postType", "mix");
        // The post type is passed as the fixed string "mix", alongside the comment count and the
        // link.
        bundle.putInt("crapMarginTop", marginTopDrawer);
        bundle.putString("commentCount", mPostDetailBean.getCount_comments());
        bundle.putString("link", mPostDetailBean.getArt_link());
        InteractionFragment interactionFragment = new InteractionFragment();
        interactionFragment.setArguments(bundle);
        transaction.add(R.id.mPostProContainer, interactionFragment);
        // commitAllowingStateLoss lets the transaction go through even if showPostDetail arrives
        // after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showMarkers(List<MarkerOptions> markerOptionsList) {
        // Replaces the contents instead of appending, so a second delivery does not duplicate
        // markers.
        mMarkerOptionList.clear();
        mMarkerOptionList.addAll(markerOptionsList);
        mAdapter.setMarkerList(markerOptionsList);
    }

    @Override
    public void showCollectStatus(boolean isCollect) {
        mCollectionImg.setSelected(isCollect);
    }

    @Override
    public void praiseSuccess(String count) {
        // The server's new count replaces the old text, and the praise button stays selected after
        // success.
        mPraiseCountTv.setText(count);
        mPraiseImg.setSelected(true);
    }

    @Override
    public void showLoadProgressBar(boolean show) {
        if (show){
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // The bottom bar, hidden in initView, becomes visible the first time the window gains
            // focus. Nothing here hides it again.
            mBottomBarLayout.setVisibility(View.VISIBLE);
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
        // A fling needs more than 10 px of vertical travel. An upward fling (start Y greater than
        // end Y) takes the first branch, and a downward fling takes the second.
        if (e1.getY() - e2.getY() > 10) {
            if (isToolHide){
                // toolBarAlpha runs only when the stored state allows it, and its return value
                // becomes the new state.
                isToolHide = toolBarAlpha(mBottomBarLayout, false);
            }
        }else if (e2.getY() - e1.getY() > 10) {
            if (!isToolHide){
                isToolHide = toolBarAlpha(mBottomBarLayout, true);
            }
        }
        // Every fling counts as consumed, although dispatchTouchEvent ignores the detector's
        // result.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The detector sees every event before child views do, so flings are caught even over
            // the RecyclerView. The event is then dispatched as normal.
            if (mGestureDetector != null){
                //将touch事件 消费给detector更新手势
                mGestureDetector.onTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.mLevelView:
                // Opens the business info screen only when the post carries business info.
                if (mPostDetailBean != null && mPostDetailBean.getBusinessinfo() != null){
                    startActivity(new Intent(this, BusinessInfoActivity.class).putExtra("businessInfo", mPostDetailBean.getBusinessinfo()));
                }
                break;
            case R.id.mRadioImg:
                // The icon is looked up by adapter position. If the row is off screen the lookup
                // returns null and the click does nothing.
                ImageView mRadioImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mRadioImg);
                if (mRadioImg != null){
                    // The icon's drawable is expected to be an AnimationDrawable. It is stopped
                    // first so the toggle below always starts from a known state.
                    AnimationDrawable animationDrawable = (AnimationDrawable) mRadioImg.getDrawable();
                    animationDrawable.stop();

                    Intent intent = new Intent(this, RecordService.class);

                    // Selection is toggled: selected means playing, with the animation restarted
                    // from frame 0, and unselected means stopped at frame 0.
                    mRadioImg.setSelected(!mRadioImg.isSelected());
                    if (mRadioImg.isSelected()){
                        animationDrawable.selectDrawable(0);
                        animationDrawable.start();
                        // Stopping before starting makes RecordService restart with the new
                        // extras, so any other item's audio ends first.
                        stopService(intent);
                        startService(intent.putExtra("start_type", RecordService.PLAY_RECORD)
                                .putExtra("audio_path", mPostDetailBean.getDetailed().get(position).getAudio_url())
                                .putExtra("audio_play_position", position));
                        // Videos are released so audio and video never play at the same time.
                        Jzvd.releaseAllVideos();
                    }else{
                        // Deselecting stops the service and resets the icon to its first frame.
                        stopService(intent);
                        animationDrawable.selectDrawable(0);
                    }
                }
                break;
            case R.id.mLinkLayout:
                if (GeneralUtils.isNotNull(mPostDetailBean.getArt_link())){
                    // If a certain shopping app is installed and the link contains its domain, the
                    // link opens directly in that app's detail activity. Otherwise it opens in
                    // WebViewActivity.
                    if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getArt_link().contains("taobao.")){
                        //淘宝
                        Intent intent= new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mPostDetailBean.getArt_link()));
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    }else{
                        // This is also the path for any link when that app is not installed.
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getArt_link()));
                    }
                }
                break;
            case R.id.mAdvertLayout:
                // Advert clicks follow the same app-or-web rule as the article link, but use the
                // advert's link and require the advert to be present.
                if (mPostDetailBean.getAdvert() != null && GeneralUtils.isNotNull(mPostDetailBean.getAdvert().getLink())){
                    //广告、普通
                    if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getAdvert().getLink().contains("taobao.")){
                        //淘宝
                        Intent intent= new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mPostDetailBean.getAdvert().getLink()));
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    }else{
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getAdvert().getLink()));
                    }
                }
                break;
            case R.id.mLocationTv:
                // Nothing happens until showMarkers has delivered at least one marker.
                if (GeneralUtils.isNotNull(mMarkerOptionList)){
                    //清空掉图标
                    for (MarkerOptions bean : mMarkerOptionList) {
                        // Icons are cleared on the shared MarkerOptions objects, which are the
                        // same instances the adapter received in showMarkers.
                        bean.icon(null);
                    }
                    Intent locationIntent = new Intent(this, PostMapActivity.class);
                    locationIntent.putExtra("title", mPostDetailBean.getPosttitle());
                    startActivity(locationIntent);
                    // Posted as sticky after startActivity, so PostMapActivity still receives the
                    // list even if it registers after the post.
                    EventBus.getDefault().postSticky(mMarkerOptionList);
                }
                break;
        }
    }


    /**
     * 评论新增
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent event) {
        CommentBean bean = event.getCommentBean();
        // Counts only events that carry a parent id and belong to this post.
        if (GeneralUtils.isNotNull(bean.getParentId()) && bean.getPost_id().equals(mPostId)) {
            if (GeneralUtils.isNotNull(mPostDetailBean.getCount_comments())){
                // The comment count is stored as a string and incremented as an int. For example,
                // "5" becomes "6", and both the bean and the label are updated.
                mPostDetailBean.setCount_comments(String.valueOf(Integer.parseInt(mPostDetailBean.getCount_comments()) + 1));
                mCommentTv.setText(mPostDetailBean.getCount_comments());
            }
        }
    }

    /**
     * 音频状态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent event){
        // A normal stop resets the playing item's icon. A stop that carries an error falls
        // through, and only the playError type triggers a download.
        if (event.getEventType() == event.getTypeStop() && !event.isError()){
            LogUtils.show(TAG, "stop play audio");
            ImageView mRadioImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView, event.getPosition(), R.id.mRadioImg);
            if (mRadioImg != null){
                AnimationDrawable animationDrawable = (AnimationDrawable) mRadioImg.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                mRadioImg.setSelected(false);
            }
        }else if (event.getEventType() == event.playError()){
            //下载音频
            mPlayPosition = event.getPosition();
            // The failed audio path is downloaded once storage permission is granted.
            checkPermission(event.getAudioPath());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent event){
        // Closes this screen when the post it shows has been reported.
        if (event.getPostId().equals(mPostId)){
            finish();
        }
    }

    /**
     * 检测权限
     * */
    private void checkPermission(String url){
        // Granted storage starts DownloadService with the URL and isApk set to false. Denied
        // storage shows the settings prompt, and cancelling that prompt closes the screen.
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(PostProActivity.this, DownloadService.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isApk", false);
                        startService(intent);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        PermissionSetting permissionSetting = new PermissionSetting(PostProActivity.this);
                        permissionSetting.setOnCancelListener(new PermissionSetting.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Closes with a fade-in and slide-out-bottom transition instead of
                                // the default one.
                                finish();
                                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                            }
                        });
                        permissionSetting.showSetting(permissions);
                    }
                }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadEvent(DownloadEvent event){
        LogUtils.show(TAG, "audio : " + event.getFilePath());
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        // Restarts RecordService on the downloaded local file. del_audio is set and the remembered
        // mPlayPosition is passed along with it.
        startService(intent.putExtra("start_type", RecordService.PLAY_RECORD)
                .putExtra("audio_path", event.getFilePath())
                .putExtra("del_audio", true)
                .putExtra("audio_play_position", mPlayPosition));
    }
}
