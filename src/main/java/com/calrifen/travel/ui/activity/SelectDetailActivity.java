/*
 * Full-screen pager for browsing local media and changing the current selection. The media list
 * arrives as a sticky EventBus event when the activity registers, and the current selection
 * arrives through the intent. Tapping the check mark only posts a request. The page's checked
 * state, the selection list and the counters change later, when a MediaSelectEvent comes back.
 * Confirming hands the selection on, either as an event or by starting a publish or trim screen,
 * then posts CloseSelectEvent and finishes.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.gyf.barlibrary.BarHide;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SelectDetailAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.event.CloseSelectEvent;
import com.calrifen.travel.bean.event.MediaSelectEvent;
import com.calrifen.travel.bean.event.SelectChangeEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：查看选择大图页面
 */
public class SelectDetailActivity extends BaseActivity implements SelectDetailAdapter.OnVideoStateListener {

    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mCountTv)
    TextView mCountTv;
    @BindView(R.id.mTitleLayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.mBottomSelectLayout)
    RelativeLayout mBottomSelectLayout;
    @BindView(R.id.mCheckImg)
    ImageView mCheckImg;
    @BindView(R.id.mSelectCountTv)
    TextView mSelectCountTv;
    @BindView(R.id.mSelectSureTv)
    TextView mSelectSureTv;
    /**
     * Every media item the pager shows; it is filled from the sticky list event, and its indices
     * match the pager pages.
     */
    private ArrayList<LocalMedia> mImageList;
    /**
     * The currently chosen items, taken from the intent and then changed in place by
     * getMediaSelectEvent.
     */
    private ArrayList<LocalMedia> mSelectList;
    private Animation mCheckAnim;
    private int initPosition;
    /**
     * Index into mImageList of the visible page; the check tap and getMediaSelectEvent both read
     * the item at this index.
     */
    private int mSelectedPosition;
    /**
     * Last known orientation; onBackPressed uses it to decide between rotating back to portrait
     * and closing.
     */
    private int mScreenOrientation;
    private boolean mFromPublish;
    private boolean mChecked, isHead;
    private PubBean mPubBean;

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering delivers the last sticky List<LocalMedia> at once on the main thread, so
        // mImageList is set before initView builds the adapter from it; this order must be kept.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mCheckAnim = AnimationUtils.loadAnimation(this, R.anim.select_media_modal_in);
        getData();
        initView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMediaList(List<LocalMedia> mediaList) {
        LogUtils.show(TAG, "EventBus mediaList : " + mediaList.size());
        if (GeneralUtils.isNotNull(mediaList))
            mImageList = new ArrayList<>(mediaList);
        else
            mImageList = new ArrayList<>();
    }

    private void getData() {
        initPosition = getIntent().getIntExtra("position", 0);
        mSelectList = getIntent().getParcelableArrayListExtra("select");
        mFromPublish = getIntent().getBooleanExtra("publish", false);
        mChecked = getIntent().getBooleanExtra("checked", false);
        isHead = getIntent().getBooleanExtra("head", false);
        mPubBean = getIntent().getParcelableExtra("pub");
        // The pager starts on initPosition and onPageSelected updates this afterward, so the two
        // match until the first swipe.
        mSelectedPosition = initPosition;
        //初始竖屏
        mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    private void initView() {
        mViewPager.setScanScroll(true);
        SelectDetailAdapter adapter = new SelectDetailAdapter(this, mImageList);
        adapter.setOnVideoStateListener(this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(initPosition);
        // The counter is 1-based: position 0 of 5 items shows 1 and 5.
        mCountTv.setText(String.format(getResources().getString(R.string.media_detail_num), initPosition + 1, mImageList.size()));
        if (GeneralUtils.isNotNull(mSelectList)) {
            mSelectCountTv.setVisibility(View.VISIBLE);
        } else {
            mSelectCountTv.setVisibility(View.GONE);
        }
        mSelectCountTv.setText(String.valueOf(mSelectList.size()));
        mSelectSureTv.setText(getResources().getString(GeneralUtils.isNotNull(mSelectList) ? R.string.media_detail_completed
                : R.string.media_detail_please_select));
        mSelectSureTv.setTextColor(ContextCompat.getColor(this, GeneralUtils.isNotNull(mSelectList) ? R.color.green_normal : R.color.white));
        mCheckImg.setImageResource(mChecked ? R.drawable.select : R.drawable.un_select);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.show(TAG, "onPageSelected : " + position);
                // Kept so later check taps and MediaSelectEvents act on the page now shown.
                mSelectedPosition = position;
                mCountTv.setText(String.format(getResources().getString(R.string.publish_map_select_num), position + 1, mImageList.size()));
                // Stops any video left playing on the page just left.
                Jzvd.releaseAllVideos();
                LocalMedia media = mImageList.get(position);
                // The check icon reflects the checked flag of the new page's item, not the
                // intent's "checked" extra, which only sets the first icon.
                mCheckImg.setImageResource(media.isChecked() ? R.drawable.select : R.drawable.un_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases player resources so no video keeps playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recorded for onBackPressed. Portrait shows the system bars and both overlays; any other
        // orientation hides them for full-screen viewing.
        mScreenOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
            mTitleLayout.setVisibility(View.VISIBLE);
            mBottomSelectLayout.setVisibility(View.VISIBLE);
        } else {
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
            mTitleLayout.setVisibility(View.GONE);
            mBottomSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it consumed the back press, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        if (mScreenOrientation != Configuration.ORIENTATION_PORTRAIT) {
            // In landscape, back rotates to portrait instead of leaving; a second press then
            // closes the screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onVideoState(boolean start) {
        // Player callbacks can arrive after destruction; the guard keeps them from touching views
        // then.
        if (!isDestroyed()) {
            // Passes the inverse of start, so both overlays get false while a video plays and true
            // when it stops.
            toolBarAlpha(mTitleLayout, !start);
            toolBarAlpha(mBottomSelectLayout, !start);
        }
    }

    @Override
    public void onVideoNormal() {
        if (!isDestroyed()) {
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
            toolBarAlpha(mTitleLayout, true);
            toolBarAlpha(mBottomSelectLayout, true);
        }
    }

    @OnClick({R.id.mCheckImg, R.id.mSelectSureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCheckImg:
                // Only requests a change; the icon and selection update when a matching
                // MediaSelectEvent arrives.
                LocalMedia media = mImageList.get(mSelectedPosition);
                EventBus.getDefault().post(new SelectChangeEvent(media));
                break;
            case R.id.mSelectSureTv:
                if (GeneralUtils.isNotNull(mSelectList)) {
                    if (mFromPublish) {
                        EventBus.getDefault().post(new SelectMediaEvent(false, isHead, mSelectList));
                    } else {
                        Intent intent = new Intent();
                        LocalMedia localMedia = null;
                        // Keeps the last item with picture type 2, so with several such items only
                        // the final one decides the target screen.
                        for (LocalMedia selectMedia : mSelectList) {
                            if (selectMedia.getPictureType() == 2)
                                localMedia = selectMedia;
                        }
                        if (localMedia != null) {
                            // Duration is compared with USER_VIDEO_TIME times 1000: a value one
                            // above that product opens TrimmerActivity, and anything equal or
                            // lower opens PublishNormalActivity.
                            if (localMedia.getDuration() > Constants.USER_VIDEO_TIME * 1000)
                                intent.setClass(this, TrimmerActivity.class);
                            else
                                intent.setClass(this, PublishNormalActivity.class);
                        } else
                            intent.setClass(this, PublishNormalActivity.class);
                        LogUtils.show(TAG, "onActivityResult : " + mSelectList.size());
                        intent.putParcelableArrayListExtra("LocalMedia", mSelectList);
                        intent.putExtra("pub", mPubBean);
                        startActivity(intent);
                    }
                    // Sent on both paths so other selection screens can close with this one.
                    EventBus.getDefault().post(new CloseSelectEvent(true));
                    finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        boolean isChecked = event.isChecked();
        LocalMedia localMedia = mImageList.get(mSelectedPosition);
        // Acts only when the event's path matches the visible page's item; otherwise it just
        // refreshes the widgets from the current state.
        if (event.getPath().equals(localMedia.getPath())) {
            if (isChecked) {
                localMedia.setChecked(true);
                mSelectList.add(localMedia);
                // Numbers the item by its place in the list: adding to a list of 2 gives num 3.
                localMedia.setNum(mSelectList.size());
            } else {
                localMedia.setChecked(false);
                // The iterator allows removal during the walk and drops every entry with the same
                // path, so duplicates are removed too.
                for (Iterator<LocalMedia> it = mSelectList.iterator(); it.hasNext(); ) {
                    LocalMedia media = it.next();
                    if (media.getPath().equals(localMedia.getPath())) {
                        it.remove();
                    }
                }
            }
        }
        mCheckImg.setImageResource(localMedia.isChecked() ? R.drawable.select : R.drawable.un_select);
        if (localMedia.isChecked()) {
            // The animation plays only when the item ends up checked.
            if (mCheckAnim != null) {
                mCheckImg.startAnimation(mCheckAnim);
            }
        }
        // The counter, button text and button colour are refreshed the same way initView sets
        // them.
        mSelectCountTv.setVisibility(GeneralUtils.isNotNull(mSelectList) ? View.VISIBLE : View.GONE);
        mSelectCountTv.setText(String.valueOf(mSelectList.size()));
        mSelectSureTv.setText(getResources().getString(GeneralUtils.isNotNull(mSelectList) ? R.string.media_detail_completed
                : R.string.media_detail_please_select));
        mSelectSureTv.setTextColor(ContextCompat.getColor(this, GeneralUtils.isNotNull(mSelectList) ? R.color.green_normal : R.color.white));
    }
}
