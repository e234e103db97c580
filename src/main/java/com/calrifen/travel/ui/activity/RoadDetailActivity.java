/*
 * Shows a PickDetailBean passed in the intent as a vertical list of its lines, with a title, an
 * optional auto-scrolling advert header and a button that plays the bean's audio through
 * RecordService. Scrolling the list toggles the bottom bar through toolBarHide, and the flag
 * isToolHide tracks its state. The activity listens on EventBus for AudioEvents so the play button
 * resets when playback stops. Playback is stopped whenever the screen pauses.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.RoadDetailAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.PickDetailBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadDetailActivity extends BaseActivity {
    @BindView(R.id.mBackImg)
    ImageView mBackImg;

    @BindView(R.id.mTitleTv)
    TextView mTitleTv;

    @BindView(R.id.mRadioTv)
    TextView mRadioTv;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;

    private PickDetailBean mPickDetailBean;
    /**
     * Always set from toolBarHide's return value, never changed by hand.
     */
    private boolean isToolHide = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_road_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so getAudioPath receives events only
        // during the activity's lifetime.
        EventBus.getDefault().register(this);
        // The "detail" extra is required, because initView uses it without a null check.
        mPickDetailBean = getIntent().getParcelableExtra("detail");
        initView();
    }

    private void initView() {
        mTitleTv.setText(mPickDetailBean.getPick_name());
        // The play button appears only when the bean has an audio path.
        if (GeneralUtils.isNotNull(mPickDetailBean.getAudio())) {
            mRadioTv.setVisibility(View.VISIBLE);
        } else {
            mRadioTv.setVisibility(View.GONE);
        }
        if (ImmersionBar.hasNavigationBar(this)) {
            mBackImg.setVisibility(View.GONE);
        } else {
            mBackImg.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.road_detail_item_spacing), R.color.gray_light_bg));
        RoadDetailAdapter adapter = new RoadDetailAdapter(getScreenWidth(), mPickDetailBean.getLines());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy calls toolBarHide only while the flag is false. Any other dy,
                // including 0, calls it only while the flag is true. Each direction change
                // therefore makes one call instead of one per scroll event.
                if (dy > 0) {
                    if (isToolHide == false) {
                        isToolHide = toolBarHide(mBottomLayout, mBottomLayout.getHeight(), isToolHide, false);
                    }
                } else {
                    if (isToolHide == true) {
                        isToolHide = toolBarHide(mBottomLayout, mBottomLayout.getHeight(), isToolHide, false);
                    }
                }
            }
        });
        if (GeneralUtils.isNotNull(mPickDetailBean.getAdverts())) {
            View headView = LayoutInflater.from(this).inflate(R.layout.layout_advert, mRecyclerView, false);
            AutoScrollViewPager viewPager = headView.findViewById(R.id.mAdvertViewPager);
            CircleIndicator mIndicator = headView.findViewById(R.id.mAdvertIndicator);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.width = getScreenWidth();
            // The pager fills the screen width and is one third as tall; for example, 1080 px wide
            // gives 360 px tall.
            layoutParams.height = getScreenWidth() * 2 / 6;
            viewPager.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.height = getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
            mIndicator.setLayoutParams(indicatorParams);
            AdvertAdapter advertAdapter = new AdvertAdapter(this, mPickDetailBean.getAdverts(), false);
            viewPager.setAdapter(advertAdapter);
            mIndicator.setViewPager(viewPager, advertAdapter, mPickDetailBean.getAdverts().size());
            viewPager.startAutoScroll();
            if (mPickDetailBean.getAdverts().size() > 2) {
                viewPager.setCurrentItem(1);
            }
            // Added as a list header so the adverts scroll together with the lines.
            adapter.addHeaderView(headView);
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mRecyclerView).init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Applies the same bar setup again when the activity comes back from being stopped.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mRecyclerView).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always stops the audio service, whether or not the button was on.
        stopService(new Intent(this, RecordService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //临时隐藏底部条，显示后在隐藏，不做动画,第一个条件是为了防止第一次进入时，底部条显示
            isToolHide = toolBarHide(mBottomLayout, mBottomLayout.getHeight(), true, false);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick({R.id.mRadioTv})
    public void onViewClicked() {
        Intent intent = new Intent(this, RecordService.class);
        // The toggled state decides the action. Turning it on stops any running service before
        // starting a fresh one with start_type 2 and the audio path. Turning it off only stops the
        // service.
        mRadioTv.setSelected(!mRadioTv.isSelected());
        if (mRadioTv.isSelected()) {
            stopService(intent);
            startService(intent.putExtra("start_type", RecordService.PLAY_RECORD)
                    .putExtra("audio_path", mPickDetailBean.getAudio()));
        } else {
            stopService(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent eventBean) {
        // Only stop events matter. mRadioTv is checked for null in case the view bindings have
        // already been cleared.
        if (eventBean.getEventType() == eventBean.getTypeStop()) {
            LogUtils.show(TAG, "stop play audio");
            if (mRadioTv != null) {
                mRadioTv.setSelected(false);
            }
        }
    }

}
