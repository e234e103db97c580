/*
 * Shows the signed-in user's avatar and name, and on confirmation asks the presenter to log in,
 * then hands the returned account data back to whichever activity started this one. On start it
 * asks the presenter for the login status, and the presenter answers through loginStatus. That
 * either fills in the user or opens LoginActivity for a result, and the user is filled in once
 * LoginActivity returns OK. The login button stays disabled while a request runs, and loginSuccess
 * or loginFail re-enable it.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;
import com.calrifen.travel.contract.LoginThirdContract;
import com.calrifen.travel.presenter.LoginThirdPresenter;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class LoginThirdActivity extends BaseActivity implements LoginThirdContract.View {
  @BindView(R.id.mHeadImg)
  ImageView mHeadImg;
  @BindView(R.id.mUserNameTv)
  TextView mUserNameTv;
  @BindView(R.id.mLoginTv)
  TextView mLoginTv;
  /**
   * 跳转登录页面
   */
  private final int CODE_LOGIN = 100;
  private LoginThirdPresenter mPresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mPresenter is assigned only in bindPresenter, so that must already have run by this point or
    // this call throws a NullPointerException.
    mPresenter.getLoginStatus();
  }

  @Override
  protected BasePresenter bindPresenter() {
    mPresenter = new LoginThirdPresenter(this);
    return mPresenter;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar
        .statusBarDarkFont(true, 0.1f)
        .titleBar(R.id.mTitleLayout)
        .init();
  }

  @OnClick({R.id.mCloseImg, R.id.mLoginTv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mCloseImg:
        finish();
        break;
      case R.id.mLoginTv:
        // Disabling the button blocks a second login request while one is pending.
        mLoginTv.setEnabled(false);
        mPresenter.login();
        break;
    }
  }

  @Override
  public void loginStatus(boolean isLogin) {
    //是否已登录
    if (isLogin) {
      GlideApp.with(this)
          .load(VSApplication.getUserHeadImg())
          .transform(new MultiTransformation<>(
              new CenterCrop(),
              new MaskTransformation(R.drawable.mask_head)))
          .into(mHeadImg);
      mUserNameTv.setText(VSApplication.getUserName());
    } else {
      // Opens LoginActivity with the boolean extra "third" set; its result comes back to
      // onActivityResult under CODE_LOGIN.
      startActivityForResult(new Intent(this, LoginActivity.class).putExtra("third", true),
          CODE_LOGIN);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK return from the login screen refreshes the user; a cancel leaves the avatar and
    // name unset and this screen open.
    if (resultCode == RESULT_OK) {
      if (requestCode == CODE_LOGIN) {
        GlideApp.with(this)
            .load(VSApplication.getUserHeadImg())
            .transform(new MultiTransformation<>(
                new CenterCrop(),
                new MaskTransformation(R.drawable.mask_head)))
            .into(mHeadImg);
        mUserNameTv.setText(VSApplication.getUserName());
      }
    }
  }

  @Override
  public void loginSuccess(AuthorizedLoginBean bean) {
    mLoginTv.setEnabled(true);
    // Packs the account fields as extras under fixed keys, returns them with RESULT_OK and closes
    // this screen.
    Intent intent = new Intent();
    intent.putExtra("token", bean.getToken());
    intent.putExtra("userId", bean.getUser_id());
    intent.putExtra("name", bean.getNick_name());
    intent.putExtra("mobile", bean.getMobile());
    intent.putExtra("headImg", bean.getHeadimgurl());
    intent.putExtra("level", bean.getLevel());
    intent.putExtra("level_prc", bean.getLevel_prc());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void loginFail() {
    mLoginTv.setEnabled(true);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_login_third;
  }
}
