/*
 * Shows another user's profile with one button whose action depends on how the screen was opened
 * and on the follow state. The user id and a back flag come from the launching Intent. onCreate
 * asks the presenter for the profile, and the presenter answers through showFriendInfo, which
 * fills the views and records whether the user is followed. The button then closes the screen,
 * opens the user's page, or asks the presenter to follow. payAttentionSuccess opens the user's
 * page once following succeeds.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.FriendInfoBean;
import com.calrifen.travel.contract.AttentionMsgContract;
import com.calrifen.travel.presenter.AttentionMsgPresenter;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * @desc: 关注信息
 */

public class AttentionMsgActivity extends BaseActivity implements AttentionMsgContract.View {
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mLevelPicImg)
    ImageView mLevelPicImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;
    @BindView(R.id.mFansTv)
    TextView mFansTv;
    @BindView(R.id.mDateTv)
    TextView mDateTv;
    @BindView(R.id.mFootprintTv)
    TextView mFootprintTv;
    @BindView(R.id.mAttentionTv)
    TextView mAttentionTv;

    private AttentionMsgPresenter mPresenter;
    private String mUserId;
    /**
     * Read from the back Intent extra, default false; when true the button only closes the screen.
     */
    private boolean isBack;
    /**
     * Set from the loaded profile and false until showFriendInfo has run, so a tap before the
     * profile arrives sends a follow request.
     */
    private boolean isFollow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserId = getIntent().getStringExtra("userId");
        isBack = getIntent().getBooleanExtra("back", false);

        // mPresenter is assigned only in bindPresenter, so that must already have run here; a
        // missing userId extra passes null.
        mPresenter.getFriendInfo(mUserId);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new AttentionMsgPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_msg;
    }

    @OnClick(R.id.mAttentionTv)
    public void onViewClicked() {
        if (isBack) {//仅返回
            finish();
        } else {//可以关注
            if (isFollow) {//去主页
                // Finishing right after the start replaces this screen with the user's page
                // instead of leaving it on the back stack.
                startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mUserId));
                finish();
            } else {//关注
                mPresenter.payAttentionTo(mUserId);
            }
        }
    }

    //获取好友资料
    @Override
    public void showFriendInfo(FriendInfoBean body) {
        // Only the value 1 counts as followed; any other value is treated as not followed.
        isFollow = body.getIsfollowed() == 1;

        mAttentionTv.setText(isFollow ? getResources().getString(R.string.attention_page) : getResources().getString(R.string.friend_attention));
        GlideApp.with(this).load(body.getHeadimg()).circleCrop().into(mHeadImg);
        GlideApp.with(this).load(body.getLevel_prc()).into(mLevelPicImg);
        mUserNameTv.setText(body.getUsername());
        mFansTv.setText(String.format(getResources().getString(R.string.attention_fans), body.getFans_count()));
        mDateTv.setText(String.format(getResources().getString(R.string.attention_date), body.getRegister_date()));

        // More than one country uses the format that includes a country count; one or zero uses
        // the city-only format.
        if (body.getCountrys() > 1) {
            mFootprintTv.setText(String.format(getResources().getString(R.string.attention_country), body.getCountrys(), body.getCitys(), body.getFootplace()));
        } else {
            mFootprintTv.setText(String.format(getResources().getString(R.string.attention_city), body.getCitys(), body.getFootplace()));
        }

        //星级
        if (GeneralUtils.isNotNull(body.getStars())) {
            try {
                mRatingBar.setRating(Float.parseFloat(body.getStars()));
                mRatingBar.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                // A value such as "4.5" parses and is shown; text that is not a number hides the
                // bar instead of failing.
                mRatingBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    //添加关注成功,到用户主页
    @Override
    public void payAttentionSuccess() {
        // Goes to the same place as tapping the button when the user is already followed.
        startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mUserId));
        finish();
    }
}
