/*
 * Shows a chat's posts on an AMap map as markers, with a horizontal pager of post cards and a
 * strip of user avatars. When the map finishes loading, it asks ChatMapPresenter for posts using
 * the chat id, type and paging values taken from the intent. The presenter answers through
 * showScrollPost, showScrollUser and showMarkers. Marker indices are kept parallel to card
 * positions: when the card pager comes to rest, the marker at the same index shows its info window
 * and the map pans to it. Showing a marker's info window scrolls the pager to the index stored in
 * that marker's snippet. A tap on the map hides the info window and both lists, and the MapView is
 * driven by the activity lifecycle.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatMapPostAdapter;
import com.calrifen.travel.adapter.ReelUserAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.ChatMapContract;
import com.calrifen.travel.presenter.ChatMapPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMapActivity extends BaseActivity implements ChatMapContract.View,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMapClickListener {
    /**
     * Needs every lifecycle call forwarded below, or the map will not render or release its
     * resources.
     */
    @BindView(R.id.mMapView)
    MapView mMapView;

    /**
     * Obtained once in initMap; all marker, camera and listener work goes through it.
     */
    private AMap mAMap;

    private ChatMapPresenter mPresenter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ChatMapPostAdapter mAdapter;

    /**
     * Marker whose info window is currently open; kept so it can be hidden when another opens or
     * when the map is tapped.
     */
    private Marker mInfoWindowMarker;

    /**
     * Markers in the order showMarkers added them; index i is used as the marker for card i in
     * mAdapter.
     */
    private List<Marker> mMarkerList = new ArrayList<>();

    private String mChatId, mChatType;
    /**
     * Paging values sent with every getScrollPost call; mPage starts from the intent's "page"
     * extra, default 0, and both are replaced by each showScrollPost.
     */
    private int mPage = 0;
    private int mMorePage = 1;

    private ReelUserAdapter mUserAdapter;
    @BindView(R.id.mUserRv)
    RecyclerView mUserRv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its own onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        mChatId = getIntent().getStringExtra("chatId");
        mChatType = getIntent().getStringExtra("chatType");
        mPage = getIntent().getIntExtra("page", 0);
        initMap();
        initView();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChatMapPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.flymeOSStatusBarFontColor(android.R.color.black).statusBarDarkFont(true, 0.1f).init();
    }

    /**
     * 初始化高德地图
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Zoom buttons, rotation and tilt are turned off, so the user can only pan and pinch-zoom.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        // onMapLoaded starts the first data request, so markers are never added before the map is
        // ready.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

    }

    private void initView() {
        // Both lists stay hidden until a marker's info window is built in getInfoWindow.
        mRecyclerView.setVisibility(View.GONE);
        mUserRv.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        mUserRv.setLayoutManager(manager);
        mUserAdapter = new ReelUserAdapter(this);
        mUserAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mUserRv.setAdapter(mUserAdapter);
        mUserRv.addItemDecoration(new DividerItem(this, RecyclerView.HORIZONTAL, R.drawable.shape_reel_user_transparent_divider));
        // Pushes the user strip below the status bar by that bar's height; the cast assumes the
        // strip's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUserRv.getLayoutParams();
        params.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        mUserRv.setLayoutParams(params);

        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        layoutManger.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManger);
        mAdapter = new ChatMapPostAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        // Snapping cards to the start edge makes the first visible position equal to the card the
        // user settled on.
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops, so the map is not panned on every intermediate
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.show(TAG, "start : " + !mRecyclerView.canScrollHorizontally(-1));
                    LogUtils.show(TAG, "end : " + !mRecyclerView.canScrollHorizontally(1));
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);
                        int currentItemPosition = 0;
                        // While more cards lie to the right, the first visible card is current. At
                        // the right end the last visible one is used instead, because the final
                        // card cannot reach the start edge. Example: 5 cards settled at the end
                        // with positions 3 and 4 visible gives 4. If neither test passes, 0 is
                        // kept.
                        if (mRecyclerView.canScrollHorizontally(1) && mAdapter.getData().size() > firstItemPosition && mAdapter.getData().get(firstItemPosition) != null) {
                            currentItemPosition = firstItemPosition;
                        } else if (mAdapter.getData().size() > lastItemPosition && mAdapter.getData().get(lastItemPosition) != null) {
                            currentItemPosition = lastItemPosition;
                        }
                        // Acts only when a marker exists at that index, so a shorter marker list
                        // leaves the map alone.
                        if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > currentItemPosition) {
                            if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                                mInfoWindowMarker.hideInfoWindow();
                            }
                            mInfoWindowMarker = mMarkerList.get(currentItemPosition);
                            mInfoWindowMarker.showInfoWindow();
                            // changeLatLng pans to the marker and keeps the current zoom.
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.mRefreshTv)
    public void onViewClicked() {
        // Refresh fetches the next batch using the paging values returned by the previous
        // response.
        mPresenter.getScrollPost(mChatId, mChatType, mPage, mMorePage);
    }

    @Override
    public void showScrollPost(List<ReelDetailBean> list, int morePage, int page) {
        mMorePage = morePage;
        mPage = page;
        // Replaces the cards completely instead of appending, so card indices always match the
        // newest marker set.
        mAdapter.setNewData(list);
    }

    @Override
    public void showScrollUser(List<UserBaseBean> userList) {
        mUserAdapter.setNewData(userList);
        // A new user list starts from its first avatar, not from the old scroll offset.
        mUserRv.scrollToPosition(0);
    }

    @Override
    public void showMarkers(List<MarkerOptions> options) {
        // clear removes every marker from the map, so each response fully replaces the previous
        // markers.
        mAMap.clear();
        mMarkerList.clear();
        if (GeneralUtils.isNotNull(options)) {
            // Every marker position is added to the bounds, and the camera fits them all with 200
            // px padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            mMarkerList.clear();
            for (MarkerOptions option : options) {
                Marker marker = mAMap.addMarker(option);
                mMarkerList.add(marker);
                builder.include(option.getPosition());
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        }
    }

    @Override
    public void onMapLoaded() {
        mPresenter.getScrollPost(mChatId, mChatType, mPage, mMorePage);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a title are ignored. Returning true consumes the click, so the map does
        // not run its default marker handling.
        if (GeneralUtils.isNotNull(marker.getOptions().getTitle())) {
            mInfoWindowMarker = marker;
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The title holds a ReelDetailBean as JSON; when toType returns null, no window is
        // produced for this marker.
        ReelDetailBean bean = GsonHelper.toType(marker.getOptions().getTitle(), ReelDetailBean.class);
        if (bean != null) {
            // mMapView is passed only to supply layout parameters; false keeps the view
            // unattached, as the map adds it itself.
            View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
            infoWindow.setBackgroundResource(R.color.transparent);
            ImageView imageView = infoWindow.findViewById(R.id.mMarkerImg);
            GlideApp.with(this).load(bean.getUser().getHeadImg()).apply(RequestOptions.circleCropTransform()).into(imageView);
            // Building an info window is what reveals both lists, since they were hidden at start
            // and after map taps.
            mRecyclerView.setVisibility(View.VISIBLE);
            mUserRv.setVisibility(View.VISIBLE);
            // The snippet is read as a card index. Scrolling happens only when the adapter has
            // more items than that index, e.g. snippet "3" with 5 cards scrolls to card 3.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > Integer.parseInt(marker.getSnippet())) {
                mRecyclerView.scrollToPosition(Integer.parseInt(marker.getSnippet()));
            }
            return infoWindow;
        } else {
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view is supplied; all info window content comes from getInfoWindow.
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the open info window and hides the lists until another marker
        // is shown.
        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
            mInfoWindowMarker.hideInfoWindow();
        }
        mRecyclerView.setVisibility(View.GONE);
        mUserRv.setVisibility(View.GONE);
    }
}
