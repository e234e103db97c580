/*
 * Registration screen: it reads the account, password and phone fields and sends them to
 * RegisterPresenter. The presenter calls registerSuccess back on success. That method posts the
 * credentials on the EventBus and closes the screen with a fade. A separate tap opens the privacy
 * policy in WebViewActivity.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.RegisterEvent;
import com.calrifen.travel.contract.RegisterContract;
import com.calrifen.travel.presenter.RegisterPresenter;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements RegisterContract.View{

    @BindView(R.id.mAccountEdit)
    EditText mAccountEdit;
    @BindView(R.id.mPasswordEdit)
    EditText mPasswordEdit;
    @BindView(R.id.mPhoneEdit)
    EditText mPhoneEdit;

    private RegisterPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initImmersionBar(){
        // The parent's setup runs first, and then this screen asks for dark status-bar text, with
        // 0.1f as the fallback darkening value, and sets mHeadTitleView as the title bar.
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).
                titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept in mPresenter as well, because onViewClicked calls register on it directly.
        mPresenter = new RegisterPresenter(this);
        return mPresenter;
    }

    @Override
    public void registerSuccess(String userName, String password) {
        // Posts the entered user name and password so that any subscriber can use them before this
        // screen finishes.
        EventBus.getDefault().post(new RegisterEvent(userName,password));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.mPrivacyPolicyTv, R.id.mRegisterTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the policy address under the extra key "link", which WebViewActivity must
            // read under the same key.
            case R.id.mPrivacyPolicyTv:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("link", "http://www.app-site.example/policy");
                startActivity(intent);
                break;
            case R.id.mRegisterTv:
                // The three texts go to the presenter as typed, including empty strings; this
                // method does no checks.
                String account = mAccountEdit.getText().toString();
                String psw = mPasswordEdit.getText().toString();
                String phone = mPhoneEdit.getText().toString();
                mPresenter.register(account,psw,phone);
                break;
        }
    }
}
