/*
 * Runs a timed "stage" showcase on a map. It cycles through a list of posted users, moving the
 * camera to each one, and scrolls a strip of viewer avatars beside a countdown and looping
 * background music. showStage receives the stage result and starts either a countdown to the
 * stage's start or one to its end. setStageStatus then starts the stage cycle, and a single
 * Handler keeps startStage and startUser going through delayed messages. Music and view updates
 * depend on shared flags (paused, screen on, hidden, explore hidden, sound on, stage started),
 * kept current by lifecycle callbacks, EventBus events and a screen broadcast receiver. Sharing
 * pauses the cycle, overlays a map screenshot, captures the activity, then saves, compresses and
 * shares the image.
 */
package com.calrifen.travel.ui.fragment;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.StageUserAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.StageBean;
import com.calrifen.travel.bean.StageEvaluatorValue;
import com.calrifen.travel.bean.StageResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.ExploreHideEvent;
import com.calrifen.travel.bean.event.ShareFootprintEvent;
import com.calrifen.travel.bean.event.StageStateEvent;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.StageContract;
import com.calrifen.travel.presenter.StagePresenter;
import com.calrifen.travel.ui.widget.StageCountdownView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.StageWaterVoice;
import com.calrifen.travel.utils.ZXingUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the map's info window adapter, which draws each marker's avatar bubble, and as
 * its load listener, which triggers the first stage data request.
 */
public class StageFragment extends BaseFragment implements StageContract.View, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener {
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mSoundImg)
    ImageView mSoundImg;
    @BindView(R.id.mStageCountdownView)
    StageCountdownView mStageCountdownView;
    @BindView(R.id.mStartTv)
    TextView mStartTv;
    @BindView(R.id.mOverTv)
    TextView mOverTv;
    @BindView(R.id.mUserRv)
    RecyclerView mUserRv;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mLightTv)
    TextView mLightTv;
    @BindView(R.id.mMarkerImg)
    ImageView mMarkerImg;
    @BindView(R.id.mDropLayout)
    RelativeLayout mDropLayout;
    @BindView(R.id.mStageWaterImg)
    ImageView mStageWaterImg;
    @BindView(R.id.mCountCountryTv)
    TextView mCountCountryTv;
    @BindView(R.id.mCountCityTv)
    TextView mCountCityTv;
    @BindView(R.id.mCountPostTv)
    TextView mCountPostTv;
    @BindView(R.id.mCountGoodTv)
    TextView mCountGoodTv;
    @BindView(R.id.mShareMapImg)
    ImageView mShareMapImg;
    @BindView(R.id.mCodeImg)
    ImageView mCodeImg;
    @BindView(R.id.mShareBottomTv)
    TextView mShareBottomTv;
    @BindView(R.id.mLightLayout)
    RelativeLayout mLightLayout;
    @BindView(R.id.mHereTv)
    TextView mHereTv;
    @BindView(R.id.mLoginUserImg)
    ImageView mLoginUserImg;
    @BindView(R.id.mLoginUserNameTv)
    TextView mLoginUserNameTv;
    @BindView(R.id.mLoginAreaTv)
    TextView mLoginAreaTv;
    @BindView(R.id.mTipsLayout)
    RelativeLayout mTipsLayout;

    /**
     * Frame animation taken from the water image's background. The drop animation starts it, and a
     * TYPE_WATER message stops it one second later.
     */
    private AnimationDrawable mWaterAnim;
    private AMap mAMap;
    private MediaPlayer mMediaPlayer;
    private List<StageBean> mStageList;
    private List<UserBaseBean> mUserList;
    private StageUserAdapter mUserAdapter;
    /**
     * mOverDownTimer counts down to the end of a running stage and mStartDownTimer to its start.
     * Before the start, the over timer is built but only started when the start timer finishes.
     */
    private StageCountDownTimer mOverDownTimer, mStartDownTimer;
    private StagePresenter mPresenter;
    private TextView mShareTv;

    /**
     * Index that the next scheduled pass will use, or -1 when no pass has been scheduled yet.
     * showStage resumes the avatar strip from mUserPos.
     */
    private int mStagePos = -1, mUserPos = -1;
    /**
     * Music plays only when mIsStart, mIsPlay and mIsScreenOn are true and the pause, hidden and
     * explore-hidden states are false. mIsPause is set by onPause, sharing or a StageStateEvent.
     */
    private boolean mIsStart, mIsPause, mExploreHidden, mIsPlay, mIsScreenOn;
    private ScreenStatusReceiver mScreenStatusReceiver;

    /**
     * Set by lightLoginUser. It takes the first slot of the next avatar batch once and is then
     * cleared.
     */
    private UserBaseBean mLoginUser;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_stage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The player is looped but not started here. It starts only when the gating flags allow
        // and is released in onDestroy.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.stage_bg_music);
        mMediaPlayer.setLooping(true);

        // 注册广播
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        if (getActivity() != null) {
            getActivity().registerReceiver(mScreenStatusReceiver, screenStatusIF);
        }
        // Assumed on at creation, since the receiver only reports changes that happen after it is
        // registered.
        mIsScreenOn = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view gets onCreate before initAMap calls getMap. onResume, onPause,
        // onSaveInstanceState and onDestroyView are forwarded to it as well.
        mMapView.onCreate(savedInstanceState);
        initAMap();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRv.setLayoutManager(manager);
        mUserAdapter = new StageUserAdapter();
        mUserAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly false the scale-in animation replays for every item bound, so each new
        // batch of avatars animates again.
        mUserAdapter.isFirstOnly(false);
        mUserRv.setAdapter(mUserAdapter);
        mUserRv.setVisibility(View.GONE);
        mShareBottomTv.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.GONE);
        mDropLayout.setVisibility(View.GONE);
        mStageWaterImg.setVisibility(View.GONE);

        // Sound starts deselected, so music and the water voice stay off until the user taps
        // mSoundImg.
        mSoundImg.setSelected(false);
        StageWaterVoice.setEnableVoice(mSoundImg.isSelected());

        // 二维码
        Bitmap qrImage = ZXingUtils.createQRImage("http://a.app.qq.com/o/simple.jsp?pkgname=com.calrifen.travel", 300, 300);
        mCodeImg.setImageBitmap(qrImage);

        // The cast requires the water image's background to be an AnimationDrawable, otherwise it
        // throws ClassCastException here.
        mWaterAnim = (AnimationDrawable) mStageWaterImg.getBackground();

        // The share button belongs to the host activity's layout, so it is looked up through the
        // activity instead of being bound. A click posts ShareFootprintEvent(false) and sets
        // mIsPause so the loops stop drawing, then starts the map screenshot.
        if (getActivity() != null) {
            mShareTv = getActivity().findViewById(R.id.mShareTv);
            mShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.show(TAG, "Share Stage");
                    EventBus.getDefault().post(new ShareFootprintEvent(false));
                    mIsPause = true;
                    getMapScreenShot();
                }
            });
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new StagePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mPostUserMsgLayout).init();
    }

    //初始化AMap对象
    private void initAMap() {
        // An existing map object is reused, so calling this again only reapplies the settings and
        // listeners.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        //获取地图加载完成接口
        mAMap.setOnMapLoadedListener(this);
        // Without this adapter, getInfoWindow would not supply the avatar bubble that
        // showInfoWindow displays above each positioned marker.
        mAMap.setInfoWindowAdapter(this);
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();

        // Drops pending stage and avatar passes so neither runs against views that are being
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(TYPE_STAGE);
            mHandler.removeMessages(TYPE_USER);
        }

        // onResume calls initVoice again, so the water voice is usable after the view is
        // recreated.
        StageWaterVoice.release();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The EventBus registration from onCreate is ended here, in onDestroy;
        // the countdown timers, the media player and the screen receiver are released at the same
        // point.
        EventBus.getDefault().unregister(this);

        // Cancelling stops onTick and onFinish from touching views or asking the presenter for
        // data after the fragment is gone.
        if (mOverDownTimer != null) {
            mOverDownTimer.cancel();
        }
        if (mStartDownTimer != null) {
            mStartDownTimer.cancel();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (getActivity() != null && mScreenStatusReceiver != null) {
            getActivity().unregisterReceiver(mScreenStatusReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

        // The loops keep scheduling while paused, but they skip every view and map update until
        // mIsPause is cleared.
        mIsPause = true;

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        LogUtils.show(TAG, "onResume!!! mStagePos : " + mStagePos + " mUserPos : " + mUserPos + " mIsPause : " + mIsPause);

        // Clears the pause flag that onPause set. Music only restarts when the stage has started,
        // sound is on, the screen is on and neither hidden state applies.
        mIsPause = false;

        StageWaterVoice.initVoice(getActivity());

        if (mMediaPlayer != null && mIsStart && mIsPlay && mIsScreenOn && !isHidden() && !mExploreHidden) {
            mMediaPlayer.start();

            StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.show(TAG, "hidden : " + hidden);

        // Unlike onResume, this check also requires mIsPause to be false. Being hidden pauses
        // playing music, while any other blocking condition leaves playback as it is.
        if (mMediaPlayer != null && mIsStart && mIsPlay && !mIsPause && mIsScreenOn && !isHidden() && !mExploreHidden) {
            mMediaPlayer.start();

            StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
        } else if (hidden && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExploreHide(ExploreHideEvent event) {
        // Only records the state. Playback follows it at the next gated check, for example in
        // onHiddenChanged or startStage.
        mExploreHidden = event.isHidden();
    }

    @Override
    public void showStage(StageResultBean bean) {
        // An is_start value of 1 means the stage is running and expire_time counts down to its
        // end.
        mIsStart = bean.getIs_start() == 1;
        if (mIsStart) {
            // 开始计时
            mOverDownTimer = new StageCountDownTimer(bean.getExpire_time() * 1000L + 100L, 1000L);
            mOverDownTimer.start();

            if (mMediaPlayer != null && mIsPlay && mIsScreenOn && !mIsPause && !isHidden() && !mExploreHidden) {
                mMediaPlayer.start();

                StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
            }
        } else {
            // Not started yet: expire_time counts down to the start. The over timer is built from
            // active_time but is left unstarted until StageCountDownTimer.onFinish starts it.
            mStartDownTimer = new StageCountDownTimer(bean.getExpire_time() * 1000L + 100L, 1000L);
            mStartDownTimer.start();

            mOverDownTimer = new StageCountDownTimer(bean.getActive_time() * 1000L + 100L, 1000L);
        }

        // The stage list is replaced only by a non-empty list, otherwise the previous one is kept.
        if (bean.getList() != null && GeneralUtils.isNotNull(bean.getList().getStage())) {
            mStageList = bean.getList().getStage();
        }

        // Viewers are taken from the result only while mUserList is empty. Later results keep the
        // existing list and resume the strip from mUserPos, or from 0 if no pass has run yet.
        if (!GeneralUtils.isNotNull(mUserList) && bean.getList() != null && GeneralUtils.isNotNull(bean.getList().getViewer())) {
            mUserList = bean.getList().getViewer();
            startUser(mUserPos != -1 ? mUserPos : 0);
        } else if (GeneralUtils.isNotNull(mUserList)) {
            startUser(mUserPos != -1 ? mUserPos : 0);
        }

        // setStageStatus either starts the stage cycle at index 0 or clears the map and shows
        // placeholders.
        setStartColor();
        setStageStatus();
    }

    @Override
    public void lightLoginUser(UserBaseBean user, String area) {
        if (user != null) {
            mLoginUser = user;

            // Disabling the layout stops further taps from requesting the login user again once
            // one is shown.
            mLightLayout.setEnabled(false);
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(user.getHeadImg()).transform(new CircleCrop()).into(mLoginUserImg);
            }
            mLoginUserNameTv.setText(user.getUserName());

            mLightTv.setVisibility(View.GONE);
            mLoginUserNameTv.setVisibility(View.VISIBLE);
            mLoginUserImg.setVisibility(View.VISIBLE);

            // The area row is shown only for a non-empty area. This branch never hides it again
            // when area is empty.
            if (GeneralUtils.isNotNull(area)) {
                mLoginAreaTv.setText(area);
                mHereTv.setVisibility(View.VISIBLE);
                mLoginAreaTv.setVisibility(View.VISIBLE);
            }
        } else {
            mLightTv.setVisibility(View.VISIBLE);
            mLoginUserNameTv.setVisibility(View.GONE);
            mLoginUserImg.setVisibility(View.GONE);
            mHereTv.setVisibility(View.GONE);
            mLoginAreaTv.setVisibility(View.GONE);
        }
    }

    /**
     * Message codes for the Handler. They only need to differ from each other.
     */
    private final int TYPE_STAGE = 10010, TYPE_USER = 10086, TYPE_WATER = 10000;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_STAGE:
                    startStage(msg.arg1);
                    break;
                case TYPE_USER:
                    startUser(msg.arg1);
                    break;
                case TYPE_WATER:
                    // TYPE_WATER ends the splash started in objectAnimation's end callback, but
                    // only if it is still running.
                    if (mWaterAnim != null && mWaterAnim.isRunning()) {
                        mWaterAnim.stop();
                        mStageWaterImg.setVisibility(View.GONE);

                        LogUtils.show(TAG, "mWaterAnim.stop()");
                    }
                    break;
            }
            return false;
        }
    });

    private void startStage(int pos) {
        // A delayed message can arrive after the activity is gone. Returning here also ends the
        // loop, because no further message is scheduled.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // An empty list or an index past the end ends the loop the same way.
        if (!GeneralUtils.isNotNull(mStageList) || mStageList.size() <= pos) {
            return;
        }

        StageBean bean = mStageList.get(pos);

        // True only when both coordinates are non-empty. It decides between a marker with an info
        // window and the drop animation, and it also sets the delay before the next pass.
        boolean isHere = GeneralUtils.isNotNull(bean.getLng()) && GeneralUtils.isNotNull(bean.getLat());
        String lng = bean.getLng();
        String lat = bean.getLat();
        if (!GeneralUtils.isNotNull(bean.getLng()) || !GeneralUtils.isNotNull(bean.getLat())) {
            // The fallback coordinates are kept in local values only, so the list entry stays
            // without a position on later passes of the cycle.
            lng = "156.732299";
            lat = "1.8976";
        }
        LatLng target;
        // Unparsable coordinates fall back to the same fixed point as missing ones.
        try {
            target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (Exception e) {
            target = new LatLng(1.8976, 156.732299);
            e.printStackTrace();
        }

        MarkerOptions markerOption = new MarkerOptions();
        // The marker title carries the avatar URL, and it is the only data getInfoWindow reads
        // from the marker.
        markerOption.draggable(true)
                .anchor(1, 1)
                .position(target)
                .title(bean.getUser().getHeadImg())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.explore_stage_marker));

        // When paused, hidden or the screen is off, nothing is drawn, but the index still advances
        // and the next pass is scheduled, so the cycle keeps its place.
        if (!mIsPause && mIsScreenOn && !isHidden() && !mExploreHidden) {
            if (isHere) {
                mDropLayout.setVisibility(View.GONE);
                Marker marker = mAMap.addMarker(markerOption);
                marker.showInfoWindow();
            } else {
                // An entry without a position clears all earlier markers and instead drops the
                // avatar down the screen with a splash.
                mAMap.clear();
                GlideApp.with(getActivity()).load(bean.getUser().getHeadImg()).apply(RequestOptions.circleCropTransform()).into(mMarkerImg);
                objectAnimation(mDropLayout, bean.getUser().getUserId());
            }

            GlideApp.with(getActivity()).load(bean.getUser().getHeadImg()).transform(new MultiTransformation<>(
                    new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mHeadImg);
            mNameTv.setText(bean.getUser().getUserName());

            // A stars value of "4.5" gives 5 star slots with a rating of 4.5. A null or unparsable
            // value throws inside the try and falls back to 3.
            float rating;
            try {
                rating = Float.parseFloat(bean.getStars());
            } catch (Exception e) {
                rating = 3.0f;
                e.printStackTrace();
            }
            mRatingBar.setNumStars((int) Math.ceil(rating));
            mRatingBar.setRating(rating);

            mCountCountryTv.setText(bean.getCount_country());
            mCountCityTv.setText(bean.getCount_city());
            mCountPostTv.setText(bean.getCount_post());
            mCountGoodTv.setText(bean.getCount_good());

            // Zoom level 11 centred on the target, which is the fallback point for entries without
            // a position.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    target, 11));
        }

        Message message = new Message();
        // Wraps to the start of the list. With 5 entries, pos 4 schedules pos 0.
        message.arg1 = pos + 1 >= mStageList.size() ? 0 : pos + 1;
        message.what = TYPE_STAGE;

        mStagePos = message.arg1;

        // Drop entries wait 3500 ms instead of 3000, leaving room for the one-second fall and the
        // one-second splash.
        mHandler.sendMessageDelayed(message, isHere ? 3000 : 3500);
    }

    /**
     * Shows a batch of up to seven avatars starting at pos and schedules the next batch two
     * seconds later, starting after the last index used.
     */
    private void startUser(int pos) {
        LogUtils.show(TAG, "startUser position : " + pos + " " + mIsPause);

        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The strip becomes visible before the list check, so it shows even when the loop ends for
        // lack of users.
        mUserRv.setVisibility(View.VISIBLE);
        if (!GeneralUtils.isNotNull(mUserList) || mUserList.size() <= pos) {
            return;
        }

        List<UserBaseBean> newList = new ArrayList<>();

        int endPos = 0;

        // When a login user is waiting it takes the first slot, so that pass holds only six
        // viewers. For pos 0 the batch then ends at index 5.
        if (mLoginUser != null) {
            newList.add(mLoginUser);
            mLoginUser = null;
        }

        // Takes viewers from pos onward until seven entries are collected or the list ends. endPos
        // records the last index taken.
        for (int i = pos; i < pos + 7; i++) {
            if (i < mUserList.size() && newList.size() < 7) {
                newList.add(mUserList.get(i));
                endPos = i;
            }
        }
        // Any slots still empty are filled from the head of the list. The number of empty slots
        // is taken once before the loop, so for 10 users and pos 8 this adds indexes 0 to 4,
        // giving 7 entries.
        if (newList.size() < 7) {
            // With fewer than seven users the list repeats: for 3 users at pos 0 the batch is
            // indexes 0, 1, 2, 0, 1, 2 with endPos 2.
            int fillCount = 7 - newList.size();
            for (int i = 0; i < fillCount; i++) {
                if (i < mUserList.size()) {
                    newList.add(mUserList.get(i));
                    endPos = i;
                }
            }
        }

        // The adapter is refreshed only while the strip can be seen, but the index still advances
        // below.
        if (!mIsPause && mIsScreenOn && !isHidden() && !mExploreHidden) {
            mUserAdapter.setNewData(newList);
        }

        Message message = new Message();
        // In the example above with 10 users and pos 8, endPos 4 gives a next pos of 5. At pos 3
        // with no login user, indexes 3 to 9 give endPos 9, which wraps to 0.
        message.arg1 = endPos + 1 >= mUserList.size() ? 0 : endPos + 1;
        message.what = TYPE_USER;

        mUserPos = message.arg1;

        mHandler.sendMessageDelayed(message, 2000);
    }

    @OnClick({R.id.mSoundImg, R.id.mLightLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSoundImg:
                // mIsPlay follows the toggle, and the water voice is switched on or off to match.
                mSoundImg.setSelected(!mSoundImg.isSelected());

                mIsPlay = mSoundImg.isSelected();

                StageWaterVoice.setEnableVoice(mSoundImg.isSelected());

                // Music starts only when every gate allows it, and pauses when any gate fails
                // while it is playing.
                if (mMediaPlayer != null && mIsStart && mIsPlay && !mIsPause && mIsScreenOn && !isHidden() && !mExploreHidden) {
                    mMediaPlayer.start();
                } else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                break;
            case R.id.mLightLayout:
                // Asks the presenter for the logged-in user to place in the light area.
                mPresenter.getLoginUserMsg();
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (getActivity() == null) {
            return null;
        }
        // A fresh view is inflated for each marker, with a transparent background so only the
        // circular avatar shows.
        View infoWindow = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_post_map_marker, mMapView,
                false);
        infoWindow.setBackgroundResource(R.color.transparent);

        ImageView markerImg = infoWindow.findViewById(R.id.mMarkerImg);
        GlideApp.with(getActivity()).load(marker.getTitle()).apply(RequestOptions.circleCropTransform()).into(markerImg);

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapLoaded() {
        mPresenter.getStageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopStageHandler(StageStateEvent event) {
        // A StageStateEvent with start false pauses the loops. The music and the splash are
        // stopped only if music is currently playing.
        mIsPause = !event.isStart();
        if (event.isStart()) {
            // Starting again reinitialises the water voice before any gated playback resumes.
            StageWaterVoice.initVoice(getActivity());
        }
        if (mMediaPlayer != null) {
            if (mIsPause && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();

                if (mWaterAnim != null && mWaterAnim.isRunning()) {
                    mWaterAnim.stop();
                    mStageWaterImg.setVisibility(View.GONE);
                }
            } else if (!mIsPause && mIsStart && mIsPlay && mIsScreenOn && !isHidden() && !mExploreHidden) {
                mMediaPlayer.start();

                StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
            }
        }
    }

    /**
     * Once the stage has started, the start label turns gray and the end label black. Before the
     * start the colours are reversed.
     */
    private void setStartColor() {
        if (mIsStart) {
            mStartTv.setTextColor(ContextCompat.getColor(VSApplication.getInstance().getApplicationContext(),
                    R.color.gray_explore_text_bg));
            mOverTv.setTextColor(ContextCompat.getColor(VSApplication.getInstance().getApplicationContext(),
                    R.color.black_normal));
        } else {
            mStartTv.setTextColor(ContextCompat.getColor(VSApplication.getInstance().getApplicationContext(),
                    R.color.black_normal));
            mOverTv.setTextColor(ContextCompat.getColor(VSApplication.getInstance().getApplicationContext(),
                    R.color.gray_explore_text_bg));
        }
    }

    private void setStageStatus() {
        if (mIsStart) {
            startStage(0);
        } else {
            // Removing pending stage passes stops the cycle before the map is cleared and the
            // placeholders and zero counts are shown.
            mHandler.removeMessages(TYPE_STAGE);

            mAMap.clear();
            mHeadImg.setImageResource(0);
            mNameTv.setText(getResources().getString(R.string.explore_stage_tomorrow));
            mRatingBar.setNumStars(3);
            mRatingBar.setRating(3.0f);

            mCountCountryTv.setText(getResources().getString(R.string.zero));
            mCountCityTv.setText(getResources().getString(R.string.zero));
            mCountPostTv.setText(getResources().getString(R.string.zero));
            mCountGoodTv.setText(getResources().getString(R.string.zero));

            mDropLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Drops view from its place to half of getScreenHeight() while shrinking it from full size to
     * 0.3 over one second, accelerating. It then hides the view and plays the water splash for one
     * second.
     */
    private void objectAnimation(View view, String userId) {
        // No drop plays after the stage has ended.
        if (!mIsStart) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        StageEvaluatorValue startValue = new StageEvaluatorValue(0, 1);
        StageEvaluatorValue endValue = new StageEvaluatorValue(getScreenHeight() / 2, 0.3f);

        ValueAnimator anim = ValueAnimator.ofObject(new StageEvaluator(), startValue, endValue);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator(2));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setTranslationY(((StageEvaluatorValue) animator.getAnimatedValue()).moveValue);
                view.setScaleX(((StageEvaluatorValue) animator.getAnimatedValue()).scaleValue);
                view.setScaleY(((StageEvaluatorValue) animator.getAnimatedValue()).scaleValue);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtils.show(TAG, "onAnimationEnd!");

                view.setVisibility(View.GONE);

                // The activity may be gone or the stage may have ended during the fall, and in
                // that case no splash is shown.
                if (getActivity() == null || getActivity().isDestroyed() || mWaterAnim == null || !mIsStart) {
                    return;
                }

                mStageWaterImg.setVisibility(View.VISIBLE);
                mWaterAnim.start();

                LogUtils.show(TAG, "mWaterAnim.start()");

                Message message = new Message();
                message.what = TYPE_WATER;

                mHandler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        LogUtils.show(TAG, "mIsPause ; " + mIsPause);

        // The voice for this user plays as the fall begins, but only with sound on and the stage
        // in view.
        if (!mIsPause && mIsPlay && mIsScreenOn && !isHidden() && !mExploreHidden) {
            StageWaterVoice.playVoice(getActivity(), userId);
        }

        anim.start();

        LogUtils.show(TAG, "animator.start()");
        LogUtils.show(TAG, "StageWaterVoice.playVoice()");
    }

    private void getMapScreenShot() {
        showMessage(getResources().getString(R.string.explore_create_travel_footprint));
        if (mShareTv != null) {
            // Disabled so repeated taps cannot start a second capture. It is enabled again when
            // the capture fails or finishes.
            mShareTv.setEnabled(false);
        }
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // A null snapshot ends the share: the button is enabled again and mIsPause is
                // cleared so the loops resume drawing.
                if (bitmap == null) {
                    if (mShareTv != null) {
                        mShareTv.setEnabled(true);
                    }
                    showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));

                    mIsPause = false;

                    return;
                }
                shareScreen(bitmap);
            }
        });
    }

    private void shareScreen(Bitmap bitmap) {
        // The map snapshot is shown in mShareMapImg, and the tips and bottom bar are made visible,
        // before the activity is captured.
        mShareMapImg.setImageBitmap(bitmap);

        mSoundImg.setVisibility(View.GONE);
        mShareMapImg.setVisibility(View.VISIBLE);
        mTipsLayout.setVisibility(View.VISIBLE);
        String mScreenPath = ((FileStorageManager) BridgeFactory.getBridge("com.calrifen.travel.LOCAL_FILE_STORAGE"))
                .getShareFootprintPath();

        mShareBottomTv.setVisibility(View.VISIBLE);

        LogUtils.show(TAG, "mShareLayout VISIBLE : " + (mShareBottomTv.getVisibility() == View.VISIBLE));

        mShareBottomTv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself at once, so the capture runs only on the
                        // first layout pass after the overlay is shown.
                        mShareBottomTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        LogUtils.show(TAG, "mShareLayout onGlobalLayout : " + (mShareBottomTv.getVisibility() == View.VISIBLE));

                        if (mShareBottomTv.getVisibility() == View.VISIBLE && getActivity() != null) {
                            // The capture is taken only after layout, so the overlay just made
                            // visible is included, and the main_bottom_height dimension is passed
                            // to activityShot.
                            Bitmap shareBitmap = GeneralUtils.activityShot(getActivity(),
                                    getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_height));

                            LogUtils.show(TAG, "shareScreen shareBitmap : " + shareBitmap);

                            if (shareBitmap != null) {
                                String path = GeneralUtils.savePicture(shareBitmap, mScreenPath, "share.jpg");
                                if (GeneralUtils.isNotNull(path)) {
                                    compressShareImage(path);
                                } else {
                                    showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                                }
                            } else {
                                showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                            }
                        }

                        // The overlay is undone whatever the capture's outcome: share is enabled,
                        // ShareFootprintEvent(true) is posted and the pause is cleared.
                        // Compression and sharing continue afterwards through the listener below.
                        if (mShareTv != null) {
                            mShareTv.setEnabled(true);
                        }

                        mSoundImg.setVisibility(View.VISIBLE);
                        mShareBottomTv.setVisibility(View.GONE);
                        mShareMapImg.setVisibility(View.GONE);
                        mTipsLayout.setVisibility(View.GONE);

                        EventBus.getDefault().post(new ShareFootprintEvent(true));

                        mIsPause = false;
                    }
                });
    }

    private void compressShareImage(String path) {

        // The compressed file is written to the same share directory as the saved share.jpg, with
        // 200 passed to ignoreBy.
        String mScreenPath = ((FileStorageManager) BridgeFactory.getBridge("com.calrifen.travel.LOCAL_FILE_STORAGE"))
                .getShareFootprintPath();

        Luban.with(getActivity())
                .load(path)//传入要压缩的图片
                .ignoreBy(200)
                .setTargetDir(mScreenPath)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String file) {
                        // The compressed file is passed to saveScan and then shared with an empty
                        // title and description.
                        ShareBean shareBean = new ShareBean();
                        shareBean.setDesc("");
                        shareBean.setTitle("");
                        GeneralUtils.saveScan(file);
                        ShareUtil.share(getActivity(), shareBean, file, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getResources needs an attached fragment, so the failure message is shown
                        // only while the fragment is added.
                        if (isAdded())
                            showMessage(getResources().getString(R.string.explore_create_travel_footprint_fail));
                    }
                }).launch();
    }

    /**
     * Interpolates drop distance and scale linearly. With a screen height of 2000 and fraction
     * 0.5, the move is 0 + 1000 × 0.5 = 500 and the scale is 1 + (0.3 − 1) × 0.5 = 0.65.
     */
    private class StageEvaluator implements TypeEvaluator<StageEvaluatorValue> {
        @Override
        public StageEvaluatorValue evaluate(float fraction, StageEvaluatorValue startValue, StageEvaluatorValue endValue) {
            float moveValue = startValue.moveValue + (endValue.moveValue - startValue.moveValue) * fraction;
            float scaleValue = startValue.scaleValue + (endValue.scaleValue - startValue.scaleValue) * fraction;
            return new StageEvaluatorValue(moveValue, scaleValue);
        }
    }

    /**
     * Drives the countdown view. Its onFinish either ends a running stage or switches a waiting
     * stage to running.
     */
    private class StageCountDownTimer extends CountDownTimer {
        StageCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            // Whole seconds left, so 59950 ms shows as 59.
            mStageCountdownView.setTime(l / 1000);
        }

        @Override
        public void onFinish() {

            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            mStageCountdownView.setTime(0);

            // A running stage has ended: both loops and both timers are dropped, fresh stage data
            // is requested and the music is paused.
            if (mIsStart) {
                mHandler.removeMessages(TYPE_STAGE);
                mHandler.removeMessages(TYPE_USER);

                mStartDownTimer = null;
                mOverDownTimer = null;

                mPresenter.getStageData();

                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            } else {
                // The start countdown has ended: the stage becomes running, the prepared over
                // timer starts, the labels recolour and the stage cycle begins at index 0.
                mIsStart = true;

                if (mOverDownTimer != null) {
                    mOverDownTimer.start();

                    if (mMediaPlayer != null && mIsPlay && mIsScreenOn && !mIsPause && !isHidden() && !mExploreHidden) {
                        mMediaPlayer.start();

                        StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
                    }
                }
                setStartColor();
                setStageStatus();
            }
        }
    }

    /**
     * Tracks whether the screen is on. Screen on resumes gated music, and screen off pauses any
     * playing music.
     */
    private class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mIsScreenOn = true;

                if (mMediaPlayer != null && mIsStart && mIsPlay && !mIsPause && !isHidden() && !mExploreHidden) {
                    mMediaPlayer.start();

                    StageWaterVoice.setEnableVoice(mSoundImg.isSelected());
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mIsScreenOn = false;

                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        }
    }

}
