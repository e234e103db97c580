/*
 * Form for applying to open a chat. It shows the current user's name and circular avatar and sends
 * the entered name and content to CommunityApplyPresenter when the apply button is tapped. On
 * success it posts ChatApplyEvent(true), which makes CommunityActivity reload its list, and then
 * closes; on failure it stays open.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.ChatApplyEvent;
import com.calrifen.travel.contract.CommunityApplyContract;
import com.calrifen.travel.presenter.CommunityApplyPresenter;
import com.calrifen.travel.utils.GlideApp;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请热聊
 */
public class CommunityApplyActivity extends BaseActivity implements CommunityApplyContract.View {

    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mNameEdit)
    EditText mNameEdit;
    @BindView(R.id.mContentEdit)
    EditText mContentEdit;
    @BindView(R.id.mApplyTv)
    TextView mApplyTv;

    private CommunityApplyPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserNameTv.setText(VSApplication.getUserName());
        GlideApp.with(this)
                .load(VSApplication.getUserHeadImg())
                .circleCrop()
                .into(mHeadImg);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommunityApplyPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the two edit
        // fields stay visible while typing.
        mImmersionBar.keyboardEnable(true).init();      //沉浸式状态栏
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community_apply;
    }

    @OnClick(R.id.mApplyTv)
    public void onViewClicked() {
        // Sends both fields exactly as typed, with no check in this class; an empty field is
        // passed on as an empty string.
        mPresenter.applyChat(this, mNameEdit.getText().toString(), mContentEdit.getText().toString());
    }

    @Override
    public void applySuccess() {
        // Re-enables the button, then posts the event before finish, so the list screen, still
        // registered, reloads before this screen closes.
        mApplyTv.setEnabled(true);
        EventBus.getDefault().post(new ChatApplyEvent(true));
        finish();
    }

    @Override
    public void applyFailed() {
        // Only re-enables the button; the typed text stays in place so the user can try again.
        mApplyTv.setEnabled(true);
    }
}
