/*
 * Settings screen that shows the cache size, the account label and a travel-footprint switch, and
 * that handles logout. bindPresenter creates the SettingPresenter. onCreate then asks it for data,
 * and it answers through showCacheSize, showLoginUserInfo, setInvite and exitLogin. The switch
 * asks for confirmation before tracking is turned on and turns it off at once; only turning it on
 * starts TravelGpsService.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.contract.SettingContract;
import com.calrifen.travel.presenter.SettingPresenter;
import com.calrifen.travel.service.TravelGpsService;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.SwitchButton;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.ShareUtil;

import java.util.Map;

public class SettingActivity extends BaseActivity implements SettingContract.View, SwitchButton.ButtonSwitchListener {

    @BindView(R.id.mCacheSizeTv)
    TextView mCacheSizeTv;
    @BindView(R.id.mPasswordTv)
    TextView mPasswordTv;
    @BindView(R.id.mTravelSwitch)
    SwitchButton mTravelSwitch;

    /**
     * Null until showLoginUserInfo runs, and null again if the stored user has no account; it is
     * passed as the "account" extra.
     */
    private String mAccount;
    private SettingPresenter mPresenter;
    /**
     * Null until the presenter calls setInvite; until then the invitation button does nothing.
     */
    private ShareBean mShareBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter must already be set by bindPresenter during super.onCreate, or these calls
        // throw NullPointerException.
        mPresenter.getCacheSize(this);
        mPresenter.getInvite();
        mPresenter.getLoginUser();
        // The switch shows the stored footprint state before the listener is attached.
        mTravelSwitch.setStatus(mPresenter.getTravelFootPrintStatus());
        mTravelSwitch.setOnSwitchListener(this);
    }

    /**
     * The presenter is kept in mPresenter here because onCreate and the click handlers call it
     * directly instead of through the BasePresenter return value.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SettingPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftKeyboard();
    }

    @OnClick({R.id.mClearCacheTv, R.id.mPasswordTv, R.id.mMyTravelLayout, R.id.mAboutTv,
            R.id.mPrivacyTv, R.id.mInvitationTv, R.id.mExitTv})
    public void onViewClicked(View view) {
        // The ids in the switch are exactly the ones listed in @OnClick; any other id falls
        // through and nothing happens.
        switch (view.getId()) {
            case R.id.mClearCacheTv:
                mPresenter.clearCache(this);
                break;
            case R.id.mPasswordTv:
                // If the user info has not arrived yet, mAccount is null and PasswordActivity gets
                // a null extra.
                startActivity(new Intent(this, PasswordActivity.class)
                        .putExtra("account", mAccount));
                break;
            case R.id.mMyTravelLayout:
                startActivity(new Intent(this, TravelFootprintsActivity.class));
                break;
            case R.id.mAboutTv:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.travelsite.example/about"));
                break;
            case R.id.mPrivacyTv:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.travelsite.example/policy"));
                break;
            case R.id.mInvitationTv:
                // Skipped silently while the invite data is still loading or failed to load.
                if(mShareBean != null){
                    ShareUtil.share(this, mShareBean, null, false);
                }
                break;
            case R.id.mExitTv:
                mPresenter.exitLogin(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so that its share and authorization callbacks get
        // results from the activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCacheSize(String size) {
        mCacheSizeTv.setText(size);
    }

    @Override
    public void showLoginUserInfo(LoginUserRo loginUserRo) {
        // Example: an account that GeneralUtils.isNull reports as null gives the bind-mobile
        // label, and a filled account gives the password label; the same value is kept for the
        // password screen.
        mAccount = loginUserRo.getAccount();
        mPasswordTv.setText(GeneralUtils.isNull(loginUserRo.getAccount()) ?
                getResources().getString(R.string.setting_bind_mobile) :
                getResources().getString(R.string.setting_password));
    }

    @Override
    public void setInvite(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    public void exitLogin() {
        // The order matters. Footprint tracking is stopped while this activity is still a valid
        // context, then all activities are closed, then the WeChat, QQ and Sina authorizations are
        // revoked, and finally the login screen starts.
        mPresenter.closeTravelFootPrint(this);
        VSApplication.closeAllActivity();
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, authListener);
        startActivity(new Intent(this, LoginActivity.class));
    }

    //友盟授权回调
    private UMAuthListener authListener = new UMAuthListener() {
        // All four callbacks of authListener are empty, so revoking an authorization gives the
        // screen no feedback.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @Override
    public void click(boolean status) {
        // 旅迹未开启时弹窗确认是否开启
        if(!mPresenter.getTravelFootPrintStatus()){
            new CommonDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.setting_travel_foot_print))
                    .setTitle(getResources().getString(R.string.setting_travel_tips))
                    .setContentGravity(Gravity.START)
                    .setSureButton(getResources().getString(R.string.setting_travel_on))
                    .setCancelButton(getResources().getString(R.string.setting_travel_off))
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog) {
                            dialog.dismiss();
                            // The switch is set on before the state is saved and the service
                            // starts. The service is started with the application context and not
                            // with this activity.
                            mTravelSwitch.setStatus(true);
                            mPresenter.openTravelFootPrint();
                            startService(new Intent(VSApplication.getInstance().getApplicationContext(), TravelGpsService.class));
                        }
                    })
                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                            // Declining puts the switch back to off, because the user's tap may
                            // already have flipped it.
                            mTravelSwitch.setStatus(false);
                        }
                    }).create().show();
        }
        // 旅迹已开启则直接关闭
        else{
            // Tracking is stopped without any confirmation, and the switch is set off to match the
            // stored state.
            mPresenter.closeTravelFootPrint(this);
            mTravelSwitch.setStatus(false);
        }
    }
}
