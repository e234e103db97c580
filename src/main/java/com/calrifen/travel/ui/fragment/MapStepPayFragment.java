/*
 * Shows one installment-payment step. The user picks bank transfer (option 1) or the second
 * option, attaches a transfer voucher image or enters an order number, then submits. onCreate
 * reads the arguments: the bean, the price text, an optional notice, a link and a post id.
 * onViewCreated lays out the option toggle and defaults to bank transfer, and onActivityCreated
 * refills earlier answers through showStepPay. A picked voucher arrives as a SelectMediaEvent on
 * the event bus, the presenter compresses it and returns the new path to compressSuccess, and
 * after a submit through the presenter pauSuccess posts a closing MapStepEvent.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrifen.travel.contract.MapStepPayContract;
import com.calrifen.travel.presenter.MapStepPayPresenter;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分期付款
 */
public class MapStepPayFragment extends BaseFragment implements MapStepPayContract.View {
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;
    @BindView(R.id.mPayLayout)
    LinearLayout mPayLayout;
    @BindView(R.id.mCircleStartImg)
    ImageView mCircleStartImg;
    @BindView(R.id.mCircleEndImg)
    ImageView mCircleEndImg;
    @BindView(R.id.mPayBankLayout)
    LinearLayout mPayBankLayout;
    @BindView(R.id.mPayTaoLayout)
    LinearLayout mPayTaoLayout;
    @BindView(R.id.mFreeTv)
    TextView mFreeTv;
    @BindView(R.id.mShowVoucherImg)
    ImageView mShowVoucherImg;
    @BindView(R.id.mDelVoucherImg)
    ImageView mDelVoucherImg;
    @BindView(R.id.mOrderNoEdit)
    EditText mOrderNoEdit;

    /**
     * Read from the fragment arguments; mapStepFree and tbLink fall back to empty strings when
     * their key is absent, while mapStepFgp and mPostId stay null.
     */
    private String mapStepFgp, mapStepFree, tbLink;
    /**
     * Sent with the submission; only selectBank and selectTao write it, so it is 1 or 2 once
     * onViewCreated has run.
     */
    private int mIndex;//1，银行卡；2，淘口令
    private CheckMapBean mCheckMapBean;
    /**
     * Voucher to submit: the saved value from showStepPay, the compressed path from
     * compressSuccess, or empty after the delete button.
     */
    private String mVoucherPath;
    private String mPostId;

    private MapStepPayPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
        // These keys must match the ones the caller puts in the arguments, and "mapStep" must hold
        // a Parcelable CheckMapBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckMapBean = bundle.getParcelable("mapStep");
            mapStepFgp = bundle.getString("mapStepFgp");
            mapStepFree = bundle.getString("mapStepFree", "");
            tbLink = bundle.getString("tbLink", "");
            mPostId = bundle.getString("postId");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_map_step_pay;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preview, delete button and notice start hidden; showStepPay, getSelectMediaEvent and the
        // notice check below reveal them.
        mShowVoucherImg.setVisibility(View.GONE);
        mDelVoucherImg.setVisibility(View.GONE);
        mFreeTv.setVisibility(View.GONE);
        mPriceTv.setText(String.format(getResources().getString(R.string.map_apply_pay), mapStepFgp));
        //样式调整
        LinearLayout.LayoutParams payLp = (LinearLayout.LayoutParams) mPayLayout.getLayoutParams();
        // The toggle row spans two thirds of the screen with integer math, e.g. a 1080 px screen
        // gives 1080/3*2 = 720 px.
        payLp.width = DisplayUtil.getScreenWidth(getActivity()) / 3 * 2;
        mPayLayout.setLayoutParams(payLp);

        // The padding pulls each circle toward a quarter of the row minus one 8dp margin, e.g.
        // 720/2/2 = 180 px minus that margin on a 1080 px screen.
        int payWidth = DisplayUtil.getScreenWidth(getActivity()) / 3 * 2 / 2 / 2 - getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        mCircleStartImg.setPadding(payWidth, 0, 0, 0);
        mCircleEndImg.setPadding(0, 0, payWidth, 0);

        // Bank transfer is set before any saved answer is applied, and onActivityCreated may
        // switch it afterwards.
        selectBank();//默认选择银行转账
        if (GeneralUtils.isNotNull(mapStepFree)) {
            mFreeTv.setVisibility(View.VISIBLE);
            mFreeTv.setText(mapStepFree);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the bound views exist when showStepPay writes to them,
        // and it refills only when an order number or voucher was saved.
        if (GeneralUtils.isNotNull(mCheckMapBean.getTb_order_no()) || GeneralUtils.isNotNull(mCheckMapBean.getVoucher())) {
            showStepPay(mCheckMapBean);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept as a field because click handling and the media event call the presenter directly.
        mPresenter = new MapStepPayPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.keyboardEnable(true).statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册订阅者
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mCircleStartImg, R.id.mCircleEndImg, R.id.mShowVoucherImg,
            R.id.mDelVoucherImg, R.id.mPayBankTv, R.id.mPayTaoTv, R.id.mOpenTaoTv,
            R.id.mTaoImg, R.id.mVoucherImg, R.id.mNextStepTv})
    public void onViewClicked(View view) {
        // Each circle shares a branch with its label, so tapping either selects the same option.
        switch (view.getId()) {
            case R.id.mCircleEndImg://选择淘口令
            case R.id.mPayTaoTv:
                selectTao();
                break;
            case R.id.mPayBankTv://选择银行转账
            case R.id.mCircleStartImg:
                selectBank();
                break;
            case R.id.mVoucherImg://选择银行转账凭证
                // The result does not come back through onActivityResult; the picked image arrives
                // as a SelectMediaEvent handled in getSelectMediaEvent.
                startActivity(new Intent(getActivity(), SelectMediaActivity.class).putExtra("publish", false)
                        .putExtra("single", true).putExtra("singleType", true).putExtra("selectType", 1));
                break;
            case R.id.mShowVoucherImg://预览银行转账凭证
                // A preview opens only when a voucher is set, as a one-item list shown from
                // position 0 in the image viewer.
                if (GeneralUtils.isNotNull(mVoucherPath)) {
                    ArrayList<PostMediaBean> mList = new ArrayList<>();
                    PostMediaBean mBean = new PostMediaBean();
                    mBean.setImageUrl(mVoucherPath);
                    mBean.setImageDesc("");
                    mBean.setImageTitle("");
                    mBean.setThumbnail_image(mVoucherPath);
                    mList.add(mBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", mList);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.mDelVoucherImg://删除银行转账凭证
                mShowVoucherImg.setVisibility(View.GONE);
                mDelVoucherImg.setVisibility(View.GONE);
                // Set to empty rather than null so the preview check skips it, and this empty
                // value is what a later submit sends.
                mVoucherPath = "";
                break;
            case R.id.mOpenTaoTv://打开淘宝
            case R.id.mTaoImg:
                if (getActivity() != null) {
                    // If the package checked here is installed, tbLink opens its detail screen
                    // directly; otherwise the link loads in WebViewActivity.
                    if (GeneralUtils.isPackageInstalled(getActivity(), "com.taobao.taobao")) {
                        //跳转到具体宝贝
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(tbLink));
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("link", tbLink));
                    }
                }
                break;
            case R.id.mNextStepTv://进行下一步
                // Both the order-number text and the voucher path are sent whichever option is
                // selected, with mIndex telling the presenter which applies.
                mPresenter.mapStepPay(mCheckMapBean, mOrderNoEdit.getText().toString(), mVoucherPath, mPostId, mIndex);
                break;
        }
    }

    /**
     * 选择淘口令的支付方式
     */
    private void selectTao() {
        // Keeps mIndex, the selected circle and the visible panel in step, and selectBank mirrors
        // it for option 1.
        mIndex = 2;
        mCircleStartImg.setSelected(false);
        mCircleEndImg.setSelected(true);
        mPayBankLayout.setVisibility(View.GONE);
        mPayTaoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 选择银行转账
     */
    private void selectBank() {
        mIndex = 1;
        mCircleStartImg.setSelected(true);
        mCircleEndImg.setSelected(false);
        mPayBankLayout.setVisibility(View.VISIBLE);
        mPayTaoLayout.setVisibility(View.GONE);
    }

    /**
     * 回显上次填写的信息
     */
    public void showStepPay(CheckMapBean mapStep) {
        // When both values are saved, the voucher branch runs first and clears the order field,
        // then the order branch selects option 2 and refills it, so option 2 ends selected with
        // the voucher preview still shown.
        if (GeneralUtils.isNotNull(mapStep.getVoucher())) {
            mVoucherPath = mapStep.getVoucher();
            selectBank();
            mShowVoucherImg.setVisibility(View.VISIBLE);
            mDelVoucherImg.setVisibility(View.VISIBLE);
            mOrderNoEdit.setText("");
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(mapStep.getVoucher())
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                        .into(mShowVoucherImg);
            }
        }
        if (GeneralUtils.isNotNull(mapStep.getTb_order_no())) {
            selectTao();
            mOrderNoEdit.setText(mapStep.getTb_order_no());
        }
    }

    @Override
    public void compressSuccess(String mediaPath) {
        // Replaces the picked file path with the compressed one; until this arrives, mVoucherPath
        // keeps its earlier value.
        mVoucherPath = mediaPath;
    }

    @Override
    public void pauSuccess(int payType) {
        // A payType other than 1 or 2 resets neither input but still posts the close event below.
        if (payType == 1) {
            //银行卡
            mOrderNoEdit.setText("");
        } else if (payType == 2) {
            //淘口令
            mShowVoucherImg.setVisibility(View.GONE);
            mDelVoucherImg.setVisibility(View.GONE);
        }
        // Posted after the inputs are reset, so MapStepEvent subscribers can close this step.
        MapStepEvent event = new MapStepEvent(0);
        event.setClose(true);
        //发布事件
        EventBus.getDefault().post(event);
    }


    //定义处理接收的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        ArrayList<LocalMedia> selectList = event.getSelectList();
        // Only the first selected item is used, and nothing happens for a list that fails
        // isNotNull or a fragment without an activity.
        if (GeneralUtils.isNotNull(selectList) && getActivity() != null) {
            LocalMedia bean = selectList.get(0);
            // Compression answers later in compressSuccess, while the preview at once loads the
            // original file with center crop and rounded corners.
            mPresenter.compressImage(bean.getPath(), 1);
            mShowVoucherImg.setVisibility(View.VISIBLE);
            mDelVoucherImg.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(bean.getPath())
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                        .into(mShowVoucherImg);
            }
        }
    }

}
