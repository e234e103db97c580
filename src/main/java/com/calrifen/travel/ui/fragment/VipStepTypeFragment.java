/*
 * Shows one step of a member application: a horizontal list of user types to choose from, and a
 * grid of twelve rights that light up according to the chosen type. onCreate must run first. It
 * reads the step response from the arguments and takes the applied type from step "3" and the open
 * and update flags from step "5". onViewCreated uses those values to build both lists, and it
 * expects mResp to be set. A type click changes the selection and the highlighted rights, and only
 * while isOpen is true. The next button passes the type to the presenter. On success, the new
 * values are written into the steps and a VipStepEvent is posted. An update event reloads the type
 * list from the upgradeable types.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.VipRightAdapter;
import com.calrifen.travel.adapter.VipTypeAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.UserTypeBean;
import com.calrifen.travel.bean.bean.VipRightBean;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.VipStepTypeContract;
import com.calrifen.travel.presenter.VipStepTypePresenter;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipStepTypeFragment extends BaseFragment implements VipStepTypeContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mVipTypeRv)
    RecyclerView mVipTypeRv;
    @BindView(R.id.mVipRightRv)
    RecyclerView mVipRightRv;
    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;

    private VipStepTypePresenter mPresenter;
    private CheckBusResp mResp;
    private VipTypeAdapter mVipTypeAdapter;
    private String mApplyUserType;
    private VipRightAdapter mVipRightAdapter;
    /**
     * Becomes true when the step "5" entry has is_open equal to 0, or later when an update event
     * arrives; while false, type clicks are ignored and the next button is hidden.
     */
    private boolean isOpen;//是否开放升级:true=open;false=noOpen
    private boolean isUpdate;//入口区别标识，是否是从修改用户信息进入的

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mResp = bundle.getParcelable("checkBus");
            if(mResp != null){
                // If no step "3" or "5" entry exists, the fields keep their defaults (null type,
                // both flags false); if a step repeats, the last entry wins.
                for (CheckBusBean bus : mResp.getSteps()){
                    if(bus.getStep().equals("3")){
                        mApplyUserType = bus.getApply_user_type();
                    }
                    if(bus.getStep().equals("5")){
                        isOpen = (bus.getIs_open()==0);
                        isUpdate = bus.isUpdate();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView so the subscriber never outlives the view.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mVipTypeRv.setLayoutManager(manager);
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        // Three cards share the width with five 10dp gaps; for example, a width of 1080px and a
        // 30px dimen give (1080 - 150) / 3 = 310px per card.
        int size = (screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)*5)/3;
        mVipTypeAdapter = new VipTypeAdapter(size,mResp.getFgp(),mResp.getFgp_vip(),mResp.getFree_day());
        mVipTypeRv.setAdapter(mVipTypeAdapter);
        mVipTypeAdapter.setOnItemClickListener(this);
        List<UserTypeBean> list = new ArrayList<>();
        List<UserTypeBean> userType;
        if(isUpdate){//传入的可以升级的type列表
            userType = mResp.getGo_up_user_type();
        }else {//可以申请展示的type列表
            userType = mResp.getShow_user_type();
        }
        // Only entries with is_display of 1 are kept; the one whose key matches mApplyUserType
        // starts selected, and none is selected when the type is null.
        for (UserTypeBean bean : userType){
            if(bean.getIs_display() == 1){//过滤未开放的type
                bean.setSelect(GeneralUtils.isNotNull(mApplyUserType) && mApplyUserType.equals(bean.getKey()));
                list.add(bean);
            }
        }
        mVipTypeAdapter.setNewData(list);

        // Screens narrower than 720px get type 1 and a 4-column grid; wider screens get 6 columns.
        int type = screenWidth < 720 ? 1:0;
        GridLayoutManager rightsManager = new GridLayoutManager(getContext(),type == 0 ? 6 : 4);
        mVipRightRv.setLayoutManager(rightsManager);
        boolean isFree = GeneralUtils.isNotNull(mApplyUserType) && mApplyUserType.equals("free");
        boolean isBus = GeneralUtils.isNotNull(mApplyUserType) && mApplyUserType.equals("bus");
        boolean isVip = GeneralUtils.isNotNull(mApplyUserType) && mApplyUserType.equals("vip");
        //注意顺序修改对应：onItemClick 中按 position 设置 setSelect 的数值
        List<VipRightBean> rights = new ArrayList<>();
        // Positions 0 to 11 form tiers: 0 and 1 are always on, 2 and 3 need free, bus or vip, 4 to
        // 8 need bus or vip, and 9 to 11 need vip. onItemClick relies on these positions.
        rights.add(new VipRightBean(R.drawable.vip_right_footprint,"足迹记录系统",true,0));
        rights.add(new VipRightBean(R.drawable.vip_right_topic,"兴趣部落",true,1));
        rights.add(new VipRightBean(R.drawable.vip_right_info,"商情信息",isFree || isBus || isVip,2));
        rights.add(new VipRightBean(R.drawable.vip_right_travel,"旅行情报",isFree || isBus || isVip,3));

        rights.add(new VipRightBean(R.drawable.vip_right_photo,"照片\n24张",isBus || isVip,4));
        rights.add(new VipRightBean(R.drawable.vip_right_media,"视频+照片",isBus || isVip,5));
        rights.add(new VipRightBean(R.drawable.vip_right_community,"官方微社区",isBus || isVip,6));
        rights.add(new VipRightBean(R.drawable.vip_right_focus,"焦点\n商业互动",isBus || isVip,7));

        rights.add(new VipRightBean(R.drawable.vip_right_service,"增值服务",isBus || isVip,8));
        rights.add(new VipRightBean(R.drawable.vip_right_video,"视频\n120s",isVip,9));
        rights.add(new VipRightBean(R.drawable.vip_right_link,"搜搜",isVip,10));
        rights.add(new VipRightBean(R.drawable.vip_right_pro,"PRO展示",isVip,11));
        // Seven 20dp gaps are taken off the width before it is divided by the column count; for
        // example, 1080px with a 60px dimen gives (1080 - 420) / 6 = 110px.
        int left = getResources().getDimensionPixelSize(R.dimen.base_margin_20dp)*7;
        int rightSize = (screenWidth - left)/(type == 0 ? 6 : 4);
        mVipRightAdapter = new VipRightAdapter(rights,rightSize);
        mVipRightRv.setAdapter(mVipRightAdapter);
        if(!mResp.getCur_step().equals("2") && !mResp.getCur_step().equals("1") && !mResp.getCur_step().equals("3")){//申请步骤1~3显示下一步，其余步骤显示保存
            mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        }
        // When upgrading is not open, the button is hidden, and together with the isOpen check in
        // onItemClick this makes the step read-only.
        mNextStepTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the sizing from onViewCreated for the new width. A fresh GridLayoutManager is
        // set because the column count can switch between 6 and 4.
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int size = (screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)*5)/3;
        mVipTypeAdapter.setSize(size);
        int type = screenWidth < 720 ? 1:0;
        GridLayoutManager rightsManager = new GridLayoutManager(getContext(),type == 0 ? 6 : 4);
        mVipRightRv.setLayoutManager(rightsManager);
        int left = getResources().getDimensionPixelSize(R.dimen.base_margin_20dp)*7;
        int rightSize = (screenWidth - left)/(type == 0 ? 6 : 4);
        mVipRightAdapter.setSize(rightSize);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_step_type;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new VipStepTypePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).keyboardEnable(true).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, so the null check guards
        // against it.
        UserTypeBean bean = mVipTypeAdapter.getItem(position);
        if(bean != null && isOpen){//设置View和数据方便后面上传
            for (UserTypeBean item : mVipTypeAdapter.getData()){
                item.setSelect(false);
            }
            bean.setSelect(true);
            mApplyUserType = bean.getKey();
            mVipTypeAdapter.notifyDataSetChanged();
            //设置维智客类型下对应的pos数值
            int num = 2;
            switch (bean.getKey()){
                case "free":
                    num = 4;
                    break;
                case "bus":
                    num = 9;
                    break;
                case "vip":
                    num = 12;
                    break;
            }
            for (VipRightBean item : mVipRightAdapter.getData()){
                item.setSelect(item.getPosition() < num);
            }
            mVipRightAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.mNextStepTv,R.id.mRightTipsLayout})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.mNextStepTv:
                // Sends mApplyUserType as it stands, which is null if no type was preselected or
                // clicked.
                mPresenter.uploadStepType(mApplyUserType);
                break;
            case R.id.mRightTipsLayout:
                // Opens the web view with the review page passed as the "link" extra.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("link","http://www.travelapp.example/#reviews"));
                break;
        }
    }

    @Override
    public void uploadStepTypeSuccess(String applyType,String showType) {//修改本地储存的状态值
        // Once one upload succeeds, the button shows the save label from then on.
        mNextStepTv.setText(getResources().getText(R.string.vip_apply_save));
        // Stores the server's returned values in mResp: the apply type on step "3" and the show
        // type on step "4".
        for (CheckBusBean bean : mResp.getSteps()){
            if(bean.getStep().equals("3")){
                bean.setApply_user_type(applyType);
            }
            if(bean.getStep().equals("4")){
                bean.setShow_type(showType);
            }
        }
        //刷新上面tab的状态
        VipStepEvent event = new VipStepEvent(4);
        event.setApply_user_type(applyType);
        event.setShow_type(showType);
        // This fragment is also a VipStepEvent subscriber, so it receives its own event;
        // getVipStepEvent acts only when isUpdate() returns true.
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void getVipStepEvent(VipStepEvent event){
        // Switches into upgrade mode: clicks are enabled, the button appears, and the type list is
        // rebuilt from the upgradeable types, with the current type still marked.
        if(event.isUpdate()){
            isOpen = true;
            mNextStepTv.setVisibility(View.VISIBLE);
            List<UserTypeBean> list = new ArrayList<>();
            for (UserTypeBean bean : mResp.getGo_up_user_type()){
                if(bean.getIs_display() == 1){
                    bean.setSelect(GeneralUtils.isNotNull(mApplyUserType) && mApplyUserType.equals(bean.getKey()));
                    list.add(bean);
                }
            }
            mVipTypeAdapter.setNewData(list);
        }
    }
}
