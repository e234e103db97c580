/*
 * Shows the user's chosen media as clustered markers on an AMap map and lets them pick a subset to
 * publish. onCreate reads the intent extras and sets up the map and two horizontal lists: one for
 * browsing and one for the current selection. Once the map has loaded, onMapLoaded hands the media
 * list to the presenter, and the contract callbacks showMarkers and moveCamera draw the clusters
 * and frame the camera. Clicking a cluster fills the browsing list with that cluster's media.
 * Tapping an item's check box moves it into the selected list, up to mMaxCount, and the delete
 * button takes it out again. The confirm button passes the selection on to a trimming or
 * publishing screen.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PublishMapAdapter;
import com.calrifen.travel.adapter.PublishMapSelectAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishMapContract;
import com.calrifen.travel.presenter.PublishMapPresenter;
import com.calrifen.travel.ui.widget.map.ClusterClickListener;
import com.calrifen.travel.ui.widget.map.ClusterItem;
import com.calrifen.travel.ui.widget.map.ClusterOverlay;
import com.calrifen.travel.ui.widget.map.RegionItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.GpsCorrect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishMapActivity extends BaseActivity implements PublishMapContract.View,
        AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ClusterClickListener {

    @BindView(R.id.mMapView)
    MapView mMapView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;

    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;

    @BindView(R.id.mSelectedRv)
    RecyclerView mSelectedRv;

    @BindView(R.id.mSelectedTv)
    TextView mSelectedTv;

    @BindView(R.id.mSelectedLayout)
    RelativeLayout mSelectedLayout;

    private PublishMapPresenter mPresenter;
    private PublishMapAdapter mAdapter;
    private PublishMapSelectAdapter mSelectAdapter;
    private AMap mAMap;
    /**
     * mMaxCount stays 0 until onMapLoaded sets it from the first item's mime type. Until then, or
     * when the type matches no case, every new selection is refused, because a selected count of 0
     * is already >= 0.
     */
    private int mBusinessCount, mMaxCount;
    /**
     * Message shown when the selection limit is reached; it is chosen together with mMaxCount.
     */
    private String mMaxString;
    /**
     * Passed on to the next screen only when it is not empty.
     */
    private String mSubPostId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_map;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate with the saved state before initAMap calls getMap. The
        // pause, resume, save and destroy overrides below pass the other lifecycle calls to it in
        // the same way.
        mMapView.onCreate(savedInstanceState);
        // Defaults to 0. It is only carried forward, to PublishActivity on back and to the next
        // publishing screen.
        mBusinessCount = getIntent().getIntExtra("businessCount", 0);
        mSubPostId = getIntent().getStringExtra("subPostId");
        //初始化地图
        initAMap();
        //初始化控件
        initView();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PublishMapPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }


    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        // Reuses an existing map object, so calling this again does not fetch it twice.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomPosition(1);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-50);

            // Registering the load listener is what starts marker loading through onMapLoaded. The
            // info window adapter routes marker popups to getInfoWindow.
            mAMap.setOnMapLoadedListener(this);
            mAMap.setInfoWindowAdapter(this);
        }
    }

    private void initView() {
        // The selected strip stays hidden until at least one item is picked; onItemChildClick
        // updates it after every change.
        mSelectedLayout.setVisibility(View.GONE);
        if (ImmersionBar.hasNavigationBar(this)) {
            mMapBackImg.setVisibility(View.GONE);
        } else {
            mMapBackImg.setVisibility(View.VISIBLE);
        }
        //显示游记名称
        String folderName = getIntent().getStringExtra("folderName");
        if (GeneralUtils.isNotNull(folderName)) {
            mMapTitleTv.setText(folderName);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Both adapters report child clicks to the same onItemChildClick, which tells them apart
        // by view id. Only the browsing list also handles whole-item clicks.
        mAdapter = new PublishMapAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectedRv.setLayoutManager(linearLayoutManager);
        mSelectAdapter = new PublishMapSelectAdapter();
        mSelectAdapter.setOnItemChildClickListener(this);
        mSelectedRv.setAdapter(mSelectAdapter);
    }

    @Override
    protected void onDestroy() {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity finishes through super.onBackPressed, then reopens PublishActivity with
        // businessCount so the publish screen starts again.
        startActivity(new Intent(PublishMapActivity.this, PublishActivity.class)
                .putExtra("businessCount", mBusinessCount));

        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker title is the image source that Glide loads as a 50x50 circle. The snippet
        // holds the LocalMedia as JSON, and its position scrolls the browsing list to the matching
        // item. For example, position 3 scrolls when the list has 5 items and is skipped when it
        // has 2.
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker,
                mMapView, false);
        infoWindow.setBackgroundResource(R.color.transparent);
        ImageView markerImg = infoWindow.findViewById(R.id.mMarkerImg);
        GlideApp.with(this)
                .load(marker.getOptions().getTitle())
                .override(50, 50)
                .apply(RequestOptions.circleCropTransform())
                .into(markerImg);
        LocalMedia localMedia = GsonHelper.toType(marker.getOptions().getSnippet(),
                LocalMedia.class);
        if (localMedia != null && mRecyclerView.getAdapter().getItemCount() > localMedia.getPosition()) {
            mRecyclerView.scrollToPosition(localMedia.getPosition());
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole popup view.
        return null;
    }

    @Override
    public void onMapLoaded() {
        //获取传递进来的路径，并校验不为空
        ArrayList<LocalMedia> imgList = getIntent().getParcelableArrayListExtra("selectList");
        // A missing extra is replaced by an empty list, so the presenter never receives null.
        if (!GeneralUtils.isNotNull(imgList)) {
            imgList = new ArrayList<>();
        }
        mPresenter.getMarkers(imgList);
        // The limit for the whole list comes from the first item's mime type only. Type 1 allows
        // 16, type 2 allows 1 and uses the video message, type 4 allows 9, and any other type
        // leaves the limit at 0.
        if (GeneralUtils.isNotNull(imgList)) {
            //根据媒体类型设置最大可选数量
            switch (imgList.get(0).getMimeType()) {
                case 1:
                    mMaxCount = 16;
                    mMaxString = getResources().getString(R.string.picture_message_max_num,
                            String.valueOf(mMaxCount));
                    break;
                case 2:
                    mMaxCount = 1;
                    mMaxString = getResources().getString(R.string.picture_message_video_max_num,
                            String.valueOf(mMaxCount));
                    break;
                case 4:
                    mMaxCount = 9;
                    mMaxString = getResources().getString(R.string.picture_message_max_num,
                            String.valueOf(mMaxCount));
                    break;
            }
        }
    }

    @Override
    public void showMarkers(List<ClusterItem> clusterItems) {
        // Each call builds a new overlay on mAMap. The overlay is kept only in this local
        // variable, and this activity receives its cluster clicks.
        ClusterOverlay mClusterOverlay = new ClusterOverlay(mAMap, clusterItems,
                getResources().getDimensionPixelSize(R.dimen.publish_map_marker_size),
                getApplicationContext());
        mClusterOverlay.setOnClusterClickListener(this);
    }

    @Override
    public void moveCamera(LatLngBounds.Builder builder) {
        // Fits the camera to all given points with 150 px of padding.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        moveSelectCamera(mAdapter.getItem(position));
    }

    private void moveSelectCamera(LocalMedia localMedia) {
        // A latitude or longitude of exactly 0 counts as "no location", and the camera stays where
        // it is.
        if (localMedia != null && localMedia.getLatitude() != 0 && localMedia.getLongitude() != 0) {
            // The stored coordinates are converted from WGS-84 to GCJ-02 before moving the camera,
            // because that is the system AMap uses.
            LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(localMedia.getLatitude(),
                    localMedia.getLongitude()));
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        // Zooms to fit every item in the clicked cluster with 100 px of padding. The browsing list
        // is then replaced with the cluster's media, and items that have no LocalMedia are
        // dropped.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        List<LocalMedia> list = new ArrayList<>();
        for (ClusterItem clusterItem : clusterItems) {
            if (((RegionItem) clusterItem).getPickedMedia() != null) {
                list.add(((RegionItem) clusterItem).getPickedMedia());
            }
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(list);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.mCheckTv://添加其中一张
                LocalMedia localMedia = mAdapter.getItem(position);
                // getViewByPosition returns null for rows that are not laid out; in that case the
                // tap does nothing.
                TextView checkTv = (TextView) mAdapter.getViewByPosition(mRecyclerView,
                        position, R.id.mCheckTv);
                ImageView postImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView,
                        position, R.id.mPostImg);
                if (localMedia != null && checkTv != null && postImg != null) {
                    //如果选择的数量超过规定，不可点击
                    if (!checkTv.isSelected() && mSelectAdapter.getItemCount() >= mMaxCount) {
                        showMessage(mMaxString);
                    } else {
                        checkTv.setSelected(!checkTv.isSelected());
                        // The checked state is stored on the LocalMedia itself; the delete branch
                        // later clears it there.
                        localMedia.setChecked(checkTv.isSelected());
                        if (!checkTv.isSelected()) {
                            //移除
                            mAdapter.disZoom(postImg);
                            postImg.setColorFilter(ContextCompat.getColor(this,
                                    R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
                            // Finds the selected entry by file path and removes only the first
                            // match.
                            for (int i = 0; i < mSelectAdapter.getItemCount(); i++) {
                                LocalMedia media = mSelectAdapter.getItem(i);
                                if (media != null && media.getPath().equals(localMedia.getPath())) {
                                    mSelectAdapter.remove(i);
                                    break;
                                }
                            }
                        } else {
                            //添加
                            mAdapter.zoom(postImg);
                            postImg.setColorFilter(ContextCompat.getColor(this,
                                    R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
                            mSelectAdapter.addData(localMedia);
                            // Scrolls to the item just added, which is now last in the list.
                            mSelectedRv.smoothScrollToPosition(mSelectAdapter.getItemCount() - 1);
                            //选择的时候，需要移动到指定的位置
                            moveSelectCamera(localMedia);
                        }
                    }
                }
                break;
            // Here position refers to the selected list, not the browsing list.
            case R.id.mDeleteTv://删除其中一张
                LocalMedia removedMedia = mSelectAdapter.getItem(position);
                if (removedMedia != null) {
                    mSelectAdapter.remove(position);
                    mSelectedLayout.setVisibility(mSelectAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    // Clears the checked flag on the browsing item with the same path. It notifies
                    // with a payload so only that row is refreshed.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        LocalMedia media = mAdapter.getItem(i);
                        if (media != null && media.getPath().equals(removedMedia.getPath())) {
                            media.setChecked(false);
                            mAdapter.notifyItemChanged(i, media);
                            break;
                        }
                    }
                }
                break;
        }
        // Runs after either branch. Hides the strip when nothing is selected and updates the
        // "count of max" label, for example 3 of 9.
        mSelectedLayout.setVisibility(mSelectAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mSelectedTv.setText(String.format(getResources().getString(R.string.publish_map_select_num),
                mSelectAdapter.getItemCount(), mMaxCount));
    }

    @OnClick({R.id.mSelectedBtnLayout})
    public void onViewClicked() {
        Intent intent;
        LocalMedia video = null;
        // The last mime type 2 item in the selection is treated as the video.
        for (LocalMedia localMedia : mSelectAdapter.getData()) {
            if (localMedia.getMimeType() == 2) {
                video = localMedia;
            }
        }
        if (video != null) {
            // A video longer than USER_VIDEO_TIME * 1000 (in the same units as getDuration) goes
            // to TrimmerActivity; everything else goes straight to PublishNormalActivity.
            if (video.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                intent = new Intent(this, TrimmerActivity.class);
            } else {
                intent = new Intent(this, PublishNormalActivity.class);
            }
        } else {
            intent = new Intent(this, PublishNormalActivity.class);
        }
        intent.putExtra("LocalMedia", (Serializable) mSelectAdapter.getData());
        intent.putExtra("businessCount", mBusinessCount);
        if (GeneralUtils.isNotNull(mSubPostId)) {
            intent.putExtra("subPostId", mSubPostId);
        }
        startActivity(intent);
        // Finishes so that going back from the next screen does not return here.
        finish();
    }
}
