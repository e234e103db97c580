/*
 * Shows a paged, searchable list of fans for the user id passed in the arguments, and lets each
 * row be followed or unfollowed. Every load goes through mPresenter.getFans with the search text
 * and the mPage/mMorePage cursor: the first load, pull-to-refresh, load-more, a retry from the
 * error view and each edit of the search box. The presenter answers through the FansContract.View
 * callbacks, and showUserList stores the cursor it is given for the next call. Refresh and text
 * edits reset the cursor to 0/1 first, so they fetch from the start. Follow and unfollow clicks
 * send the row position to the presenter, which reports back by that position.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.calrifen.travel.adapter.FriendAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.contract.FansContract;
import com.calrifen.travel.presenter.FansPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc：粉丝Fragment
 */
public class FansFragment extends BaseFragment implements FansContract.View,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set in bindPresenter; every load and follow path below calls through it.
     */
    private FansPresenter mPresenter;
    //分页查询
    private int mPage = 0;
    /**
     * Second half of the paging cursor, always passed together with mPage. Both are reset to 0/1
     * on refresh and search, and replaced by the presenter's values in showUserList.
     */
    private int mMorePage = 1;
    private FriendAdapter mAdapter;
    /**
     * Never null: onCreate falls back to "" when there are no arguments or no "userId" key.
     */
    private String mUserId;
    private View mErrorView;
    //等待取消关注结果的行，按点击时的位置记录
    private final Map<Integer, UserBaseBean> mPendingUnAttention = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mUserId = bundle.getString("userId", "");
        } else {
            mUserId = "";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FriendAdapter("fans", mUserId, "");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // Inflated against the list's parent only for layout params (attachToRoot is false).
        // onLoadFirstFail installs it as the adapter's empty view.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the cursor as it stands; nothing is reset here.
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
            }
        });

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the cursor stored by the last showUserList.
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching so a refresh asks for the first page again.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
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
                // Turns off the adapter's own load-more while the search restarts; showUserList
                // turns it back on when the first page arrives. Each text change sends a new
                // request.
                mAdapter.setEnableLoadMore(false);
                mPage = 0;
                mMorePage = 1;
                mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First fetch uses the initial 0/1 cursor and whatever the search box holds.
        mPresenter.getFans(mUserId, mEditText.getText().toString(), mPage, mMorePage);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FansPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onLoadMoreComplete() {
        // The same callback ends both a refresh and a load-more, so both indicators are finished.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMoreEnd() {
        // Makes the layout report that there is no more data, so further pulls to load more do not
        // fire.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshLayout.finishRefresh();
        // Tapping this error view retries the load.
        mAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreFail() {
        // Passing false finishes the load-more as failed rather than successful.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadEmpty() {
        mAdapter.setEmptyView(R.layout.layout_load_empty, ((ViewGroup) mRecyclerView.getParent()));
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void showUserList(List<NoticeUserBean> list, int page, int morePage, boolean isFirst) {
        // The cursor comes from the presenter, so the next load-more continues where this page
        // ended. A first page replaces the data and re-enables load-more; later pages are
        // appended.
        mPage = page;
        mMorePage = morePage;
        if (isFirst){
            mAdapter.setNewData(list);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void attentionSuccess(int position) {
        UserBaseBean userBaseBean = mAdapter.getItem(position);
        if (userBaseBean != null){
            // The row stays in the list and is updated in place; only that one item is redrawn.
            userBaseBean.setIsFollow("1");
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void unAttentionSuccess(int position) {
        // Unfollowing drops the row from this list rather than updating it. The row is found
        // again by the item clicked, since earlier removals may have shifted positions.
        UserBaseBean userBaseBean = mPendingUnAttention.remove(position);
        // For example, unfollow is clicked at 2 and then at 5. Removing row 2 shifts the second
        // item to index 4, and indexOf on the stored item finds 4. With nothing stored, the raw
        // position is used. If the item is no longer in the data, indexOf gives -1 and nothing is
        // removed.
        int index = userBaseBean != null ? mAdapter.getData().indexOf(userBaseBean) : position;
        if (index >= 0) {
            mAdapter.remove(index);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBaseBean userBaseBean = mAdapter.getItem(position);
        if (userBaseBean != null){
            switch (view.getId()){
                case R.id.mCancelActionTv:
                    // Stored by click position before the request goes out, so unAttentionSuccess
                    // can find the same item later. A second click at the same position replaces
                    // the earlier entry.
                    mPendingUnAttention.put(position, userBaseBean);
                    mPresenter.unAttentionTo(userBaseBean.getUserId(), position);
                    break;

                case R.id.mActionImg:
                    // Follow keeps the row, so attentionSuccess can use the position directly.
                    mPresenter.attentionTo(userBaseBean.getUserId(), position);
                    break;
            }
        }
    }
}
