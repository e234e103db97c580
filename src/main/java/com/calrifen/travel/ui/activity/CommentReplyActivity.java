/*
 * Shows one comment and its replies, taking a Parcelable CommentBean from "comment" and the score
 * flag from "score". Paging mirrors the comment list: mPage and mMorePage are sent to
 * CommentReplyPresenter and replaced by the values that come back through showReply. Each row is a
 * ReplyBean that is either a header row, whose getHeadCommentBean supplies the comment, or a plain
 * row, whose t supplies it, so every handler picks the right CommentBean first. mDisParentId
 * remembers which comment a dialog was opened for, so a later CommentEvent for that comment is
 * inserted near the top, and the reply count in the title rises.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CommentReplyAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReplyBean;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.presenter.CommentReplyPresenter;
import com.calrifen.travel.ui.widget.CommentDialog;
import com.calrifen.travel.ui.widget.CommentReplyDialog;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses CommentContract.ReplyView rather than CommentView, so the presenter delivers ReplyBean rows
 * through showReply.
 */
public class CommentReplyActivity extends BaseActivity implements CommentContract.ReplyView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mCommentTv)
    TextView mCommentTv;
    @BindView(R.id.mBaseLayout)
    RelativeLayout mBaseLayout;
    private CommentReplyPresenter mPresenter;
    private CommentReplyAdapter mAdapter;
    private int mPage = 0;
    private int mMorePage = 1;
    private CommentBean mCommentBean;
    private boolean mShowScore;
    /**
     * Starts at the comment's count_reply and grows by one for each matching CommentEvent; the
     * title shows it.
     */
    private int mCount;
    private View mErrorView;
    private String mDisParentId;//被回复的评论id

    @Override
    protected int setLayoutId() {
        // Reuses the comment-list layout; initView recolors it and replaces the texts.
        return R.layout.activity_comment;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommentReplyPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A "comment" extra must be present, since its getters are used right away.
        mCommentBean = getIntent().getParcelableExtra("comment");
        mShowScore = getIntent().getBooleanExtra("score", false);
        // Read before initView because the title is formatted from mCount.
        mCount = mCommentBean.getCount_reply();
        initView();
        mPresenter.getReplyComment(mCommentBean.getPost_id(), mCommentBean.getId(), mPage, mMorePage);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .statusBarColor(R.color.white)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mBaseLayout.setBackgroundResource(R.color.gray_comment_child);
        mCommentTv.setText(getResources().getString(R.string.comment_child_replay));
        mHeadTitleView.hideRight(true,true);
        // The title shows mCount, or 0 when GeneralUtils.isNotNull reports it missing.
        mHeadTitleView.setTitle(String.format(getResources().getString(R.string.comment_replay_title), (GeneralUtils.isNotNull(mCount)) ? mCount : 0));
        //回复列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; the first page replaces it through showReply with
        // onRefresh true.
        ArrayList<ReplyBean> replyBeans = new ArrayList<>();
        mAdapter = new CommentReplyAdapter(replyBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setBackgroundResource(R.color.gray_comment_child);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resends the current cursor with the thread's post id and comment id.
                mPresenter.getReplyComment(mCommentBean.getPost_id(), mCommentBean.getId(), mPage, mMorePage);
            }
        });

        //刷新
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getReplyComment(mCommentBean.getPost_id(), mCommentBean.getId(), mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getReplyComment(mCommentBean.getPost_id(), mCommentBean.getId(), mPage, mMorePage);
            }
        });
    }

    @OnClick(R.id.mCommentTv)
    public void onViewClicked() {
        if (mCommentBean != null) {
            // The bottom bar replies to the shown comment, so its id becomes mDisParentId for the
            // event handler to match.
            mDisParentId = mCommentBean.getId();
            new CommentDialog.Builder(this).create(mCommentBean, mShowScore, mCommentBean.getId()).show();
        }
    }

    @Override
    public void showReply(List<ReplyBean> replyBeanList, int page, int morePage, boolean onRefresh) {
        mPage = page;
        mMorePage = morePage;
        if (onRefresh) {
            mAdapter.setNewData(replyBeanList);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(replyBeanList);
        }
    }

    @Override
    public void praiseSuccess(int position) {
        ReplyBean replyBean = mAdapter.getItem(position);
        if (replyBean != null) {
            // Header rows keep their comment in getHeadCommentBean and plain rows in t, so praise
            // updates whichever one this row holds.
            if(replyBean.isHeader) {
                CommentBean bean = replyBean.getHeadCommentBean();
                bean.setIs_good("1");
                bean.setCount_good(bean.getCount_good() + 1);
                replyBean.setHeadCommentBean(bean);
            }else{
                CommentBean bean = replyBean.t;
                bean.setIs_good("1");
                bean.setCount_good(bean.getCount_good() + 1);
                replyBean.t = bean;
            }
            // The same ReplyBean goes back into its position so the row redraws with the new
            // praise state.
            mAdapter.setData(position, replyBean);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMoreEnd() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadMoreFail() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshLayout.finishRefresh();
        // Unlike the comment list, a failed first load only shows the retry view and opens no
        // dialog.
        mAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadEmpty() {
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReplyBean replyBean = mAdapter.getItem(position);
        if (replyBean != null) {
            if(replyBean.isHeader){
                // mDisParentId records the tapped comment, while the dialog's third argument is
                // always the shown comment's id.
                mDisParentId = replyBean.getHeadCommentBean().getId();
                new CommentDialog.Builder(this).create(replyBean.getHeadCommentBean(), mShowScore, mCommentBean.getId()).show();
            }else{
                mDisParentId = replyBean.t.getId();
                new CommentDialog.Builder(this).create(replyBean.t, mShowScore, mCommentBean.getId()).show();
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ReplyBean replyBean = mAdapter.getItem(position);
        if (replyBean != null) {
            if(replyBean.isHeader){
                new CommentReplyDialog(this, replyBean.getHeadCommentBean(), mShowScore, mCommentBean.getId()).show();
            }else{
                new CommentReplyDialog(this, replyBean.t, mShowScore, mCommentBean.getId()).show();
            }
        }
        // Returning true consumes the long click, so no item click follows it.
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ReplyBean replyBean = mAdapter.getItem(position);
        // Stays null when the position has no item; each case below checks for null before use.
        CommentBean commentBean = null;
        if(replyBean != null){
            if(replyBean.isHeader){
                commentBean = replyBean.getHeadCommentBean();
            }else{
                commentBean = replyBean.t;
            }
        }
        switch (view.getId()) {
            case R.id.mUserPhotoImg:
                if (commentBean != null)
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", commentBean.getUser_id()));
                break;
            case R.id.mPraiseCountTv:
                if (commentBean != null && commentBean.getIs_good().equals("0"))
                    mPresenter.praise(commentBean.getPost_id(), commentBean.getId(), position);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent event) {
        CommentBean commentBean = event.getCommentBean();
        /*回复评论*/
        if (GeneralUtils.isNotNull(commentBean.getParentId()) && commentBean.getParentId().equals(mDisParentId)) {
            ReplyBean replyBean = new ReplyBean(commentBean);
            // Inserted directly after the first row, or first when the list is empty, so the
            // newest reply appears near the top.
            mAdapter.addData(Math.min(1, mAdapter.getData().size()), replyBean);
            // Scrolls to the top so the first row and the new reply are in view.
            mRecyclerView.smoothScrollToPosition(0);
        }
        /*本帖子评论数更新*/
        if (commentBean.getPost_id().equals(mCommentBean.getPost_id()) && GeneralUtils.isNotNull(mCount)) {
            mCount = mCount + 1;
            mHeadTitleView.setTitle(String.format(getResources().getString(R.string.comment_replay_title), mCount));
        }
    }
}
