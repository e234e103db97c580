/*
 * Shows one step of a multi-step business application: eleven text fields and five image slots
 * (business license, ensure letter, ID card front, back and person). onCreate reads a CheckBusResp
 * from the arguments. It takes the step "2" entry as the prefill bean, and the step "5" entry's
 * is_open flag decides whether anything can be edited. onActivityCreated fills the text and the
 * images from that bean, or asks the presenter to load stored data for the current step. Each
 * field is saved through the presenter when it loses focus; picked images come back over EventBus
 * and are routed by mClickIndex. The next button sends every text value and all five image paths
 * to uploadStepInfo.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.VipStepInfoContract;
import com.calrifen.travel.presenter.VipStepInfoPresenter;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View for VipStepInfoPresenter and as the focus listener for all eleven edit fields,
 * so leaving a field is what persists its text.
 */
public class VipStepInfoFragment extends BaseFragment implements VipStepInfoContract.View, View.OnFocusChangeListener {

    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;
    @BindView(R.id.mCertifiedTv)
    TextView mCertifiedTv;
    @BindView(R.id.mComNameEdit)
    EditText mComNameEdit;
    @BindView(R.id.mLicenseCodeEdit)
    EditText mLicenseCodeEdit;
    @BindView(R.id.mBankNameEdit)
    EditText mBankNameEdit;
    @BindView(R.id.mBankNoEdit)
    EditText mBankNoEdit;
    @BindView(R.id.mComAddressEdit)
    EditText mComAddressEdit;
    @BindView(R.id.mMainNameEdit)
    EditText mMainNameEdit;
    @BindView(R.id.mCardNoEdit)
    EditText mCardNoEdit;
    @BindView(R.id.mMainMobileEdit)
    EditText mMainMobileEdit;
    @BindView(R.id.mMainTelEdit)
    EditText mMainTelEdit;
    @BindView(R.id.mEmailEdit)
    EditText mEmailEdit;
    @BindView(R.id.mHomepageEdit)
    EditText mHomepageEdit;
    /**
     * The license and ensure slots have only a preview image and a delete button; the three ID
     * card slots below also have a container, a plus icon and a tip text, and these are toggled
     * together.
     */
    @BindView(R.id.mShowLicenseImg)
    ImageView mShowLicenseImg;
    @BindView(R.id.mDelLicenseImg)
    ImageView mDelLicenseImg;
    @BindView(R.id.mShowEnsureImg)
    ImageView mShowEnsureImg;
    @BindView(R.id.mDelEnsureImg)
    ImageView mDelEnsureImg;
    @BindView(R.id.mCardFrontLayout)
    RelativeLayout mCardFrontLayout;
    @BindView(R.id.mCardFrontImg)
    ImageView mCardFrontImg;
    @BindView(R.id.mFrontPlusImg)
    ImageView mFrontPlusImg;
    @BindView(R.id.mFrontTipTv)
    TextView mFrontTipTv;
    @BindView(R.id.mDelFrontImg)
    ImageView mDelFrontImg;
    @BindView(R.id.mCardBackLayout)
    RelativeLayout mCardBackLayout;
    @BindView(R.id.mCardBackImg)
    ImageView mCardBackImg;
    @BindView(R.id.mBackPlusImg)
    ImageView mBackPlusImg;
    @BindView(R.id.mBackTipTv)
    TextView mBackTipTv;
    @BindView(R.id.mDelBackImg)
    ImageView mDelBackImg;
    @BindView(R.id.mCardPersonLayout)
    RelativeLayout mCardPersonLayout;
    @BindView(R.id.mCardPersonImg)
    ImageView mCardPersonImg;
    @BindView(R.id.mPersonPlusImg)
    ImageView mPersonPlusImg;
    @BindView(R.id.mPersonTipTv)
    TextView mPersonTipTv;
    @BindView(R.id.mDelPersonImg)
    ImageView mDelPersonImg;
    /**
     * Overlay made visible through showUploadProgress; while it shows, interceptBackPressed
     * reports true.
     */
    @BindView(R.id.mUploadingLayout)
    RelativeLayout mUploadingLayout;

    /**
     * Assigned in bindPresenter; every load, save, compress and upload call goes through it.
     */
    private VipStepInfoPresenter mPresenter;
    /**
     * Read from the "checkBus" argument; its getCur_step() is the key passed with every presenter
     * save and load.
     */
    private CheckBusResp mResp;
    /**
     * The step "2" entry of mResp.getSteps(), or an empty CheckBusBean when no entry matches; it
     * is also handed to uploadStepInfo.
     */
    private CheckBusBean mInfoBean;
    /**
     * Remembers which slot opened the picker: 1 license, 2 ensure, 3 ID front, 4 ID back, 5 ID
     * person. getSelectMediaEvent reads it; it is never reset, so it keeps the last slot.
     */
    private int mClickIndex;
    /**
     * Each path holds a loaded value, then a freshly picked local path, then the compressed path
     * from the matching compress*Success callback; a delete tap sets it to "". uploadStepInfo
     * receives whatever it holds at that moment.
     */
    private String mBusLicensePath;
    private String mEnsurePath;
    private String mIdCardFrontPath;
    private String mIdCardBackPath;
    private String mIdCardPersonPath;
    /**
     * True only when the step "5" entry has is_open == 0. If there is no such entry it stays
     * false, which makes every field read-only and hides the next and delete buttons.
     */
    private boolean isOpen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy rather than in view callbacks, so a picker
        // result posted while SelectMediaActivity covers this fragment still arrives.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mResp = arguments.getParcelable("checkBus");
            // Empty default so the null checks in onActivityCreated have a bean to read when no
            // step "2" entry exists.
            mInfoBean = new CheckBusBean();

            // If several entries share a step value, the last one wins, both for the prefill bean
            // and for isOpen.
            for (CheckBusBean checkBusBean : mResp.getSteps()) {
                if (checkBusBean.getStep().equals("2")) {
                    mInfoBean = checkBusBean;
                }

                if (checkBusBean.getStep().equals("5")) {
                    isOpen = checkBusBean.getIs_open() == 0;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the three ID card tiles before anything is drawn; it runs again on configuration
        // changes.
        initSize();

        // Every field reports to onFocusChange, which saves it when focus leaves.
        mComNameEdit.setOnFocusChangeListener(this);
        mLicenseCodeEdit.setOnFocusChangeListener(this);
        mBankNameEdit.setOnFocusChangeListener(this);
        mBankNoEdit.setOnFocusChangeListener(this);
        mComAddressEdit.setOnFocusChangeListener(this);
        mMainNameEdit.setOnFocusChangeListener(this);
        mCardNoEdit.setOnFocusChangeListener(this);
        mMainMobileEdit.setOnFocusChangeListener(this);
        mMainTelEdit.setOnFocusChangeListener(this);
        mEmailEdit.setOnFocusChangeListener(this);
        mHomepageEdit.setOnFocusChangeListener(this);

        // 是否可编辑
        mComNameEdit.setEnabled(isOpen);
        mLicenseCodeEdit.setEnabled(isOpen);
        mBankNameEdit.setEnabled(isOpen);
        mBankNoEdit.setEnabled(isOpen);
        mComAddressEdit.setEnabled(isOpen);
        mMainNameEdit.setEnabled(isOpen);
        mCardNoEdit.setEnabled(isOpen);
        mMainMobileEdit.setEnabled(isOpen);
        mMainTelEdit.setEnabled(isOpen);
        mEmailEdit.setEnabled(isOpen);
        mHomepageEdit.setEnabled(isOpen);

        // Parses the resource string as HTML so its markup shows as styled text; tapping it shares
        // the ensure template.
        mCertifiedTv.setText(Html.fromHtml(getResources().getString(R.string.vip_apply_download)));

        // All previews and delete buttons start hidden; the show* helpers reveal them when data
        // arrives from the bean, from the presenter or from the picker.
        mShowLicenseImg.setVisibility(View.GONE);
        mDelLicenseImg.setVisibility(View.GONE);
        mShowEnsureImg.setVisibility(View.GONE);
        mDelEnsureImg.setVisibility(View.GONE);
        mCardFrontImg.setVisibility(View.GONE);
        mDelFrontImg.setVisibility(View.GONE);
        mCardBackImg.setVisibility(View.GONE);
        mDelBackImg.setVisibility(View.GONE);
        mCardPersonImg.setVisibility(View.GONE);
        mDelPersonImg.setVisibility(View.GONE);

        // Any current step other than "1" or "2" switches the button to the save label. For
        // example, cur_step "3" shows save, while "2" keeps the layout's own text until
        // uploadInfoSuccess.
        if (!mResp.getCur_step().equals("2") && !mResp.getCur_step().equals("1")) {
            mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        }

        // In read-only mode the button is removed entirely, so uploadStepInfo cannot be triggered.
        mNextStepTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Fits three 4:3 tiles in one row inside two 15dp outer margins and a 10dp gap. For example, a
     * 1080px screen at 3x density gives margin15 = 45 and margin10 = 30, so (1080 - 90 - 30) / 3 =
     * 320 wide and 320 / 4 * 3 = 240 high.
     */
    private void initSize() {
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int margin15 = getResources().getDimensionPixelSize(R.dimen.base_margin_15dp);
        int margin10 = getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        int itemSize = (screenWidth - margin15 * 2 - margin10) / 3;
        int itemHeight = (int) (itemSize / 4f * 3f);

        // The cast requires each card layout's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams frontParams = (LinearLayout.LayoutParams) mCardFrontLayout.getLayoutParams();
        frontParams.width = itemSize;
        frontParams.height = itemHeight;
        mCardFrontLayout.setLayoutParams(frontParams);

        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) mCardBackLayout.getLayoutParams();
        backParams.width = itemSize;
        backParams.height = itemHeight;
        mCardBackLayout.setLayoutParams(backParams);

        LinearLayout.LayoutParams personParams = (LinearLayout.LayoutParams) mCardPersonLayout.getLayoutParams();
        personParams.width = itemSize;
        personParams.height = itemHeight;
        mCardPersonLayout.setLayoutParams(personParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any non-empty text value in the bean means the server data is used directly. Otherwise
        // the saved info for the current step is requested; showInfo fills fields from a
        // VipStepInfoRo and noInfo asks the presenter to create a base record.
        if (GeneralUtils.isNotNull(mInfoBean.getCom_name()) || GeneralUtils.isNotNull(mInfoBean.getBank_name())
                || GeneralUtils.isNotNull(mInfoBean.getBank_no()) || GeneralUtils.isNotNull(mInfoBean.getBus_license_code())
                || GeneralUtils.isNotNull(mInfoBean.getMain_name()) || GeneralUtils.isNotNull(mInfoBean.getMain_tel())
                || GeneralUtils.isNotNull(mInfoBean.getMain_mobile()) || GeneralUtils.isNotNull(mInfoBean.getHomepage())
                || GeneralUtils.isNotNull(mInfoBean.getCom_address()) || GeneralUtils.isNotNull(mInfoBean.getId_card())) {
            showStepInfo(mInfoBean);
        } else {
            LogUtils.show(TAG, "get info db : " + mResp.getCur_step());
            mPresenter.getInfo(mResp.getCur_step());
        }

        // Same choice for images: any of the five bean paths present means they are shown;
        // otherwise stored uploads are requested, and showUpload or noUpload handles the answer.
        if (GeneralUtils.isNotNull(mInfoBean.getBus_license()) || GeneralUtils.isNotNull(mInfoBean.getEnsure())
                || GeneralUtils.isNotNull(mInfoBean.getId_card_back()) || GeneralUtils.isNotNull(mInfoBean.getId_card_front())
                || GeneralUtils.isNotNull(mInfoBean.getId_card_person())) {
            showStepUpload(mInfoBean);
        } else {
            LogUtils.show(TAG, "get upload db : " + mResp.getCur_step());
            mPresenter.getUpload(mResp.getCur_step());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new VipStepInfoPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_step_info;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar icons, and keyboardEnable so the soft keyboard does not cover the lower
        // fields.
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean interceptBackPressed() {
        return mUploadingLayout.getVisibility() == View.VISIBLE;
    }

    @OnClick({R.id.mNextStepTv, R.id.mLicenseImg, R.id.mEnsureImg, R.id.mCertifiedTv
            , R.id.mDelLicenseImg, R.id.mShowEnsureImg, R.id.mDelEnsureImg, R.id.mCardFrontLayout
            , R.id.mDemoTv, R.id.mCardBackLayout, R.id.mCardPersonLayout, R.id.mCardFrontImg, R.id.mDelFrontImg
            , R.id.mCardBackImg, R.id.mDelBackImg, R.id.mCardPersonImg, R.id.mDelPersonImg, R.id.mShowLicenseImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Argument order (company, bank name, bank no, license code, main name, email, tel,
            // mobile, homepage, address, card no, then front, back, person, license, ensure paths)
            // must match the presenter's signature. It differs from field order, so edit both
            // together. Paths may still be null if a slot was never filled.
            case R.id.mNextStepTv:
                mPresenter.uploadStepInfo(mInfoBean, mComNameEdit.getText().toString(), mBankNameEdit.getText().toString()
                        , mBankNoEdit.getText().toString(), mLicenseCodeEdit.getText().toString(), mMainNameEdit.getText().toString()
                        , mEmailEdit.getText().toString(), mMainTelEdit.getText().toString(), mMainMobileEdit.getText().toString()
                        , mHomepageEdit.getText().toString(), mComAddressEdit.getText().toString(), mCardNoEdit.getText().toString()
                        , mIdCardFrontPath, mIdCardBackPath, mIdCardPersonPath, mBusLicensePath, mEnsurePath);
                break;
            case R.id.mShowLicenseImg:
                // Nothing opens when the path is null or empty; otherwise a single PostMediaBean
                // using the same path for image and thumbnail is shown at position 0.
                if (GeneralUtils.isNotNull(mBusLicensePath)) {
                    ArrayList<PostMediaBean> mImageList = new ArrayList<>();
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(mBusLicensePath);
                    postMediaBean.setImageDesc("");
                    postMediaBean.setImageTitle("");
                    postMediaBean.setThumbnail_image(mBusLicensePath);
                    mImageList.add(postMediaBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mImageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);

                    // The fade transition is applied only while attached, because getActivity()
                    // can be null.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mLicenseImg:
                // The picker returns its result through SelectMediaEvent, not onActivityResult, so
                // mClickIndex is the only link back to this slot.
                mClickIndex = 1;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mEnsureImg:
                mClickIndex = 2;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mCertifiedTv:
                // Shares the ensure template download URL from mResp through ShareUtil, using the
                // title and description given here.
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("示例平台认证公函");
                shareBean.setDesc("完成填写后盖章，并准备好电子照片或扫描件。");
                shareBean.setShareImageUrl(mResp.getEnsure_download_url());
                ShareUtil.share(getActivity(), shareBean, null, true);
                break;
            // Deleting only hides the preview and empties the path; unlike picking, nothing is
            // saved through the presenter here.
            case R.id.mDelLicenseImg:
                mShowLicenseImg.setVisibility(View.GONE);
                mDelLicenseImg.setVisibility(View.GONE);
                mBusLicensePath = "";
                break;
            case R.id.mShowEnsureImg:
                if (GeneralUtils.isNotNull(mEnsurePath)) {
                    ArrayList<PostMediaBean> mImageList = new ArrayList<>();
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(mEnsurePath);
                    postMediaBean.setImageDesc("");
                    postMediaBean.setImageTitle("");
                    postMediaBean.setThumbnail_image(mEnsurePath);
                    mImageList.add(postMediaBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mImageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);

                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mDelEnsureImg:
                mShowEnsureImg.setVisibility(View.GONE);
                mDelEnsureImg.setVisibility(View.GONE);
                mEnsurePath = "";
                break;
            case R.id.mCardFrontImg:
                if (GeneralUtils.isNotNull(mIdCardFrontPath)) {
                    ArrayList<PostMediaBean> mImageList = new ArrayList<>();
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(mIdCardFrontPath);
                    postMediaBean.setImageDesc("");
                    postMediaBean.setImageTitle("");
                    postMediaBean.setThumbnail_image(mIdCardFrontPath);
                    mImageList.add(postMediaBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mImageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);

                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            // ID card deletes also bring back the plus icon and tip so the empty tile looks
            // addable again; the license and ensure slots have no such placeholders.
            case R.id.mDelFrontImg:
                mCardFrontImg.setVisibility(View.GONE);
                mDelFrontImg.setVisibility(View.GONE);
                mFrontPlusImg.setVisibility(View.VISIBLE);
                mFrontTipTv.setVisibility(View.VISIBLE);
                mIdCardFrontPath = "";
                break;
            case R.id.mCardBackImg:
                if (GeneralUtils.isNotNull(mIdCardBackPath)) {
                    ArrayList<PostMediaBean> mImageList = new ArrayList<>();
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(mIdCardBackPath);
                    postMediaBean.setImageDesc("");
                    postMediaBean.setImageTitle("");
                    postMediaBean.setThumbnail_image(mIdCardBackPath);
                    mImageList.add(postMediaBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mImageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);

                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mDelBackImg:
                mCardBackImg.setVisibility(View.GONE);
                mDelBackImg.setVisibility(View.GONE);
                mBackPlusImg.setVisibility(View.VISIBLE);
                mBackTipTv.setVisibility(View.VISIBLE);
                mIdCardBackPath = "";
                break;
            case R.id.mCardPersonImg:
                if (GeneralUtils.isNotNull(mIdCardPersonPath)) {
                    ArrayList<PostMediaBean> mImageList = new ArrayList<>();
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(mIdCardPersonPath);
                    postMediaBean.setImageDesc("");
                    postMediaBean.setImageTitle("");
                    postMediaBean.setThumbnail_image(mIdCardPersonPath);
                    mImageList.add(postMediaBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mImageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);

                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mDelPersonImg:
                mCardPersonImg.setVisibility(View.GONE);
                mDelPersonImg.setVisibility(View.GONE);
                mPersonPlusImg.setVisibility(View.VISIBLE);
                mPersonTipTv.setVisibility(View.VISIBLE);
                mIdCardPersonPath = "";
                break;

            // The three ID card tiles use indexes 5, 3 and 4, matching the cases in
            // getSelectMediaEvent.
            case R.id.mCardPersonLayout:
                mClickIndex = 5;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mCardFrontLayout:
                mClickIndex = 3;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mCardBackLayout:
                mClickIndex = 4;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mDemoTv:
                // Opens a web page with an ID card example.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("link", "http://www.demo.example/idcard")
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.mComNameEdit:
                    mPresenter.saveInfoComName(mResp.getCur_step(), mComNameEdit.getText().toString());
                    break;
                case R.id.mLicenseCodeEdit:
                    mPresenter.saveInfoLicenseCode(mResp.getCur_step(), mLicenseCodeEdit.getText().toString());
                    break;
                case R.id.mBankNameEdit:
                    mPresenter.saveInfoBankName(mResp.getCur_step(), mBankNameEdit.getText().toString());
                    break;
                case R.id.mBankNoEdit:
                    mPresenter.saveInfoBankNo(mResp.getCur_step(), mBankNoEdit.getText().toString());
                    break;
                case R.id.mComAddressEdit:
                    mPresenter.saveInfoComAddress(mResp.getCur_step(), mComAddressEdit.getText().toString());
                    break;
                case R.id.mMainNameEdit:
                    mPresenter.saveInfoMainName(mResp.getCur_step(), mMainNameEdit.getText().toString());
                    break;
                case R.id.mCardNoEdit:
                    mPresenter.saveInfoIdCard(mResp.getCur_step(), mCardNoEdit.getText().toString());
                    break;
                case R.id.mMainMobileEdit:
                    mPresenter.saveInfoMainMobile(mResp.getCur_step(), mMainMobileEdit.getText().toString());
                    break;
                case R.id.mMainTelEdit:
                    mPresenter.saveInfoMainTel(mResp.getCur_step(), mMainTelEdit.getText().toString());
                    break;
                case R.id.mEmailEdit:
                    mPresenter.saveInfoEmail(mResp.getCur_step(), mEmailEdit.getText().toString());
                    break;
                case R.id.mHomepageEdit:
                    mPresenter.saveInfoHomepage(mResp.getCur_step(), mHomepageEdit.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showInfo(VipStepInfoRo ro) {
        if (GeneralUtils.isNotNull(ro.getCom_name())) {
            mComNameEdit.setText(ro.getCom_name());
        }

        if (GeneralUtils.isNotNull(ro.getBus_license_code())) {
            mLicenseCodeEdit.setText(ro.getBus_license_code());
        }

        if (GeneralUtils.isNotNull(ro.getBank_name())) {
            mBankNameEdit.setText(ro.getBank_name());
        }

        if (GeneralUtils.isNotNull(ro.getBank_no())) {
            mBankNoEdit.setText(ro.getBank_no());
        }

        if (GeneralUtils.isNotNull(ro.getCom_address())) {
            mComAddressEdit.setText(ro.getCom_address());
        }

        if (GeneralUtils.isNotNull(ro.getMain_name())) {
            mMainNameEdit.setText(ro.getMain_name());
        }

        if (GeneralUtils.isNotNull(ro.getId_card())) {
            mCardNoEdit.setText(ro.getId_card());
        }

        if (GeneralUtils.isNotNull(ro.getMain_mobile())) {
            mMainMobileEdit.setText(ro.getMain_mobile());
        }

        if (GeneralUtils.isNotNull(ro.getMain_tel())) {
            mMainTelEdit.setText(ro.getMain_tel());
        }

        if (GeneralUtils.isNotNull(ro.getEmail())) {
            mEmailEdit.setText(ro.getEmail());
        }

        if (GeneralUtils.isNotNull(ro.getHomepage())) {
            mHomepageEdit.setText(ro.getHomepage());
        }
    }

    @Override
    public void showUpload(VipStepUploadRo ro) {
        if (GeneralUtils.isNotNull(ro.getBus_license())) {
            showBusLicense(ro.getBus_license());
        }

        if (GeneralUtils.isNotNull(ro.getEnsure())) {
            showEnsure(ro.getEnsure());
        }

        if (GeneralUtils.isNotNull(ro.getId_card_front())) {
            showIdCardFront(ro.getId_card_front());
        }

        if (GeneralUtils.isNotNull(ro.getId_card_back())) {
            showIdCardBack(ro.getId_card_back());
        }

        if (GeneralUtils.isNotNull(ro.getId_card_person())) {
            shoeIdCardPerson(ro.getId_card_person());
        }
    }

    @Override
    public void compressLicenseSuccess(String path) {
        mBusLicensePath = path;
    }

    @Override
    public void compressEnsureSuccess(String path) {
        mEnsurePath = path;
    }

    @Override
    public void compressIdCardFrontSuccess(String path) {
        mIdCardFrontPath = path;
    }

    @Override
    public void compressIdCardBackSuccess(String path) {
        mIdCardBackPath = path;
    }

    @Override
    public void compressIdCardPersonSuccess(String path) {
        mIdCardPersonPath = path;
    }

    /**
     * 显示基础信息
     *
     * @param bean bean
     */
    public void showStepInfo(CheckBusBean bean) {
        // Empty bean values are skipped, so they never overwrite text already in a field.
        if (GeneralUtils.isNotNull(bean.getCom_name())) {
            mComNameEdit.setText(bean.getCom_name());
        }

        if (GeneralUtils.isNotNull(bean.getBus_license_code())) {
            mLicenseCodeEdit.setText(bean.getBus_license_code());
        }

        if (GeneralUtils.isNotNull(bean.getBank_name())) {
            mBankNameEdit.setText(bean.getBank_name());
        }

        if (GeneralUtils.isNotNull(bean.getBank_no())) {
            mBankNoEdit.setText(bean.getBank_no());
        }

        if (GeneralUtils.isNotNull(bean.getCom_address())) {
            mComAddressEdit.setText(bean.getCom_address());
        }

        if (GeneralUtils.isNotNull(bean.getMain_name())) {
            mMainNameEdit.setText(bean.getMain_name());
        }

        if (GeneralUtils.isNotNull(bean.getId_card())) {
            mCardNoEdit.setText(bean.getId_card());
        }

        if (GeneralUtils.isNotNull(bean.getMain_mobile())) {
            mMainMobileEdit.setText(bean.getMain_mobile());
        }

        if (GeneralUtils.isNotNull(bean.getMain_tel())) {
            mMainTelEdit.setText(bean.getMain_tel());
        }

        if (GeneralUtils.isNotNull(bean.getEmail())) {
            mEmailEdit.setText(bean.getEmail());
        }

        if (GeneralUtils.isNotNull(bean.getHomepage())) {
            mHomepageEdit.setText(bean.getHomepage());
        }
    }

    /**
     * 显示资质证明
     *
     * @param bean bean
     */
    private void showStepUpload(CheckBusBean bean) {
        // Same routing as showUpload, but from the server bean instead of a stored record.
        if (GeneralUtils.isNotNull(bean.getBus_license())) {
            showBusLicense(bean.getBus_license());
        }

        if (GeneralUtils.isNotNull(bean.getEnsure())) {
            showEnsure(bean.getEnsure());
        }

        if (GeneralUtils.isNotNull(bean.getId_card_front())) {
            showIdCardFront(bean.getId_card_front());
        }

        if (GeneralUtils.isNotNull(bean.getId_card_back())) {
            showIdCardBack(bean.getId_card_back());
        }

        if (GeneralUtils.isNotNull(bean.getId_card_person())) {
            shoeIdCardPerson(bean.getId_card_person());
        }
    }

    /**
     * Stores the path, shows the preview, shows the delete button only when editable, and hides
     * the plus icon and tip. The crop runs before the rounding, so the corners are cut from the
     * cropped bitmap. When detached, the path and visibility still change but no image loads.
     */
    private void shoeIdCardPerson(String path) {
        mIdCardPersonPath = path;

        mCardPersonImg.setVisibility(View.VISIBLE);
        mDelPersonImg.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mPersonPlusImg.setVisibility(View.GONE);
        mPersonTipTv.setVisibility(View.GONE);

        if (getActivity() != null) {
            GlideApp.with(getActivity())
                    .load(mIdCardPersonPath)
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mCardPersonImg);
        }
    }

    /**
     * Same pattern as shoeIdCardPerson for the ID card back tile.
     */
    private void showIdCardBack(String path) {
        mIdCardBackPath = path;

        mCardBackImg.setVisibility(View.VISIBLE);
        mDelBackImg.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mBackPlusImg.setVisibility(View.GONE);
        mBackTipTv.setVisibility(View.GONE);

        if (getActivity() != null) {
            GlideApp.with(getActivity())
                    .load(mIdCardBackPath)
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mCardBackImg);
        }
    }

    /**
     * Same pattern as shoeIdCardPerson for the ID card front tile.
     */
    private void showIdCardFront(String path) {
        mIdCardFrontPath = path;

        mCardFrontImg.setVisibility(View.VISIBLE);
        mDelFrontImg.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mFrontPlusImg.setVisibility(View.GONE);
        mFrontTipTv.setVisibility(View.GONE);

        if (getActivity() != null) {
            GlideApp.with(getActivity())
                    .load(mIdCardFrontPath)
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mCardFrontImg);
        }
    }

    /**
     * Like the ID card helpers, but with no placeholder views to hide.
     */
    private void showEnsure(String path) {
        mEnsurePath = path;

        mShowEnsureImg.setVisibility(View.VISIBLE);
        mDelEnsureImg.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        if (getActivity() != null) {
            GlideApp.with(getActivity())
                    .load(mEnsurePath)
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mShowEnsureImg);
        }
    }

    /**
     * Same as showEnsure for the business license slot.
     */
    private void showBusLicense(String path) {
        mBusLicensePath = path;

        mShowLicenseImg.setVisibility(View.VISIBLE);
        mDelLicenseImg.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        if (getActivity() != null) {
            GlideApp.with(getActivity())
                    .load(mBusLicensePath)
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mShowLicenseImg);
        }
    }

    @Override
    public void noInfo() {
        mPresenter.saveInfoBase(mResp.getCur_step());
    }

    @Override
    public void noUpload() {
        mPresenter.saveUploadBase(mResp.getCur_step());
    }

    @Override
    public void uploadInfoSuccess() {
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        EventBus.getDefault().post(new VipStepEvent(3));
    }

    @Override
    public void showUploadProgress(boolean show) {
        mUploadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList) && getActivity() != null) {
            LocalMedia media = selectList.get(0);
            // If mClickIndex was never set (0), the default case drops the selection.
            switch (mClickIndex) {
                case 1:
                    mPresenter.compressImage(media.getPath(), 1);
                    showBusLicense(media.getPath());
                    mPresenter.saveUploadLicense(mResp.getCur_step(), media.getPath());
                    break;
                case 2:
                    mPresenter.compressImage(media.getPath(), 2);
                    showEnsure(media.getPath());
                    mPresenter.saveUploadEnsure(mResp.getCur_step(), media.getPath());
                    break;
                case 3:
                    mPresenter.compressImage(media.getPath(), 3);
                    showIdCardFront(media.getPath());
                    mPresenter.saveUploadIdCardFront(mResp.getCur_step(), media.getPath());
                    break;
                case 4:
                    mPresenter.compressImage(media.getPath(), 4);
                    showIdCardBack(media.getPath());
                    mPresenter.saveUploadIdCardBack(mResp.getCur_step(), media.getPath());
                    break;
                case 5:
                    mPresenter.compressImage(media.getPath(), 5);
                    shoeIdCardPerson(media.getPath());
                    mPresenter.saveUploadIdCardPerson(mResp.getCur_step(), media.getPath());
                    break;
                default:
                    break;
            }
        }
    }
}
