/*
 * Shows a form for editing a company profile, pre-filled from the CheckMapBean, post id and list
 * of error keys passed in the fragment arguments. Each field or image whose key appears in the
 * error list is marked: edit fields are set to selected, and the images get padding or a margin.
 * Tapping the banner area or the license placeholder records the slot in mClickIndex and opens a
 * single-image picker. The picked image comes back as a SelectMediaEvent on the EventBus, is shown
 * at once and is passed to the presenter to compress; the presenter's compress callbacks then
 * replace the stored path. The next-step button sends every field, both image paths, the post id
 * and the rule toggle to the presenter's saveMapInfo.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.calrifen.travel.bean.bean.CheckMapBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.event.MapStepEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.contract.MapStepUploadContract;
import com.calrifen.travel.presenter.MapStepUploadPresenter;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapStepUploadFragment extends BaseFragment implements MapStepUploadContract.View {
    @BindView(R.id.mImageLayout)
    RelativeLayout mImageLayout;
    @BindView(R.id.mShowLicenseImg)
    ImageView mShowLicenseImg;
    @BindView(R.id.mDelLicenseImg)
    ImageView mDelLicenseImg;
    @BindView(R.id.mBannerImg)
    ImageView mBannerImg;
    @BindView(R.id.mHeadPhotoImg)
    ImageView mHeadPhotoImg;
    @BindView(R.id.mRuleImg)
    ImageView mRuleImg;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mCompanyMsgEdit)
    EditText mCompanyMsgEdit;
    @BindView(R.id.mCompanyNameEdit)
    EditText mCompanyNameEdit;
    @BindView(R.id.mComAddressEdit)
    EditText mComAddressEdit;
    @BindView(R.id.mComPhoneEdit)
    EditText mComPhoneEdit;
    @BindView(R.id.mWeixinEdit)
    EditText mWeixinEdit;
    @BindView(R.id.mLicenseCodeEdit)
    EditText mLicenseCodeEdit;
    @BindView(R.id.mMainNameEdit)
    EditText mMainNameEdit;
    @BindView(R.id.mMainPhoneEdit)
    EditText mMainPhoneEdit;
    @BindView(R.id.mAddressEdit)
    EditText mAddressEdit;
    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;

    /**
     * Read from the "mapStep" argument; onActivityCreated uses it without a null check, so that
     * argument must be present.
     */
    private CheckMapBean mCheckMapBean;
    private MapStepUploadPresenter mPresenter;
    /**
     * Server field keys that failed checking, from the "error" argument; may be null, so every use
     * checks isNotNull before contains.
     */
    private ArrayList<String> mErrors;
    private String mPostId;
    /**
     * Which image slot opened the picker: 1 for the banner, 2 for the business license. Set before
     * the picker starts and read when its event arrives; other values are ignored.
     */
    private int mClickIndex;
    /**
     * Holds the banner URL from the bean until a new pick is compressed, then the compressed local
     * path; this is the value sent on save.
     */
    private String mBannerPath;
    /**
     * Same as mBannerPath for the license, but reset to "" when the delete icon is tapped.
     */
    private String mBusLicensePath;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_map_step_upload;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, not tied to the view, so the picker's
        // event still reaches this fragment while the picker activity covers it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckMapBean = bundle.getParcelable("mapStep");
            mPostId = bundle.getString("postId");
            mErrors = bundle.getStringArrayList("error");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The license preview and its delete icon stay hidden until showBusLicense has a path to
        // display.
        mShowLicenseImg.setVisibility(View.GONE);
        mDelLicenseImg.setVisibility(View.GONE);
        // The cast requires mImageLayout's parent to be a LinearLayout. Width is the screen width
        // minus four 10dp margins, and height is a third of that; e.g. a 1080 px screen with a 30
        // px margin gives 1080 - 120 = 960 wide and 320 high.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageLayout.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 4;
        layoutParams.height = layoutParams.width / 3;
        mImageLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mBannerImg.getLayoutParams();
        relativeLayoutParams.width = DisplayUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 4;
        // Height reuses the container's computed width, so the banner image matches the
        // container's 3:1 box.
        relativeLayoutParams.height = layoutParams.width / 3;
        mBannerImg.setLayoutParams(relativeLayoutParams);

        // Center-crops the user's avatar and then clips it with the mask_head drawable.
        GlideApp.with(this).load(VSApplication.getUserHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadPhotoImg);
        mNameTv.setText(VSApplication.getUserName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any step other than "1" shows the save label instead of next step; getStep() must not be
        // null here.
        if (!mCheckMapBean.getStep().equals("1")) {
            mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getBanner())) {
            GlideApp.with(this).load(mCheckMapBean.getBanner()).into(mBannerImg);
            // An error on "banner" insets the image by base_line_size on all four sides.
            if (GeneralUtils.isNotNull(mErrors) && mErrors.contains("banner")) {
                mBannerImg.setPadding(getResources().getDimensionPixelSize(R.dimen.base_line_size)
                        , getResources().getDimensionPixelSize(R.dimen.base_line_size)
                        , getResources().getDimensionPixelSize(R.dimen.base_line_size)
                        , getResources().getDimensionPixelSize(R.dimen.base_line_size));
            }
            // Keeps the existing banner URL so a save without a new pick sends the current one
            // back.
            mBannerPath = mCheckMapBean.getBanner();
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getBus_license())) {
            showBusLicense(mCheckMapBean.getBus_license());
            mBusLicensePath = mCheckMapBean.getBus_license();
        }
        // Each block below fills a field only when the bean has a value, and selects it only when
        // the same server key is in mErrors.
        if (GeneralUtils.isNotNull(mCheckMapBean.getCom_desc())) {
            mCompanyMsgEdit.setText(mCheckMapBean.getCom_desc());
            mCompanyMsgEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("com_desc"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getCom_name())) {
            mCompanyNameEdit.setText(mCheckMapBean.getCom_name());
            mCompanyNameEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("com_name"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getAddress())) {
            mComAddressEdit.setText(mCheckMapBean.getAddress());
            mComAddressEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("address"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getMobile())) {
            mComPhoneEdit.setText(mCheckMapBean.getMobile());
            mComPhoneEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("mobile"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getWeixin())) {
            mWeixinEdit.setText(mCheckMapBean.getWeixin());
            mWeixinEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("weixin"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getBus_license_code())) {
            mLicenseCodeEdit.setText(mCheckMapBean.getBus_license_code());
            mLicenseCodeEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("bus_license_code"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getMain_name())) {
            mMainNameEdit.setText(mCheckMapBean.getMain_name());
            mMainNameEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("main_name"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getMain_mobile())) {
            mMainPhoneEdit.setText(mCheckMapBean.getMain_mobile());
            mMainPhoneEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("main_mobile"));
        }
        if (GeneralUtils.isNotNull(mCheckMapBean.getCom_address())) {
            mAddressEdit.setText(mCheckMapBean.getCom_address());
            mAddressEdit.setSelected(GeneralUtils.isNotNull(mErrors) && mErrors.contains("com_address"));
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The reference is kept because the click and event handlers call the presenter directly.
        mPresenter = new MapStepUploadPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, and keyboardEnable so the bar layout adjusts while the soft
        // keyboard is open.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * mLicenseImg has no field in this class; it is bound only for this click handler.
     */
    @OnClick({R.id.mImageLayout, R.id.mNextStepTv, R.id.mRuleImg, R.id.mShowLicenseImg, R.id.mLicenseImg, R.id.mDelLicenseImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImageLayout:
                // Must be set before the picker starts, because the result arrives later through
                // getSelectMediaEvent.
                mClickIndex = 1;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            case R.id.mLicenseImg:
                mClickIndex = 2;
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("selectType", 1));
                break;
            // Hides the preview and clears the path, so a later save sends "" and tapping the
            // preview does nothing.
            case R.id.mDelLicenseImg:
                mShowLicenseImg.setVisibility(View.GONE);
                mDelLicenseImg.setVisibility(View.GONE);
                mBusLicensePath = "";
                break;
            case R.id.mShowLicenseImg:
                // Opens a one-item full-screen viewer on the license at position 0, but only when
                // a path is set.
                if (GeneralUtils.isNotNull(mBusLicensePath)) {
                    ArrayList<PostMediaBean> imageList = new ArrayList<>();
                    PostMediaBean mediaBean = new PostMediaBean();
                    mediaBean.setImageUrl(mBusLicensePath);
                    mediaBean.setImageDesc("");
                    mediaBean.setImageTitle("");
                    mediaBean.setThumbnail_image(mBusLicensePath);
                    imageList.add(mediaBean);

                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", imageList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mRuleImg:
                // Toggles the selected state, which is later passed as the last argument of
                // saveMapInfo.
                mRuleImg.setSelected(!mRuleImg.isSelected());
                break;
            case R.id.mNextStepTv:
                // Reads every field's text at tap time; the image paths are whatever the compress
                // callbacks last stored.
                mPresenter.saveMapInfo(mCheckMapBean, mBannerPath, mCompanyMsgEdit.getText().toString()
                        , mCompanyNameEdit.getText().toString()
                        , mComAddressEdit.getText().toString()
                        , mComPhoneEdit.getText().toString()
                        , mWeixinEdit.getText().toString()
                        , mBusLicensePath
                        , mLicenseCodeEdit.getText().toString()
                        , mMainNameEdit.getText().toString()
                        , mMainPhoneEdit.getText().toString()
                        , mAddressEdit.getText().toString(), mPostId, mRuleImg.isSelected());
                break;
        }

    }

    /**
     * Delivered on the main thread because the handler loads images into views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList) && getActivity() != null) {
            // Only the first item is used, since the picker was opened in single-selection mode.
            LocalMedia media = selectList.get(0);
            switch (mClickIndex) {
                case 1:
                    mPresenter.compressImage(media.getPath(), 1);
                    // Previews the original file at once. mBannerPath changes only when
                    // compressTopImageSuccess runs, so a save before then sends the previous path.
                    GlideApp.with(this).load(media.getPath()).into(mBannerImg);
                    break;
                case 2:
                    mPresenter.compressImage(media.getPath(), 2);
                    showBusLicense(media.getPath());
                    break;
            }
        }
    }

    /**
     * Shows the preview and delete icons, then loads the image center-cropped with rounded
     * corners. The corner margin is base_line_size when "bus_license" is in mErrors, else 0.
     * Nothing loads if the fragment is detached.
     */
    private void showBusLicense(String path) {
        mShowLicenseImg.setVisibility(View.VISIBLE);
        mDelLicenseImg.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            GlideApp.with(getActivity()).load(path).transform(new MultiTransformation(new CenterCrop()
                    , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius)
                    , GeneralUtils.isNotNull(mErrors) && mErrors.contains("bus_license") ? getResources().getDimensionPixelSize(R.dimen.base_line_size) : 0)))
                    .into(mShowLicenseImg);
        }
    }


    /**
     * Presenter callback for slot 1: stores the compressed banner path that will be sent on save.
     */
    @Override
    public void compressTopImageSuccess(String path) {
        mBannerPath = path;
    }

    /**
     * Presenter callback for slot 2: stores the compressed license path that will be sent on save.
     */
    @Override
    public void compressLicenseSuccess(String path) {
        mBusLicensePath = path;
    }

    /**
     * After a successful save the button reads as save, and MapStepEvent(2) is posted for
     * subscribers elsewhere on the bus.
     */
    @Override
    public void saveMapInfoSuccess() {
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        EventBus.getDefault().post(new MapStepEvent(2));
    }
}
