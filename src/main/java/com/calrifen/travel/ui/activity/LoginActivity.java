/*
 * Runs the login screen: password login, third-party login through UMShareAPI, and a drop-down
 * list of earlier logins, with the LoginPresenter doing the work and calling back into the view
 * methods. onCreate asks the presenter for the history, and the presenter answers through
 * showLoginHistoryArrow, which builds the popup. Typing in the account field closes the popup and
 * asks the presenter to search, which may answer through showLoginUserHeadImage. Both login paths
 * end in loginSuccess or loginFailed, and a RegisterEvent posted on the EventBus fills in both
 * fields.
 */
package com.calrifen.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.LoginHistoryAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.RegisterEvent;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginThirdParam;
import com.calrifen.travel.contract.LoginContract;
import com.calrifen.travel.presenter.LoginPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of LoginContract, so every public override below is a callback the
 * presenter may invoke.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.mTitleImg)
    ImageView mTitleImg;
    @BindView(R.id.mAccountEdit)
    EditText mAccountEdit;
    @BindView(R.id.mSeeImg)
    ImageView mSeeImg;
    @BindView(R.id.mPasswordEdit)
    EditText mPasswordEdit;
    @BindView(R.id.mFindPasswordTv)
    TextView mFindPasswordTv;
    @BindView(R.id.mLoginTv)
    TextView mLoginTv;
    @BindView(R.id.mRegisterTv)
    TextView mRegisterTv;
    @BindView(R.id.mHistoryArrowImg)
    ImageView mHistoryArrowImg;
    @BindView(R.id.mBaseLayout)
    RelativeLayout mBaseLayout;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mLoadingLayout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.mLoginWechatImg)
    ImageView mLoginWechatImg;
    @BindView(R.id.mLoginQQImg)
    ImageView mLoginQQImg;
    @BindView(R.id.mLoginSinaImg)
    ImageView mLoginSinaImg;
    @BindView(R.id.mLoginThirdLayout)
    LinearLayout mLoginThirdLayout;

    /**
     * Both arrow animations are loaded on first use and then reused; setFillAfter keeps the arrow
     * in its rotated position after the animation ends.
     */
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    /**
     * Null until the first history list arrives; rebuilt from scratch on every new list and on
     * every configuration change.
     */
    private PopupWindow mLoginHistoryPw;
    private LoginPresenter mPresenter;
    /**
     * Replaced together with the popup, so it always backs the list that the current popup shows.
     */
    private LoginHistoryAdapter mHistoryAdapter;
    private UMShareAPI mShareAPI;
    /**
     * Read from the "third" intent extra, default false; it decides whether loginSuccess returns a
     * result to the caller or opens MainActivity.
     */
    private boolean mFromThird;
    /**
     * Kept only so onConfigurationChanged can rebuild the popup from the same list.
     */
    private List<LoginUserRo> mLoginList;

    /**
     * Compared against installed package names by isInstall to decide which third-party buttons to
     * show.
     */
    private static final String PACKAGE_NAME_WEICHAT = "com.tencent.mm";
    private static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_NAME_SINA = "com.sina.weibo";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it getRegisterEvent never receives
        // events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mFromThird = intent.getBooleanExtra("third", false);
        // Held for getPlatformInfo calls; onActivityResult fetches the instance again rather than
        // using this field.
        mShareAPI = UMShareAPI.get(this);
        // mPresenter is assigned only in bindPresenter, so that must already have run when this
        // line is reached.
        mPresenter.getLoginHistory();
        // The head image stays hidden until a matching user is found; INVISIBLE keeps its space in
        // the layout, unlike GONE.
        mHeadImg.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.GONE);

        //谷歌渠道下，如果没有安装相应的APP，需要隐藏第三方登陆的入口
        String channel = GeneralUtils.getAppMetaData(this, "TRAVEL_CHANNEL");
        // Only the "google" channel hides buttons; on any other channel all three stay as the
        // layout defines them. The whole row is hidden when none of the three packages is found.
        if (channel.equals("google")) {
            mLoginWechatImg.setVisibility(isInstall(PACKAGE_NAME_WEICHAT)?View.VISIBLE:View.GONE);
            mLoginQQImg.setVisibility(isInstall(PACKAGE_NAME_QQ)?View.VISIBLE:View.GONE);
            mLoginSinaImg.setVisibility(isInstall(PACKAGE_NAME_SINA)?View.VISIBLE:View.GONE);
            mLoginThirdLayout.setVisibility((isInstall(PACKAGE_NAME_WEICHAT)||isInstall(PACKAGE_NAME_QQ)||isInstall(PACKAGE_NAME_SINA))?View.VISIBLE:View.GONE);
        }

        // From here on every account edit, including programmatic setText calls, closes the popup
        // and may start a search.
        initEditTextListener();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置发生变化时关闭弹出框，并重新创建
        closePopupWindow();
        // Skipped until showLoginHistoryArrow has delivered a list, since before that there is
        // nothing to rebuild.
        if (GeneralUtils.isNotNull(mLoginList)) {
            initPopupWindow(mLoginList);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Also kept in a field so this class can call presenter methods directly.
        mPresenter = new LoginPresenter(this);
        return mPresenter;
    }

    @Override
    public void onBackPressed() {
        if (mLoginHistoryPw != null && mLoginHistoryPw.isShowing()) {
            closePopupWindow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Requests dark status-bar text and passes mTitleImg as the title bar view.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(mTitleImg).init();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event is delivered while the activity is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void loginSuccess() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoginWechatImg.setEnabled(true);
        mLoginQQImg.setEnabled(true);
        mLoginSinaImg.setEnabled(true);
        if (mFromThird) {
            setResult(Activity.RESULT_OK, new Intent());
        } else {
            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("login", true));
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void loginFailed() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoginWechatImg.setEnabled(true);
        mLoginQQImg.setEnabled(true);
        mLoginSinaImg.setEnabled(true);
    }

    @Override
    public void showLoginHistoryArrow(List<LoginUserRo> loginList) {
        mLoginList = loginList;
        LogUtils.show(TAG, "loginList : " + loginList);
        mHistoryArrowImg.setVisibility(View.VISIBLE);
        mAccountEdit.setPadding(getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), 0,
                getResources().getDimensionPixelSize(R.dimen.login_show_account_arrow_size), 0);

        initPopupWindow(loginList);
    }

    @Override
    public void showLoginUserHeadImage(String headImageUrl) {
        if (GeneralUtils.isNotNull(headImageUrl)) {
            GlideApp.with(this).load(headImageUrl)
                    .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mHeadImg);
        }
        mHeadImg.setVisibility(GeneralUtils.isNotNull(headImageUrl) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void deleteLoginHistory(int position) {
        if (mLoginHistoryPw != null && mLoginHistoryPw.isShowing()) {
            if (mHistoryAdapter != null && mHistoryAdapter.getItem(position) != null) {
                mHistoryAdapter.remove(position);
                LogUtils.show(TAG, "mHistoryAdapter.getItemCount() : " + mHistoryAdapter.getItemCount());

                //如果历史列表里没有内容了，就关闭PopupWindow
                if (mHistoryAdapter.getItemCount() == 0) {
                    closePopupWindow();
                    // Needed because the fill-after rotation would otherwise stay applied to the
                    // arrow.
                    mHistoryArrowImg.clearAnimation();
                    mHistoryArrowImg.setVisibility(View.GONE);
                    mAccountEdit.setPadding(getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), 0,
                            getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), 0);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLoginHistoryPw != null && mLoginHistoryPw.isShowing()) {
            mLoginHistoryPw.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so a third-party authorization started by
        // getPlatformInfo can reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.mSeeImg, R.id.mFindPasswordTv, R.id.mLoginTv, R.id.mRegisterTv, R.id.mHistoryArrowImg
            , R.id.mLoginWechatImg, R.id.mLoginQQImg, R.id.mLoginSinaImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSeeImg:
                // The image's selected state is flipped and then used as the current visibility of
                // the password.
                showPassword(!mSeeImg.isSelected());
                break;
            case R.id.mFindPasswordTv:
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.mLoginTv:
                Login();
                break;
            case R.id.mRegisterTv:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.mHistoryArrowImg:
                // Opens only when a popup exists and is hidden: the arrow rotates up, the list
                // drops below the account field and the soft keyboard is hidden.
                if (mLoginHistoryPw != null && !mLoginHistoryPw.isShowing()) {
                    if (mRotateUpAnim == null) {
                        mRotateUpAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_up_login_history_arrow);
                        mRotateUpAnim.setFillAfter(true);
                    }
                    mHistoryArrowImg.startAnimation(mRotateUpAnim);
                    mLoginHistoryPw.showAsDropDown(mAccountEdit);
                    hideSoftKeyboard();
                }
                break;
            case R.id.mLoginWechatImg:
                // Each third-party button is disabled at tap and re-enabled only by loginSuccess
                // or loginFailed, so repeated taps cannot start overlapping requests.
                mLoginWechatImg.setEnabled(false);
                loginThird(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.mLoginQQImg:
                mLoginQQImg.setEnabled(false);
                loginThird(SHARE_MEDIA.QQ);
                break;
            case R.id.mLoginSinaImg:
                mLoginSinaImg.setEnabled(false);
                loginThird(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * mSeeImg's selected state holds the current mode; the input type is switched between the
     * visible-password variation and a masked text password.
     */
    private void showPassword(boolean show) {
        mSeeImg.setSelected(show);
        if (mSeeImg.isSelected()) {
            mPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void initEditTextListener() {
        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                closePopupWindow();
                if (GeneralUtils.isNotNull(editable.toString())) {
                    mPresenter.searchLoginUser(editable.toString());
                }
            }
        });
    }

    /**
     * Passes the raw field contents to the presenter; no checks are made here.
     */
    private void Login() {
        String account = mAccountEdit.getText().toString();
        String psd = mPasswordEdit.getText().toString();
        mPresenter.login(account, psd);
    }

    private void loginThird(SHARE_MEDIA share_media) {
        // The loading overlay covers the screen until loginSuccess or loginFailed hides it.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mShareAPI.getPlatformInfo(this, share_media, authListener);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //开始授权回调
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LoginThirdParam param = new LoginThirdParam();
            if (share_media == SHARE_MEDIA.WEIXIN) {
                param.setSocial_token(map.get("accessToken"));
                param.setSocial_id(map.get("openid"));
                param.setUnionid(map.get("unionid"));
                param.setSocial_type("WECHAT");
                param.setSocial_name(map.get("name"));
                param.setSocial_icon(map.get("iconurl"));
            } else if (share_media == SHARE_MEDIA.QQ) {
                param.setSocial_token(map.get("accessToken"));
                param.setSocial_id(map.get("uid"));
                param.setUnionid("");
                param.setSocial_type("QQ");
                param.setSocial_name(map.get("name"));
                param.setSocial_icon(map.get("iconurl"));
            } else if (share_media == SHARE_MEDIA.SINA) {
                param.setSocial_token(map.get("accessToken"));
                param.setSocial_id(map.get("uid"));
                param.setUnionid("");
                param.setSocial_type("WEIBO");
                param.setSocial_name(map.get("name"));
                param.setSocial_icon(map.get("iconurl"));
            }
            mPresenter.loginThird(param);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loginFailed();
            //错误回调
            LogUtils.show(TAG, "失败 action ：" + i + " " + throwable.getMessage());
            showMessage(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling restores the buttons and hides the overlay without a message.
            loginFailed();
        }
    };

    private void initPopupWindow(List<LoginUserRo> loginUsers) {
        // Inflated with mBaseLayout only for layout parameters; the view is not attached to it.
        View view = getLayoutInflater().inflate(R.layout.popup_window_login_history, mBaseLayout, false);
        RecyclerView popupRv = view.findViewById(R.id.mPopupRv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        popupRv.setLayoutManager(manager);
        mHistoryAdapter = new LoginHistoryAdapter(this, loginUsers);
        mHistoryAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        popupRv.setAdapter(mHistoryAdapter);
        popupRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL
                , getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_line));
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Filling the account field fires the text watcher, which closes the popup and
                // searches for that name; the head image is loaded straight from the history entry
                // as well.
                LoginUserRo loginUser = (LoginUserRo) adapter.getItem(position);
                if (loginUser != null) {
                    mAccountEdit.setText(loginUser.getLoginName());
                    GlideApp.with(LoginActivity.this).load(loginUser.getHeadimgrul())
                            .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                            .into(mHeadImg);
                    mHeadImg.setVisibility(View.VISIBLE);
                    closePopupWindow();
                }
            }
        });
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LoginUserRo loginUser = (LoginUserRo) adapter.getItem(position);

                // Deletion goes through the presenter; the list on screen changes only when
                // deleteLoginHistory(position) is called back.
                mPresenter.deleteLoginHistory(position, loginUser);
            }
        });
        // Width is the screen width minus the edit margin on both sides, for example 1080 - 2 * 48
        // = 984 px.
        int width = DisplayUtil.getScreenWidth(this)
                - getResources().getDimensionPixelSize(R.dimen.login_edit_margin) * 2;
        LogUtils.show(TAG, "mPopupRv width : " + width);
        mLoginHistoryPw = new PopupWindow(view
                , width
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every way of dismissing the popup, whether touch, back, selection or rebuild, rotates
        // the arrow back down.
        mLoginHistoryPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.show(TAG, "PopupWindow onDismiss !!!");
                if (mRotateDownAnim == null) {
                    mRotateDownAnim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.rotate_down_login_history_arrow);
                    mRotateDownAnim.setFillAfter(true);
                }
                mHistoryArrowImg.startAnimation(mRotateDownAnim);
            }
        });
    }

    private void closePopupWindow() {
        // Checks isShowing so a hidden popup is not dismissed again and the arrow does not rotate
        // down a second time.
        if (mLoginHistoryPw != null && mLoginHistoryPw.isShowing()) {
            mLoginHistoryPw.dismiss();
        }
    }

    //判断检测是否已安装
    private boolean isInstall(String url) {
        boolean installed;
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals(url)) {
                    installed = true;
                    return installed;
                }
            }
        }
        installed = false;
        return installed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRegisterEvent(RegisterEvent event) {
        mAccountEdit.setText(event.getAccount());
        mPasswordEdit.setText(event.getPassword());
        showPassword(true);
    }
}
