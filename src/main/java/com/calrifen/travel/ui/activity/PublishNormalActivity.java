/*
 * Runs the screen where a user composes a post from already-selected photos, videos or VR media,
 * adds titles, tags, an optional voice clip, a link and a map subtype, and then publishes it or
 * saves it as a draft through the presenter. Media enter from the launching intent, from
 * SelectMediaEvent or from the trimmer result, and each path goes through
 * presenter.initTypeSelectedCount, which calls back setTypeSelectedCount to fill mAdapter. Marker
 * options derived from that list come back in showMarkers, which draws the header map, hosts
 * PostMapFragment and starts a reverse geocode whose result sets the city and flag. mAdapter's
 * list is the master copy: the sort grid and the footer tags only receive copies when the user
 * opens a panel, confirms, or closes the tag editor. Location, recording and upload progress
 * arrive as EventBus events, so the activity stays registered from onCreate to onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PublishMapTagAdapter;
import com.calrifen.travel.adapter.PublishPicAdapter;
import com.calrifen.travel.adapter.PublishPicSortAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CountryAreaBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.bean.event.PublishDeleteEvent;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishNormalContract;
import com.calrifen.travel.presenter.PublishNormalPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.fragment.PostMapFragment;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.ui.widget.PublishExitDialog;
import com.calrifen.travel.ui.widget.SwitchButton;
import com.calrifen.travel.ui.widget.VoiceLineView;
import com.calrifen.travel.ui.widget.video.OrientationSensorListener;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.back.BackHandlerHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the presenter's view, the click, item and child-click listener for the
 * media adapters, the geocode listener and the map click and info-window callback, so every route
 * back into the screen ends in one of this class's methods.
 */
public class PublishNormalActivity extends BaseActivity implements PublishNormalContract.View, BaseQuickAdapter.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter {
    /**
     * Assigned in bindPresenter; the presenter calls made in onCreate depend on bindPresenter
     * having already run.
     */
    private PublishNormalPresenter mPresenter;
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.mImageRv)
    RecyclerView mImageRv;
    private ImageView mHeadImg;
    private LevelView mLevelView;
    private TextView mPostUserNameTv;
    private RatingBar mPostRatingBar;
    private TextView mPostTimeTv;
    private ImageView mLocationImg;
    private TextView mPostCityTv;
    private RelativeLayout mHeadLayout;
    private ImageView mSaveRadioImg;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private TextureMapView mMapView;
    private AMap mAMap;
    /**
     * Holds the marker list last given to showMarkers. Its emptiness decides whether a map tap
     * opens the two-level header, and the same list is posted sticky for PostMapFragment.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();
    private OrientationSensorListener mOrientationSensorListener;
    private SensorManager mSensorManager;
    /**
     * Latest location whose type matches the publish id; it stays null until such an event arrives
     * and is passed as-is to every publish call.
     */
    private AMapLocation mAMapLocation;
    private EditText mEndTitleEdit;
    private EditText mEndDescEdit;
    private TagContainerLayout mTagLayout;
    @BindView(R.id.mEditTagLayout)
    RelativeLayout mEditTagLayout;
    @BindView(R.id.mInputTagEdit)
    EditText mInputTagEdit;
    @BindView(R.id.mInputTagDoneTv)
    TextView mInputTagDoneTv;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTwoLevelHeader)
    TwoLevelHeader mTwoLevelHeader;
    @BindView(R.id.mPostPublishBaseLayout)
    RelativeLayout mPostPublishBaseLayout;
    private GeocodeSearch mGeocodeSearch;
    private View mTitleLine;
    private View mContentLine;
    private View mEndTitleLine;
    private View mEndDescLine;
    @BindView(R.id.mSelectedLayout)
    LinearLayout mSelectedLayout;
    @BindView(R.id.mTagHistoryLayout)
    TagContainerLayout mTagHistoryLayout;
    @BindView(R.id.mHistoryTagLayout)
    LinearLayout mHistoryTagLayout;
    private RelativeLayout mSelectTypeLayout;
    private TextView mTypeTv;
    @BindView(R.id.mPostBgImg)
    ImageView mPostBgImg;
    @BindView(R.id.mPublishTv)
    TextView mPublishTv;
    private ImageView mTagIconImg;
    @BindView(R.id.mRadioLayout)
    RelativeLayout mRadioLayout;
    @BindView(R.id.mRadioImg)
    ImageView mRadioImg;
    @BindView(R.id.mVoiceLineView)
    VoiceLineView mVoiceLineView;
    @BindView(R.id.mChronometer)
    Chronometer mChronometer;
    @BindView(R.id.mRadioBar)
    ProgressBar mRadioBar;
    @BindView(R.id.mAllChronometer)
    Chronometer mAllChronometer;
    @BindView(R.id.mPlayRadioTv)
    TextView mPlayRadioTv;
    @BindView(R.id.mDelRadioTv)
    TextView mDelRadioTv;
    /**
     * Set from the path carried by AudioEvent and reset to an empty string by delRadioFinish.
     * Playback is allowed only while it is non-empty, and it is sent with photo, VR and multimedia
     * posts but not with video posts.
     */
    private String mAudioPath;
    /**
     * Four colours per tag state, gray, gray, black and gray here and green, green, white and
     * green in mColorSelected; the same array instance is reused for every tag that shares a
     * state.
     */
    private int[] mColorNormal;
    private int[] mColorSelected;
    @BindView(R.id.mMapSwitch)
    SwitchButton mMapSwitch;
    @BindView(R.id.mFriendSwitch)
    SwitchButton mFriendSwitch;
    @BindView(R.id.mBusinessSwitch)
    SwitchButton mBusinessSwitch;
    @BindView(R.id.mBusinessCountTv)
    TextView mBusinessCountTv;
    @BindView(R.id.mBusinessCountLayout)
    RelativeLayout mBusinessCountLayout;
    private UserBean mUserBean;
    @BindView(R.id.mSortLayout)
    RelativeLayout mSortLayout;
    @BindView(R.id.mSortRv)
    RecyclerView mSortRv;
    private PublishPicAdapter mAdapter;
    private PublishPicSortAdapter mSortAdapter;
    private int mMaxSelectedNum;
    /**
     * Cached width that onConfigurationChanged compares against the current width, so the adapters
     * and the map are resized only when the width really changed.
     */
    private int mScreenWidth;
    @BindView(R.id.mSortImg)
    ImageView mSortImg;
    private PubBean mPubBean;
    @BindView(R.id.mAddBtnLayout)
    LinearLayout mAddBtnLayout;
    @BindView(R.id.mAddMoreTv)
    TextView mAddMoreTv;
    @BindView(R.id.mMoreTriangleImg)
    ImageView mMoreTriangleImg;
    @BindView(R.id.mEditMoreLayout)
    RelativeLayout mEditMoreLayout;
    @BindView(R.id.mAddLinkDoneTv)
    TextView mAddLinkDoneTv;
    @BindView(R.id.mEditLinkLayout)
    RelativeLayout mEditLinkLayout;
    @BindView(R.id.mAddLinkCheckTv)
    TextView mAddLinkCheckTv;
    @BindView(R.id.mInputLinkEdit)
    EditText mInputLinkEdit;
    @BindView(R.id.mLinkCancelTv)
    TextView mLinkCancelTv;
    /**
     * Stays null until the link panel is confirmed or cancelled; cancelling stores an empty string
     * rather than null.
     */
    private String mLink;
    @BindView(R.id.mMapTypeRv)
    RecyclerView mMapTypeRv;
    @BindView(R.id.mMapTypeLayout)
    RelativeLayout mMapTypeLayout;
    @BindView(R.id.mTagNormalLayout)
    TagContainerLayout mTagNormalLayout;
    @BindView(R.id.mTagSelectedLayout)
    TagContainerLayout mTagSelectedLayout;
    private View mMapTypeLine;
    @BindView(R.id.mMapTypeTv)
    TextView mMapTypeTv;
    /**
     * Chosen map subtype. initView seeds it from the first entry flagged selected in the PubBean
     * list, and a tap in the subtype list replaces it.
     */
    private PreTagBean mMapTypeBean;
    /**
     * Request code shared by the trimmer launch in getSelectMediaEvent and the check in
     * onActivityResult; the two must stay equal for a trimmed video to come back.
     */
    public static final int REQUEST_NORMAL_TRIMMER_VIDEO = 190;
    public static final String TYPE_ADD_VIDEO = "add_video";
    private LocalMedia mVideoMedia;
    /**
     * Holds "photo", "video", "vr" or "multimedia" once setTypeSelectedCount has run;
     * addMoreImage, publishNormalPost and onBackPressed switch on it, and publishNormalPost asks
     * the presenter for a fresh value before each publish.
     */
    private String mPostType;
    private ImageView mFlagImg;
    /**
     * Built once per activity instance from the creation time in milliseconds, so every recording
     * made on this screen is written under the same file name.
     */
    private String mAudioFileName = "audio_" + System.currentTimeMillis() + ".mp3";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is already set when the
        // base class builds the content view.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        super.onCreate(savedInstanceState);
        // Registration comes before the location service starts and before any presenter call, so
        // no event sent back during setup is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) this.getSystemService(Service.SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();
        mScreenWidth = DisplayUtil.getScreenWidth(this);
        // Asks for the location permission and starts LocationService; the location comes back
        // later through getLocationMessage, not as a return value.
        startLocation();
        // The colour arrays must exist before initListener and any tag callback run, since the
        // recolouring helpers add these arrays to their lists.
        mColorNormal = new int[]{ContextCompat.getColor(this, R.color.gray_light_bg),
                ContextCompat.getColor(this, R.color.gray_light_bg),
                ContextCompat.getColor(this, R.color.black_normal),
                ContextCompat.getColor(this, R.color.gray_light_bg)};
        mColorSelected = new int[]{ContextCompat.getColor(this, R.color.green_normal),
                ContextCompat.getColor(this, R.color.green_normal),
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.green_normal)};

        // initView dereferences mPubBean without a null check, so the launching intent has to
        // carry a "pub" extra.
        mPubBean = getIntent().getParcelableExtra("pub");
        ArrayList<LocalMedia> selectList = getIntent().getParcelableArrayListExtra("LocalMedia");
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        // Order matters: initListView creates mAdapter, which the header and footer are added to;
        // the header creates mMapView and mTitleEdit used by initView; the footer creates
        // mTagLayout, which initListener attaches a listener to.
        initListView();
        initHeaderView(savedInstanceState);
        initFooterView();
        initView();
        initListener();

        // The presenter answers through setTypeSelectedCount, which fills the adapter and sets
        // mPostType.
        mPresenter.initTypeSelectedCount(selectList);
        mPresenter.getUserInfo();
        // The marker list built from the current adapter data comes back through showMarkers.
        mPresenter.getMarkerOptions(mAdapter.getData());
        // Only VIP users ask for a fixed article link; an answer arrives in setArtLink, which
        // locks the link field.
        if (VSApplication.isVipUser()) {
            mPresenter.checkArtLink();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = this.getResources().getConfiguration();
        // Sizes are recomputed only for a portrait configuration whose width differs from the
        // cached one, so a landscape change leaves the layout as it was.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                if (mAdapter != null) {
                    mAdapter.setSize(this, mScreenWidth);
                }
                if (mSortAdapter != null) {
                    // Four columns separated by three 10dp gaps inside two 15dp side margins. At a
                    // 1080 px width with 15dp = 45 px and 10dp = 30 px this gives (1080 - 90 - 90)
                    // / 4 = 225 px per cell; initListView uses the same formula.
                    int gridWidth = (mScreenWidth
                            - this.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                            - this.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 3) / 4;
                    mSortAdapter.setSize(gridWidth);
                }
                if (mMapView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
                    // The header map is one third of the screen width tall, e.g. 360 px at a width
                    // of 1080 px.
                    params.height = (int) (mScreenWidth / 3f);
                    mMapView.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_normal;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PublishNormalPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        // keyboardEnable lets the bar helper lift the bottom input panels above the soft keyboard,
        // and the dark status font suits the light background.
        super.initImmersionBar();
        //解决软键盘与底部输入框冲突问题
        mImmersionBar.statusBarDarkFont(true, 0.1f).
                keyboardEnable(true).init();
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // On grant, LocationService is started with the publish location id so its reply can be
        // told apart in getLocationMessage. On denial, a permanently denied permission opens the
        // settings prompt and otherwise a toast explains why it is needed.
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(PublishNormalActivity.this, LocationService.class)
                                .putExtra("locationId", Constants.LOCATION_ID_PUBLISH);
                        startService(intent);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(PublishNormalActivity.this, permissions)) {
                            new PermissionSetting(PublishNormalActivity.this).showSetting(permissions);
                        } else {
                            ToastUtil.makeText(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    /**
     * Wires every listener that doesn't come from ButterKnife. It reads mTagLayout, which only
     * exists after initFooterView has run.
     */
    private void initListener() {
        //监听Item滑向出屏幕播放
        mImageRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

                // When a list row scrolls off, playback stops only if that row's player holds the
                // URL now playing and the current player is not full screen, so a video in full
                // screen keeps playing while the list moves beneath it.
                VideoPlayer jzvd = view.findViewById(R.id.mVideoPlayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null
                        && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        //监听两级悬浮header
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                // Opening the second level (the full map) stops every video and any recording or
                // playback service first; returning true lets the header go on opening.
                Jzvd.releaseAllVideos();
                stopService(new Intent(PublishNormalActivity.this, RecordService.class));
                return true;
            }
        });

        // Captured once so the alpha below is a fraction of the full screen height.
        int screenHeight = DisplayUtil.getScreenHeight(this);
        //监听上下拉动的组件显示隐藏和透明程度
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Example: with a 2000 px screen height, a 600 px pull gives alpha 0.7 and the
                // header map stays visible; at 601 px alpha drops just below 0.7 and the map turns
                // invisible while the two-level content fades in.
                float alpha = 1 - (offset / (float) screenHeight);
                if (mPostPublishBaseLayout != null) {
                    mPostPublishBaseLayout.setAlpha(alpha);
                }

                if (mMapView != null) {
                    mMapView.setVisibility(alpha >= 0.7 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        //监听输入的标签点击事件
        mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            // A tap or long tap on any footer tag reopens the tag editor with the keyboard, where
            // the selection can be changed.
            @Override
            public void onTagClick(int position, String text) {
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        mTagSelectedLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {
                // Long-pressing a selected tag removes it, then both the preset and the history
                // colours are brought in line with what remains.
                String tagText = mTagSelectedLayout.getTagText(position);
                mTagSelectedLayout.removeTag(position);
                // Preset colours are reset only when the removed tag was a preset.
                if (mTagNormalLayout.getTags().contains(tagText)) {
                    setTagViewNormalColor(mTagNormalLayout);
                }
                setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                showTagLayout();
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        mTagNormalLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Presets act as a toggle with a cap of six selected tags. The cap is checked
                // first, so with six tags selected even a tap that would deselect a preset is
                // refused with the limit message.
                if (mTagSelectedLayout.getTags().size() < 6) {
                    for (int i = 0; i < mTagSelectedLayout.getTags().size(); i++) {
                        // A preset that is already selected is removed and every preset is painted
                        // normal again, which ends the handler.
                        if (mTagSelectedLayout.getTagText(i).equals(text)) {
                            mTagSelectedLayout.removeTag(i);
                            setTagViewNormalColor(mTagNormalLayout);
                            showTagLayout();
                            return;
                        }
                    }
                    // A new preset is highlighted alone, selected entries that also appear among
                    // the presets are removed, and only then is the tapped text appended, so
                    // presets don't pile up in the selection.
                    setTagViewClickColor(position, mTagNormalLayout);
                    for (int i = 0; i < mTagSelectedLayout.getTags().size(); i++) {
                        String tagText = mTagSelectedLayout.getTagText(i);
                        if (mTagNormalLayout.getTags().contains(tagText)) {
                            mTagSelectedLayout.removeTag(i);
                        }
                    }
                    List<String> tags = mTagSelectedLayout.getTags();
                    tags.add(text);
                    mTagSelectedLayout.setTags(tags);
                    showTagLayout();
                } else {
                    showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        mTagHistoryLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // History tags toggle the same way as presets, under the same six-tag cap, but
                // several history tags may be selected together, so nothing already selected is
                // removed.
                if (mTagSelectedLayout.getTags().size() < 6) {
                    for (int i = 0; i < mTagSelectedLayout.getTags().size(); i++) {
                        if (mTagSelectedLayout.getTagText(i).equals(text)) {
                            mTagSelectedLayout.removeTag(i);
                            setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                            showTagLayout();
                            return;
                        }
                    }

                    List<String> tags = mTagSelectedLayout.getTags();
                    tags.add(text);
                    mTagSelectedLayout.setTags(tags);
                    setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                    showTagLayout();
                } else {
                    showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        mInputTagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done label turns green once the input holds text and back to black when it
                // is cleared.
                if (s != null && GeneralUtils.isNotNull(s.toString())) {
                    mInputTagDoneTv.setTextColor(ContextCompat.getColor(PublishNormalActivity.this, R.color.green_normal));
                } else {
                    mInputTagDoneTv.setTextColor(ContextCompat.getColor(PublishNormalActivity.this, R.color.black_normal));
                }
            }
        });
        mInputTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key is always consumed, so an empty field neither adds a tag nor passes
                // the action on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (GeneralUtils.isNotNull(mInputTagEdit.getText().toString())) {
                        addTag();
                    }
                    return true;
                }
                return false;
            }
        });

        //监听语音进度
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Progress is whole elapsed seconds since the base set in startRecording; e.g.
                // 12,345 ms gives 12. When it equals RecordService.MAX_RECORD_TIME the timer stops
                // and the play and delete buttons appear.
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int progress = (int) (time / 1000);
                LogUtils.show(TAG, "onChronometerTick : " + time + " progress : " + progress);
                mRadioBar.setProgress(progress);

                if (progress == RecordService.MAX_RECORD_TIME) {
                    mChronometer.stop();
                    mPlayRadioTv.setVisibility(View.VISIBLE);
                    mDelRadioTv.setVisibility(View.VISIBLE);
                }
            }
        });

        mBusinessSwitch.setOnSwitchListener(new SwitchButton.ButtonSwitchListener() {
            @Override
            public void click(boolean status) {
                LogUtils.show(TAG, "VSApplication.isNormalUser() : " + VSApplication.isNormalUser());
                LogUtils.show(TAG, "status : " + status);
                // Turning the switch on as a normal user shows an explanation with a link to the
                // intro page and switches it straight back off, so normal users never publish with
                // it on.
                if (VSApplication.isNormalUser() && status) {
                    new CommonDialog.Builder(PublishNormalActivity.this)
                            .setMessage(getResources().getString(R.string.publish_edit_business_tips))
                            .setSureButton(getResources().getString(R.string.publish_edit_business_know))
                            .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                @Override
                                public void onSureClick(Dialog dialog) {
                                    startActivity(new Intent(PublishNormalActivity.this, WebViewActivity.class)
                                            .putExtra("link", "http://intro.example/introduce"));
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                    mBusinessSwitch.setStatus(false);
                }
            }
        });

        mMapSwitch.setOnSwitchListener(new SwitchButton.ButtonSwitchListener() {
            @Override
            public void click(boolean status) {
                // The map shows only when the switch is on and the map already holds markers.
                // Otherwise the title's top margin grows by the status bar height so the title
                // isn't drawn under it.
                mMapView.setVisibility(status && mAMap.getMapScreenMarkers().size() > 0 ? View.VISIBLE : View.GONE);
                int topMargin = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
                int headLayoutTopMargin = status && mAMap.getMapScreenMarkers().size() > 0 ?
                        topMargin : (topMargin + ImmersionBar.getStatusBarHeight(PublishNormalActivity.this));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleEdit.getLayoutParams();
                params.setMargins(0, headLayoutTopMargin, 0, 0);
                mTitleEdit.setLayoutParams(params);
            }
        });

        mInputLinkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the link puts the check button back in place of done, so a changed
                // link has to be opened again before it can be confirmed.
                mAddLinkCheckTv.setVisibility(View.VISIBLE);
                mAddLinkDoneTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Paints only the tag at position as selected; for four tags and position 2 the list is
     * normal, normal, selected, normal.
     */
    private void setTagViewClickColor(int position, TagContainerLayout tagLayout) {
        List<int[]> colorTags = new ArrayList<>();
        for (int i = 0; i < tagLayout.getTags().size(); i++) {
            if (i != position) {
                colorTags.add(mColorNormal);
            } else {
                colorTags.add(mColorSelected);
            }
        }
        tagLayout.setTags(tagLayout.getTags(), colorTags);
    }

    /**
     * A tag is painted selected when its text appears in selectTags, so duplicates and order in
     * the selection make no difference.
     */
    private void setTagViewSelectedColor(List<String> selectTags, TagContainerLayout tagLayout) {
        List<int[]> colorTags = new ArrayList<>();
        for (int i = 0; i < tagLayout.getTags().size(); i++) {
            if (selectTags.contains(tagLayout.getTagText(i))) {
                colorTags.add(mColorSelected);
            } else {
                colorTags.add(mColorNormal);
            }
        }
        tagLayout.setTags(tagLayout.getTags(), colorTags);
    }

    private void setTagViewNormalColor(TagContainerLayout tagLayout) {
        List<int[]> colorTags = new ArrayList<>();
        for (int i = 0; i < tagLayout.getTags().size(); i++) {
            colorTags.add(mColorNormal);
        }
        tagLayout.setTags(tagLayout.getTags(), colorTags);
    }

    /**
     * Both adapters start on the same empty list. Each sync between them passes a new ArrayList
     * copy, so reordering in the sort grid leaves the main list untouched until the sort is
     * confirmed.
     */
    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//设置图片列表
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mImageRv.setLayoutManager(layoutManager);

        ArrayList<LocalMedia> imgList = new ArrayList<>();
        mAdapter = new PublishPicAdapter(this, imgList, DisplayUtil.getScreenWidth(this));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mImageRv);
        // 开启拖拽
        mAdapter.enableDragItem(itemTouchHelper);
        mImageRv.setAdapter(mAdapter);
        // The list is drawn on a hardware layer.
        mImageRv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            // A drag in the main list pushes the new order to the sort grid so the two agree when
            // the grid is next shown.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                mSortAdapter.setNewData(new ArrayList<>(mAdapter.getData()));
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mSortRv.setLayoutManager(gridLayoutManager);
        int gridWidth = (DisplayUtil.getScreenWidth(this)
                - this.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                - this.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 3) / 4;
        // The sort grid gets no child-click listener, so its cells can be opened or dragged but
        // not deleted from here.
        mSortAdapter = new PublishPicSortAdapter(imgList, gridWidth);

        ItemDragAndSwipeCallback sortItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSortAdapter);
        ItemTouchHelper sortItemTouchHelper = new ItemTouchHelper(sortItemDragAndSwipeCallback);
        sortItemTouchHelper.attachToRecyclerView(mSortRv);
        // 开启拖拽
        mSortAdapter.enableDragItem(sortItemTouchHelper);
        mSortRv.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(this);
    }

    /**
     * 初始化Header
     */
    private void initHeaderView(Bundle savedInstanceState) {
        // Inflated with mImageRv as parent only for layout params, then added as the adapter's
        // header; the fields found here stay valid for the activity's lifetime.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_publish_normal_head, mImageRv, false);
        mHeadLayout = headView.findViewById(R.id.mHeadLayout);
        mHeadImg = headView.findViewById(R.id.mHeadImg);
        mPostUserNameTv = headView.findViewById(R.id.mPostUserNameTv);
        mLevelView = headView.findViewById(R.id.mLevelView);
        mPostRatingBar = headView.findViewById(R.id.mPostRatingBar);
        mPostTimeTv = headView.findViewById(R.id.mPostTimeTv);
        mTitleEdit = headView.findViewById(R.id.mTitleEdit);
        mContentEdit = headView.findViewById(R.id.mContentEdit);
        mSaveRadioImg = headView.findViewById(R.id.mSaveRadioImg);
        mTitleLine = headView.findViewById(R.id.mTitleLine);
        mContentLine = headView.findViewById(R.id.mContentLine);
        mMapView = headView.findViewById(R.id.mMapView);
        mLocationImg = headView.findViewById(R.id.mLocationImg);
        mPostCityTv = headView.findViewById(R.id.mPostCityTv);
        mFlagImg = headView.findViewById(R.id.mFlagImg);
        TextView mAddLinkTv = headView.findViewById(R.id.mAddLinkTv);

        // The map view needs onCreate with the saved state; onResume, onPause, onDestroy and
        // onSaveInstanceState forward the later lifecycle steps to it.
        mMapView.onCreate(savedInstanceState);
        // Map and flag start hidden; showMarkers and onRegeocodeSearched reveal them once there is
        // something to show.
        mMapView.setVisibility(View.GONE);
        mFlagImg.setVisibility(View.GONE);
        mSaveRadioImg.setOnClickListener(this);
        mLevelView.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mAddLinkTv.setOnClickListener(this);
        mAdapter.addHeaderView(headView);
    }

    /**
     * 初始化Footer
     */
    private void initFooterView() {
        // The footer holds the closing title, description, chosen tags and map subtype;
        // footer-as-flow keeps it right after the last media item.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_publish_normal_footer, mImageRv, false);
        mEndTitleEdit = footView.findViewById(R.id.mEndTitleEdit);
        mEndDescEdit = footView.findViewById(R.id.mEndDescEdit);
        mEndTitleLine = footView.findViewById(R.id.mEndTitleLine);
        mEndDescLine = footView.findViewById(R.id.mEndDescLine);
        mTagLayout = footView.findViewById(R.id.mTagLayout);
        mTagIconImg = footView.findViewById(R.id.mTagIconImg);
        mTypeTv = footView.findViewById(R.id.mTypeTv);
        mMapTypeLine = footView.findViewById(R.id.mMapTypeLine);
        mSelectTypeLayout = footView.findViewById(R.id.mSelectTypeLayout);
        mAdapter.addFooterView(footView);
        mAdapter.setFooterViewAsFlow(true);
    }

    private void initView() {
        // Normal, VIP and any other (business) user each get their own background; only normal
        // users get the light stroke lines.
        if (VSApplication.isNormalUser()) {
            mPostBgImg.setBackgroundResource(R.color.white);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
        } else if (VSApplication.isVipUser()) {
            mPostBgImg.setBackgroundResource(R.drawable.post_vip_bg);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        } else {
            mPostBgImg.setBackgroundResource(R.drawable.post_business_bg);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        }
        // The four stroke lines are drawn on a software layer rather than the hardware layer used
        // by the list.
        mTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContentLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndDescLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndTitleEdit.getPaint().setFakeBoldText(true);
        // Pulling is off until showMarkers finds markers, so the two-level map can't be opened for
        // a post without locations.
        mSmartRefreshLayout.setEnableRefresh(false);

        mTwoLevelHeader.setFloorRage(1f);
        mTwoLevelHeader.setRefreshRage(0.9f);

        // Optional panels start hidden and are revealed by showTagLayout, showHistoryTag,
        // hideMapTypeLayout and deleteMedia as their content appears.
        mMapTypeLine.setVisibility(View.GONE);
        mTagLayout.setVisibility(View.GONE);
        mHistoryTagLayout.setVisibility(View.GONE);
        mSelectTypeLayout.setVisibility(View.GONE);
        mSaveRadioImg.setVisibility(View.GONE);
        mSelectedLayout.setVisibility(View.GONE);
        mPlayRadioTv.setVisibility(View.GONE);
        mDelRadioTv.setVisibility(View.GONE);
        mVoiceLineView.setVisibility(View.INVISIBLE);
        mAllChronometer.setText(getResources().getString(R.string.publish_edit_radio_time_all));

        // Map posts get the subtype button instead of the add-media buttons, so media can't be
        // added to them from here.
        mMapTypeTv.setVisibility(mPubBean.isMap() ? View.VISIBLE : View.GONE);
        mAddBtnLayout.setVisibility(!mPubBean.isMap() ? View.VISIBLE : View.GONE);
        //过滤输入空格
        mInputTagEdit.setFilters(new InputFilter[]{new SpaceFilter()});

        // The AMap instance is fetched once and reused; gestures and zoom buttons are off because
        // a tap only opens the two-level map.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        mAMap.setOnMapClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        // Same one-third-of-width height that onConfigurationChanged reapplies.
        params.height = (int) (DisplayUtil.getScreenWidth(this) / 3f);
        mMapView.setLayoutParams(params);

        mPostTimeTv.setText(GeneralUtils.getRightNowDate("yyyy-MM-dd"));

        // Business users see their remaining count, and the switch is disabled when that count is
        // 0; every other user sees 0 with the switch enabled, and the switch listener deals with
        // normal users.
        if (VSApplication.isBusinessUser()) {
            mBusinessCountTv.setText(String.valueOf(mPubBean.getBusinessCount()));
            mBusinessSwitch.setStatus(false);
            mBusinessSwitch.setEnabled(mPubBean.getBusinessCount() == 0 ? false : true);
        } else {
            mBusinessCountTv.setText(String.valueOf(0));
            mBusinessSwitch.setStatus(false);
            mBusinessSwitch.setEnabled(true);
        }

        // The subtype list opens right away for map posts, and the first entry already flagged
        // selected becomes the default choice.
        if (mPubBean.isMap()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mMapTypeRv.setLayoutManager(layoutManager);
            PublishMapTagAdapter mapTagAdapter = new PublishMapTagAdapter(mPubBean.getMapSubTagList());
            mMapTypeRv.setAdapter(mapTagAdapter);
            mMapTypeLayout.setVisibility(View.VISIBLE);
            mapTagAdapter.setOnItemClickListener(this);
            for (PreTagBean item : mPubBean.getMapSubTagList()) {
                if (item.isSelected()) {
                    mMapTypeBean = item;
                    break;
                }
            }
        }

        // Runs once, after the first layout, since widths are only known then. The triangle is
        // placed a third of the way across the "more" label; e.g. a layout left of 40, label left
        // of 100 and width of 90 give a start margin of 40 + 100 + 30 = 170 px.
        mAddMoreTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAddMoreTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int tvWidth = mAddMoreTv.getWidth();
                RelativeLayout.LayoutParams triangleParams = (RelativeLayout.LayoutParams) mMoreTriangleImg.getLayoutParams();
                triangleParams.setMarginStart(mAddBtnLayout.getLeft() + mAddMoreTv.getLeft() + mAddMoreTv.getWidth() / 3);
                mMoreTriangleImg.setLayoutParams(triangleParams);
            }
        });
    }

    /**
     * Positions outside the list are ignored for removal, but the voice button visibility and the
     * sort grid sync below still run.
     */
    private void deleteMedia(final int position) {
        if (position >= 0 && position < mAdapter.getData().size()) {
            // A video is stopped before its row is removed so the player isn't left running for a
            // row that is gone.
            if (mAdapter.getData().get(position).getPictureType() == 2) {
                Jzvd.releaseAllVideos();
            }
            mAdapter.remove(position);
            LogUtils.show(TAG, "mAdapter.getData().size() : " + mAdapter.getData().size() + " mMaxSelectedNum : " + mMaxSelectedNum);
            // Markers are rebuilt from what remains, which can hide the map through showMarkers
            // when no located media is left.
            mPresenter.getMarkerOptions(mAdapter.getData());
            // When a single video remains, the whole list is rebound rather than just the removed
            // row.
            if (mAdapter.getData().size() == 1
                    && mAdapter.getData().get(0).getPictureType() == 2) {
                mAdapter.notifyDataSetChanged();
            }
            // Sorting needs at least two items, so the sort button is hidden and an open sort
            // panel is closed below that count.
            if (mAdapter.getData().size() <= 1) {
                mSortImg.setVisibility(View.GONE);
            } else {
                mSortImg.setVisibility(View.VISIBLE);
            }
            if (mSortLayout.getVisibility() == View.VISIBLE && mAdapter.getData().size() < 2) {
                mSortLayout.setVisibility(View.GONE);
            }
        }
        // Non-business users always get the voice button back. Business users lose it only when
        // the sole remaining item is a video, matching the rule in setTypeSelectedCount.
        if (!VSApplication.isBusinessUser()) {
            mSaveRadioImg.setVisibility(View.VISIBLE);
        } else {
            if (!GeneralUtils.isNotNull(mAdapter.getData())) {
                mSaveRadioImg.setVisibility(View.VISIBLE);
            } else if (mAdapter.getData().size() == 1 && mAdapter.getData().get(0).getPictureType() == 2) {
                mSaveRadioImg.setVisibility(View.GONE);
            } else {
                mSaveRadioImg.setVisibility(View.VISIBLE);
            }
        }
        mSortAdapter.setNewData(new ArrayList<>(mAdapter.getData()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The link editor first closes the "more" menu. VIP users get the editor with a hint
            // chosen by experience status, and everyone else is sent to the intro page instead.
            case R.id.mAddLinkTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                if (VSApplication.isVipUser()) {
                    mEditLinkLayout.setVisibility(View.VISIBLE);
                    if (VSApplication.isExperienceUser()) {
                        mInputLinkEdit.setHint(R.string.publish_edit_input_link_tVip_hint);
                    } else {
                        mInputLinkEdit.setHint(R.string.publish_edit_input_link_hint);
                    }
                    showSoftKeyboard(mInputLinkEdit);
                } else {
                    startActivity(new Intent(PublishNormalActivity.this, WebViewActivity.class)
                            .putExtra("link", "http://intro.example/introduce"));
                }
                break;
            case R.id.mSaveRadioImg:
                mRadioLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mHeadImg:
                // Both header shortcuts do nothing until showUserMessage has stored the user, and
                // the level view also needs company data.
                if (mUserBean != null) {
                    startActivity(new Intent(PublishNormalActivity.this, UserPageActivity.class)
                            .putExtra("userId", mUserBean.getUserId()));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.mLevelView:
                if (mUserBean != null && mUserBean.getCom_data() != null) {
                    startActivity(new Intent(PublishNormalActivity.this, BusinessInfoActivity.class)
                            .putExtra("businessInfo", mUserBean.getCom_data()));
                }
                break;
        }
    }

    @OnClick({R.id.mPublishTv, R.id.mAddImg, R.id.mLinkCancelTv, R.id.mAddLinkDoneTv,
            R.id.mInputTagDoneTv, R.id.mAddTagBgImg, R.id.mAddTagCancelTv, R.id.mSortCancelTv,
            R.id.mSortSureTv, R.id.mSortImg, R.id.mRadioLayout, R.id.mRadioImg, R.id.mPlayRadioTv,
            R.id.mDelRadioTv, R.id.mAddLinkCheckTv, R.id.mAddTagTv, R.id.mAddMoreTv, R.id.mAddMoreBgImg,
            R.id.mMoreCancelTv, R.id.mMapTypeTv, R.id.mAddMapBgImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mPublishTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                // While PublishService is still running, another publish is kept as a draft and a
                // tip says so.
                if (PublishService.isRunning) {
                    showMessage(getResources().getString(R.string.publish_edit_save_draft_tips));
                    publishNormalPost(true);
                } else {
                    publishNormalPost(false);
                }
                break;
            case R.id.mAddImg:
                addMoreImage();
                break;
            case R.id.mLinkCancelTv:
                // Cancelling clears the stored link to an empty string, empties the field and
                // restores the check button.
                mLink = "";
                mEditLinkLayout.setVisibility(View.GONE);
                mAddLinkCheckTv.setVisibility(View.VISIBLE);
                mAddLinkDoneTv.setVisibility(View.GONE);
                mInputLinkEdit.setText("");
                hideSoftKeyboard();
                break;
            case R.id.mAddLinkDoneTv:
                // Done stores the normalized link; the field keeps its text, so reopening the
                // editor shows it.
                mLink = getInputLink();
                mEditLinkLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case R.id.mAddLinkCheckTv:
                // An empty field shows the hint as a message. Otherwise the normalized link opens
                // in the web view, and only then does done replace check.
                if (mInputLinkEdit.getText().toString().isEmpty()) {
                    showMessage(R.string.publish_edit_input_link_hint);
                } else {
                    startActivity(new Intent(PublishNormalActivity.this, WebViewActivity.class)
                            .putExtra("link", getInputLink()));
                    mAddLinkCheckTv.setVisibility(View.GONE);
                    mAddLinkDoneTv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mInputTagDoneTv:
                addTag();
                break;
            case R.id.mAddTagTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
                break;
            case R.id.mAddMoreTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                } else {
                    mEditMoreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mAddMoreBgImg:
                mEditMoreLayout.setVisibility(View.GONE);
                break;
            case R.id.mAddTagBgImg:
            case R.id.mAddTagCancelTv:
                hideTagEditLayout();
                break;
            case R.id.mMoreCancelTv:
                mEditMoreLayout.setVisibility(View.GONE);
                break;
            // Closing with cancel drops any reordering made in the grid, since nothing is copied
            // back.
            case R.id.mSortCancelTv://关闭排序
                toolBarAlpha(mSortLayout, false);
                break;
            case R.id.mSortImg://打开排序
                toolBarAlpha(mSortLayout, true);
                // Opening refreshes the grid from the main list so it starts from the current
                // order.
                mSortAdapter.setNewData(new ArrayList<>(mAdapter.getData()));
                break;
            case R.id.mSortSureTv://确定排序
                toolBarAlpha(mSortLayout, false);
                // Confirming copies the grid order into the main list.
                mAdapter.setNewData(new ArrayList<>(mSortAdapter.getData()));
                break;
            case R.id.mRadioLayout://隐藏录音弹窗
                mRadioLayout.setVisibility(View.GONE);
                break;
            case R.id.mRadioImg:
                // Recording needs microphone and storage permission. The selected state of the
                // record button toggles, so each granted tap alternates between starting a
                // recording and stopping it.
                AndPermission.with(this)
                        .permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                mRadioImg.setSelected(!mRadioImg.isSelected());
                                if (mRadioImg.isSelected()) {
                                    startRecording();
                                } else {
                                    // Stopping halts the timer, offers play and delete, hides the
                                    // level meter and stops the service, which is then expected to
                                    // report the file path through an AudioEvent.
                                    mChronometer.stop();
                                    mPlayRadioTv.setVisibility(View.VISIBLE);
                                    mDelRadioTv.setVisibility(View.VISIBLE);
                                    mVoiceLineView.setVisibility(View.INVISIBLE);
                                    stopService(new Intent(PublishNormalActivity.this, RecordService.class));
                                }
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                if (AndPermission.hasAlwaysDeniedPermission(PublishNormalActivity.this, permissions)) {
                                    new PermissionSetting(PublishNormalActivity.this).showSetting(permissions);
                                } else {
                                    ToastUtil.makeText(getResources().getString(R.string.permission_tips));
                                }
                            }
                        })
                        .start();
                break;
            case R.id.mPlayRadioTv:
                // Play and stop alternate on the selected state. Any running service is stopped
                // before playback starts again from the beginning, and a stop event later resets
                // the label.
                if (GeneralUtils.isNotNull(mAudioPath)) {
                    Intent intent = new Intent(this, RecordService.class);
                    mPlayRadioTv.setSelected(!mPlayRadioTv.isSelected());
                    mPlayRadioTv.setText(mPlayRadioTv.isSelected() ? getResources().getString(R.string.publish_edit_radio_stop)
                            : getResources().getString(R.string.publish_edit_radio_play));
                    if (mPlayRadioTv.isSelected()) {
                        stopService(intent);
                        startService(intent.putExtra("start_type", RecordService.PLAY_RECORD).putExtra("audio_path", mAudioPath));
                    } else {
                        stopService(intent);
                    }
                }
                break;
            case R.id.mDelRadioTv:
                // Delete stays disabled until the presenter answers through delRadioFinish, which
                // blocks repeated taps.
                mDelRadioTv.setEnabled(false);
                stopService(new Intent(this, RecordService.class));
                mPresenter.delRadio(mAudioPath);
                break;
            case R.id.mMapTypeTv:
                // Closing the subtype list through hideMapTypeLayout also refreshes the footer's
                // subtype row.
                if (mMapTypeLayout.getVisibility() == View.VISIBLE) {
                    hideMapTypeLayout();
                } else {
                    mMapTypeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mAddMapBgImg:
                hideMapTypeLayout();
                break;
        }
    }

    private String getInputLink() {
        String link = mInputLinkEdit.getText().toString();
        if (!link.startsWith("http")) {
            link = "https://" + link;
        }
        return link;
    }

    private void addMoreImage() {
        // The adapter's own list is passed to the picker as its current selection; the cast
        // depends on the adapter holding an ArrayList.
        ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) mAdapter.getData();
        // Normal users with media already picked may only add more of the same kind, one at a
        // time: photo and video open the picker with selectType 1 and 2, VR with 4. A multimedia
        // post matches no case here, so nothing opens.
        if (VSApplication.isNormalUser()) {
            if (GeneralUtils.isNotNull(selectList)) {
                switch (mPostType) {
                    case "photo":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "video":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 2));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "vr":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 4));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                }
            } else {
                // With nothing picked yet, any user gets the multi-select photo picker.
                startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", false)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        } else {
            if (GeneralUtils.isNotNull(selectList)) {
                // Other users may add several items to photo, multimedia and video posts through
                // selectType 1, while VR posts stay single-select with selectType 4.
                switch (mPostType) {
                    case "photo":
                    case "multimedia":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", false)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "video":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", false)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "vr":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", selectList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 4));
                        break;
                }
            } else {
                startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", false)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        }
    }

    private void hideMapTypeLayout() {
        // Closing shows the footer subtype row with its name and icon when a subtype is chosen,
        // and hides the row otherwise.
        mMapTypeLayout.setVisibility(View.GONE);
        if (mMapTypeBean != null) {
            mSelectTypeLayout.setVisibility(View.VISIBLE);
            mTypeTv.setText(mMapTypeBean.getName());
            GlideApp.with(this).load(mMapTypeBean.getPrc_url()).into(mTagIconImg);
        } else {
            mSelectTypeLayout.setVisibility(View.GONE);
        }
    }

    private void publishNormalPost(boolean isSaveDraft) {
        // The post type is asked for again from the current list, so deletions or additions since
        // the last media callback are reflected. The video case sends the single video instead of
        // the list and sends no audio.
        mPostType = mPresenter.getPublishPostType(mAdapter.getData(), mPostType);
        switch (mPostType) {
            case "photo":
                mPresenter.publishPhotoPost(mTitleEdit.getText().toString(), mContentEdit.getText().toString(),
                        mEndTitleEdit.getText().toString(), mEndDescEdit.getText().toString(), mTagLayout.getTags(),
                        mAdapter.getData(), mAudioPath, mLink, mFriendSwitch.getSwitchStatus(),
                        mMapSwitch.getSwitchStatus(), mPubBean, mBusinessSwitch.getSwitchStatus(),
                        isSaveDraft, mAMapLocation, mMapTypeBean);
                break;
            case "vr":
                mPresenter.publishVRPost(mTitleEdit.getText().toString(), mContentEdit.getText().toString(),
                        mEndTitleEdit.getText().toString(), mEndDescEdit.getText().toString(), mTagLayout.getTags(),
                        mAdapter.getData(), mAudioPath, mLink, mFriendSwitch.getSwitchStatus(),
                        mMapSwitch.getSwitchStatus(), mPubBean, mBusinessSwitch.getSwitchStatus(),
                        isSaveDraft, mAMapLocation, mMapTypeBean);
                break;
            case "video":
                mPresenter.publishVideoPost(mTitleEdit.getText().toString(), mContentEdit.getText().toString(),
                        mEndTitleEdit.getText().toString(), mEndDescEdit.getText().toString(), mTagLayout.getTags(),
                        mVideoMedia, mLink, mFriendSwitch.getSwitchStatus(),
                        mMapSwitch.getSwitchStatus(), mPubBean, mBusinessSwitch.getSwitchStatus(),
                        isSaveDraft, mAMapLocation, mMapTypeBean);
                break;
            case "multimedia":
                mPresenter.publishMediaPost(mTitleEdit.getText().toString(), mContentEdit.getText().toString(),
                        mEndTitleEdit.getText().toString(), mEndDescEdit.getText().toString(), mTagLayout.getTags(),
                        mAdapter.getData(), mAudioPath, mLink, mFriendSwitch.getSwitchStatus(),
                        mMapSwitch.getSwitchStatus(), mPubBean, mBusinessSwitch.getSwitchStatus(),
                        isSaveDraft, mAMapLocation, mMapTypeBean);
                break;
        }
    }

    /*
     *开始录制
     *
     * */
    private void startRecording() {
        // Any earlier service instance is stopped first, then the timer base is reset to now so
        // the tick listener counts from zero, and recording starts under mAudioFileName.
        mVoiceLineView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mPlayRadioTv.setVisibility(View.GONE);
        mDelRadioTv.setVisibility(View.GONE);
        startService(intent.putExtra("start_type", RecordService.START_RECORDING).putExtra("audioFileName", mAudioFileName));
    }

    private void addTag() {
        // Rejects a seventh tag, an empty input, a tag whose GeneralUtils.length exceeds 12, or
        // one already selected, each with its own message. On success the input is cleared and
        // presets and history are recoloured to match.
        if (mTagSelectedLayout.getTags().size() < 6) {
            String tag = mInputTagEdit.getText().toString();
            if (GeneralUtils.isNull(tag)) {
                showMessage(getResources().getString(R.string.publish_edit_input_tag_please));
                return;
            }
            if (GeneralUtils.length(tag) > 12) {
                showMessage(getResources().getString(R.string.publish_edit_tag_too_long));
                return;
            }
            if (mTagSelectedLayout.getTags().contains(tag)) {
                showMessage(getResources().getString(R.string.publish_edit_tag_same));
                return;
            }
            mTagSelectedLayout.addTag(tag);
            mInputTagEdit.setText("");
            setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagNormalLayout);
            setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
            showTagLayout();
        } else {
            showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
        }
    }

    /**
     * Closing the editor also publishes the selection to the footer tags that are sent with the
     * post.
     */
    private void hideTagEditLayout() {
        mEditTagLayout.setVisibility(View.GONE);
        // The footer tags are replaced with the current selection, so clearing every selection
        // also clears the footer tags.
        mTagLayout.setTags(mTagSelectedLayout.getTags());
        showTagLayout();
        hideSoftKeyboard();
    }

    private void showTagLayout() {
        // Each tag panel is shown only while it holds at least one tag.
        if (GeneralUtils.isNotNull(mTagLayout.getTags())) {
            mTagLayout.setVisibility(View.VISIBLE);
        } else {
            mTagLayout.setVisibility(View.GONE);
        }
        if (GeneralUtils.isNotNull(mTagSelectedLayout.getTags())) {
            mSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            mSelectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back is handled in layers: fragments first, then the two-level map, then a full-screen
     * video, then the open panels from sort to subtype list, and only then leaving the screen.
     */
    @Override
    public void onBackPressed() {
        //按物理返回键，首先交给Fragment处理
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        LogUtils.show(TAG, "mSmartRefreshLayout.getState().isTwoLevel : " + mSmartRefreshLayout.getState().isTwoLevel);
        if (mSmartRefreshLayout.getState().isTwoLevel) {
            mTwoLevelHeader.finishTwoLevel();
        } else if (!Jzvd.backPress()) {
            if (mSortLayout.getVisibility() == View.VISIBLE) {
                toolBarAlpha(mSortLayout, false);
            } else if (mEditLinkLayout.getVisibility() == View.VISIBLE) {
                // While the link editor is open, back is swallowed; cancel or done are the only
                // ways out.
                return;
            } else if (mEditTagLayout.getVisibility() == View.VISIBLE) {
                hideTagEditLayout();
            } else if (mRadioLayout.getVisibility() == View.VISIBLE) {
                mRadioLayout.setVisibility(View.GONE);
            } else if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                mEditMoreLayout.setVisibility(View.GONE);
            } else if (mMapTypeLayout.getVisibility() == View.VISIBLE) {
                hideMapTypeLayout();
            } else {
                // The exit dialog appears only when both a title and media are present; otherwise
                // the keyboard is hidden and the screen closes without asking.
                switch (mPostType) {
                    case "photo":
                    case "vr":
                    case "multimedia":
                        if (!GeneralUtils.isNull(mTitleEdit.getText().toString())
                                && !GeneralUtils.isNull(mAdapter.getData())) {
                            showExitDialog();
                        } else {
                            hideSoftKeyboard();
                            super.onBackPressed();
                        }
                        break;
                    case "video":
                        if (!GeneralUtils.isNull(mTitleEdit.getText().toString())
                                && mVideoMedia != null) {
                            showExitDialog();
                        } else {
                            hideSoftKeyboard();
                            super.onBackPressed();
                        }
                        break;
                }
            }
        }
    }

    private void showExitDialog() {
        // Saving publishes as a draft and closes at once, cancel just dismisses, and exit closes
        // without saving.
        new PublishExitDialog.Builder(this)
                .setOnSaveClickListener(new PublishExitDialog.OnSaveClickListener() {
                    @Override
                    public void onSaveClick(Dialog dialog) {
                        publishNormalPost(true);
                        dialog.dismiss();
                        hideSoftKeyboard();
                        finish();
                    }
                })
                .setOnCancelClickListener(new PublishExitDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnExitClickListener(new PublishExitDialog.OnExitClickListener() {
                    @Override
                    public void onExitClick(Dialog dialog) {
                        dialog.dismiss();
                        hideSoftKeyboard();
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A trimmed video returns the adjusted selection, which goes through the same presenter
        // path as any other media list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NORMAL_TRIMMER_VIDEO) {
            ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("LocalMedia");
            mPresenter.initTypeSelectedCount(selectList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The accelerometer listener is registered only while the screen is in the foreground;
        // onPause removes it.
        if (mSensorManager != null && mOrientationSensorListener != null) {
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mOrientationSensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Leaving the foreground stops video, recording and playback, and resets the record and
        // play buttons, so nothing keeps running in the background.
        Jzvd.releaseAllVideos();
        if (mOrientationSensorListener != null) {
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }
        hideSoftKeyboard();
        stopService(new Intent(this, RecordService.class));
        if (mChronometer != null) {
            mChronometer.stop();
            mPlayRadioTv.setSelected(false);
            mRadioImg.setSelected(false);
            mPlayRadioTv.setText(getResources().getString(R.string.publish_edit_radio_play));
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base class tears the activity down.
        mMapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void setTypeSelectedCount(List<LocalMedia> selectList, String mPostType, int mMaxSelectedNum) {
        this.mPostType = mPostType;
        this.mMaxSelectedNum = mMaxSelectedNum;

        // An empty or null list changes nothing but the type and count above. Otherwise
        // mVideoMedia is cleared and then set to the last video in the list, and the list itself
        // becomes the adapter's data.
        if (GeneralUtils.isNotNull(selectList)) {
            mVideoMedia = null;
            for (LocalMedia media : selectList) {
                if (media.getPictureType() == 2) {
                    mVideoMedia = media;

                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    // The video's own metadata supplies its width and height, overwriting what the
                    // media item carried. A missing value leaves the media item's own size.
                    try {
                        // The size is read from the file at the media path, which is why the
                        // retriever is released in finally whether or not parsing succeeded.
                        mmr.setDataSource(mVideoMedia.getPath());
                        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        mVideoMedia.setHeight(Integer.parseInt(height));
                        mVideoMedia.setWidth(Integer.parseInt(width));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The sort button, the markers and the voice button are refreshed from the new list.
            // Normal users lose voice for any post with a video, and other users only when the
            // video is the sole item.
            mAdapter.setNewData(selectList);
            mSortImg.setVisibility(mAdapter.getData().size() > 1 ? View.VISIBLE : View.GONE);
            mPresenter.getMarkerOptions(mAdapter.getData());
            if (VSApplication.isNormalUser()) {
                mSaveRadioImg.setVisibility(mVideoMedia != null ? View.GONE : View.VISIBLE);
            } else {
                mSaveRadioImg.setVisibility(mVideoMedia != null && selectList.size() == 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showUserMessage(UserBean userBean) {
        mUserBean = userBean;
        // The avatar is cropped and then masked with the head shape.
        GlideApp.with(this).load(userBean.getHeadImg())
                .transform(new MultiTransformation(
                        new CenterCrop(),
                        new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);//设置头像
        mPostUserNameTv.setText(VSApplication.getUserName());//设置用户名

        // A normal user whose is_free equals "0" sees a star rating, which stays hidden when the
        // star text is empty or not a number; everyone else sees the level badge.
        if (VSApplication.isNormalUser() && mUserBean.getIs_free().equals("0")) {
            mLevelView.setVisibility(View.GONE);
            if (GeneralUtils.isNotNull(userBean.getStar())) {
                try {
                    mPostRatingBar.setRating(Float.parseFloat(userBean.getStar()));
                    mPostRatingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    mPostRatingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } else {
            mPostRatingBar.setVisibility(View.GONE);
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(String.valueOf(mUserBean.getLevel()), "0", mUserBean.getIs_free());
            mLevelView.setLevelImg(mUserBean.getLevelImg());
        }

        // Preset tags are only requested after the user info has arrived.
        mPresenter.getTags("0", "");//获取预选标签
    }

    @Override
    public void showMarkers(List<MarkerOptions> markerOptions) {
        // The map part of the header is built only when at least one marker exists; otherwise the
        // header drops below the status bar and the map, location, city and flag are hidden.
        if (GeneralUtils.isNotNull(markerOptions)) {
            LogUtils.show(TAG, "mAdapter.getHeaderLayoutCount() : " + mAdapter.getHeaderLayoutCount());
            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) mHeadLayout.getLayoutParams();
            headParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.base_margin_15dp), 0, 0);
            mHeadLayout.setLayoutParams(headParams);
            mMapView.setVisibility(View.VISIBLE);

            // Both the map and the stored list are cleared first, so a repeated call replaces the
            // markers rather than adding to them.
            mAMap.clear();
            mMarkerOptionList.clear();
            mMarkerOptionList.addAll(markerOptions);
            if (GeneralUtils.isNotNull(markerOptions)) {
                mSmartRefreshLayout.setEnableRefresh(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (MarkerOptions markerOption : mMarkerOptionList) {
                    // mMarkerOptionList holds the same MarkerOptions objects as markerOptions, so
                    // clearing icons here also leaves the markers added below without an icon
                    // until their image has loaded.
                    markerOption.icon(null);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitleEdit.getText().toString());
                bundle.putString("userId", VSApplication.getUserId_2());
                PostMapFragment postMapFragment = new PostMapFragment();
                postMapFragment.setArguments(bundle);
                // The two-level area gets a fresh PostMapFragment with the title and user id; the
                // sticky post lets the fragment read the marker list even if it subscribes later.
                transaction.replace(R.id.mPublishMapContainer, postMapFragment);
                transaction.commitAllowingStateLoss();
                EventBus.getDefault().postSticky(mMarkerOptionList);

                MarkerOptions firstMarker = markerOptions.get(0);
                if (firstMarker != null) {
                    LatLonPoint latLonPoint = new LatLonPoint(firstMarker.getPosition().latitude, firstMarker.getPosition().longitude);
                    // The city comes from a reverse geocode of the first marker within 200 m,
                    // answered asynchronously in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
                    mGeocodeSearch.getFromLocationAsyn(query);
                }

                mMapView.setVisibility(View.VISIBLE);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (MarkerOptions markerOption : markerOptions) {
                    Marker marker = mAMap.addMarker(markerOption);
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
                    ImageView mMarkerImg = view.findViewById(R.id.mMarkerImg);
                    // Each marker's title is loaded as its image at 50 x 50 px, circle-cropped.
                    // When it is ready the view becomes the marker icon, the position joins the
                    // bounds, and the camera re-fits with 150 px padding, so the map zooms out
                    // step by step as images load; a marker whose image fails is left out of the
                    // bounds.
                    GlideApp.with(this).load(markerOption.getTitle()).override(50, 50)
                            .apply(RequestOptions.circleCropTransform())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mMarkerImg.setImageDrawable(resource);
                                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                                    builder.include(markerOption.getPosition());//设置地图视图

                                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                                    return false;
                                }
                            })
                            .into(mMarkerImg);
                }
            }
        } else {
            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) mHeadLayout.getLayoutParams();
            headParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.base_margin_15dp)
                    + ImmersionBar.getStatusBarHeight(this), 0, 0);
            mHeadLayout.setLayoutParams(headParams);
            mMapView.setVisibility(View.GONE);
            mLocationImg.setVisibility(View.GONE);
            mPostCityTv.setVisibility(View.GONE);
            mFlagImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreTag(List<String> preTagList) {
        // Presets replace the current preset row and are also kept locally through the presenter.
        mTagNormalLayout.setTags(preTagList);
        mPresenter.savePreTagLocal(preTagList);
    }

    @Override
    public void showHistoryTag(List<String> historyTagList) {
        // The history panel is revealed whenever a history list arrives.
        mHistoryTagLayout.setVisibility(View.VISIBLE);
        mTagHistoryLayout.setTags(historyTagList);
    }

    @Override
    public void emptyTitle() {
        // The presenter calls this when the title is missing: the list scrolls back to the header,
        // where the title field gets focus and the keyboard.
        mImageRv.smoothScrollToPosition(0);
        showSoftKeyboard(mTitleEdit);
    }

    @Override
    public void setPublishBtnEnable(boolean enable) {
        mPublishTv.setEnabled(enable);
    }

    @Override
    public void delRadioFinish(boolean isSuccess) {
        // The panel returns to its empty state: no path, record button off, play and delete
        // hidden, timers and bar reset, and the delete button enabled again after its tap disabled
        // it.
        mAudioPath = "";
        mRadioImg.setSelected(false);
        mDelRadioTv.setEnabled(true);
        mDelRadioTv.setVisibility(View.GONE);
        mPlayRadioTv.setVisibility(View.GONE);
        mChronometer.stop();
        mChronometer.setText(getResources().getString(R.string.publish_edit_radio_time));
        mAllChronometer.setText(getResources().getString(R.string.publish_edit_radio_time_all));
        mRadioBar.setProgress(0);
    }

    @Override
    public void exitPublish() {
        finish();
    }

    @Override
    public void setArtLink(String link) {
        // A non-empty link is filled in and locked against editing; an empty one leaves the field
        // as it is.
        if (GeneralUtils.isNotNull(link)) {
            mInputLinkEdit.setText(link);
            mInputLinkEdit.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A subtype tap stores the choice and closes the list. A tap in either media list opens
        // the full-screen viewer over the whole list, with local paths as both image and thumbnail
        // and pictureType 2 marked as video.
        if (adapter instanceof PublishMapTagAdapter) {
            PreTagBean item = (PreTagBean) adapter.getItem(position);
            if (item != null) {
                mMapTypeBean = item;
                hideMapTypeLayout();
            }
        } else if (adapter instanceof PublishPicAdapter
                || adapter instanceof PublishPicSortAdapter) {
            ArrayList<PostMediaBean> mediaList = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                LocalMedia localMedia = (LocalMedia) adapter.getData().get(i);
                PostMediaBean mediaBean = new PostMediaBean();
                mediaBean.setImageUrl(localMedia.getPath());
                mediaBean.setThumbnail_image(localMedia.getPath());
                mediaBean.setImageDesc(localMedia.getImageDesc());
                mediaBean.setImageTitle(localMedia.getImageTitle());
                mediaBean.setHeight(String.valueOf(localMedia.getHeight()));
                mediaBean.setWidth(String.valueOf(localMedia.getWidth()));
                if (localMedia.getPictureType() == 2) {
                    mediaBean.setItemType(PostMediaBean.ITEM_TYPE_VIDEO);//视频类型
                    mediaBean.setVideo(localMedia.getPath());
                    mediaBean.setType("video");
                } else {
                    mediaBean.setItemType(PostMediaBean.ITEM_TYPE_IMAGE);
                    mediaBean.setType("photo");
                }
                mediaList.add(mediaBean);
            }
            Intent intent = new Intent(PublishNormalActivity.this, ImageDetailActivity.class);
            intent.putParcelableArrayListExtra("imageList", mediaList);
            intent.putExtra("position", position);
            intent.putExtra("type", "type_publish");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.show(TAG, "onItemChildClick position : " + position + " view.getId() : " + view.getId());
        switch (view.getId()) {
            case R.id.mDeleteImg:
                LogUtils.show(TAG, "onItemClick mDeleteImg");
                // Only the delete icon inside a row is handled; other child views are ignored.
                deleteMedia(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        LogUtils.show(TAG, "RegeocodeResult : " + (regeocodeResult.getRegeocodeAddress() != null
                ? regeocodeResult.getRegeocodeAddress().getCity() : null));

        String cityName = "";
        // Without a city the location icon and city text are hidden. A country other than 中国
        // (China) is looked up by Chinese or English name in the bundled country list, and its
        // flag asset name is 1000 plus flag_no; e.g. flag_no 86 gives "1086.png". With no match
        // the flag keeps its current visibility.
        if (regeocodeResult.getRegeocodeAddress() != null
                && GeneralUtils.isNotNull(regeocodeResult.getRegeocodeAddress().getCity())) {
            cityName = regeocodeResult.getRegeocodeAddress().getCity();
            String countryName = regeocodeResult.getRegeocodeAddress().getCountry();
            mPostCityTv.setText(cityName);
            if (GeneralUtils.isNotNull(countryName) && !countryName.equals("中国")) {
                List<CountryAreaBean> countryAreaList = GsonHelper.toType(GeneralUtils.getFromAssets(this, "country_area.txt"),
                        new TypeToken<List<CountryAreaBean>>() {
                        }.getType());
                if (countryAreaList != null) {
                    for (CountryAreaBean item : countryAreaList) {
                        if (countryName.equals(item.getName())
                                || countryName.equals(item.getName_en())) {
                            String flagPath = "file:///android_asset/" + (1000 + item.getFlag_no()) + ".png";
                            LogUtils.show(TAG, "flagPath : " + flagPath);
                            GlideApp.with(this).load(flagPath).into(mFlagImg);
                            mFlagImg.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        mLocationImg.setVisibility(GeneralUtils.isNotNull(cityName) ? View.VISIBLE : View.GONE);
        mPostCityTv.setVisibility(GeneralUtils.isNotNull(cityName) ? View.VISIBLE : View.GONE);
    }

    private class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The source is compared as a whole, so a typed single space becomes empty, while
            // pasted text such as "a b" is not equal to " " and passes unchanged; returning null
            // keeps the input as it is.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        List<LocalMedia> selectList = event.getSelectList();
        LogUtils.show(TAG, "onActivityResult : " + selectList.size());
        LocalMedia selectVideo = null;
        // The last video in the selection is checked. One longer than Constants.USER_VIDEO_TIME
        // seconds (compared in milliseconds) goes to the trimmer for a result; everything else
        // goes straight to the presenter.
        for (LocalMedia item : selectList) {
            if (item.getPictureType() == 2) {
                selectVideo = item;
            }
        }
        if (selectVideo != null
                && selectVideo.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
            Intent intent = new Intent(PublishNormalActivity.this, TrimmerActivity.class);
            intent.putExtra("LocalMedia", (Serializable) selectList);
            intent.putExtra("postType", TYPE_ADD_VIDEO);
            startActivityForResult(intent, REQUEST_NORMAL_TRIMMER_VIDEO);
        } else {
            mPresenter.initTypeSelectedCount(selectList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent event) {
        // One event type carries several kinds of message: the path sets mAudioPath and reveals
        // play and delete; a stop resets the play button and fills the bar if playback completed;
        // the other kinds set the bar's maximum and total time, the current progress, or the level
        // meter.
        if (event.getEventType() == event.getTypePath()) {
            mAudioPath = event.getAudioPath();
            LogUtils.show(TAG, "getPath : " + mAudioPath);
            if (GeneralUtils.isNotNull(mAudioPath)) {
                mPlayRadioTv.setVisibility(View.VISIBLE);
                mDelRadioTv.setVisibility(View.VISIBLE);
            }
        } else if (event.getEventType() == event.getTypeStop()) {//停止播放
            LogUtils.show(TAG, "stop play audio");
            mPlayRadioTv.setSelected(false);
            mPlayRadioTv.setText(getResources().getString(R.string.publish_edit_radio_play));
            if (event.getStopType() == event.stopTypeCompletion()) {
                mRadioBar.setProgress(mRadioBar.getMax());
            }
        } else if (event.getEventType() == event.getTypeProgressMax()) {
            LogUtils.show(TAG, "set max progress : " + event.getProgressMax());
            mRadioBar.setMax(event.getProgressMax());
            mAllChronometer.setText(event.getProgressMaxTime());
        } else if (event.getEventType() == event.getTypeProgress()) {
            mRadioBar.setProgress(event.getProgress());
            mChronometer.setText(event.getProgressTime());
        } else if (event.getEventType() == event.getTypeDecibelProgress()) {
            LogUtils.show(TAG, "set Decibel : " + event.getDecibel());
            mVoiceLineView.setVolume(event.getDecibel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        // Any progress event from the upload closes the screen with a short notice.
        showMessage(getResources().getString(R.string.publishing));
        hideSoftKeyboard();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMedia(PublishDeleteEvent event) {
        // Deletes requested from other screens by position go through the same path as the row's
        // delete icon.
        deleteMedia(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Only location events whose type equals the publish id are kept; the rest are ignored.
        if (aMapLocation.getLocationType() == Constants.LOCATION_ID_PUBLISH) {
            mAMapLocation = aMapLocation;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Because map gestures are off, a tap is the only way into the full map, and it opens only
        // when markers exist.
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            mTwoLevelHeader.openTwoLevel(true);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both info-window methods return null, so this adapter supplies no custom view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
