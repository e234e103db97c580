/*
 * First VIP verification step: lists four industries and lets the user pick one, starting from the
 * choice saved in the step-1 entry of the CheckBusResp passed as the "checkBus" argument. Tapping
 * a row moves the single selection and writes its type into mBusBean. The next-step button sends
 * that industry to VipStepIndustryPresenter, and on success a VipStepEvent(2) carrying the
 * industry is posted on the EventBus. Whether rows can be changed and the button is shown depends
 * on the is_open flag of the step-5 entry.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.VipIndustryAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.IndustryBean;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.VipStepIndustryContract;
import com.calrifen.travel.presenter.VipStepIndustryPresenter;
import com.calrifen.travel.utils.DividerItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：VIP 认证第一步，VIP所在行业
 */
public class VipStepIndustryFragment extends BaseFragment implements VipStepIndustryContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;

    private VipIndustryAdapter mAdapter;
    /**
     * True when step 5's is_open is 0; it gates both row selection and the visibility of the
     * next-step button.
     */
    private boolean isOpen;
    private VipStepIndustryPresenter mPresenter;
    private CheckBusResp mResp;
    private CheckBusBean mBusBean;

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new VipStepIndustryPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mResp = arguments.getParcelable("checkBus");
            // A fresh CheckBusBean is the fallback when no entry has step "1"; otherwise the
            // step-1 entry itself is used, so later setIndustry calls write into the response's
            // own bean.
            mBusBean = new CheckBusBean();
            // The loop scans every step without breaking, so if several entries share step "1" or
            // "5", the last one wins.
            for (CheckBusBean bean : mResp.getSteps()) {
                if (bean.getStep().equals("1")) {
                    mBusBean = bean;
                }
                if (bean.getStep().equals("5")) {
                    isOpen = bean.getIs_open() == 0;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //RecyclerView & adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加数据
        List<IndustryBean> mList = new ArrayList<>();
        // A row starts selected when its type string equals the saved industry, so at most one row
        // begins selected.
        mList.add(new IndustryBean(R.drawable.industry_type_plane, "机票", "ticket", mBusBean.getIndustry().equals("ticket")));
        mList.add(new IndustryBean(R.drawable.industry_type_hotel, "酒店", "hotel", mBusBean.getIndustry().equals("hotel")));
        mList.add(new IndustryBean(R.drawable.industry_type_travel, "旅行社", "travel", mBusBean.getIndustry().equals("travel")));
        mList.add(new IndustryBean(R.drawable.industry_type_scenery, "景点、景区", "place", mBusBean.getIndustry().equals("place")));

        mAdapter = new VipIndustryAdapter(mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        //分割线
        mRecyclerView.addItemDecoration(new DividerItem(getContext(), DividerItemDecoration.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg, getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)));
        // Once past step 1, the button reads as save instead of next.
        if (!mResp.getCur_step().equals("1")) {
            mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        }
        mNextStepTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_step_industry;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IndustryBean bean = mAdapter.getItem(position);
        // Taps are ignored while editing is closed; otherwise every row is cleared and only the
        // tapped one is selected, keeping a single selection.
        if (bean != null && isOpen) {
            //改变数据
            for (IndustryBean item : mAdapter.getData()) {
                item.setSelect(false);
            }
            bean.setSelect(true);
            // A full refresh is used because any row's selection may have changed.
            mAdapter.notifyDataSetChanged();
            mBusBean.setIndustry(bean.getType());
        }
    }

    @OnClick(R.id.mNextStepTv)
    public void onViewClicked() {
        //下一步
        mPresenter.uploadStepIndustry(mBusBean.getIndustry());
    }

    @Override
    public void uploadStepIndustrySuccess(String industry) {
        // After a successful upload the button reads as save, matching how it is shown when
        // cur_step is past 1.
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        // The event carries 2 and the uploaded industry for subscribers to act on.
        VipStepEvent event = new VipStepEvent(2);
        event.setIndustry(industry);
        EventBus.getDefault().post(event);
    }
}
