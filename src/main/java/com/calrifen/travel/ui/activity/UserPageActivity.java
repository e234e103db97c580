/*
 * Builds a user profile screen: a header with avatar, name, follower avatars, level or star
 * rating, a horizontal row of recent picks, a scrolling map strip, and two tag lists that switch a
 * content area holding ReelFragment instances. Data flows in from UserPagePresenter through the
 * UserPageContract.View callbacks, which store beans and lists in fields and fill the adapters.
 * Both tag lists funnel into setTabType, which marks one tag selected and shows or lazily adds its
 * fragment. That fragment is keyed in mFragmentMap. EventBus subscribers keep the page in step
 * with tag searches, profile edits, new picks, draft deletion and upload progress; the activity
 * registers in onCreate and unregisters in onDestroy. Layout sizes are derived from the screen's
 * height-to-width ratio in initSize, which runs again on every configuration change.
 */
package com.calrifen.travel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PreTagAdapter;
import com.calrifen.travel.adapter.TravelsItemAdapter;
import com.calrifen.travel.adapter.UserPageFansAdapter;
import com.calrifen.travel.adapter.UserPageTopTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.ChangeUserInfoEvent;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.event.PickRefreshEvent;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.event.RefreshTagEvent;
import com.calrifen.travel.bean.event.SelectedTagEvent;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.contract.UserPageContract;
import com.calrifen.travel.presenter.UserPagePresenter;
import com.calrifen.travel.ui.fragment.ReelFragment;
import com.calrifen.travel.ui.widget.EarthView;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.ui.widget.MarqueeView;
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.ui.widget.NoNestedScrollView;
import com.calrifen.travel.ui.widget.PickLoadMoreView;
import com.calrifen.travel.ui.widget.VerticalTextView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the item and child click listener for the bottom and top tag
 * adapters; onItemClick and onItemChildClick tell the two apart by adapter type.
 */
public class UserPageActivity extends BaseActivity implements UserPageContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mUserPageLayout)
    LinearLayout mUserPageLayout;
    @BindView(R.id.mHeadCameraImg)
    ImageView mHeadCameraImg;
    @BindView(R.id.mSettingTv)
    ImageView mSettingTv;
    @BindView(R.id.mPostRatingBar)
    RatingBar mPostRatingBar;
    @BindView(R.id.mLevelView)
    LevelView mLevelView;
    /**
     * 顶部: 用户信息
     */
    @BindView(R.id.mUserMsgLayout)
    LinearLayout mUserMsgLayout;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mNewImg)
    ImageView mNewImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mFansTv)
    TextView mFansTv;
    @BindView(R.id.mFansRv)
    RecyclerView mFansRv;
    @BindView(R.id.mAttentionImg)
    ImageView mAttentionImg;
    /**
     * 最近的 Pick
     */
    @BindView(R.id.mPickRv)
    RecyclerView mPickRv;
    @BindView(R.id.mAllPickTv)
    TextView mAllPickTv;
    /**
     * 最近的地图
     */
    @BindView(R.id.mMapDotImg)
    ImageView mMapDotImg;
    @BindView(R.id.mMapDotTv)
    VerticalTextView mMapDotTv;
    @BindView(R.id.mMarqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.mEarthView)
    EarthView mEarthView;
    @BindView(R.id.mMapLayout)
    RelativeLayout mMapLayout;
    //顶部
    @BindView(R.id.mNestedScrollView)
    NoNestedScrollView mNestedScrollView;
    @BindView(R.id.mTopTagRv)
    RecyclerView mTopTagRv;
    @BindView(R.id.mTagRecycleView)
    RecyclerView mTagRecycleView;
    @BindView(R.id.mTopTagLayout)
    RelativeLayout mTopTagLayout;

    //Pick
    @BindView(R.id.mPickLayout)
    RelativeLayout mPickLayout;
    //未发布的草稿
    @BindView(R.id.mDraftCountView)
    MessageCircleView mDraftCountView;
    
    /**
     * Assigned in bindPresenter; it must be non-null once super.onCreate returns, because initView
     * calls showNew on it right away.
     */
    private UserPagePresenter mPresenter;
    /**
     * Created in initView and sized afterwards by initSize, so initView must always run first.
     */
    private TravelsItemAdapter mPickAdapter;
    //粉丝
    private UserPageFansAdapter mFansAdapter;
    //标签列表适配器
    private UserPageTopTagAdapter mTopTagAdapter;
    //标签列表适配器
    private PreTagAdapter mBottomTagAdapter;
    /**
     * Read from the "userId" Intent extra; it is dereferenced with equals throughout, so the extra
     * must be present.
     */
    private String mUserId;

    /**
     * Cached in onCreate and used for every show, hide and add transaction on the tag fragments.
     */
    private FragmentManager mFragmentManager;
    //以标签位置为键，保存ReelFragment实例
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Null until showUserMessage runs; the level and map clicks check it. setTabType and the
     * company-info event read it without a check, so the user data must arrive before a tag is
     * selected.
     */
    private UserBean mUserBean;
    /**
     * Holds the last list given to showMapScrollText and is handed to UserPageMapActivity on a map
     * click.
     */
    private ArrayList<FollowUserBean> mTextList;
    /**
     * Holds the flag names from showMapFlag and is forwarded to the map screen together with
     * mAreaList.
     */
    private ArrayList<String> mFlagList;
    private ArrayList<String> mAreaList;
    /**
     * Tags the presenter marks as hidden; they are only passed on to the search screen, never
     * shown here.
     */
    private ArrayList<PreTagBean> mHideTagList;
    /**
     * The visible bottom tags as last given to showPreTag; also sent to the search screen.
     */
    private ArrayList<PreTagBean> mPreTagList;
    /**
     * 手指按下Y坐标
     * 方便判断是点击还是滑动
     */
    private float mActionDownY = 0;
    //监听NestedScrollView滚动到底部
    private boolean mScrollBottom;
    @BindView(R.id.mTitlePubLayout)
    RelativeLayout mTitlePubLayout;
    @BindView(R.id.mReelLayout)
    RelativeLayout mReelLayout;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mPeopleMessageLayout)
    RelativeLayout mPeopleMessageLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Subscribes before any data request so events posted while loading are not missed.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must be read before initView, which compares it with VSApplication.getUserId_2() to
        // decide what the owner sees.
        mUserId = getIntent().getStringExtra("userId");
        mFragmentManager = getSupportFragmentManager();

        // initView creates mPickAdapter, and initSize then calls setSize on it, so this order
        // cannot be swapped.
        initView();
        initSize();
        // Three independent requests; their results come back through showUserMessage, showPicks,
        // showDraft and the other view callbacks.
        mPresenter.getUserIndex(mUserId);
        mPresenter.getPick(mUserId);
        mPresenter.getDraftData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the fade animation below replaces the
        // default exit transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 不保存实例状态
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Sets up owner-only controls, the three RecyclerViews with their layout managers and
     * decorations, and the scroll listener that fades the top bars.
     */
    private void initView() {
        /**
         * 自己看自己主页有设置按钮
         */
        mSettingTv.setVisibility(mUserId.equals(VSApplication.getUserId_2()) ? View.VISIBLE : View.GONE);
        /**
         * 星级评分控件
         */
        mPostRatingBar.setVisibility(View.GONE);
        /**
         * 等级图标
         */
        mLevelView.setVisibility(View.GONE);
        /**
         * 滚动文本显示信息控件
         */
        mMapDotTv.setVisibility(View.GONE);
        /**
         * 设置动画时间
         */
        mMapDotTv.setAnimTime();
        /**
         * 设置滚动文本大小
         * 设置滚动文本颜色
         */
        mMapDotTv.setText(12.0f, getResources().getColor(R.color.black_normal));
        /**
         * 小红点
         */
        mNewImg.setVisibility(mPresenter.showNew(mUserId) ? View.VISIBLE : View.GONE);
        /**
         * 自己的页面显示发布布局
         */
        mTitlePubLayout.setVisibility(mUserId.equals(VSApplication.getUserId_2()) ? View.VISIBLE : View.GONE);
        /**
         * 自己的页面
         * 动画播放发帖图标
         */
        if (mUserId.equals(VSApplication.getUserId_2())) {
            // The cast requires the layout to give mHeadCameraImg an AnimationDrawable; selecting
            // frame 0 first restarts the animation from its opening frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) mHeadCameraImg.getDrawable();
            animationDrawable.selectDrawable(0);
            animationDrawable.start();
        }

        /**
         * 底部标签
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecycleView.setLayoutManager(linearLayoutManager);
        mBottomTagAdapter = new PreTagAdapter();
        mTagRecycleView.setAdapter(mBottomTagAdapter);
        // Bottom tag taps come back to onItemClick here, where isTop is false because this adapter
        // is not a UserPageTopTagAdapter.
        mBottomTagAdapter.setOnItemClickListener(this);

        /**
         * 粉丝列表
         */
        LinearLayoutManager fansManager = new LinearLayoutManager(this);
        fansManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFansRv.setLayoutManager(fansManager);
        mFansAdapter = new UserPageFansAdapter();
        mFansRv.setAdapter(mFansAdapter);
        // Shifts every avatar after the first 15 px to the left, so with three fans the second and
        // third heads overlap their left neighbours by 15 px each.
        mFansRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //非首项左移15像素，头像重叠
                if (parent.getChildAdapterPosition(view) != 0){
                    outRect.left = -15;
                }

            }
        });
        mFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any position opens the same fans list, so the tapped avatar itself is not used.
                startActivity(new Intent(UserPageActivity.this, FansActivity.class).putExtra("type", "fans").putExtra("userId", mUserId));
            }
        });

        /**
         * PickRv
         */
        LinearLayoutManager pickManager = new LinearLayoutManager(this);
        pickManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPickRv.setLayoutManager(pickManager);
        // The second argument is true only when the shown user id matches
        // VSApplication.getUserId_2().
        mPickAdapter = new TravelsItemAdapter(new ArrayList<>(), mUserId.equals(VSApplication.getUserId_2()),true);
        mPickRv.setAdapter(mPickAdapter);
        // A load-more view is attached but load-more stays disabled, so the row only ever shows
        // what showPicks supplies.
        mPickAdapter.setLoadMoreView(new PickLoadMoreView());
        mPickAdapter.setEnableLoadMore(false);
        mPickRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first item gets a leading 6dp, while every item gets a trailing 6dp, so
                // the row starts with a 6dp margin and each gap between items is also 6dp.
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.base_margin_6dp);
                }
                outRect.right = getResources().getDimensionPixelSize(R.dimen.base_margin_6dp);
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.pick_margin_bottom);
            }
        });


        /**
         * 顶部标签
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mTopTagRv.setLayoutManager(gridLayoutManager);
        mTopTagAdapter = new UserPageTopTagAdapter();
        mTopTagRv.setAdapter(mTopTagAdapter);
        // Top tags react to child-view clicks rather than whole-item clicks, so the listener is
        // registered through setOnItemChildClickListener.
        mTopTagAdapter.setOnItemChildClickListener(this);

        /**
         *  初始化背景为全透明
         */
        mTopTagLayout.getBackground().mutate().setAlpha(0);
        mUserPageLayout.getBackground().mutate().setAlpha(0);
        /**
         * 滑动顶部标签颜色渐变
         */
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The view is at the bottom when scrollY equals content height minus viewport
                // height; with a 3000 px child in a 1900 px view, that is scrollY 1100.
                mScrollBottom = scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                // Fades in with the scroll distance up to the reel area's top; with getTop 800 and
                // scrollY 400, alpha is (int)(0.5 * 255) = 127.
                int alpha = (int) (scrollY / (float) (mReelLayout.getTop()) * 255);
                mTopTagLayout.getBackground().mutate().setAlpha(alpha);
                mUserPageLayout.getBackground().mutate().setAlpha(alpha);
                //设置是否能够上拉显示滚动播放区域
                mNestedScrollView.setBottom(scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()));
            }
        });
    }

    /**
     * Derives tile, map, marquee and tag sizes from the screen, treating a height/width ratio
     * above 1.5 as the tall layout.
     */
    private void initSize() {
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int screenWidth = DisplayUtil.getScreenWidth(this);
        //高宽比
        float ratio = (float) screenHeight / screenWidth;
        // A 1080x2160 screen gives ratio 2.0 and stacks the user info vertically; 2160x1080 gives
        // 0.5 and lays it out horizontally.
        mUserMsgLayout.setOrientation(ratio > 1.5 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        int var;
        //屏幕高宽比大于1.5
        if (ratio > 1.5) {
            //保存屏幕大小
            mPresenter.saveScreenSize(screenWidth);
            //保持单位方格宽度占屏幕1/2
            var = screenWidth / 2;
        } else {
            // On wide screens the width saved by a tall layout is reused, so the tiles keep their
            // size: after saving 1080, a 2160-wide screen still uses 1080 / 2 = 540. With nothing
            // saved, 2160 / 4 = 540 is used instead.
            int screenSize = mPresenter.getScreenSize();
            if (screenSize > 0) {
                //使用已保存的屏幕宽度
                var = screenSize / 2;
            } else {
                //保持单位方格宽度占屏幕1/4
                var = screenWidth / 4;
            }
        }

        //方格高度 = 方格宽度 - 文本控件高度
        int singlePickHeight = var -
                getResources().getDimensionPixelSize(R.dimen.pick_user_bottom_height)
                - getResources().getDimensionPixelSize(R.dimen.pick_margin_bottom);
        //图标宽度：pick图片高度 = 标准宽高比
        int singlePickBottomHeight = getResources().getDimensionPixelSize(R.dimen.pick_user_bottom_height);
        // Width follows height in a 130:154 ratio; a tile height of 308 px gives (int)(308 / 154 *
        // 130) = 260 px wide.
        mPickAdapter.setSize((int) ((float) singlePickHeight / 154 * 130), singlePickHeight, singlePickBottomHeight);
        //PickLayout 宽度为屏幕宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPickLayout.getLayoutParams();
        // The pick area is pinned to the full screen width, independent of how the parent lays out
        // the user-info block.
        params.width = screenWidth;
        mPickLayout.setLayoutParams(params);

        //地图区域高度占屏幕宽度1/2
        LinearLayout.LayoutParams mapLayoutParams = (LinearLayout.LayoutParams) mMapLayout.getLayoutParams();
        // On a 1080 px wide screen the map strip becomes 540 px high.
        mapLayoutParams.height = screenWidth / 2;
        mMapLayout.setLayoutParams(mapLayoutParams);

        //文本图标布局占屏幕宽度1/3
        RelativeLayout.LayoutParams mapDotParams = (RelativeLayout.LayoutParams) mMapDotImg.getLayoutParams();
        // The map text icon starts one third across; 1080 px width gives a 360 px left margin.
        mapDotParams.setMargins(screenWidth / 3, 0, 0, 0);
        mMapDotImg.setLayoutParams(mapDotParams);

        // Tall screens use the full width for the tag grid; a 2160 px wide screen pads it by 360
        // px on each side.
        int tagMargin = ratio > 1.5 ? 0 : screenWidth / 6;
        LogUtils.show(TAG, "tagMargin : " + tagMargin);
        mTopTagRv.setPadding(tagMargin, 0, tagMargin, 0);

        // Posted to the decor view so it runs after attachment, when getRootWindowInsets can be
        // read for the cutout inset.
        final View decorView = getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                    /* 获取刘海屏的高度 */
                int statusBarHeight = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && (decorView.getRootWindowInsets().getDisplayCutout() != null) ? decorView.getRootWindowInsets().getDisplayCutout().getSafeInsetTop() : 0;
                // Screen height minus the status bar and the title height, plus the cutout's top
                // safe inset, which is 0 below API 28 or when there is no cutout.
                int mainTab = DisplayUtil.getScreenHeight(UserPageActivity.this) - ImmersionBar.getStatusBarHeight(UserPageActivity.this) + statusBarHeight - getResources().getDimensionPixelSize(R.dimen.main_title_layout_height);
                // The reel area is sized to fill the visible height under the title, so scrolling
                // to its bottom shows only the tags and the fragment.
                LinearLayout.LayoutParams reelParams = (LinearLayout.LayoutParams) mReelLayout.getLayoutParams();
                reelParams.height = mainTab;
                mReelLayout.setLayoutParams(reelParams);
                // Content height for the fragments, which is the reel height less the tag strip
                // and bottom bar; it is pushed only to ReelFragments whose views exist, and later
                // ones are not told here.
                int height = mainTab - getResources().getDimensionPixelSize(R.dimen.user_page_tag_layout_height) - getResources().getDimensionPixelSize(R.dimen.main_bottom_height);
                for (int i = 0; i < mFragmentMap.size(); i++) {
                    Fragment item = mFragmentMap.valueAt(i);
                    if (item instanceof ReelFragment && item.getView() != null) {
                        ((ReelFragment) item).onConfigurationChanged(height);
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs all sizing so layout orientation, tile size and paddings follow the new screen
        // ratio.
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The same presenter instance is kept in mPresenter for direct calls from this activity.
        mPresenter = new UserPagePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons, with mPeopleMessageLayout as the title bar so it is placed below
        // the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mPeopleMessageLayout).init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the flag marquee stopped in onPause, and re-enables the map area that was
        // disabled when the map screen was opened.
        mMarqueeView.startScroll();
        mMapLayout.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both scrollers stop while paused; the vertical text resumes in onResume and the marquee
        // in onRestart.
        mMarqueeView.stopScroll();
        mMapDotTv.stopAutoScroll();
        LogUtils.show(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapDotTv.startAutoScroll();
        LogUtils.show(TAG, "onResume()");
    }

    @OnClick({R.id.mSettingTv, R.id.mHeadCameraImg, R.id.mHeadImg, R.id.mMapLayout, R.id.mFansLayout,
            R.id.mLevelView, R.id.mSearchImg, R.id.mAllPickTv, R.id.mAttentionImg})
    public void onViewClicked(View view) {
        // Each case either opens another screen or starts a presenter call; buttons that call the
        // presenter are disabled until its callback re-enables them.
        switch (view.getId()) {
            case R.id.mSettingTv:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.mLevelView:
                //跳转到权益介绍页面
                if (mUserBean != null)
                    startActivity(new Intent(this, BusinessInfoActivity.class).putExtra("businessInfo", mUserBean.getCom_data()));
                break;
            //自己修改个人信息，别人查看关注信息
            case R.id.mHeadImg:
                // For the own page, clickHead runs before the red dot is refreshed so showNew
                // reflects the click; other users' pages just hide the dot.
                if (mUserId.equals(VSApplication.getUserId_2())) {
                    mPresenter.clickHead(mUserId);
                    //更新按钮小红点显示状态
                    mNewImg.setVisibility(mPresenter.showNew(mUserId) ? View.VISIBLE : View.GONE);
                    startActivity(new Intent(this, PersonalMsgActivity.class));
                } else {
                    mNewImg.setVisibility(View.GONE);
                    mPresenter.clickHead(mUserId);
                    startActivity(new Intent(this, AttentionMsgActivity.class).putExtra("back", true).putExtra("userId", mUserId));
                }
                break;
            case R.id.mHeadCameraImg:
                // Stays disabled until publishPost re-enables it, which blocks repeated publish
                // checks while one is pending.
                mHeadCameraImg.setEnabled(false);
                mPresenter.checkPublish();
                break;
            case R.id.mMapLayout:
                /**
                 * 点击地图，数据不为空，打开世界地图Activity
                 */
                if (mUserBean != null){
                    // Disabled until onRestart so a second tap cannot open another map screen
                    // while one is starting.
                    mMapLayout.setEnabled(false);
                    Intent intent = new Intent(this, UserPageMapActivity.class);
                    intent.putExtra("user", mUserBean);
                    // These lists are whatever the presenter last supplied and are null if those
                    // callbacks have not arrived yet.
                    intent.putParcelableArrayListExtra("text", mTextList);
                    intent.putStringArrayListExtra("flag", mFlagList);
                    intent.putStringArrayListExtra("area", mAreaList);
                    startActivity(intent);
                }
                break;
            case R.id.mFansLayout:
                //打开粉丝列表
                startActivity(new Intent(this, FansActivity.class).putExtra("type", "fans").putExtra("userId", mUserId));
                break;
            case R.id.mSearchImg:
                //搜索标签
                startActivity(new Intent(this, SearchPersonalActivity.class).putExtra("preTag", mPreTagList).putExtra("hideTag", mHideTagList).putExtra("userId", mUserId));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.mAllPickTv:
                //打开所有Pick页面
                if (mUserBean != null)
                    startActivity(new Intent(this, UserPickActivity.class).putExtra("userName", mUserBean.getUserName()).putExtra("userId", mUserId));
                break;
            case R.id.mAttentionImg:
                //关注
                mAttentionImg.setEnabled(false);
                mPresenter.payAttentionTo(mUserId);
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String msg) {
        super.showMessage(msg);
        // Every message re-enables the follow button, so a failed follow request can be retried.
        mAttentionImg.setEnabled(true);
    }

    @Override
    public void showUserMessage(UserBean userBean) {
        // Kept for later clicks, for the tag fragment arguments and for in-place company-info
        // updates.
        mUserBean = userBean;
        //显示图标和评分
        if (VSApplication.isNormalUser(String.valueOf(userBean.getLevel())) && userBean.getIs_free().equals("0")) {
            //显示评分
            mLevelView.setVisibility(View.GONE);
            // An empty star value leaves the rating bar as initView set it, which is hidden; a
            // value that cannot be parsed hides it explicitly.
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
            /**
             * 显示图标
             */
            mPostRatingBar.setVisibility(View.GONE);
            // In this branch the level icon replaces the rating, using the level number, the
            // is_free flag and the level image.
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(String.valueOf(userBean.getLevel()), userBean.getIs_free());
            mLevelView.setLevelImg(userBean.getLevelImg());
        }
        /**
         * 头像相关
         * 加载头像、设置圆形头像
         */
        GlideApp.with(this).load(userBean.getHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        // The follower count shows the number from the bean, while the avatars in mFansRv come
        // separately from showFansHeadImage.
        mUserNameTv.setText(userBean.getUserName());
        mFansTv.setText(String.valueOf(userBean.getFans_count()));
        // The follow button appears only on another user's page when getIsFollow is "0"; any other
        // value counts as already following.
        if (mUserId.equals(VSApplication.getUserId_2()) || !userBean.getIsFollow().equals("0")) {
            //自己的页面或者已经关注
            mAttentionImg.setVisibility(View.GONE);
        } else {
            //其他人的页面并且没有关注
            mAttentionImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showFansHeadImage(List<UserBaseBean> fans) {
        // Replaces the avatar row's data wholesale; taps on it always open the full fans list.
        mFansAdapter.setNewData(fans);
    }

    @Override
    public void showPicks(List<PickBean> picks) {
        LogUtils.show(TAG, "picks.size() : " + picks.size());
        // The "all picks" link appears only from three picks up, so two picks hide it and three
        // show it.
        mAllPickTv.setVisibility(picks.size() >= 3 ? View.VISIBLE : View.GONE);
        mPickAdapter.setNewData(picks);
    }

    @Override
    public void showMapScrollText(ArrayList<FollowUserBean> mapScroolText) {
        this.mTextList = mapScroolText;
        // An empty list hides both the dot icon and the text; otherwise the text cycles through
        // the list.
        if (!mTextList.isEmpty()) {
            /**
             * 文本显示图标显示
             * 滚动文本设置数据源
             */
            mMapDotImg.setVisibility(View.VISIBLE);
            mMapDotTv.setVisibility(View.VISIBLE);
            mMapDotTv.setTextList(mTextList);
        }else{
            //文本
            mMapDotImg.setVisibility(View.GONE);
            mMapDotTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMapFlag(ArrayList<String> flagStr, ArrayList<String> areaStr) {
        // Stored so a later map click can forward them to UserPageMapActivity.
        this.mFlagList = flagStr;
        this.mAreaList = areaStr;
        /**
         * 设置滚动插入区域高度
         */
        int param = getResources().getDimensionPixelSize(R.dimen.base_margin_30dp);
        /**
         * 插入视图
         */
        for (String str : flagStr) {
            LogUtils.show(TAG, "str : " + str);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(param, param));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            GlideApp.with(this).load("file:///android_asset/" + str + ".png").circleCrop().into(imageView);
            // Every call appends to the marquee queue, so flags from earlier calls remain in it.
            mMarqueeView.addViewInQueue(imageView, param);
        }
        //设置滚动速度
        mMarqueeView.setScrollSpeed(10);
        //设置滚动方向
        mMarqueeView.setScrollDirection(2);
        //开始滚动
        mMarqueeView.startScroll();
        /**
         * 地图设置旋转区域数据源
         */
        mEarthView.addAreaAnim(areaStr);
    }

    @Override
    public void showTopTag(List<PreTagBean> preTag) {
        // After filling the grid, the first top tag is selected without scrolling, so the list
        // must be non-empty and mUserBean must already be set for setTabType.
        mTopTagAdapter.setNewData(preTag);
        setTabType(0, true,false);
    }

    @Override
    public void showPreTag(ArrayList<PreTagBean> tags, ArrayList<PreTagBean> hideTags) {
        // The bottom adapter receives the same list object, so later changes made through the
        // adapter also show in mPreTagList.
        this.mPreTagList = tags;
        this.mHideTagList = hideTags;
        mBottomTagAdapter.setNewData(tags);
    }

    @Override
    public void payAttentionSuccess() {
        // Hides the button after a successful follow and re-enables it for when it is shown again.
        mAttentionImg.setVisibility(View.GONE);
        mAttentionImg.setEnabled(true);
    }

    @Override
    public void publishPost(boolean isSuccess, int businessCount,int code) {
        // Re-enables the camera button disabled on click; the media picker opens when the check
        // succeeds or the code is 404.
        mHeadCameraImg.setEnabled(true);
        if (isSuccess||code==404){
            startActivity(new Intent(this, SelectMediaActivity.class).putExtra("businessCount", businessCount));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void showDraft(boolean exist, int count) {
        // Only the exist flag drives the draft badge.
        mDraftCountView.setVisibility(exist ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener; isTop is true only for the top grid, and anim true
        // scrolls the page down to the content.
        setTabType(position, adapter instanceof UserPageTopTagAdapter,true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come from the top grid, whose tags are registered through
        // setOnItemChildClickListener.
        setTabType(position, adapter instanceof UserPageTopTagAdapter,true);
    }

    /**
     * Fragment keys: top tags use their own position, and bottom tags use position plus the top
     * tag count, so with four top tags, bottom tag 2 maps to key 6. anim=false skips the scroll,
     * as on first load.
     */
    private void setTabType(int position, boolean isTop, boolean anim) {
        //移动滚动位置到页面下方
        if (anim){
            // Scrolling to the reel layout's bottom brings the tags and fragment area fully into
            // view.
            mNestedScrollView.smoothScrollTo(0,mReelLayout.getBottom());
        }
        /**
         * 重置顶部和底部标签选择状态，设置当前标签选择状态
         */
        for (PreTagBean item : mTopTagAdapter.getData()) {
            item.setSelected(false);
        }
        for (PreTagBean item : mBottomTagAdapter.getData()) {
            item.setSelected(false);
        }
        PreTagBean tabType = null;
        if (isTop) {
            tabType = mTopTagAdapter.getData().get(position);
            mTopTagAdapter.getData().get(position).setSelected(true);
        } else {
            tabType = mBottomTagAdapter.getData().get(position);
            mBottomTagAdapter.getData().get(position).setSelected(true);
            // Only the bottom list scrolls to reveal the chosen tag; the top grid is fully visible
            // already.
            mTagRecycleView.smoothScrollToPosition(position);
            // Moving the key past all top positions prevents a bottom tag from sharing a fragment
            // with a top tag.
            position += mTopTagAdapter.getData().size();
        }
        // Both lists are refreshed in full because the flags may have changed in either one.
        mTopTagAdapter.notifyDataSetChanged();
        mBottomTagAdapter.notifyDataSetChanged();

        LogUtils.show(TAG,"isTop : " + isTop + " position : " + position);
        if (tabType != null){
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Every cached fragment is hidden first, so after commit only the selected one is
            // visible.
            hideFragments(fragmentTransaction);
            // Either of the two tag names checked here makes userPage false in the fragment
            // arguments; all other tags pass true.
            boolean isUser = tabType.getName().equals("关注") || tabType.getName().equals("互动");
            LogUtils.show(TAG,"isUser : " + !isUser);
            Bundle bundle = new Bundle();
            bundle.putParcelable("preTag", tabType);
            bundle.putString("userId", mUserId);
            bundle.putBoolean("userPage", !isUser);
            bundle.putString("userName",mUserBean.getUserName());
            bundle.putInt("type", ReelFragment.TYPE_USER);
            // Fragments are created once per key and then only shown again, keeping their state
            // between tag switches. The bundle is used only on creation.
            if (mFragmentMap.get(position) == null) {
                Fragment reelFragment = new ReelFragment();
                reelFragment.setArguments(bundle);
                mFragmentMap.put(position, reelFragment);
                fragmentTransaction.add(R.id.mUserPageContainer, mFragmentMap.get(position));
            } else {
                fragmentTransaction.show(mFragmentMap.get(position));
            }
            // State-loss commits match the empty onSaveInstanceState, which stores no fragment
            // state anyway.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Adds a hide for every cached fragment to the caller's transaction; the caller is responsible
     * for committing it.
     */
    private void hideFragments(FragmentTransaction transition) {
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null) {
                transition.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /**
     * 移除Fragment
     * @param hideIndex
     */
    private void removeFragment(int hideIndex){
        // Hides everything and forgets this key, so the next setTabType for that key adds a fresh
        // ReelFragment built with new arguments.
        if (mFragmentMap.get(hideIndex)!=null){
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            /**
             * 隐藏所有Fragment
             */
            hideFragments(fragmentTransaction);
            fragmentTransaction.remove(mFragmentMap.get(hideIndex));
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentMap.remove(hideIndex);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only gestures with more than one finger are handed to the presenter and the fragment
        // listeners.
        boolean isMultiTouch = event.getPointerCount() > 1;

        //手指抬起或取消时恢复 ScrollView 滚动
        int action = event.getAction();
        // Releasing or cancelling restores normal scrolling, undoing the lock set below for a
        // multi-finger gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mNestedScrollView.setCanScroll(true);
            mNestedScrollView.setMoveScroll(true);
        }

        //控制是否能下滑
        if (mScrollBottom && isMultiTouch) {
            // At the scroll bottom with two or more fingers, the scroll view is locked. The
            // presenter returns the Y value to track for the next event, and every registered
            // FragmentOnTouchListener receives the raw event.
            mNestedScrollView.setCanScroll(false);
            mActionDownY = mPresenter.slideUpAndDown(event, mActionDownY, mUserId);
            for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
                listener.onTouchEvent(event);
            }
        }

        // The event always continues to normal dispatch, so child views still receive it after the
        // handling above.
        return super.dispatchTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedTag(SelectedTagEvent event){
        // Only events for the user on this page apply; the first bottom tag whose tag value
        // matches is selected, and no match does nothing.
        if (event.getUserId().equals(mUserId)){
            for (int i = 0; i < mBottomTagAdapter.getData().size(); i++){
                if (mBottomTagAdapter.getData().get(i).getTag().equals(event.getTag())){
                    setTabType(i,false,true);
                    return;
                }
            }
        }
    }


    /**
     * 接收标签搜索参数
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchParam(PreTagBean bean) {
        // A name already in the bottom list is selected again with a fresh fragment. Otherwise the
        // search result becomes the last tag, marked as cached.
        if (bean.getUserId().equals(mUserId)){
            for (int i = 0; i < mBottomTagAdapter.getData().size(); i++) {
                if (mBottomTagAdapter.getData().get(i).getName().equals(bean.getName())) {
                    removeFragment(i + mTopTagAdapter.getData().size());
                    setTabType(i,false,true);
                    return;
                }
            }
            int lastIndex = mBottomTagAdapter.getData().size() - 1;
            PreTagBean preTagBean = mBottomTagAdapter.getData().get(lastIndex);
            if (preTagBean != null) {
                /**
                 * 已经是缓存视图，刷新数据源
                 */
                if (preTagBean.isCache()) {
                    bean.setCache(true);
                    mBottomTagAdapter.getData().set(lastIndex, bean);
                    mBottomTagAdapter.notifyItemChanged(lastIndex);
                    // The replaced slot's old fragment is dropped so the new search tag gets a
                    // ReelFragment with its own arguments.
                    removeFragment(lastIndex + mTopTagAdapter.getData().size());
                    setTabType(lastIndex,false,true);
                } else {
                    bean.setCache(true);
                    mBottomTagAdapter.addData(bean);
                    setTabType(mBottomTagAdapter.getData().size() - 1,false,true);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTag(RefreshTagEvent event) {
        // Applies when the event's user id equals VSApplication.getUserId_2(). It hides all
        // fragments and starts a new map, so every tag builds its fragment afresh.
        if (event.getUserId().equals(VSApplication.getUserId_2())) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            for (int i = 0; i < mFragmentMap.size(); i++) {
                if (mFragmentMap.valueAt(i) != null) {
                    fragmentTransaction.remove(mFragmentMap.valueAt(i));
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentMap = new SparseArray<>();

            showPreTag(event.getTagList(), event.getHideTagList());
            // Reselects the first top tag with scrolling once the new bottom tags are in place.
            setTabType(0,true,true);
        }
    }

    /**
     * 如果是自己的个人页面，有变化，更新左上角用户信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeadImage(UserUpdateEvent event) {
        //如果是自己的个人页面，有变化，更新左上角用户信息
        if (mUserId.equals(VSApplication.getUserId_2())) {
            // Each field is applied only when present, so an event carrying only a nickname leaves
            // the avatar unchanged.
            if (GeneralUtils.isNotNull(event.getImageUrl()))
                GlideApp.with(this).load(event.getImageUrl()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
            if (GeneralUtils.isNotNull(event.getNickName()))
                mUserNameTv.setText(event.getNickName());
        }
    }

    /**
     * 商家信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeUserInfoEvent(ChangeUserInfoEvent event) {
        // Edits the company data inside mUserBean in place, so a later level-view click forwards
        // the updated info; mUserBean must already be loaded.
        if (mUserId.equals(VSApplication.getUserId_2())) {
            if (GeneralUtils.isNotNull(event.getBanner()))
                mUserBean.getCom_data().setBanner_url(event.getBanner());

            if (event.getCompanyInfo() != null) {
                mUserBean.getCom_data().setAddress(event.getCompanyInfo().getAddress());
                mUserBean.getCom_data().setDescription(event.getCompanyInfo().getDesc());
                mUserBean.getCom_data().setMobile(event.getCompanyInfo().getMobile());
                mUserBean.getCom_data().setWeibo(event.getCompanyInfo().getWeibo());
                mUserBean.getCom_data().setWeixin(event.getCompanyInfo().getWeixin());
            }
        }
    }

    /**
     * 发布Pick刷新界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreatePickMessage(PickRefreshEvent event) {
        // Picks are fetched again only for the own page and only when the event asks for a
        // refresh; showPicks then replaces the row.
        if (mUserId.equals(VSApplication.getUserId_2())) {
            if (event.isRefresh()) {
                mPresenter.getPick(mUserId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelDraft(DraftEvent event){
        // Re-queries drafts after a deletion so the badge reflects whether any remain.
        if (event.isDel()){
            mPresenter.getDraftData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event){
        // While uploading, the bar shows the event's max and current progress. Success fills it,
        // shows the message and hides it, and failure shows the message and hides it. showMessage
        // also re-enables the follow button.
        if (mUserId.equals(VSApplication.getUserId_2())){
            if (event.isUpload()){
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setMax(event.getProgressMax());
                mProgressBar.setProgress(event.getProgress());
            }else{
                if (event.isSuccess()){
                    mProgressBar.setProgress(mProgressBar.getMax());
                    showMessage(event.getUploadMsg());
                    mProgressBar.setVisibility(View.INVISIBLE);
                }else if (event.isFailed()){
                    showMessage(event.getUploadMsg());
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
