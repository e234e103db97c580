/*
 * Shows one category's items, chosen by the "cid" extra, in a three-column grid, with a title from
 * the "title" extra. SmartRefreshLayout drives paging: pull-to-refresh resets the page counters
 * and reloads, load-more sends the current counters. Each presenter reply through showList stores
 * the counters from the response, then replaces or appends the grid data. stopRefresh and
 * noMoreData end the refresh layout's loading states.
 */
package com.calrifen.travel.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayItemAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.response.RoadMoreResp;
import com.calrifen.travel.contract.OnTheWayMoreContract;
import com.calrifen.travel.presenter.OnTheWayMorePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;

import java.util.ArrayList;

public class OnTheWayMoreActivity extends BaseActivity implements OnTheWayMoreContract.View {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private OnTheWayMorePresenter mPresenter;
    private OnTheWayItemAdapter mAdapter;
    private String mCid;
    /**
     * Both counters go to the presenter unchanged; onRefresh resets them to 0 and 1, and showList
     * overwrites them from each response.
     */
    private int mPage = 0;
    private int mMorePage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_on_the_way_more;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitleView.setTitle(getIntent().getStringExtra("title"));
        mCid = getIntent().getStringExtra("cid");

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        // Five 10dp margins are taken from the screen width and the rest shared by three columns,
        // e.g. (1080 − 5 × 30) / 3 = 310 px when 10dp is 30 px.
        int size = (int) ((DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
        mAdapter = new OnTheWayItemAdapter(new ArrayList<>(), size);
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends whatever counters the last response left behind.
                mPresenter.getRoadMore(mCid, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getRoadMore(mCid, mPage, mMorePage);
            }
        });

        // The first load runs only after the listener is set, using the initial counters 0 and 1.
        mPresenter.getRoadMore(mCid, mPage, mMorePage);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏
        if (mAdapter != null) {
            // Same formula as in onCreate, applied to the width after rotation.
            int size = (int) ((DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
            mAdapter.setSize(size);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new OnTheWayMorePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    public void showList(RoadMoreResp resp, boolean isSet) {
        // The counters are taken from the response before the data is applied, so the next
        // load-more continues from this page.
        mPage = resp.getCurpage();
        mMorePage = resp.getMore_page();
        // When isSet is true the grid is replaced, e.g. after a refresh; otherwise the new items
        // are appended.
        if (isSet) {
            mAdapter.setNewData(resp.getList());
        } else {
            mAdapter.addData(resp.getList());
        }
    }

    @Override
    public void stopRefresh() {
        // Both loading states are finished, since either one may be running.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void noMoreData() {
        // After this, load-more stays off until the refresh layout is reset.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }
}
