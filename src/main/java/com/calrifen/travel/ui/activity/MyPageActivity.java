/*
 * Drives the signed-in user's own profile page: a header with avatar, name, follow and fan counts
 * and either a star rating or a level badge, above a horizontal strip of tag tabs whose content
 * fills a shared container. On create, the presenter is asked for the tags and, when no user came
 * in the intent, for the profile; its answers return through showPreTag and showUserMessage. Each
 * tab index maps to one fragment in mFragmentMap, and setTabType hides the others and shows or
 * creates it. EventBus events, filtered to the current user id, refresh the tags, select a tag,
 * update the header, or add a search tab.
 */
package com.calrifen.travel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PreTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.PreTagBean;
import com.calrifen.travel.bean.UserBean;
import com.calrifen.travel.bean.event.RefreshTagEvent;
import com.calrifen.travel.bean.event.SelectedTagEvent;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.contract.MyPageContract;
import com.calrifen.travel.presenter.MyPagePresenter;
import com.calrifen.travel.ui.fragment.ReelFragment;
import com.calrifen.travel.ui.fragment.TravelsFragment;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.text.MessageFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPageActivity extends BaseActivity implements MyPageContract.View , BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mAttentionTv)
    TextView mAttentionTv;
    @BindView(R.id.mFansTv)
    TextView mFansTv;
    @BindView(R.id.mTagRecycleView)
    RecyclerView mTagRecycleView;
    @BindView(R.id.mPostRatingBar)
    RatingBar mPostRatingBar;
    @BindView(R.id.mLevelView)
    LevelView mLevelView;
    private FragmentManager mFragmentManager;
    /**
     * Caches one fragment per tab position, so switching back to a tab shows the existing fragment
     * instead of rebuilding it.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private PreTagAdapter mAdapter;
    private UserBean mUser;
    /**
     * Assigned in bindPresenter, which must run before onCreate's body because onCreate calls the
     * presenter directly.
     */
    private MyPagePresenter mPresenter;

    /**
     * Skips the super call, so no state is saved; after recreation onCreate fetches the tags again
     * instead of restoring the old fragments.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made, so events posted while the tags load still reach
        // the @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecycleView.setLayoutManager(layoutManager);
        mAdapter = new PreTagAdapter();
        mTagRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The rating bar and level badge both stay hidden until showUserMessage decides which one
        // fits the user.
        mPostRatingBar.setVisibility(View.GONE);
        mLevelView.setVisibility(View.GONE);
        mPresenter.getTags(VSApplication.getUserId_2());
        // A user passed in the intent is shown at once and skips the network fetch.
        mUser = getIntent().getParcelableExtra("user");
        if (mUser == null){
            mPresenter.getUserInfo(VSApplication.getUserId_2());
        }else {
            showUserMessage(mUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MyPagePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mPeopleMessageLayout).init();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //event double, drag
    private double mLenStart;
    private float mActionDownY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The presenter gets the previous gesture state and returns the next one; storing the
        // return values in these fields carries state from one touch event to the next.
        mLenStart = mPresenter.changeRow(event, mLenStart);
        mActionDownY = mPresenter.slideUpAndDown(event, mActionDownY);
        // Always passes the event on, so child views still get every touch that the presenter
        // watched.
        return super.dispatchTouchEvent(event);
    }

    @OnClick({R.id.mAttentionTv, R.id.mFansTv, R.id.mExploreTagImg, R.id.mSettingTv, R.id.mSearchImg, R.id.mLevelView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAttentionTv:
                startActivity(new Intent(this, AttentionFansActivity.class).putExtra("type", "attention").putExtra("userId", VSApplication.getUserId_2()));
                break;
            case R.id.mExploreTagImg:
                startActivity(new Intent(this, UserPageMapActivity.class));
                break;
            case R.id.mFansTv:
                startActivity(new Intent(this, AttentionFansActivity.class).putExtra("type", "fans").putExtra("userId", VSApplication.getUserId_2()));
                break;
            case R.id.mLevelView:
                if (mUser != null){
                    // Does nothing until a user has been loaded, because the business info comes
                    // from mUser.
                    startActivity(new Intent(this, BusinessInfoActivity.class).putExtra("businessInfo",mUser.getCom_data()));
                }
                break;
            case R.id.mSearchImg:
                startActivity(new Intent(this, SearchActivity.class).putExtra("userId", VSApplication.getUserId_2()));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.mSettingTv:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showPreTag(List<PreTagBean> tagBeans) {
        mAdapter.setNewData(tagBeans);
        setTabType(0);
    }

    @Override
    public void showUserMessage(UserBean user) {
        mUser = user;
        // Normal users get a star rating; every other level gets the level badge.
        if (VSApplication.isNormalUser(String.valueOf(user.getLevel()))){
            mLevelView.setVisibility(View.GONE);
            // A star value that is missing leaves the rating bar hidden; one that cannot be parsed
            // hides it again instead of failing.
            if (GeneralUtils.isNotNull(user.getStar())){
                try{
                    mPostRatingBar.setRating(Float.parseFloat(user.getStar()));
                    mPostRatingBar.setVisibility(View.VISIBLE);
                }catch (NumberFormatException e){
                    mPostRatingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }else {
            mPostRatingBar.setVisibility(View.GONE);
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(String.valueOf(user.getLevel()));
            mLevelView.setLevelImg(user.getLevelImg());
        }
        GlideApp.with(MyPageActivity.this)
                .load(user.getHeadImg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
        mUserNameTv.setText(user.getUserName());
        // The localized pattern gets the count as its argument, so each label shows the count in
        // the format the string resource gives.
        mAttentionTv.setText(MessageFormat.format(getResources().getString(R.string.people_attention), user.getFollowing_count()));
        mFansTv.setText(MessageFormat.format(getResources().getString(R.string.people_fans), user.getFans_count()));
    }

    /**
     * Marks only the chosen tag as selected, then shows the fragment for that position. The index
     * must be within the adapter's data.
     */
    private void setTabType(int index) {
        for (PreTagBean preTagBean : mAdapter.getData()) {
            preTagBean.setSelected(false);
        }
        PreTagBean preTagBean = mAdapter.getData().get(index);
        mAdapter.getData().get(index).setSelected(true);
        mAdapter.notifyDataSetChanged();
        mTagRecycleView.smoothScrollToPosition(index);
        // The fragment is given the tag itself and the current user id as arguments.
        if (preTagBean != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            Bundle bundle = new Bundle();
            bundle.putParcelable("preTag", preTagBean);
            bundle.putString("userId", VSApplication.getUserId_2());
            // A fragment is built only for a position that has none cached: the tag named by the
            // literal gets a TravelsFragment and every other name gets a ReelFragment.
            if (mFragmentMap.get(index) == null) {
                Fragment fragment;
                switch (mAdapter.getData().get(index).getName()) {
                    case "精选":
                        fragment = new TravelsFragment();
                        break;
                    default:
                        fragment = new ReelFragment();
                        break;
                }
                fragment.setArguments(bundle);
                mFragmentMap.put(index, fragment);
                transaction.add(R.id.my_page_container, mFragmentMap.get(index));
            } else {
                transaction.show(mFragmentMap.get(index));
            }
            // commitAllowingStateLoss lets the switch go through even if the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides every cached fragment; none are removed from the manager.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null) {
                transaction.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /**
     * Hides all fragments and drops the cache entry for index, so the next setTabType(index) adds
     * a new fragment there. The old one is removed from the manager.
     */
    private void removeFragment(int index){
        if (mFragmentMap.get(index) != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            transaction.remove(mFragmentMap.get(index));
            transaction.commitAllowingStateLoss();
            mFragmentMap.remove(index);
        }
    }

    @Override//tab click
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        setTabType(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTag(RefreshTagEvent event) {
        // Only refreshes for the current user. Clearing the map makes every tab build a new
        // fragment once showPreTag selects tab 0 again.
        if (event.getUserId().equals(VSApplication.getUserId_2())) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            for (int i = 0; i < mFragmentMap.size(); i++) {
                if (mFragmentMap.valueAt(i) != null) {
                    transaction.remove(mFragmentMap.valueAt(i));
                }
            }
            transaction.commitAllowingStateLoss();
            mFragmentMap = new SparseArray<>();
            mPresenter.getTags(VSApplication.getUserId_2());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedTag(SelectedTagEvent event) {
        if (event.getUserId().equals(VSApplication.getUserId_2())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // Selects the first tab whose name equals the keyword; if no name matches, nothing
                // changes.
                if (mAdapter.getData().get(i).getName().equals(event.getKeyword())) {
                    setTabType(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeadImage(UserUpdateEvent event) {
        if (GeneralUtils.isNotNull(event.getImageUrl())) {
            GlideApp.with(this).load(event.getImageUrl()).into(mHeadImg);
            // The picture cache directory is cleared once the new avatar has been loaded.
            PictureFileUtils.deleteCacheDirFile(this);
        }
        if (GeneralUtils.isNotNull(event.getNickName())){
            mUserNameTv.setText(event.getNickName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchParam(PreTagBean preTagBean) {
        if (preTagBean.getUserId().equals(VSApplication.getUserId_2())){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getName().equals(preTagBean.getName())) {
                    removeFragment(i);
                    setTabType(i);
                    return;
                }
            }
            // Only the last tab is checked for the cache flag, so at most one search tab builds up
            // at the end.
            int index = mAdapter.getData().size() - 1;
            PreTagBean one = mAdapter.getData().get(index);
            if (one != null){
                if (one.isCache()){
                    preTagBean.setCache(true);
                    mAdapter.getData().set(index,  preTagBean);
                    mAdapter.notifyItemChanged(index);
                    // The replaced tab keeps its position, so its old fragment must be dropped
                    // before it is shown again.
                    removeFragment(index);
                    setTabType(index);
                }else {
                    preTagBean.setCache(true);
                    mAdapter.addData(preTagBean);
                    setTabType(mAdapter.getData().size()-1);
                }
            }
        }
    }
}
