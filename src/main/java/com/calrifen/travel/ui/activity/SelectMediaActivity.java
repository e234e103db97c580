/*
 * Runs a media picker where the user chooses photos, videos or panoramas, either from two
 * fragment-backed list tabs or from a clustered map of geotagged media, and then hands the chosen
 * set to a publish screen or back to the caller. Launch extras read in getDate set the limits and
 * the values forwarded onward. The presenter loads draft info and geotagged media and calls back
 * through the view methods, which feed the ClusterOverlay. The selection lives in mSelectMap,
 * keyed by path; checkMedia is the only place that adds entries and numbers them, and it
 * broadcasts MediaSelectEvent so fragments, the map strip and markers stay in step. Storage
 * permission must be granted before setMediaType loads anything, and the cluster overlay exists
 * only after the map reports it has loaded.
 */
package com.calrifen.travel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SelectMediaMapAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.LocalMediaFolder;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.event.ClearSelectEvent;
import com.calrifen.travel.bean.event.CloseSelectEvent;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.event.MediaAlbumEvent;
import com.calrifen.travel.bean.event.MediaSelectEvent;
import com.calrifen.travel.bean.event.SelectChangeEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.TravelPhotoEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.SelectMediaContract;
import com.calrifen.travel.model.LocalMediaModel;
import com.calrifen.travel.presenter.SelectMediaPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.fragment.MediaFolderFragment;
import com.calrifen.travel.ui.fragment.MediaReelFragment;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.map.ClusterAddFinishListener;
import com.calrifen.travel.ui.widget.map.ClusterClickListener;
import com.calrifen.travel.ui.widget.map.ClusterItem;
import com.calrifen.travel.ui.widget.map.ClusterOverlay;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.back.BackHandlerHelper;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the click target for the horizontal map strip, and the map-load
 * and cluster callback target. Several entry points therefore change the same selection state, and
 * all of them run on the main thread.
 */
public class SelectMediaActivity extends BaseActivity implements SelectMediaContract.View, BaseQuickAdapter.OnItemClickListener, AMap.OnMapLoadedListener, ClusterClickListener, ClusterAddFinishListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Most views come in pairs: one set for the list tabs and an mMap-prefixed twin inside
     * mMapLayout. Methods such as selectMediaType and initView always update both twins together,
     * so the two menus never disagree.
     */
    @BindView(R.id.mDraftImg)
    ImageView mDraftImg;
    @BindView(R.id.mCameraImg)
    ImageView mCameraImg;
    @BindView(R.id.mMenuLayout)
    RelativeLayout mMenuLayout;
    @BindView(R.id.mShowLayout)
    LinearLayout mShowLayout;
    @BindView(R.id.mPhotoImg)
    ImageView mPhotoImg;
    @BindView(R.id.mVideoImg)
    ImageView mVideoImg;
    @BindView(R.id.mPanoramaImg)
    ImageView mPanoramaImg;
    @BindView(R.id.mProImg)
    ImageView mProImg;
    @BindView(R.id.mArrowBar)
    ProgressBar mArrowBar;
    @BindView(R.id.mMediaFrameLayout)
    FrameLayout mMediaFrameLayout;
    @BindView(R.id.mAlbumNameTv)
    TextView mAlbumNameTv;
    @BindView(R.id.mCloseImg)
    ImageView mCloseImg;
    @BindView(R.id.mSelectImg)
    ImageView mSelectImg;
    @BindView(R.id.mAlbumTabTv)
    TextView mAlbumTabTv;
    @BindView(R.id.mAlbumTitleLayout)
    RelativeLayout mAlbumTitleLayout;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mMapRv)
    RecyclerView mMapRv;
    @BindView(R.id.mMapDraftImg)
    ImageView mMapDraftImg;
    @BindView(R.id.mMapCameraImg)
    ImageView mMapCameraImg;
    @BindView(R.id.mMapMenuLayout)
    RelativeLayout mMapMenuLayout;
    @BindView(R.id.mMapPhotoImg)
    ImageView mMapPhotoImg;
    @BindView(R.id.mMapVideoImg)
    ImageView mMapVideoImg;
    @BindView(R.id.mMapPanoramaImg)
    ImageView mMapPanoramaImg;
    @BindView(R.id.mMapProImg)
    ImageView mMapProImg;
    @BindView(R.id.mSelectLayout)
    LinearLayout mSelectLayout;
    @BindView(R.id.mMapSelectLayout)
    LinearLayout mMapSelectLayout;
    @BindView(R.id.mSelectBaseLayout)
    RelativeLayout mSelectBaseLayout;
    @BindView(R.id.mAllTabTv)
    TextView mAllTabTv;
    @BindView(R.id.mMapTabTv)
    TextView mMapTabTv;
    @BindView(R.id.mMapLayout)
    RelativeLayout mMapLayout;

    /**
     * Assigned in bindPresenter. onCreate uses it right after super.onCreate, so it must already
     * be set by then.
     */
    private SelectMediaPresenter mPresenter;
    private FragmentManager mFragmentManager;
    /**
     * Keyed by the slot 0 to 5 that setMediaType derives from type and tab. A fragment is created
     * once per slot and is afterwards only hidden or shown, never replaced.
     */
    private SparseArray<Fragment> mFragmentMap;
    private ArrayList<LocalMediaFolder> mLocalMediaFolderList;
    /**
     * One of 1, 2 or 4, set through selectMediaType by the photo, video and panorama buttons. The
     * launch default is 1.
     */
    private int mSelectType;
    /**
     * When true, confirming posts a SelectMediaEvent instead of opening a publish screen, and the
     * camera, pro and draft buttons stay hidden.
     */
    private boolean mFromPublish;
    /**
     * Forwarded in every PubBean and fragment bundle. For normal users it also switches checkMedia
     * to the higher limits and stops photo or video switches from clearing the selection.
     */
    private boolean mMap;
    /**
     * When set, mMaxCount caps the selection before any user-type limit is checked.
     */
    private boolean isHotel;
    private boolean isHead;
    /**
     * Launch default is 9. It is enforced only when isHotel is true.
     */
    private int mMaxCount;
    private String mSubPostId;
    private int mBusinessCount;
    /**
     * getDate overwrites this list with the extra, which may be null, so every use checks
     * isNotNull first.
     */
    private ArrayList<PreTagBean> mMapSubTagList = new ArrayList<>();
    /**
     * mLat and mLng stay as strings. Only when both are present is isNoMapPhoto armed for the
     * empty-map dialog.
     */
    private String mLat;
    private String mLng;

    private int isBusShow;
    private String mChatId;
    private String mChatType;
    /**
     * Flipped at animation start rather than end. Together with isAnimRunning it keeps repeated
     * taps or drags from starting a second slide.
     */
    private boolean isMenuShow = true;
    private boolean mSingleType;
    private boolean mSingleSelect;
    private SelectMediaMapAdapter mMapAdapter;
    private AMap mAMap;
    private ClusterOverlay mClusterOverlay;
    /**
     * Pixel distance that mShowLayout slides left when the menu hides.
     */
    private int mMoveSize;
    /**
     * X position of the touch that last toggled the menu. It changes only on a toggle, so drags
     * are measured against that point.
     */
    private double mLastX;
    /**
     * Cleared after the first empty-map check, so the leave-or-stay dialog appears at most once
     * per launch.
     */
    private boolean isNoMapPhoto;
    /**
     * True while the selection holds an item of pictureType 2. checkMedia uses it to allow one
     * extra slot in the photo cap and to refuse a second item of that type.
     */
    private boolean mHaveVideo = false;

    private final int TAB_ALL = 0;
    private final int TAB_ALBUM = 1;
    private final int TAB_MAP = 2;
    private int mSelectTag;
    /**
     * Result of the last storage request. onRestart asks again while this is false, which covers
     * returning from the system settings screen.
     */
    private boolean mPermission;
    private final int ANIM_DURATION = 300;
    private boolean isAnimRunning;

    public SelectMediaActivity() {
    }

    /**
     * Order matters here. EventBus registers before anything can post, and mMapView.onCreate runs
     * before initAMap calls getMap. getDate runs before initView because initView reads
     * mSingleSelect, mFromPublish and the preselected map.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // MapView needs each lifecycle call forwarded, including this one with the saved state.
        mMapView.onCreate(savedInstanceState);
        mPresenter.updateUserLevel();
        mFragmentManager = getSupportFragmentManager();
        mFragmentMap = new SparseArray<>();//使用SparseArray替代HashMap
        getDate();
        initView();
        initSize();
        initAMap();
        // onMapLoaded calls checkPermission again, so with storage already granted setMediaType
        // can run twice during startup.
        checkPermission();
        mPresenter.getDraftData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width and height change on rotation, so the frame and select-layout sizes are
        // recomputed.
        initSize();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_media;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SelectMediaPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    public void onBackPressed() {
        // When the helper reports the press as handled, the activity stays open. Otherwise it
        // closes with the slide-out-bottom transition.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        // The overlay draws on the map, so it is torn down before the MapView itself.
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        mMapView.onDestroy();
        // Releases the loaders with ids 10 to 13 so they do not outlive this activity.
        LoaderManager.getInstance(this).destroyLoader(LocalMediaModel.ID_LOAD_IMAGE);
        LoaderManager.getInstance(this).destroyLoader(LocalMediaModel.ID_LOAD_VIDEO);
        LoaderManager.getInstance(this).destroyLoader(LocalMediaModel.ID_LOAD_IMAGE_FOLDER);
        LoaderManager.getInstance(this).destroyLoader(LocalMediaModel.ID_LOAD_VIDEO_FOLDER);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    protected void onRestart() {
        super.onRestart();
        // Only re-asks when the last result was a denial. After a grant, returning here does not
        // reload.
        if (!mPermission) {
            checkPermission();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The map tab takes no menu gestures and does not forward touches to fragment listeners.
        if (mSelectTag != TAB_MAP) {
            for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
                listener.onTouchEvent(ev);
            }

            // Inside the menu strip, a touch left of mLastX hides the menu and a touch right of it
            // shows it. For example, with the menu hidden and mLastX at 40, a touch at 60 shows it
            // and stores 60; a later touch at 50 hides it.
            if (ev.getX() < mMenuLayout.getWidth()) {
                if (isMenuShow && ev.getX() < mLastX) {
                    hideSelectMenu();
                    mLastX = ev.getX();
                } else if (!isMenuShow && ev.getX() > mLastX) {
                    showSelectMenu();
                    mLastX = ev.getX();
                }
            }
        }
        // Always passes the event on, so child views still receive every touch after the checks
        // above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the launch extras with their defaults: single selection off, 9 for maxCount, type 1,
     * and 0 for the counts.
     */
    private void getDate() {
        mSingleSelect = getIntent().getBooleanExtra("single", false);
        mSingleType = getIntent().getBooleanExtra("singleType", false);
        mFromPublish = getIntent().getBooleanExtra("publish", false);
        mMap = getIntent().getBooleanExtra("map", false);
        isHotel = getIntent().getBooleanExtra("hotel", false);
        isHead = getIntent().getBooleanExtra("head", false);
        mMaxCount = getIntent().getIntExtra("maxCount", 9);
        mSelectType = getIntent().getIntExtra("selectType", 1);
        mSubPostId = getIntent().getStringExtra("subPostId");
        mBusinessCount = getIntent().getIntExtra("businessCount", 0);
        isBusShow = getIntent().getIntExtra("isBusShow", 0);
        mLat = getIntent().getStringExtra("lat");
        mLng = getIntent().getStringExtra("lng");

        mChatId = getIntent().getStringExtra("chatId");
        mChatType = getIntent().getStringExtra("chatType");
        mMapSubTagList = getIntent().getParcelableArrayListExtra("subTag");
        ArrayList<LocalMedia> arrayList = getIntent().getParcelableArrayListExtra("LocalMedia");
        if (GeneralUtils.isNotNull(arrayList)) {
            // Preselected items are keyed by path, so two items with the same path collapse into
            // the later one.
            for (LocalMedia media : arrayList) {
                mSelectMap.put(media.getPath(), media);
                if (media.getPictureType() == 2) {
                    mHaveVideo = true;
                }
            }
        }

        // Both coordinates must be non-empty to choose the map tag; otherwise the all-media tag is
        // used.
        if (GeneralUtils.isNull(mLng) || GeneralUtils.isNull(mLat)) {
            mSelectTag = TAB_ALL;
        } else {
            mSelectTag = TAB_MAP;
            isNoMapPhoto = true;
        }
    }

    /**
     * Visibility follows launch mode. Pro is hidden when coming from publish or for normal users,
     * and camera is hidden from publish. Panorama is hidden whenever a selection was passed in.
     * The side menu is hidden in single-select mode.
     */
    private void initView() {
        mProImg.setSelected(true);
        mMapProImg.setSelected(true);

        mProImg.setVisibility(mFromPublish || VSApplication.isNormalUser() ? View.GONE : View.VISIBLE);
        mMapProImg.setVisibility(mFromPublish || VSApplication.isNormalUser() ? View.GONE : View.VISIBLE);
        mCameraImg.setVisibility(mFromPublish ? View.GONE : View.VISIBLE);
        mMapCameraImg.setVisibility(mFromPublish ? View.GONE : View.VISIBLE);
        // getSelectMediaList already contains the preselected items from getDate, so launching
        // with any selection removes the panorama choice.
        mPanoramaImg.setVisibility(GeneralUtils.isNotNull(getSelectMediaList()) ? View.GONE : View.VISIBLE);
        mMapPanoramaImg.setVisibility(GeneralUtils.isNotNull(getSelectMediaList()) ? View.GONE : View.VISIBLE);
        mMenuLayout.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);
        mMapMenuLayout.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);

        int height = ImmersionBar.getStatusBarHeight(this) + this.getResources().getDimensionPixelSize(R.dimen.base_title_height);
        int mHeight = DisplayUtil.getScreenHeight(this) - height;
        LogUtils.show(TAG, "mHeight : " + mHeight);

        LinearLayoutManager mMapManager = new LinearLayoutManager(this);
        mMapManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMapRv.setLayoutManager(mMapManager);
        // The strip stays hidden until a cluster click fills it.
        mMapRv.setVisibility(View.GONE);

        mMapAdapter = new SelectMediaMapAdapter(this, mSingleType);
        mMapRv.setAdapter(mMapAdapter);
        mMapAdapter.setOnItemClickListener(this);
        mMapAdapter.setOnItemChildClickListener(this);

        mMoveSize = getResources().getDimensionPixelSize(R.dimen.media_select_arrow_margin_start);
        LinearLayout.LayoutParams albumParams1 = (LinearLayout.LayoutParams) mMenuLayout.getLayoutParams();
        // Pushes the side menus up by the status bar plus title height, so their content sits
        // clear of the title area.
        albumParams1.setMargins(0, 0, 0, height);
        mMenuLayout.setLayoutParams(albumParams1);
        RelativeLayout.LayoutParams albumParams2 = (RelativeLayout.LayoutParams) mMapMenuLayout.getLayoutParams();
        albumParams2.setMargins(0, 0, 0, height);
        mMapMenuLayout.setLayoutParams(albumParams2);

        // Syncs the three button pairs to the incoming type before the tab styling is applied.
        selectMediaType(mSelectType);
        showPhoto(TAB_ALL);
    }

    private void initSize() {
        LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) mMediaFrameLayout.getLayoutParams();
        // In single-select mode the side menu is gone, so the frame takes the full screen width.
        // Otherwise the menu margin is subtracted.
        frameParams.width = DisplayUtil.getScreenWidth(this) - (mSingleSelect ? 0 : this.getResources().getDimensionPixelSize(R.dimen.media_select_media_margin));
        mMediaFrameLayout.setLayoutParams(frameParams);

        RelativeLayout.LayoutParams selectParams1 = (RelativeLayout.LayoutParams) mSelectLayout.getLayoutParams();
        // The select column is always half the screen height, and the map twin is also centred
        // vertically.
        selectParams1.height = DisplayUtil.getScreenHeight(this) / 2;
        mSelectLayout.setLayoutParams(selectParams1);

        RelativeLayout.LayoutParams selectParams2 = (RelativeLayout.LayoutParams) mMapSelectLayout.getLayoutParams();
        selectParams2.height = DisplayUtil.getScreenHeight(this) / 2;
        selectParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        mMapSelectLayout.setLayoutParams(selectParams2);
    }

    private void initAMap() {
        // getMap is fetched once and cached. If it returns null, none of the settings or the load
        // listener are applied.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(true);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-50);// 隐藏logo
            // Starts at zoom level 5. getLocationMessage later recentres at the same zoom.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(5));
            // onMapLoaded builds the cluster overlay, so no markers can be added before this
            // callback fires.
            mAMap.setOnMapLoadedListener(this);

            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    /**
     * Asynchronous. On a grant, setMediaType reloads content for the current tab and type. On a
     * denial, the settings prompt opens, and cancelling it closes the activity. Tab switches, type
     * switches, map load and restart all come through here.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mPermission = true;
                        setMediaType();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        mPermission = false;
                        PermissionSetting setting = new PermissionSetting(SelectMediaActivity.this);
                        setting.setOnCancelListener(new PermissionSetting.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                            }
                        });
                        setting.showSetting(permissions);
                    }
                })
                .start();
    }

    @Override
    public void showEmptyView(int pictureType) {
        // Reuses the folder list when it exists and creates it otherwise, so mLocalMediaFolderList
        // is non-null after any empty result.
        if (GeneralUtils.isNotNull(mLocalMediaFolderList)) {
            mLocalMediaFolderList.clear();
        } else {
            mLocalMediaFolderList = new ArrayList<>();
        }
        clearMarkers();
    }

    @Override
    public void showMarkers(int page, boolean isMorePage, List<ClusterItem> items) {
        // Items are appended to whatever the overlay already holds; clearMarkers is what starts a
        // fresh set.
        mClusterOverlay.addClusterItemList(items);
        // While more pages remain, the presenter is called again for the next page, with the
        // current type and the live selection map.
        if (isMorePage) {
            mPresenter.loadGPSMedia(this, page, mSelectType, mSelectMap);
        }
    }

    /**
     * Removes every marker currently on screen, then swaps in a fresh, empty overlay with the same
     * listeners. Before onMapLoaded there is no overlay, so only the marker removal happens.
     */
    @Override
    public void clearMarkers() {
        if (GeneralUtils.isNotNull(mMapView.getMap().getMapScreenMarkers())) {
            for (Marker marker : mMapView.getMap().getMapScreenMarkers()) { //清空之前图标
                marker.remove();
            }
        }
        if (mClusterOverlay != null) {
            // 解绑mClusterOverlay
            mClusterOverlay.onDestroy();

            mClusterOverlay = new ClusterOverlay(mAMap, new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.media_select_map_marker_size), this);
            mClusterOverlay.setOnClusterClickListener(this);
            mClusterOverlay.setOnClusterAddFinishListener(this);
        }
    }

    @Override
    public void showDraft(boolean haveDraft, int isVipUser) {
        // Draft buttons show only outside publish mode and when isVipUser is not 0.
        mDraftImg.setVisibility(mFromPublish || isVipUser == 0 ? View.GONE : View.VISIBLE);
        mMapDraftImg.setVisibility(mFromPublish || isVipUser == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Zooms the camera to fit every position in the cluster, padded by the post height. It then
     * fills the strip with the items' media and scrolls to the start.
     */
    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds latLngBounds;
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }
        latLngBounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, getResources().getDimensionPixelSize(R.dimen.explore_map_post_height)));
        List<LocalMedia> mediaList = new ArrayList<>();
        for (ClusterItem item : clusterItems) {
            // Items without a LocalMedia are skipped, so the strip can hold fewer entries than the
            // cluster.
            if (item.getLocalMedia() != null) {
                mediaList.add(item.getLocalMedia());
            }
        }
        mMapRv.setVisibility(View.VISIBLE);
        mMapAdapter.setNewData(mediaList);
        mMapRv.scrollToPosition(0);
    }

    @Override
    public void onAddMarkerFinish() {
        LogUtils.show(TAG, "markers : " + mAMap.getMapScreenMarkers().size());
        // Fires only for a launch with coordinates, while isNoMapPhoto is still armed, and when no
        // marker is on screen after adding. Continue just dismisses; leave closes the picker.
        if (isNoMapPhoto && GeneralUtils.isNotNull(mLat) && GeneralUtils.isNotNull(mLng) && GeneralUtils.isNull(mAMap.getMapScreenMarkers())) {
            CommonDialog dialog = new CommonDialog.Builder(this)
                    .setMessage(R.string.post_chat_map_hint)
                    .setCancelButton(R.string.post_chat_map_leave)
                    .setSureButton(R.string.post_chat_map_goon)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                        }
                    })
                    .create();
            dialog.show();
            isNoMapPhoto = false;
        }
    }

    @OnClick({R.id.mMenuLayout, R.id.mPhotoImg, R.id.mVideoImg, R.id.mPanoramaImg,
            R.id.mAlbumSelectImg, R.id.mSelectImg, R.id.mCloseDetailImg,
            R.id.mDraftImg, R.id.mCameraImg, R.id.mProImg, R.id.mAllTabTv, R.id.mMapTabTv, R.id.mAlbumTabTv,
            R.id.mMapPhotoImg, R.id.mMapVideoImg, R.id.mMapPanoramaImg, R.id.mMapCameraImg, R.id.mMapProImg, R.id.mMapDraftImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMenuLayout:
                if (isMenuShow) {
                    hideSelectMenu();
                } else {
                    showSelectMenu();
                }
                break;
            case R.id.mSelectImg:
            case R.id.mAlbumSelectImg:
                // An empty selection shows a hint instead: the video text when the type is 2, and
                // the photo text otherwise.
                if (!mSelectMap.isEmpty()) {
                    ArrayList<LocalMedia> media = getSelectMediaList();
                    if (mFromPublish) {
                        EventBus.getDefault().post(new SelectMediaEvent(false, isHead, media));
                    } else {
                        Intent intent = new Intent();
                        LocalMedia mediaItem = null;
                        // Keeps the last item of pictureType 2 in pick order. Only that item's
                        // duration decides whether the trimmer or the normal publish screen opens.
                        for (LocalMedia item : media) {
                            if (item.getPictureType() == 2) {
                                mediaItem = item;
                            }
                        }
                        if (mediaItem != null) {
                            // Constants.USER_VIDEO_TIME is scaled by 1000 before being compared
                            // with getDuration. Anything longer goes to TrimmerActivity first.
                            if (mediaItem.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                                intent.setClass(this, TrimmerActivity.class);
                            } else {
                                intent.setClass(this, PublishNormalActivity.class);
                            }
                        } else {
                            intent.setClass(this, PublishNormalActivity.class);
                        }
                        LogUtils.show(TAG, "onActivityResult : " + media.size());
                        intent.putParcelableArrayListExtra("LocalMedia", media);
                        // PubBean carries the launch context onward. Optional ids are set only
                        // when present, so absent values stay at the bean's own defaults.
                        PubBean pubBean = new PubBean();
                        pubBean.setMap(mMap);
                        pubBean.setIsBusShow(isBusShow);
                        if (GeneralUtils.isNotNull(mMapSubTagList)) {
                            pubBean.setMapSubTagList(mMapSubTagList);
                        }
                        pubBean.setBusinessCount(mBusinessCount);
                        if (GeneralUtils.isNotNull(mSubPostId)) {
                            pubBean.setSubPostId(mSubPostId);
                        }
                        if (GeneralUtils.isNotNull(mChatId)) {
                            pubBean.setChatId(mChatId);
                        }
                        if (GeneralUtils.isNotNull(mChatType)) {
                            pubBean.setChatType(mChatType);
                        }
                        intent.putExtra("pub", pubBean);
                        startActivity(intent);
                    }
                    // Closes the picker on both branches once a non-empty selection has been
                    // handed off.
                    finish();
                } else {
                    showMessage(getResources().getString(mSelectType == 2 ? R.string.media_select_video_please : R.string.media_select_photo_please));
                }
                break;
            case R.id.mAlbumTabTv:
                showPhoto(TAB_ALBUM);
                // checkPermission is the reload path. On a grant it runs setMediaType, which shows
                // or creates the fragment for the new tab.
                checkPermission();
                break;
            case R.id.mAllTabTv:
                showPhoto(TAB_ALL);
                checkPermission();
                break;
            case R.id.mMapTabTv:
                // The map tab does not reload, so markers from earlier loads stay as they are.
                showPhoto(TAB_MAP);
                break;
            case R.id.mPhotoImg:
            case R.id.mMapPhotoImg:
                // Skipped only when both twins already show photo as selected.
                if (!mPhotoImg.isSelected() || !mMapPhotoImg.isSelected()) {
                    if (mAlbumTitleLayout.getVisibility() == View.VISIBLE) {
                        // This event also reaches getMediaAlbumEvent here, which fades the album
                        // title out.
                        EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
                    }

                    // Coming from video, the selection is cleared only for normal users outside
                    // map mode. Coming from any other type, it is always cleared. So a business
                    // user switching from video to photo keeps a picked video, while anyone
                    // switching from panorama starts empty.
                    if (mSelectType == 2) {
                        if (VSApplication.isNormalUser()) {
                            if (!mMap) {
                                mSelectMap.clear();
                                mHaveVideo = false;
                                EventBus.getDefault().post(new ClearSelectEvent(true));
                            }
                        }
                    } else {
                        mSelectMap.clear();
                        mHaveVideo = false;
                        EventBus.getDefault().post(new ClearSelectEvent(true));
                    }
                    // Markers are rebuilt for the new type once checkPermission reaches
                    // setMediaType or the presenter.
                    clearMarkers();
                    selectMediaType(1);
                    checkPermission();
                }
                break;
            case R.id.mVideoImg:
            case R.id.mMapVideoImg:
                if (!mVideoImg.isSelected() || !mMapVideoImg.isSelected()) {
                    if (mAlbumTitleLayout.getVisibility() == View.VISIBLE) {
                        EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
                    }

                    // Mirror of the photo case: coming from photo, only normal users outside map
                    // mode lose their picks.
                    if (mSelectType == 1) {
                        if (VSApplication.isNormalUser()) {
                            if (!mMap) {
                                mSelectMap.clear();
                                mHaveVideo = false;
                                EventBus.getDefault().post(new ClearSelectEvent(true));
                            }
                        }
                    } else {
                        mSelectMap.clear();
                        mHaveVideo = false;
                        EventBus.getDefault().post(new ClearSelectEvent(true));
                    }
                    clearMarkers();
                    selectMediaType(2);
                    checkPermission();
                }
                break;
            case R.id.mPanoramaImg:
            case R.id.mMapPanoramaImg:
                if (!mPanoramaImg.isSelected() || !mMapPanoramaImg.isSelected()) {
                    if (mAlbumTitleLayout.getVisibility() == View.VISIBLE) {
                        EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
                    }
                    // Switching to panorama always empties the selection, whatever the user type
                    // or mode.
                    mSelectMap.clear();
                    mHaveVideo = false;
                    EventBus.getDefault().post(new ClearSelectEvent(true));
                    clearMarkers();
                    selectMediaType(4);
                    checkPermission();
                }
                break;
            case R.id.mDraftImg:
            case R.id.mMapDraftImg:
                this.startActivity(new Intent(this, DraftActivity.class));
                break;
            case R.id.mCameraImg:
            case R.id.mMapCameraImg:
                // Camera, storage and microphone are requested together. Null ids are sent as
                // empty strings so the camera screen always receives a value.
                AndPermission.with(this)
                        .permission(Permission.Group.CAMERA, Permission.Group.STORAGE, Permission.Group.MICROPHONE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                startActivity(new Intent(SelectMediaActivity.this, TravelCameraActivity.class)
                                        .putExtra("subPostId", GeneralUtils.isNotNull(mSubPostId) ? mSubPostId : "")
                                        .putExtra("chatId", GeneralUtils.isNotNull(mChatId) ? mChatId : "")
                                        .putExtra("chatType", GeneralUtils.isNotNull(mChatType) ? mChatType : "")
                                        .putExtra("isBusShow", isBusShow)
                                        .putExtra("businessCount", mBusinessCount));
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                new PermissionSetting(SelectMediaActivity.this)
                                        .showSetting(permissions);
                            }
                        })
                        .start();
                break;
            case R.id.mProImg:
            case R.id.mMapProImg:
                // Non-VIP users get only a tip. VIP users move to the pro publish screen, and the
                // picker closes.
                if (VSApplication.isVipUser()) {
                    PubBean pubBean = new PubBean();
                    pubBean.setMap(mMap);
                    if (GeneralUtils.isNotNull(mMapSubTagList)) {
                        pubBean.setMapSubTagList(mMapSubTagList);
                    }
                    if (GeneralUtils.isNotNull(mSubPostId)) {
                        pubBean.setSubPostId(mSubPostId);
                    }
                    if (GeneralUtils.isNotNull(mChatId)) {
                        pubBean.setChatId(mChatId);
                    }
                    if (GeneralUtils.isNotNull(mChatType)) {
                        pubBean.setChatType(mChatType);
                    }
                    this.startActivity(new Intent(this, PublishProActivity.class).putExtra("pub", pubBean));
                    finish();
                } else {
                    showMessage(getResources().getString(R.string.publish_edit_vip_tips));
                }
                break;
            case R.id.mCloseDetailImg:
                // Closes the album detail. getMediaAlbumEvent hides its title bar in response.
                EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
                break;
        }
    }

    /**
     * Marks exactly one of the three button pairs. A value other than 1, 2 or 4 leaves all of them
     * unselected.
     */
    private void selectMediaType(int mediaType) {
        mSelectType = mediaType;
        mPhotoImg.setSelected(mediaType == 1);
        mMapPhotoImg.setSelected(mediaType == 1);
        mVideoImg.setSelected(mediaType == 2);
        mMapVideoImg.setSelected(mediaType == 2);
        mPanoramaImg.setSelected(mediaType == 4);
        mMapPanoramaImg.setSelected(mediaType == 4);
    }

    /**
     * Records the tab and restyles the screen. The map tab gets dark status-bar text, black icons
     * and black tab labels on a white background; the list tabs get white icons and labels on the
     * dark background.
     */
    private void showPhoto(int tag) {
        mSelectTag = tag;
        mImmersionBar.statusBarDarkFont(tag == TAB_MAP, 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
        mMenuLayout.setVisibility(!mSingleSelect && tag != TAB_MAP ? View.VISIBLE : View.GONE);

        // The visibility checks make the fade and colour animation run only when crossing between
        // list and map, not when moving between the two list tabs.
        if (tag != TAB_MAP && mMapLayout.getVisibility() == View.VISIBLE) {
            toolBarAlpha(mMapLayout, false);
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(mSelectBaseLayout, "backgroundColor",
                    ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.black_select_media));
            colorAnimator.setDuration(ANIM_DURATION);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.start();
        } else if (tag == TAB_MAP && mMapLayout.getVisibility() == View.GONE) {
            toolBarAlpha(mMapLayout, true);
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(mSelectBaseLayout, "backgroundColor",
                    ContextCompat.getColor(this, R.color.black_select_media), ContextCompat.getColor(this, R.color.white));
            colorAnimator.setDuration(ANIM_DURATION);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.start();
        }
        // The strip reappears on the map tab only if an earlier cluster click left data in it.
        mMapRv.setVisibility(tag == TAB_MAP && GeneralUtils.isNotNull(mMapAdapter.getData()) ? View.VISIBLE : View.GONE);
        mAlbumTitleLayout.setVisibility(View.GONE);
        mCloseImg.setImageResource(tag == TAB_MAP ? R.drawable.media_select_close_black : R.drawable.media_select_close_white);
        mSelectImg.setImageResource(tag == TAB_MAP ? R.drawable.media_select_sure_black : R.drawable.media_select_sure_white);
        mAllTabTv.setTextColor(ContextCompat.getColor(this, tag == TAB_MAP ? R.color.black_normal : R.color.white));
        mAlbumTabTv.setTextColor(ContextCompat.getColor(this, tag == TAB_MAP ? R.color.black_normal : R.color.white));
        mMapTabTv.setTextColor(ContextCompat.getColor(this, tag == TAB_MAP ? R.color.black_normal : R.color.white));

        // The active tab is shown with fake bold. postInvalidate makes the paint change visible.
        mAllTabTv.getPaint().setFakeBoldText(tag == TAB_ALL);
        mAllTabTv.postInvalidate();
        mAlbumTabTv.getPaint().setFakeBoldText(tag == TAB_ALBUM);
        mAlbumTabTv.postInvalidate();
        mMapTabTv.getPaint().setFakeBoldText(tag == TAB_MAP);
        mMapTabTv.postInvalidate();
    }

    private void showSelectMenu() {
        // Ignored while the menu is already shown or a slide is running. The slide and the bounce
        // rotation of the arrow run together for ANIM_DURATION.
        if (!isMenuShow && !isAnimRunning) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mShowLayout, "x", -mMoveSize, 0);
            animator.setDuration(ANIM_DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimRunning = true;
                    isMenuShow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimRunning = false;
                }
            });
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mArrowBar, "rotation", 180, 0);
            rotateAnimator.setDuration(ANIM_DURATION);
            rotateAnimator.setInterpolator(new BounceInterpolator());
            animator.start();
            rotateAnimator.start();
        }
    }

    private void hideSelectMenu() {
        // The reverse of showSelectMenu: slides to -mMoveSize and turns the arrow from 0 to 180
        // degrees.
        if (isMenuShow && !isAnimRunning) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mShowLayout, "x", 0, -mMoveSize);
            animator.setDuration(ANIM_DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimRunning = true;
                    isMenuShow = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimRunning = false;
                }
            });
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mArrowBar, "rotation", 0, 180);
            rotateAnimator.setDuration(ANIM_DURATION);
            rotateAnimator.setInterpolator(new BounceInterpolator());
            animator.start();
            rotateAnimator.start();
        }
    }

    private void setMediaType() {
        int position = 0;
        if (mSelectTag == TAB_MAP) {
            // The map tab bypasses fragments and asks the presenter for geotagged media with
            // pictureType 0.
            mPresenter.loadGPSMedia(this, 0, mSelectType, mSelectMap);
        } else {
            // 每种类型与标签的组合对应一个Fragment
            if (mSelectType == 1 && mSelectTag == TAB_ALL) {
                // Slots 0 to 2 are photo, video and panorama on the all tab, and slots 3 to 5 the
                // same types on the album tab. For example, type 2 on the album tab gives slot 4.
                // Any other type falls back to slot 0.
                position = 0;
            } else if (mSelectType == 2 && mSelectTag == TAB_ALL) {
                position = 1;
            } else if (mSelectType == 4 && mSelectTag == TAB_ALL) {
                position = 2;
            } else if (mSelectType == 1 && mSelectTag == TAB_ALBUM) {
                position = 3;
            } else if (mSelectType == 2 && mSelectTag == TAB_ALBUM) {
                position = 4;
            } else if (mSelectType == 4 && mSelectTag == TAB_ALBUM) {
                position = 5;
            }
            // Arguments are read only when a fragment is created. Later changes to these fields do
            // not reach a fragment that is being reused.
            Bundle bundle = new Bundle();
            bundle.putInt("pictureType", mSelectType);
            bundle.putBoolean("singleType", mSingleType);
            bundle.putBoolean("publish", mFromPublish);
            bundle.putBoolean("map", mMap);
            bundle.putBoolean("head", isHead);
            bundle.putString("subPostId", mSubPostId);
            bundle.putInt("businessCount", mBusinessCount);

            bundle.putString("chatId", mChatId);
            bundle.putString("chatType", mChatType);
            bundle.putParcelableArrayList("subTag", mMapSubTagList);

            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            // Every stored fragment is hidden first, so only the one for this slot is visible
            // afterwards.
            hideFragments(mFragmentTransaction);
            if (mFragmentMap.get(position) == null) {
                // 创建并添加到界面上
                Fragment mFragment = null;
                switch (mSelectTag) {
                    case TAB_ALL:
                        mFragment = new MediaReelFragment();
                        break;
                    case TAB_ALBUM:
                        mFragment = new MediaFolderFragment();
                        break;
                    // The map tag never reaches here, so this branch leaves the fragment null and
                    // nothing is added.
                    default:
                        break;
                }
                if (mFragment != null) {
                    mFragment.setArguments(bundle);
                    mFragmentMap.put(position, mFragment);
                    mFragmentTransaction.add(R.id.mMediaFrameLayout, mFragmentMap.get(position));
                }
            } else {
                // 显示出来
                mFragmentTransaction.show(mFragmentMap.get(position));
            }
            // Allowing state loss lets this commit run from the permission callback even after the
            // state has been saved.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏
     */
    private void hideFragments(FragmentTransaction mFragmentTransaction) {
        // Walks by index with valueAt, so every stored slot is covered whatever its key.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null)
                mFragmentTransaction.hide(mFragmentMap.valueAt(i));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while mAnim is set.
        if (!mAnim) {
            if (adapter instanceof SelectMediaMapAdapter) {
                LocalMedia checkedFolder = (LocalMedia) adapter.getData().get(position);
                // In single-type mode the tapped item is returned at once through
                // SelectMediaEvent, and the picker closes without opening a detail screen.
                if (mSingleType) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    list.add(checkedFolder);
                    EventBus.getDefault().post(new SelectMediaEvent(false, isHead, list));
                    finish();
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                } else {
                    Intent intent = new Intent(this, SelectDetailActivity.class);
                    List<LocalMedia> mediaList;
                    // For a checked item, the detail pages through the sorted selection and starts
                    // at num minus 1: num 3 opens position 2, and num 0 is clamped to 0. For an
                    // unchecked item, it pages through the strip from the tapped index.
                    if (checkedFolder.isChecked()) {
                        mediaList = getSelectMediaList();
                        intent.putExtra("position", checkedFolder.getNum() >= 1 ? checkedFolder.getNum() - 1 : 0);
                    } else {
                        mediaList = mMapAdapter.getData();
                        intent.putExtra("position", position);
                    }
                    intent.putExtra("select", getSelectMediaList());
                    intent.putExtra("publish", mFromPublish);
                    intent.putExtra("checked", checkedFolder.isChecked());
                    intent.putExtra("lastMediaType", mSelectType);
                    intent.putExtra("head", isHead);

                    PubBean pubBean = new PubBean();
                    pubBean.setMap(mMap);
                    if (GeneralUtils.isNotNull(mMapSubTagList)) {
                        pubBean.setMapSubTagList(mMapSubTagList);
                    }
                    pubBean.setBusinessCount(mBusinessCount);
                    if (GeneralUtils.isNotNull(mSubPostId)) {
                        pubBean.setSubPostId(mSubPostId);
                    }
                    if (GeneralUtils.isNotNull(mChatId)) {
                        pubBean.setChatId(mChatId);
                    }
                    if (GeneralUtils.isNotNull(mChatType)) {
                        pubBean.setChatType(mChatType);
                    }
                    intent.putExtra("pub", pubBean);

                    // Posted as sticky just before the start, so the detail screen can still fetch
                    // the list after it is created.
                    EventBus.getDefault().postSticky(mediaList);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The child view toggles selection through the same path as fragments and the detail
        // screen.
        if (!mAnim) {
            LocalMedia media = (LocalMedia) adapter.getData().get(position);
            checkMedia(media);
        }
    }

    /**
     * Toggles one item. Unchecking removes its path. Checking applies the limits, stores a copy
     * and numbers it by pick order. Both cases end with a MediaSelectEvent that other views use to
     * update their state.
     */
    public void checkMedia(LocalMedia media) {
        if (media.isChecked()) {
            media.setChecked(false);
            if (mSelectMap.containsKey(media.getPath())) {
                mSelectMap.remove(media.getPath());
                // The video flag is reset when an item of pictureType 2 is removed, mirroring the
                // case where checking sets it.
                if (media.getPictureType() == 2) {
                    mHaveVideo = false;
                }
            }
        } else {
            // The hotel cap is checked first and ends the call before the type limits are reached.
            if (isHotel && mSelectMap.size() == mMaxCount) {
                showMessage(String.format(getResources().getString(R.string.media_select_max_photo), mMaxCount));
                return;
            }

            if (VSApplication.isNormalUser()) {
                if (!mMap) {
                    // Normal users outside map mode get 16 photos, 1 video or 9 panoramas. The
                    // limits compare with ==, so they rely on size growing by one per check.
                    if (mSelectType == 1 && mSelectMap.size() == 16) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_photo), 16));
                        return;
                    } else if (mSelectType == 2 && mSelectMap.size() == 1) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_video), 1));
                        return;
                    } else if (mSelectType == 4 && mSelectMap.size() == 9) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_vr), 9));
                        return;
                    }
                } else {
                    // With a video already picked, the photo cap moves from 24 to 25, so the video
                    // does not use a photo slot. For example, 24 photos plus one video gives size
                    // 25, which is blocked; 24 photos alone is blocked at 24.
                    if (mSelectType == 1 && mSelectMap.size() == (mHaveVideo ? 25 : 24)) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_photo), 24));
                        return;
                    } else if (mSelectType == 2 && mHaveVideo) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_video), 1));
                        return;
                    } else if (mSelectType == 4 && mSelectMap.size() == 9) {
                        showMessage(String.format(getResources().getString(R.string.media_select_max_vr), 9));
                        return;
                    }
                }
            } else {
                // Users who are not normal get the same 24/25 photo, single video and 9 panorama
                // rules as normal users in map mode.
                if (mSelectType == 1 && mSelectMap.size() == (mHaveVideo ? 25 : 24)) {
                    showMessage(String.format(getResources().getString(R.string.media_select_max_photo), 24));
                    return;
                } else if (mSelectType == 2 && mHaveVideo) {
                    showMessage(String.format(getResources().getString(R.string.media_select_max_video), 1));
                    return;
                } else if (mSelectType == 4 && mSelectMap.size() == 9) {
                    showMessage(String.format(getResources().getString(R.string.media_select_max_vr), 9));
                    return;
                }
            }
            media.setChecked(true);
            // A copy is stored, not the adapter's item, so later changes to a displayed item reach
            // mSelectMap only through changeNum.
            LocalMedia newMedia = new LocalMedia();
            newMedia.setChecked(media.isChecked());
            newMedia.setPictureType(media.getPictureType());
            newMedia.setBucketId(media.getBucketId());
            newMedia.setCompressPath(media.getCompressPath());
            newMedia.setCutPath(media.getCutPath());
            newMedia.setDateModified(media.getDateModified());
            newMedia.setDisplayName(media.getDisplayName());
            newMedia.setDuration(media.getDuration());
            newMedia.setHeight(media.getHeight());
            newMedia.setWidth(media.getWidth());
            newMedia.setLatitude(media.getLatitude());
            newMedia.setLongitude(media.getLongitude());
            newMedia.setImageDesc(media.getImageDesc());
            newMedia.setMimeType(media.getMimeType());
            newMedia.setOrientation(media.getOrientation());
            newMedia.setPath(media.getPath());
            newMedia.setSize(media.getSize());
            newMedia.setThumbId(media.getThumbId());
            mSelectMap.put(media.getPath(), newMedia);
            // Numbered after the put, so the number equals the new size: the first pick gets 1 and
            // the third gets 3.
            newMedia.setNum(mSelectMap.size());
            media.setNum(mSelectMap.size());

            if (media.getPictureType() == 2) {
                mHaveVideo = true;
            }
        }

        // This activity also receives the event in getMediaSelectEvent, which updates the strip,
        // renumbers and refreshes markers.
        EventBus.getDefault().post(new MediaSelectEvent(media.getPath(), media.getBucketId(), media.getNum(), media.isChecked()));
    }

    /**
     * Requests location, builds the overlay, and only then calls checkPermission, so any map-tab
     * load that follows has an overlay to fill.
     */
    @Override
    public void onMapLoaded() {
        LogUtils.show(TAG, "onMapLoaded !!!");
        initLocation();
        // 构建ClusterOverlay对象
        mClusterOverlay = new ClusterOverlay(mAMap, new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.media_select_map_marker_size), this);
        mClusterOverlay.setOnClusterClickListener(this);
        mClusterOverlay.setOnClusterAddFinishListener(this);

        checkPermission();
    }

    private void initLocation() {
        // On a grant, the service starts with locationId 10. A denial does nothing, and the map
        // stays at its initial zoom.
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startService(new Intent(SelectMediaActivity.this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_SELECT_MEDIA));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                    }
                })
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation location) {
        // Reacts only to a location whose type equals the id given to the service. The service
        // stops after the first fix, so the map recentres once.
        if (location.getLocationType() == Constants.LOCATION_ID_SELECT_MEDIA) {
            stopService(new Intent(this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_SELECT_MEDIA));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        String path = event.getPath();
        int num = event.getNum();
        boolean checked = event.isChecked();
        // The matching path takes the new state, with num 0 when unchecked. On an uncheck, every
        // other checked item with a higher number moves down one, and changeNum copies that into
        // mSelectMap. For example, picks A 1, B 2, C 3: unchecking B makes C 2.
        for (int i = 0; i < mMapAdapter.getData().size(); i++) {
            LocalMedia folder = mMapAdapter.getItem(i);
            if (folder != null) {
                if (folder.getPath().equals(path)) {
                    folder.setChecked(checked);
                    folder.setNum(folder.isChecked() ? num : 0);
                    mMapAdapter.notifyItemChanged(i, folder);
                } else if (folder.isChecked() && !checked && folder.getNum() > num) {
                    folder.setNum(folder.getNum() - 1);
                    changeNum(folder);
                    mMapAdapter.notifyItemChanged(i, folder);
                }
            }
        }
        // Markers hold their own LocalMedia. Only the checked flag is updated there, and
        // updateSelectCluster redraws the matching item.
        if (mClusterOverlay != null) {
            for (ClusterItem item : mClusterOverlay.getClusterItems()) {
                LocalMedia folder = item.getLocalMedia();
                if (path.equals(folder.getPath())) {
                    folder.setChecked(checked);
                    mClusterOverlay.updateSelectCluster(item);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaAlbumEvent(MediaAlbumEvent event) {
        // Fades the album title bar in or out and shows the name the event carries.
        toolBarAlpha(mAlbumTitleLayout, event.isShow());
        mAlbumNameTv.setText(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectChangeEvent(SelectChangeEvent event) {
        // Routes changes made on other screens through checkMedia, so the same limits and
        // numbering apply.
        if (event.getSelectMedia() != null) {
            checkMedia(event.getSelectMedia());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelPhoto(TravelPhotoEvent event) {
        // Reloads only after a successful capture, while on the photo type and once the overlay
        // exists. Markers are cleared first so the reload does not duplicate them.
        if (event.isSuccess() && mSelectType == 1 && mClusterOverlay != null) {
            clearMarkers();
            mPresenter.loadGPSMedia(this, 0, mSelectType, mSelectMap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseSelectEvent(CloseSelectEvent event) {
        // Lets another screen close the picker with the same exit transition as the back button.
        if (event.isClose()) {
            finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelDraft(DraftEvent event) {
        // A deleted draft refreshes the draft state through the presenter, which calls back into
        // showDraft.
        if (event.isDel()) {
            mPresenter.getDraftData();
        }
    }

    /**
     * Keyed by file path. Values are either the preselected launch items or copies made in
     * checkMedia. HashMap order is arbitrary, so ordered views must go through getSelectMediaList.
     */
    public HashMap<String, LocalMedia> mSelectMap = new HashMap<>();

    /**
     * Builds a new list on every call, sorted by ascending num. Preselected items keep whatever
     * number they arrived with.
     */
    public ArrayList<LocalMedia> getSelectMediaList() {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (!mSelectMap.isEmpty()) {
            Iterator iter = mSelectMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                LocalMedia media = (LocalMedia) entry.getValue();
                list.add(media);
            }
        }
        if (!list.isEmpty()) {
            sortMedia(list);
        }
        return list;
    }

    private void sortMedia(List<LocalMedia> list) {
        // Collections.sort is stable, so items with equal numbers keep the map's iteration order.
        // Integer.compare avoids the overflow that subtracting the two numbers could cause.
        Collections.sort(list, new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia o1, LocalMedia o2) {
                return Integer.compare(o1.getNum(), o2.getNum());
            }
        });
    }

    /**
     * Copies a displayed item's number onto its stored copy. It does nothing when the path is not
     * selected.
     */
    public void changeNum(LocalMedia media) {
        if (mSelectMap.containsKey(media.getPath())) {
            LocalMedia mediaSelect = mSelectMap.get(media.getPath());
            if (mediaSelect != null) {
                mediaSelect.setNum(media.getNum());
            }
        }
    }
}
