/*
 * Shows and edits the signed-in user's profile: avatar, account, nickname, signature and bound
 * mobile, plus entries for the QR code, company info and VIP. On creation it subscribes to
 * EventBus and asks the presenter for the local login user and for server info. The answers come
 * back through showUserInfo and showUserMessage, which store mLoginUserRo and mUser for the
 * title-bar save. Changing the avatar is a chain of steps: permission check, SelectMediaActivity,
 * a SelectMediaEvent on EventBus, a UCrop crop, onActivityResult, compressHeadPhoto,
 * compressSuccess, saveHeadImage, then saveHeadImageSuccess. The presenter reports back through
 * the other View methods, such as setEnable, updateNickName and checkBusSuccess.
 */
package com.calrifen.travel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.QRCodeBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.PersonalMsgContract;
import com.calrifen.travel.presenter.PersonalMsgPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.ShareCodeDialog;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.PermissionSetting;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMsgActivity extends BaseActivity implements PersonalMsgContract.View{
    //头像
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    //账号
    @BindView(R.id.mAccountShowTv)
    TextView mAccountShowTv;
    //昵称
    @BindView(R.id.mNickNameEdit)
    EditText mNickNameEdit;
    //个人签名
    @BindView(R.id.mSignEdit)
    EditText mSignEdit;
    //绑定手机号
    @BindView(R.id.mMobileTv)
    TextView mMobileTv;
    //我的二维码
    @BindView(R.id.mCodeTv)
    TextView mCodeTv;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;

    @BindView(R.id.mCompanyNewImg)
    ImageView mCompanyNewImg;
    @BindView(R.id.mCompanyInfoLayout)
    RelativeLayout mCompanyInfoLayout;
    @BindView(R.id.mVipTv)
    TextView mVipTv;
    @BindView(R.id.mVipNewImg)
    ImageView mVipNewImg;
    /**
     * Assigned in bindPresenter. onCreate calls it right after super.onCreate, so the base class
     * must have created it by then.
     */
    private PersonalMsgPresenter mPresenter;

    /**
     * Server-side profile, set by showUserMessage. It stays null until that callback arrives.
     */
    private UserBean mUser;
    /**
     * Local login record, set by showUserInfo. It is passed back unchanged to saveUserInfo.
     */
    private LoginUserRo mLoginUserRo;
    @BindView(R.id.mNewImg)
    ImageView mNewImg;

    /**
     * Starts true, and only the presenter changes it, through setEnable. While it is false, taps
     * on the title-bar save are ignored.
     */
    private boolean mEnable = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is needed for getSelectMediaEvent. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Both requests answer asynchronously through showUserInfo and showUserMessage.
        mPresenter.getLoginUser(); //加载本地登陆用户
        mPresenter.getUserInfo(VSApplication.getUserId_2()); //获取个人信息

        mNewImg.setVisibility(mPresenter.showNew() ? View.VISIBLE : View.GONE);
        // Company and VIP share one presenter flag, so their two markers always show or hide
        // together.
        mCompanyNewImg.setVisibility(mPresenter.showBusinessNew() ? View.VISIBLE : View.GONE);
        mVipNewImg.setVisibility(mPresenter.showBusinessNew() ? View.VISIBLE : View.GONE);

        //只有普通用户可以修改昵称
        if(VSApplication.isNormalUser()) mNickNameEdit.setEnabled(true); else mNickNameEdit.setEnabled(false);

        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                // Sends whatever mLoginUserRo and mUser last received, together with the current
                // text of both edit fields.
                if(mEnable) mPresenter.saveUserInfo(mLoginUserRo, mUser, mNickNameEdit.getText().toString(), mSignEdit.getText().toString());
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter =  new PersonalMsgPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is paused.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so it stops delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUserInfo(LoginUserRo loginUserRo) {
        // Kept so a later save can send the same record back to the presenter.
        mLoginUserRo = loginUserRo;

        //头像
        GlideApp.with(this)
                .load(loginUserRo.getHeadimgrul())
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);

        //账号和手机号
        mAccountShowTv.setText(loginUserRo.getName());
        mNickNameEdit.setText(loginUserRo.getNick_name());
        // The mobile row shows the login record's account value. onViewClicked opens the bind flow
        // only when this text is empty.
        mMobileTv.setText(loginUserRo.getAccount());
    }

    @Override
    public void showUserMessage(UserBean userBean) {
        mUser = userBean;

        //个人签名
        mSignEdit.setText(mUser.getIntro());

        // The company block is hidden only for a normal user whose is_free is "0". In every other
        // case it is shown and the VIP text is set to the apply tip.
        if(VSApplication.isNormalUser() && mUser.getIs_free().equals("0")){
            mCompanyInfoLayout.setVisibility(View.GONE);
        }else{
            mCompanyInfoLayout.setVisibility(View.VISIBLE);
            mVipTv.setText(getResources().getText(R.string.setting_vip_tips_apply));
        }

    }

    @Override
    public void compressSuccess(String imagePath) {
        // Step in the avatar chain: the compressed local file is uploaded, and the remote URL
        // returns in saveHeadImageSuccess.
        mPresenter.saveHeadImage(imagePath);
    }

    @Override
    public void saveHeadImageSuccess(String remoteUrl) {
        //显示裁剪后的头像
        GlideApp.with(this)
                .load(remoteUrl)
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
    }

    @Override
    public void updateNickName(String nickName) {
        //更新昵称
        UserUpdateEvent event = new UserUpdateEvent();
        // Broadcasts the new nickname to other EventBus subscribers. This activity has no handler
        // for it.
        event.setNickName(nickName);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void checkBusSuccess(CheckBusResp resp, CheckBusBean checkBusBean) {
        // Step "1" with no industry set goes to VipClauseActivity. Any other step, or an industry
        // already present, goes to VipApplyActivity. Both receive resp under "checkBus".
        if(resp.getCur_step().equals("1") && GeneralUtils.isNull(checkBusBean.getIndustry())){
            startActivity(new Intent(this, VipClauseActivity.class).putExtra("checkBus", resp));
        }else{
            startActivity(new Intent(this, VipApplyActivity.class).putExtra("checkBus", resp));
        }
    }

    /**
     * One handler serves six views and branches on the clicked id.
     */
    @OnClick({R.id.mCodeTv, R.id.mAccountShowTv, R.id.mMobileTv, R.id.mVipTv, R.id.mCompanyMsgTv, R.id.mHeadImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHeadImg:
                checkPermission();
                break;
            case R.id.mAccountShowTv:
                // Opens PasswordActivity only while the text is empty, as judged by
                // GeneralUtils.isNull. A filled account does nothing.
                if (GeneralUtils.isNull(mAccountShowTv.getText().toString())) {
                    startActivity(new Intent(PersonalMsgActivity.this, PasswordActivity.class).putExtra("account", ""));
                }
                break;
            case R.id.mMobileTv:
                if (GeneralUtils.isNull(mMobileTv.getText().toString())) {
                    startActivity(new Intent(PersonalMsgActivity.this, PasswordActivity.class).putExtra("account", ""));
                }
                break;
            case R.id.mCodeTv:
                mNewImg.setVisibility(View.GONE);
                mPresenter.clickCode();

                // Disabled until the dialog's onShow re-enables it, so repeated taps cannot build
                // several dialogs.
                mCodeTv.setEnabled(false);
                QRCodeBean qrCodeBean = new QRCodeBean();
                // Asks for a "friend" code keyed by the current user id.
                qrCodeBean.setType("friend");
                qrCodeBean.setType_id(VSApplication.getUserId_2());

                ShareCodeDialog dialog = new ShareCodeDialog.Builder(this)
                        .setUserName(VSApplication.getUserName())
                        .setHeadImage(VSApplication.getUserHeadImg())
                        .setType(ShareCodeDialog.TYPE_PERSONAL)
                        .setQRCodeBean(qrCodeBean)
                        .create();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Restores a white status bar once the dialog closes, undoing the color
                        // set just after show.
                        mImmersionBar.statusBarColor(R.color.white)
                                .titleBar(R.id.mHeadTitleView).init();
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        mCodeTv.setEnabled(true);
                    }
                });

                dialog.show();
                // Applied after show, so the status bar matches the dialog while it is open.
                mImmersionBar.statusBarColor(R.color.transparent_share_code)
                        .titleBar(R.id.mHeadTitleView).init();

                break;
            case R.id.mCompanyMsgTv:
                //to b企业信息
                mCompanyNewImg.setVisibility(View.GONE);
                startActivity(new Intent(PersonalMsgActivity.this, CompanyInfoActivity.class));
                mPresenter.clickBusiness();
                break;
            case R.id.mVipTv:
                //VIP信息
                mPresenter.checkBusStep(); mPresenter.clickBusiness(); mVipNewImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_msg;
    }

    /**
     * 检测权限
     * 1.存储权限
     * 2.照相机权限
     */
    private void checkPermission() {
        // Asks for the camera and storage groups together. The picker opens only when both are
        // granted.
        AndPermission.with(this)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The extras configure the picker for a single head image. Its result
                        // comes back through SelectMediaEvent on EventBus, not through
                        // onActivityResult.
                        startActivity(new Intent(PersonalMsgActivity.this, SelectMediaActivity.class)
                                .putExtra("publish", false) //非发布调用
                                .putExtra("single", true)
                                .putExtra("singleType", true)
                                .putExtra("head", true)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // If a permission is permanently denied, the user is sent to the system
                        // settings prompt; otherwise only a centered tip is shown.
                        if (AndPermission.hasAlwaysDeniedPermission(PersonalMsgActivity.this, permissions)) {
                            new PermissionSetting(PersonalMsgActivity.this).showSetting(permissions);
                        }else{
                            showMessage(getResources().getString(R.string.permission_tips), Gravity.CENTER);
                        }
                    }
                })
                .start();
    }

    //选择头像回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event){
        ArrayList<LocalMedia> selectMedia = event.getSelectList();
        // Acts only on head-image events and crops just the first selected item. Events without
        // the head flag are ignored here.
        if(GeneralUtils.isNotNull(selectMedia) && event.isHead()) startUCrop(selectMedia.get(0));
    }

    /**
     * 选择照片后开始裁剪照片
     *
     * @param image 图片选择的结果
     */
    private void startUCrop(LocalMedia image) {
        Uri sourceUri = Uri.fromFile(new File(image.getPath()));
        // The crop output always goes to the same cache file, so each new crop overwrites the
        // previous one.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "croppedImage.jpg"));
        UCrop crop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        // Starts at a 1:1 ratio. Free-style crop also lets the user resize the box, so the result
        // is not forced to stay square.
        options.withAspectRatio(1, 1);//设置裁剪比例
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setFreeStyleCropEnabled(true);
        crop.withOptions(options);
        // UCrop returns its result to onActivityResult under UCrop.REQUEST_CROP.
        crop.start(this);
    }

    /** 裁剪回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, whatever the request code, so share
        // callbacks still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); //分享回调

        // On RESULT_OK only the crop request is handled. Other request codes fall through with no
        // action.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // Passes the file path, not the Uri, to the presenter for compression. The
                        // chain continues in compressSuccess.
                        String resultPath = resultUri.getPath();
                        //裁剪图片&保存转换大小后的图片
                        mPresenter.compressHeadPhoto(this, resultPath);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showMessage(cropError.getMessage(), Gravity.CENTER);
                cropError.printStackTrace();
            }
        }
    }
}
