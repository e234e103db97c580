/*
 * Lets the user pick posts from a horizontally paged staggered grid and hand them on. The picks go
 * either to CreatePickActivity or back through EventBus. Paging state (mPage, mMorePage) and the
 * chosen post ids go with every getSelectPost request. The presenter replies through showPost and
 * the load callbacks. getSelectedItem keeps the selection lists in sync as items are picked or
 * unpicked. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.contract.ChoosePostContract;
import com.calrifen.travel.presenter.ChoosePostPresenter;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.StatusBarUtil;
import com.calrifen.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePostActivity extends BaseActivity implements View.OnClickListener, ChoosePostContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;
    @BindView(R.id.mDoneTv)
    TextView mDoneTv;

    private ChoosePostPresenter mPresenter;
    private ReelAdapter mReelAdapter;
    /**
     * Full beans of the chosen posts. It starts from the "selected" extra and is kept in step with
     * mSelectedIdList by getSelectedItem.
     */
    private ArrayList<ReelDetailBean> mSelectedList;

    //已选中的
    private List<String> mSelectedIdList = new ArrayList<>();
    //加载更多的分页
    private int mPage = 0;
    /**
     * Paging starts at mPage 0 and mMorePage 1. Refresh and error retry reset both to these
     * values, and showPost overwrites them with the next values the presenter returns.
     */
    private int mMorePage = 1;
    private View mErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // 第一个参数是列数 第二个是方向
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(mPresenter.getRow(), StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mReelAdapter = new ReelAdapter(this, true);
        mReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mReelAdapter);
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mReelAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        // Retry happens in onClick only when the clicked id is mErrorLayout. The root of
        // layout_load_error must carry that id.
        mErrorView.setOnClickListener(this);


        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(this));
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getSelectPost(mPage, mMorePage, mSelectedIdList);
            }
        });

        //沉浸式状态栏，并为列表和刷新控件留出状态栏的内边距
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this, true);

        StatusBarUtil.setPaddingSmart(this, mRecyclerView);
        StatusBarUtil.setPaddingSmart(this, mSmartRefreshHorizontal);


        mSelectedList = getIntent().getParcelableArrayListExtra("selected");
        // Ids from the incoming selection are seeded so the first request already knows what is
        // chosen. If there is no selection, an empty list is used so getSelectedItem can add to
        // it.
        if (GeneralUtils.isNotNull(mSelectedList)) {
            for (ReelDetailBean reelDetailBean : mSelectedList) {
                mSelectedIdList.add(reelDetailBean.getPost_id());
            }
        }else {
            mSelectedList = new ArrayList<>();
        }


        mPresenter.getSelectPost(mPage, mMorePage, mSelectedIdList);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //动态重置 item高度
        if (mReelAdapter != null) {
            // Item height is recomputed after a configuration change. It is the screen height
            // minus the status bar and the bottom bar. Example: 1920 − 63 − 144 = 1713 px, which
            // goes to the adapter along with the row count.
            int height = (DisplayUtil.getScreenHeight(this) - ImmersionBar.getStatusBarHeight(this) - getResources().getDimensionPixelSize(R.dimen.base_bottom_height));
            mReelAdapter.setHeight(height, mPresenter.getRow());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_post;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChoosePostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.mDoneTv})
    public void onViewClicked() {
        // With nothing selected, the user only gets a toast and the screen stays open.
        if(GeneralUtils.isNotNull(mReelAdapter.getSelectedPost())){
            //是否是新建
            if(getIntent().getStringExtra("type").equals("create")){
                Intent intent = new Intent(this, CreatePickActivity.class);
                intent.putParcelableArrayListExtra("selected", mReelAdapter.getSelectedPost());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivity(intent);
            }else if(getIntent().getStringExtra("type").equals("edit")){
                //重新选择帖子
                EventBus.getDefault().post(mSelectedList);
            }
            // Finishes after either the create or the edit branch.
            finish();
        }else {
            showMessage(getResources().getString(R.string.travels_choose_no_post));
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void onLoadMoreComplete() {
        mSmartRefreshHorizontal.finishRefresh();
        // Ends both the pull-to-refresh spinner and the load-more footer, because the same
        // callback serves the first page and later pages.
        mReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        mReelAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreFail() {
        // The footer offers a retry that asks for the same page again.
        mReelAdapter.loadMoreFail();
    }

    @Override
    public void onLoadEmpty() {
        mReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void showPost(List<ReelDetailBean> data, int morePage, int page, boolean showEmpty) {
        mPage = page;
        mMorePage = morePage;
        // showEmpty true means a fresh first page. The item height is set from the measured list
        // height minus the status bar, and the data is replaced. Otherwise the page is appended.
        if (showEmpty) {
            //设置 item高度
            int height = (mRecyclerView.getHeight() - ImmersionBar.getStatusBarHeight(this));
            mReelAdapter.setHeight(height, mPresenter.getRow());
            mReelAdapter.setNewData(data);
        } else {
            mReelAdapter.addData(data);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getSelectPost(mPage, mMorePage, mSelectedIdList);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mErrorLayout) {
            mPage = 0;
            mMorePage = 1;
            mPresenter.getSelectPost(mPage, mMorePage, mSelectedIdList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectedItem(ReelDetailBean reelDetailBean) {
        // When a post is unselected, its id and bean are both removed; when it is selected, both
        // are added. The contains check stops a post that is already chosen from being added
        // twice.
        if(!reelDetailBean.isSelected()){
            mSelectedIdList.remove(reelDetailBean.getPost_id());
            for (ReelDetailBean reelDetailBean1 : mSelectedList) {
                if(reelDetailBean1.getPost_id().equals(reelDetailBean.getPost_id())){
                    mSelectedList.remove(reelDetailBean1);
                    // The break stops the for-each loop right after the remove. Going on to
                    // iterate over the changed list would throw ConcurrentModificationException.
                    break;
                }
            }
        }else {
            if(!mSelectedIdList.contains(reelDetailBean.getPost_id())){
                mSelectedIdList.add(reelDetailBean.getPost_id());
                mSelectedList.add(reelDetailBean);
            }
        }
    }
}
