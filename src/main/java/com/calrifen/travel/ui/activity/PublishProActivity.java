/*
 * Drives a four-page, step-by-step publishing form held in a ViewPager whose pages all share one
 * list of four ProAdapterBean entries. On create it asks for location permission to start the
 * location service, reads the PubBean from the intent, and asks the presenter for tags and the art
 * link; the pager adapter is built only when the presenter answers through setArtLink. A child
 * click in the adapter records which page and request code were tapped and opens the media picker,
 * and the picked media later arrives as an EventBus SelectMediaEvent that is written into the bean
 * at the recorded position. The header's right text publishes through the presenter once pages 0
 * and 1 are complete, and backing out of a complete form opens a save, cancel or exit dialog.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PublishProAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.ProAdapterBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishProContract;
import com.calrifen.travel.presenter.PublishProPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.ui.widget.PublishExitDialog;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's View callbacks so the presenter can push tags, the art link, the
 * publish button state and the exit request back into this screen and its shared page list.
 */
public class PublishProActivity extends BaseActivity implements PublishProContract.View {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    /**
     * Request codes arrive from the adapter's child clicks; only REQUEST_TRIMMER_VIDEO is passed
     * to startActivityForResult, the others select a branch in onChildClick and, through
     * mOnClickRequestCode, in getSelectMediaEvent.
     */
    public static final int REQUEST_NEXT = 98;
    public static final int REQUEST_BACK = 99;
    public static final int REQUEST_COVER = 100;
    public static final int REQUEST_VR = 101;
    public static final int REQUEST_VIDEO = 102;
    public static final int REQUEST_IMAGE_FIRST = 103;
    public static final int REQUEST_IMAGE_SECOND = 104;
    public static final int REQUEST_IMAGE_THIRD = 105;
    public static final int REQUEST_TRIMMER_VIDEO = 106;

    /**
     * One bean per pager page; initData adds exactly four. Index 0 holds title, cover, video and
     * tags, and index 1 must hold the VR image and three images before publishing. The same list
     * goes to the adapter and to the presenter, so what is edited here is what gets published.
     */
    private List<ProAdapterBean> mList = new ArrayList<>();
    /**
     * Null until setArtLink runs; onBackPressed, onPause, onDestroy and the tag callbacks check
     * for that, while media results follow a click that the adapter itself delivered.
     */
    private PublishProAdapter mAdapter;
    private PublishProPresenter mPresenter;

    private PubBean mPubBean;
    /**
     * Set only by getLocationMessage; stays null if permission is denied or no matching location
     * arrives, and is passed as it is to publishProPost.
     */
    private AMapLocation mAMapLocation;

    /**
     * Page and request code of the last adapter click, kept because the picker result comes back
     * through EventBus without saying which slot it was for; a second click before the result
     * arrives overwrites them.
     */
    private int mOnClickRequestCode;
    private int mOnClickPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before startLocation so that location events posted by the started service
        // can be received; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        startLocation();
        mPubBean = getIntent().getParcelableExtra("pub");
        initData();
        initListener();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_pro;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PublishProPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers: the video player may consume it first, then an open tag or
        // link panel is closed, and only after that can the screen itself be left.
        if (Jzvd.backPress()) {
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.getAddTagLayout() != null && mAdapter.getAddTagLayout().getVisibility() == View.VISIBLE) {
                mAdapter.hideTagLayout();
                hideSoftKeyboard();
                return;
            }
            if (mAdapter.getAddLinkLayout() != null && mAdapter.getAddLinkLayout().getVisibility() == View.VISIBLE) {
                mAdapter.getAddLinkLayout().setVisibility(View.GONE);
                hideSoftKeyboard();
                return;
            }
        }
        // Checked without toasts: a complete form shows the exit dialog so the work can be saved,
        // while an incomplete one is left directly.
        if (checkPublishData(false)) {
            showExitDialog();
        } else {
            hideSoftKeyboard();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason, including opening the media picker, stops playback
        // and RecordService and pauses the adapter's audio.
        Jzvd.releaseAllVideos();
        stopService(new Intent(this, RecordService.class));
        hideSoftKeyboard();
        if (mAdapter != null) {
            mAdapter.onAudioPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // The adapter registers itself with EventBus in setArtLink, so it is unregistered here
            // along with this activity.
            mAdapter.unregisterEventBus();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    private void initData() {
        // Four beans, one per pager page; onPageSelected handles positions 0 to 3 to match.
        for (int i = 0; i < 4; i++) {
            ProAdapterBean bean = new ProAdapterBean();
            mList.add(bean);
        }
        // These calls answer through showPreTag, showHistoryTag and setArtLink; setArtLink builds
        // the adapter, so the pages stay empty until it runs.
        mPresenter.getTags("0", "");
        mPresenter.checkArtLink();
        // Sets the page-0 header state here because ViewPager does not call onPageSelected for the
        // initial page.
        mHeadTitleView.hideRight(true, true);
    }

    private void startLocation() {
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // locationId 7 matches the location type that getLocationMessage keeps.
                        startService(new Intent(PublishProActivity.this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_PUBLISH));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // A permanently denied permission leads to the settings screen; otherwise
                        // only a toast is shown and mAMapLocation stays null.
                        if (AndPermission.hasAlwaysDeniedPermission(PublishProActivity.this, permissions)) {
                            new PermissionSetting(PublishProActivity.this).showSetting(permissions);
                        } else {
                            ToastUtil.makeText(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    private void initListener() {
        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                // Full validation with toasts. If PublishService.isRunning is set, a tip is shown
                // and the post goes out with the third argument true, as the exit dialog's save
                // does; otherwise with false. The screen closes later through exitPublish or a
                // PublishPostProgressEvent.
                if (checkPublishData(true)) {
                    if (PublishService.isRunning) {
                        showMessage(getResources().getString(R.string.publish_edit_save_draft_tips));
                        mPresenter.publishProPost(mList, mPubBean, true, mAMapLocation);
                    } else {
                        mPresenter.publishProPost(mList, mPubBean, false, mAMapLocation);
                    }
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any pager movement stops all video playback, so a video on the page being left
                // does not keep playing.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 3 leave the header unchanged; only page 0 uses
                // hideRight(true, true).
                switch (position) {
                    case 0:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_01);
                        mHeadTitleView.hideRight(true, true);
                        break;
                    case 1:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_02);
                        mHeadTitleView.hideRight(false, true);
                        break;
                    case 2:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_03);
                        mHeadTitleView.hideRight(false, true);
                        break;
                    case 3:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_04);
                        mHeadTitleView.hideRight(false, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Validates only the page being left when Next is pressed. Page 0 needs title, cover and
     * video, checked in that order, and reports only the first one missing; any other page needs a
     * VR image and all three images. E.g. page 0 with a title but no cover shows the cover message
     * and returns false even if the video is also missing.
     */
    private boolean checkData(int page) {
        if (page == 0) {
            if (GeneralUtils.isNull(mList.get(page).getTitle())) {
                showMessage(getResources().getString(R.string.publish_pro_check_title));
                return false;
            } else if (mList.get(page).getCover() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_cover));
                return false;
            } else if (mList.get(page).getVideo() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_video));
                return false;
            }
        } else {
            if (mList.get(page).getVRImage() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_vr));
                return false;
            }

            if (mList.get(page).getFirstImg() == null || mList.get(page).getSecondImg() == null || mList.get(page).getThirdImg() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_image));
                return false;
            }
        }
        return true;
    }

    /**
     * Whole-form check used by publish and by back; it looks at pages 0 and 1 only. With isPublish
     * false it gives the same answer silently, which onBackPressed uses to choose between the
     * dialog and a plain exit. Any gap on page 1 yields one combined message instead of naming the
     * missing item.
     */
    private boolean checkPublishData(boolean isPublish) {
        if (GeneralUtils.isNull(mList.get(0).getTitle())) {
            if (isPublish) {
                showMessage(getResources().getString(R.string.publish_pro_check_title));
            }
            return false;
        } else if (mList.get(0).getCover() == null) {
            if (isPublish) {
                showMessage(getResources().getString(R.string.publish_pro_check_cover));
            }
            return false;
        } else if (mList.get(0).getVideo() == null) {
            if (isPublish) {
                showMessage(getResources().getString(R.string.publish_pro_check_video));
            }
            return false;
        } else if (mList.get(1).getVRImage() == null || mList.get(1).getFirstImg() == null || mList.get(1).getSecondImg() == null || mList.get(1).getThirdImg() == null) {
            if (isPublish) {
                showMessage(getResources().getString(R.string.publish_pro_check_publish));
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only trimmed video comes back this way; the first entry of the result list replaces the
        // video of the page saved in mOnClickPosition.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TRIMMER_VIDEO) {
            ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("LocalMedia");
            LocalMedia media = selectList.get(0);
            mList.get(mOnClickPosition).setVideo(media);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        // Only the first selected item is used, routed by the request code and position saved at
        // the last child click.
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList)) {
            LocalMedia mLocalMedia = selectList.get(0);
            switch (mOnClickRequestCode) {
                case REQUEST_COVER:
                    mList.get(mOnClickPosition).setCover(mLocalMedia);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_VIDEO:
                    // Videos longer than USER_VIDEO_TIME, scaled by 1000 before the comparison, go
                    // to TrimmerActivity instead: e.g. with a limit of 15 a duration of 20000
                    // exceeds 15000, the break skips the assignment below, and the trimmed clip is
                    // stored later in onActivityResult.
                    if (mLocalMedia.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                        Intent intent = new Intent(this, TrimmerActivity.class);
                        LogUtils.show(TAG, "onActivityResult : " + selectList.size());
                        intent.putParcelableArrayListExtra("LocalMedia", selectList);
                        intent.putExtra("postType", "mix");
                        intent.putExtra("pub", this.mPubBean);
                        startActivityForResult(intent, REQUEST_TRIMMER_VIDEO);
                        break;
                    }
                    mList.get(mOnClickPosition).setVideo(mLocalMedia);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_VR:
                    mList.get(mOnClickPosition).setVRImage(mLocalMedia);
                    // The VR image and each of the three images also store, per slot, the location
                    // the presenter reads from that image's EXIF data.
                    mList.get(mOnClickPosition).setVRLocation(mPresenter.getImageExifLocation(mLocalMedia.getPath()));
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_IMAGE_FIRST:
                    mList.get(mOnClickPosition).setFirstImg(mLocalMedia);
                    mList.get(mOnClickPosition).setFirstLocation(mPresenter.getImageExifLocation(mLocalMedia.getPath()));
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_IMAGE_SECOND:
                    mList.get(mOnClickPosition).setSecondImg(mLocalMedia);
                    mList.get(mOnClickPosition).setSecondLocation(mPresenter.getImageExifLocation(mLocalMedia.getPath()));
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_IMAGE_THIRD:
                    mList.get(mOnClickPosition).setThirdImg(mLocalMedia);
                    mList.get(mOnClickPosition).setThirdLocation(mPresenter.getImageExifLocation(mLocalMedia.getPath()));
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void showPreTag(List<String> preTag) {
        // Preset tags go on page 0's bean and are saved locally; if the adapter does not exist
        // yet, they show once it is created from the same list.
        mList.get(0).setNormalTags(preTag);
        mPresenter.savePreTagLocal(preTag);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHistoryTag(List<String> historyTag) {
        mList.get(0).setHistoryTags(historyTag);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPublishBtnEnable(boolean enabled) {
        mHeadTitleView.setRightEnabled(enabled);
    }

    @Override
    public void exitPublish() {
        finish();
    }

    @Override
    public void setArtLink(String link) {
        // The adapter is created only when the art link arrives, so the pager stays empty until
        // then; each call creates and registers a new adapter.
        mAdapter = new PublishProAdapter(this, mList, link);
        mAdapter.registerEventBus();
        mViewPager.setAdapter(mAdapter);
        mAdapter.setOnChildClickListener(new PublishProAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position, int requestCode) {
                LogUtils.show(TAG, "position : " + position + " requestCode : " + requestCode);
                // Saved before the switch so getSelectMediaEvent and onActivityResult know which
                // slot the picked media belongs to.
                mOnClickPosition = position;
                mOnClickRequestCode = requestCode;
                switch (requestCode) {
                    case REQUEST_NEXT:
                        // Next moves on only when the current page passes checkData, while Back
                        // never validates; both stop RecordService.
                        if (checkData(position)) {
                            mViewPager.setCurrentItem(position + 1);
                            stopService(new Intent(PublishProActivity.this, RecordService.class));
                        }
                        break;
                    case REQUEST_BACK:
                        mViewPager.setCurrentItem(position - 1);
                        stopService(new Intent(PublishProActivity.this, RecordService.class));
                        break;
                    case REQUEST_COVER:
                        // Every picker opens in single-selection mode; selectType 1 is used for
                        // the cover and the three images, 4 for VR and 2 for video. The choice
                        // comes back as a SelectMediaEvent, not through onActivityResult.
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_VR:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 4));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_VIDEO:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 2));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_IMAGE_FIRST:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_IMAGE_SECOND:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_IMAGE_THIRD:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        showMessage(getResources().getString(R.string.publishing));
        hideSoftKeyboard();
        finish();
    }

    /**
     * 退出弹框
     */
    private void showExitDialog() {
        new PublishExitDialog.Builder(this)
                .setOnSaveClickListener(new PublishExitDialog.OnSaveClickListener() {
                    @Override
                    public void onSaveClick(Dialog dialog) {
                        // Save publishes with the third argument true and then leaves; Exit leaves
                        // without sending; Cancel only closes the dialog and stays on the form.
                        mPresenter.publishProPost(mList, mPubBean, true, mAMapLocation);
                        dialog.dismiss();
                        hideSoftKeyboard();
                        finish();
                    }
                })
                .setOnCancelClickListener(new PublishExitDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnExitClickListener(new PublishExitDialog.OnExitClickListener() {
                    @Override
                    public void onExitClick(Dialog dialog) {
                        dialog.dismiss();
                        hideSoftKeyboard();
                        finish();
                    }
                }).create().show();
    }

    /**
     * 接收地理位置
     *
     * @param aMapLocation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Only type-7 locations, the same number given as locationId to LocationService, are kept;
        // other types are ignored and the previous value remains.
        if (aMapLocation.getLocationType() == Constants.LOCATION_ID_PUBLISH) {
            mAMapLocation = aMapLocation;
        }
    }

}
