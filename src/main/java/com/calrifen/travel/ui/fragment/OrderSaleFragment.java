/*
 * Lists one status's sale orders in a pull-to-refresh RecyclerView, requests pages from an
 * OrderSalePresenter and renders what comes back. A header holding a formatted total price appears
 * above the rows only on refreshed results for the "done" status with a positive total. onCreate
 * takes the status from the arguments, and onViewCreated builds the list and the header and makes
 * the first request. showOrder stores the paging values that each later refresh or load-more
 * sends. Tapping an order opens the detail screen with its id.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.calrifen.travel.adapter.OrderSaleAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.OrderBean;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.contract.OrderSaleContract;
import com.calrifen.travel.presenter.OrderSalePresenter;
import com.calrifen.travel.ui.activity.OrderDetailActivity;
import com.calrifen.travel.utils.DividerItem;

public class OrderSaleFragment extends BaseFragment implements OrderSaleContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;
    private OrderSalePresenter mPresenter;
    private OrderSaleAdapter mAdapter;
    /**
     * Status filter from the "status" argument, passed unchanged to every request and compared
     * with "done" when a refresh arrives.
     */
    private String mStatus;
    /**
     * Paging values sent with each request. They start at 0 and 1 and are reset to those on
     * refresh; otherwise they take the curpage and more_page of the last response shown.
     */
    private int mPage = 0;
    private int mMorePage = 1;
    /**
     * Inflated once per view and added to the adapter at most once at a time. Its price text is rewritten on
     * each refresh.
     */
    private View mHeaderView;
    /**
     * Price label inside mHeaderView. It is looked up once after inflation and rewritten by
     * showOrder.
     */
    private TextView mPriceTv;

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
        mAdapter = new OrderSaleAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new DividerItem(getContext(), LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), R.color.gray_light_bg, true));
        // Inflated with the RecyclerView as parent for layout parameters but not attached.
        // getParent therefore stays null until the adapter adds the header, and the checks in
        // showOrder depend on that.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_total_sale, mRecyclerView, false);
        mPriceTv = mHeaderView.findViewById(R.id.mPriceTv);
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the paging values from the last showOrder.
                mPresenter.getOrder(mStatus, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to the first page's values, the same ones the initial request
                // used.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getOrder(mStatus, mPage, mMorePage);
            }
        });
        // First load for this view.
        mPresenter.getOrder(mStatus, mPage, mMorePage);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new OrderSalePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void showOrder(OrderResp response, boolean isRefresh) {
        // Stores the server's paging state. A response with curpage 3 and more_page 0, for
        // example, makes the next load-more send 3 and 0.
        mPage = response.getCurpage();
        mMorePage = response.getMore_page();
        // Undoes an earlier showEmptyView once data arrives.
        mEmptyTv.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        if (isRefresh) {
            // The total is updated only on a refresh and only when it is positive. A zero total
            // removes any header already added. mStatus must not be null here, or
            // equals throws.
            if (response.getTotal() > 0 && mStatus.equals("done")) {
                mPriceTv.setText(String.format(getResources().getString(R.string.hotel_price), response.getTotal()));
                //只添加一次头部
                if (mHeaderView.getParent() == null)
                    mAdapter.addHeaderView(mHeaderView);
            } else if (mHeaderView.getParent() != null) {
                mAdapter.removeHeaderView(mHeaderView);
            }
            // A refresh replaces all rows after the header has been updated, and a load-more only
            // appends rows and leaves the header as it is.
            mAdapter.setNewData(response.getList());
        } else
            mAdapter.addData(response.getList());
    }

    @Override
    public void stopRefresh() {
        // One callback ends whichever of the two gestures is running.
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
        // getItem returns null for a position outside the data, and such a tap is ignored.
        if (order != null)
            startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", order.getOrder_id()));
    }
}
