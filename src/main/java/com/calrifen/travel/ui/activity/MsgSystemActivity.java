/*
 * The "system" message channel: a chat-like list of system messages and the user's own messages,
 * with a text field to write to the system. onCreate asks MsgSystemPresenter for the messages
 * stored locally (showMessageFromDB), then for the newer ones on the server (showMessageList),
 * which are appended, stored and marked read. Sending goes through the presenter, which disables
 * the send button until sendSuccess or a failure.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.MsgSystemAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.ReadMsgEvent;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.contract.MsgSystemContract;
import com.calrifen.travel.presenter.MsgSystemPresenter;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息
 */
public class MsgSystemActivity extends BaseActivity implements MsgSystemContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mSendTv)
    TextView mSendTv;

    private MsgSystemPresenter mPresenter;
    private MsgSystemAdapter mAdapter;
    /**
     * Unread messages among those the server sent, subtracted from the home badge once read.
     */
    private int mUnreadCount;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_system;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MsgSystemPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MsgSystemAdapter(new ArrayList<MsgDetailRo>());
        mRecyclerView.setAdapter(mAdapter);
        // The stored messages come first; the server is asked for the newer ones afterwards.
        mPresenter.getMessageFromDB();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).keyboardEnable(true).init();
    }

    @Override
    public void showMessageFromDB(List<MsgDetailRo> list) {
        mAdapter.setNewData(list);
        scrollToBottom();
        // list is oldest first, so its last message is the cursor for the server.
        mPresenter.getMessage(list);
    }

    @Override
    public void showMessageList(List<MsgDetailRo> list, List<MsgDetailRo> localData) {
        // localData may be null when nothing was stored yet.
        List<MsgDetailRo> local = localData != null ? localData : Collections.<MsgDetailRo>emptyList();
        mUnreadCount = 0;
        for (MsgDetailRo msg : list) {
            if (msg.getIs_view() == 0) {
                mUnreadCount++;
            }
        }
        mAdapter.addData(list);
        scrollToBottom();
        mPresenter.saveMessageDB(list, local);
        mPresenter.readMessage();
    }

    @Override
    public void sendEnable(boolean isEnable) {
        mSendTv.setEnabled(isEnable);
    }

    @Override
    public void sendSuccess(MsgDetailRo messageSend) {
        // Stored with the messages already shown, so it is not stored twice.
        mPresenter.saveMessageDB(Collections.singletonList(messageSend), new ArrayList<>(mAdapter.getData()));
        mAdapter.addData(messageSend);
        scrollToBottom();
        mEditText.setText("");
        sendEnable(true);
    }

    @Override
    public void readSuccess() {
        if (mUnreadCount > 0) {
            EventBus.getDefault().post(new ReadMsgEvent("system", mUnreadCount));
            mUnreadCount = 0;
        }
    }

    private void scrollToBottom() {
        if (GeneralUtils.isNotNull(mAdapter.getData())) {
            mRecyclerView.scrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    @OnClick(R.id.mSendTv)
    public void onViewClicked() {
        String content = mEditText.getText().toString().trim();
        if (GeneralUtils.isNull(content)) {
            showMessage(R.string.msg_system_no_content);
            return;
        }
        mPresenter.send(content);
    }
}
