/*
 * Shows the verification status of one membership step. onCreate reads a CheckBusResp from the
 * "checkBus" argument, and onViewCreated picks the step whose id is "5" and renders it through
 * initData. Later VipStepEvent posts, delivered on the main thread, render again with the bean the
 * event carries. The upgrade button is shown only for an approved step that has a displayable
 * upgrade type, and tapping it posts a VipStepEvent with index 3 and the update flag set. EventBus
 * registration spans onViewCreated to onDestroyView.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.UserTypeBean;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.utils.GeneralUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证状态信息
 */
public class VipStepStatusFragment extends BaseFragment {

    @BindView(R.id.mStatusTv)
    TextView mStatusTv;
    @BindView(R.id.mStatusTipsTv)
    TextView mStatusTipsTv;
    @BindView(R.id.mUpdateTv)
    TextView mUpdateTv;
    @BindView(R.id.mCureTypeTv)
    TextView mCureTypeTv;
    @BindView(R.id.mCureLayout)
    LinearLayout mCureLayout;
    @BindView(R.id.mAppTypeTv)
    TextView mAppTypeTv;
    @BindView(R.id.mAppLayout)
    LinearLayout mAppLayout;
    @BindView(R.id.mArrowImg)
    ImageView mArrowImg;

    /**
     * Set only from the fragment arguments in onCreate; both onViewCreated and initData read its
     * lists.
     */
    private CheckBusResp mResp;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_step_status;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mResp = arguments.getParcelable("checkBus");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // If no step has id "5", this empty bean is rendered; if several match, the last one wins
        // because the loop never breaks.
        CheckBusBean bean = new CheckBusBean();
        for (CheckBusBean item : mResp.getSteps()) {
            if (item.getStep().equals("5"))
                bean = item;
        }
        initData(bean);
    }

    private void initData(CheckBusBean bean) {
        // The reset comes first so that a later render from an event starts hidden and only the
        // loop at the end can reveal the button.
        mUpdateTv.setVisibility(View.INVISIBLE);//默认不可升级
        mStatusTv.setText(bean.getStatus());
        mStatusTipsTv.setText(bean.getReason());
        mCureTypeTv.setText(bean.getCure_user_type());
        mAppTypeTv.setText(bean.getApp_user_type());
        // is_open 1 hides both the arrow and the app-type row; any other value shows them.
        mArrowImg.setVisibility(bean.getIs_open() == 1 ? View.GONE : View.VISIBLE);
        mAppLayout.setVisibility(bean.getIs_open() == 1 ? View.GONE : View.VISIBLE);
        mStatusTipsTv.setVisibility(GeneralUtils.isNotNull(bean.getReason()) ? View.VISIBLE : View.GONE);

        // Only three flag combinations set a colour; for example is_open 0 with is_refuse 2
        // matches none of them, so the text keeps whatever colour it had before.
        if (bean.getIs_open() == 1) {           //通过
            mStatusTv.setTextColor(getResources().getColor(R.color.black_normal));
        } else if (bean.getIs_open() == 0 && bean.getIs_refuse() == 0) {  //待审核
            mStatusTv.setTextColor(getResources().getColor(R.color.green_vip));
        } else if (bean.getIs_open() == 0 && bean.getIs_refuse() == 1) {//拒绝
            mStatusTv.setTextColor(getResources().getColor(R.color.red_circle));
        }

        //判断是否可升级会员
        for (UserTypeBean typeBean : mResp.getGo_up_user_type()) {
            if (typeBean.getIs_display() == 1 && bean.getIs_open() == 1) {
                mUpdateTv.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).keyboardEnable(true).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering in onDestroyView rather than onDestroy stops events from reaching initData
        // after the bound views have been cleared.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.mUpdateTv)
    public void onViewClicked() {
        // This fragment's own subscriber renders only index 5 or isAll events, so it does not
        // react to the event it posts here.
        VipStepEvent event = new VipStepEvent(3);
        event.setUpdate(true);
        EventBus.getDefault().post(event);
    }

    /**
     * MAIN thread mode makes initData touch views on the UI thread even when the event is posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipStepEvent(VipStepEvent event) {
        // An isAll event is applied even when getPayResp() is null, and initData then fails on the
        // null bean; the index 5 branch checks for null first.
        if (event.isAll())
            initData(event.getPayResp());
        else if (event.getIndex() == 5 && event.getPayResp() != null)
            initData(event.getPayResp());
    }

}
