/*
 * Shows a paged, pull-to-refresh list of chat applications that the user can open or vote on, and
 * leads to the screen for applying for a new chat. The presenter loads each page and answers
 * through showChatApplyList and the onLoad callbacks, which end SmartRefreshLayout's refresh or
 * load-more state. The paging cursor lives in mPage and mMorePage: the presenter hands it back
 * with every page, and refreshDate resets it. Votes cast from this list and ChatVoteEvent from
 * elsewhere both end in refreshVoteItem, which updates one row in place. EventBus is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatApplyAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.ChatApplyEvent;
import com.calrifen.travel.bean.event.ChatVoteEvent;
import com.calrifen.travel.contract.ChatApplyContract;
import com.calrifen.travel.presenter.ChatApplyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatApplyActivity extends BaseActivity implements ChatApplyContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mClassicsHeader)
    ClassicsHeader mClassicsHeader;
    /**
     * Paging cursor sent to the presenter, which returns the next pair in showChatApplyList, so
     * load-more asks with what the last page reported; 0 and 1 are the starting pair that
     * refreshDate restores.
     */
    private int mPage = 0;
    private int mMorePage = 1;
    private ChatApplyPresenter mPresenter;
    private ChatApplyAdapter mAdapter;
    /**
     * Attached only in onLoadEmpty; its click listener is this activity, so tapping it opens
     * ChatCreateActivity.
     */
    private View mEmptyView;

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChatApplyPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mSmartRefreshLayout)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made so that ChatApplyEvent and ChatVoteEvent arrive
        // for the whole life of the activity; onDestroy removes it.
        EventBus.getDefault().register(this);
        //列表设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChatApplyAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Inflated against the list's parent without attaching, so it gets the parent's layout
        // params but stays out of the hierarchy until the adapter sets it as the empty view.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_chat_apply_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView.setOnClickListener(this);
        //下拉刷新和上拉加载
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the cursor from the previous page instead of resetting it.
                mPresenter.getChatApplyList(mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshDate();
            }
        });

        //获取申请列表
        mPresenter.getChatApplyList(mPage, mMorePage);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕切换刷新列表布局
        if (mAdapter != null) {
            mAdapter.setSize(this);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_apply;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.mApplyTv)
    public void onViewClicked() {
        //申请版块界面
        startActivity(new Intent(this, ChatCreateActivity.class));
    }

    @Override
    public void onClick(View v) {
        //申请版块界面
        startActivity(new Intent(this, ChatCreateActivity.class));
    }

    @Override
    public void showChatApplyList(List<ChatApplyBean> beanList, int page, int morePage, boolean loadMoreComplete) {
        this.mPage = page;
        this.mMorePage = morePage;
        if (loadMoreComplete) {
            mAdapter.setNewData(beanList);
        } else {
            mAdapter.addData(beanList);
        }
    }

    @Override
    public void voteSuccess(int position, String chatId) {
        //处理投票结果
        refreshVoteItem(position, chatId);
    }

    /**
     * Updates one row after a vote without reloading the list. The chatId check stops a stale
     * position, for example one from an event raised before the list was refreshed, from marking a
     * different chat. It sets is_vote to 1, raises count_vote by one (4 becomes 5) and appends the
     * current user to voteuser. is_vote is not checked first, so a repeated call for the same chat
     * counts twice.
     */
    private void refreshVoteItem(int position, String chatId) {
        ChatApplyBean bean = mAdapter.getItem(position);
        if (bean != null && bean.getChat_id().equals(chatId)) {
            bean.setIs_vote(1);
            int count = bean.getCount_vote();
            bean.setCount_vote(count + 1);

            //添加列表用户信息
            UserBaseBean userBaseBean = new UserBaseBean();
            userBaseBean.setUserId(VSApplication.getUserId_2());
            userBaseBean.setUserName(VSApplication.getUserName());
            userBaseBean.setHeadImg(VSApplication.getUserHeadImg());
            List<UserBaseBean> userBaseList = bean.getVoteuser();
            // A chat with no voters may carry a null list, so a new one is made and stored back
            // with setVoteuser so the added user is kept.
            if (userBaseList == null) {
                userBaseList = new ArrayList<>();
            }
            userBaseList.add(userBaseBean);
            bean.setVoteuser(userBaseList);

            // getViewByPosition returns null when the row is not on screen; then only the bean
            // changes, and the row shows the new data when it is next bound.
            ImageView mVoteAnimImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mVoteAnimImg);
            ImageView mVoteImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mSupportImg);
            if (mVoteImg != null) {
                mVoteImg.setSelected(true);
            }
            if (mVoteAnimImg != null) {
                // The cast needs the image's drawable to be an AnimationDrawable. Stopping it and
                // selecting frame 0 before start makes it replay once from the first frame, even
                // if it already ran on this recycled view.
                AnimationDrawable animationDrawable = (AnimationDrawable) mVoteAnimImg.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                animationDrawable.start();
            }
            if (mVoteAnimImg != null){
                // The rebind is posted 630 ms later so the animation plays before
                // notifyItemChanged redraws the row from the updated bean. When the row is off
                // screen, no rebind is posted.
                mVoteAnimImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position);
                    }
                }, 630);
            }
        }
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends both states because this callback can follow either a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMoreEnd() {
        // Marks the footer as having no more data, so SmartRefreshLayout stops triggering
        // onLoadMore.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreFail() {
        // false marks the load-more as failed; showChatApplyList is not called, so the cursor
        // stays the same and the next pull asks for the same page.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadEmpty() {
        // Ends both states because an empty result can follow the first load, a refresh or a
        // load-more.
        mAdapter.setEmptyView(mEmptyView);
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getApplyChat(ChatApplyEvent event) {
        //是否申请版块成功
        if (event.isSuccess()) {
            refreshDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChatVote(ChatVoteEvent event) {
        //投票
        refreshVoteItem(event.getPosition(), event.getChatId());
    }

    /**
     * Resets the cursor to the starting pair so the request asks for the first page again.
     */
    private void refreshDate() {
        mPage = 0;
        mMorePage = 1;
        mPresenter.getChatApplyList(mPage, mMorePage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come from whichever child views the adapter registers. Each one sends a
        // vote together with the row position so that voteSuccess can update that row.
        ChatApplyBean bean = (ChatApplyBean) adapter.getItem(position);
        if (bean != null) {
            //对版块投票
            mPresenter.chatVote(bean.getChat_id(), bean.getChat_type(), position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the row position along with chatId and chatType; getChatVote expects event
        // positions that match this list's rows.
        ChatApplyBean bean = (ChatApplyBean) adapter.getItem(position);
        if (bean != null) {
            //打开版块详情
            startActivity(new Intent(this, ChatDetailActivity.class)
                    .putExtra("position", position)
                    .putExtra("chatId", bean.getChat_id())
                    .putExtra("chatType", bean.getChat_type()));
        }
    }
}
