/*
 * Runs the payment step of a multi-step membership application. onCreate reads the CheckBusResp
 * passed in the arguments, and initData picks the step "3" and "4" beans from it and lays out the
 * free, business, VIP or combined payment view from the step-4 show_type. A voucher image picked
 * in SelectMediaActivity comes back as a SelectMediaEvent, is compressed by the presenter and
 * lands in compressSuccess, which stores and uploads it for whichever option is selected.
 * Presenter results return through showPay, noPay, compressSuccess and paySuccess. VipStepEvents
 * posted by other steps, and by this fragment, make it update isOpen or re-run initData.
 */
package com.calrifen.travel.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.VipRightAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.VipRightBean;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.realm.VipStepPayRo;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.VipStepPayContract;
import com.calrifen.travel.presenter.VipStepPayPresenter;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipStepPayFragment extends BaseFragment implements VipStepPayContract.View {
    @BindView(R.id.mDelVoucherImg)
    ImageView mDelVoucherImg;
    @BindView(R.id.mShowVoucherImg)
    ImageView mShowVoucherImg;
    @BindView(R.id.mCircleEndImg)
    ImageView mCircleEndImg;
    @BindView(R.id.mCircleStartImg)
    ImageView mCircleStartImg;
    @BindView(R.id.mPayLayout)
    LinearLayout mPayLayout;
    @BindView(R.id.mVoucherLayout)
    RelativeLayout mVoucherLayout;
    @BindView(R.id.mVipVoucherLayout)
    RelativeLayout mVipVoucherLayout;
    @BindView(R.id.mPayTypeTv)
    TextView mPayTypeTv;
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;
    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;
    @BindView(R.id.mVipShowVoucherImg)
    ImageView mVipShowVoucherImg;
    @BindView(R.id.mVipDelVoucherImg)
    ImageView mVipDelVoucherImg;
    @BindView(R.id.mVipFreeLayout)
    LinearLayout mVipFreeLayout;
    @BindView(R.id.mVipRightRv)
    RecyclerView mVipRightRv;
    @BindView(R.id.mFreeUpdateLayout)
    RelativeLayout mFreeUpdateLayout;
    @BindView(R.id.mFreeTipsTv)
    TextView mFreeTipsTv;

    /**
     * Assigned only in bindPresenter. initData and the click handlers call it, and its results
     * come back through the View callbacks below.
     */
    private VipStepPayPresenter mPresenter;
    /**
     * Comes from the "checkBus" argument; initData and the click handlers dereference it, so the
     * fragment needs that argument. Its cur_step is the step string passed to every presenter call
     * and only moves forward in getVipStepEvent.
     */
    private CheckBusResp mResp;//初始化接口的返回
    /**
     * The same object as the step "4" bean inside mResp, not a copy, so voucher changes made here
     * are still present when initData picks the bean out of the list again.
     */
    private CheckBusBean mPayBean;//第四步 支付实体
    /**
     * The step "3" bean; paySuccess forwards its apply_user_type, which getVipStepEvent may have
     * written into it.
     */
    private CheckBusBean mVipTypeBean;//第三步 身份实体
    /**
     * The step "5" bean found in onCreate, posted unchanged when the VIP option is clicked.
     */
    private CheckBusBean mStatusBean;//第五步 状态实体
    /**
     * Parsed from cur_step in onCreate, set to 5 by paySuccess, and used as the step index of the
     * event posted when VIP is chosen.
     */
    private int mVipCurStep;//当前的vip step

    /**
     * The bank-details block, shown for every paid show_type and hidden for "free".
     */
    @BindView(R.id.mPayBankLayout)
    LinearLayout mPayBankLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are handled for the whole span
        // between these two callbacks.
        EventBus.getDefault().register(this);
        Bundle arg = getArguments();
        if (arg != null){
            mResp = arg.getParcelable("checkBus");
            if (mResp != null){
                for (CheckBusBean bean:mResp.getSteps()){
                    // The loop has no break, so if several beans have step "5", the last one sets
                    // both isOpen and mStatusBean. isOpen becomes true when is_open equals 0.
                    if (bean.getStep().equals("5")){
                        isOpen = bean.getIs_open() == 0;
                        mStatusBean = bean;
                    }
                }
                // Integer.parseInt throws NumberFormatException if cur_step is not a plain integer
                // string.
                mVipCurStep = Integer.parseInt(mResp.getCur_step());
                LogUtils.show(TAG,"vip cur step : "+mVipCurStep);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.keyboardEnable(true)
                .statusBarDarkFont(true,0.1f)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every optional section starts hidden; initData then shows only the ones the show_type
        // needs.
        mShowVoucherImg.setVisibility(View.GONE);
        mVipShowVoucherImg.setVisibility(View.GONE);
        mDelVoucherImg.setVisibility(View.GONE);
        mVipDelVoucherImg.setVisibility(View.GONE);
        mVipVoucherLayout.setVisibility(View.GONE);
        mPayLayout.setVisibility(View.GONE);
        mVipFreeLayout.setVisibility(View.GONE);
        mFreeUpdateLayout.setVisibility(View.GONE);
        mFreeTipsTv.setVisibility(View.GONE);
        mPayBankLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPayLayout.getLayoutParams();
        // Two thirds of the screen width, using integer division: with 1080 px, 1080/3 = 360,
        // times 2 = 720.
        params.width = DisplayUtil.getScreenWidth(getActivity())/3*2;
        mPayLayout.setLayoutParams(params);

        //添加圆点
        int right = DisplayUtil.getScreenWidth(getActivity())/3*2/2/2-getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
        // right is a quarter of the pay layout's width minus 8dp. For 1080 px at 3x density that
        // is 720/2/2 = 180, minus 24 = 156 px. The start dot is padded on its left and the end dot
        // on its right, which pulls both dots toward the middle.
        mCircleStartImg.setPadding(right,0,0,0);
        mCircleEndImg.setPadding(0,0,right,0);
        // At this point isOpen has only been set from step 5 in onCreate. initData later overrides
        // the visibility through selectBus/selectVip.
        mNextStepTv.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate has set mResp and isOpen and after onViewCreated has reset the
        // views, both of which initData depends on.
        initData();
    }

    /**
     * Also re-run by getVipStepEvent on each single-step event. New empty beans are made first, so
     * a step missing from the response leaves an empty bean rather than the previous one.
     */
    private void initData() {
        mPayBean = new CheckBusBean();
        mVipTypeBean = new CheckBusBean();
        // No break here either: if a step number appears twice, the later bean wins.
        for (CheckBusBean bean:mResp.getSteps()){
            if (bean.getStep().equals("3")){//解析VIP/经营主体身份
                mVipTypeBean = bean;
            }
            if (bean.getStep().equals("4")){//解析支付
                mPayBean = bean;
            }
        }
        // Any show_type other than the four cases leaves the visibilities as onViewCreated or an
        // earlier run set them.
        switch (mPayBean.getShow_type()){
            case "free":
                mPayLayout.setVisibility(View.GONE);
                mPayBankLayout.setVisibility(View.GONE);
                // The free-day count from the response is formatted into the price text.
                mPriceTv.setText(String.format(getResources().getString(R.string.vip_apply_pay_free),mResp.getFree_day()));
                mPriceTv.setBackgroundResource(R.drawable.shape_gradient_free_apply);
                mPayTypeTv.setText(getResources().getString(R.string.vip_apply_type_free));
                mNextStepTv.setText(getResources().getText(R.string.vip_apply_free_update_done_btn));
                mVipFreeLayout.setVisibility(View.VISIBLE);
                //免费
                mFreeUpdateLayout.setVisibility(isOpen?View.GONE:View.VISIBLE);
                mFreeTipsTv.setVisibility(isOpen?View.VISIBLE:View.INVISIBLE);

                //列表
                int screenWidth = DisplayUtil.getScreenWidth(getContext());
                // Screens narrower than 720 px get 4 columns; wider ones get 6.
                boolean isShort = screenWidth < 720;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), isShort?4:6);
                mVipRightRv.setLayoutManager(gridLayoutManager);
                // The twelve entries are built in code on each run, so every refresh also creates
                // a new adapter.
                List<VipRightBean> rightList = new ArrayList<>();
                rightList.add(new VipRightBean(R.drawable.vip_right_footprint,"足迹记录系统",true,0));
                rightList.add(new VipRightBean(R.drawable.vip_right_topic,"兴趣部落",true,1));
                rightList.add(new VipRightBean(R.drawable.vip_right_info,"商情信息",true,2));
                rightList.add(new VipRightBean(R.drawable.vip_right_travel,"旅行情报",true,3));
                rightList.add(new VipRightBean(R.drawable.vip_right_photo,"照片\n24张",false,4));
                rightList.add(new VipRightBean(R.drawable.vip_right_media,"视频+照片",false,5));
                rightList.add(new VipRightBean(R.drawable.vip_right_community,"官方微社区",false,6));
                rightList.add(new VipRightBean(R.drawable.vip_right_focus,"焦点\n商业互动",false,7));
                rightList.add(new VipRightBean(R.drawable.vip_right_service,"增值服务",false,8));
                rightList.add(new VipRightBean(R.drawable.vip_right_video,"视频\n120s",false,9));
                rightList.add(new VipRightBean(R.drawable.vip_right_link,"搜搜",false,10));
                rightList.add(new VipRightBean(R.drawable.vip_right_pro,"PRO展示",false,11));

                // Seven 20dp margins are subtracted whatever the column count. For 1080 px at 3x:
                // (1080 - 7*60) / 6 = 110 px per item.
                int itemWidth = (screenWidth-getResources().getDimensionPixelSize(R.dimen.base_margin_20dp)*7)/(isShort?4:6);
                VipRightAdapter mVipRightAdapter = new VipRightAdapter(rightList,itemWidth);
                mVipRightRv.setAdapter(mVipRightAdapter);
                break;
            // A business-only layout hides the two-option toggle, so the business view is drawn
            // directly.
            case "bus"://只是商务
                mVipFreeLayout.setVisibility(View.GONE);
                mFreeUpdateLayout.setVisibility(View.GONE);
                mFreeTipsTv.setVisibility(View.GONE);

                mPayLayout.setVisibility(View.GONE);
                mPayBankLayout.setVisibility(View.VISIBLE);
                selectBus();
                break;
            case "vip"://只是VIP
                mVipFreeLayout.setVisibility(View.GONE);
                mFreeUpdateLayout.setVisibility(View.GONE);
                mFreeTipsTv.setVisibility(View.GONE);

                mPayLayout.setVisibility(View.GONE);
                mPayBankLayout.setVisibility(View.VISIBLE);
                selectVip();
                break;
            // Both options are offered, and VIP is selected by default.
            case "all":
                mVipFreeLayout.setVisibility(View.GONE);
                mFreeUpdateLayout.setVisibility(View.GONE);
                mFreeTipsTv.setVisibility(View.GONE);

                mPayLayout.setVisibility(View.VISIBLE);
                mPayBankLayout.setVisibility(View.VISIBLE);
                selectVip();
                break;
        }

        // The saved payment record is fetched only for paid types when neither voucher is known
        // locally. After a voucher has been stored in mPayBean, later runs skip the request. The
        // reply arrives in showPay or noPay.
        if (!mPayBean.getShow_type().equals("free") && GeneralUtils.isNull(mPayBean.getVoucher()) && GeneralUtils.isNull(mPayBean.getVoucher_vip())){
            mPresenter.getPay(mResp.getCur_step());
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps its own reference to the presenter so its specific methods can be called without
        // casting.
        mPresenter = new VipStepPayPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_step_pay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mPayBusTv, R.id.mPayVipTv, R.id.mCircleStartImg, R.id.mCircleEndImg, R.id.mVoucherImg
            , R.id.mDelVoucherImg, R.id.mNextStepTv, R.id.mVipVoucherImg, R.id.mVipDelVoucherImg
            , R.id.mVipShowVoucherImg, R.id.mRightTipsLayout, R.id.mCopyBankTv, R.id.mShowVoucherImg
            , R.id.mFreeUpdateTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mPayBusTv:
            case R.id.mCircleStartImg://选中 商务
                // Choosing business jumps straight to step 5 with a status bean built here,
                // without waiting for the server.
                selectBus();

                //直接跳转第五步
                CheckBusBean statusBean = new CheckBusBean();
                statusBean.setStep("5");
                statusBean.setIs_open(1);
                statusBean.setIs_refuse(1);
                statusBean.setStatus("审核通过");
                statusBean.setCure_user_type("服务/官方账号");
                statusBean.setApp_user_type("");
                statusBean.setReason("");
                // This fragment is itself subscribed to VipStepEvent, so it receives this post
                // too; the branches in getVipStepEvent decide whether it reacts.
                EventBus.getDefault().post(new VipStepEvent(5, true,"bus",statusBean));
                break;
            case R.id.mRightTipsLayout://阅读规则
                // The rules page is opened in WebViewActivity through the "link" extra.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("link","http://www.travelapp.example/#reviews"));
                break;
            case R.id.mCopyBankTv://银行复制
                if (getContext() != null) {
                    // Copies the vip_apply_pay_info_top string resource to the clipboard. Both the
                    // context and the service are null-checked before use.
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", getResources().getString(R.string.vip_apply_pay_info_top)));
                        showMessage(R.string.comment_copy_success);
                    }
                }
                break;
            case R.id.mPayVipTv:
            case R.id.mCircleEndImg://选中 vip
                selectVip();

                // Unlike the business case, this posts the current step and the status bean from
                // the response.
                EventBus.getDefault().post(new VipStepEvent(mVipCurStep, true,"vip",mStatusBean));
                break;
            case R.id.mVoucherImg:
            case R.id.mVipVoucherImg://选择支付凭证
                // The picked image does not come back through onActivityResult; it arrives as a
                // SelectMediaEvent handled in getSelectMediaEvent.
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("publish",false)//关闭publish
                        .putExtra("single",true)//单图
                        .putExtra("singleType",true)
                        .putExtra("selectType",1));
                break;
            case R.id.mShowVoucherImg:
                // Opens a one-image preview that uses the business voucher URL as both the image
                // and the thumbnail, starting at position 0.
                if (GeneralUtils.isNotNull(mPayBean.getVoucher())){
                    ArrayList<PostMediaBean> images = new ArrayList<>();
                    PostMediaBean imageBean = new PostMediaBean();
                    imageBean.setImageUrl(mPayBean.getVoucher());
                    imageBean.setImageDesc("");
                    imageBean.setImageTitle("");
                    imageBean.setThumbnail_image(mPayBean.getVoucher());
                    images.add(imageBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", images);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);
                    if (getActivity() != null)
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.mVipShowVoucherImg:
                // The same one-image preview as above, for the VIP voucher.
                if (GeneralUtils.isNotNull(mPayBean.getVoucher_vip())){
                    ArrayList<PostMediaBean> images = new ArrayList<>();
                    PostMediaBean imageBean = new PostMediaBean();
                    imageBean.setImageUrl(mPayBean.getVoucher_vip());
                    imageBean.setImageDesc("");
                    imageBean.setImageTitle("");
                    imageBean.setThumbnail_image(mPayBean.getVoucher_vip());
                    images.add(imageBean);
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putParcelableArrayListExtra("imageList", images);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_post");
                    intent.putExtra("userId", VSApplication.getUserId_2());
                    startActivity(intent);
                    if (getActivity() != null)
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.mDelVoucherImg://商务del pay
                mShowVoucherImg.setVisibility(View.GONE);
                mDelVoucherImg.setVisibility(View.GONE);
                // The voucher is cleared locally first and the empty value is then saved to the
                // server, so a later initData sees no voucher.
                mPayBean.setVoucher("");

                // Sends an empty voucher string for the current step.
                mPresenter.savePayVoucher(mResp.getCur_step(),"");
                break;
            case R.id.mVipDelVoucherImg://vip del pay
                mVipShowVoucherImg.setVisibility(View.GONE);
                mVipDelVoucherImg.setVisibility(View.GONE);
                mPayBean.setVoucher_vip("");

                mPresenter.savePayVoucherVip(mResp.getCur_step(),"");
                break;
            case R.id.mFreeUpdateTv:
                // This event sets the update flag, which makes getVipStepEvent set isOpen and
                // reveal the submit button.
                VipStepEvent event = new VipStepEvent(3);//就是免费的更新
                event.setUpdate(true);
                EventBus.getDefault().post(event);
                break;
            case R.id.mNextStepTv:
                // mVipTypeBean and mPayBean are sent as they stand. When step 3 or 4 is missing
                // from the response, they are the empty beans created in initData.
                mPresenter.uploadStepPay(mVipTypeBean,mPayBean);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the end dot as selected, which compressSuccess reads to decide which voucher a new
     * image belongs to. The delete icon follows isOpen alone, and so does the submit button.
     */
    private void selectVip() {//选中VIP
        mCircleStartImg.setSelected(false);
        mCircleEndImg.setSelected(true);
        mVoucherLayout.setVisibility(View.GONE);
        mVipVoucherLayout.setVisibility(View.VISIBLE);
        mPriceTv.setText(String.format(getResources().getString(R.string.vip_apply_pay_vip),mResp.getFgp_vip()));
        mPriceTv.setBackgroundResource(R.drawable.shape_gradient_vip_apply);
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_sub));
        if (getActivity() != null && GeneralUtils.isNotNull(mPayBean.getVoucher_vip())) {//图片
            mVipShowVoucherImg.setVisibility(View.VISIBLE);
            mVipDelVoucherImg.setVisibility(isOpen?View.VISIBLE:View.GONE);
            //圆角
            GlideApp.with(getActivity())
                    .load(mPayBean.getVoucher_vip())
                    .transform(new MultiTransformation<>(
                            new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mVipShowVoucherImg);
        }
        mNextStepTv.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    /**
     * Marks the start dot as selected, so compressSuccess stores a new image as the business
     * voucher. Here the submit button needs both isOpen and is_service_open equal to 0.
     */
    private void selectBus() {//选中商务
        mCircleStartImg.setSelected(true);
        mCircleEndImg.setSelected(false);
        mVoucherLayout.setVisibility(View.VISIBLE);
        mVipVoucherLayout.setVisibility(View.GONE);
        mPriceTv.setText(String.format(getResources().getString(R.string.vip_apply_pay),mResp.getFgp()));
        mPriceTv.setBackgroundResource(R.drawable.shape_gradient_bus_apply);
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_sub));
        if (getActivity() != null && GeneralUtils.isNotNull(mPayBean.getVoucher())) {//图片
            mShowVoucherImg.setVisibility(View.VISIBLE);
            //支付类型是all时不能删除凭证
            mDelVoucherImg.setVisibility(isOpen && !mPayBean.getShow_type().equals("all")?View.VISIBLE:View.GONE);
            //圆角
            GlideApp.with(getActivity())
                    .load(mPayBean.getVoucher())
                    .transform(new MultiTransformation<>(
                            new CenterCrop()
                            , new RoundedCornersTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.vip_apply_input_radius), 0)))
                    .into(mShowVoucherImg);
        }
        //初始化时没开通服务，也不显示subBtn
        mNextStepTv.setVisibility(isOpen && mResp.getIs_service_open() == 0?View.VISIBLE:View.GONE);
    }

    @Override
    public void showPay(VipStepPayRo ro) {
        if (GeneralUtils.isNotNull(ro.getVoucher()))
            mPayBean.setVoucher(ro.getVoucher());

        if (GeneralUtils.isNotNull(ro.getVoucher_vip()))
            mPayBean.setVoucher_vip(ro.getVoucher_vip());

        if (mPayBean.getShow_type().equals("bus"))//只是商务
            selectBus();
        if (mPayBean.getShow_type().equals("vip"))//只是VIP
            selectVip();
    }

    @Override
    public void noPay() {
        mPresenter.savePayBase(mResp.getCur_step());
    }

    @Override
    public void compressSuccess(String imgUrl) {
        // selectBus and selectVip each select one dot and clear the other, so these two branches
        // don't both run after either call. If neither dot is selected, the URL is dropped.
        if (mCircleStartImg.isSelected()){//支付基础图片
            mPayBean.setVoucher(imgUrl);
            mPresenter.savePayVoucher(mResp.getCur_step(),imgUrl);
            selectBus();
        }
        if (mCircleEndImg.isSelected()){//支付VIP图片
            mPayBean.setVoucher_vip(imgUrl);
            mPresenter.savePayVoucherVip(mResp.getCur_step(),imgUrl);
            selectVip();
        }
    }

    @Override
    public void paySuccess(CheckBusBean payResp) {
        // Moves the local step to 5 and tells the other steps, passing along the payment response
        // and the applicant type from the step-3 bean.
        mVipCurStep = 5;
        VipStepEvent vipStepEvent = new VipStepEvent(5);
        vipStepEvent.setPayResp(payResp);
        vipStepEvent.setApply_user_type(mVipTypeBean.getApply_user_type());
        EventBus.getDefault().post(vipStepEvent);
    }

    /**
     * 支付图片的选择
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event){
        // Only the first selected item is used; the compressed result comes back through
        // compressSuccess.
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList) && getActivity() != null){
            LocalMedia localMedia = selectList.get(0);
            mPresenter.compressImage(localMedia.getPath(),1);//压缩图片
        }
    }

    /**
     * Set in onCreate from step 5 and set to true by the update event. It controls the submit
     * button and the delete icons.
     */
    private boolean isOpen;//服务是否开通
    /**
     * 步骤间的跳转
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipStepEvent(VipStepEvent event){
        // An update event only opens the service and shows the submit button; initData is not
        // re-run. Events flagged isAll are ignored.
        if (event.isUpdate()){//步骤三更新的信息，单独处理
            isOpen = true;
            mNextStepTv.setVisibility(View.VISIBLE);
            mNextStepTv.setText(getResources().getText(R.string.vip_apply_sub));
        }else if (!event.isAll()){//只处理单步
            // cur_step only moves forward: with "3", an index-4 event makes it "4", while an
            // index-2 event leaves it at "3".
            if (event.getIndex() > Integer.parseInt(mResp.getCur_step()))
                mResp.setCur_step(String.valueOf(event.getIndex()));
            // The step-4 event carries the applicant type chosen in step 3. It is written into the
            // step "3" bean so that initData copies it into mVipTypeBean, and paySuccess then
            // forwards it.
            if (event.getIndex() == 4 && GeneralUtils.isNotNull(event.getApply_user_type())){
                for (CheckBusBean b:mResp.getSteps()){//去查找列表中的对应step
                    if (b.getStep().equals("3")) {//设置一个属性值
                        b.setApply_user_type(event.getApply_user_type());
                        break;
                    }
                }
            }
            // Redraws the whole view from mResp, and may fetch the payment record again when no
            // voucher is known.
            initData();//非all，就做一次单独刷新
        }
    }


}
