/*
 * Shows a business profile card built from the BusinessBean passed in the launching Intent, with a
 * banner, a masked head photo, a level badge, contact lines and a QR code of the share link, and
 * lets the user share a screenshot of the card. onCreate reads the extras, sizes the banner, fills
 * the views through showBusinessInfo and draws the QR code. The share button stays hidden until
 * the banner request reports success or failure. Tapping share hides the share and back buttons,
 * waits for the next layout pass, captures the screen, saves it and passes the file to ShareUtil.
 * onActivityResult forwards results to UMShareAPI so the share flow can complete.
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
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.zxing.encode.CodeCreator;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class MapBusinessActivity extends BaseActivity {

    @BindView(R.id.mAdvertImg)
    ImageView mAdvertImg;
    @BindView(R.id.mHeadPhotoImg)
    ImageView mHeadPhotoImg;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mCompanyNameTv)
    TextView mCompanyNameTv;
    @BindView(R.id.mAddressTv)
    TextView mAddressTv;
    @BindView(R.id.mPhoneTv)
    TextView mPhoneTv;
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
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mLevelView)
    LevelView mLevelView;

    /**
     * Read from the "businessInfo" extra and null when that extra is absent; in that case no
     * fields, QR code, banner request or sharing happen.
     */
    private BusinessBean mBusinessBean;
    /**
     * Folder and fixed file name for the screenshot; the same name is reused on every share.
     */
    private String mScreenPath, mScreenName;
    /**
     * Raw strings from the "level", "auth" and "free" extras, handed unchanged to LevelView and
     * possibly null.
     */
    private String mLevel,mIsAuth,mIsFree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBusinessBean = getIntent().getParcelableExtra("businessInfo");
        mLevel = getIntent().getStringExtra("level");
        mIsAuth = getIntent().getStringExtra("auth");
        mIsFree = getIntent().getStringExtra("free");
        // The share button is revealed only by the banner request's callbacks, so when
        // mBusinessBean is null it never appears and shareScreen cannot be reached.
        mShareImg.setVisibility(View.GONE);
        // Fake bold is set on the view's Paint rather than through a typeface, so postInvalidate
        // is called to redraw with it.
        mCompanyInfoTitleTv.getPaint().setFakeBoldText(true);
        mCompanyInfoTitleTv.postInvalidate();
        RelativeLayout.LayoutParams mAdvertImgParam= (RelativeLayout.LayoutParams) mAdvertImg.getLayoutParams();
        // The banner is the screen width minus four base margins and one third as tall; for
        // example, a 1080 px screen with a 30 px margin gives 1080 - 120 = 960 px wide and 320 px
        // high.
        mAdvertImgParam.width = DisplayUtil.getScreenWidth(this)-4*getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mAdvertImgParam.height = mAdvertImgParam.width/3;
        mAdvertImg.setLayoutParams(mAdvertImgParam);
        if(mBusinessBean != null){
            showBusinessInfo();
            if(GeneralUtils.isNotNull(mBusinessBean.getShare_url())){
                // Encodes the share link as a 300 x 300 px bitmap; an empty or missing link leaves
                // mCodeImg unchanged.
                Bitmap bitmap = CodeCreator.createQRCode(mBusinessBean.getShare_url(), 300, 300, null);
                mCodeImg.setImageBitmap(bitmap);
            }
        }
        mScreenPath = FileStorageManager.getInstance().getImageCompressPath();
        mScreenName = "shareScreen.jpg";
    }

    /**
     * Called only when the activity handles the configuration change itself; it recomputes the
     * banner size from the new screen width using the same rule as onCreate.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams mAdvertImgParam= (RelativeLayout.LayoutParams) mAdvertImg.getLayoutParams();
        mAdvertImgParam.width = DisplayUtil.getScreenWidth(this)-4*getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mAdvertImgParam.height = mAdvertImgParam.width/3;
        mAdvertImg.setLayoutParams(mAdvertImgParam);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_map_business;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // There is no presenter; all the work is done inside the activity.
        return null;
    }

    @OnClick({R.id.mShareImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mShareImg:
                // The guard keeps a screenshot from being attempted without business data.
                if(mBusinessBean != null){
                    shareScreen();
                }
                break;
        }
    }

    private void showBusinessInfo(){
        // Both callbacks return false so Glide still sets the result or its error drawable into
        // mAdvertImg, and either outcome makes sharing available.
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
        // The head photo is center-cropped first, then cut to the shape of the mask_head drawable.
        GlideApp.with(this)
                .load(mBusinessBean.getHeadimg())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadPhotoImg);
        // The level badge and the three extra strings are applied only when the bean has a level
        // image.
        if(GeneralUtils.isNotNull(mBusinessBean.getLevelImg())){
            mLevelView.setLevelImg(mBusinessBean.getLevelImg());
            mLevelView.setLevel(mLevel, mIsAuth, mIsFree);
        }
        if(GeneralUtils.isNotNull(mBusinessBean.getUsername())){
            mNameTv.setText(mBusinessBean.getUsername());
        }
        if(GeneralUtils.isNotNull(mBusinessBean.getCom_name())){
            mCompanyNameTv.setText(mBusinessBean.getCom_name());
            mCompanyNameTv.getPaint().setFakeBoldText(true);
            mCompanyNameTv.postInvalidate();
        }
        if(GeneralUtils.isNotNull(mBusinessBean.getAddress())){
            // The address and the phone below are inserted into string resource templates rather
            // than shown bare.
            mAddressTv.setText(String.format(getResources().getString(R.string.business_show_address), mBusinessBean.getAddress()));
        }
        if(GeneralUtils.isNotNull(mBusinessBean.getMobile())){
            mPhoneTv.setText(String.format(getResources().getString(R.string.business_show_phone), mBusinessBean.getMobile()));
        }
        if(GeneralUtils.isNotNull(mBusinessBean.getDescription())){
            mDescContentTv.setText(mBusinessBean.getDescription());
            // Posted so that it runs after layout, when the line count and height are known. If
            // the text is taller than the view and has more than two lines, it drops one line; for
            // example, 5 lines of 40 px in a 180 px view gives 180 < 200, so max lines becomes 4.
            mDescContentTv.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.show(TAG, "LineCount : "+mDescContentTv.getLineCount()+" LineHeight : "+mDescContentTv.getLineHeight()+" Height : "+mDescContentTv.getHeight());
                    if(mDescContentTv.getHeight()<mDescContentTv.getLineCount()*mDescContentTv.getLineHeight() && mDescContentTv.getLineCount()>2){
                        mDescContentTv.setMaxLines(mDescContentTv.getLineCount()-1);
                    }
                }
            });
        }
        // The WeChat value is checked with a direct null and empty test instead of
        // GeneralUtils.isNotNull.
        if((mBusinessBean.getWeixin() != null) && (!mBusinessBean.getWeixin().isEmpty())){
            mWeChartTv.setText(String.format(getResources().getString(R.string.business_show_wechart), mBusinessBean.getWeixin()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives activity results through this forwarding in order to finish its
        // share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void shareScreen(){
        // Both buttons are hidden so they do not appear in the screenshot.
        mShareImg.setVisibility(View.GONE);
        mBackImg.setVisibility(View.GONE);
        // The listener waits for a layout pass that has applied the GONE state, and it removes
        // itself on the first call so that each tap captures only once.
        mBackImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBackImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The capture is skipped if the back button became visible again before the layout
                // pass.
                if(mBackImg.getVisibility() == View.GONE){
                    Bitmap bitmap = GeneralUtils.activityShot(MapBusinessActivity.this, 0);
                    if(bitmap != null){
                        String imagePath = GeneralUtils.savePicture(bitmap, mScreenPath, mScreenName);
                        ShareBean shareBean = new ShareBean();
                        shareBean.setShareImageUrl(imagePath);
                        shareBean.setTitle("");
                        shareBean.setDesc("");
                        // Sharing needs a non-empty saved path, but the buttons are restored
                        // whenever a bitmap was captured.
                        if(GeneralUtils.isNotNull(imagePath)){
                            ShareUtil.share(MapBusinessActivity.this, shareBean, imagePath, false);
                        }
                        mShareImg.setVisibility(View.VISIBLE);
                        mBackImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
