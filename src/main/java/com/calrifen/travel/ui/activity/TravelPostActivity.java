/*
 * The user's posts to make a travel from, in a horizontal staggered grid (TravelReelAdapter) with
 * as many rows as the reel setting; the first cell publishes a new post. Pages come from
 * TravelPostPresenter through showPost and loadMoreEnd. Opened from TravelOrderActivity, a tapped
 * post opens TravelPublishActivity with it; opened from TravelPublishActivity ("isTravelPub"), the
 * tapped post goes back as a TravelPostEvent. The publish cell asks checkPublish first and opens
 * SelectMediaActivity when publishing is allowed.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TravelReelAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.event.TravelPostEvent;
import com.calrifen.travel.contract.TravelPostContract;
import com.calrifen.travel.presenter.TravelPostPresenter;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择游记帖子
 */
public class TravelPostActivity extends BaseActivity implements TravelPostContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private TravelPostPresenter mPresenter;
    private TravelReelAdapter mAdapter;
    /**
     * True when TravelPublishActivity asked for a post.
     */
    private boolean isTravelPub;
    private int mRow;
    //分页
    private int mPage = 0;
    private int mMorePage = 1;
    /**
     * The page of the request in flight; page 0 replaces the list.
     */
    private int mLoadPage;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_post;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelPostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTravelPub = getIntent().getBooleanExtra("isTravelPub", false);
        mRow = mPresenter.getRow();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(mRow, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The cells share the grid's height; the screen height serves until the grid is laid out.
        mAdapter = new TravelReelAdapter(publishCell(), DisplayUtil.getScreenHeight(this), mRow);
        mAdapter.setLoadMoreView(new ReelLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null && mRecyclerView.getHeight() > 0) {
                    mAdapter.setSize(mRecyclerView.getHeight(), mRow);
                }
            }
        });
        loadPost(0, 1);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    /**
     * The adapter draws its first item as the publish cell, so the list starts with an empty bean.
     */
    private List<ReelDetailBean> publishCell() {
        List<ReelDetailBean> list = new ArrayList<>();
        list.add(new ReelDetailBean());
        return list;
    }

    private void loadPost(int page, int morePage) {
        mLoadPage = page;
        mPresenter.getPost(page, morePage);
    }

    @Override
    public void showPost(List<ReelDetailBean> posts, int pageNo, int total) {
        mPage = pageNo;
        mMorePage = total;
        if (mLoadPage == 0) {
            List<ReelDetailBean> list = publishCell();
            list.addAll(posts);
            mAdapter.setNewData(list);
            // Paging starts once the first page is in, so the publish cell alone can't ask for a
            // second copy of it.
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        } else {
            mAdapter.addData(posts);
        }
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        loadPost(mPage, mMorePage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            mPresenter.checkPublish();
            return;
        }
        ReelDetailBean bean = mAdapter.getItem(position);
        if (bean == null) {
            return;
        }
        if (isTravelPub) {
            EventBus.getDefault().post(new TravelPostEvent(bean.getPost_id(), bean.getTitle(), bean.getPost_img()));
            finish();
        } else {
            startActivity(new Intent(this, TravelPublishActivity.class).putExtra("post", bean));
        }
    }

    @Override
    public void publishPost(boolean isCanPublish, int count, int type) {
        // The same rule as the main screen's publish button.
        if (isCanPublish || type == 404) {
            startActivity(new Intent(this, SelectMediaActivity.class).putExtra("businessCount", count));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }
}
