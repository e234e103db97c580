/*
 * Shows the comment list for one post named by the intent, fetching it page by page through the
 * presenter and redrawing as results come back through the view callbacks. onCreate registers with
 * EventBus, reads postId and commentCount, wires the list and refresh layout, then asks the
 * presenter whether scoring applies and fetches the first page. mPage and mMorePage form the
 * paging cursor: showComment stores the values the presenter hands back, and every later fetch
 * sends them unchanged. Comments posted elsewhere arrive as CommentEvent and are inserted locally,
 * top-level ones at the head and replies into their parent row, while the header count is raised
 * by one.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.calrifen.travel.adapter.CommentAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.presenter.CommentPresenter;
import com.calrifen.travel.ui.widget.CommentDialog;
import com.calrifen.travel.ui.widget.CommentReplyDialog;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity implements CommentContract.CommentView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private CommentPresenter mPresenter;
    private CommentAdapter mAdapter;
    /**
     * mPage starts at 0 and mMorePage at 1; pull-to-refresh resets them to these values, and
     * otherwise they change only through showComment.
     */
    private int mPage = 0;
    private int mMorePage = 1;
    private String mPostId;
    /**
     * Held as the text taken from the intent; the event handler increments it by parsing, adding
     * one and turning it back into text.
     */
    private String mCommentCount;
    /**
     * Stays false until showScoreView reports the checkScore result, so a dialog opened before
     * that receives false.
     */
    private boolean mShowScore;
    /**
     * Inflated once and reused as the adapter's empty view after a failed first load; tapping it
     * retries with the current cursor.
     */
    private View mErrorView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommentPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any comment can be posted from this screen; onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        mPostId = getIntent().getStringExtra("postId");
        mCommentCount = getIntent().getStringExtra("commentCount");
        // initView formats the header from mCommentCount, so the extras must be read first.
        initView();
        // Both requests go out back to back, and their results return separately through
        // showScoreView and showComment.
        mPresenter.checkScore(mPostId);
        mPresenter.getComment(mPostId, mPage, mMorePage);
    }

    private void initView() {
        mHeadTitleView.setRightText(String.format(getResources().getString(R.string.comment_count), mCommentCount));
        //评论列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve but the view is not attached until setEmptyView.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getComment(mPostId, mPage, mMorePage);
            }
        });

        //刷新
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more resends whatever cursor the last showComment stored, so the next page
                // depends on the presenter having advanced those values.
                mPresenter.getComment(mPostId, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restores the initial 0/1 cursor, which issues the same request as
                // onCreate.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getComment(mPostId, mPage, mMorePage);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @OnClick(R.id.mCommentTv)
    public void onViewClicked() {
        CommentBean bean = new CommentBean();
        bean.setPost_id(mPostId);
        // A parentId of "0" marks a top-level comment; the event handler checks this same value to
        // insert the new comment at the list head.
        bean.setParentId("0");
        new CommentDialog.Builder(this).create(bean, mShowScore, "0").show();
    }

    @Override
    public void showComment(List<CommentBean> commentList, int page, int morePage, boolean onRefresh) {
        // The cursor is saved before the list changes so the next load-more uses the values
        // returned with this page.
        mPage = page;
        mMorePage = morePage;
        if (onRefresh) {
            // Refresh replaces the whole list and turns load more back on; any other page is
            // appended.
            mAdapter.setNewData(commentList);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(commentList);
        }
    }

    @Override
    public void praiseSuccess(int position) {
        CommentBean bean = mAdapter.getItem(position);
        if (bean != null) {
            // Marks the row as praised locally without refetching; "1" is what onItemChildClick
            // compares with "0" to block a second praise, and the count rises by one, e.g. 7 to 8.
            bean.setIs_good("1");
            bean.setCount_good(bean.getCount_good() + 1);
            mAdapter.setData(position, bean);
        }
    }

    @Override
    public void showScoreView(boolean isHaveScore) {
        mShowScore = isHaveScore;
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
        mSmartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshLayout.finishRefresh();
        // A failed first load shows the retry view and also opens the top-level comment dialog, as
        // onLoadEmpty does.
        mAdapter.setEmptyView(mErrorView);
        CommentBean bean = new CommentBean();
        bean.setPost_id(mPostId);
        bean.setParentId("0");
        new CommentDialog.Builder(this).create(bean, mShowScore, "0").show();
    }

    @Override
    public void onLoadEmpty() {
        // The empty layout is inflated into the RecyclerView's parent, and both refresh indicators
        // are closed.
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        CommentBean bean = new CommentBean();
        bean.setPost_id(mPostId);
        bean.setParentId("0");
        new CommentDialog.Builder(this).create(bean, mShowScore, "0").show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentBean commentBean = mAdapter.getItem(position);
        if (commentBean != null) {
            // Tapping a row passes that comment's id as the third argument, where the bottom bar
            // passes "0".
            new CommentDialog.Builder(this).create(commentBean, mShowScore, commentBean.getId()).show();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentBean commentBean = mAdapter.getItem(position);
        if (commentBean != null) {
            new CommentReplyDialog(this, commentBean, mShowScore, commentBean.getId()).show();
        }
        // Returning true consumes the long click, so no item click follows it.
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentBean commentBean = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.mUserPhotoImg:
                if (commentBean != null)
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", commentBean.getUser_id()));
                break;
            case R.id.mPraiseCountTv:
                // Praise is sent only while is_good is "0"; the adapter position is passed along
                // so praiseSuccess can update the same row.
                if (commentBean != null && commentBean.getIs_good().equals("0"))
                    mPresenter.praise(commentBean.getPost_id(), commentBean.getId(), position);
                break;
            case R.id.mReplyLayout:
                if (commentBean != null) {
                    Intent intent = new Intent(this, CommentReplyActivity.class);
                    // The whole CommentBean travels as an extra, and CommentReplyActivity reads it
                    // back with getParcelableExtra.
                    intent.putExtra("comment", commentBean);
                    intent.putExtra("score", mShowScore);
                    startActivity(intent);
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent event) {
        CommentBean commentBean = event.getCommentBean();
        /*一级评论*/
        if (GeneralUtils.isNotNull(commentBean.getParentId()) && commentBean.getParentId().equals("0")) {
            if (commentBean.getPost_id().equals(mPostId)) {
                mAdapter.addData(0, commentBean);
                mRecyclerView.smoothScrollToPosition(0);
            }
        /*回复的评论*/
        } else if (GeneralUtils.isNotNull(commentBean.getParentId())) {
            // Linear scan matching event.getParentId() against each loaded comment's id; it stops
            // at the first match and changes nothing if the parent is not loaded.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                CommentBean parentCommentBean = mAdapter.getItem(i);
                if (parentCommentBean != null) {
                    if (parentCommentBean.getId().equals(event.getParentId())) {
                        // The reply list is created on the first reply so add never runs on null.
                        if(GeneralUtils.isNull(parentCommentBean.getParent())) parentCommentBean.setParent(new ArrayList<>());
                        parentCommentBean.getParent().add(commentBean);
                        //刷新单条
                        parentCommentBean.setCount_reply(parentCommentBean.getCount_reply() + 1);
                        // The payload form of notifyItemChanged redraws only this row instead of
                        // the whole list.
                        mAdapter.notifyItemChanged(i, parentCommentBean);
                        break;
                    }
                }
            }
        }
        /*本帖子评论数更新*/
        if (commentBean.getPost_id().equals(mPostId) && GeneralUtils.isNotNull(mCommentCount)) {
            mCommentCount = String.valueOf(Integer.parseInt(mCommentCount) + 1);
            mHeadTitleView.setRightText(String.format(getResources().getString(R.string.comment_count), mCommentCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
