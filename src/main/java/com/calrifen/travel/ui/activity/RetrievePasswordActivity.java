/*
 * Password-retrieval screen: it sets its layout and a dark-text status bar with mHeadTitleView as
 * the title bar, and it uses no presenter.
 */
package com.calrifen.travel.ui.activity;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;

public class RetrievePasswordActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).
        titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }
}
