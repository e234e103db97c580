/*
 * Hosts a map fragment in mMapContainer, passing it the title and user id from the launching
 * intent, and relays a list of map markers through EventBus. Registering in onCreate lets the
 * sticky subscriber getMediaList pick up a marker list that was already posted and store it in
 * mMarkerOptionList. That list is then posted again as a sticky event. The registration lasts
 * until onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.PostMapFragment;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.back.BackHandlerHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹图
 */
public class PostMapActivity extends BaseActivity {
    /**
     * Marker list last delivered to getMediaList: null until a sticky ArrayList event arrives, and
     * an empty list when the delivered list fails GeneralUtils.isNotNull.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register before anything else: because the subscriber is sticky, an ArrayList already
        // held by EventBus reaches getMediaList during this call, so mMarkerOptionList is filled
        // before the repost below.
        EventBus.getDefault().register(this);

        String title = getIntent().getStringExtra("title");
        // A userId that fails the isNotNull check becomes an empty string, so the fragment never
        // receives a null id.
        String userId = GeneralUtils.isNotNull(getIntent().getStringExtra("userId")) ? getIntent().getStringExtra("userId") : "";

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // 传递参数
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("userId", userId);

        PostMapFragment postMapFragment = new PostMapFragment();
        postMapFragment.setArguments(bundle);

        transaction.add(R.id.mMapContainer, postMapFragment);
        // Commits even after state has been saved, so no exception is thrown, at the cost of the
        // add being lost if the state is restored.
        transaction.commitAllowingStateLoss();

        // Reposts the stored list as the sticky ArrayList event so subscribers that register later
        // still receive it; this activity is registered, so its own getMediaList also runs again
        // with the same list.
        EventBus.getDefault().postSticky(mMarkerOptionList);
    }

    /**
     * 获取 地图标记 信息
     *
     * @param markerOptions ArrayList<MarkerOptions>
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMediaList(ArrayList<MarkerOptions> markerOptions) {
        LogUtils.show(TAG, "EventBus MarkerOptions : " + markerOptions.size());
        if (GeneralUtils.isNotNull(markerOptions))
            mMarkerOptionList = markerOptions;
        else
            mMarkerOptionList = new ArrayList<>();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no further marker events reach an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The helper gets the press first; default back handling runs only when the helper returns
        // false.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }
}
