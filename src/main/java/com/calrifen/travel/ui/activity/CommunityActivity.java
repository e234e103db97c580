/*
 * Shows a paged list of chat applications under an image header, with pull-to-refresh and
 * load-more, and lets the user vote on an entry, open its detail or apply for a new chat. Every
 * list request goes through CommunityPresenter.getApplyList with the paging pair mPage/mMorePage.
 * The presenter answers through showApplyList and the onLoad callbacks, which fill the adapter and
 * end the refresh layout's spinners. Votes made here (voteSuccess) and votes arriving as
 * ChatVoteEvent both go through refreshVoteItem. A successful ChatApplyEvent triggers a full
 * reload, and the activity listens on the default EventBus from onCreate until onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrifen.travel.adapter.CommunityAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.ChatApplyEvent;
import com.calrifen.travel.bean.event.ChatVoteEvent;
import com.calrifen.travel.contract.CommunityContract;
import com.calrifen.travel.presenter.CommunityPresenter;
import com.calrifen.travel.ui.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热聊列表
 */
public class CommunityActivity extends BaseActivity implements CommunityContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private CommunityAdapter mAdapter;

    /**
     * Paging pair sent with every list request. It starts at 0 and 1, is replaced by the values
     * the presenter returns in showApplyList, and is reset to 0 and 1 by refreshDate.
     */
    private int mPage = 0;
    private int mMorePage = 1;
    private View mEmptyView;

    private CommunityPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views and mPresenter are used right after this call, so view binding and
        // bindPresenter must both have run by the time it returns.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this);
        // 设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommunityAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        // Inflated with the list's parent only for layout params and not attached here.
        // onLoadEmpty installs it as the adapter's empty view, and tapping it starts the same
        // apply flow as the apply button.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_chat_apply_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView.setOnClickListener(this);

        // 设置刷新监听
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the paging values stored by the last showApplyList, so the presenter
                // continues where the previous page ended.
                mPresenter.getApplyList(mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshDate();
            }
        });

        // 设置广告头部
        ImageView mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.community_list_advert_bg);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setAdjustViewBounds(true);
        LinearLayout.LayoutParams _Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        _Params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.base_margin_15dp));
        mImageView.setLayoutParams(_Params);
        // The header takes adapter position 0 and shifts every data row down by one, which is why
        // refreshVoteItem adds 1 to the data position.
        mAdapter.addHeaderView(mImageView);

        mPresenter.getApplyList(mPage, mMorePage);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommunityPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showApplyList(List<ChatApplyBean> data, int page, int morePage, boolean isRefresh) {
        mPage = page;
        mMorePage = morePage;
        if (isRefresh)
            mAdapter.setNewData(data);
        else
            mAdapter.addData(data);
    }

    @Override
    public void voteSuccess(int position, String chatId) {
        refreshVoteItem(position, chatId);
    }

    @Override
    public void setChatCheckStatus(ChatCheckBean data) {
        // Opens the application form only while the user's chat room count is below the allowed
        // count. For example, count 3 with condition 5 opens the form, while count 5 with
        // condition 5 shows the limit dialog, formatted with the condition first and the count
        // second.
        if (data.getCount_chat_room() < data.getCondition_count_chat_room())
            startActivity(new Intent(this, CommunityApplyActivity.class));
        else
            // 申请人数达到上线
            new CommonDialog.Builder(this)
                    .setMessage(String.format(getResources().getString(R.string.community_check)
                            , data.getCondition_count_chat_room(), data.getCount_chat_room()))
                    .setCancelable(false)
                    .setSureButton(R.string.community_check_sure)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
    }

    // 刷新点赞
    private void refreshVoteItem(int position, String id) {
        // Updates the bean in place instead of reloading the list. The position can come from a
        // ChatVoteEvent, so the chat id is compared to make sure the row at that position is still
        // the voted chat.
        ChatApplyBean _Bean = mAdapter.getItem(position);
        if (_Bean != null && _Bean.getChat_id().equals(id)) {
            _Bean.setIs_vote(1);
            // Marks the entry as voted, adds one to its vote count and appends the current user to
            // the voter list, creating the list when it is null.
            _Bean.setCount_vote(_Bean.getCount_vote() + 1);
            UserBaseBean _UserBaseBean = new UserBaseBean();
            _UserBaseBean.setUserId(VSApplication.getUserId_2());
            _UserBaseBean.setUserName(VSApplication.getUserName());
            _UserBaseBean.setHeadImg(VSApplication.getUserHeadImg());

            List<UserBaseBean> _List = _Bean.getVoteuser();
            if (_List == null)
                _List = new ArrayList<>();
            _List.add(_UserBaseBean);

            _Bean.setVoteuser(_List);

            // Adapter positions include the header, so data item 2 is looked up at position 3.
            // Either view is null when that row is not currently laid out, which is why each is
            // checked.
            final ImageView mVoteAnimImg = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position + 1, R.id.mVoteAnimImg);
            TextView mSupportTv = (TextView) mAdapter.getViewByPosition(mRecyclerView, position + 1, R.id.mSupportTv);
            if (mSupportTv != null)
                mSupportTv.setSelected(true);

            if (mVoteAnimImg != null) {
                // Assumes the image's drawable is an AnimationDrawable; any other drawable makes
                // this cast throw.
                AnimationDrawable _AnimationDrawable = (AnimationDrawable) mVoteAnimImg.getDrawable();
                //true :只播放一遍    false :循环播放
                _AnimationDrawable.setOneShot(true);
                //画面停止
                _AnimationDrawable.stop();
                //显示第一帧
                _AnimationDrawable.selectDrawable(0);
                //开始播放
                _AnimationDrawable.start();

                // After 630 ms the row is rebound so it redraws from the updated bean. Until then
                // only the support text's selected state has changed on screen.
                mVoteAnimImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position + 1);
                    }
                }, 630);
            }
        }

    }

    @Override
    public void onLoadMoreComplete() {
        // Ends both the refresh and the load-more spinner, so one callback serves either kind of
        // request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMoreEnd() {
        // Marks the list as having no further pages, so the footer shows its end state instead of
        // loading again.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreFail() {
        // Passing false reports a failed load. The paging pair stays unchanged, so the next pull
        // asks for the same page again.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadEmpty() {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        // Load-more is switched off because there is nothing to page through; refreshDate switches
        // it back on.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mAdapter.setNewData(new ArrayList<>());
        mAdapter.setEmptyView(mEmptyView);
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();      //沉浸式状态栏
    }

    @Override
    public void onClick(View v) {
        startApply();
    }


    @OnClick({R.id.mApplyTv})
    public void onViewClicked() {
        startApply();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatApplyBean _Bean = (ChatApplyBean) adapter.getItem(position);
        if (_Bean != null)
            mPresenter.vote(_Bean.getChat_id(), _Bean.getChat_type(), position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the list position together with the chat id and type, which are the same two
        // values a ChatVoteEvent carries back to refreshVoteItem.
        ChatApplyBean _Bean = (ChatApplyBean) adapter.getItem(position);
        if (_Bean != null)
            startActivity(new Intent(this, CommunityDetailActivity.class).putExtra("position", position).putExtra("chatId", _Bean.getChat_id()).putExtra("chatType", _Bean.getChat_type()));
    }

    /**
     * Resets paging to the first-page values and re-enables load-more, which onLoadEmpty may have
     * turned off, before requesting page one again.
     */
    private void refreshDate() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        mPage = 0;
        mMorePage = 1;
        mPresenter.getApplyList(mPage, mMorePage);
    }


    private void startApply() {
        // 判断是普通用户，转会员界面
        if (VSApplication.isNormalUser())
            startActivity(new Intent(this, CommunityVipActivity.class));
        else {
            mPresenter.checkChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void getChatVote(ChatVoteEvent event) {
        refreshVoteItem(event.getPosition(), event.getChatId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void getApplyChat(ChatApplyEvent event) {
        // Only a successful application reloads the list, starting again from the first page.
        if (event.isSuccess())
            refreshDate();
    }

}
