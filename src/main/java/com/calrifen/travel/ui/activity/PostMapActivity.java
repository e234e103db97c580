/*
 * Hosts a map fragment in mMapContainer, passing it the title and user id from the launching
 * intent, and relays a list of map markers through EventBus. Registering in onCreate lets the
 * sticky subscriber getMediaList pick up a marker list that was already posted and store it in
 * mMarkerOptionList. That list is then posted again as a sticky event. The registration lasts
 * until onDestroy. The layout also keeps the views of the older, self-drawn map screen, which its
 * binding fills; their navigation panel hands the first marker to a map app.
 */
package com.calrifen.travel.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.PostMapFragment;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.back.BackHandlerHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹图
 */
public class PostMapActivity extends BaseActivity {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mMapBottomBar)
    RelativeLayout mMapBottomBar;
    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;
    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mAmapLineView)
    View mAmapLineView;
    @BindView(R.id.mAmapTv)
    TextView mAmapTv;
    @BindView(R.id.mBaiduMapLineView)
    View mBaiduMapLineView;
    @BindView(R.id.mBaiduMapTv)
    TextView mBaiduMapTv;
    @BindView(R.id.mGoogleMapLineView)
    View mGoogleMapLineView;
    @BindView(R.id.mGoogleMapTv)
    TextView mGoogleMapTv;
    @BindView(R.id.mNavigationCancelTv)
    TextView mNavigationCancelTv;
    @BindView(R.id.mNavigationLayout)
    RelativeLayout mNavigationLayout;
    @BindView(R.id.mNavigationImg)
    ImageView mNavigationImg;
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

        if (savedInstanceState == null) {
            transaction.add(R.id.mMapContainer, postMapFragment);
        }
        // Commits even after state has been saved, so no exception is thrown, at the cost of the
        // add being lost if the state is restored.
        transaction.commitAllowingStateLoss();

        // Reposts the stored list as the sticky ArrayList event so subscribers that register later
        // still receive it; this activity is registered, so its own getMediaList also runs again
        // with the same list.
        if (mMarkerOptionList != null)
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

    /**
     * 导航：箭头打开选择面板，取消或点面板外关闭，选中的地图应用以第一个标记为终点
     */
    @OnClick({R.id.mAmapTv, R.id.mBaiduMapTv, R.id.mGoogleMapTv, R.id.mNavigationCancelTv, R.id.mNavigationLayout, R.id.mNavigationImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mNavigationImg:
                mNavigationLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.mNavigationCancelTv:
            case R.id.mNavigationLayout:
                mNavigationLayout.setVisibility(View.GONE);
                return;
        }
        mNavigationLayout.setVisibility(View.GONE);
        if (!GeneralUtils.isNotNull(mMarkerOptionList)) {
            return;
        }
        LatLng end = mMarkerOptionList.get(0).getPosition();
        Intent intent;
        switch (view.getId()) {
            case R.id.mAmapTv: //高德地图
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName&sname=我的位置"
                        + "&dlat=" + end.latitude + "&dlon=" + end.longitude + "&dname=目的地&dev=0&t=0"));
                break;
            case R.id.mBaiduMapTv: //百度地图
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination="
                        + end.latitude + "," + end.longitude + "&mode=driving"));
                break;
            default: //谷歌地图
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + end.latitude + "," + end.longitude));
                intent.setPackage("com.google.android.apps.maps");
                break;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
        }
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
