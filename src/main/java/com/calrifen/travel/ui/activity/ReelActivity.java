/*
 * Hosts a feed of reel fragments chosen by a horizontal strip of tag chips, with a secondary strip
 * of related tags and a swipe-in advert drawer on the left. Launch extras pick the mode (plain,
 * search or follow), the starting tag and the title. Every tag choice goes through setTabType,
 * which caches one ReelFragment per index in mFragmentMap, shows it and hides the rest, and asks
 * the presenter for the advert linked to that tag. EventBus events from other screens update the
 * search label, the related-tag strip, the draft badge and the toolbar fading. The presenter
 * reports back through the view callbacks publishPost, showDraft, setLeftAdvertImage and
 * closeLeftAdvert.
 */
package com.calrifen.travel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FocusTagAdapter;
import com.calrifen.travel.adapter.PreTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.event.RelatedTagEvent;
import com.calrifen.travel.bean.event.ShowCityTagEvent;
import com.calrifen.travel.bean.event.SubTagShowEvent;
import com.calrifen.travel.bean.event.TouchActionEvent;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.contract.ReelActContract;
import com.calrifen.travel.presenter.ReelActPresenter;
import com.calrifen.travel.ui.fragment.ReelFragment;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the item click listener for both PreTagAdapter and
 * FocusTagAdapter, so onItemClick tells the two apart by adapter type.
 */
public class ReelActivity extends BaseActivity implements ReelActContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mTopLayout)
    RelativeLayout mTopLayout;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mSearchTv)
    TextView mSearchTv;
    @BindView(R.id.mTagRv)
    RecyclerView mTagRv;
    @BindView(R.id.mSubTagBgImg)
    ImageView mSubTagBgImg;
    @BindView(R.id.mMoreTagTv)
    TextView mMoreTagTv;
    @BindView(R.id.mTitleMsgLayout)
    RelativeLayout mTitleMsgLayout;
    @BindView(R.id.mDraftCountView)
    MessageCircleView mDraftCountView;
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mHeadLeftLogoImg)
    ImageView mHeadLeftLogoImg;
    @BindView(R.id.mHeadCameraImg)
    ImageView mHeadCameraImg;
    @BindView(R.id.mTagRecycleView)
    RecyclerView mTagRecycleView;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;

    /**
     * Fragment cache keyed by tab index. An entry leaves the map only through removeFragment,
     * which forces setTabType to build a new fragment for that index.
     */
    private SparseArray<Fragment> mFragmentMap;
    private FragmentManager mFragmentManager;
    /**
     * Key of the fragment now shown. In search or follow mode it is the chip position plus one,
     * and 0 means the base tag with no chip selected.
     */
    private int mSelectedIndex;
    private PreTagAdapter mAdapter;
    private FocusTagAdapter mTagAdapter;
    private ReelActPresenter mPresenter;
    /**
     * Base tag for search and follow mode. initView, onItemClick and the follow button read it
     * without a null check, so those modes need the "searchTag" extra.
     */
    private PreTagBean mSearchTag;
    private SearchMapParam mMapParam;
    private boolean isFollow;
    private boolean isSearch;
    private String mTitle;
    /**
     * Touch-down Y carried between touch events; dispatchTouchEvent hands it to the presenter and
     * stores the value it returns.
     */
    private float mActionDownY = 0;
    /**
     * Tag of the chosen related chip, or "" after it is deselected. In search mode it takes the
     * place of the base tag when a sub-tag is combined.
     */
    private String mSelectRelatedTag;
    private String searchKeyWord;
    //是否展示相关标签
    private boolean showRelatedTags = true;
    //左侧广告要查询的tag
    private String mAdvertName;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_reel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        mFragmentMap = new SparseArray<>();
        mFragmentManager = getSupportFragmentManager();
        // In plain mode this is the index of the first tag to open; setTabType later reuses the
        // field for the shown fragment.
        mSelectedIndex = getIntent().getIntExtra("position", 0);
        isSearch = getIntent().getBooleanExtra("search", false);
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        mSearchTag = getIntent().getParcelableExtra("searchTag");
        mMapParam = getIntent().getParcelableExtra("earth");

        mTitle = getIntent().getStringExtra("title");
        searchKeyWord = getIntent().getStringExtra("keyword");
        // initSize and initView use bound views, and initView also needs the extras read above, so
        // they must run after those assignments. The last call relies on mPresenter having been
        // set by bindPresenter.
        initSize();
        initView();
        initLeftAdvert();
        mPresenter.getDraftData();
    }

    /**
     * Makes the drawer's advert image cover the whole screen. The cast holds only while mLeftImg's
     * parent is the DrawerLayout.
     */
    private void initSize() {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mLeftImg.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        params.height = DisplayUtil.getScreenHeight(this);
        mLeftImg.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
        View decorView = this.getWindow().getDecorView();
        //异形屏高度
        int i = 0;
        // The cutout top inset is read only on API 28+, and only when the device reports a cutout;
        // otherwise i stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null){
                i = displayCutout.getSafeInsetTop();
            }
        }
        //改变Fragment大小
        // The header is the status bar, the title bar (follow and search mode only, see initView)
        // and the tag row.
        int height = DisplayUtil.getScreenHeight(VSApplication.getInstance()) + i
                - (mTitleView.getVisibility() == View.VISIBLE ? getResources().getDimensionPixelSize(R.dimen.people_head_title_layout_height) : 0)
                - getResources().getDimensionPixelSize(R.dimen.main_bottom_height)
                - ImmersionBar.getStatusBarHeight(this);
        // Only fragments still in the cache are resized. A fragment dropped by removeFragment is
        // also removed from the fragment manager.
        for (int j = 0; j < mFragmentMap.size(); j++) {
            Fragment fragment = mFragmentMap.valueAt(j);
            if (fragment instanceof ReelFragment) {
                ((ReelFragment) fragment).onConfigurationChanged(height);
            }
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ReelActPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, with the mTitleLayout view padded below the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    private void initView() {
        mHeadLeftLogoImg.setVisibility(View.GONE);
        mTitleMsgLayout.setVisibility(View.GONE);
        mSubTagBgImg.setVisibility(View.GONE);
        mTagRv.setVisibility(View.GONE);
        mMoreTagTv.setVisibility(View.GONE);
        // Follow and search mode show the plain title view; plain mode shows the top layout with
        // the search box.
        mTitleView.setVisibility((isFollow || isSearch) ? View.VISIBLE:View.GONE);
        mTopLayout.setVisibility((isFollow || isSearch) ? View.GONE : View.VISIBLE);


        if (isFollow && GeneralUtils.isNotNull(mTitle)) {
            mTitleView.setTitle(mTitle);
            mTitleView.setRightImage(R.drawable.follow_more);
            mTitleView.setOnRightImageClickListener(new HeadTitleView.onRightImageClickListener() {
                @Override
                public void onTitleRightImageClick() {
                    // Reads mSearchTag.getType() when tapped, so follow mode needs the searchTag
                    // extra.
                    startActivity(new Intent(ReelActivity.this, FollowActivity.class)
                            .putExtra("userId", VSApplication.getUserId_2())
                            .putExtra("type",mSearchTag.getType())
                            .putExtra("title", mTitle));
                }
            });
        }

        // The keyword fills both the search box and the title, so it shows whichever header is
        // visible.
        if (isSearch && GeneralUtils.isNotNull(searchKeyWord)){
            mSearchTv.setText(searchKeyWord);
            mTitleView.setTitle(searchKeyWord);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRv.setLayoutManager(linearLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecycleView.setLayoutManager(layoutManager);

        // The tag list is only logged and shown here. In search mode the strip shows mSearchTag's
        // sub-tags instead and this list is ignored.
        ArrayList<PreTagBean> tag = getIntent().getParcelableArrayListExtra("tag");
        if (tag != null){
            for (PreTagBean tagBean : tag){
                LogUtils.show(TAG,"tagName : " + tagBean.getName() + " advertNo : " + tagBean.getAdv_no());
            }
        }
        mAdapter = new PreTagAdapter();
        mTagRecycleView.setAdapter(mAdapter);
        mAdapter.setNewData(isSearch ? mSearchTag.getSubTag() : tag);
        mAdapter.setOnItemClickListener(this);
        // Only plain mode scrolls to the starting tag; search mode always starts at index 0 with
        // nothing selected.
        if (!isSearch){
            mTagRecycleView.scrollToPosition(mSelectedIndex);
        }
        // Search and follow mode open the base tag, while plain mode opens the chip at
        // mSelectedIndex. getItem returns null for an out-of-range index, and setTabType accepts a
        // null tag.
        setTabType(mSelectedIndex, (isSearch || isFollow) ? mSearchTag : mAdapter.getItem(mSelectedIndex));
        // Restarts the camera icon animation from its first frame. The cast needs the image's
        // drawable to be an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) mHeadCameraImg.getDrawable();
        anim.selectDrawable(0);
        anim.start();

    }

    private void initLeftAdvert() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Brings the status bar back after a drag hid it. It then asks for the advert
                // again for the last tag that had one, so a new image is ready for the next open.
                mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.1f).init();
                mPresenter.getLeftAdvert(mAdvertName);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // The status bar is hidden as soon as the user starts dragging the drawer.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open advert drawer first; it leaves the activity only when the drawer is
        // shut.
        if (mDrawerLayout.isDrawerOpen(mLeftImg))
            mDrawerLayout.closeDrawers();
        else
            super.onBackPressed();
    }

    @OnClick({R.id.mSearchLayout, R.id.mMoreTagTv, R.id.mHeadCameraImg})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mSearchLayout:
                // Passes the current mode and the fixed user id "0". getSearchParam below only
                // accepts tags whose user id is "0".
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("search", isSearch)
                        .putExtra("userId","0"));
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.mHeadCameraImg:
                // Disabled until publishPost re-enables it, so repeated taps can't start several
                // publish checks at once.
                mHeadCameraImg.setEnabled(false);
                mPresenter.checkPublish();
                break;
            case R.id.mMoreTagTv:
                // Shows the related-tag strip and fades out the "more" button that revealed it.
                toolBarAlpha(mTagRv,true);
                moreTagAlpha(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void publishPost(boolean result,int businessCount,int statusCode) {
        mHeadCameraImg.setEnabled(true);
        // The media picker opens on success or on status 404. Any other failure only re-enables
        // the camera button.
        if (result || statusCode == 404) {
            startActivity(new Intent(this, SelectMediaActivity.class)
                    .putExtra("businessCount", businessCount)
            );
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void showDraft(boolean show, int count) {
        // Only visibility changes; count does not affect the badge here.
        mDraftCountView.setVisibility(show? View.VISIBLE:View.GONE);
    }

    @Override
    public void setLeftAdvertImage(AdvertBean advertBean) {
        // The drawer is unlocked only after an advert arrives; closeLeftAdvert locks it shut
        // again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        GlideApp.with(this).load(advertBean.getAdvertImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mLeftImg);
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mLeftImg);
                // The check type picks the target screen. Any value not listed here only closes
                // the drawer.
                switch (advertBean.getCheckType()){
                    case "2":
                        startActivity(new Intent(ReelActivity.this, WebViewActivity.class)
                                .putExtra("link", advertBean.getAdvertLink()));
                        break;
                    case "3":
                        startActivity(new Intent(ReelActivity.this, UserPageActivity.class)
                                .putExtra("userId", advertBean.getUserId()));
                        break;
                    case "4":
                        startActivity(new Intent(ReelActivity.this, RoadLineActivity.class)
                                .putExtra("lineId",advertBean.getLineId())
                                .putExtra("lineName",advertBean.getAdvertTitle())
                        );
                        break;
                    case "5":
                        // Posts open in PostNormalActivity, PostProActivity or PostVRActivity,
                        // depending on post type. Any other post type opens nothing.
                        switch (advertBean.getPostType()){
                            case "photo":
                            case "video":
                            case "multimedia":
                                startActivity(new Intent(ReelActivity.this,PostNormalActivity.class)
                                        .putExtra("postId",advertBean.getPostId()));
                                break;
                            case "mix":
                                startActivity(new Intent(ReelActivity.this,PostProActivity.class)
                                        .putExtra("postId",advertBean.getPostId()));
                                break;
                            case "vr":
                                startActivity(new Intent(ReelActivity.this,PostVRActivity.class)
                                        .putExtra("postId",advertBean.getPostId()));
                                break;
                        }
                        break;
                }
            }
        });

    }

    /**
     * 关闭左侧广告栏
     */
    @Override
    public void closeLeftAdvert() {
        mDrawerLayout.closeDrawer(mLeftImg);
        // Locked closed so the user can't swipe open an empty or stale advert; setLeftAdvertImage
        // unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tag-strip chips are handled first. The else branch handles chips in the related-tag
        // strip.
        if (adapter instanceof PreTagAdapter) {
            PreTagBean item = mAdapter.getItem(position);
            if (item != null){
                // A chip whose tag is "search_map" opens the map search instead of changing tabs.
                // item.getTag() must not be null here.
                if (item.getTag().equals("search_map")) {
                    startActivity(new Intent(this, SearchEarthActivity.class)
                            .putExtra("earth", mMapParam));
                } else {
                    // In search or follow mode, chips act as a single-choice filter that can be
                    // turned off. Tapping the selected chip goes back to index 0, the base tag.
                    if (isSearch || isFollow){
                        PreTagBean bean = new PreTagBean();
                        // Stays 0 when the tapped chip is deselected. When a chip is selected it
                        // becomes position + 1, which keeps index 0 for the unfiltered feed.
                        int tabIndex = 0;
                        if (item.isSelected()){
                            item.setSelected(false);
                            adapter.notifyItemChanged(position,item);
                            if (isSearch){
                                bean.setTag(GeneralUtils.isNotNull(mSelectRelatedTag) ? mSelectRelatedTag : mSearchTag.getTag());
                            }
                        }else {
                            for (int i = 0; i < adapter.getData().size(); i++){
                                PreTagBean object = (PreTagBean) adapter.getItem(i);
                                if (object != null && object.isSelected()){
                                    object.setSelected(false);
                                    adapter.notifyItemChanged(i,object);
                                }
                            }
                            item.setSelected(true);
                            adapter.notifyItemChanged(position,item);
                            if (isSearch){
                                // The new tag joins the current base to the chip's tag. For
                                // example, related tag "a" and chip "b" give "a,b"; with no
                                // related tag, base "x" and chip "b" give "x,b"; with an empty
                                // base it is just "b".
                                bean.setTag(GeneralUtils.isNotNull(mSelectRelatedTag)
                                        ? mSelectRelatedTag + "," + item.getTag()
                                        : GeneralUtils.isNotNull(mSearchTag.getTag()) ? mSearchTag.getTag() + "," + item.getTag() : item.getTag());
                            }
                            tabIndex = position + 1;
                        }
                        if (isSearch){
                            bean.setType(mSearchTag.getType());
                            bean.setSubType(mSearchTag.getSubType());
                            bean.setKeyword(mSearchTag.getKeyword());
                        }
                        // Drops any cached fragment at the target index so setTabType builds a new
                        // one with the new tag instead of showing stale results.
                        removeFragment(tabIndex);
                        if (isSearch){
                            setTabType(tabIndex, bean);
                        }else if (isFollow){
                            // In follow mode the chip's own tag is loaded, or mSearchTag when
                            // returning to index 0.
                            setTabType(tabIndex,tabIndex == 0 ? mSearchTag : item);
                        }
                        mTagRecycleView.smoothScrollToPosition(position);
                    }else {
                        // Plain mode keeps one chip selected at all times, and re-tapping it does
                        // not deselect it. Its fragment is cached, so switching back shows the old
                        // feed.
                        for (PreTagBean tagBean : mAdapter.getData()) {
                            tagBean.setSelected(false);
                        }
                        mAdapter.getData().get(position).setSelected(true);
                        mAdapter.notifyDataSetChanged();
                        mTagRecycleView.smoothScrollToPosition(position);
                        setTabType(position, mAdapter.getData().get(position));
                    }
                }
            }

        } else if (adapter instanceof FocusTagAdapter) {
            // The related-tag strip reuses the fragment index of the current tab. mSelectedIndex −
            // 1 gives back the selected chip in the tag strip; for example, index 3 means the chip
            // at 2.
            PreTagBean item = (PreTagBean) adapter.getItem(position);
            PreTagBean itemTag = null;
            // Index 0 means no chip is selected, so itemTag stays null and only the related or
            // base tag is used.
            if (mSelectedIndex > 0 && mAdapter.getData().size() > mSelectedIndex - 1){
                itemTag = mAdapter.getItem(mSelectedIndex - 1);
            }
            if (item != null) {
                // Deselecting the related tag shows the strip again on later events and rebuilds
                // the tab from the base tag, adding the selected chip if there is one.
                if (item.isSelected()) {
                    showRelatedTags = true;
                    item.setSelected(false);
                    adapter.notifyItemChanged(position, item);
                    mSelectRelatedTag = "";
                    PreTagBean bean = new PreTagBean();
                    // For example, base "x" with chip "b" gives "x,b"; with no chip it gives "x".
                    bean.setTag(itemTag == null ? mSearchTag.getTag() : GeneralUtils.isNotNull(mSearchTag.getTag()) ? mSearchTag.getTag() + "," + itemTag.getTag() : itemTag.getTag());
                    bean.setType(mSearchTag.getType());
                    bean.setSubType(mSearchTag.getSubType());
                    bean.setKeyword(mSearchTag.getKeyword());
                    removeFragment(mSelectedIndex);
                    setTabType(mSelectedIndex, bean);
                } else {
                    // While a related tag is chosen, getCityList ignores new related-tag lists so
                    // the strip doesn't change under the selection.
                    showRelatedTags = false;
                    for (int i = 0; i < adapter.getData().size(); i++){
                        PreTagBean object = (PreTagBean) adapter.getItem(i);
                        if (object != null && object.isSelected()){
                            object.setSelected(false);
                            adapter.notifyItemChanged(i,object);
                        }
                    }
                    item.setSelected(true);
                    adapter.notifyItemChanged(position, item);
                    mSelectRelatedTag = item.getTag();
                    PreTagBean bean = new PreTagBean();
                    // The related tag replaces the base tag; for example, related "a" with chip
                    // "b" gives "a,b".
                    bean.setTag(itemTag == null ? item.getTag() : item.getTag() + "," + itemTag.getTag());
                    bean.setType(mSearchTag.getType());
                    bean.setSubType(mSearchTag.getSubType());
                    bean.setKeyword(mSearchTag.getKeyword());
                    removeFragment(mSelectedIndex);
                    setTabType(mSelectedIndex, bean);
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the listeners in VSApplication.onTouchListeners before normal
        // dispatch, even ones a child view later consumes.
        for (FragmentOnTouchListener fragmentOnTouchListener : VSApplication.onTouchListeners) {
            fragmentOnTouchListener.onTouchEvent(ev);
        }
        mActionDownY = mPresenter.slideUpAndDown(ev, mActionDownY);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Single entry point for changing the shown feed. It records the index, updates the advert
     * drawer, and shows the cached fragment or adds a new one.
     */
    private void setTabType(int position, PreTagBean item) {
        mSubTagBgImg.setVisibility(View.GONE);
        mSelectedIndex = position;
        Bundle bundle = new Bundle();
        bundle.putInt("type", ReelFragment.TYPE_REEL);
        if (item != null) {
            bundle.putParcelable("preTag", item);
            bundle.putString("userId","0");
        }

        // A tag with an advert number saves it for the next drawer close and asks for the advert.
        // A null tag or one without a number locks the drawer shut.
        if (item != null && GeneralUtils.isNotNull(item.getAdv_no())){
            LogUtils.show(TAG,"getAdv_no : " + item.getAdv_no());
            mAdvertName = item.getAdv_no();
            mPresenter.getLeftAdvert(item.getAdv_no());
        }else {
            closeLeftAdvert();
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        // The bundle is used only for a new fragment. A cached fragment keeps its old arguments,
        // so callers remove it first when the tag has changed.
        if (mFragmentMap.get(position) == null) {
            ReelFragment reelFragment = new ReelFragment();
            reelFragment.setArguments(bundle);
            mFragmentMap.put(position, reelFragment);
            fragmentTransaction.add(R.id.mReelContainer, mFragmentMap.get(position));
        } else {
            fragmentTransaction.show(mFragmentMap.get(position));
        }
        // Allows the commit even after state is saved, as in EventBus callbacks that may arrive
        // late; the change may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Hides every cached fragment so that at most the one shown afterwards stays visible.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null)
                fragmentTransaction.hide(mFragmentMap.valueAt(i));
        }
    }

    /**
     * Fragment remove
     *
     * @param position
     */
    private void removeFragment(int position) {
        // Hides all cached fragments and then removes only this index from the manager and the
        // map, so the next setTabType for it builds a new fragment. No-op when nothing is cached
        // there.
        if (mFragmentMap.get(position) != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            fragmentTransaction.remove(mFragmentMap.get(position));
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentMap.remove(position);
        }
    }

    private void moreTagAlpha(boolean isShow) {
        // Once the button has been set GONE, it takes no part in fading until getCityList makes it
        // visible again.
        if (mMoreTagTv.getVisibility() == View.GONE) {
            return;
        }

        // Fading in makes the button visible at the start. Fading out uses INVISIBLE rather than
        // GONE, so later fades still run.
        if (isShow) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMoreTagTv, "alpha", 0f, 1f);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMoreTagTv.setVisibility(View.VISIBLE);
                }
            });
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMoreTagTv, "alpha", 1f, 0f);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMoreTagTv.setVisibility(View.INVISIBLE);
                }
            });
            objectAnimator.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchParam(PreTagBean bean) {
        // Only tags with user id "0" change this screen, which matches the "userId" extra sent to
        // SearchActivity.
        if (bean.getUserId().equals("0")) {
            if (LanguageUtils.is_zh()) {
                mSearchTv.setText(bean.getName());
            } else if (LanguageUtils.is_ja()) {
                mSearchTv.setText(GeneralUtils.isNotNull(bean.getName_jp()) ? bean.getName_jp() : bean.getName());
            } else {
                mSearchTv.setText(GeneralUtils.isNotNull(bean.getName_en()) ? bean.getName_en() : bean.getName());
            }
            // A new search replaces the chip strip with the tag's sub-tags and restarts at index 0
            // with the searched tag.
            mAdapter.setNewData(bean.getSubTag());
            for (int i = mFragmentMap.size() - 1; i >= 0; i--) {
                removeFragment(mFragmentMap.keyAt(i));
            }
            setTabType(0, bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSubTagShow(SubTagShowEvent event) {
        // The background is sized only when shown. When hidden, its last margin is kept.
        toolBarAlpha(mSubTagBgImg, event.isShow());
        if (event.isShow()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubTagBgImg.getLayoutParams();
            // Lifts the background's bottom edge by the height given in the event.
            params.setMargins(0, 0, 0, event.getHeight());
            mSubTagBgImg.setLayoutParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityList(RelatedTagEvent event) {
        // The else below belongs to the inner if. While showRelatedTags is false, every event is
        // ignored, and an empty list is handled only when it is true.
        if (showRelatedTags)
            if (GeneralUtils.isNotNull(event.getRelatedTagsList())) {
                LogUtils.show(TAG, "mMoreTagTv.getVisibility() : " + mMoreTagTv.getVisibility());
                toolBarAlpha(mTagRv,false);
                if (mMoreTagTv.getVisibility() == View.GONE)
                    mMoreTagTv.setVisibility(View.VISIBLE);
                moreTagAlpha(true);
                mTagAdapter = new FocusTagAdapter(event.getRelatedTagsList(), 0);
                mTagRv.setAdapter(mTagAdapter);
                mTagAdapter.setOnItemClickListener(this);
            } else {
                // An empty list for a country or province leaves the current related tags in
                // place; any other sub-type clears and hides them.
                if (!event.getSubType().equals("country") && !event.getSubType().equals("province")) {
                    mMoreTagTv.setVisibility(View.GONE);
                    toolBarAlpha(mTagRv,false);
                    if (mTagAdapter != null) {
                        mTagAdapter.getData().clear();
                        mTagAdapter.notifyDataSetChanged();
                    }
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTouchAction(TouchActionEvent event) {
        // Scroll-driven fading applies only when related tags exist.
        if (mTagAdapter != null && mTagAdapter.getData().size() > 0) {
            // Acts only when the state differs. Scrolling up hides the "more" button and passes
            // true for the strip; scrolling down shows the button and passes false. Repeated
            // events in the same direction do nothing.
            if (event.isUp() && mMoreTagTv.getVisibility() == View.VISIBLE) {
                moreTagAlpha(!event.isUp());
                toolBarAlpha(mTagRv,event.isUp());
            } else if (!event.isUp() && mMoreTagTv.getVisibility() != View.VISIBLE){
                moreTagAlpha(!event.isUp());
                toolBarAlpha(mTagRv, event.isUp());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHideCityEvent(ShowCityTagEvent event) {
        // Responds only to hide requests while the strip is visible, and brings back the "more"
        // button in its place.
        if (!event.isShow() && mTagRv.getVisibility() == View.VISIBLE) {
            toolBarAlpha(mTagRv, event.isShow());
            moreTagAlpha(!event.isShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelDraft(DraftEvent event) {
        // Reloads the draft badge only after a draft is deleted.
        if (event.isDel()) {
            mPresenter.getDraftData();
        }
    }


}
