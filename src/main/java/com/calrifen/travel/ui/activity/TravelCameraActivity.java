/*
 * Runs the trip camera: it hosts a CameraFragment, overlays a live watermark of place and weather,
 * and turns shots into watermarked photos or videos. startLocation starts LocationService, and the
 * AMapLocation it posts arrives through EventBus in getLocationMessage, which feeds both watermark
 * views and starts a live weather query. A photo goes from onPhotoTaken to the presenter and
 * returns in setWatermarkPic. A video goes from onVideoRecorded to presenter.getVideoSize, and the
 * presenter callbacks setVideoWaterSize, saveVideoWaiterPicSuccess and syntheticVideoSuccess each
 * start the next step. The callbacks share mVideoMedia, mLastDegrees and the two preview sizes.
 */
package com.calrifen.travel.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;
import com.github.florent37.camerafragment.internal.utils.Size;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SwitchCameraAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.bean.WeatherBean;
import com.calrifen.travel.bean.event.CloseSelectEvent;
import com.calrifen.travel.bean.event.TravelPhotoEvent;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.TravelCameraContract;
import com.calrifen.travel.presenter.TravelCameraPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.widget.AutoLocateHorizontalView;
import com.calrifen.travel.ui.widget.WaterMaskView;
import com.calrifen.travel.ui.widget.progress.CircleProgressView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相机
 */
public class TravelCameraActivity extends BaseActivity implements TravelCameraContract.View, WeatherSearch.OnWeatherSearchListener {

    /**
     * Tag under which the camera fragment is added in onWindowFocusChanged and found again by
     * getCameraFragment, so both must use the same value.
     */
    private static final String FRAGMENT_TAG = "camera";

    @BindView(R.id.mSwitchView)
    AutoLocateHorizontalView mSwitchView;
    @BindView(R.id.mCameraSwitchImg)
    ImageView mCameraSwitchImg;
    @BindView(R.id.mFlashSwitchView)
    FlashSwitchView mFlashSwitchView;
    /**
     * On-screen watermark overlay the user sees over the preview; it is hidden when the camera is
     * switched and shown again once the new preview is measured.
     */
    @BindView(R.id.mTravelWaiterView)
    WaterMaskView mTravelWaiterView;
    @BindView(R.id.mTakePhotoImg)
    ImageView mTakePhotoImg;
    @BindView(R.id.mTakeVideoImg)
    ImageView mTakeVideoImg;
    @BindView(R.id.mPreviewImg)
    ImageView mPreviewImg;
    @BindView(R.id.mProgressView)
    CircleProgressView mProgressView;
    @BindView(R.id.mBottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.mDataLayout)
    RelativeLayout mDataLayout;
    @BindView(R.id.mVideoTimeTv)
    TextView mVideoTimeTv;

    private TravelCameraPresenter mPresenter;

    /**
     * Second watermark view, built in code and not added to the layout here; it gets the same
     * location, weather and city as the on-screen one and is handed to the presenter to render
     * watermarks for saved photos and videos.
     */
    private WaterMaskView mWaterMaskView;
    private AMapLocation mAMapLocation;
    /**
     * Preview size used for the on-screen overlay, possibly shortened in onCameraMeasureDone so it
     * does not run under the bottom bar.
     */
    private Size mPreviewSize;
    /**
     * Unshortened preview size, kept apart from mPreviewSize so the rendered watermark matches the
     * full camera frame.
     */
    private Size mWaterSize;
    /**
     * Watermarked photos taken in this session, newest at index 0, passed to ImageDetailActivity
     * by the preview thumbnail.
     */
    private ArrayList<PostMediaBean> mImageList = new ArrayList<>();

    /**
     * Last rotation reported by shouldRotateControls; -1 means none yet, and 90 or 270 makes every
     * size update swap width and height.
     */
    private int mLastDegrees = -1;
    /**
     * Currently selected mode position, 0 for photo and any other for video; it guards against
     * toggling the fragment mode twice for the same position.
     */
    private int mSelectPos = 0;

    /**
     * Stays true until the camera fragment has been created, so the fragment is built once, on the
     * first window focus with camera permission.
     */
    private boolean mFirstFlag = true;

    /**
     * True between onStartVideoRecord and onStopVideoRecord; only then does the duration text
     * update mVideoMedia.
     */
    private boolean isVideoRecord;
    /**
     * Video being built across the record callbacks: duration from the timer text, path from
     * onVideoRecorded, size from setVideoWaterSize, final path and location in
     * syntheticVideoSuccess.
     */
    private LocalMedia mVideoMedia;

    private String mSubPostId;
    private String mChatId;
    private String mChatType;
    private int mBusinessCount;
    private int isBusShow;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_camera;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; getLocationMessage only receives
        // locations while registered.
        EventBus.getDefault().register(this);
        mSubPostId = getIntent().getStringExtra("subPostId");
        mChatId = getIntent().getStringExtra("chatId");
        mChatType = getIntent().getStringExtra("chatType");
        mBusinessCount = getIntent().getIntExtra("businessCount", 0);
        isBusShow = getIntent().getIntExtra("businessCount", 0);
        //设置拍照按钮宽高
        initSize();
        initView();
        //启动定位
        startLocation();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes with the configuration, so the shutter buttons are resized to
        // match.
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelCameraPresenter(this);
        return mPresenter;
    }

    //设置拍照按钮宽高
    private void initSize() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTakePhotoImg.getLayoutParams();
        // Each shutter button is a fifth of the screen width minus an 8dp margin; for a 1080px
        // screen and a 24px margin that is 216 - 24 = 192px square.
        layoutParams.width = (screenWidth / 5) - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        layoutParams.height = (screenWidth / 5) - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        mTakePhotoImg.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams takeVideoParams = (RelativeLayout.LayoutParams) mTakeVideoImg.getLayoutParams();
        takeVideoParams.width = (screenWidth / 5) - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        takeVideoParams.height = (screenWidth / 5) - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        mTakeVideoImg.setLayoutParams(takeVideoParams);
    }

    private void initView() {
        // Created before any location or weather can arrive, since getLocationMessage and
        // showWeather write to it unconditionally.
        mWaterMaskView = new WaterMaskView(this);

        // The screen starts in photo mode: the progress ring, video button and countdown stay
        // hidden until video mode or a save needs them.
        mProgressView.setVisibility(View.GONE);
        mTakeVideoImg.setVisibility(View.GONE);
        mVideoTimeTv.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSwitchView.setLayoutManager(manager);
        SwitchCameraAdapter adapter = new SwitchCameraAdapter(this);
        mSwitchView.setAdapter(adapter);
        mSwitchView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int position) {
                LogUtils.show(TAG, "position : " + position);
                // switchActionPhotoVideo toggles rather than sets the mode, so it is only called
                // when the position really changed; mSelectPos is updated only when a fragment
                // exists, so a change made before the camera is ready is applied on a later
                // selection.
                if (mSelectPos != position) {
                    CameraFragmentApi cameraFragment = getCameraFragment();
                    if (cameraFragment != null) {
                        cameraFragment.switchActionPhotoVideo();
                        mSelectPos = position;
                        if (position == 0) {
                            mTakePhotoImg.setVisibility(View.VISIBLE);
                            mPreviewImg.setVisibility(View.VISIBLE);
                            mTakeVideoImg.setVisibility(View.GONE);
                        } else {
                            mTakePhotoImg.setVisibility(View.GONE);
                            mPreviewImg.setVisibility(View.GONE);
                            mTakeVideoImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new SwitchCameraAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping an item only scrolls the strip; the mode change then happens through the
                // selected-position listener above.
                mSwitchView.moveToPosition(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no location event is delivered to a destroyed
        // activity; the location service started in startLocation is stopped at the same time.
        EventBus.getDefault().unregister(this);
        stopService(new Intent(TravelCameraActivity.this, LocationService.class));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes with the same fade-in and slide-out-bottom transition used after a finished
        // video.
        finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Builds the camera only on the first focus with camera permission granted; without it the
        // method returns while mFirstFlag is still true, so a later focus change retries.
        if (hasFocus && mFirstFlag) {
            if (ActivityCompat.checkSelfPermission(TravelCameraActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mFirstFlag = false;
            final CameraFragment cameraFragment = CameraFragment.newInstance(new com.github.florent37.camerafragment.configuration.Configuration.Builder()
                    .setCamera(7).build());

            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.travelCameraContent, cameraFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            cameraFragment.setStateListener(new CameraFragmentStateAdapter() {
                @Override // 获取相机预览size
                public void onCameraMeasureDone(Size previewSize) {
                    //mWaterSize
                    mWaterSize = new Size(previewSize.getWidth(), previewSize.getHeight());
                    //mPreviewSize
                    if (previewSize.getHeight() >= DisplayUtil.getScreenHeight(TravelCameraActivity.this)) {
                        previewSize.setHeight(DisplayUtil.getScreenHeight(TravelCameraActivity.this) - mBottomLayout.getHeight());
                    }
                    mPreviewSize = previewSize;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataLayout.getLayoutParams();
                    layoutParams.width = previewSize.getWidth();
                    // The data layout covers the preview width and its height less 20dp.
                    layoutParams.height = previewSize.getHeight() - getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
                    //navigation高度
                    if (ImmersionBar.hasNavigationBar(TravelCameraActivity.this)) {
                        if (Build.BRAND.contains("htc")) {
                            int navigationHeight = ImmersionBar.getNavigationBarHeight(TravelCameraActivity.this);
                            LogUtils.show(TAG, "camera height :" + previewSize.getHeight());
                            LogUtils.show(TAG, "camera width :" + previewSize.getWidth());
                            LogUtils.show(TAG, "screen height :" + DisplayUtil.getScreenHeight(TravelCameraActivity.this));
                            LogUtils.show(TAG, "screen width :" + DisplayUtil.getScreenWidth(TravelCameraActivity.this));
                            LogUtils.show(TAG, "mBottomLayout :" + mBottomLayout.getHeight());
                            LogUtils.show(TAG, "navigation :" + navigationHeight);
                            // Only on HTC-branded devices with a navigation bar. If the bottom bar
                            // is taller than half the space left below the preview, the data
                            // layout loses its margins and is sized to end at the bar; for a
                            // 1920px screen, 1440px preview and 300px bar, 300 > 240, so the
                            // height is 1440 + 240 - 300 = 1380. Otherwise it keeps its height and
                            // gets a bottom margin equal to the navigation bar.
                            if (mBottomLayout.getHeight() > (DisplayUtil.getScreenHeight(TravelCameraActivity.this) - previewSize.getHeight()) / 2) {
                                layoutParams.setMargins(0, 0, 0, 0);
                                layoutParams.height = previewSize.getHeight() + (DisplayUtil.getScreenHeight(TravelCameraActivity.this) - previewSize.getHeight()) / 2 - mBottomLayout.getHeight();
                            } else {
                                layoutParams.setMargins(0, 0, 0, ImmersionBar.getNavigationBarHeight(TravelCameraActivity.this));
                            }
                        }
                    }

                    mDataLayout.setLayoutParams(layoutParams);

                    // If the device was already turned sideways before measuring finished, both
                    // watermark views get width and height swapped so they fit the rotated frame.
                    if (mLastDegrees == 90 || mLastDegrees == 270) {
                        mTravelWaiterView.setLayoutSize(new Size(previewSize.getHeight(), previewSize.getWidth()));
                        mWaterMaskView.setLayoutSize(new Size(mWaterSize.getHeight(), mWaterSize.getWidth()));
                    } else {
                        mTravelWaiterView.setLayoutSize(mPreviewSize);
                        mWaterMaskView.setLayoutSize(mWaterSize);
                    }

                    mTravelWaiterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFlashAuto() {
                    mFlashSwitchView.displayFlashAuto();
                }

                @Override
                public void onFlashOn() {
                    mFlashSwitchView.displayFlashOn();
                }

                @Override
                public void onFlashOff() {
                    mFlashSwitchView.displayFlashOff();
                }

                //预览照片
                @Override
                public void onCameraSetupForPhoto() {
                    LogUtils.show(TAG, "onCameraSetupForPhoto");
                    // Re-applies the watermark sizes after returning to photo mode, with the same
                    // swap for 90 and 270 degrees; it relies on onCameraMeasureDone having set
                    // mPreviewSize and mWaterSize first.
                    if (mLastDegrees == 90 || mLastDegrees == 270) {
                        mTravelWaiterView.setLayoutSize(new Size(mPreviewSize.getHeight(), mPreviewSize.getWidth()));
                        mWaterMaskView.setLayoutSize(new Size(mWaterSize.getHeight(), mWaterSize.getWidth()));
                    } else {
                        mTravelWaiterView.setLayoutSize(mPreviewSize);
                        mWaterMaskView.setLayoutSize(mWaterSize);
                    }
                }

                //预览视频
                @Override
                public void onCameraSetupForVideo() {
                    LogUtils.show(TAG, "onCameraSetupForVideo");
                }

                //录像开始
                @Override
                public void onStartVideoRecord(File videoFile) {
                    LogUtils.show(TAG, "onStartVideoRecord : " + videoFile.getPath());
                    // Marks recording as started so setRecordDurationText stores the elapsed time
                    // in mVideoMedia and the countdown becomes visible.
                    isVideoRecord = true;
                    mVideoTimeTv.setVisibility(View.VISIBLE);
                }

                //录像结束
                @Override
                public void onStopVideoRecord() {
                    LogUtils.show(TAG, "onStopVideoRecord");
                    isVideoRecord = false;
                    // The video button stays disabled until syntheticVideoSuccess re-enables it,
                    // so a new clip cannot start while the last one is still being processed.
                    mTakeVideoImg.setEnabled(false);
                    mVideoTimeTv.setVisibility(View.GONE);
                }

                @Override
                public void shouldRotateControls(int degrees) {
                    // Acts only when the angle changes: it rotates every control, resizes the
                    // watermark views once the preview is measured, then animates both watermarks
                    // over 100ms from the previous angle, or from 0 on the first report.
                    if (mLastDegrees != degrees) {
                        LogUtils.show(TAG, "mLastDegrees : " + mLastDegrees + " degrees : " + degrees);
                        mFlashSwitchView.setRotation(degrees);
                        mTakePhotoImg.setRotation(degrees);
                        mTakeVideoImg.setRotation(degrees);
                        mCameraSwitchImg.setRotation(degrees);
                        mPreviewImg.setRotation(degrees);
                        mProgressView.setRotation(degrees);
                        mVideoTimeTv.setRotation(degrees);
                        if (mPreviewSize != null) {
                            if (degrees == 90 || degrees == 270) {
                                mTravelWaiterView.setLayoutSize(new Size(mPreviewSize.getHeight(), mPreviewSize.getWidth()));
                                mWaterMaskView.setLayoutSize(new Size(mWaterSize.getHeight(), mWaterSize.getWidth()));
                            } else {
                                mTravelWaiterView.setLayoutSize(mPreviewSize);
                                mWaterMaskView.setLayoutSize(mWaterSize);
                            }
                        }
                        //mTravelWaiterView
                        ObjectAnimator waiterAnimator = ObjectAnimator.ofFloat(mTravelWaiterView, "rotation", mLastDegrees == -1 ? 0 : mLastDegrees, degrees);
                        waiterAnimator.setDuration(100);
                        waiterAnimator.start();
                        //mWaterMaskView
                        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(mWaterMaskView, "rotation", mLastDegrees == -1 ? 0 : mLastDegrees, degrees);
                        maskAnimator.setDuration(100);
                        maskAnimator.start();
                        mLastDegrees = degrees;
                    }
                }
            });
            cameraFragment.setControlsListener(new CameraFragmentControlsAdapter() {
                @Override
                public void lockControls() {
                    mTakePhotoImg.setEnabled(false);
                    mTakeVideoImg.setEnabled(false);
                    mFlashSwitchView.setEnabled(false);
                    mCameraSwitchImg.setEnabled(false);
                    mPreviewImg.setEnabled(false);
                }

                @Override
                public void unLockControls() {
                    mTakePhotoImg.setEnabled(true);
                    mTakeVideoImg.setEnabled(true);
                    mFlashSwitchView.setEnabled(true);
                    mCameraSwitchImg.setEnabled(true);
                    mPreviewImg.setEnabled(true);
                }

                @Override
                public void allowCameraSwitching(boolean allow) {
                    // INVISIBLE rather than GONE, so the switch button keeps its place in the
                    // layout while hidden.
                    mCameraSwitchImg.setVisibility(allow ? View.VISIBLE : View.INVISIBLE);
                }

            });

            cameraFragment.setTextListener(new CameraFragmentVideoRecordTextAdapter() {
                @Override
                public void setRecordSizeText(long size, String text) {
                }

                @Override
                public void setRecordSizeTextVisible(boolean visible) {

                }

                @Override
                public void setRecordDurationText(String text) {
                    LogUtils.show(TAG, "setRecordDurationText : " + text);
                    try {
                        // The duration text is taken as minutes and seconds split by a colon; text
                        // in any other form throws and is caught below, leaving the countdown
                        // unchanged.
                        String[] split = text.split(":");
                        int second = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                        if (mVideoMedia == null) {
                            mVideoMedia = new LocalMedia();
                        }
                        if (isVideoRecord) {
                            // Stored in milliseconds; for "01:05" the duration becomes 65 * 1000 =
                            // 65000.
                            mVideoMedia.setDuration(second * 1000);
                        }

                        // Normal users may record 59 seconds, others 120. At "00:59" a normal user
                        // gets count 0 and takeVideo is called, the same action as tapping the
                        // record button; at "00:45" the countdown shows "14s".
                        int videoSecond = VSApplication.isNormalUser() ? Constants.VIDEO_MAX_TIME_NORMAL : Constants.VIDEO_MAX_TIME_VIP;
                        int count = videoSecond - second;
                        if (count == 0) {
                            takeVideo();
                        }
                        mVideoTimeTv.setText(String.format("%ss", String.valueOf(count)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void setRecordDurationTextVisible(boolean visible) {

                }
            });
        }
    }

    //获取相机Fragment
    private CameraFragmentApi getCameraFragment() {
        // Null until onWindowFocusChanged has added the fragment, so every caller checks the
        // result.
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    //启动定位
    private void startLocation() {
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The locationId extra 5 is the same number getLocationMessage compares
                        // against the location type before using a location.
                        startService(new Intent(TravelCameraActivity.this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_TRAVEL_CAMERA));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        PermissionSetting setting = new PermissionSetting(TravelCameraActivity.this);
                        // On denial the user is sent to the settings prompt; the camera still
                        // works, but the watermark gets no location or weather.
                        setting.showSetting(permissions);
                    }
                })
                .start();
    }

    /**
     * Delivered on the main thread because it updates views and starts the weather search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation amapLocation) {
        // Only locations whose type is 5 are used; others posted on the bus are ignored.
        if (amapLocation.getLocationType() == Constants.LOCATION_ID_TRAVEL_CAMERA) {
            this.mAMapLocation = amapLocation;
            LogUtils.show(TAG, this.mAMapLocation.getLongitude() + "," + this.mAMapLocation.getLatitude());
            // The reported coordinates are converted from WGS-84 to GCJ-02 and written back into
            // the same AMapLocation object, so the watermark views, the presenter and
            // syntheticVideoSuccess all see the converted values.
            LatLng latLng = GpsCorrect.reverseFromWGSToGCJ(new LatLng(this.mAMapLocation.getLatitude(), this.mAMapLocation.getLongitude()));
            LogUtils.show(TAG, latLng.longitude + "," + latLng.latitude);
            this.mAMapLocation.setLatitude(latLng.latitude);
            this.mAMapLocation.setLongitude(latLng.longitude);
            mTravelWaiterView.setLocation(mAMapLocation);
            mWaterMaskView.setLocation(mAMapLocation);

            //定位成功后自动获取天气
            WeatherSearchQuery query = new WeatherSearchQuery(mAMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
            WeatherSearch weatherSearch = new WeatherSearch(this);
            weatherSearch.setOnWeatherSearchListener(this);
            weatherSearch.setQuery(query);
            weatherSearch.searchWeatherAsyn();
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult locWeatherLiveResult, int resultCode) {
        // Only result code 1000 with a non-null live result is passed on; any other outcome leaves
        // the weather on the watermarks as it was.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && locWeatherLiveResult != null && locWeatherLiveResult.getLiveResult() != null) {
            LocalWeatherLive localWeatherLive = locWeatherLiveResult.getLiveResult();
            // mAMapLocation is passed too, and the presenter is expected to answer through
            // showWeather.
            mPresenter.getWeather(localWeatherLive, mAMapLocation);
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    //显示weather
    @Override
    public void showWeather(WeatherBean weatherBean) {
        // Both views get the weather so the saved watermark matches what is on screen.
        mTravelWaiterView.setWeather(weatherBean);
        mWaterMaskView.setWeather(weatherBean);
    }

    //生成水印后设置图片
    @Override
    public void setWatermarkPic(String savePath) {
        // Ends the busy state begun on the shutter tap: it hides the progress ring and re-enables
        // the shutter and preview buttons.
        mProgressView.setVisibility(View.GONE);
        mTakePhotoImg.setEnabled(true);
        mPreviewImg.setEnabled(true);
        PostMediaBean photoBean = new PostMediaBean();
        photoBean.setImageUrl(savePath);
        photoBean.setImageDesc("");
        photoBean.setImageTitle("");
        photoBean.setThumbnail_image(savePath);
        // Inserted at index 0 so the newest photo is first and the preview screen opens on it.
        mImageList.add(0, photoBean);
        mPreviewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(this).load(savePath).transition(DrawableTransitionOptions.withCrossFade()).into(mPreviewImg);
        // Announces on the bus that a trip photo was saved.
        EventBus.getDefault().post(new TravelPhotoEvent(true));
    }

    @Override
    public void setVideoWaterSize(int width, int height) {
        // rate is height over width. For a 1080x1920 video on a 1080px-wide screen, rate is about
        // 1.78: upright gives a 1080x1920 watermark, and at 90 or 270 degrees it gives (int)(1080
        // / 1.78) = 607 wide by 1080 high. A zero width makes rate infinite or NaN.
        float rate = (float) height / (float) width;
        // Assumes mVideoMedia already exists; it is created at the latest in onVideoRecorded,
        // before getVideoSize is requested.
        mVideoMedia.setHeight(height);
        mVideoMedia.setWidth(width);
        if (mLastDegrees == 90 || mLastDegrees == 270) {
            mWaterMaskView.setLayoutSize(new Size((int) (DisplayUtil.getScreenWidth(this) / rate), DisplayUtil.getScreenWidth(this)));
        } else {
            mWaterMaskView.setLayoutSize(new Size(DisplayUtil.getScreenWidth(this), (int) (DisplayUtil.getScreenWidth(this) * rate)));
        }
        //保存视频水印图
        mPresenter.saveVideoWaterPic(width, height, mWaterMaskView);
    }

    @OnClick({R.id.mCameraSwitchImg, R.id.mFlashSwitchView, R.id.mTakePhotoImg, R.id.mTakeVideoImg, R.id.mPreviewImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCameraSwitchImg: //相机正反面切换
                CameraFragmentApi cameraFragment = getCameraFragment();
                if (cameraFragment != null) {
                    // The overlay is hidden while the camera switches and shown again when
                    // onCameraMeasureDone runs for the new preview.
                    mTravelWaiterView.setVisibility(View.GONE);
                    cameraFragment.switchCameraTypeFrontBack();
                }
                break;
            case R.id.mFlashSwitchView: //闪光灯切换
                cameraFragment = getCameraFragment();
                if (cameraFragment != null) {
                    cameraFragment.toggleFlashMode();
                }
                break;
            case R.id.mTakePhotoImg: // 拍照
                cameraFragment = getCameraFragment();
                if (cameraFragment != null) {
                    // Both buttons stay disabled until setWatermarkPic re-enables them, so only
                    // one photo is processed at a time.
                    mTakePhotoImg.setEnabled(false);
                    mPreviewImg.setEnabled(false);
                    // The off-screen watermark copies the city currently shown on the overlay so
                    // the saved image shows the same text.
                    mWaterMaskView.setCity(mTravelWaiterView.getCity());
                    final String path = FileStorageManager.getInstance().getTravelPath();
                    // The timestamp gives each file a distinct name in the travel folder.
                    String photoName = "travelPhoto_" + System.currentTimeMillis();
                    //指定文件夹和文件名
                    cameraFragment.takePhotoOrCaptureVideo(
                            new CameraFragmentResultAdapter() {
                                @Override
                                public void onPhotoTaken(byte[] bytes, String photoPath) {
                                    // Watermarking starts only with a photo path, a save folder
                                    // and the off-screen view; the ring is shown at progress 1 and
                                    // updateProgress moves it forward.
                                    if (GeneralUtils.isNotNull(photoPath) && GeneralUtils.isNotNull(path) && mWaterMaskView != null) {
                                        mProgressView.setVisibility(View.VISIBLE);
                                        mProgressView.setProgress(1);
                                        mPresenter.getWatermarkPic(bytes, photoPath, path, mLastDegrees, mWaterMaskView, mAMapLocation);
                                    }
                                }
                            },
                            path,
                            photoName
                    );
                }
                break;
            case R.id.mTakeVideoImg: // 录像
                takeVideo();
                break;
            case R.id.mPreviewImg: // 预览图,进入预览图界面
                // The preview opens only while the last reported rotation is 0, so it does nothing
                // before the first rotation report, when mLastDegrees is still -1.
                if (GeneralUtils.isNotNull(mImageList) && mLastDegrees == 0) {
                    Intent previewIntent = new Intent(this, ImageDetailActivity.class);
                    previewIntent.putParcelableArrayListExtra("imageList", this.mImageList);
                    // Position 0 is the newest photo because setWatermarkPic inserts at the front.
                    previewIntent.putExtra("position", 0);
                    previewIntent.putExtra("type", "type_post");
                    previewIntent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(previewIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    //录像
    private void takeVideo() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            // Used both to start and to stop a recording, from the button and from the countdown;
            // the preview button stays disabled, as the video path ends by closing this screen.
            mPreviewImg.setEnabled(false);
            mWaterMaskView.setCity(mTravelWaiterView.getCity());
            String path = FileStorageManager.getInstance().getTravelPath();
            String videoName = "travelVideo_" + System.currentTimeMillis();
            //指定文件夹和文件名
            cameraFragment.takePhotoOrCaptureVideo(
                    new CameraFragmentResultAdapter() {
                        @Override
                        public void onVideoRecorded(final String filePath) {
                            super.onVideoRecorded(filePath);
                            LogUtils.show(TAG, "video filePath : " + filePath);
                            if (mVideoMedia == null) {
                                mVideoMedia = new LocalMedia();
                            }
                            // pictureType 2 marks this media as a video for the publish screen;
                            // the path is the raw clip until syntheticVideoSuccess replaces it.
                            mVideoMedia.setPath(filePath);
                            mVideoMedia.setPictureType(2);
                            mProgressView.setVisibility(View.VISIBLE);
                            mProgressView.setProgress(1);
                            // The ring is shown even when this check fails, but the size lookup,
                            // and so the rest of the video chain, only runs when the recorded file
                            // exists.
                            if (GeneralUtils.isNotNull(filePath) && new File(filePath).exists() && mWaterMaskView != null) {
                                //延迟1秒获取视频尺寸
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.getVideoSize(filePath);
                                    }
                                }, 1000);
                            }
                        }
                    },
                    path,
                    videoName
            );
        }
    }

    //视频水印图制作完毕，开始合成视频
    @Override
    public void saveVideoWaiterPicSuccess(String watermarkPath) {
        // Merging needs the raw clip path set in onVideoRecorded; the result arrives in
        // syntheticVideoSuccess.
        if (GeneralUtils.isNotNull(mVideoMedia.getPath())) {
            mPresenter.syntheticVideo(mVideoMedia.getPath(), watermarkPath);
        }
    }

    //视频合成成功
    @Override
    public void syntheticVideoSuccess(String savePath) {
        // The merged watermarked file replaces the raw clip as the media path.
        mVideoMedia.setPath(savePath);
        mProgressView.setVisibility(View.GONE);
        mTakeVideoImg.setEnabled(true);
        //位置信息
        if (mAMapLocation != null) {
            mVideoMedia.setLatitude(mAMapLocation.getLatitude());
            mVideoMedia.setLongitude(mAMapLocation.getLongitude());
        }
        List<LocalMedia> list = new ArrayList<>();
        list.add(mVideoMedia);
        Intent intent = new Intent(this, PublishNormalActivity.class);
        intent.putExtra("LocalMedia", (Serializable) list);
        PubBean bean = new PubBean();
        // Only non-empty sub-post and chat values are copied, so the publish screen sees null
        // rather than an empty string for missing ones.
        bean.setBusinessCount(mBusinessCount);
        bean.setIsBusShow(isBusShow);
        if (GeneralUtils.isNotNull(mSubPostId)) {
            bean.setSubPostId(mSubPostId);
        }
        if (GeneralUtils.isNotNull(mChatId)) {
            bean.setChatId(mChatId);
        }
        if (GeneralUtils.isNotNull(mChatType)) {
            bean.setChatType(mChatType);
        }
        intent.putExtra("pub", bean);
        startActivity(intent);
        // Posts CloseSelectEvent on the bus, then finishes this screen with the slide-out
        // transition once the publish screen has been started.
        EventBus.getDefault().post(new CloseSelectEvent(true));
        finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
    }

    @Override
    public void updateProgress(int progress) {
        // Moves the ring that setWatermarkPic or syntheticVideoSuccess later hides.
        mProgressView.setProgress(progress);
    }
}
