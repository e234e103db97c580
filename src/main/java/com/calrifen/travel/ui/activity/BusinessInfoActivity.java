/*
 * Shows a business profile passed in the launching Intent: a banner, a masked head photo, a level
 * badge, contact lines and a description that is trimmed when it overflows. The profile is read
 * once in onCreate and drives showBusinessInfo. The share button stays hidden until the banner
 * request ends, and the QR code stays hidden until a share starts. Tapping share runs shareScreen,
 * which swaps the buttons for the QR code, waits for layout, screenshots the activity and passes
 * the saved image to ShareUtil before restoring the buttons. The web line opens the homepage in
 * WebViewActivity, and share-SDK results come back through onActivityResult.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.BusinessBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.zxing.encode.CodeCreator;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class BusinessInfoActivity extends BaseActivity {
    @BindView(R.id.mAdvertImg)
    ImageView mAdvertImg;
    @BindView(R.id.mHeadPhotoImg)
    ImageView mHeadPhotoImg;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mWebTv)
    TextView mWebTv;
    @BindView(R.id.mCompanyNameTv)
    TextView mCompanyNameTv;
    @BindView(R.id.mAddressTv)
    TextView mAddressTv;
    @BindView(R.id.mPhoneTv)
    TextView mPhoneTv;
    @BindView(R.id.mSinaTv)
    TextView mSinaTv;
    @BindView(R.id.mWeChartTv)
    TextView mWeChartTv;
    @BindView(R.id.mDescContentTv)
    TextView mDescContentTv;
    @BindView(R.id.mCompanyInfoTitleTv)
    TextView mCompanyInfoTitleTv;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mCodeImg)
    ImageView mCodeImg;
    @BindView(R.id.mLevelImg)
    ImageView mLevelImg;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    /**
     * Profile read from the "businessInfo" extra. When the extra is missing it is null: no profile
     * data is filled in, and both click actions do nothing.
     */
    private BusinessBean mBusinessBean;
    /**
     * Folder and fixed file name under which shareScreen saves the screenshot; every share uses
     * the same name.
     */
    private String mScreenPath;
    private String mScreenName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBusinessBean = getIntent().getParcelableExtra("businessInfo");
        // Share stays hidden until the banner request finishes, whether it succeeds or fails. The
        // QR code stays hidden until shareScreen shows it for the screenshot.
        mShareImg.setVisibility(View.GONE);
        mCodeImg.setVisibility(View.GONE);
        // Bold is set on the Paint directly, so the view is invalidated to redraw with it.
        mCompanyInfoTitleTv.getPaint().setFakeBoldText(true);
        mCompanyInfoTitleTv.postInvalidate();
        // The banner box is sized before showBusinessInfo starts loading the banner into it.
        initSize();
        if (mBusinessBean != null) {
            showBusinessInfo();
            //生成二维码图片
            if (GeneralUtils.isNotNull(mBusinessBean.getShare_url())) {
                // The 300x300 QR bitmap is set now so it is ready when shareScreen makes the view
                // visible. With no share_url the view has no image, and the screenshot shows an
                // empty spot.
                Bitmap bitmap = CodeCreator.createQRCode(mBusinessBean.getShare_url(), 300, 300, null);
                mCodeImg.setImageBitmap(bitmap);
            }
        }
        // Set before any click can reach shareScreen, because the share button only appears after
        // the banner request ends.
        mScreenPath = FileStorageManager.getInstance().getImageCompressPath();
        mScreenName = "shareScreen.jpg";
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes on rotation, so the banner box is recomputed.
        initSize();
    }


    private void initSize() {
        // The cast assumes the banner's parent is a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdvertImg.getLayoutParams();
        // Width is the screen width minus four base margins, and height is a third of that width.
        // For example, a 1080 px screen with a 30 px margin gives 1080 − 120 = 960 wide and 320
        // high.
        params.width = DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 4;
        params.height = params.width / 3;
        mAdvertImg.setLayoutParams(params);
    }

    @OnClick({R.id.mShareImg, R.id.mWebTv})
    public void onViewClicked(View view) {
        // Both ids reach here through the click listeners set in BusinessInfoActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.mShareImg:
                if (mBusinessBean != null) {
                    shareScreen();
                }
                break;
            case R.id.mWebTv:
                if (mBusinessBean != null && GeneralUtils.isNotNull(mBusinessBean.getHomepage())) {
                    // The homepage URL is passed under the "link" key; nothing happens when it is
                    // empty.
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mBusinessBean.getHomepage()));
                }
                break;
            default:
                break;

        }
    }


    private void showBusinessInfo() {
        //广告
        GlideApp.with(this)
                .load(mBusinessBean.getBanner_url())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mShareImg.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mShareImg.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(mAdvertImg);
        //头像
        GlideApp.with(this)
                .load(mBusinessBean.getHeadimg())
                .transform(new MultiTransformation<Bitmap>(
                        new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadPhotoImg);

        //等级标签
        if (GeneralUtils.isNotNull(mBusinessBean.getLevelImg())) {
            GlideApp.with(this)
                    .load(mBusinessBean.getLevelImg())
                    .into(mLevelImg);
        }
        //联系人姓名
        if (GeneralUtils.isNotNull(mBusinessBean.getUsername())) {
            mNameTv.setText(mBusinessBean.getUsername());
        }
        //公司名称
        if (GeneralUtils.isNotNull(mBusinessBean.getCom_name())) {
            mCompanyNameTv.setText(mBusinessBean.getCom_name());
            mCompanyNameTv.getPaint().setFakeBoldText(true);
            mCompanyNameTv.postInvalidate();
        }
        //地址
        if (GeneralUtils.isNotNull(mBusinessBean.getAddress())) {
            mAddressTv.setText(String.format(getResources().getString(R.string.business_show_address), mBusinessBean.getAddress()));
        }
        //电话
        if (GeneralUtils.isNotNull(mBusinessBean.getMobile())) {
            mPhoneTv.setText(String.format(getResources().getString(R.string.business_show_phone), mBusinessBean.getMobile()));
        }
        //描述
        if (GeneralUtils.isNotNull(mBusinessBean.getDescription())) {
            mDescContentTv.setText(mBusinessBean.getDescription());
            // Posted so it runs after layout, when the line count and height are real.
            mDescContentTv.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.show(TAG, "LineCount : " + mDescContentTv.getLineCount() + " LineHeight : " + mDescContentTv.getLineHeight() + " Height : " + mDescContentTv.getHeight());
                    // If the full text needs more height than the view has, the max lines drop by
                    // one. For example, 5 lines of 40 px need 200 px; in a 180 px view maxLines
                    // becomes 4. Text of two lines or fewer is left as is, and the check runs only
                    // once.
                    if (mDescContentTv.getHeight() < (mDescContentTv.getLineCount() * mDescContentTv.getLineHeight())) { //文本超出显示高度
                        if (mDescContentTv.getLineCount() > 2) {
                            mDescContentTv.setMaxLines(mDescContentTv.getLineCount() - 1);
                        }
                    }
                }
            });
        }
        //新浪微博
        if (mBusinessBean  .getWeibo() != null && !mBusinessBean.getWeibo().isEmpty()) {
            mSinaTv.setText(String.format(getResources().getString(R.string.business_show_sina), mBusinessBean.getWeibo()));
        }
        //微信
        if (mBusinessBean.getWeixin() != null && !mBusinessBean.getWeixin().isEmpty()) {
            mWeChartTv.setText(String.format(getResources().getString(R.string.business_show_wechart), mBusinessBean.getWeixin()));
        }
        //网页
        if (mBusinessBean.getHomepage() != null && !mBusinessBean.getHomepage().isEmpty()) {
            mWebTv.setText(String.format(getResources().getString(R.string.business_show_web), mBusinessBean.getHomepage()));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives the results of the screens it launches.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_business_info;
    }

    /**
     * 截屏分享
     */
    private void shareScreen() {
        // Buttons are hidden and the QR code shown so the screenshot leaves out the controls and
        // includes the code.
        mShareImg.setVisibility(View.GONE);
        mBackImg.setVisibility(View.GONE);
        mCodeImg.setVisibility(View.VISIBLE);
        // Waits for the next layout pass, so the visibility changes are laid out before the
        // screenshot.
        mCodeImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so later layout passes, including the one caused by restoring
                // visibility, don't capture again.
                mCodeImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 这里可以获取到imageView的大小了
                if (mCodeImg.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = GeneralUtils.activityShot(BusinessInfoActivity.this, 0);
                    if (bitmap != null) {
                        // 生成分享图片
                        String shareImagePath = GeneralUtils.savePicture(bitmap, mScreenPath, mScreenName);
                        // 分享
                        ShareBean mShareBean = new ShareBean();
                        mShareBean.setShareImageUrl(shareImagePath);
                        // Title and description are empty; only the image carries the content.
                        mShareBean.setTitle("");
                        mShareBean.setDesc("");
                        // ShareUtil is called only when saving returned a path.
                        if (GeneralUtils.isNotNull(shareImagePath)) {
                            ShareUtil.share(BusinessInfoActivity.this, mShareBean, shareImagePath, false);
                        }
                        // Restoring the controls happens only when a screenshot bitmap was
                        // produced.
                        mShareImg.setVisibility(View.VISIBLE);
                        mBackImg.setVisibility(View.VISIBLE);
                        mCodeImg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
