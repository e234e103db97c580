/*
 * Lists travel orders from TravelOrderPresenter in a vertical RecyclerView. An empty-state layout
 * opens TravelPostActivity when tapped, as does the right image of the title bar. The activity
 * stays registered with EventBus from onCreate to onDestroy and reloads the list whenever a
 * TravelPublishEvent arrives. The presenter answers through showList or showEmptyLayout.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TravelOrderAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.bean.event.TravelPublishEvent;
import com.calrifen.travel.contract.TravelOrderContract;
import com.calrifen.travel.presenter.TravelOrderPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelOrderActivity extends BaseActivity implements TravelOrderContract.View {
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyLayout)
    LinearLayout mEmptyLayout;

    private TravelOrderPresenter mPresenter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that pair the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);

        // Hidden until the presenter reports, so it does not appear before the first load
        // finishes.
        mEmptyLayout.setVisibility(View.GONE);

        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mTitleView.setOnRightImageClickListener(new HeadTitleView.onRightImageClickListener() {
            @Override
            public void onTitleRightImageClick() {
                startActivity(new Intent(TravelOrderActivity.this, TravelPostActivity.class));
            }
        });

        // mPresenter is assigned by bindPresenter; the answer arrives through showList or
        // showEmptyLayout.
        mPresenter.getOrderList();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelOrderPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.mEmptyLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mEmptyLayout:
                startActivity(new Intent(this, TravelPostActivity.class));
                break;
        }
    }

    @Override
    public void showList(List<TravelOrderBean> list) {
        // A fresh adapter is set on each load, so a reload replaces the previous list entirely.
        TravelOrderAdapter adapter = new TravelOrderAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(list);

        // The empty layout shows whenever GeneralUtils.isNotNull rejects the list, for example
        // when a reload returns no orders.
        mEmptyLayout.setVisibility(GeneralUtils.isNotNull(list) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelPublishEvent(TravelPublishEvent event) {
        mPresenter.getOrderList();
    }

}
