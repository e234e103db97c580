package com.calrifen.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

//带标题的Fragment页面适配器（TabLayout + ViewPager）
public class FragmentAdapter extends FragmentPagerAdapter {

    // fragment列表
    private List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * Keeps the given lists as they are, with every fragment built up front; titles must be at
     * least as long as fragments, since getPageTitle indexes it by the same positions that
     * getCount allows.
     */
    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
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
