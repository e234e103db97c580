/*
 * Lets the user write a comment or reply on a post, optionally with a score, and sends it through
 * CommentInputPresenter. The intent must carry a CommentBean under comment. Its post id drives
 * both the score check and the submission, and a present id and username make the input a reply.
 * The presenter answers through showScoreView, showMessage and discussSuccess, and the title's
 * right text stays disabled while a submission is pending.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.presenter.CommentInputPresenter;
import com.calrifen.travel.ui.widget.CommentRatingBar;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DeviceIDUtils;
import com.calrifen.travel.utils.GeneralUtils;

import org.greenrobot.eventbus.EventBus;

public class CommentInputActivity extends BaseActivity implements CommentContract.InputView, HeadTitleView.OnRightTextClickListener {

    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mCommentRatingBar)
    CommentRatingBar mCommentRatingBar;
    @BindView(R.id.mScoreTv)
    TextView mScoreTv;
    @BindView(R.id.mScoreLayout)
    LinearLayout mScoreLayout;
    @BindView(R.id.mCommentEditText)
    EditText mCommentEditText;
    @BindView(R.id.mInputHintTv)
    TextView mInputHintTv;
    private CommentInputPresenter mPresenter;
    private CommentBean mCommentBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommentBean = getIntent().getParcelableExtra("comment");
        // The score section stays hidden until the checkScore answer calls showScoreView.
        mScoreLayout.setVisibility(View.GONE);
        mHeadTitleView.setOnRightTextClickListener(this);
        // mPresenter must already have been set by bindPresenter at this point.
        mPresenter.checkScore(mCommentBean.getPost_id());
        // Both id and username must be present for the hint to name the user being replied to.
        if(GeneralUtils.isNotNull(mCommentBean.getId()) && GeneralUtils.isNotNull(mCommentBean.getUsername())) {
            mInputHintTv.setText(String.format(getResources().getString(R.string.comment_input_reply), mCommentBean.getUsername()));
        }
        mCommentRatingBar.setOnScoreChangeListener(new CommentRatingBar.OnScoreChangeListener() {
            @Override
            public void onScoreChange(double score) {
                mScoreTv.setText(String.valueOf(score));
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comment_input;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CommentInputPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Each time the window gains focus, the keyboard is requested for the edit text 100 ms
            // later.
            mCommentEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard(mCommentEditText);
                }
            }, 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(@NonNull String message) {
        super.showMessage(message);
        // Any presenter message re-enables the send text, so the user can submit again.
        mHeadTitleView.setRightEnabled(true);
    }

    @Override
    public void showScoreView(boolean show, String error) {
        // The error text is not used; only the section's visibility changes.
        if(show) {
            mScoreLayout.setVisibility(View.VISIBLE);
        } else {
            mScoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void discussSuccess(CommentBean commentBean) {
        mHeadTitleView.setRightEnabled(true);
        // The new comment is posted on the default EventBus before the screen closes.
        EventBus.getDefault().post(commentBean);
        finish();
    }

    @Override
    public void onTitleRightTextClick() {
        // Disabled first so repeated taps do not send twice while a request is pending.
        mHeadTitleView.setRightEnabled(false);
        // A missing comment id is sent as "0", and the score is sent as the rating bar's value
        // turned into text.
        mPresenter.discuss(mCommentBean.getPost_id(), GeneralUtils.isNotNull(mCommentBean.getId()) ? mCommentBean.getId() : "0",
                mCommentEditText.getText().toString(), String.valueOf(mCommentRatingBar.getScore()),
                DeviceIDUtils.getDeviceId(this));
    }
}
