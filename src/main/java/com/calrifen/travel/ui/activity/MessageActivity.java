/*
 * Message centre opened from the home page. Each time it comes to the front it asks
 * MessagePresenter for the unread counts per kind (new friends, comments, praise, system), which
 * arrive in showMessageCount. The system row opens MsgSystemActivity, each other row
 * MsgDetailActivity with its kind as the "type" extra.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.MsgCountBean;
import com.calrifen.travel.contract.MessageContract;
import com.calrifen.travel.presenter.MessagePresenter;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements MessageContract.View {
    @BindView(R.id.mNewFriendCountTv)
    TextView mNewFriendCountTv;
    @BindView(R.id.mCommentCountTv)
    TextView mCommentCountTv;
    @BindView(R.id.mPraiseCountTv)
    TextView mPraiseCountTv;
    @BindView(R.id.mSystemCountTv)
    TextView mSystemCountTv;

    private MessagePresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MessagePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from a message list, so the counts read there are gone.
        mPresenter.getMessageCount();
    }

    @Override
    public void showMessageCount(MsgCountBean bean) {
        showCount(mNewFriendCountTv, bean.getNewfriend());
        showCount(mCommentCountTv, bean.getComment());
        showCount(mPraiseCountTv, bean.getUpvote());
        showCount(mSystemCountTv, bean.getSystem());
    }

    /**
     * A count shows only while it is above 0.
     */
    private void showCount(TextView countTv, int count) {
        countTv.setText(String.valueOf(count));
        countTv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.mNewFriendLayout, R.id.mCommentLayout, R.id.mPraiseLayout, R.id.mSystemLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mNewFriendLayout:
                startActivity(new Intent(this, MsgDetailActivity.class).putExtra("type", "newfriend"));
                break;
            case R.id.mCommentLayout:
                startActivity(new Intent(this, MsgDetailActivity.class).putExtra("type", "comment"));
                break;
            case R.id.mPraiseLayout:
                startActivity(new Intent(this, MsgDetailActivity.class).putExtra("type", "upvote"));
                break;
            case R.id.mSystemLayout:
                startActivity(new Intent(this, MsgSystemActivity.class));
                break;
        }
    }
}
