/*
 * Hosts a FansFragment in R.id.user_fans_container and gives it the caller's "userId" extra and
 * the type "fans" as arguments. No presenter is bound.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.FansFragment;

/**
 * @description 粉丝
 */
public class FansActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_fans;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null if the caller set no "userId" extra, and it is passed to the fragment
        // unchanged.
        String userId = getIntent().getStringExtra("userId");

        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FansFragment fansFragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("type", "fans");
        fansFragment.setArguments(bundle);
        transaction.add(R.id.user_fans_container, fansFragment);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved. In that case the add is not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // A null presenter means this screen has no presenter-driven data.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTagRelativeLayout) // 指定要添加 ImmersionBar 的 View
                .init();
    }

}
