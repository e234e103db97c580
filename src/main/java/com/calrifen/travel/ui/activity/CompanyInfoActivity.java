/*
 * Shows and edits a company profile. On creation it sizes the banner and head image to the screen,
 * shows a placeholder avatar and asks the presenter for the user's data. That data comes back
 * through setUserInfo, which fills the banner, avatar and text fields. Changing the cover first
 * checks camera and storage permissions and then opens the media picker. The activity then waits
 * for a SelectMediaEvent on the EventBus and hands the chosen file to the presenter for
 * compression. The result returns through showCompressCover, which shows it and saves it as the
 * banner, while submitting sends the five edited fields to the presenter and, on success, posts a
 * ChangeUserInfoEvent and closes.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.ChangeUserInfoEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.upload.CompanyParam;
import com.calrifen.travel.contract.CompanyInfoContract;
import com.calrifen.travel.presenter.CompanyInfoPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyInfoActivity extends BaseActivity implements CompanyInfoContract.View {

    /**
     * ButterKnife injects the views below from the ids in the annotations. They stay null until
     * binding runs and are set back to null by unbind.
     */
    @BindView(R.id.mBannerImg)
    ImageView mBannerImg;
    @BindView(R.id.mHeadPhotoImg)
    ImageView mHeadPhotoImg;
    @BindView(R.id.mAddressEdit)
    EditText mAddressEdit;
    @BindView(R.id.mPhoneEdit)
    EditText mPhoneEdit;
    @BindView(R.id.mWeiboEdit)
    EditText mWeiboEdit;
    @BindView(R.id.mWeChartExit)
    EditText mWeChartExit;
    @BindView(R.id.mDescEdit)
    EditText mDescEdit;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mCompanyNameTv)
    TextView mCompanyNameTv;
    /**
     * Assigned in bindPresenter, and every presenter call in this class assumes that has already
     * happened; if it had not, getUserInfo in onCreate would throw NullPointerException.
     */
    private CompanyInfoPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so SelectMediaEvent posts reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);

        //屏幕适配
        initSize();

        // Hidden at start, and showProgressBar toggles it while the presenter works.
        mProgressBar.setVisibility(View.GONE);
        //设置默认图片
        GlideApp.with(this)
                .load(R.drawable.bg_load_pic_head)
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadPhotoImg);

        //用户数据初始化
        mPresenter.getUserInfo();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes are recomputed on rotation or resize because the banner height and the head offset
        // both depend on the current screen width.
        initSize();
    }

    //屏幕尺寸适配
    private void initSize() {
        // The banner is made full width and one third as tall. The head image's top margin is the
        // banner height minus half the head size, so the head's centre sits on the banner's lower
        // edge. For a 1080 px screen and a 200 px head, the banner is 360 px tall and the margin
        // is 360 - 100 = 260 px. Both divisions are integer, so a 1081 px width still gives 360.
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // These casts require both views to sit directly in a RelativeLayout; any other parent
        // type would throw ClassCastException here.
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) mBannerImg.getLayoutParams();
        bannerParams.width = screenWidth;
        bannerParams.height = screenWidth / 3;
        mBannerImg.setLayoutParams(bannerParams);
        int bannerTop = bannerParams.height;
        //头像一半显示在banner外面
        int headSize = getResources().getDimensionPixelSize(R.dimen.setting_company_head_size);
        bannerTop = bannerTop - headSize / 2;
        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) mHeadPhotoImg.getLayoutParams();
        headParams.setMargins(0, bannerTop, 0, 0);
        mHeadPhotoImg.setLayoutParams(headParams);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // A typed reference is kept so this class can call CompanyInfoPresenter methods, while the
        // returned value goes to BaseActivity.
        mPresenter = new CompanyInfoPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        // The base immersion setup runs first, then this screen's own style: dark status bar text,
        // keyboard handling, and mScrollView passed as the title bar view.
        super.initImmersionBar();

        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mScrollView)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mChangeCoverTv, R.id.mSubmitTv})
    public void onViewClicked(View view) {
        // Only the change-cover and submit ids are wired to this method by the binding, so the
        // default branch is a no-op.
        switch (view.getId()) {
            case R.id.mChangeCoverTv:
                checkPermission();
                break;
            // Every field's text is read at tap time. The values are passed in the order phone,
            // address, Weibo, mWeChartExit, description, which must match saveCompanyInfo's
            // parameter order, or values would be saved under the wrong keys.
            case R.id.mSubmitTv:
                //保存编辑信息
                mPresenter.saveCompanyInfo(mPhoneEdit.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mWeiboEdit.getText().toString(),
                        mWeChartExit.getText().toString(),
                        mDescEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    //执行压缩
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        // Only the first selected item becomes the cover. GeneralUtils.isNotNull guards the list
        // before get(0) is called.
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList)) {
            LocalMedia localMedia = selectList.get(0);

            // The compressed result comes back through showCompressCover.
            mPresenter.compressCover(this, localMedia.getPath());
        }
    }

    //权限验证
    private void checkPermission() {
        // Both the camera and storage groups must be granted before the picker opens; a partial
        // grant goes to the denied branch.
        AndPermission.with(this)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //跳转到选择媒体页面
                        startActivity(new Intent(CompanyInfoActivity.this, SelectMediaActivity.class)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("singleType", true)
                                .putExtra("selectType", 1)
                        );
                        // Called right after startActivity so the picker slides in from the bottom
                        // while this screen fades out.
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // If a permission is marked as always denied, the system will no longer
                        // prompt for it, so the user is sent to the settings prompt. Otherwise
                        // only a short tip is shown and the picker is not opened.
                        if (AndPermission.hasAlwaysDeniedPermission(CompanyInfoActivity.this, permissions)) {
                            PermissionSetting permissionSetting = new PermissionSetting(CompanyInfoActivity.this);
                            permissionSetting.showSetting(permissions);
                        } else {
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    @Override
    public void showCompressCover(String path) {
        // The compressed file is shown immediately from its local path and then handed to
        // saveBanner. The on-screen banner therefore changes whatever the save later does.
        GlideApp.with(this).load(path).into(mBannerImg);
        mPresenter.saveBanner(path);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // VISIBLE while the presenter reports work in progress, GONE otherwise; GONE also frees
        // the bar's layout space.
        if (isShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(UserBean userBean) {
        // Every field except the head image comes from getCom_data(), so a user without company
        // data would throw NullPointerException here. The head image uses the same centre-crop
        // plus mask as the placeholder from onCreate, so its shape does not change when the real
        // image replaces it.
        GlideApp.with(this)
                .load(userBean.getCom_data().getBanner_url())
                .into(mBannerImg);
        GlideApp.with(this)
                .load(userBean.getHeadImg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadPhotoImg);
        mCompanyNameTv.setText(userBean.getCom_data().getCom_name());
        mAddressEdit.setText(userBean.getCom_data().getAddress());
        mPhoneEdit.setText(userBean.getCom_data().getMobile());
        mWeiboEdit.setText(userBean.getCom_data().getWeibo());
        mWeChartExit.setText(userBean.getCom_data().getWeixin());
        mDescEdit.setText(userBean.getCom_data().getDescription());
    }

    @Override
    public void saveCompanyInfoSuccess(CompanyParam companyParam) {
        //保存成功提醒首页更新数据
        ChangeUserInfoEvent changeUserInfoEvent = new ChangeUserInfoEvent();
        // The event carries the saved CompanyParam, so subscribers get the new values directly
        // instead of reloading them. It is posted before finish closes the editor.
        changeUserInfoEvent.setCompanyInfo(companyParam);
        EventBus.getDefault().post(changeUserInfoEvent);
        finish();
    }
}
