/*
 * Runs one screen in one of two modes, chosen once in onCreate from the "account" intent extra.
 * With an account it shows the change-password form; without one it shows the form for binding a
 * mobile number, account and password. Tapping the title bar's right text reads whichever form is
 * visible and hands the three strings to PasswordPresenter. After a successful reset, the
 * presenter's exitLogin is called with this activity. The presenter is created in bindPresenter
 * and shared by the click listener and resetSuccess.
 */
package com.calrifen.travel.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.contract.PasswordContract;
import com.calrifen.travel.presenter.PasswordPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

public class PasswordActivity extends BaseActivity implements PasswordContract.View{
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;

    @BindView(R.id.mOldPasswordExit)
    AppCompatEditText mOldPasswordExit;
    @BindView(R.id.mNewPasswordExit)
    AppCompatEditText mNewPasswordExit;
    @BindView(R.id.mSurePasswordExit)
    AppCompatEditText mSurePasswordExit;
    @BindView(R.id.mChangePasswordLayout)
    LinearLayout mChangePasswordLayout;

    @BindView(R.id.mPhoneExit)
    AppCompatEditText mPhoneExit;
    @BindView(R.id.mThirdPasswordExit)
    AppCompatEditText mThirdPasswordExit;
    @BindView(R.id.mSetThirdInfoLayout)
    LinearLayout mSetThirdInfoLayout;
    @BindView(R.id.mAccountEdit)
    AppCompatEditText mAccountEdit;

    /**
     * Assigned only in bindPresenter. The listener and resetSuccess both use it, so it must be set
     * before the first click.
     */
    private PasswordPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or missing extra selects the bind mode below, as decided by GeneralUtils.isNull
        // and isNotNull.
        String account = getIntent().getStringExtra("account");
        // The title and the layout choice test the same value, so the title always matches the
        // visible form.
        mHeadTitleView.setTitle(!GeneralUtils.isNull(account) ? getResources().getString(R.string.setting_password) : getResources().getString(R.string.setting_bind_mobile));
        // Exactly one of the two layouts is left VISIBLE. The click handler relies on this to
        // decide which presenter call to make.
        if(GeneralUtils.isNotNull(account)){
            mChangePasswordLayout.setVisibility(View.VISIBLE);
            mSetThirdInfoLayout.setVisibility(View.GONE);
        }else{
            mChangePasswordLayout.setVisibility(View.GONE);
            mSetThirdInfoLayout.setVisibility(View.VISIBLE);
        }

        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                // The choice is made on every tap by reading visibility, so no separate mode field
                // is kept.
                if(mChangePasswordLayout.getVisibility() == View.VISIBLE) {
                    // A null Editable becomes "", so the presenter always receives non-null
                    // strings. Empty or mismatched passwords are left for the presenter to judge.
                    String oldPassword = mOldPasswordExit.getText() != null ? mOldPasswordExit.getText().toString() : "";
                    String newPassword = mNewPasswordExit.getText() != null ? mNewPasswordExit.getText().toString() : "";
                    String surePassword = mSurePasswordExit.getText() != null ? mSurePasswordExit.getText().toString() : "";
                    mPresenter.resetPassword(oldPassword, newPassword, surePassword);
                }else if(mSetThirdInfoLayout.getVisibility() == View.VISIBLE){
                    // This local account shadows the extra read in onCreate. Here it is the value
                    // the user typed into mAccountEdit.
                    String mobile = mPhoneExit.getText() != null ? mPhoneExit.getText().toString() : "";
                    String account = mAccountEdit.getText() != null ? mAccountEdit.getText().toString() : "";
                    String password = mThirdPasswordExit.getText() != null ? mThirdPasswordExit.getText().toString() : "";
                    // Argument order is mobile, account, password.
                    mPresenter.setThirdInfo(mobile, account, password);
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference so later calls need no cast from BasePresenter.
        mPresenter = new PasswordPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status-bar content and marks mHeadTitleView as the title bar, so the header
        // lays out against the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    public void resetSuccess() {
        // Called back by the presenter once a reset succeeds. The activity itself only forwards to
        // exitLogin.
        mPresenter.exitLogin(this);
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id bound above; otherwise the generated binding fails when
        // it looks them up.
        return R.layout.activity_password;
    }
}
