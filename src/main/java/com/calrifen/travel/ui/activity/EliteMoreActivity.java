/*
 * Shows a pull-to-refresh, endlessly scrolling list of users for the category passed in the "type"
 * extra, with a header logo and title taken from each response. Every load goes through
 * mPresenter.getMore with the type and the two page cursors: the first load, a refresh, a retry
 * and each further page. The presenter answers through the EliteMoreContract.View callbacks, and
 * showMore stores the cursors the server returns for the next request. Tapping a row opens that
 * user's page, while tapping a child view in a row asks the presenter to follow the user and, on
 * success, marks the row as followed.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.EliteMoreAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.contract.EliteMoreContract;
import com.calrifen.travel.presenter.EliteMorePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

public class EliteMoreActivity extends BaseActivity implements EliteMoreContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;


    private EliteMorePresenter mPresenter;
    private String mType;
    /**
     * Both cursors are sent together on every request and are replaced by the values in each
     * response; a refresh resets them to 0 and 1.
     */
    private int mPage = 0; //当前页
    private int mMorePage = 1; //更多用户的页
    private EliteMoreAdapter mAdapter;
    /**
     * Inflated once in initView and used as the adapter's empty view after a failed first load;
     * tapping it repeats the request with the unchanged cursors.
     */
    private View mErrorView; //加载错误视图

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mType is passed through unchanged to every getMore call, including null if the extra is
        // missing.
        mType = getIntent().getStringExtra("type");
        initView();
        // mPresenter is assigned only in bindPresenter, so this call depends on super.onCreate
        // having called it. The list must also be set up first, because the presenter's callbacks
        // use mAdapter.
        mPresenter.getMore(mType, mPage, mMorePage);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green_normal);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is started by hand for the initial load, since no swipe triggered it; only
        // onLoadMoreComplete and onLoadFirstFail stop it.
        mSwipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_line,
                getResources().getDimensionPixelSize(R.dimen.item_user_margin_start), 0));
        mAdapter = new EliteMoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the last rows
        // scroll into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the list's parent with attachToRoot false, so it gets matching layout
        // params without being added; the adapter attaches it later as its empty view.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMore(mType, mPage, mMorePage);
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new EliteMorePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_elite_more;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a page request triggered by scrolling cannot overlap this
        // reload while the cursors are being reset.
        mAdapter.setEnableLoadMore(false);
        mPage = 0;
        // For example, cursors of 3 and 2 after some paging go back to 0 and 1, so the presenter
        // fetches the first page again.
        mMorePage = 1;
        mPresenter.getMore(mType, mPage, mMorePage);
    }

    @Override
    public void onLoadMoreComplete() {
        mAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadMoreEnd() {
        // Passing true asks the adapter to hide its end-of-list footer instead of showing a
        // no-more-data row.
        mAdapter.loadMoreEnd(true);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadFirstFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreFail() {
        mAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadEmpty() {
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void showMore(MoreResp data, boolean isFirst) {
        // The response carries the next cursors, so they are stored first and the following
        // load-more or retry request picks them up.
        mPage = data.getData().getCurpage();
        mMorePage = data.getData().getMore_page();
        if (GeneralUtils.isNotNull(data.getLogo())) {
            GlideApp.with(this).load(data.getLogo()).into(mHeadTitleView.getHeadIconView());
        }
        mHeadTitleView.setTitle(data.getName());
        // isFirst chooses between replacing the whole list (first load or refresh) and appending a
        // further page to it.
        if (isFirst) {
            mAdapter.setNewData(data.getData().getList());
        } else {
            mAdapter.addData(data.getData().getList());
        }
    }

    @Override
    public void payAttentionSuccess(int position) {
        UserBaseBean bean = mAdapter.getItem(position);
        // getItem yields null for a position outside the current list, so a reply for a row that
        // no longer exists changes nothing.
        if (bean != null) {
            // "1" is the follow flag value this code writes; notifyItemChanged then rebinds only
            // that row.
            bean.setIsFollow("1");
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UserBaseBean mEliteBean = mAdapter.getItem(position);
        if (mEliteBean != null) {
            // The position travels with the request so that payAttentionSuccess can update the
            // same row.
            mPresenter.attentionTo(mEliteBean.getUserId(), position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UserBaseBean bean = mAdapter.getItem(position);
        if (bean != null) {
            startActivity(new Intent(EliteMoreActivity.this, UserPageActivity.class).putExtra("userId", bean.getUserId()));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the cursors stored by the last showMore, so each request continues where the
        // previous response ended.
        mPresenter.getMore(mType, mPage, mMorePage);
    }
}
