/*
 * Runs a multi-step application flow: a horizontal step bar on top and a pager below that cannot
 * be swiped, both built from the steps of the CheckBusResp passed under "checkBus". The step list
 * and the fragment list are filled in the same order, so a step-bar position is also a pager
 * index. The step fragments report progress through VipStepEvent on the EventBus. The handler
 * updates the shared response, advances cur_step and moves the pager. A step can be opened only if
 * its number is not above cur_step, whether from the bar or by paging forward.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchFragmentAdapter;
import com.calrifen.travel.adapter.VipApplyStepAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.VipStepBean;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.ui.fragment.VipStepIndustryFragment;
import com.calrifen.travel.ui.fragment.VipStepInfoFragment;
import com.calrifen.travel.ui.fragment.VipStepPayFragment;
import com.calrifen.travel.ui.fragment.VipStepStatusFragment;
import com.calrifen.travel.ui.fragment.VipStepTypeFragment;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.back.BackHandlerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 认证类型-申请
 * */
public class VipApplyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mStepRv)
    RecyclerView mStepRv;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    /**
     * Step-bar adapter; its items carry each step's number, the current step and the highlight
     * flag that the page listener and the event handler rewrite.
     */
    private VipApplyStepAdapter mStepAdapter;
    /**
     * Last horizontal pixel offset seen in onPageScrolled; -1 means nothing has been seen yet, so
     * the first callback only records a value.
     */
    private int mOffsetPixels = -1;
    /**
     * Response read from the intent; its cur_step decides which steps are reachable and is
     * advanced by getVipStepEvent.
     */
    private CheckBusResp mResp;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_apply;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so step events reach only a live
        // activity.
        EventBus.getDefault().register(this);

        // Read without a null check; every later step uses mResp, so the intent must carry it.
        mResp = getIntent().getParcelableExtra("checkBus");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mStepRv.setLayoutManager(layoutManager);

        List<Fragment> fragments = new ArrayList<>();
        List<VipStepBean> stepBeans = new ArrayList<>();
        for (CheckBusBean bean : mResp.getSteps()) {
            // 传递参数
            Bundle args = new Bundle();
            // Every fragment gets the same response under the same key that this activity reads.
            args.putParcelable("checkBus", mResp);
            Fragment fragment = null;
            VipStepBean stepBean = new VipStepBean();
            stepBean.setCurStep(mResp.getCur_step());

            stepBean.setStep(bean.getStep());
            // Only the step equal to cur_step starts highlighted; a step number outside "1".."5"
            // gets no name and a null fragment.
            stepBean.setSelect(bean.getStep().equals(mResp.getCur_step()));
            stepBean.setNum("NO." + bean.getStep());
            switch (bean.getStep()) {
                case "1":
                    stepBean.setName(getResources().getString(R.string.vip_apply_step_industry));
                    fragment = new VipStepIndustryFragment();
                    break;
                case "2":
                    stepBean.setName(getResources().getString(R.string.vip_apply_step_info));
                    fragment = new VipStepInfoFragment();
                    break;
                case "3":
                    stepBean.setName(getResources().getString(R.string.vip_apply_step_type));
                    fragment = new VipStepTypeFragment();
                    break;
                case "4":
                    stepBean.setName(getResources().getString(R.string.vip_apply_step_pay));
                    fragment = new VipStepPayFragment();
                    break;
                case "5":
                    stepBean.setName(getResources().getString(R.string.vip_apply_step_status));
                    fragment = new VipStepStatusFragment();
                    break;
            }
            stepBeans.add(stepBean);
            // 传递参数给Fragment
            if (fragment != null) {
                fragment.setArguments(args);
            }
            fragments.add(fragment);
        }
        // Each step item is one fifth of the screen width, so five steps fill the bar; for
        // example, a 1080 px screen gives 216 px per item.
        int length = (int) (DisplayUtil.getScreenWidth(this) / 5.0f);
        mStepAdapter = new VipApplyStepAdapter(stepBeans, length);
        mStepRv.setAdapter(mStepAdapter);
        mStepRv.addItemDecoration(new DividerItem(this, RecyclerView.HORIZONTAL, getResources().getDimensionPixelSize(R.dimen.base_margin_1dp), R.color.white));
        mStepAdapter.setOnItemClickListener(this);
        // Steps past 3 may sit off the right edge, so the bar starts scrolled to its last item.
        if(Integer.parseInt(mResp.getCur_step()) > 3){
            mStepRv.scrollToPosition(stepBeans.size()-1);
        }

        // 创建adapter
        SearchFragmentAdapter mFragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // Keeps every step fragment alive at once, so what was entered on one step survives moves
        // between steps.
        mViewPager.setOffscreenPageLimit(mResp.getSteps().size());
        // Pages count from 0 while steps count from 1, so the pager opens on cur_step minus one:
        // cur_step "3" opens page 2, and zero or less opens page 0. Swiping is switched off on the
        // pager.
        int curStep = Integer.parseInt(mResp.getCur_step());
        // ViewPager不允许滑动
        mViewPager.setScanScroll(false);

        // ViewPager 滑动
        mViewPager.setCurrentItem(curStep > 0 ? curStep - 1 : 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A rising offset means the drag is heading for the next page. If the shown page
                // is already at or past cur_step - 1, the pager snaps back without animation; for
                // example, with cur_step 2 on page 1, a forward drag returns to page 1.
                if (mOffsetPixels > 0 && positionOffsetPixels != 0 && mOffsetPixels < positionOffsetPixels) {
                    LogUtils.show(TAG, "向后翻 ");
                    if(position >= Integer.parseInt(mResp.getCur_step()) -1) {
                        mViewPager.setCurrentItem(position, false);
                    }
                } else if (mOffsetPixels > 0 && positionOffsetPixels != 0 && mOffsetPixels > positionOffsetPixels) {
                    LogUtils.show(TAG, "向前翻 ");
                }
                // Stored after the checks so the next callback compares against this one.
                mOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                VipStepBean stepBean = mStepAdapter.getItem(position);
                // Highlights only reachable steps; selecting a page beyond cur_step leaves the bar
                // as it was. Steps above 3 scroll the bar to its end, the others to its start.
                if(stepBean != null && Integer.parseInt(stepBean.getStep()) <= Integer.parseInt(stepBean.getCurStep())){
                    if(Integer.parseInt(stepBean.getStep()) > 3){
                        mStepRv.smoothScrollToPosition(mStepAdapter.getData().size()-1);
                    }else {
                        mStepRv.smoothScrollToPosition(0);
                    }
                    // Clears every highlight first so that exactly one item stays selected.
                    for (VipStepBean bean : mStepAdapter.getData()) {
                        bean.setSelect(false);
                    }
                    stepBean.setSelect(true);
                    mStepAdapter.notifyDataSetChanged();
                }
                LogUtils.show(TAG, "onPageSelected : " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mStepAdapter != null) {
            // Recomputed because the screen width changes on rotation, which keeps five items per
            // width.
            int length = (int) (DisplayUtil.getScreenWidth(this) / 5.0f);
            mStepAdapter.setSize(length);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Lets the fragments consume back first; the activity handles back itself only when none
        // of them did.
        if (BackHandlerHelper.handleBackPress(this)) {

        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipStepEvent(VipStepEvent event) {
        // On a plain event cur_step only moves forward; isAll or isUpdate set it to the event
        // index even when that is lower.
        if (event.getIndex() > Integer.parseInt(mResp.getCur_step()) || event.isAll() || event.isUpdate()) {
            mResp.setCur_step(String.valueOf(event.getIndex()));
        }
        // An update reopens step 5: is_open is set to 0 and the bean is flagged as updated.
        if (event.isUpdate()) {
            for (CheckBusBean bean : mResp.getSteps()) {
                if (bean.getStep().equals("5")) {
                    bean.setIs_open(0);
                    bean.setUpdate(true);
                    break;
                }
            }
        }
        // A step-1 event that carries an industry stores it on the step-1 bean.
        if (event.getIndex() == 1 && GeneralUtils.isNotNull(event.getIndustry())) {
            for (CheckBusBean bean : mResp.getSteps()) {
                if (bean.getStep().equals("1")) {
                    bean.setIndustry(event.getIndustry());
                    break;
                }
            }
        }

        // An index-4 event carries the step-3 user type and the step-4 show type; each is copied
        // only when GeneralUtils.isNotNull accepts it, otherwise the old value stays.
        if (event.getIndex() == 4) {
            for (CheckBusBean bean : mResp.getSteps()) {
                if(bean.getStep().equals("3") && GeneralUtils.isNotNull(event.getApply_user_type())){
                    bean.setApply_user_type(event.getApply_user_type());
                }
                if(bean.getStep().equals("4") && GeneralUtils.isNotNull(event.getShow_type())){
                    bean.setShow_type(event.getShow_type());
                }
            }
        }

        // Copies the payment result onto the step-5 bean; this is skipped for isAll events or when
        // no payResp is attached.
        if (event.getIndex() == 5 && !event.isAll() && event.getPayResp() != null) {
            // 赋值后台状态
            for (CheckBusBean bean : mResp.getSteps()) {
                if (bean.getStep().equals("5")) {
                    bean.setIs_open(event.getPayResp().getIs_open());
                    bean.setStatus(event.getPayResp().getStatus());
                    bean.setCure_user_type(event.getPayResp().getCure_user_type());
                    bean.setApp_user_type(event.getPayResp().getApp_user_type());
                    bean.setReason(event.getPayResp().getReason());
                    break;
                }
            }
        }

        LogUtils.show(TAG, "curStep : " + mResp.getCur_step());
        // Every step item learns the new cur_step. Unless isAll is set, the pager animates to the
        // page of the event index; for example, index 4 goes to page 3.
        for (VipStepBean bean : mStepAdapter.getData()) {
            bean.setCurStep(String.valueOf(mResp.getCur_step()));
            if (bean.getStep().equals(String.valueOf(event.getIndex())) && !event.isAll()) {
                mViewPager.setCurrentItem(event.getIndex() - 1, true);
            }
        }
        // Only isAll and isUpdate redraw the bar here; otherwise the bar is redrawn by
        // onPageSelected when the page changes.
        if(event.isAll() || event.isUpdate()){
            mStepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VipStepBean stepBean = mStepAdapter.getItem(position);
        // Taps on steps above cur_step are ignored; the tapped position is used directly as the
        // page index.
        if(stepBean != null && Integer.parseInt(stepBean.getStep()) <= Integer.parseInt(stepBean.getCurStep())){
            mViewPager.setCurrentItem(position, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
