/*
 * Lists the followers or followed users of one user, chosen by the 'type' argument ('fans' or
 * 'attention'), with pull-to-refresh, paged loading, an optional name filter and follow or
 * unfollow buttons on each row. Every load goes through AttentionFansPresenter with the user id,
 * the filter text and the paging pair mPage and mMorePage. The presenter answers via showUserList
 * plus one of the onLoad callbacks, which update the adapter and the swipe spinner. Refresh,
 * filter edits and the first load start from 0 and 1, while load-more and error retries reuse what
 * showUserList last stored; any other type makes no request.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FriendAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.contract.AttentionFansContract;
import com.calrifen.travel.presenter.AttentionFansPresenter;
import com.calrifen.travel.utils.DividerItem;

import java.util.List;

/**
 * 关注/粉丝
 */
public class AttentionFansFragment extends BaseFragment implements AttentionFansContract.View,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private AttentionFansPresenter mPresenter;

    private View mErrorView;
    private FriendAdapter mAdapter;
    /**
     * Sent as-is with each request and replaced by the values showUserList receives; 0 and 1 are
     * the starting pair restored by refresh and filtering.
     */
    private int mPage = 0;
    private int mMorePage = 1;

    private String mUserId;
    private String mType;
    /** User id of each pending unfollow, keyed by the position sent with the request. */
    private final SparseArray<String> mPendingUnfollow = new SparseArray<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_attention_fans;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new AttentionFansPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Empty-string defaults keep mUserId and mType non-null, so the later equals calls and
        // string switches never hit null.
        if (bundle != null){
            mUserId = bundle.getString("userId", "");
            mType = bundle.getString("type", "");
        }else {
            mUserId = "";
            mType = "";
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter box appears only when listing whom the user given by
        // VSApplication.getUserId_2() follows; otherwise it is hidden, but its text is still sent
        // with every request.
        if (mUserId.equals(VSApplication.getUserId_2()) && mType.equals("attention")) {
            mEditText.setVisibility(View.VISIBLE);
        } else {
            mEditText.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItem(getActivity(),
                LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size),
                R.color.gray_line,
                getResources().getDimensionPixelSize(R.dimen.fans_item_line_margin),
                0));
        mAdapter = new FriendAdapter(mType, mUserId, "");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green_normal);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load started in onActivityCreated; onLoadMoreComplete,
        // onLoadFirstFail and onLoadEmpty turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the last stored page values and the current filter text.
                switch (mType) {
                    case "fans":
                        mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                        break;
                    case "attention":
                        mPresenter.getAttention(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                        break;
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts from the first page and blocks load-more until a refresh
                // result re-enables it in showUserList.
                mAdapter.setEnableLoadMore(false);
                mPage = 0;
                mMorePage = 1;
                switch (mType) {
                    case "fans":
                        mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                        break;
                    case "attention":
                        mPresenter.getAttention(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mEditText and mAdapter already exist when the first request
        // goes out.
        switch (mType) {
            case "fans":
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
            case "attention":
                mPresenter.getAttention(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
        }
    }

    @Override
    public void onLoadMoreComplete() {
        mAdapter.loadMoreComplete();
        // Ends both a refresh and a page load, and re-enables the pull-to-refresh that
        // onLoadMoreRequested switched off.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadMoreEnd() {
        // Passing true hides the load-more footer once the presenter reports no further pages.
        mAdapter.loadMoreEnd(true);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadFirstFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The error view replaces the list only while the adapter has no data; tapping it retries
        // the load.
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
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showUserList(List<NoticeUserBean> list, int page, int morePage, boolean isRefresh) {
        this.mPage = page;
        this.mMorePage = morePage;
        if (isRefresh) {
            mAdapter.setNewData(list);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void attentionSuccess(int position) {
        UserBaseBean bean = mAdapter.getItem(position);
        if (bean != null) {
            // Only the row's follow flag changes; the row stays in place and is redrawn.
            bean.setIsFollow("1");
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void unAttentionSuccess(int position) {
        // Removes the row of the user whose cancel button was tapped, wherever it is now.
        String userId = mPendingUnfollow.get(position);
        mPendingUnfollow.remove(position);
        for (int i = 0; userId != null && i < mAdapter.getData().size(); i++) {
            UserBaseBean item = mAdapter.getItem(i);
            if (item != null && userId.equals(String.valueOf(item.getUserId()))) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        mPage = 0;
        mMorePage = 1;
        switch (mType) {
            case "fans":
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
            case "attention":
                mPresenter.getAttention(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBaseBean bean = mAdapter.getItem(position);
        // getItem returns null for a position with no item, and the tap is then ignored.
        if (bean != null) {
            switch (view.getId()) {
                case R.id.mActionImg://关注
                    mPresenter.attentionTo(bean.getUserId(), position);
                    break;
                case R.id.mCancelActionImg://取消关注
                    mPendingUnfollow.put(position, String.valueOf(bean.getUserId()));
                    mPresenter.unAttentionTo(bean.getUserId(), position);
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while a page loads, so a refresh cannot start meanwhile;
        // the complete, end and fail callbacks turn it back on.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        switch (mType) {
            case "fans":
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
            case "attention":
                mPresenter.getAttention(mUserId, mEditText.getText().toString(), mPage, mMorePage);
                break;
        }
    }
}
