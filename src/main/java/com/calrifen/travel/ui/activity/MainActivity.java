/*
 * Hosts the app's main screen: four bottom tabs whose fragments are created once and then shown or
 * hidden, a full-screen side advert in a drawer, the publish button with upload progress, and the
 * app update download and install flow. MainPresenter drives the data: the activity calls it for
 * init, adverts, update checks and publish checks, and it answers through the MainContract.View
 * callbacks implemented here. Other parts of the app talk to it over EventBus, posting location
 * results, download progress, publish progress and reel scroll events, all handled on the main
 * thread. Touch events are also rebroadcast on EventBus and to the listeners in
 * VSApplication.onTouchListeners.
 */
package com.calrifen.travel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.DownloadApkBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.event.MainPageMoveEvent;
import com.calrifen.travel.bean.event.MainReelScrollEvent;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.event.ReadMsgEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.MainContract;
import com.calrifen.travel.presenter.MainPresenter;
import com.calrifen.travel.service.CollectAreaService;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.ui.fragment.ChatEntryFragment;
import com.calrifen.travel.ui.fragment.ExploreFragment;
import com.calrifen.travel.ui.fragment.FocusFragment;
import com.calrifen.travel.ui.fragment.MainPageFragment;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.DownloadDialog;
import com.calrifen.travel.utils.DeviceIDUtils;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 程序的主界面，包括：
 * 1.底部菜单：首页、焦点、探索、消息
 * 2.侧边广告
 * 3.发布进度与版本更新
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    private static final int TAG_MAIN = 0; // 首页
    private static final int TAG_FOCUS = 1; // 焦点
    private static final int TAG_EXPLORE = 2; // 探索
    private static final int TAG_CHAT = 3; // 消息

    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.mPublishImg)
    ImageView mPublishImg;
    @BindView(R.id.mHomeTv)
    TextView mHomeTv;
    @BindView(R.id.mFocusTv)
    TextView mFocusTv;
    @BindView(R.id.mExploreTv)
    TextView mExploreTv;
    @BindView(R.id.mChatTv)
    TextView mChatTv;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mPubProBar)
    ProgressBar mPubProBar;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mBottomTagLayout)
    LinearLayout mBottomTagLayout;
    @BindView(R.id.mOvalImg)
    ImageView mOvalImg;

    private PermissionSetting permissionSetting; // 授权设置对象

    private MainPresenter mPresenter;
    /**
     * Caches one fragment per tab, keyed by the TAG_* constants, so switching back to a tab shows
     * the same instance instead of creating a new one.
     */
    private SparseArray<Fragment> mFragmentMap;
    private FragmentManager mFragmentManager;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime; // 退出时间
    /**
     * Built once, on the first confirm of an update prompt, and reused after that; it keeps the
     * download URL it was built with.
     */
    private DownloadDialog mDialog; // 升级对话框
    private String mDownLoadApkUrl; // apk下载的地址
    /**
     * Set by setInitFlag and passed back to every mPresenter.init call, so the presenter can tell
     * a repeat init from the first one.
     */
    private boolean isInit; // 是否已初始化

    /**
     * Either "index" or "business", set by setTabType; it is kept so that closing the drawer can
     * reload the advert for the current tab.
     */
    private String mAdvertName; // 获取侧边广告的位置参数

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Skipping super means no fragment state goes into the bundle, so a recreated activity starts
     * with an empty fragment manager that matches the fresh mFragmentMap, rather than restored
     * fragments the map would not know about.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存各个fragment的状态
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be paired with the unregister in onDestroy; the @Subscribe handlers below only
        // receive events while registered.
        EventBus.getDefault().register(this);

        mFragmentMap = new SparseArray<>();
        mFragmentManager = getSupportFragmentManager();

        // 初始化View
        mPresenter.initView(getIntent().getBooleanExtra("login", false));

        // 初始化发布按钮
        AnimationDrawable animationDrawable = (AnimationDrawable) mPublishImg.getDrawable();
        // Resets the publish button animation to its first frame before starting it, so it always
        // begins from the same frame.
        animationDrawable.selectDrawable(0);
        animationDrawable.start();

        // 初始化
        permissionSetting = new PermissionSetting(MainActivity.this);
        // Sizes the advert first, then wires the drawer, then starts location collection, and
        // finally opens the home tab, which also requests the home advert.
        initSize();
        initLeftAdvert();
        initLocation();
        setTabType(TAG_MAIN);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width and height swap on rotation, so the full-screen advert image has to be
        // resized again.
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MainPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, CollectAreaService.class));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initSize() {
        // The advert image is the drawer child, so its params are DrawerLayout.LayoutParams;
        // setting them to the screen size makes the advert fill the screen when opened.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mLeftImg.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        params.height = DisplayUtil.getScreenHeight(this);
        mLeftImg.setLayoutParams(params);
    }

    // 初始化drawerlayout监听事件
    private void initLeftAdvert() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            // When the drawer closes, the status bar comes back with dark icons and the advert for
            // the current tab is fetched again, so the next open can show a fresh image.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.1f).init();
                mPresenter.getLeftAdvert(mAdvertName);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Dragging hides the status bar so the advert can slide in over the whole screen;
                // onDrawerClosed shows it again.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                }
            }
        });
    }

    // 初始化位置信息采集
    private void initLocation() {
        // With location permission granted, CollectAreaService is started, and results come back
        // as AMapLocation or LocationFailEvent events. When it is denied, the settings prompt is
        // shown instead, and cancelling that prompt runs init with empty location fields, so the
        // app still initializes without a location.
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 开启后台服务获取位置
                        startService(new Intent(MainActivity.this, CollectAreaService.class));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        permissionSetting.setOnCancelListener(new PermissionSetting.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                mPresenter.init(DeviceIDUtils.getDeviceId(MainActivity.this),
                                        "", "", "", "", "", "",
                                        GeneralUtils.getVersionName(MainActivity.this),
                                        GeneralUtils.getVersionCode(MainActivity.this), isInit);
                            }
                        });
                        // The permission result can arrive after the activity has started to
                        // close; showing the settings dialog then would attach it to a dead
                        // window.
                        if (!isFinishing() && !isDestroyed()) {
                            permissionSetting.showSetting(permissions);
                        }
                    }
                }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation location) {
        // Only events whose location type equals LOCATION_ID_MAIN are handled here. Longitude and
        // latitude are sent as strings, together with country, province, city and district, the
        // device id and the version name and code.
        if (location.getLocationType() == Constants.LOCATION_ID_MAIN) {
            mPresenter.init(DeviceIDUtils.getDeviceId(this), String.valueOf(location.getLongitude()),
                    String.valueOf(location.getLatitude()), location.getCountry(), location.getProvince(),
                    location.getCity(), location.getDistrict(),
                    GeneralUtils.getVersionName(this), GeneralUtils.getVersionCode(this), isInit);
        }
    }

    // 定位失败通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent event) {
        // Uses the same init call as a successful fix, but with all six location fields empty, so
        // a failed fix does not block initialization.
        if (event.getLocationId() == Constants.LOCATION_ID_MAIN) {
            mPresenter.init(DeviceIDUtils.getDeviceId(this), "", "", "", "", "", "",
                    GeneralUtils.getVersionName(this), GeneralUtils.getVersionCode(this), isInit);
        }
    }

    @OnClick({
            R.id.mPublishImg,
            R.id.mHomeTv,
            R.id.mFocusTv,
            R.id.mExploreTv,
            R.id.mChatTv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mPublishImg:
                mPresenter.checkPublish();
                break;
            case R.id.mHomeTv:
                // Tapping Home again while it is already selected does not rebuild anything; it
                // posts a MainPageMoveEvent(true) for the home page to jump back to its first
                // item.
                if (mHomeTv.isSelected()) {
                    // 回到首页第一个
                    EventBus.getDefault().post(new MainPageMoveEvent(true));
                } else {
                    setTabType(TAG_MAIN);
                }
                break;
            case R.id.mFocusTv:
                setTabType(TAG_FOCUS);
                break;
            case R.id.mExploreTv:
                // The Explore tab is only opened once storage permission is granted, through
                // checkPermission; if it is denied, the current tab stays selected.
                checkPermission();
                break;
            case R.id.mChatTv:
                setTabType(TAG_CHAT);
                break;
        }
    }

    /*
     * 检测存储权限
     */
    private void checkPermission() {
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        setTabType(TAG_EXPLORE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // A new PermissionSetting is created here, so the cancel listener set on
                        // the shared permissionSetting in initLocation does not apply to this
                        // prompt.
                        PermissionSetting setting = new PermissionSetting(MainActivity.this);
                        setting.showSetting(permissions);
                    }
                }).start();
    }

    @Override
    public void onBackPressed() {
        // 退出的时候先关闭侧边栏
        if (mDrawerLayout.isDrawerOpen(mLeftImg)) {
            mDrawerLayout.closeDrawers();
            return;
        }
        exit();
    }

    private void exit() {
        // Double-press to exit within 2000 ms. For example, a press at t=10000 shows the toast and
        // stores 10000; a press at t=11500 gives 1500, which is not above 2000, so every activity
        // is closed. A press at t=12500 instead gives 2500 and just shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2 * 1000) {
            ToastUtil.makeText(getResources().getString(R.string.main_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            VSApplication.closeAllActivity();
            finish();
        }
    }

    // 显示升级对话框
    @Override
    public void showUpdateDialog(final boolean mustFlag, final String url, String message) {
        LogUtils.show(TAG, "mustFlag : " + mustFlag);
        // The URL is stored in a field because startDownLoadService reads it later, from inside
        // the permission callback.
        mDownLoadApkUrl = url;
        new CommonDialog
                .Builder(this)
                .setMessage(message)
                .setCancelable(mustFlag)
                .setSureButton(getResources().getString(R.string.dialog_download))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog) {
                        // The download dialog is built only once, so a later update prompt with a
                        // different URL still has the first URL in the dialog, while the service
                        // gets the new one from mDownLoadApkUrl.
                        if (mDialog == null) {
                            mDialog = new DownloadDialog
                                    .Builder(MainActivity.this)
                                    .setDownloadUrl(url)
                                    .create();
                        }
                        mDialog.setCancelable(mustFlag);

                        // The prompt is dismissed on confirm only when mustFlag is true; otherwise
                        // it stays open while the download dialog is shown.
                        if (mustFlag) {
                            dialog.dismiss();
                        }
                        // 检测存储权限
                        AndPermission.with(MainActivity.this)
                                .permission(Permission.Group.STORAGE)
                                .onGranted(permissions -> startDownLoadService())
                                .onDenied(permissions -> showMessage(getResources().getString(R.string.permission_download_tips)))
                                .start();
                    }
                }).create().show();
    }

    // 开启服务下载
    private void startDownLoadService() {
        // Shows the progress dialog before starting the service; the isShowing check avoids
        // calling show on a dialog that is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mDownLoadApkUrl);
        startService(intent);
    }

    /**
     * 更新未读消息数
     */
    @Override
    public void showMessageTips(int followCount, int messageCount) {
        // Only the follow count is forwarded, with an empty first argument; messageCount is not
        // used here.
        EventBus.getDefault().post(new ReadMsgEvent("", followCount));
    }

    @Override
    public void publishPost(boolean draft, int businessCount, int code) {
        // Opens media selection when the presenter reports a draft or a 404 code; any other code
        // leaves the user on this screen. businessCount is passed on to SelectMediaActivity.
        if (draft || code == 404) {
            // 可以发布
            startActivity(new Intent(this, SelectMediaActivity.class)
                    .putExtra("businessCount", businessCount));
            // The new screen slides up from the bottom while this one fades out.
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void setLeftAdvertImage(AdvertBean advertBean) {
        // 设置drawerlayout可以滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Loads the advert image with every disk cache strategy, so reopening the drawer can reuse
        // the cached image.
        GlideApp.with(this)
                .load(advertBean.getAdvertImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mLeftImg);
        // The listener is replaced on each call, so a tap always acts on the latest advertBean.
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer before leaving the screen. Check types "2" to "5" open a web
                // page, a user page, a route or a post; any other type, or an unknown post type,
                // only closes the drawer.
                mDrawerLayout.closeDrawer(mLeftImg);
                switch (advertBean.getCheckType()) {
                    case "2"://文章
                        Intent toWebView = new Intent(MainActivity.this, WebViewActivity.class);
                        toWebView.putExtra("link", advertBean.getAdvertLink());
                        startActivity(toWebView);
                        break;
                    case "3"://个人详情
                        Intent toUser = new Intent(MainActivity.this, UserPageActivity.class);
                        toUser.putExtra("userId", advertBean.getUserId());
                        startActivity(toUser);
                        break;
                    case "4"://路线详情
                        Intent toRoadLine = new Intent(MainActivity.this, RoadLineActivity.class);
                        toRoadLine.putExtra("lineId", advertBean.getLineId());
                        toRoadLine.putExtra("lineName", advertBean.getAdvertTitle());
                        startActivity(toRoadLine);
                        break;
                    case "5"://帖子
                        // Post adverts are sent to one of three screens by post type: "video",
                        // "multimedia" and "photo" share the normal post screen, "vr" gets the VR
                        // screen and "mix" gets PostProActivity.
                        switch (advertBean.getPostType()) {
                            case "video":
                            case "multimedia":
                            case "photo":
                                Intent toPostNo = new Intent(MainActivity.this, PostNormalActivity.class);
                                toPostNo.putExtra("postId", advertBean.getPostId());
                                startActivity(toPostNo);
                                break;
                            case "vr":
                                Intent toPostVR = new Intent(MainActivity.this, PostVRActivity.class);
                                toPostVR.putExtra("postId", advertBean.getPostId());
                                startActivity(toPostVR);
                                break;
                            case "mix":
                                Intent toPostMix = new Intent(MainActivity.this, PostProActivity.class);
                                toPostMix.putExtra("postId", advertBean.getPostId());
                                startActivity(toPostMix);
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void closeLeftAdvert() {
        mDrawerLayout.closeDrawer(mLeftImg);
        // Locked closed, the drawer can't be dragged open on tabs with no advert, the Explore and
        // Chat tabs included.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void setInitFlag(boolean isInit) {
        this.isInit = isInit;

        // 检查更新版本
        mPresenter.getUpdateVersion(GeneralUtils.getVersionCode(this));
    }

    /**
     * 展示或者隐藏发布进度
     */
    @Override
    public void showPubPro(boolean isUpload) {
        // While an upload is in progress the publish button is disabled, so a second publish can't
        // start until showPubPro(false) runs.
        mPubProBar.setVisibility(isUpload ? View.VISIBLE : View.GONE);
        mPublishImg.setEnabled(!isUpload);
    }


    // 获取下载的百分比
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadProgress(DownloadApkBean downloadApkBean) {
        // Progress is only written when the download dialog exists, is visible and has both of its
        // views; the install step below runs even without the dialog.
        if (mDialog != null
                && mDialog.isShowing()
                && mDialog.getContentView() != null
                && mDialog.getProgressBar() != null) {
            if (GeneralUtils.isNotNull(downloadApkBean.getMsg())) {
                mDialog.getContentView().setText(downloadApkBean.getMsg());
            }

            // A progress of 0 or more is a normal update and clears the reload state; -1 switches
            // the dialog into reload mode.
            if (downloadApkBean.getProgress() >= 0) {
                mDialog.setReload(false);
                mDialog.getProgressBar().setProgress(downloadApkBean.getProgress());
            }

            if (downloadApkBean.getProgress() == -1) {
                mDialog.setReload(true);
            }

            if (downloadApkBean.isComplete()) {
                mDialog.dismiss();
            }
        }

        // 下载完成后进行安装
        if (GeneralUtils.isNotNull(downloadApkBean.getPath())) {
            File apkFile = new File(downloadApkBean.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android N on, a raw file URI can't be shared with another app, so the APK is
            // offered as a content URI through FileProvider, with read permission granted. Older
            // versions use the file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 在AndroidManifest中的android:authorities值
                Uri apkUri = FileProvider.getUriForFile(this, "com.calrifen.travel.provider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent progressEvent) {
        // Checked in order: uploading shows the bar and sets its max and progress from the event.
        // Success fills the bar, shows the message and hides the bar. Failure only shows the
        // message and hides the bar. An event with none of these flags set changes nothing.
        if (progressEvent.isUpload()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax(progressEvent.getProgressMax());
            mProgressBar.setProgress(progressEvent.getProgress());
        } else if (progressEvent.isSuccess()) {
            mProgressBar.setProgress(mProgressBar.getMax());
            showMessage(progressEvent.getUploadMsg());
            mProgressBar.setVisibility(View.INVISIBLE);
        } else if (progressEvent.isFailed()) {
            showMessage(progressEvent.getUploadMsg());
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the value slideUpAndDown returned for the previous touch event, carried over to the
     * next call.
     */
    private float mActionDownY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isMoreTouch = event.getPointerCount() > 1;
        // Every touch event is posted to EventBus first, whichever tab is selected, before the
        // checks below.
        EventBus.getDefault().post(event);

        // The home tab qualifies only for multi-touch, so the single-finger slideUpAndDown branch
        // below is reached only on the focus tab.
        if (mFocusTv.isSelected() || (mHomeTv.isSelected() && isMoreTouch)) {
            // On the focus tab the listeners always get the event; on the home tab they get it
            // only while the bottom bar is hidden.
            if (mBottomTagLayout.getVisibility() == View.GONE || mFocusTv.isSelected()) {
                // 将触摸事件分发给注册的监听
                for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
                    listener.onTouchEvent(event);
                }
            }

            // 单指时判断上下滑动
            if (!isMoreTouch) {
                mActionDownY = mPresenter.slideUpAndDown(event, mActionDownY);
            }
        }

        // The event still goes on to normal view dispatch; the forwarding above never consumes it.
        return super.dispatchTouchEvent(event);
    }

    // 切换底部菜单
    private void setTabType(int type) {
        // 首页和焦点页加载侧边广告，其它页关闭
        if (type == TAG_MAIN) {
            // Home and Focus load different side adverts, "index" and "business"; every other tab
            // closes and locks the drawer.
            mAdvertName = "index";
            mPresenter.getLeftAdvert(mAdvertName);
        } else if (type == TAG_FOCUS) {
            mAdvertName = "business";
            mPresenter.getLeftAdvert(mAdvertName);
        } else {
            closeLeftAdvert();
        }

        // 设置底部菜单选中效果
        mHomeTv.setSelected(type == TAG_MAIN);
        mHomeTv.getPaint().setFakeBoldText(type == TAG_MAIN);
        mHomeTv.postInvalidate();
        mFocusTv.setSelected(type == TAG_FOCUS);
        mFocusTv.getPaint().setFakeBoldText(type == TAG_FOCUS);
        mFocusTv.postInvalidate();
        mExploreTv.setSelected(type == TAG_EXPLORE);
        mExploreTv.getPaint().setFakeBoldText(type == TAG_EXPLORE);
        mExploreTv.postInvalidate();
        mChatTv.setSelected(type == TAG_CHAT);
        mChatTv.getPaint().setFakeBoldText(type == TAG_CHAT);
        mChatTv.postInvalidate();

        Bundle bundle = new Bundle();
        // 开启一个事务，通过调用 beginTransaction 方法开启
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // All cached fragments are hidden first, then only the target is added or shown, so just
        // one tab's fragment is visible after the commit.
        hideFragments(transaction);
        if (mFragmentMap.get(type) == null) {
            Fragment fragment = null;
            switch (type) {
                case TAG_MAIN: // 首页
                    fragment = new MainPageFragment();
                    break;
                case TAG_FOCUS: // 焦点
                    // The Focus fragment gets a fixed "business" tag bean through its arguments;
                    // the other fragments get an empty bundle.
                    PreTagBean preTagBean = new PreTagBean();
                    preTagBean.setCache(false);
                    preTagBean.setSelected(false);
                    preTagBean.setIs_frist("0");
                    preTagBean.setName("焦点");
                    preTagBean.setName_en("焦点");
                    preTagBean.setSubType("");
                    preTagBean.setKeyword("");
                    preTagBean.setTag("");
                    preTagBean.setType("business");
                    bundle.putParcelable("preTag", preTagBean);
                    fragment = new FocusFragment();
                    break;
                case TAG_EXPLORE: // 探索
                    fragment = new ExploreFragment();
                    break;
                case TAG_CHAT: // 消息
                    fragment = new ChatEntryFragment();
                    break;
                default:
                    break;
            }
            // fragment stays null only for an unknown type; then nothing is cached or added, and
            // the container is left with every fragment hidden.
            if (fragment != null) {
                fragment.setArguments(bundle);
                mFragmentMap.put(type, fragment);
                transaction.add(R.id.mMainContainer, mFragmentMap.get(type));
            }
        } else {
            transaction.show(mFragmentMap.get(type));
        }
        // 提交一个事务
        transaction.commitAllowingStateLoss();
    }

    // 隐藏Fragment
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentMap.size(); i++) {
            // The null check guards the SparseArray entries, although setTabType only ever puts
            // non-null fragments into it.
            if (mFragmentMap.valueAt(i) != null) {
                transaction.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /*
     * 底部工具栏的渐变展示效果
     * 首页滑动时进行设置
     * */
    private boolean isToolShow = true; // 判断工具栏是否打开
    private boolean isAnim = false; // 判断动画是否正在执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainReelScrollEvent(MainReelScrollEvent event) {
        // A scroll event with isUp true brings the bottom bar back and any other scroll event
        // fades it out. The isAnim checks drop events that arrive during a running animation, and
        // isToolShow keeps a show from running when the bar is already shown, and a hide when it
        // is already hidden.
        if (event.isUp()) {
            if (!isToolShow && !isAnim) {
                toolBarAlpha(mOvalImg, true);

                // isToolShow takes the value that toolBarAlpha returns; the listener makes the bar
                // visible when the animation starts.
                isToolShow = toolBarAlpha(mBottomTagLayout, true, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnim = true;
                        mBottomTagLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnim = false;

                        // Once the bar is fully shown, the publish progress bar is lifted by
                        // main_bottom_height so it sits above the bottom tabs.
                        RelativeLayout.LayoutParams pubParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
                        pubParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.main_bottom_height));
                        mProgressBar.setLayoutParams(pubParams);
                    }
                });
            }
        } else {
            if (isToolShow && !isAnim) {
                toolBarAlpha(mOvalImg, false);
                isToolShow = toolBarAlpha(mBottomTagLayout, false, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnim = true;

                        // The progress bar drops to the bottom edge as soon as the hide starts,
                        // and the bar is set to GONE only when the animation ends.
                        RelativeLayout.LayoutParams pubParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
                        pubParams.setMargins(0, 0, 0, 0);
                        mProgressBar.setLayoutParams(pubParams);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBottomTagLayout.setVisibility(View.GONE);
                        isAnim = false;
                    }
                });
            }
        }
    }
}
