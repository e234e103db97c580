package com.calrifen.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

//分类页面适配器：每个分类一个Fragment，标题由页面外的分类列表显示
public class SearchFragmentAdapter extends FragmentPagerAdapter {

    // fragment列表
    private List<Fragment> mFragments;

    /**
     * Keeps the given list as it is, with every fragment built up front; callers refresh the
     * pages by event afterwards instead of handing in a new list.
     */
    public SearchFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
