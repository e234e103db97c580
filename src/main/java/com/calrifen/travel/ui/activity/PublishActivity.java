/*
 * Entry screen of the publishing flow, with no content of its own. It reads the sub-post id and
 * business count from the intent, asks the presenter to refresh the user level and load draft
 * data, then waits for showDraft. That callback stores the draft count and requests camera and
 * storage permissions; once they are granted, the media picker opens with request code 188.
 * onActivityResult then reads the picker's extra_result_click value and routes to the matching
 * next screen, passing the sub-post id and business count along. It usually finishes this activity
 * so it is not left underneath.
 */
package com.calrifen.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bridge.mediapicker.MediaPickerManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishContract;
import com.calrifen.travel.presenter.PublishPresenter;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity implements PublishContract.View{
    /**
     * Created in bindPresenter. onCreate calls it right after super.onCreate, so bindPresenter
     * must have run by then.
     */
    private PublishPresenter mPresenter;

    /**
     * Optional id from the intent. It is forwarded to the next screen only when
     * GeneralUtils.isNotNull accepts it, except in the map branch, which sends an empty string
     * instead.
     */
    private String mSubPostId;
    /**
     * Set only in showDraft and passed to the picker, so the picker must not open before showDraft
     * has run. Every path to startMediaPicker goes through showDraft or through a later picker
     * result.
     */
    private int mDraftCount;
    /**
     * Read from the intent with a default of 0 and forwarded unchanged to every publishing screen.
     */
    private int mBusinessCount;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PublishPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubPostId = getIntent().getStringExtra("subPostId");
        mBusinessCount = getIntent().getIntExtra("businessCount", 0);
        mPresenter.updateUserLevel();
        mPresenter.getDraftData();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is applied after super.onBackPressed has started finishing the
        // activity, replacing the default close animation.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);// 关闭动画
    }

    /**
     * Both permission groups must be granted for the picker to open. Otherwise a non-cancelable
     * dialog lists the denied permissions, and both of its buttons finish the activity: one after
     * opening the settings screen, the other after cancelling it.
     */
    private void checkPermission() {
        AndPermission.with(PublishActivity.this)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startMediaPicker();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // 这些权限被用户总是拒绝。
                        List<String> deniedPermissionNames = Permission.transformText(PublishActivity.this, permissions);
                        // transformText turns the permission strings into readable names, which
                        // are joined one per line into the message resource.
                        String message = getString(R.string.message_permission_always_failed, TextUtils.join("\n", deniedPermissionNames));
                        final SettingService settingService = AndPermission.permissionSetting(PublishActivity.this);
                        CommonDialog.Builder builder = new CommonDialog.Builder(PublishActivity.this);
                        builder.setCancelable(false);//点击外部不关闭弹窗
                        builder.setTitle(R.string.title_dialog)
                                .setMessage(message)
                                .setSureButton(R.string.setting)
                                .setCancelButton(R.string.no)
                                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                    @Override
                                    public void onSureClick(Dialog dialog) {
                                        dialog.dismiss();
                                        settingService.execute();
                                        finish();
                                    }
                                })
                                .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                        settingService.cancel();
                                        finish();
                                    }
                                }).create().show();
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 188 are handled; any other OK result is ignored. A
        // cancelled result finishes the activity whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // extra_result_click selects the action. With its default of 0, the result is
                // treated as a normal media selection.
                int click = data.getIntExtra("extra_result_click", 0);
                if (click == 0) {
                    //选中文件
                    List<LocalMedia> server = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = null;
                    // The loop keeps the last item whose mime type is 2. With several videos, only
                    // the last one decides which screen comes next, though the whole list is still
                    // forwarded.
                    for (LocalMedia local : server) {
                        // 2: 视频
                        if (local.getMimeType() == 2) {
                            localMedia = local;
                        }
                    }
                    Intent intent;


                    if (localMedia != null) {
                        // The limit is scaled by 1000 before being compared with the duration. For
                        // example, if the constant were 15, a duration of 15001 opens
                        // TrimmerActivity while exactly 15000 goes to PublishNormalActivity,
                        // because the test is strict.
                        if (localMedia.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                            intent = new Intent(this, TrimmerActivity.class);
                        } else {
                            intent = new Intent(this, PublishNormalActivity.class);
                        }
                    } else {
                        intent = new Intent(this, PublishNormalActivity.class);
                    }
                    LogUtils.show(TAG, "onActivityResult : " + server.size());
                    // The list is put as Serializable, so the receiving screens must read it back
                    // as such under the LocalMedia key.
                    intent.putExtra("LocalMedia", (Serializable) server);
                    intent.putExtra("businessCount", mBusinessCount);
                    if (GeneralUtils.isNotNull(mSubPostId))
                    {
                        intent.putExtra("subPostId", mSubPostId);
                    }
                    startActivity(intent);
                    finish();
                } else if (click == PictureConfig.CLICK_DRAFTS) {
                    //草稿箱
                    startActivity(new Intent(this, DraftActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);// 打开滑入动画
                    finish();
                } else if (click == PictureConfig.CLICK_PROFESSION) {
                    // For users who are not VIP, a message is shown and the activity stays open
                    // with no picker, since no finish or restart happens in that branch.
                    if (VSApplication.isVipUser())
                    {
                        startActivity(new Intent(this, PublishProActivity.class));
                        finish();
                    }
                    else {
                        showMessage(getResources().getString(R.string.publish_edit_vip_tips));
                    }

                } else if (click == PictureConfig.CLICK_TRAVEL_CAMERA) {
                    //拍摄
                    startActivityForResult(new Intent(this,TravelCameraActivity.class), 188);
                    // The camera started just above uses the same request code 188, so its result
                    // returns to this method and is routed by its own extra_result_click value.
                    overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);// 打开滑入动画
                }
                else if (click == 11000) {
                    // Reopens the picker without going through checkPermission, relying on the
                    // permissions granted for the first launch.
                    startMediaPicker();
                }
                else if (click == 11100) {
                    // This result carries a single video plus optional coordinates as string
                    // extras. The coordinates are forwarded only when present.
                    LocalMedia localMedia = data.getParcelableExtra("video");
                    String lat = data.getStringExtra("videoLat");
                    String lng = data.getStringExtra("videoLng");

                    List<LocalMedia> server = new ArrayList<>();
                    server.add(localMedia);
                    Intent intent = new Intent(this, PublishNormalActivity.class);
                    intent.putExtra("LocalMedia", (Serializable) server);
                    intent.putExtra("businessCount", mBusinessCount);
                    if (GeneralUtils.isNotNull(lat))
                    {
                        intent.putExtra("videoLat", lat);
                    }
                    if (GeneralUtils.isNotNull(lng))
                    {
                        intent.putExtra("videoLng", lng);
                    }
                    if (GeneralUtils.isNotNull(mSubPostId))
                    {
                        intent.putExtra("subPostId", mSubPostId);
                    }
                    startActivity(intent);
                    finish();
                }
                else if (click == PictureConfig.CLICK_MAP) {
                    //地图
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> server = PictureSelector.obtainMultipleResult(data);
                    // Unlike the other branches, this one passes an ArrayList as Parcelable under
                    // selectList, along with the folder name.
                    String folderName = data.getStringExtra("extra_result_folder");
                    ArrayList<LocalMedia> selectList = new ArrayList<>(server);
                    startActivity(new Intent(this, PublishMapActivity.class)
                            .putParcelableArrayListExtra("selectList", selectList)
                            .putExtra("folderName", folderName)
                            .putExtra("subPostId", GeneralUtils.isNotNull(mSubPostId) ? mSubPostId : "")
                            .putExtra("businessCount", mBusinessCount));
                    finish();
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED){
            // Backing out of the picker or the camera closes this screen, since it has nothing to
            // show on its own.
            finish();
        }
    }

    @Override
    public void showDraft(boolean hasDraft, int count) {
        // hasDraft is not read and only the count is kept. Every call, whatever the values, leads
        // to the permission check and then the picker.
        mDraftCount = count;
        checkPermission();
    }

    private void startMediaPicker()
    {
        // The draft count and VIP state are passed to the picker with request code 188, which
        // matches the check in onActivityResult; the other arguments are fixed here.
        MediaPickerManager.publishMultiple(this,
                null,
                PictureMimeType.ofImage(),
                true,
                mDraftCount,
                VSApplication.isVipUser(),
                true,
                true,
                188);
    }
}
