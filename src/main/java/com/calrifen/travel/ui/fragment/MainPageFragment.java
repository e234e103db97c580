/*
 * Runs the home page: a pull-to-refresh scroll page with photo tiles, an advert carousel, tabbed
 * user lists, a row of tag tabs and a panel that hosts one child MainReelFragment per tag. The
 * layout is sized once from the screen's aspect ratio and again on configuration change. The page
 * is filled as the presenter calls back through the view-contract methods. onActivityCreated
 * starts the first loads, and onPause/onResume stop and restart every auto-scrolling widget.
 * Picking a tag in either the top grid or the bottom strip marks the same position selected in
 * both adapters, shows that position's reel fragment and posts a MainReelEvent with a throttled
 * click count. EventBus subscriptions, registered from onCreate to onDestroy, let other screens
 * update the avatar, message badge, draft badge, second-floor state and scrolling.
 */
package com.calrifen.travel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.MainFollowAdapter;
import com.calrifen.travel.adapter.MainRecAdapter;
import com.calrifen.travel.adapter.MainUserAdapter;
import com.calrifen.travel.adapter.PreTagAdapter;
import com.calrifen.travel.adapter.UserPageTopTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.MainAdvertBean;
import com.calrifen.travel.bean.bean.MainFollowBean;
import com.calrifen.travel.bean.bean.MainPersonBean;
import com.calrifen.travel.bean.bean.MainPhotoBean;
import com.calrifen.travel.bean.bean.MainRemBean;
import com.calrifen.travel.bean.bean.MainTagBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.event.MainPageMoveEvent;
import com.calrifen.travel.bean.event.MainReelEvent;
import com.calrifen.travel.bean.event.MainReelScrollEvent;
import com.calrifen.travel.bean.event.ReadMsgEvent;
import com.calrifen.travel.bean.event.SecondFloorEvent;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.MainPageContract;
import com.calrifen.travel.presenter.MainPagePresenter;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MainPageMoreUserActivity;
import com.calrifen.travel.ui.activity.MessageActivity;
import com.calrifen.travel.ui.activity.OnTheWayActivity;
import com.calrifen.travel.ui.activity.ReelActivity;
import com.calrifen.travel.ui.activity.SearchActivity;
import com.calrifen.travel.ui.activity.SecondFloorActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.TravelLineActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.VipApplyActivity;
import com.calrifen.travel.ui.activity.VipClauseActivity;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.ui.widget.NoNestedScrollView;
import com.calrifen.travel.ui.widget.VerticalTextView;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.StatusBarUtil;
import com.calrifen.travel.utils.zxing.android.CaptureActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the inflated "more" footer views and as the item and
 * child-click listener for the follow, tag and user adapters, telling callers apart by adapter
 * type or view id.
 */
public class MainPageFragment extends BaseFragment implements MainPageContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created in bindPresenter; every data load and every follow, publish and business-check
     * request in this class goes through it.
     */
    private MainPagePresenter mPresenter;
    @BindView(R.id.mScanImg)
    ImageView mScanImg;
    @BindView(R.id.mMsgCountView)
    MessageCircleView mMsgCountView;
    @BindView(R.id.mDraftCountView)
    MessageCircleView mDraftCountView;
    @BindView(R.id.mReelLayout)
    RelativeLayout mReelLayout;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mNestedScrollView)
    NoNestedScrollView mNestedScrollView;
    @BindView(R.id.mTopLayout)
    RelativeLayout mTopLayout;
    @BindView(R.id.mTwoLevelHeader)
    TwoLevelHeader mTwoLevelHeader;
    @BindView(R.id.mSecondFloorLayout)
    RelativeLayout mSecondFloorLayout;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mSecondFloorImg)
    ImageView mSecondFloorImg;
    @BindView(R.id.mSecondFloorCloseImg)
    ImageView mSecondFloorCloseImg;
    @BindView(R.id.mTitlePubLayout)
    RelativeLayout mTitlePubLayout;
    @BindView(R.id.mTitleMsgLayout)
    RelativeLayout mTitleMsgLayout;
    @BindView(R.id.mAttentionDotImg)
    ImageView mAttentionDotImg;
    @BindView(R.id.mAttentionDotTv)
    VerticalTextView mAttentionDotTv;
    @BindView(R.id.mShootDotImg)
    ImageView mShootDotImg;
    @BindView(R.id.mShootDotTv)
    VerticalTextView mShootDotTv;
    @BindView(R.id.mTravelDotImg)
    ImageView mTravelDotImg;
    @BindView(R.id.mTravelDotTv)
    VerticalTextView mTravelDotTv;
    @BindView(R.id.mVrPanoramaView)
    VrPanoramaView mVrPanoramaView;
    @BindView(R.id.mVRShadowImg)
    ImageView mVRShadowImg; //VR阴影图
    @BindView(R.id.mAdvertViewPager)
    AutoScrollViewPager mAdvertViewPager;
    @BindView(R.id.mAdvertIndicator)
    CircleIndicator mAdvertIndicator;
    @BindView(R.id.mAdvertLayout)
    RelativeLayout mAdvertLayout;
    @BindView(R.id.mHeadCameraImg)
    ImageView mHeadCameraImg;
    @BindView(R.id.mChangeBaseLayout)
    LinearLayout mChangeBaseLayout;
    @BindView(R.id.mShootTv)
    TextView mShootTv;
    @BindView(R.id.mTravelTv)
    TextView mTravelTv;
    @BindView(R.id.mTravelLayout)
    LinearLayout mTravelLayout;
    @BindView(R.id.mRoundLayout)
    RCRelativeLayout mRoundLayout;
    @BindView(R.id.mSelfieImg)
    ImageView mSelfieImg;
    @BindView(R.id.mPreferredImg)
    ImageView mPreferredImg;
    @BindView(R.id.mHotImg)
    ImageView mHotImg;
    @BindView(R.id.mHotNameTv)
    TextView mHotNameTv;
    @BindView(R.id.mRoadNameTv)
    TextView mRoadNameTv;
    @BindView(R.id.mRoadImg)
    ImageView mRoadImg;
    @BindView(R.id.mLsImg)
    ImageView mLsImg;
    @BindView(R.id.mVipApplyImg)
    ImageView mVipApplyImg;
    @BindView(R.id.mTagRecycleView)
    RecyclerView mTagRecycleView;
    @BindView(R.id.mFollowRv)
    RecyclerView mFollowRv;
    @BindView(R.id.mRecLayout)
    LinearLayout mRecLayout;
    @BindView(R.id.mRecRv)
    RecyclerView mRecRv;
    @BindView(R.id.mUserLayout)
    LinearLayout mUserLayout;
    @BindView(R.id.mUserTabLayout)
    TabLayout mUserTabLayout;
    @BindView(R.id.mTopTagRv)
    RecyclerView mTopTagRv;
    @BindView(R.id.mUserRecyclerView)
    RecyclerView mUserRecyclerView;
    @BindView(R.id.mTitleRecLayout)
    LinearLayout mTitleRecLayout;
    @BindView(R.id.mTitleRecRv)
    RecyclerView mTitleRecRv;
    @BindView(R.id.mTopLeftLayout)
    LinearLayout mTopLeftLayout;
    @BindView(R.id.mBottomRightLayout)
    LinearLayout mBottomRightLayout;
    @BindView(R.id.mHeadLeftLogoImg)
    ImageView mHeadLeftLogoImg;         //用户自己头像图标
    private ImageView mOfficialMoreImg;     //上传用户更多头像图标
    private ImageView mServiceMoreImg;     //服务用户更多头像图标
    private ImageView mCommonMoreImg;     //通用用户更多头像图标
    private ImageView mAttentionMoreImg;
    private View mOfficialMoreView;         //上传用户更多试图
    private View mServiceMoreView;         //服务用户更多试图
    private View mCommonMoreView;         //通用用户更多试图
    /**
     * Set by showUserMessage; updateHeadImage edits its avatar and name in place, and only once it
     * is non-null.
     */
    private UserBean mLoginUser;
    /**
     * Working width from initSize: the full screen width on tall screens, half of it otherwise;
     * setTabWidth splits it into four tab slots.
     */
    private int mScreenWidth;
    /**
     * Kept so onConfigurationChanged can rebuild the user tabs without waiting for the presenter.
     */
    private List<HashMap<String, String>> mMapList;
    /**
     * One adapter shared by mRecRv and mTitleRecRv; initSize shows only one of the two, so a
     * single setNewData feeds whichever is visible.
     */
    private MainRecAdapter mRecAdapter;
    private MainFollowAdapter mFollowAdapter;
    private MainUserAdapter mOfficialAdapter;
    private MainUserAdapter mServiceAdapter;
    private MainUserAdapter mCommonAdapter;
    /**
     * Last follow data; showFollowSubTags reads its type and names without a null check, so every
     * path that asks the presenter for follow sub-tags checks this field first.
     */
    private MainFollowBean mFollowBean;
    /**
     * These three beans supply the "type" and "icon" extras when a "more" footer is tapped under
     * the matching tab.
     */
    private MainPersonBean.PersonBean mOfficialBean;
    private MainPersonBean.PersonBean mServiceBean;
    private MainPersonBean.PersonBean mCommonBean;
    /**
     * The reel fragments are added to this child manager, so they are saved and restored together
     * with this fragment.
     */
    private FragmentManager mFragmentManager;
    /**
     * Maps a tag position to its MainReelFragment. Fragments are also tagged "reel" + position, so
     * after recreation setTabType finds them by tag instead of adding a second copy.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Starts true because the page opens at the top; getMainPageMoveEvent uses it to choose the
     * jump direction.
     */
    private boolean mScrollTop = true;
    /**
     * True only when the scroll offset equals the exact bottom; while it holds, a multi-finger
     * touch locks scrolling in getMotionEvent.
     */
    private boolean mScrollBottom;
    /**
     * One counter per tag position 0 to 4; pull-to-refresh resets all five to zero.
     */
    private int mTagANum = 0;  //重点推荐tag的事件上传
    private int mTagBNum = 0;
    private int mTagCNum = 0;
    private int mTagDNum = 0;
    private int mTagENum = 0;
    /**
     * Time in milliseconds when each position last counted; starting at zero makes the first click
     * on any position count.
     */
    private long mLastATime = 0;
    private long mLastBTime = 0;
    private long mLastCTime = 0;
    private long mLastDTime = 0;
    private long mLastETime = 0;
    private UserPageTopTagAdapter mTopTagAdapter;
    private PreTagAdapter mBottomTagAdapter;
    /**
     * Unread total shown by the badge; readMessage either replaces it or subtracts from it,
     * depending on the event.
     */
    private int mMsgCount;
    /**
     * Views that belong to the host activity, looked up in onAttach; both stay null when the host
     * is not a MainActivity.
     */
    private LinearLayout mBottomTagLayout;
    private ImageView mOvalImg;
    /**
     * Title of the "ls" tile, set in showTravelPhoto and read at click time, so it is null until
     * an "ls" tag has arrived.
     */
    private String mTravelTitle;
    /**
     * Cached rec groups, so onResume can rotate to the next group without a new load.
     */
    private SparseArray<List<MainRemBean.RemBean>> mRemArray;
    /**
     * Index of the group that showRemSearch shows next; it moves forward by one per call and wraps
     * to zero.
     */
    private int mRemIndex = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a MainActivity host has the bottom tag bar and oval image that the second-floor
        // transitions fade; with any other host these fields stay null.
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            mBottomTagLayout = activity.findViewById(R.id.mBottomTagLayout);
            mOvalImg = activity.findViewById(R.id.mOvalImg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the @Subscribe handlers
        // below receive events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        mFragmentManager = getChildFragmentManager();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.show(TAG, "onViewCreated");

        // INVISIBLE, not GONE, keeps the badge's space in the title row; readMessage shows it
        // again when the count is positive.
        mMsgCountView.setVisibility(View.INVISIBLE);
        // The publish title starts hidden; the scroll listener swaps it in for the message title
        // once the page reaches the bottom.
        mTitlePubLayout.setVisibility(View.GONE);
        mVoiceImg.setVisibility(View.VISIBLE);
        mScanImg.setVisibility(View.VISIBLE);

        // The ticker rows stay hidden until showFollow, showPreTagPhoto or showTravelPhoto supply
        // a non-empty message list.
        mAttentionDotImg.setVisibility(View.GONE);
        mAttentionDotTv.setVisibility(View.GONE);
        mShootDotImg.setVisibility(View.GONE);
        mShootDotTv.setVisibility(View.GONE);
        mTravelDotImg.setVisibility(View.GONE);
        mTravelDotTv.setVisibility(View.GONE);

        mShootDotTv.setAnimTime();
        mAttentionDotTv.setAnimTime();
        mTravelDotTv.setAnimTime();

        mShootDotTv.setText(12, getResources().getColor(R.color.black_normal));
        mAttentionDotTv.setText(12, getResources().getColor(R.color.black_normal));
        mTravelDotTv.setText(12, getResources().getColor(R.color.black_normal));

        // The cast requires the layout to give this ImageView an AnimationDrawable. Otherwise it
        // throws ClassCastException. Selecting frame 0 before start makes playback begin from the
        // first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) mHeadCameraImg.getDrawable();
        animationDrawable.selectDrawable(0);
        animationDrawable.start();

        // With its buttons and touch tracking off, the panorama works as a still preview; the tap
        // target is mVRShadowImg, whose listener is set in showPreTagPhoto.
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setTouchTrackingEnabled(false);
        mVrPanoramaView.resumeRendering();

        // All three user adapters share mUserRecyclerView, and the tab listener swaps which one is
        // attached. Their child clicks reach onItemChildClick, which starts a follow request.
        mServiceAdapter = new MainUserAdapter();
        mOfficialAdapter = new MainUserAdapter();
        mCommonAdapter = new MainUserAdapter();
        mServiceAdapter.setOnItemChildClickListener(this);
        mOfficialAdapter.setOnItemChildClickListener(this);
        mCommonAdapter.setOnItemChildClickListener(this);

        // Three columns each; both grids are bound to the one mRecAdapter created below.
        GridLayoutManager titleRecManager = new GridLayoutManager(getContext(), 3);
        mTitleRecRv.setLayoutManager(titleRecManager);
        GridLayoutManager recManager = new GridLayoutManager(getContext(), 3);
        mRecRv.setLayoutManager(recManager);
        mRecAdapter = new MainRecAdapter();
        mRecRv.setAdapter(mRecAdapter);
        mTitleRecRv.setAdapter(mRecAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFollowRv.setLayoutManager(manager);
        mFollowRv.addItemDecoration(new DividerItem(getActivity(), LinearLayoutManager.HORIZONTAL,
                R.drawable.shape_main_attention_user_transparent_divider));
        mFollowAdapter = new MainFollowAdapter();
        mFollowRv.setAdapter(mFollowAdapter);
        mFollowAdapter.setOnItemClickListener(this);
        mFollowRv.setVisibility(View.GONE);
        LinearLayoutManager userManager = new LinearLayoutManager(getActivity());
        userManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRecyclerView.setLayoutManager(userManager);
        mUserRecyclerView.setAdapter(mCommonAdapter);
        // Footer shown after the followed users; onClick matches it by its view id,
        // mAttentionMoreView, and opens the follow sub-tags.
        View notFound = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_attention_more, mUserRecyclerView, false);
        mAttentionMoreImg = notFound.findViewById(R.id.mMoreImg);
        notFound.setOnClickListener(this);
        // Index -1 appends the footer at the end; setFooterViewAsFlow keeps it in line with the
        // horizontal items instead of on its own row.
        mFollowAdapter.addFooterView(notFound, -1, LinearLayout.HORIZONTAL);
        mFollowAdapter.setFooterViewAsFlow(true);
        mTopLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // Each adapter gets its own inflated footer, because one view can only have one parent.
        // All three share the id mMoreView, so onClick uses the selected tab to tell them apart.
        mServiceMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_people_more, mUserRecyclerView, false);
        mServiceMoreImg = mServiceMoreView.findViewById(R.id.mMoreImg);
        mServiceMoreView.setOnClickListener(this);
        mOfficialMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_people_more, mUserRecyclerView, false);
        mOfficialMoreImg = mOfficialMoreView.findViewById(R.id.mMoreImg);
        mOfficialMoreView.setOnClickListener(this);
        mCommonMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_people_more, mUserRecyclerView, false);
        mCommonMoreImg = mCommonMoreView.findViewById(R.id.mMoreImg);
        mCommonMoreView.setOnClickListener(this);

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling to refresh restarts the throttled tag click counts from zero.
                mTagANum = 0;
                mTagBNum = 0;
                mTagCNum = 0;
                mTagDNum = 0;
                mTagENum = 0;
                // The first load in onActivityCreated passes true, while refreshes pass false;
                // finishRefresh is the callback that ends the spinner.
                mPresenter.getServiceCenter(false);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the top bar as the header is pulled: percent 0 gives alpha 1, 0.4 gives
                // 0.6, and 1 or more gives 0 because of the min clamp.
                mTopLayout.setAlpha(1 - Math.min(percent, 1));

                // Moves the second-floor panel down with the pull, clamped so its bottom never
                // goes past the refresh layout's content. Example: panel 2000, top bar 150,
                // content 1800 px; offset 300 gives min(-1550, -200) = -1550, and offset 2000
                // gives min(150, -200) = -200.
                mSecondFloorLayout.setTranslationY(Math.min(offset - mSecondFloorLayout.getHeight() + mTopLayout.getHeight(), mSmartRefreshLayout.getLayout().getHeight() - mSecondFloorLayout.getHeight()));
            }
        });
        // Sets the pull ratio at which the two-level header moves into the second floor.
        mTwoLevelHeader.setFloorRage(1.5f);
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() { //二楼状态栏更新
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                // Switches to light status-bar text while the second floor covers the page;
                // closeTwoLevel switches back to dark text.
                mImmersionBar.statusBarDarkFont(false, 0.1f).init();
                toolBarAlpha(mBottomTagLayout, false);
                toolBarAlpha(mOvalImg, false);

                // Waits 500 ms before asking the presenter for the second-floor data, which lets
                // the header's transition run first.
                mTwoLevelHeader.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getSecondFloor();
                    }
                }, 500);
                // Returning true lets the header go on into its two-level state.
                return true;
            }
        });

        // Five columns, matching the five positions 0 to 4 that onTagClick counts.
        GridLayoutManager topTagManager = new GridLayoutManager(getContext(), 5);
        mTopTagRv.setLayoutManager(topTagManager);
        mTopTagAdapter = new UserPageTopTagAdapter();
        mTopTagRv.setAdapter(mTopTagAdapter);
        mTopTagAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager tagManager = new LinearLayoutManager(getContext());
        tagManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecycleView.setLayoutManager(tagManager);
        mBottomTagAdapter = new PreTagAdapter();
        mTagRecycleView.setAdapter(mBottomTagAdapter);
        mBottomTagAdapter.setOnItemClickListener(this);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) { //竖向滚动时会多次调用此方法
                // The page counts as at the bottom only when scrollY equals content height minus
                // viewport height, for example 3000 - 1800 = 1200; one pixel short does not count.
                mScrollTop = scrollY == 0;
                mScrollBottom = scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                if (mScrollBottom) {
                    // Posted on every scroll callback: false while at the bottom, true anywhere
                    // else.
                    EventBus.getDefault().post(new MainReelScrollEvent(false));
                    // Swaps the title bars only when the target bar is not yet shown and no
                    // animation is running. mAnim is not declared in this class, so it is
                    // inherited.
                    if (mTitlePubLayout.getVisibility() == View.GONE && !mAnim) {
                        toolBarAlpha(mTitlePubLayout, true);
                        toolBarAlpha(mTitleMsgLayout, false);
                    }
                } else {
                    EventBus.getDefault().post(new MainReelScrollEvent(true));
                    if (mTitlePubLayout.getVisibility() == View.VISIBLE && !mAnim) {
                        toolBarAlpha(mTitlePubLayout, false);
                        toolBarAlpha(mTitleMsgLayout, true);
                    }
                }
                // Repeats the same at-bottom test and passes it to the custom scroll view.
                mNestedScrollView.setBottom(scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
            }
        });

        // Draws the page under the status bar, then pushes the refresh header down and pads the
        // top bar so both clear it.
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setMargin(getActivity(), view.findViewById(R.id.mClassicsHeader));
        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.mTopLayout));
        initSize();
    }

    /**
     * Sizes every tile from the screen. Example: 1080x2340 gives scale 2.17, a vertical layout and
     * width 1080. 1080x1500 gives scale 1.39, a horizontal layout and width 540. A ratio of
     * exactly 1.5 counts as short.
     */
    private void initSize() {
        /** 屏幕较长时，图片资料布局在上，较短在左*/
        float scale = (float) DisplayUtil.getScreenHeight(getContext()) / DisplayUtil.getScreenWidth(getContext());
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        if (!(scale > 1.5)) {
            screenWidth = screenWidth / 2;
        }
        mScreenWidth = screenWidth;
        // Tall screens stack the two halves and show the rec grid below them; short screens put
        // them side by side and show the rec grid in the title area.
        mChangeBaseLayout.setOrientation(scale > 1.5 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mRecLayout.setVisibility(scale > 1.5 ? View.VISIBLE : View.GONE);
        mTitleRecLayout.setVisibility(!(scale > 1.5) ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams recTopParams = (LinearLayout.LayoutParams) mTitleRecLayout.getLayoutParams();
        recTopParams.width = screenWidth;
        mTitleRecLayout.setLayoutParams(recTopParams);
        LinearLayout.LayoutParams tplParams = (LinearLayout.LayoutParams) mTopLeftLayout.getLayoutParams();
        tplParams.width = screenWidth;
        mTopLeftLayout.setLayoutParams(tplParams);
        LinearLayout.LayoutParams bpParams = (LinearLayout.LayoutParams) mBottomRightLayout.getLayoutParams();
        bpParams.width = screenWidth;
        mBottomRightLayout.setLayoutParams(bpParams);

        //圆角图
        int roundWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2;
        // With 1080 px width and 5dp = 15 px, roundWidth is 1050, so the advert block is 315 px
        // tall (3/10 of it) while the rounded frame and pager are 350 px (1/3 of it).
        LinearLayout.LayoutParams advLayoutPa = (LinearLayout.LayoutParams) mAdvertLayout.getLayoutParams();
        advLayoutPa.height = (int) ((float) roundWidth / 10 * 3);
        mAdvertLayout.setLayoutParams(advLayoutPa);
        // A top margin is added only in the stacked, tall-screen layout.
        int topPadding = scale > 1.5 ? getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) : 0;
        LinearLayout.LayoutParams travelParams = (LinearLayout.LayoutParams) mTravelLayout.getLayoutParams();
        travelParams.height = advLayoutPa.height;
        travelParams.setMargins(getResources().getDimensionPixelSize(R.dimen.base_margin_5dp), topPadding, getResources().getDimensionPixelSize(R.dimen.base_margin_5dp), 0);
        mTravelLayout.setLayoutParams(travelParams);
        RelativeLayout.LayoutParams round = (RelativeLayout.LayoutParams) mRoundLayout.getLayoutParams();
        round.width = roundWidth;
        round.height = (int) ((float) roundWidth / 3);
        mRoundLayout.setLayoutParams(round);
        RelativeLayout.LayoutParams advParams = (RelativeLayout.LayoutParams) mAdvertViewPager.getLayoutParams();
        advParams.width = roundWidth;
        advParams.height = round.height;
        mAdvertViewPager.setLayoutParams(advParams);

        RelativeLayout.LayoutParams shootParams = (RelativeLayout.LayoutParams) mShootDotImg.getLayoutParams();
        // Both ticker icons start one third of the working width from the left edge.
        shootParams.setMargins(screenWidth / 3, 0, 0, 0);
        mShootDotImg.setLayoutParams(shootParams);
        RelativeLayout.LayoutParams travelDotParams = (RelativeLayout.LayoutParams) mTravelDotImg.getLayoutParams();
        travelDotParams.setMargins(screenWidth / 3, 0, 0, 0);
        mTravelDotImg.setLayoutParams(travelDotParams);
        // A third of the row after edge and middle gaps. Example: 1080, edge 30, gap 15 gives 1005
        // / 3 = 335, so the road image is 670x335 and the hot image is 335x335.
        int travelWidth = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.main_travel_margin_edge) * 2 -
                getResources().getDimensionPixelSize(R.dimen.main_travel_margin)) / 3f);
        //圆角  合影和路上TextView
        RelativeLayout.LayoutParams roadImage = (RelativeLayout.LayoutParams) mRoadImg.getLayoutParams();
        roadImage.width = travelWidth * 2;
        roadImage.height = travelWidth;
        mRoadImg.setLayoutParams(roadImage);
        RelativeLayout.LayoutParams hotParams = (RelativeLayout.LayoutParams) mHotImg.getLayoutParams();
        hotParams.width = travelWidth;
        hotParams.height = travelWidth;
        mHotImg.setLayoutParams(hotParams);

        //VR
        int vrWidth = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.main_travel_margin_edge) * 2 -
                getResources().getDimensionPixelSize(R.dimen.main_travel_margin)) / 4f);
        RelativeLayout.LayoutParams vrImage = (RelativeLayout.LayoutParams) mVrPanoramaView.getLayoutParams();
        vrImage.width = vrWidth * 2;
        vrImage.height = vrWidth;
        mVrPanoramaView.setLayoutParams(vrImage);

        RelativeLayout.LayoutParams vrShadowImage = (RelativeLayout.LayoutParams) mVRShadowImg.getLayoutParams();
        vrShadowImage.width = vrWidth * 2;
        vrShadowImage.height = vrWidth;
        mVRShadowImg.setLayoutParams(vrShadowImage);

        // The selfie and preferred images split the VR width minus one gap: (502 - 15) / 2 = 243
        // px wide each and 251 px tall, so together they line up with the VR tile.
        int selfieWidth = (int) ((vrWidth * 2 - getResources().getDimensionPixelSize(R.dimen.main_travel_margin)) / 2f);
        LinearLayout.LayoutParams selfieParams = (LinearLayout.LayoutParams) mSelfieImg.getLayoutParams();
        selfieParams.width = selfieWidth;
        selfieParams.height = vrWidth;
        mSelfieImg.setLayoutParams(selfieParams);
        LinearLayout.LayoutParams preferredParams = (LinearLayout.LayoutParams) mPreferredImg.getLayoutParams();
        preferredParams.width = selfieWidth;
        preferredParams.height = vrWidth;
        mPreferredImg.setLayoutParams(preferredParams);
        //看路上
        RelativeLayout.LayoutParams lsParams = (RelativeLayout.LayoutParams) mLsImg.getLayoutParams();
        // Full row minus the edges, at a 6:1 ratio; the division by 6 happens in int before the
        // cast, so 1020 px gives a height of 170.
        lsParams.width = screenWidth - getResources().getDimensionPixelSize(R.dimen.main_travel_margin_edge) * 2;
        lsParams.height = (int) ((float) (lsParams.width / 6) * 1);
        mLsImg.setLayoutParams(lsParams);

        //VIP申请
        RelativeLayout.LayoutParams vipParams = (RelativeLayout.LayoutParams) mVipApplyImg.getLayoutParams();
        vipParams.width = screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2;
        vipParams.height = (int) ((float) (vipParams.width / 6) * 1);
        mVipApplyImg.setLayoutParams(vipParams);
        // The user block is sized to the tile column beside it. The two 10dp terms cancel, leaving
        // title height + travelWidth + vrWidth - VIP banner height - 8dp.
        int userHeight = getResources().getDimensionPixelSize(R.dimen.main_tag_title_height);
        userHeight += travelWidth + vrWidth + getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) - vipParams.height -
                getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        LinearLayout.LayoutParams userParams = (LinearLayout.LayoutParams) mUserLayout.getLayoutParams();
        userParams.height = userHeight;
        mUserLayout.setLayoutParams(userParams);

        // With 10dp = 30 px on a 1080 width, this gives (1080 - 330) / 5.6 = 133 px, which is used
        // for each user item and each "more" footer icon.
        int itemSpaces = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 11) / 5.6f);
        mServiceAdapter.setItemSpaces(itemSpaces);
        mOfficialAdapter.setItemSpaces(itemSpaces);
        mCommonAdapter.setItemSpaces(itemSpaces);

        LinearLayout.LayoutParams serviceMoreParams = (LinearLayout.LayoutParams) mServiceMoreImg.getLayoutParams();
        serviceMoreParams.width = itemSpaces;
        serviceMoreParams.height = itemSpaces;
        mServiceMoreImg.setLayoutParams(serviceMoreParams);
        LinearLayout.LayoutParams officialMoreParams = (LinearLayout.LayoutParams) mOfficialMoreImg.getLayoutParams();
        officialMoreParams.width = itemSpaces;
        officialMoreParams.height = itemSpaces;
        mOfficialMoreImg.setLayoutParams(officialMoreParams);
        LinearLayout.LayoutParams commonMoreParams = (LinearLayout.LayoutParams) mCommonMoreImg.getLayoutParams();
        commonMoreParams.width = itemSpaces;
        commonMoreParams.height = itemSpaces;
        mCommonMoreImg.setLayoutParams(commonMoreParams);

        //屏幕放更多
        int attentionImgSpaces = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 6) / 5.6f);
        int attentionTvSpaces = attentionImgSpaces - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp) * 1;
        mFollowAdapter.setSize(attentionImgSpaces, attentionTvSpaces);
        LinearLayout.LayoutParams attenMoreParams = (LinearLayout.LayoutParams) mAttentionMoreImg.getLayoutParams();
        attenMoreParams.width = attentionImgSpaces;
        attenMoreParams.height = attentionImgSpaces;
        mAttentionMoreImg.setLayoutParams(attenMoreParams);

        // On short screens the five-column tag grid is padded by a quarter of the halved width on
        // each side, which narrows it to half the working width.
        int tagMargin = scale > 1.5 ? 0 : screenWidth / 4;
        LogUtils.show(TAG, "tagMargin : " + tagMargin);
        mTopTagRv.setPadding(tagMargin, 0, tagMargin, 0);

        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Posting waits until the decor view is attached, because getRootWindowInsets returns
            // null before that.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        int top = 0;
                        // DisplayCutout exists only from API 28; on older devices the cutout inset
                        // stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            DisplayCutout cutoutLeft = decorView.getRootWindowInsets().getDisplayCutout();
                            if (cutoutLeft != null)
                                top = cutoutLeft.getSafeInsetTop();
                        }
                        // The reel panel fills the screen below the status bar and the title row,
                        // plus any top cutout inset. Example: 2340 - 80 + 0 - 150 = 2110 px.
                        int reelHeight = DisplayUtil.getScreenHeight(getActivity()) -
                                ImmersionBar.getStatusBarHeight(getActivity()) + top -
                                getResources().getDimensionPixelSize(R.dimen.people_head_title_layout_height);
                        LinearLayout.LayoutParams reelParams = (LinearLayout.LayoutParams) mReelLayout.getLayoutParams();
                        reelParams.height = reelHeight;
                        mReelLayout.setLayoutParams(reelParams);
                    }
                }
            });
            // Starts the refresh layout's content below the status bar and the fixed title row.
            mSmartRefreshLayout.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.people_head_title_layout_height), 0, 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These loads run here rather than in onViewCreated; mPresenter must already exist, and
        // bindPresenter creates it.
        mPresenter.getServiceCenter(true);
        mPresenter.getUserInfo(VSApplication.getUserId_2());
        mPresenter.getDraftData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes everything for the new screen shape and rebuilds the tabs from the cached list.
        // initUserTab adds no listener, so the tab listener is not added twice.
        initSize();
        if (mMapList != null)
            initUserTab(mMapList);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MainPagePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text to match the white top bar set in onViewCreated.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel and the three tickers while the page is not in the foreground;
        // onResume restarts all four.
        mAdvertViewPager.stopAutoScroll();
        mAttentionDotTv.stopAutoScroll();
        mShootDotTv.stopAutoScroll();
        mTravelDotTv.stopAutoScroll();
        LogUtils.show(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdvertViewPager.startAutoScroll();
        mAttentionDotTv.startAutoScroll();
        mShootDotTv.startAutoScroll();
        mTravelDotTv.startAutoScroll();
        LogUtils.show(TAG, "onResume()");
        // Each return to the page shows the next cached rec group.
        if (mRemArray != null)
            showRemSearch(mRemArray);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, pairing with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showUserMessage(UserBean bean) {
        // Stores the user for later avatar updates, then loads the avatar centre-cropped and
        // clipped to the head mask.
        mLoginUser = bean;
        GlideApp.with(this).load(bean.getHeadImg()).transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadLeftLogoImg);
    }

    @Override
    public void showAdvert(MainAdvertBean bean) {
        // Empty or null data hides the pager. One item shows no indicator, two items add the
        // indicator, and three or more also start on item 1 instead of item 0.
        if (GeneralUtils.isNotNull(bean.getData())) {
            mAdvertViewPager.setVisibility(View.VISIBLE);
            AdvertAdapter advertAdapter = new AdvertAdapter(getActivity(), bean.getData(), false);
            mAdvertViewPager.setAdapter(advertAdapter);
            mAdvertViewPager.startAutoScroll();
            if (bean.getData().size() > 2)
                mAdvertViewPager.setCurrentItem(1);
            if (bean.getData().size() > 1) {
                mAdvertIndicator.setVisibility(View.VISIBLE);
                mAdvertIndicator.setViewPager(mAdvertViewPager, advertAdapter, bean.getData().size());
            } else
                mAdvertIndicator.setVisibility(View.GONE);
        } else
            mAdvertViewPager.setVisibility(View.GONE);
    }

    @Override
    public void showPreTagPhoto(MainPhotoBean bean) {
        // Chinese uses the plain name, Japanese uses name_jp and every other language falls back
        // to name_en; the other label setters below follow the same rule.
        String content;
        if (LanguageUtils.is_zh())
            content = bean.getName();
        else if (LanguageUtils.is_ja())
            content = bean.getName_jp();
        else
            content = bean.getName_en();
        SpannableString spanName = new SpannableString(content);
        // The marker position comes from the Chinese name and is applied to the localized text
        // only if it is after the first character and inside that text. Example: a marker at index
        // 3 colours character 3 red, while index 0 or -1 leaves the text plain.
        int index = bean.getName().indexOf("之");
        if (index > 0 && index < content.length()) {
            spanName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_circle)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShootTv.setText(spanName);
        } else
            mShootTv.setText(content);
        // Only messages with non-empty content go to the ticker; if none remain, the icon and
        // ticker are hidden.
        ArrayList<FollowUserBean> list = new ArrayList<>();
        for (FollowUserBean boundBean : bean.getMessage()) {
            if (GeneralUtils.isNotNull(boundBean.getMsg_content()))
                list.add(boundBean);
        }
        if (!list.isEmpty()) {
            mShootDotImg.setVisibility(View.VISIBLE);
            mShootDotTv.setVisibility(View.VISIBLE);
            mShootDotTv.setTextList(list);
            mShootDotTv.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String title, int position) {
                    // position indexes the filtered list given to setTextList. The
                    // tapped item then picks the tag whose type matches the message's bound_type.
                    FollowUserBean boundBean = list.get(position);
                    String type = boundBean.getBound_type();
                    List<PreTagBean> preTagBeans = bean.getData();
                    for (PreTagBean tagBean : preTagBeans) {
                        // The first tag whose type matches the message's bound type opens the
                        // reel; if none matches, the tap does nothing.
                        if (tagBean.getType().equals(type)) {
                            startReel(tagBean.getSubTag());
                            break;
                        }
                    }
                }
            });
        } else {
            mShootDotImg.setVisibility(View.GONE);
            mShootDotTv.setVisibility(View.GONE);
        }
        // Each tag fills the tile that matches its type string. The match is exact and
        // case-sensitive, so "Selfie" must keep its capital, and unknown types are skipped.
        for (PreTagBean tagBean : bean.getData()) {
            switch (tagBean.getType()) {
                case "road": {  //路上
                    // Only the top-left corner is rounded. The road tile's click is bound through
                    // @OnClick, not here.
                    GlideApp.with(this).load(tagBean.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.base_radius_15dp),
                            0, RoundedCornersTransformation.CornerType.TOP_LEFT))).into(mRoadImg);
                    if (LanguageUtils.is_zh())
                        mRoadNameTv.setText(tagBean.getName());
                    else if (LanguageUtils.is_ja())
                        mRoadNameTv.setText(tagBean.getName_jp());
                    else
                        mRoadNameTv.setText(tagBean.getName_en());
                }
                break;
                case "hot": {   //热拍
                    GlideApp.with(this).load(tagBean.getPrc_url()).centerCrop().into(mHotImg);
                    if (LanguageUtils.is_zh())
                        mHotNameTv.setText(tagBean.getName());
                    else if (LanguageUtils.is_ja())
                        mHotNameTv.setText(tagBean.getName_jp());
                    else
                        mHotNameTv.setText(tagBean.getName_en());
                    mHotImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startReel(tagBean.getSubTag());
                        }
                    });
                }
                break;
                case "vr": {     //vr
                    // Skipped when the fragment is detached. The panorama is decoded at screen
                    // width by half that, a 2:1 bitmap, as one mono image rather than a stereo
                    // pair.
                    if (getContext() != null) {
                        final VrPanoramaView.Options mOptions = new VrPanoramaView.Options();
                        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
                        GlideApp.with(getContext())
                                .asBitmap()
                                .override(DisplayUtil.getScreenWidth(getContext()),DisplayUtil.getScreenWidth(getContext())/2)
                                .load(tagBean.getPrc_url()).into(new CustomViewTarget<VrPanoramaView, Bitmap>(mVrPanoramaView) {
                            // A failed load leaves whatever panorama was shown before.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {

                            }

                        });
                    }
                    // The click is attached to the shadow overlay, because the panorama view
                    // itself has touch tracking off.
                    mVRShadowImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startReel(tagBean.getSubTag());
                        }
                    });
                }
                break;
                case "Selfie": {
                    GlideApp.with(this).load(tagBean.getPrc_url()).centerCrop().into(mSelfieImg);
                    mSelfieImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startReel(tagBean.getSubTag());
                        }
                    });
                }
                break;
                case "preferred": {
                    // Only the bottom-right corner is rounded, mirroring the road tile's top-left.
                    GlideApp.with(this).load(tagBean.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.base_radius_15dp),
                            0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT))).into(mPreferredImg);
                    mPreferredImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startReel(tagBean.getSubTag());
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    public void showTravelPhoto(MainPhotoBean bean) {
        String content;
        if (LanguageUtils.is_zh())
            content = bean.getName();
        else if (LanguageUtils.is_ja())
            content = bean.getName_jp();
        else
            content = bean.getName_en();
        mTravelTv.setText(content);

        // Uses the same filter as the photo section: only messages with content reach the ticker,
        // and any tap opens the travel line with the title read at that moment.
        ArrayList<FollowUserBean> list = new ArrayList<>();
        for (FollowUserBean boundBean : bean.getMessage()) {
            if (GeneralUtils.isNotNull(boundBean.getMsg_content()))
                list.add(boundBean);
        }
        if (!list.isEmpty()) {
            mTravelDotImg.setVisibility(View.VISIBLE);
            mTravelDotTv.setVisibility(View.VISIBLE);
            mTravelDotTv.setTextList(list);
            mTravelDotTv.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String title, int position) {
                    startActivity(new Intent(getActivity(), TravelLineActivity.class).putExtra("title", mTravelTitle));
                }
            });
        } else {
            mTravelDotImg.setVisibility(View.GONE);
            mTravelDotTv.setVisibility(View.GONE);
        }

        for (PreTagBean tagBean : bean.getData()) {
            // Putting the literal first means a tag with a null type is skipped instead of
            // throwing.
            if ("ls".equals(tagBean.getType())) {
                GlideApp.with(this).load(tagBean.getPrc_url()).centerCrop().into(mLsImg);
                if (LanguageUtils.is_zh())
                    mTravelTitle = tagBean.getName();
                else if (LanguageUtils.is_ja())
                    mTravelTitle = tagBean.getName_jp();
                else
                    mTravelTitle = tagBean.getName_en();
                mLsImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), TravelLineActivity.class).putExtra("title", mTravelTitle));
                    }
                });
            }
        }
    }

    /**
     * Marks a sub-tag selected exactly when its checked flag is 1, changing the passed beans in
     * place. It then hands a copy of the list to the reel screen, opened at position 0.
     */
    private void startReel(ArrayList<PreTagBean> list) {
        for (PreTagBean tagBean : list) {
            tagBean.setSelected(tagBean.getChecked() == 1);
        }
        startActivity(new Intent(getActivity(), ReelActivity.class)
                .putParcelableArrayListExtra("tag", new ArrayList<>(list))
                .putExtra("position", 0));
    }

    @Override
    public void showFollow(MainFollowBean bean) {
        mFollowBean = bean;
        ArrayList<FollowUserBean> list = new ArrayList<>();
        // The ticker text changes only when at least one message has content; otherwise the
        // previous list stays. The follow tab decides visibility from getTextList.
        for (FollowUserBean boundBean : bean.getData()) {
            if (GeneralUtils.isNotNull(boundBean.getMsg_content()))
                list.add(boundBean);
        }
        if (!list.isEmpty()) {
            mAttentionDotTv.setTextList(list);
            mAttentionDotTv.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String title, int position) {
                    if (mFollowBean != null)
                        mPresenter.getFollowSubTags(mFollowBean.getType());
                }
            });
        }

        // Empty or null data keeps the adapter's previous users.
        if (GeneralUtils.isNotNull(bean.getData()))
            mFollowAdapter.setNewData(bean.getData());
    }

    @Override
    public void showService(MainPersonBean.PersonBean bean) {
        mServiceBean = bean;
        // Empty data keeps the old list. Footers are cleared first so repeated calls never stack
        // them; 13 or more users add the "more" footer, and exactly 12 do not.
        if (GeneralUtils.isNotNull(bean.getData())) {
            mServiceAdapter.setNewData(bean.getData());
            mServiceAdapter.removeAllFooterView();
            if (bean.getData().size() > 12) {
                mServiceAdapter.addFooterView(mServiceMoreView, -1, LinearLayout.HORIZONTAL);
                mServiceAdapter.setFooterViewAsFlow(true);
            }
        }
    }

    @Override
    public void showOfficial(MainPersonBean.PersonBean bean) {
        mOfficialBean = bean;
        if (GeneralUtils.isNotNull(bean.getData())) {
            mOfficialAdapter.setNewData(bean.getData());
            mOfficialAdapter.removeAllFooterView();
            if (bean.getData().size() > 12) {
                mOfficialAdapter.addFooterView(mOfficialMoreView, -1, LinearLayout.HORIZONTAL);
                mOfficialAdapter.setFooterViewAsFlow(true);
            }
        }
    }

    @Override
    public void showCommon(MainPersonBean.PersonBean bean) {
        mCommonBean = bean;
        if (GeneralUtils.isNotNull(bean.getData())) {
            mCommonAdapter.setNewData(bean.getData());
            mCommonAdapter.removeAllFooterView();
            if (bean.getData().size() > 12) {
                mCommonAdapter.addFooterView(mCommonMoreView, -1, LinearLayout.HORIZONTAL);
                mCommonAdapter.setFooterViewAsFlow(true);
            }
        }
    }

    @Override
    public void showUserTab(List<HashMap<String, String>> list) {
        mMapList = list;
        initUserTab(list);

        // The tab positions are fixed to adapters (0 common, 1 service, 2 official, 3 followed)
        // whatever the server list contains; onClick relies on the same numbering.
        mUserTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: { //用户常用
                        mFollowRv.setVisibility(View.GONE);
                        mUserRecyclerView.setVisibility(View.VISIBLE);
                        mUserRecyclerView.setAdapter(mCommonAdapter);
                        mAttentionDotImg.setVisibility(View.GONE);
                        mAttentionDotTv.setVisibility(View.GONE);
                    }
                    break;
                    case 1: { //老字号、服务机构
                        mFollowRv.setVisibility(View.GONE);
                        mUserRecyclerView.setVisibility(View.VISIBLE);
                        mUserRecyclerView.setAdapter(mServiceAdapter);
                        mAttentionDotImg.setVisibility(View.GONE);
                        mAttentionDotTv.setVisibility(View.GONE);
                    }
                    break;
                    case 2: {  //上传用户（达人）
                        mFollowRv.setVisibility(View.GONE);
                        mUserRecyclerView.setVisibility(View.VISIBLE);
                        mUserRecyclerView.setAdapter(mOfficialAdapter);
                        mAttentionDotImg.setVisibility(View.GONE);
                        mAttentionDotTv.setVisibility(View.GONE);
                    }
                    break;
                    case 3: { //关注的
                        mFollowRv.setVisibility(View.VISIBLE);
                        mUserRecyclerView.setVisibility(View.GONE);
                        // The follow ticker is shown on tab 3 only if showFollow has already given
                        // it a text list.
                        if (GeneralUtils.isNotNull(mAttentionDotTv.getTextList())) {
                            mAttentionDotImg.setVisibility(View.VISIBLE);
                            mAttentionDotTv.setVisibility(View.VISIBLE);
                        } else {
                            mAttentionDotImg.setVisibility(View.GONE);
                            mAttentionDotTv.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initUserTab(List<HashMap<String, String>> list) {
        // Clearing first lets this run again on configuration change without duplicate tabs.
        mUserTabLayout.removeAllTabs();
        for (HashMap<String, String> map : list) {
            TabLayout.Tab tab = mUserTabLayout.newTab();
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_user_tab, mUserTabLayout, false);
            TextView nameView = tabView.findViewById(R.id.mNameTv);
            nameView.setText(map.get("name"));
            String name = map.get("name");
            // Example: a 4-character name gets 10sp and a 3-character name gets 14sp; a null name
            // keeps the layout's default size.
            if (name != null) {
                //名称较长时缩小字号
                if (name.length() >= 4)
                    nameView.setTextSize(10);
                else
                    nameView.setTextSize(14);
            }
            ImageView imageView = tabView.findViewById(R.id.mIconImg);
            // The icon is optional; a missing or empty icon URL hides the image so the name alone
            // fills the tab.
            if (getActivity() != null && GeneralUtils.isNotNull(map.get("icon"))) {
                imageView.setVisibility(View.VISIBLE);
                GlideApp.with(getActivity()).load(map.get("icon")).into(imageView);
            } else
                imageView.setVisibility(View.GONE);
            tab.setCustomView(tabView);

            mUserTabLayout.addTab(tab);
        }
        if (getContext() != null) {
            // The first child of a TabLayout is its tab strip; dividers are drawn only between
            // tabs, inset 10dp at each end.
            LinearLayout tabStrip = (LinearLayout) mUserTabLayout.getChildAt(0);
            if (tabStrip != null) {
                tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_main_tab_divider));
                tabStrip.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.base_margin_10dp));
            }
        }

        setTabWidth(mUserTabLayout);
    }

    @Override
    public void showApply(String url) {
        GlideApp.with(this).load(url).into(mVipApplyImg);
    }

    @Override
    public void showPreTag(MainTagBean bean) {
        // Both adapters get the same list, so a position means the same tag in each. Selecting
        // position 0 shows the first tag's reel, which needs at least one tag.
        mTopTagAdapter.setNewData(bean.getData());
        mBottomTagAdapter.setNewData(bean.getData());
        setTabType(0, false);
    }

    @Override
    public void showRemSearch(SparseArray<List<MainRemBean.RemBean>> remArray) {
        mRemArray = remArray;
        // Example with 3 groups: calls show groups 0, 1 and 2; the fourth finds index 3 out of
        // range, resets, shows group 0 and leaves the index at 1. A null group also resets to 0.
        if (mRemIndex < remArray.size() && remArray.valueAt(mRemIndex) != null)
            mRecAdapter.setNewData(remArray.valueAt(mRemIndex));
        else {
            mRemIndex = 0;
            mRecAdapter.setNewData(remArray.valueAt(mRemIndex));
        }
        mRemIndex += 1;
    }

    @Override
    public void showSecondFloor(boolean hasData) {
        // Without data, pulling cannot enter the second floor, and the close image replaces the
        // second-floor image.
        mTwoLevelHeader.setEnableTwoLevel(hasData);
        mSecondFloorImg.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mSecondFloorCloseImg.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void checkBusSuccess(CheckBusResp response, CheckBusBean bean) {
        // Step "1" with no industry set opens the clause screen; every other case opens the
        // application screen. Both get the response as "checkBus".
        if (response.getCur_step().equals("1") && GeneralUtils.isNull(bean.getIndustry()))
            startActivity(new Intent(getActivity(), VipClauseActivity.class).putExtra("checkBus", response));
        else
            startActivity(new Intent(getActivity(), VipApplyActivity.class).putExtra("checkBus", response));
    }

    @Override
    public void showFollowSubTags(ArrayList<PreTagBean> tagBeans) {
        // Builds a placeholder search tag that carries only the followed type, with empty keyword
        // and names and userId "0". The title comes from mFollowBean in the current language.
        PreTagBean tagBean = new PreTagBean();
        tagBean.setKeyword("");
        tagBean.setSubType("");
        tagBean.setType(mFollowBean.getType());
        tagBean.setSelected(false);
        tagBean.setTag("");
        tagBean.setUserId("0");
        tagBean.setName("");
        tagBean.setName_en("");
        tagBean.setName_jp("");

        Intent intent = new Intent(getActivity(), ReelActivity.class)
                .putParcelableArrayListExtra("tag", tagBeans)
                .putExtra("searchTag", tagBean)
                .putExtra("isFollow", true);
        if (LanguageUtils.is_zh())
            intent.putExtra("title", mFollowBean.getName());
        else if (LanguageUtils.is_ja())
            intent.putExtra("title", mFollowBean.getName_jp());
        else
            intent.putExtra("title", mFollowBean.getName_en());
        startActivity(intent);
    }

    @Override
    public void attentionSuccess(MainUserAdapter adapter, int position) {
        // The bounds check guards against a list replaced since the request started.
        // notifyItemChanged with a payload redraws only that row with its follow flag set to "1".
        if (adapter != null && position < adapter.getData().size()) {
            MainPersonBean.PersonUserBean personBean = adapter.getItem(position);
            if (personBean != null) {
                personBean.setIsFollow("1");
                adapter.notifyItemChanged(position, personBean);
            }
        }
    }

    @Override
    public void openSecondFloor(ArrayList<SecondFloorBean> list) {
        startActivity(new Intent(getActivity(), SecondFloorActivity.class).putParcelableArrayListExtra("list", list));
        if (getActivity() != null)
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void publishPost(boolean isOk, int businessCount, int code) {
        // Re-enables the camera button that onViewClicked disabled, whatever the result. Code 404
        // opens the media picker just as success does.
        mHeadCameraImg.setEnabled(true);
        if (isOk || code == 404) {
            startActivity(new Intent(getActivity(), SelectMediaActivity.class).putExtra("businessCount", businessCount));
            if (getActivity() != null)
                getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void showDraft(boolean isShow, int count) {
        // Only isShow decides the draft badge; the count is not displayed here.
        mDraftCountView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof MainFollowAdapter) {
            UserBaseBean userBean = ((MainFollowAdapter) adapter).getItem(position);
            if (userBean != null)
                startActivity(new Intent(getActivity(), UserPageActivity.class).putExtra("userId", userBean.getUserId()));
        } else if (adapter instanceof PreTagAdapter) {
            // Bottom-strip taps select the tag without scrolling, because the strip is already
            // next to the reel panel.
            PreTagBean tagBean = mBottomTagAdapter.getData().get(position);
            setTabType(position, false);
            onTagClick(position, tagBean);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof MainUserAdapter) {
            MainUserAdapter userAdapter = (MainUserAdapter) adapter;
            MainPersonBean.PersonUserBean user = userAdapter.getItem(position);
            if (user != null) {
                // Passing the adapter and position lets attentionSuccess update the exact row that
                // was tapped.
                mPresenter.attentionTo(userAdapter, user.getUserId(), position);
            }
        } else if (adapter instanceof UserPageTopTagAdapter) {
            PreTagBean tagBean = mTopTagAdapter.getData().get(position);
            // Top-grid taps scroll the page to the bottom so the reel panel comes into view.
            setTabType(position, true);
            onTagClick(position, tagBean);
        }
    }

    /**
     * Requires position to be valid in both adapters, since get throws otherwise. It clears every
     * selected flag and sets one per adapter, then shows only that position's reel fragment.
     */
    private void setTabType(int position, boolean needMove) {
        PreTagBean tagBean = mTopTagAdapter.getData().get(position);
        if (tagBean != null) {
            for (PreTagBean preTag : mTopTagAdapter.getData()) {
                preTag.setSelected(false);
            }
            tagBean.setSelected(true);
        }
        mTopTagAdapter.notifyDataSetChanged();
        PreTagBean bottomTag = mBottomTagAdapter.getData().get(position);
        if (bottomTag != null) {
            for (PreTagBean preTag : mBottomTagAdapter.getData()) {
                preTag.setSelected(false);
            }
            bottomTag.setSelected(true);
        }
        mBottomTagAdapter.notifyDataSetChanged();
        if (needMove)
            mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        if (tagBean != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            hideFragments(ft);

            Bundle bundle = new Bundle();
            bundle.putParcelable("preTag", tagBean);
            // The map can be empty after recreation, so the manager is asked for a restored
            // fragment by its "reel" + position tag before a new one is created.
            if (mFragmentMap.get(position) == null)
                mFragmentMap.put(position, mFragmentManager.findFragmentByTag("reel" + position));
            if (mFragmentMap.get(position) == null) {
                // The preTag bundle is attached only to a newly created fragment; an existing one
                // is shown with the arguments it already had.
                MainReelFragment fragment = new MainReelFragment();
                fragment.setArguments(bundle);
                mFragmentMap.put(position, fragment);
                ft.add(R.id.mMainPageReelContainer, mFragmentMap.get(position), "reel" + position);
            } else {
                ft.show(mFragmentMap.get(position));
            }
            // Allowing state loss keeps the commit from throwing after onSaveInstanceState; a
            // transaction made then can be lost when the state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    private void hideFragments(FragmentTransaction ft) {
        // Hides every child the manager holds, including restored fragments that are not in the
        // map yet, and then every mapped fragment.
        for (Fragment restored : mFragmentManager.getFragments()) {
            ft.hide(restored);
        }
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null)
                ft.hide(mFragmentMap.valueAt(i));
        }
    }

    /**
     * 重点推荐tag的点击次数每10s最多计数一次
     */
    private void onTagClick(int position, PreTagBean tagBean) {
        LogUtils.show(TAG, "position : " + position);
        int countClick = 0;
        long nowTime;
        // Positions above 4 send the event with countClick 0.
        switch (position) {
            case 0: {
                nowTime = System.currentTimeMillis();
                LogUtils.show(TAG, "A : " + (nowTime - mLastATime));
                if ((nowTime - mLastATime) > (10 * 1000)) {
                    mLastATime = nowTime;
                    mTagANum += 1;
                    LogUtils.show(TAG, "Tag A count : " + mTagANum);
                }
                countClick = mTagANum;
            }
            break;
            case 1: {
                nowTime = System.currentTimeMillis();
                LogUtils.show(TAG, "B : " + (nowTime - mLastBTime));
                if ((nowTime - mLastBTime) > (10 * 1000)) {
                    mLastBTime = nowTime;
                    mTagBNum += 1;
                    LogUtils.show(TAG, "Tag B count : " + mTagBNum);
                }
                countClick = mTagBNum;
            }
            break;
            case 2: {
                nowTime = System.currentTimeMillis();
                LogUtils.show(TAG, "C : " + (nowTime - mLastCTime));
                if ((nowTime - mLastCTime) > (10 * 1000)) {
                    mLastCTime = nowTime;
                    mTagCNum += 1;
                    LogUtils.show(TAG, "Tag C count : " + mTagCNum);
                }
                countClick = mTagCNum;
            }
            break;
            case 3: {
                nowTime = System.currentTimeMillis();
                LogUtils.show(TAG, "D : " + (nowTime - mLastDTime));
                if ((nowTime - mLastDTime) > (10 * 1000)) {
                    mLastDTime = nowTime;
                    mTagDNum += 1;
                    LogUtils.show(TAG, "Tag D count : " + mTagDNum);
                }
                countClick = mTagDNum;
            }
            break;
            case 4: {
                nowTime = System.currentTimeMillis();
                LogUtils.show(TAG, "E : " + (nowTime - mLastETime));
                if ((nowTime - mLastETime) > (10 * 1000)) {
                    mLastETime = nowTime;
                    mTagENum += 1;
                    LogUtils.show(TAG, "Tag E count : " + mTagENum);
                }
                countClick = mTagENum;
            }
            break;
        }
        // Posted on every click, counted or not, and carries the tag together with the current
        // count for that position.
        MainReelEvent event = new MainReelEvent();
        event.setPreTagBean(tagBean);
        event.setCountClick(countClick);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAttentionMoreView: {
                if (mFollowBean != null) {
                    mPresenter.getFollowSubTags(mFollowBean.getType());
                }
            }
            break;
            case R.id.mMoreView: {
                // All three user footers share mMoreView, so the selected tab picks the bean. On
                // tab 3, or while that bean is still null, the tap does nothing.
                if (mUserTabLayout.getSelectedTabPosition() == 2 && mOfficialBean != null) {
                    startActivity(new Intent(getActivity(), MainPageMoreUserActivity.class).putExtra("type", mOfficialBean.getType())
                            .putExtra("icon", mOfficialBean.getLogo()));
                } else if (mUserTabLayout.getSelectedTabPosition() == 1 && mServiceBean != null) {
                    startActivity(new Intent(getActivity(), MainPageMoreUserActivity.class).putExtra("type", mServiceBean.getType())
                            .putExtra("icon", mServiceBean.getLogo()));
                } else if (mUserTabLayout.getSelectedTabPosition() == 0 && mCommonBean != null) {
                    startActivity(new Intent(getActivity(), MainPageMoreUserActivity.class).putExtra("type", mCommonBean.getType())
                            .putExtra("icon", mCommonBean.getLogo()));
                }
            }
            break;
        }
    }

    /**
     * ButterKnife routes these ids here; the "more" footers are inflated by hand, so they go
     * through onClick instead.
     */
    @OnClick({R.id.mScanImg, R.id.mSearchLayout, R.id.mMessageTv, R.id.mRoadNameTv,
            R.id.mRoadImg, R.id.mHeadCameraImg, R.id.mVipApplyImg, R.id.mMsgCountView, R.id.mVoiceImg, R.id.mHeadLeftLogoImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHeadLeftLogoImg: {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), UserPageActivity.class).putExtra("userId", VSApplication.getUserId_2()));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
            break;
            case R.id.mMsgCountView:
            case R.id.mMessageTv: {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
            break;
            case R.id.mRoadImg:
            case R.id.mRoadNameTv:
                // Opens the road screen with whatever road name is currently shown as its left
                // title.
                startActivity(new Intent(getActivity(), OnTheWayActivity.class).putExtra("leftTitle", mRoadNameTv.getText().toString()));
                break;
            case R.id.mScanImg: {
                if (getActivity() != null) {
                    // Scanning needs both camera and storage; if either is denied, the app shows a
                    // prompt to grant it in the settings.
                    AndPermission.with(getActivity())
                            .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    new PermissionSetting(getActivity()).showSetting(permissions);
                                }
                            }).start();
                }
            }
            break;
            case R.id.mVoiceImg: {
                if (getActivity() != null) {
                    // The voice button opens search with the keyboard flag set; the plain search
                    // bar omits it. Both pass userId "0".
                    startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("keyboard", true).putExtra("userId", "0"));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
            break;
            case R.id.mSearchLayout: {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("userId", "0"));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
            break;
            case R.id.mHeadCameraImg: {
                // The button stays disabled until publishPost re-enables it, so repeated taps
                // cannot start overlapping publish checks.
                mHeadCameraImg.setEnabled(false);
                mPresenter.checkPublish();
            }
            break;
            case R.id.mVipApplyImg: {
                mPresenter.checkBusStep();
            }
            break;
        }
    }

    private void closeTwoLevel() { //外部调用关闭，需要重新设置状态栏
        // Undoes onTwoLevel: it closes the header, restores dark status-bar text and fades the
        // host's bottom bar and oval image back in.
        mTwoLevelHeader.finishTwoLevel();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
        toolBarAlpha(mBottomTagLayout, true);
        toolBarAlpha(mOvalImg, true);
    }

    private void setTabWidth(TabLayout tabView) {
        //view初始化过程中无法获取到宽高，延时获取
        tabView.post(new Runnable() {
            @Override
            public void run() {
                // Each tab gets a fixed slot of a quarter of mScreenWidth. Example: 1080 gives
                // 270; text 120 + icon 48 = 168; with 4dp = 12, each side margin is (270 - 168) /
                // 2 - 12 = 39.
                LinearLayout mTabStrip = (LinearLayout) tabView.getChildAt(0);
                if (mTabStrip != null) {
                    int layoutWidth = (int) ((float) mScreenWidth / 4);   //控件长度固定，只需要设置padding
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabAt = mTabStrip.getChildAt(i);
                        TabLayout.Tab countAt = tabView.getTabAt(i);
                        int width = 0;
                        if (countAt != null && countAt.getCustomView() != null) {
                            TextView textView = countAt.getCustomView().findViewById(R.id.mNameTv);
                            width = textView.getWidth();
                            if (width == 0) {
                                // measure(0, 0) measures with UNSPECIFIED specs, giving the text's
                                // natural width before layout has happened.
                                textView.measure(0, 0);
                                width = textView.getMeasuredWidth();
                            }
                        }
                        LogUtils.show(TAG, "padding : " + tabAt.getPaddingStart() + " " + tabAt.getPaddingEnd());
                        LogUtils.show(TAG, "padding : " + tabAt.getPaddingTop() + " " + tabAt.getPaddingBottom());
                        // Zeroing the built-in tab padding lets the margins computed below set the
                        // spacing alone.
                        tabAt.setPadding(0, 0, 0, 0);
                        LogUtils.show(TAG, "width : " + width);
                        LogUtils.show(TAG, "layoutWidth : " + layoutWidth);
                        width += getResources().getDimensionPixelSize(R.dimen.elite_icon_size);
                        LogUtils.show(TAG, "width : " + width);
                        int padding = (layoutWidth - width) / 2 - getResources().getDimensionPixelSize(R.dimen.base_margin_4dp);
                        LogUtils.show(TAG, "padding : " + padding);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabAt.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabAt.setLayoutParams(params);
                        tabAt.invalidate();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeadImage(UserUpdateEvent event) {
        // Nothing changes unless the event has an image URL; a nickname arriving without an image
        // is ignored.
        if (GeneralUtils.isNotNull(event.getImageUrl())) {
            GlideApp.with(this)
                    .load(event.getImageUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mHeadLeftLogoImg);
            if (mLoginUser != null) {
                mLoginUser.setHeadImg(event.getImageUrl());
                if (GeneralUtils.isNotNull(event.getNickName()))
                    mLoginUser.setUserName(event.getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readMessage(ReadMsgEvent event) {
        // An event with no type sets the total outright; a typed event subtracts. Example: 5, then
        // a typed 2 leaves 3 with the badge shown, and a typed 3 more leaves 0 with it hidden.
        if (GeneralUtils.isNull(event.getType()))
            mMsgCount = event.getMsgCount();
        else
            mMsgCount -= event.getMsgCount();
        mMsgCountView.setVisibility(mMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 收到关闭事件且当前处于二楼时关闭二楼
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSecondFloorEvent(SecondFloorEvent event) {
        if (event.isClose() && mSmartRefreshLayout.getState().isTwoLevel)
            closeTwoLevel();
    }

    /**
     * 接收转发的触摸事件，多指触摸且滚动到底部时禁止滚动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMotionEvent(MotionEvent event) {
        // Lifting or cancelling the touch always unlocks scrolling first, so a lock set during a
        // gesture never outlasts it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mNestedScrollView.setCanScroll(true);
            mNestedScrollView.setMoveScroll(true);
        }

        boolean isMultiTouch = !(event.getPointerCount() <= 1);
        if (mScrollBottom && isMultiTouch)
            mNestedScrollView.setCanScroll(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelDraft(DraftEvent event) {
        // Reloads the draft badge only when the event reports a deletion.
        if (event.isDel())
            mPresenter.getDraftData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainPageMoveEvent(MainPageMoveEvent event) {
        // Works as a toggle: at the top it jumps to the bottom, and anywhere else it jumps back to
        // the top.
        if (event.isMove()) {
            if (mScrollTop)
                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            else
                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }
}
