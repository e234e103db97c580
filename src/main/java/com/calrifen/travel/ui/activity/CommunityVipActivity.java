/*
 * Landing screen whose only action is the apply button. A tap asks CommunityVipPresenter for the
 * current application step. checkBusSuccess then opens either the clause screen or the apply
 * screen, passing the CheckBusResp under "checkBus".
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.CommunityVipContract;
import com.calrifen.travel.presenter.CommunityVipPresenter;
import com.calrifen.travel.utils.GeneralUtils;

/**
 * 成为众声机构
 */
public class CommunityVipActivity extends BaseActivity implements CommunityVipContract.View{
    private CommunityVipPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community_vip;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommunityVipPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        // Pads the title view below the status bar and uses dark status-bar icons.
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).init();
    }

    @OnClick({R.id.mApplyImg})
    public void onViewClicked() {
        // Asynchronous; the result arrives in checkBusSuccess.
        mPresenter.checkBusStep();
    }

    /**
     * 判断申请步骤完成
     */
    @Override
    public void checkBusSuccess(CheckBusResp resp, CheckBusBean bean) {
        // Example: step "1" with an empty industry opens VipClauseActivity; step "1" with an
        // industry set, or any other step, opens VipApplyActivity.
        if(resp.getCur_step().equals("1") && GeneralUtils.isNull(bean.getIndustry())){//行业为空，需要优先填写
            Intent intent = new Intent(this, VipClauseActivity.class);
            intent.putExtra("checkBus", resp);
            startActivity(intent);
        } else{
            Intent intent = new Intent(this, VipApplyActivity.class);
            intent.putExtra("checkBus", resp);
            startActivity(intent);
        }
    }
}
