/*
 * Lets the user apply to create a chat. It first asks the presenter whether the user qualifies,
 * then shows either the application form or a panel of unmet conditions with links that help meet
 * them. The cover image comes from SelectMediaActivity through SelectMediaEvent, is cropped to 5:3
 * by UCrop, and returns through onActivityResult to the presenter for compression; compressSuccess
 * then stores the path that applyChat later sends. Buttons that start a request stay disabled
 * until the presenter answers. On success the screen posts ChatApplyEvent, which makes the list
 * screen reload, and then closes.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.event.ChatApplyEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.contract.ChatCreateContract;
import com.calrifen.travel.presenter.ChatCreatePresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatCreateActivity extends BaseActivity implements ChatCreateContract.View {
    @BindView(R.id.mCameraImg)
    ImageView mCameraImg;
    @BindView(R.id.mCoverTv)
    TextView mCoverTv;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mJoinDaysTv)
    TextView mJoinDaysTv;
    @BindView(R.id.mPostCountTv)
    TextView mPostCountTv;
    @BindView(R.id.mPostTv)
    TextView mPostTv;
    @BindView(R.id.mSendPostTv)
    TextView mSendPostTv;
    @BindView(R.id.mPostPairImg)
    ImageView mPostPairImg;
    @BindView(R.id.mMapCountTv)
    TextView mMapCountTv;
    @BindView(R.id.mMapTv)
    TextView mMapTv;
    @BindView(R.id.mMapPairImg)
    ImageView mMapPairImg;
    @BindView(R.id.mTribeCountTv)
    TextView mTribeCountTv;
    @BindView(R.id.mTribeTv)
    TextView mTribeTv;
    @BindView(R.id.mTribePairImg)
    ImageView mTribePairImg;
    @BindView(R.id.mRuleImg)
    ImageView mRuleImg;
    @BindView(R.id.mChatEnableLayout)
    LinearLayout mChatEnableLayout;
    @BindView(R.id.mChatImg)
    ImageView mChatImg;
    @BindView(R.id.mChatImgLayout)
    LinearLayout mChatImgLayout;
    @BindView(R.id.mChatCreateLayout)
    LinearLayout mChatCreateLayout;
    @BindView(R.id.mCoverTipsTv)
    TextView mCoverTipsTv;
    @BindView(R.id.mMapTipsTv)
    TextView mMapTipsTv;
    @BindView(R.id.mTitleEdit)
    EditText mTitleEdit;
    @BindView(R.id.mContentEdit)
    EditText mContentEdit;
    @BindView(R.id.mChatSupportTv)
    TextView mChatSupportTv;
    private ChatCreatePresenter mPresenter;
    /**
     * Path of the compressed cover, set by compressSuccess; it is null until then and is passed as
     * it is to applyChat.
     */
    private String mCovetImagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole lifetime so the SelectMediaEvent from the picker reaches this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //默认选择申请版块规则
        mRuleImg.setSelected(true);
        //构成版块条件中感叹号
        mPostPairImg.setVisibility(View.GONE);
        mMapPairImg.setVisibility(View.GONE);

        //初始化条件提示语句
        mChatCreateLayout.setVisibility(View.GONE);
        mChatEnableLayout.setVisibility(View.GONE);

        initSize();
        //检查是否可申请版块
        mPresenter.checkChat();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the sizes because they depend on the screen width, which changes on rotation.
        initSize();
    }

    /**
     * Sizes the cover image to the full screen width at a 5:3 shape, the same ratio used in
     * startUCrop. Integer division truncates first, so a width of 1080 gives 1080/5*3 = 648 and a
     * width of 1001 gives 200*3 = 600. The clickable header is that height minus the status bar,
     * since it is ImmersionBar's title bar. The content box is the width less base_margin_20dp at
     * a 2:5 height, for example 1080 − 60 = 1020 wide and 408 high.
     */
    private void initSize() {
        int width = DisplayUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams chatImgParams = (RelativeLayout.LayoutParams) mChatImg.getLayoutParams();
        chatImgParams.width = width;
        chatImgParams.height = width / 5 * 3;
        mChatImg.setLayoutParams(chatImgParams);

        RelativeLayout.LayoutParams chatImgLayoutParams = (RelativeLayout.LayoutParams) mChatImgLayout.getLayoutParams();
        chatImgLayoutParams.width = width;
        chatImgLayoutParams.height = chatImgParams.height - ImmersionBar.getStatusBarHeight(this);
        mChatImgLayout.setLayoutParams(chatImgLayoutParams);

        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) mContentEdit.getLayoutParams();
        contentParams.width = width - getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
        contentParams.height = contentParams.width / 5 * 2;
        mContentEdit.setLayoutParams(contentParams);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChatCreatePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .keyboardEnable(true).titleBar(R.id.mChatImgLayout)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_create;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.mChatImgLayout, R.id.mSendPostTv, R.id.mRuleImg, R.id.mRuleLayout, R.id.mChatSupportTv, R.id.mMapTipsTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChatImgLayout:
                //选择版块封面文件路径
                startActivity(new Intent(this, SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                break;
            case R.id.mSendPostTv:
                //检查是否可发帖
                mSendPostTv.setEnabled(false);
                mPresenter.checkPublish();
                break;
            case R.id.mMapTipsTv:
                //查看脚注规则
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.tripguide.example/footnote"));
                break;
            case R.id.mRuleImg:
                // The selected state is the agreement flag passed to applyChat.
                mRuleImg.setSelected(!mRuleImg.isSelected());
                break;
            case R.id.mRuleLayout:
                //查看协议
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.tripguide.example/chatpack"));
                break;
            case R.id.mChatSupportTv:
                //申请圈子
                mChatSupportTv.setEnabled(false);
                mPresenter.applyChat(this, mTitleEdit.getText().toString(), mContentEdit.getText().toString(), mCovetImagePath, mRuleImg.isSelected());
                break;
        }
    }

    /**
     * An is_chat value of 1 shows the form, and any other value shows the conditions panel filled
     * from the bean. For posts and footnotes, a count at or above its condition turns the label
     * black, hides the link that helps meet it and shows the pair image. For example, 3 posts
     * against a condition of 5 leaves the label gray and the send-post link visible.
     */
    @Override
    public void setChatCheckStatus(ChatCheckBean bean) {
        //检查发起圈子条件
        if (bean.getIs_chat() == 1) {
            mChatCreateLayout.setVisibility(View.VISIBLE);
            mChatEnableLayout.setVisibility(View.GONE);
        } else {
            mChatCreateLayout.setVisibility(View.GONE);
            mChatEnableLayout.setVisibility(View.VISIBLE);

            //条件不满足，设置界面
            mCameraImg.setVisibility(View.INVISIBLE);
            mCoverTipsTv.setVisibility(View.INVISIBLE);

            mUserNameTv.setText(VSApplication.getUserName());
            GlideApp.with(this)
                    .load(VSApplication.getUserHeadImg())
                    .circleCrop()
                    .into(mHeadImg);
            // Apart from the joined-days label, the count labels show the required numbers from
            // the condition fields, not the user's own counts.
            mJoinDaysTv.setText(String.valueOf(bean.getDays()));
            mPostCountTv.setText(String.valueOf(bean.getCondition_count_post()));
            mPostTv.setTextColor(bean.getCount_post() >= bean.getCondition_count_post() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mPostCountTv.setTextColor(bean.getCount_post() >= bean.getCondition_count_post() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mSendPostTv.setVisibility(bean.getCount_post() >= bean.getCondition_count_post() ? View.GONE : View.VISIBLE);
            mPostPairImg.setVisibility(bean.getCount_post() >= bean.getCondition_count_post() ? View.VISIBLE : View.GONE);
            mMapCountTv.setText(String.valueOf(bean.getCondition_count_footnote()));
            mMapTv.setTextColor(bean.getCount_footnote() >= bean.getCondition_count_footnote() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mMapCountTv.setTextColor(bean.getCount_footnote() >= bean.getCondition_count_footnote() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mMapTipsTv.setVisibility(bean.getCount_footnote() >= bean.getCondition_count_footnote() ? View.GONE : View.VISIBLE);
            mMapPairImg.setVisibility(bean.getCount_footnote() >= bean.getCondition_count_footnote() ? View.VISIBLE : View.GONE);
            mTribeCountTv.setText(String.valueOf(bean.getCondition_count_chat_room()));
            mTribeTv.setTextColor(bean.getCount_chat_room() < bean.getCondition_count_chat_room() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mTribeCountTv.setTextColor(bean.getCount_chat_room() < bean.getCondition_count_chat_room() ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_home_page_search));
            mTribePairImg.setImageResource(bean.getCount_chat_room() < bean.getCondition_count_chat_room() ? R.drawable.chat_create_pair : R.drawable.chat_create_fork);
        }
    }

    @Override
    public void compressSuccess(String path) {
        // Stored for applyChat; a later crop replaces it.
        mCovetImagePath = path;
        GlideApp.with(this).load(path).into(mChatImg);

        //隐藏封面提示
        mCoverTv.setVisibility(View.INVISIBLE);
        mCameraImg.setVisibility(View.INVISIBLE);
        mCoverTipsTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void applySuccess() {
        //申请成功
        mChatSupportTv.setEnabled(true);
        // Posted before finish so ChatApplyActivity, which is registered with EventBus, reloads
        // its list from the first page.
        EventBus.getDefault().post(new ChatApplyEvent(true));
        finish();
    }

    @Override
    public void applyFailed() {
        //申请失败
        mChatSupportTv.setEnabled(true);
    }

    @Override
    public void publishPost(boolean canPublish, int businessCount, int errorCode) {
        // Re-enabled on every answer, whether or not the picker opens. An errorCode of 404 opens
        // the picker just as canPublish does; any other refusal leaves the user on this screen.
        mSendPostTv.setEnabled(true);
        if (canPublish || errorCode == 404) {
            startActivity(new Intent(ChatCreateActivity.this, SelectMediaActivity.class).putExtra("businessCount", businessCount));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        // When GeneralUtils.isNotNull accepts the list, only its first item is cropped.
        ArrayList<LocalMedia> localMediaList = event.getSelectList();
        if (GeneralUtils.isNotNull(localMediaList)) {
            //裁剪文件
            startUCrop(localMediaList.get(0));
        }
    }

    /**
     * Crops to a fixed 5:3 ratio with free-style cropping off, which matches the header image
     * shape set in initSize. The output always goes to the same cache file, so each crop
     * overwrites the last one. UCrop's result returns through onActivityResult with REQUEST_CROP.
     */
    private void startUCrop(LocalMedia localMedia) {
        UCrop.Options options;
        Uri sourceUri = Uri.fromFile(new File(localMedia.getPath()));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "chatCoverImg.jpg"));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        options = new UCrop.Options();
        options.withAspectRatio(5, 3);
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            final Throwable cropError = UCrop.getError(intent);
            if (cropError != null) {
                showMessage(cropError.getMessage());
                cropError.printStackTrace();
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // The cropped file's path goes to the presenter for compression, which answers
                    // with compressSuccess.
                    Uri resultUri = UCrop.getOutput(intent);
                    if (resultUri != null) {
                        String cropPath = resultUri.getPath();
                        mPresenter.compressCoverImage(this, cropPath);
                    }
                    break;
            }
        }
    }

}
