/*
 * Shows one status's orders in a pull-to-refresh list and asks an OrderPresenter for each page.
 * onCreate reads the status from the arguments. onViewCreated sets up the list and makes the first
 * request, and later refresh or load-more gestures make further ones. The view callbacks fill or
 * extend the adapter, end the refresh animations and switch to an empty view, and showOrder keeps
 * the paging values that the next request sends. Tapping an order opens its detail screen with its
 * id.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OrderAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.OrderBean;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.contract.OrderContract;
import com.calrifen.travel.presenter.OrderPresenter;
import com.calrifen.travel.ui.activity.OrderDetailActivity;
import com.calrifen.travel.utils.DividerItem;

public class OrderFragment extends BaseFragment implements OrderContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;
    private OrderAdapter mAdapter;
    private OrderPresenter mPresenter;
    /**
     * Status filter from the "status" argument. It stays null when no arguments were given and is
     * passed unchanged to every request.
     */
    private String mStatus;
    /**
     * Paging values sent with each request. They start at 0 and 1 and are reset to those on
     * refresh; otherwise they are overwritten by the curpage and more_page of the last response
     * shown.
     */
    private int mPage = 0;
    private int mMorePage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mStatus = arguments.getString("status");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyTv.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new OrderAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Separates rows with a divider whose size comes from base_margin_10dp and whose color is
        // gray_light_bg.
        mRecyclerView.addItemDecoration(new DividerItem(getContext(), LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), R.color.gray_light_bg, true));
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the paging values stored by the last showOrder, without
                // resetting them.
                mPresenter.getOrder(mStatus, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over from the same 0 and 1 that the first request in
                // onViewCreated used.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getOrder(mStatus, mPage, mMorePage);
            }
        });
        // First load, made once each time the view is created.
        mPresenter.getOrder(mStatus, mPage, mMorePage);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new OrderPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void showOrder(OrderResp response, boolean isRefresh) {
        // Keeps the server's paging state for the next load-more. For example, a response with
        // curpage 2 and more_page 1 makes the next load-more send 2 and 1.
        mPage = response.getCurpage();
        mMorePage = response.getMore_page();
        // Undoes an earlier showEmptyView, so the list comes back once data arrives.
        mEmptyTv.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        // A refresh replaces the whole list, and a load-more appends the page to the end.
        if (isRefresh)
            mAdapter.setNewData(response.getList());
        else
            mAdapter.addData(response.getList());
    }

    @Override
    public void stopRefresh() {
        // Both are finished because this one callback serves either gesture.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void noMoreData() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showEmptyView() {
        mEmptyTv.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean order = mAdapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside its data, so such a tap
        // does nothing.
        if (order != null)
            startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", order.getOrder_id()));
    }
}
