/*
 * A list of the messages of one kind that other users' actions made: new friends, comments or
 * praise, the kind given by the "type" extra (the kinds of MsgCountBean). onCreate asks
 * MsgDetailPresenter for the messages stored locally (showMessageFromDB), then for the newer ones
 * on the server (showMessageList), which come first and are stored; then the kind is marked read.
 * A row opens what MsgDetailAdapter opens; its delete button deletes the message.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.MsgDetailAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.ReadMsgEvent;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.contract.MsgDetailContract;
import com.calrifen.travel.presenter.MsgDetailPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表
 */
public class MsgDetailActivity extends BaseActivity implements MsgDetailContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MsgDetailPresenter mPresenter;
    private MsgDetailAdapter mAdapter;
    /**
     * newfriend, comment or upvote.
     */
    private String mMsgType;
    /**
     * Unread messages among those shown, subtracted from the home badge once read.
     */
    private int mUnreadCount;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MsgDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMsgType = getIntent().getStringExtra("type");
        switch (mMsgType) {
            case "newfriend":
                mHeadTitleView.setTitle(getString(R.string.msg_detail_newfriend));
                break;
            case "comment":
                mHeadTitleView.setTitle(getString(R.string.msg_detail_comment));
                break;
            case "upvote":
                mHeadTitleView.setTitle(getString(R.string.msg_detail_upvote));
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgDetailAdapter(mMsgType);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The stored messages come first; the server is asked for the newer ones afterwards.
        mPresenter.getMessageFromDB(mMsgType);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void showMessageFromDB(List<MsgDetailRo> list) {
        mAdapter.setNewData(list);
        // list is newest first, so its first message is the cursor for the server.
        mPresenter.getMessage(mMsgType, list);
    }

    @Override
    public void showMessageList(List<MsgDetailRo> list) {
        mUnreadCount = 0;
        for (MsgDetailRo msg : list) {
            if (msg.getIs_view() == 0) {
                mUnreadCount++;
            }
        }
        mAdapter.setNewData(list);
        mPresenter.readMessage(mMsgType);
    }

    @Override
    public void readSuccess() {
        if (mUnreadCount > 0) {
            EventBus.getDefault().post(new ReadMsgEvent(mMsgType, mUnreadCount));
            mUnreadCount = 0;
        }
    }

    /**
     * The empty view shows only while the list has no message.
     */
    @Override
    public void showEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void delAllSystemMsg() {
        mAdapter.setNewData(new ArrayList<MsgDetailRo>());
    }

    @Override
    public void delSystemMsg(int position) {
        mAdapter.remove(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MsgDetailRo item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.mDelTv:
                mPresenter.delSystemMsg(mMsgType, item.getMessage_id(), position);
                break;
            case R.id.mHeadImg:
                startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", item.getUser_id()));
                break;
            case R.id.mPostImg:
                // The post picture opens what its row opens.
                mAdapter.getViewByPosition(mRecyclerView, position, R.id.content).performClick();
                break;
        }
    }
}
