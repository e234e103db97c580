/*
 * Shows a user's attention and fans lists as two swipeable tabs, each an AttentionFansFragment
 * given the same userId and its own type. The intent must carry non-null userId and type extras,
 * because onCreate calls equals on userId and initFragment switches on type. The add icon opens
 * SearchUserActivity. It is visible only when userId equals VSApplication.getUserId_2() and the
 * first tab is showing, and onCreate, the initial type switch and the tab listener each enforce
 * this.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.AttentionFansFragment;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionFansActivity extends BaseActivity {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mAddImg)
    ImageView mAddImg;
    private String mType;
    private String mUserId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_fans;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getIntent().getStringExtra("userId");
        mType = getIntent().getStringExtra("type");
        if(mUserId.equals(VSApplication.getUserId_2())) {
            mAddImg.setVisibility(View.VISIBLE);
        } else {
            mAddImg.setVisibility(View.GONE);
        }
        // Runs after the visibility choice, so a fans start can hide the icon again.
        initFragment();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTagRelativeLayout)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @OnClick(R.id.mAddImg)
    public void onViewClicked() {
        startActivity(new Intent(this, SearchUserActivity.class));
    }

    private void initFragment() {
        // setupWithViewPager below takes the tab titles from the adapter's getPageTitle, and both
        // lists use the order attention then fans, so index 0 is attention and 1 is fans.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> mTitleList = new ArrayList<>();//页卡标题集合
        mTitleList.add(getResources().getString(R.string.friend_attention));
        mTitleList.add(getResources().getString(R.string.friend_fans));
        for (int i = 0; i < mTitleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));//添加tab选项卡
        }
        List<Fragment> mFragmentList = new ArrayList<>();//页卡视图集合
        AttentionFansFragment mAttenFragment;
        mAttenFragment = new AttentionFansFragment();
        Bundle args = new Bundle();
        args.putString("userId", mUserId);
        args.putString("type", "attention");
        mAttenFragment.setArguments(args);
        mFragmentList.add(mAttenFragment);//添加页卡视图
        AttentionFansFragment mFansFragment;
        mFansFragment = new AttentionFansFragment();
        Bundle fansArgs = new Bundle();
        fansArgs.putString("userId", mUserId);
        fansArgs.putString("type", "fans");
        mFansFragment.setArguments(fansArgs);
        mFragmentList.add(mFansFragment);//添加页卡视图
        // Fragments and titles are passed in matching order; the adapter indexes both by the same
        // position.
        FragmentAdapter mFragmentAdator = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mFragmentAdator);
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        // Any other type value keeps page 0 and the visibility set in onCreate.
        switch (mType) {
            case "attention":
                mViewPager.setCurrentItem(0);
                break;
            case "fans":
                mViewPager.setCurrentItem(1);
                // The tab listener is not attached yet, so the fans start hides the icon here
                // itself.
                mAddImg.setVisibility(View.GONE);
                break;
        }

        //TabLayout选项卡切换监听器
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选择了tab的逻辑
                LogUtils.show(TAG, "onTabSelected : " + tab.getPosition());
                mViewPager.setCurrentItem(tab.getPosition());
                // Position 0 repeats onCreate's owner check; position 1 always hides the icon.
                switch (tab.getPosition()) {
                    case 0:
                        if(mUserId.equals(VSApplication.getUserId_2())) {
                            mAddImg.setVisibility(View.VISIBLE);
                        } else {
                            mAddImg.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        mAddImg.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选择tab的逻辑
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次选择了tab的逻辑，若对一个tab进行了两次点击，则可在此处写逻辑
            }
        });
    }

    /**
     * 带标题的
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        // fragment列表
        private List<Fragment> mFragments;
        private List<String> mTitles;

        /**
         * Keeps the given lists as they are, with every fragment built up front; mTitles must be
         * at least as long as mFragments, since getPageTitle indexes it by the same positions that
         * getCount allows.
         */
        FragmentAdapter(FragmentManager supportFragmentManager,
                        List<Fragment> fragments, List<String> titles) {
            super(supportFragmentManager);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

}
