/*
 * One type page of FollowActivity: the users of one follow type, filtered by the activity's
 * keyword. The arguments give the type, user id, follow type and, for the checked type, the first
 * page already loaded. Refresh and load-more go through FollowListPresenter with the paging pair
 * mPage and mMorePage; the presenter answers through showList or the load callbacks. A
 * FollowTypeEvent for this type brings a new result or a keyword to search with. Rows follow,
 * unfollow and switch notices through the same presenter.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.calrifen.travel.bean.event.FollowTypeEvent;
import com.calrifen.travel.contract.FollowListContract;
import com.calrifen.travel.presenter.FollowListPresenter;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表
 */
public class FollowFragment extends BaseFragment implements FollowListContract.View,
        BaseQuickAdapter.OnItemChildClickListener, FriendAdapter.NoticeSwitchListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private FollowListPresenter mPresenter;
    private FriendAdapter mAdapter;

    private String mType;
    private String mKeyword;
    private String mUserId;
    private String mFollowType;
    private ArrayList<NoticeUserBean> mList;
    //等待取消关注结果的行，按点击时的位置记录
    private final Map<Integer, NoticeUserBean> mPendingUnAttention = new HashMap<>();
    //分页查询
    private int mPage = 0;
    private int mMorePage = 1;
    /**
     * The page of the request in flight; page 0 replaces the list, later pages are appended.
     */
    private int mLoadPage;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FollowListPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString("type", "");
            mKeyword = bundle.getString("keyword", "");
            mUserId = bundle.getString("userId", "");
            mFollowType = bundle.getString("followType", "");
            mList = bundle.getParcelableArrayList("list");
            mPage = bundle.getInt("page", 0);
            mMorePage = bundle.getInt("morePage", 1);
        } else {
            mType = "";
            mKeyword = "";
            mUserId = "";
            mFollowType = "";
        }
        // FollowActivity may pass a null follow type; the adapter compares it.
        if (mFollowType == null) {
            mFollowType = "";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FriendAdapter("attention", mUserId, mFollowType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setNoticeSwitchListener(this);

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadList(mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList(0, 1);
            }
        });

        // The checked type arrives with its first page; the other types load their own.
        if (GeneralUtils.isNotNull(mList)) {
            mAdapter.setNewData(mList);
        } else {
            loadList(0, 1);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadList(int page, int morePage) {
        mLoadPage = page;
        mPresenter.getFollow(mUserId, mKeyword, mType, page, morePage);
    }

    @Override
    public void showList(ArrayList<NoticeUserBean> list, int page, int morePage) {
        mPage = page;
        mMorePage = morePage;
        if (mLoadPage == 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void attentionSuccess(int position) {
        NoticeUserBean bean = mAdapter.getItem(position);
        if (bean != null) {
            bean.setIsFollow("1");
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void unAttentionSuccess(int position) {
        // Unfollowing drops the row from the follow list. The row is found again by the item
        // clicked, since earlier removals may have shifted positions.
        NoticeUserBean bean = mPendingUnAttention.remove(position);
        int index = bean != null ? mAdapter.getData().indexOf(bean) : position;
        if (index >= 0) {
            mAdapter.remove(index);
        }
    }

    @Override
    public void loadEmpty() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMoreEnd() {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void noticeFail(int position) {
        // Redraws the row so its switch shows the unchanged notice state again.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void noticeSuccess(boolean isFriend, int position) {
        NoticeUserBean bean = mAdapter.getItem(position);
        if (bean != null) {
            bean.setIs_notice(isFriend ? 1 : 0);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeUserBean bean = mAdapter.getItem(position);
        if (bean != null) {
            switch (view.getId()) {
                case R.id.mCancelActionTv://取消关注
                    mPendingUnAttention.put(position, bean);
                    mPresenter.unAttentionTo(bean.getUserId(), position);
                    break;
                case R.id.mActionImg://关注
                    mPresenter.attentionTo(bean.getUserId(), position);
                    break;
            }
        }
    }

    @Override
    public void onSwitch(String userId, boolean status, int position) {
        mPresenter.friendsStatus(userId, !status, position);
    }

    /**
     * 切换类型或有新的搜索结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFollowTypeEvent(FollowTypeEvent event) {
        if (!mType.equals(event.getType()) || mAdapter == null) {
            return;
        }
        String keyword = event.getKeyword() != null ? event.getKeyword() : "";
        if (event.isUpdate() && event.getList() != null) {
            // The checked type's result comes with the event.
            mKeyword = keyword;
            mPage = event.getPage();
            mMorePage = event.getMorePage();
            mAdapter.setNewData(event.getList());
        } else if (event.isUpdate() || !keyword.equals(mKeyword)) {
            mKeyword = keyword;
            loadList(0, 1);
        }
    }
}
