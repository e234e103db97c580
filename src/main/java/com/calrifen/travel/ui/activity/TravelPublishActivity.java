package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TemplateAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TemplateCheckBean;
import com.calrifen.travel.bean.bean.TravelBean;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.bean.event.ScopeEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.TravelPostEvent;
import com.calrifen.travel.bean.event.TravelPublishEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.TravelPublishContract;
import com.calrifen.travel.presenter.TravelPublishPresenter;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.TemplateUtils;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旅行发布（页面）
 */
public class TravelPublishActivity extends BaseActivity implements TravelPublishContract.View {

    /**
     * 返回按钮
     */
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    /**
     * 标题模块
     */
    @BindView(R.id.mTitleLayout)
    RelativeLayout mTitleLayout;
    /**
     * 可滚动部分
     */
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * 下拉刷新
     */
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 内容模块
     */
    @BindView(R.id.mContentLayout)
    LinearLayout mContentLayout;
    /**
     * 封面
     */
    @BindView(R.id.mPostImg)
    ImageView mPostImg;
    /**
     * 遮罩
     */
    @BindView(R.id.mShadowImg)
    ImageView mShadowImg;
    /**
     * 封面标题
     */
    @BindView(R.id.mPostTitleTv)
    TextView mPostTitleTv;
    /**
     * 开始日期
     */
    @BindView(R.id.mStartDataTv)
    TextView mStartDataTv;
    /**
     * 结束日期
     */
    @BindView(R.id.mEndDataTv)
    TextView mEndDataTv;
    /**
     * 旅行类型标签
     */
    @BindView(R.id.mTagTypeLayout)
    TagContainerLayout mTagTypeLayout;
    /**
     * 选择旅行标签
     */
    @BindView(R.id.mSelectTypeTv)
    TextView mSelectTypeTv;
    /**
     * 范围
     */
    @BindView(R.id.mScopeTv)
    TextView mScopeTv;
    /**
     * 选择模版
     */
    @BindView(R.id.mSelectTempleTv)
    TextView mSelectTempleTv;
    /**
     * 模版展示
     */
    @BindView(R.id.mTypeLayout)
    LinearLayout mTypeLayout;
    /**
     * 发布
     */
    @BindView(R.id.mPublishTv)
    TextView mPublishTv;

    /* 各模版的adapter */
    private TemplateAdapter mTypeOneAdapter, mTypeTwoAdapter, mTypeThreeTopAdapter,
            mTypeThreeBottomAdapter, mTypeFourTopAdapter, mTypeFourBottomAdapter,
            mTypeFiveAdapter, mTypeSixAdapter, mTypeSevenAdapter, mTypeEightAdapter;
    /* 颜色普通态 */
    private int[] mColorNormal;
    /* 颜色选中态 */
    private int[] mColorSelected;

    /* 开始时间 */
    private long mStartDate;
    /* 结束时间 */
    private long mEndDate;
    /* 初始开始时间 */
    private long mInitStartDate;
    /* 初始结束时间 */
    private long mInitEndDate;
    /* 初始最大天数 */
    private int mMaxDay;
    /* 帖子 */
    private String mPostId;
    /* 范围类型 */
    private String mScopeType;
    /* 范围Id */
    private String mScopeId;
    /* 标签Id */
    private String mCid;
    /* 模版类型 */
    private String mTemplateType;
    /* 标签内容 */
    private List<TagTypeBean> mTagTypeList;
    /* presenter */
    private TravelPublishPresenter mPresenter;
    /* 封面 */
    private String mCoverPath;
    /* 点击的模版 */
    private String mSelectType;
    /* 高度 */
    private int mTop;
    /* 模版中选中的位置编号 */
    private int mNum;


    /**
     * EventBus is registered before anything else so that events posted by screens opened later
     * reach this instance. The first checkTemplate runs with mCid still null and both dates at 0,
     * because nothing has been chosen yet; showDate and showType only seed those fields while they
     * are still unset.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views and mPresenter are first read by the calls that follow, so whatever
        // BaseActivity prepares in onCreate must be done before initView runs.
        super.onCreate(savedInstanceState);

        /* 初始化EventBus */
        EventBus.getDefault().register(this);
        /* 初始化view */
        initView();
        /* 适配 */
        initSize();
        /* 获取封面数据 */
        ReelDetailBean postBean = getIntent().getParcelableExtra("post");
        // The "post" extra is optional. Without it, mPostId stays null until a TravelPostEvent
        // supplies one, and the cover and title keep their layout defaults.
        if(postBean != null){
            mPostId = postBean.getPost_id();
            mPostTitleTv.setText(postBean.getTitle());
            // centerCrop fills the 2:1 box that initSize gave mPostImg.
            GlideApp.with(this).load(postBean.getPost_img()).centerCrop().into(mPostImg);
        }
        /* 第一次获取数据 */
        mPresenter.checkTemplate(mCid, mStartDate, mEndDate);
    }

    /**
     * Screen width can change on rotation or resize, so the cover box, padding and mTop are
     * recomputed. Each template row that exists also gets changeSize. Rows missing from the last
     * showTemplate have null adapters and are skipped.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /* 适配 */
        initSize();

        /* adapter刷新 */
        if(mTypeOneAdapter != null){
            mTypeOneAdapter.changeSize(this);
        }
        if(mTypeTwoAdapter != null){
            mTypeTwoAdapter.changeSize(this);
        }
        if(mTypeThreeTopAdapter != null){
            mTypeThreeTopAdapter.changeSize(this);
        }
        if(mTypeThreeBottomAdapter != null){
            mTypeThreeBottomAdapter.changeSize(this);
        }
        if(mTypeFourTopAdapter != null){
            mTypeFourTopAdapter.changeSize(this);
        }
        if(mTypeFourBottomAdapter != null){
            mTypeFourBottomAdapter.changeSize(this);
        }
        if(mTypeFiveAdapter != null){
            mTypeFiveAdapter.changeSize(this);
        }
        if(mTypeSixAdapter != null){
            mTypeSixAdapter.changeSize(this);
        }
        if(mTypeSevenAdapter != null){
            mTypeSevenAdapter.changeSize(this);
        }
        if(mTypeEightAdapter != null){
            mTypeEightAdapter.changeSize(this);
        }
    }

    /**
     * onCreate reads mPresenter after super.onCreate, so this must have run and stored the
     * presenter by then. The presenter gets this activity as its View, which is how the callbacks
     * below receive its results.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelPublishPresenter(this);
        return mPresenter;
    }

    /**
     * mTitleLayout is passed as the title bar so the immersion helper set up by BaseActivity can
     * lay it out against the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.mTitleLayout).init();
    }

    /**
     * Pairs with the register call in onCreate. Without it, the bus would keep the destroyed
     * activity as a subscriber and go on delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化view
     */
    private void initView(){
        /* 标签选中状态 */
        mColorNormal = new int[]{
                ContextCompat.getColor(this, R.color.white),       /* 未选择时 */
                ContextCompat.getColor(this, R.color.gray_line),   /* 未选择时边框颜色 */
                ContextCompat.getColor(this, R.color.black_normal),/* 字体颜色 */
                ContextCompat.getColor(this, R.color.white) /* 未选择时 */
        };
        // The two colour arrays are the per-tag colour sets given to TagContainerLayout.setTags.
        // Both the tag click handler and showType pick one array per tag, so after a click exactly
        // one tag uses mColorSelected.
        mColorSelected = new int[]{
                ContextCompat.getColor(this, R.color.green_normal),        /* 选中时 */
                ContextCompat.getColor(this, R.color.green_normal),        /* 选中时边框颜色 */
                ContextCompat.getColor(this, R.color.white),    /* 字体颜色 */
                ContextCompat.getColor(this, R.color.green_normal)
        };
        /* 标签点击 */
        mTagTypeLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            // Builds a colour list covering every tag, with only the tapped position highlighted,
            // and re-sets the same tag texts with it. position indexes mTagTypeList directly; this
            // relies on showType having built the tags from a list parallel to it. The new cid
            // triggers a fresh checkTemplate, so the template rows and any chosen cover are
            // replaced.
            @Override
            public void onTagClick(int position, String text) {
                /* 选择的颜色 */
                List<int[]> tagColor =  new ArrayList<>();
                for (int i = 0; i < mTagTypeLayout.getTags().size(); i++) {
                    if (i != position) {
                        tagColor.add(mColorNormal);
                    }else {
                        tagColor.add(mColorSelected);
                    }
                }
                // Passing getTags() back in keeps the texts and order unchanged; only the colours
                // differ.
                mTagTypeLayout.setTags(mTagTypeLayout.getTags(), tagColor);
                mSelectTypeTv.setText(text);
                mCid = mTagTypeList.get(position).getCid();
                mPresenter.checkTemplate(mCid, mStartDate, mEndDate);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        /* 滚动监听 */
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // mTop is a quarter of the cover height, for example 135 px on a 1080 px wide screen.
            // Scrolling to that distance or further gives the title bar the transparent_post_pro
            // colour, and scrolling back above it makes it transparent again.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY < mTop){
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }else{
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent_post_pro));
                }
            }
        });

        /* 刷新监听 */
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            // Pull-to-refresh serves as a gesture to open the post. The refresh is ended at once,
            // so no spinner stays, and PostNormalActivity receives mPostId, which can be null if
            // no post was passed or chosen.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh();
                Intent intent = new Intent(TravelPublishActivity.this, PostNormalActivity.class);
                intent.putExtra("postId", mPostId);
                startActivity(intent);
            }
        });

    }

    /**
     * 适配
     */
    private void initSize(){
        // Cover and shadow both take the full screen width and half of it as height. For example,
        // width 1080 gives height 540, the content is padded down by 270, and mTop becomes 135.
        int width = DisplayUtil.getScreenWidth(this);
        int img_height = width / 2;

        // The cast expects mPostImg and mShadowImg to sit in a RelativeLayout. Both get identical
        // sizes so the shadow matches the cover box.
        RelativeLayout.LayoutParams post_params = (RelativeLayout.LayoutParams)mPostImg.getLayoutParams();
        post_params.width = width;
        post_params.height = img_height;
        mPostImg.setLayoutParams(post_params);

        RelativeLayout.LayoutParams shadow_params = (RelativeLayout.LayoutParams)mShadowImg.getLayoutParams();
        shadow_params.width = width;
        shadow_params.height = img_height;
        mShadowImg.setLayoutParams(shadow_params);
        /* 滚动界面需要padding */
        mContentLayout.setPadding(0, img_height / 2, 0, 0);

        /* 标题栏变色的滚动距离 */
        mTop = img_height / 4;
    }

    /**
     * One handler serves every tappable view. The start/end label pairs and the cover/content pair
     * share branches, so either view of a pair behaves the same.
     */
    @OnClick({R.id.mPostImg, R.id.mStartTimeTv, R.id.mStartDataTv, R.id.mEndTimeTv, R.id.mEndDataTv, R.id.mScopeTv,
            R.id.mSelectPostImg, R.id.mContentLayout, R.id.mSelectTypeTv, R.id.mSelectTempleTv, R.id.mPublishTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSelectTypeTv:/* 标签 */
                mSelectTypeTv.setSelected(!mSelectTypeTv.isSelected());
                // Selected means collapsed. A selected tag header sets the tag panel to GONE, and
                // the next tap shows it again; the template header below works the same way.
                mTagTypeLayout.setVisibility(mSelectTypeTv.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.mSelectTempleTv:/* 模版 */
                mSelectTempleTv.setSelected(!mSelectTempleTv.isSelected());
                mTypeLayout.setVisibility(mSelectTempleTv.isSelected() ? View.GONE : View.VISIBLE);
                break;
            // Both the cover image and the content area open the post detail for the current
            // mPostId.
            case R.id.mPostImg:/* 帖子详情 */
            case R.id.mContentLayout:
                Intent intent = new Intent(this, PostNormalActivity.class);
                intent.putExtra("postId", mPostId);
                startActivity(intent);
                break;
            // Start and end labels open the calendar in range mode with identical extras: the
            // bounds and day limit seeded by showDate, plus the current selection. A DateEvent
            // carrying a selection is handled in getTravelDateEvent.
            case R.id.mStartTimeTv:/* 开始日期 */
            case R.id.mStartDataTv:
                startActivity(new Intent(this, CalendarActivity.class)
                        .putExtra("single", false)
                        .putExtra("startDate", mInitStartDate)
                        .putExtra("endDate", mInitEndDate)
                        .putExtra("startSelectDate", mStartDate)
                        .putExtra("endSelectDate", mEndDate)
                        .putExtra("maxDay", mMaxDay));
                break;
            case R.id.mEndTimeTv:/* 结束日期 */
            case R.id.mEndDataTv:
                startActivity(new Intent(this, CalendarActivity.class)
                        .putExtra("single", false)
                        .putExtra("startDate", mInitStartDate)
                        .putExtra("endDate", mInitEndDate)
                        .putExtra("startSelectDate", mStartDate)
                        .putExtra("endSelectDate", mEndDate)
                        .putExtra("maxDay", mMaxDay));
                break;
            // The scope picker is opened with userId "0"; a picked area is applied when a
            // ScopeEvent reaches getScopeEvent.
            case R.id.mScopeTv:/* 旅行范围 */
                startActivity(new Intent(this, CityActivity.class)
                        .putExtra("userId", "0")
                        .putExtra("scope", true));
                break;
            // Lets the user swap the post; a TravelPostEvent is applied in getTravelPostEvent.
            case R.id.mSelectPostImg:/* 选择旅行帖子 */
                startActivity(new Intent(this, TravelPostActivity.class).putExtra("isTravelPub", true));
                break;
            // All collected state is sent as it is, with no check here. mCoverPath and
            // mTemplateType stay null and mNum stays 0 until a cover has been placed, and the
            // scope fields stay null until a ScopeEvent arrives.
            case R.id.mPublishTv:/* 发布 */
                mPresenter.publishTravel(mPostId, mCid, mTemplateType, mStartDate, mEndDate, mScopeType, mScopeId, mCoverPath, mNum);
                break;
        }
    }

    /**
     * Seeds the date state only while GeneralUtils.isNull accepts mStartDate, so later
     * checkTemplate answers, such as after a tag change, leave a range the user picked alone. When
     * seeding, both selected ends start at initStartDate, initStartDate to initEndDate and maxDay
     * become the calendar bounds sent from onViewClicked, and both labels show tip.
     */
    @Override
    public void showDate(String tip, long initStartDate, long initEndDate, int maxDay) {
        if(GeneralUtils.isNull(mStartDate)){
            mMaxDay = maxDay;
            mStartDate = initStartDate;
            mEndDate = initStartDate;
            mInitStartDate = initStartDate;
            mInitEndDate = initEndDate;
            /* 日期 */
            mStartDataTv.setText(tip);
            mEndDataTv.setText(tip);
        }
    }

    /**
     * The body runs only on the first answer, while mTagTypeList is still null, so later
     * checkTemplate calls do not reset the tag choice. dataList and data must be parallel: data
     * entry i is the label for dataList entry i.
     */
    @Override
    public void showType(List<TagTypeBean> dataList, List<String> data) {
        if(mTagTypeList == null) {
            mTagTypeList = dataList;
            /* 选择的颜色 */
            List<int[]> tagColor =  new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                TagTypeBean typeBean = dataList.get(i);
                // Every entry with checked 1 is coloured as selected and overwrites mSelectTypeTv
                // and mCid. If several are checked, the last one wins; if none is, mCid stays
                // unchanged.
                if(typeBean.getChecked() == 1) {
                    tagColor.add(mColorSelected);
                    mSelectTypeTv.setText(data.get(i));
                    mCid = typeBean.getCid();
                }else{
                    tagColor.add(mColorNormal);
                }
            }
            /* 标签展示 */
            mTagTypeLayout.setTags(data, tagColor);
        }
    }

    /**
     * Runs after each checkTemplate answer. It first discards the previous selection (label, cover
     * path, template type, slot number) and every adapter, so a cover chosen before a tag or date
     * change never carries over to the new set. Nulling the adapters keeps onConfigurationChanged,
     * cleanAllAdapter and compressSuccess away from rows that no longer exist. A tp_id other than
     * "1" to "8" matches no case and adds no row.
     */
    @Override
    public void showTemplate(List<TemplateCheckBean> mTemplateBeanList) {
        /* 模版选择 */
        mSelectTempleTv.setText("");
        mCoverPath = null;
        mTemplateType = null;
        mNum = 0;
        /* 先清空数据 */
        mTypeOneAdapter = null;
        mTypeTwoAdapter = null;
        mTypeThreeTopAdapter = null;
        mTypeThreeBottomAdapter = null;
        mTypeFourTopAdapter = null;
        mTypeFourBottomAdapter = null;
        mTypeFiveAdapter = null;
        mTypeSixAdapter = null;
        mTypeSevenAdapter = null;
        mTypeEightAdapter = null;
        mTypeLayout.removeAllViews();

        /* 直接展示所有模版 */
        for (TemplateCheckBean checkBean : mTemplateBeanList) {
            // Each integer in the template's list becomes one slot. Its state is kept as given,
            // and the cover URL starts empty so the slot shows no image.
            List<TravelBean> templeList = new ArrayList<>();
            for (Integer state : checkBean.getList()) {
                TravelBean travelBean = new TravelBean();
                travelBean.setState(state);  /* 0-可选 */
                travelBean.setCover_url("");
                templeList.add(travelBean);
            }
            /* 根据类型返回 */
            switch (checkBean.getTp_id()) {
                case "1":
                    // Each row's listener reacts only to slots with state 0. It records the row
                    // key through checkPermission and stores a 1-based slot number in mNum; for
                    // example, the third slot gives 3. mNum is written as soon as the permission
                    // request starts, before any image exists.
                    RecyclerView mTypeOneRv = TemplateUtils.getRecyclerView(this, "1", true);
                    mTypeOneAdapter = new TemplateAdapter(this, templeList, "1", true);
                    mTypeOneRv.setAdapter(mTypeOneAdapter);
                    mTypeOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("1");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeOneRv);
                    break;
                case "2":
                    RecyclerView mTypeTwoRv = TemplateUtils.getRecyclerView(this, "2", true);
                    mTypeTwoAdapter = new TemplateAdapter(this, templeList, "2", true);
                    mTypeTwoRv.setAdapter(mTypeTwoAdapter);
                    mTypeTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("2");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeTwoRv);
                    break;
                case "3":
                    // Type 3 is split by position: the first three slots form the top row and the
                    // rest form the bottom row. For example, six states give 3 + 3 and two states
                    // give 2 + 0. Each row is built only when GeneralUtils.isNotNull accepts its
                    // list.
                    List<TravelBean> mThreeTopList = new ArrayList<>();
                    List<TravelBean> mThreeBottomList = new ArrayList<>();
                    int num = 0;
                    for (TravelBean bean : templeList) {
                        if(num < 3) {
                            mThreeTopList.add(bean);
                        }else{
                            mThreeBottomList.add(bean);
                        }
                        num++;
                    }

                    if(GeneralUtils.isNotNull(mThreeTopList)){
                        /* 生成layout */
                        RecyclerView mTypeThreeTopRv = TemplateUtils.getRecyclerView(this, "3_1", false);
                        mTypeThreeTopAdapter = new TemplateAdapter(this, mThreeTopList, "3_1", true);
                        mTypeThreeTopRv.setAdapter(mTypeThreeTopAdapter);
                        mTypeThreeTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TravelBean data = (TravelBean)adapter.getItem(position);
                                if(data != null && data.getState() == 0){
                                    // The row key "3_1" is what compressSuccess later maps back to
                                    // mTypeThreeTopAdapter and template type "3".
                                    checkPermission("3_1");
                                    mNum = position + 1;
                                }
                            }
                        });
                        mTypeLayout.addView(mTypeThreeTopRv);
                    }
                    if(GeneralUtils.isNotNull(mThreeBottomList)){
                        /* 生成layout */
                        RecyclerView mTypeThreeBottomRv = TemplateUtils.getRecyclerView(this, "3_2", true);
                        mTypeThreeBottomAdapter = new TemplateAdapter(this, mThreeBottomList, "3_2", true);
                        mTypeThreeBottomRv.setAdapter(mTypeThreeBottomAdapter);
                        mTypeThreeBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TravelBean data = (TravelBean)adapter.getItem(position);
                                if(data != null && data.getState() == 0){
                                    checkPermission("3_2");
                                    // Bottom positions are offset by the three top slots so mNum
                                    // counts across the whole template from 1: position 0 here
                                    // gives 0 + 1 + 3 = 4.
                                    mNum = position + 1 + 3;
                                }
                            }
                        });
                        mTypeLayout.addView(mTypeThreeBottomRv);
                    }
                    break;
                case "4":
                    // Type 4 uses the same split with two top slots, so five states give 2 + 3.
                    List<TravelBean> mFourTopList = new ArrayList<>();
                    List<TravelBean> mFourBottomList = new ArrayList<>();
                    int num1 = 0;
                    for (TravelBean bean : templeList) {
                        if(num1 < 2) {
                            mFourTopList.add(bean);
                        }else{
                            mFourBottomList.add(bean);
                        }
                        num1++;
                    }

                    if(GeneralUtils.isNotNull(mFourTopList)){
                        /* 生成layout */
                        RecyclerView mTypeFourTopRv = TemplateUtils.getRecyclerView(this, "4_1", false);
                        mTypeFourTopAdapter = new TemplateAdapter(this, mFourTopList, "4_1", true);
                        mTypeFourTopRv.setAdapter(mTypeFourTopAdapter);
                        mTypeFourTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TravelBean data = (TravelBean)adapter.getItem(position);
                                if(data != null && data.getState() == 0){
                                    checkPermission("4_1");
                                    mNum = position + 1;
                                }
                            }
                        });
                        mTypeLayout.addView(mTypeFourTopRv);
                    }
                    if(GeneralUtils.isNotNull(mFourBottomList)){
                        /* 生成layout */
                        RecyclerView mTypeFourBottomRv = TemplateUtils.getRecyclerView(this, "4_2", true);
                        mTypeFourBottomAdapter = new TemplateAdapter(this, mFourBottomList, "4_2", true);
                        mTypeFourBottomRv.setAdapter(mTypeFourBottomAdapter);
                        mTypeFourBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TravelBean data = (TravelBean)adapter.getItem(position);
                                if(data != null && data.getState() == 0){
                                    checkPermission("4_2");
                                    // Offset by the two top slots: bottom position 1 gives 1 + 1 +
                                    // 2 = 4.
                                    mNum = position + 1 + 2;
                                }
                            }
                        });
                        mTypeLayout.addView(mTypeFourBottomRv);
                    }
                    break;
                case "5":
                    RecyclerView mTypeFiveRv = TemplateUtils.getRecyclerView(this, "5", true);
                    mTypeFiveAdapter = new TemplateAdapter(this, templeList, "5", true);
                    mTypeFiveRv.setAdapter(mTypeFiveAdapter);
                    mTypeFiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("5");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeFiveRv);
                    break;
                case "6":
                    RecyclerView mTypeSixRv = TemplateUtils.getRecyclerView(this, "6", true);
                    mTypeSixAdapter = new TemplateAdapter(this, templeList, "6", true);
                    mTypeSixRv.setAdapter(mTypeSixAdapter);
                    mTypeSixAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("6");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeSixRv);
                    break;
                case "7":
                    RecyclerView mTypeSevenRv = TemplateUtils.getRecyclerView(this, "7", true);
                    mTypeSevenAdapter = new TemplateAdapter(this, templeList, "7", true);
                    mTypeSevenRv.setAdapter(mTypeSevenAdapter);
                    mTypeSevenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("7");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeSevenRv);
                    break;
                case "8":
                    RecyclerView mTypeEightRv = TemplateUtils.getRecyclerView(this, "8", true);
                    mTypeEightAdapter = new TemplateAdapter(this, templeList, "8", true);
                    mTypeEightRv.setAdapter(mTypeEightAdapter);
                    mTypeEightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TravelBean data = (TravelBean)adapter.getItem(position);
                            if(data != null && data.getState() == 0){
                                checkPermission("8");
                                mNum = position + 1;
                            }
                        }
                    });
                    mTypeLayout.addView(mTypeEightRv);
                    break;
            }
        }
    }

    /**
     * 权限处理
     */
    private void checkPermission(String type){
        // mSelectType is stored before the request so that compressSuccess, which runs only after
        // picking, cropping and compressing, knows which row to fill. Camera and storage are
        // requested together. If granted, the media picker opens with the publish, single,
        // singleType and selectType extras and a bottom slide-in animation. If denied, the user is
        // sent to settings when a permission was permanently refused, and otherwise shown
        // permission_tips.
        mSelectType = type;
        AndPermission.with(this)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        /* 选择媒体文件，进相册 */
                        startActivity(new Intent(TravelPublishActivity.this, SelectMediaActivity.class)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("singleType", true)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        /* 前往设置中打开权限 */
                        if (AndPermission.hasAlwaysDeniedPermission(TravelPublishActivity.this, permissions)) {
                            new PermissionSetting(TravelPublishActivity.this).showSetting(permissions);
                        }else{
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    /**
     * 相册数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event){
        // Only the first selected item goes to the cropper; an empty or absent list does nothing.
        // Any SelectMediaEvent posted while this screen is registered is handled here, not only
        // one from the picker it opened.
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if(GeneralUtils.isNotNull(selectList)){
            /* 裁剪图片 */
            startUCrop(selectList.get(0));
        }
    }

    /**
     * 裁剪照片
     */
    private void startUCrop(LocalMedia media) {
        // The crop output is always cacheDir/croppedImage.jpg, so each crop overwrites the
        // previous file. mCoverPath is set only later, from the path given to compressSuccess.
        Uri sourceUri = Uri.fromFile(new File(media.getPath()));
        // A fixed file name in the app cache needs no storage permission for the output and leaves
        // only one crop file behind.
        Uri destinationUri = Uri.fromFile(new File(this.getCacheDir(), "croppedImage.jpg"));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);

        /* 参数设置 */
        UCrop.Options options = new UCrop.Options();
        /* 设置比例 */
        options.withAspectRatio(1, 1);
        /* 状态栏颜色 */
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        /* 允许自由裁剪 */
        options.setFreeStyleCropEnabled(true);
        // The 1:1 ratio is only the starting frame; free-style cropping lets the user resize it
        // freely.
        uCrop.withOptions(options);
        // Launches the crop screen for a result, which returns to onActivityResult with
        // UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    /**
     * Only crop results are handled. On RESULT_OK, the cropped file's path goes to compressPhoto,
     * whose result is expected in compressSuccess. On UCrop.RESULT_ERROR, the error message is
     * shown. Other request codes and a cancelled crop change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    /* 缓存地址 */
                    final Uri resultUri = UCrop.getOutput(data);
                    // getOutput can return null, in which case no compression starts and the slot
                    // stays empty.
                    if (resultUri != null) {
                        String path = resultUri.getPath();
                        /* 压缩照片 */
                        mPresenter.compressPhoto(this, path);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if(cropError != null){
                showMessage(cropError.getMessage());
                cropError.printStackTrace();
            }
        }
    }

    /**
     * 压缩成功
     */
    @Override
    public void compressSuccess(String imagePath) {
        // Precondition: mSelectType was set by checkPermission, since the switch reads it. Covers
        // in every row are cleared first so that only one slot across all templates shows an
        // image. Then the row named by mSelectType is chosen; the split keys "3_1"/"3_2" and
        // "4_1"/"4_2" map to template types "3" and "4".
        LogUtils.show(TAG, "imagePath : " + imagePath);
        mCoverPath = imagePath;
        /* 清空之前选择的 */
        cleanAllAdapter();
        TemplateAdapter adapter = null;
        switch (mSelectType) {
            case "1":
                adapter = mTypeOneAdapter;
                mTemplateType = "1";
                break;
            case "2":
                adapter = mTypeTwoAdapter;
                mTemplateType = "2";
                break;
            case "3_1":
                adapter = mTypeThreeTopAdapter;
                mTemplateType = "3";
                break;
            case "3_2":
                adapter = mTypeThreeBottomAdapter;
                mTemplateType = "3";
                break;
            case "4_1":
                adapter = mTypeFourTopAdapter;
                mTemplateType = "4";
                break;
            case "4_2":
                adapter = mTypeFourBottomAdapter;
                mTemplateType = "4";
                break;
            case "5":
                adapter = mTypeFiveAdapter;
                mTemplateType = "5";
                break;
            case "6":
                adapter = mTypeSixAdapter;
                mTemplateType = "6";
                break;
            case "7":
                adapter = mTypeSevenAdapter;
                mTemplateType = "7";
                break;
            case "8":
                adapter = mTypeEightAdapter;
                mTemplateType = "8";
                break;
        }
        // If the named row's adapter is null, no slot is filled, but mCoverPath and mTemplateType
        // are already set above.
        if(adapter != null){
            List<TravelBean> travels = adapter.getData();
            for (TravelBean bean : travels) {
                if(bean.getState() == 0){
                    // The cover goes into the first slot in that row whose state is 0, not
                    // necessarily the tapped one; the template label is set only when such a slot
                    // exists.
                    bean.setCover_url(imagePath);
                    mSelectTempleTv.setText(getResources().getString(R.string.travel_publish_template_select));
                    break;
                }
            }
            // Refreshes the row even when no slot took the cover, because cleanAllAdapter may have
            // emptied it.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 发布成功
     */
    @Override
    public void publishSuccess() {
        // Posts TravelPublishEvent(true) so other subscribers learn of the new entry, then closes
        // this screen.
        EventBus.getDefault().post(new TravelPublishEvent(true));
        finish();
    }

    /**
     * 会员引导
     */
    @Override
    public void updateVip(String msg) {
        // Disabling mPublishTv stops further publish taps from this screen.
        mPublishTv.setEnabled(false);
        // The same TravelPublishEvent as on success is posted here too.
        EventBus.getDefault().post(new TravelPublishEvent(true));
        /* 提示 */
        new CommonDialog.Builder(this)
                .setMessage(msg)
                .setSureButton(R.string.travel_publish_check_sure)
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    // Confirming asks the presenter for the membership step; its answer is routed
                    // in checkBusSuccess.
                    @Override
                    public void onSureClick(Dialog dialog) {
                        dialog.dismiss();
                        mPresenter.checkBusStep();
                    }
                })
                .create().show();
    }

    /**
     * 提示后关闭页面
     */
    @Override
    public void checkFinish(String msg) {
        /* 提示 */
        new CommonDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    // With setCancelable(false), this confirm handler, which dismisses the dialog
                    // and finishes the activity, is the path the dialog offers.
                    @Override
                    public void onSureClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * 会员步骤判断跳转
     */
    @Override
    public void checkBusSuccess(CheckBusResp checkResp, CheckBusBean checkBusBean) {
        // Step "1" with no industry in checkBusBean opens VipClauseActivity. Any other step, or
        // step "1" with an industry set, opens VipApplyActivity. Both receive checkResp as the
        // "checkBus" extra.
        if(checkResp.getCur_step().equals("1") && GeneralUtils.isNull(checkBusBean.getIndustry())){
            startActivity(new Intent(TravelPublishActivity.this, VipClauseActivity.class).putExtra("checkBus", checkResp));
        }else {
            startActivity(new Intent(TravelPublishActivity.this, VipApplyActivity.class).putExtra("checkBus", checkResp));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_publish;
    }

    /**
     * 模版不变，清空封面
     */
    private void cleanAllAdapter(){
        /* 清空之前选择的 */
        if(mTypeOneAdapter  != null) {
            // Blanks the cover URL of every slot in every existing row and refreshes each row.
            // Slot states and the template choice are left as they are, so only the images go.
            // compressSuccess calls this first so that a newly compressed cover replaces the
            // earlier one rather than adding to it.
            List<TravelBean> travels = mTypeOneAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeOneAdapter.notifyDataSetChanged();
        }
        if(mTypeTwoAdapter  != null) {
            List<TravelBean> travels = mTypeTwoAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeTwoAdapter.notifyDataSetChanged();
        }
        if(mTypeThreeTopAdapter  != null) {
            List<TravelBean> travels = mTypeThreeTopAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeThreeTopAdapter.notifyDataSetChanged();
        }
        if(mTypeThreeBottomAdapter  != null) {
            List<TravelBean> travels = mTypeThreeBottomAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeThreeBottomAdapter.notifyDataSetChanged();
        }
        if(mTypeFourTopAdapter  != null) {
            List<TravelBean> travels = mTypeFourTopAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeFourTopAdapter.notifyDataSetChanged();
        }
        if(mTypeFourBottomAdapter  != null) {
            List<TravelBean> travels = mTypeFourBottomAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeFourBottomAdapter.notifyDataSetChanged();
        }
        if(mTypeFiveAdapter  != null) {
            List<TravelBean> travels = mTypeFiveAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeFiveAdapter.notifyDataSetChanged();
        }
        if(mTypeSixAdapter  != null) {
            List<TravelBean> travels = mTypeSixAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeSixAdapter.notifyDataSetChanged();
        }
        if(mTypeSevenAdapter  != null) {
            List<TravelBean> travels = mTypeSevenAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeSevenAdapter.notifyDataSetChanged();
        }
        if(mTypeEightAdapter  != null) {
            List<TravelBean> travels = mTypeEightAdapter.getData();
            for (TravelBean bean : travels) {
                bean.setCover_url("");
            }
            mTypeEightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 范围选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScopeEvent(ScopeEvent event){
        // Shows the picked area's name and keeps its scope type and id for publishTravel.
        // getAreaBean is read without a null check, so the event is expected to carry an area.
        mScopeTv.setText(event.getAreaBean().getName());
        mScopeType = event.getAreaBean().getScope_type();
        mScopeId = event.getAreaBean().getScope_id();
    }

    /**
     * 选择旅行帖子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelPostEvent(TravelPostEvent event){
        // Replaces the post taken from the intent in onCreate: the id used for publishing and for
        // post detail, the title, and the cover image.
        mPostId = event.getPostId();
        mPostTitleTv.setText(event.getPostTitle());
        GlideApp.with(this).load(event.getPostImg()).centerCrop().into(mPostImg);
    }

    /**
     * 日期选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelDateEvent(DateEvent event){
        // Only events with a selection change state. The new range replaces mStartDate and
        // mEndDate, both labels use travel_date_format, and checkTemplate runs again for the
        // current tag. When its answer reaches showTemplate, any cover chosen for the old range is
        // dropped.
        if(event.isSelect()){
            /* 开始结束日期 */
            LogUtils.show(TAG, GeneralUtils.formatTime(event.getStartDate()) + " ---- " + GeneralUtils.formatTime(event.getEndDate()));
            mStartDate = event.getStartDate();
            mEndDate = event.getEndDate();
            mStartDataTv.setText(GeneralUtils.formatTime(mStartDate, getResources().getString(R.string.travel_date_format)));
            mEndDataTv.setText(GeneralUtils.formatTime(mEndDate, getResources().getString(R.string.travel_date_format)));
            mPresenter.checkTemplate(mCid, mStartDate, mEndDate);
        }
    }
}
