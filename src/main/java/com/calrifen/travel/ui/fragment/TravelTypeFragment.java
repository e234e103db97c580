/*
 * Shows one travel category as a scrolling page: headed template sections built from fragment
 * arguments, followed by a two-column grid of lines that grows by pages. onCreate reads the
 * arguments, onViewCreated sets up the grid and the scroll listener, and onActivityCreated renders
 * whatever data arrived with the arguments. The presenter answers through showTravelTemplate,
 * showTravelAll and showMoreTravelAll. mPage and mMorePage carry paging state from each
 * showMoreTravelAll to the next bottom-of-scroll request. A TravelTypeEvent for this fragment's
 * cid triggers a full load only while the template container is still empty, so data is fetched
 * lazily and once.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.RecommendAdapter;
import com.calrifen.travel.adapter.TemplateAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.TravelBean;
import com.calrifen.travel.bean.bean.TravelLineAllBean;
import com.calrifen.travel.bean.bean.TravelTemplateBean;
import com.calrifen.travel.bean.event.TravelTypeEvent;
import com.calrifen.travel.contract.TravelTypeContract;
import com.calrifen.travel.presenter.TravelTypePresenter;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.TemplateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路线分类
 */
public class TravelTypeFragment extends BaseFragment implements TravelTypeContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mTypeLayout)
    LinearLayout mTypeLayout;
    @BindView(R.id.mAllRv)
    RecyclerView mAllRv;
    @BindView(R.id.mLikeTv)
    TextView mLikeTv;
    @BindView(R.id.mAllLayout)
    RelativeLayout mAllLayout;

    /**
     * Kept as its concrete type so the scroll listener and the event handler can call
     * category-specific requests on it.
     */
    private TravelTypePresenter mPresenter;

    /**
     * Category id from the "cid" argument; it is "" when the bundle lacks that key. It filters
     * incoming TravelTypeEvents and is passed on every presenter request.
     */
    private String mCid;
    private ArrayList<TravelTemplateBean> mTemplateList;
    private TravelLineAllBean mLineAllBean;

    /**
     * Every TemplateAdapter created in showTravelTemplate, held so onConfigurationChanged can
     * resize each one to the new screen.
     */
    private List<TemplateAdapter> mTemplateAdapterList = new ArrayList<>();
    private RecommendAdapter mAllAdapter;

    /**
     * mPage and mMorePage start at 1 for the first "more" request. After that they are overwritten
     * with the nextPage and pageSize values from each showMoreTravelAll.
     */
    private int mPage = 1;
    private int mMorePage = 1;


    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelTypePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_travel_type;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // All three arguments are optional. A missing template list or "all" bean stays null
            // and is handled in onActivityCreated.
            mCid = bundle.getString("cid", "");
            mTemplateList = bundle.getParcelableArrayList("template");
            mLineAllBean = bundle.getParcelable("all");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are only received while a
        // view exists to update.
        EventBus.getDefault().register(this);

        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mAllRv.setLayoutManager(llm);
        // Nested scrolling is off so the grid scrolls as part of the outer NestedScrollView, whose
        // listener below detects the bottom and drives paging.
        mAllRv.setNestedScrollingEnabled(false);
        mAllAdapter = new RecommendAdapter(DisplayUtil.getScreenWidth(getActivity()), false);
        mAllRv.setAdapter(mAllAdapter);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    LogUtils.show(TAG, "TOP SCROLL");
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 3000 px of content in a 1000 px view reaches the bottom at
                // scrollY 2000. Each time that exact offset is reported, another page is requested
                // with the stored page values.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    LogUtils.show(TAG, "BOTTOM SCROLL");
                    //更多记录
                    mPresenter.getMoreTravelLine(mCid, mPage, mMorePage);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Renders data handed over in the arguments. Without a template list nothing is added to
        // mTypeLayout, which leaves it empty for the lazy load in getTravelTypeEvent.
        if (mTemplateList != null) {
            showTravelTemplate(mTemplateList);
        }
        if (mLineAllBean != null) {
            showTravelAll(mLineAllBean);
        } else {
            // With no "all" bean, the grid section stays hidden until showTravelAll or
            // showMoreTravelAll fills it.
            mAllLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtils.show(TAG, "onConfigurationChanged : " + DisplayUtil.getScreenWidth(getActivity()));

        // Requires onViewCreated to have run first, since mAllAdapter is only created there.
        mAllAdapter.setSize(DisplayUtil.getScreenWidth(getActivity()));
        for (TemplateAdapter templateAdapter : mTemplateAdapterList) {
            templateAdapter.changeSize(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTravelTemplate(ArrayList<TravelTemplateBean> templateList) {
        // Only the adapter list is reset here. Views are appended to mTypeLayout in template
        // order, and templates with an unlisted tp_id add nothing.
        mTemplateAdapterList.clear();
        for (TravelTemplateBean bean : templateList) {
            switch (bean.getTp_id()) {
                case "1":
                    // Every branch is skipped when the fragment has no context, so a detached
                    // fragment builds no views.
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "1", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "1", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
                case "2":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "2", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "2", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
                case "3":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);

                        List<TravelBean> firstThree = new ArrayList<>();
                        List<TravelBean> afterThree = new ArrayList<>();
                        int i = 0;
                        // Splits the items by position. With five items, indices 0 to 2 go to
                        // firstThree and 3 and 4 go to afterThree. Each part gets its own
                        // RecyclerView ("3_1", "3_2") only when GeneralUtils.isNotNull accepts it.
                        for (TravelBean travelBean : bean.getList()) {
                            //前三个放一起，剩下的放一起
                            if (i < 3) {
                                firstThree.add(travelBean);
                            } else {
                                afterThree.add(travelBean);
                            }
                            i++;
                        }
                        if (GeneralUtils.isNotNull(firstThree)) {
                            RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "3_1", false);
                            TemplateAdapter adapter = new TemplateAdapter(getContext(), firstThree, "3_1", false);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(this);
                            mTypeLayout.addView(recyclerView);
                            mTemplateAdapterList.add(adapter);
                        }
                        if (GeneralUtils.isNotNull(afterThree)) {
                            RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "3_2", false);
                            TemplateAdapter adapter = new TemplateAdapter(getContext(), afterThree, "3_2", false);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(this);
                            mTypeLayout.addView(recyclerView);
                            mTemplateAdapterList.add(adapter);
                        }
                    }
                    break;
                case "4":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);

                        List<TravelBean> firstTwo = new ArrayList<>();
                        List<TravelBean> afterTwo = new ArrayList<>();
                        int j = 0;
                        // Same split with a cut at two. With four items, indices 0 and 1 go to
                        // firstTwo and 2 and 3 go to afterTwo, shown as "4_1" and "4_2".
                        for (TravelBean travelBean : bean.getList()) {
                            //前两个放一起，剩下的放一起
                            if (j < 2) {
                                firstTwo.add(travelBean);
                            } else {
                                afterTwo.add(travelBean);
                            }
                            j++;
                        }
                        if (GeneralUtils.isNotNull(firstTwo)) {
                            RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "4_1", false);
                            TemplateAdapter adapter = new TemplateAdapter(getContext(), firstTwo, "4_1", false);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(this);
                            mTypeLayout.addView(recyclerView);
                            mTemplateAdapterList.add(adapter);
                        }
                        if (GeneralUtils.isNotNull(afterTwo)) {
                            RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "4_2", false);
                            TemplateAdapter adapter = new TemplateAdapter(getContext(), afterTwo, "4_2", false);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(this);
                            mTypeLayout.addView(recyclerView);
                            mTemplateAdapterList.add(adapter);
                        }
                    }
                    break;
                case "5":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "5", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "5", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
                case "6":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "6", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "6", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
                case "7":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "7", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "7", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
                case "8":
                    if (getContext() != null) {
                        addTemplateTitleView(bean);
                        RecyclerView recyclerView = TemplateUtils.getRecyclerView(getContext(), "8", false);
                        TemplateAdapter adapter = new TemplateAdapter(getContext(), bean.getList(), "8", false);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        mTypeLayout.addView(recyclerView);
                        mTemplateAdapterList.add(adapter);
                    }
                    break;
            }
        }
    }

    //添加数据模板标题
    private void addTemplateTitleView(TravelTemplateBean bean) {
        // A title is only added when the Chinese name passes the check, even on Japanese or other
        // locales where name_jp or name_en is the one displayed.
        if (GeneralUtils.isNotNull(bean.getName())) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(16);
            textView.getPaint().setFakeBoldText(true);
            textView.postInvalidate();
            int padding = getResources().getDimensionPixelSize(R.dimen.base_margin_8dp);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Padding is applied on the left, right and bottom, with no top padding.
            textView.setPadding(padding, 0, padding, padding);
            setLanguageText(textView, bean);
            mTypeLayout.addView(textView);
        }
    }

    //设置语言
    private void setLanguageText(TextView textView, TravelTemplateBean bean) {
        // Chinese uses name and Japanese uses name_jp. Any other language falls back to name_en.
        if (LanguageUtils.is_zh()) {
            textView.setText(bean.getName());
        } else if (LanguageUtils.is_ja()) {
            textView.setText(bean.getName_jp());
        } else {
            textView.setText(bean.getName_en());
        }
    }

    @Override
    public void showTravelAll(TravelLineAllBean bean) {
        // Keeps the first bean received, whether it came from the arguments or the presenter;
        // later beans still refresh the view but do not replace the field.
        if (mLineAllBean == null) {
            mLineAllBean = bean;
        }

        if (LanguageUtils.is_zh()) {
            mLikeTv.setText(bean.getName());
        } else if (LanguageUtils.is_ja()) {
            mLikeTv.setText(bean.getName_jp());
        } else {
            mLikeTv.setText(bean.getName_en());
        }
        mLikeTv.getPaint().setFakeBoldText(true);
        mLikeTv.postInvalidate();

        // Replaces the grid contents rather than appending to them. The section is hidden whenever
        // GeneralUtils.isNull treats the adapter data as empty.
        mAllAdapter.setNewData(bean.getList());
        mAllLayout.setVisibility(GeneralUtils.isNull(mAllAdapter.getData()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMoreTravelAll(List<ReelDetailBean> list, int nextPage, int pageSize) {
        // Stores the paging values the presenter returns, so the next bottom-of-scroll request
        // asks for the page after this one.
        mPage = nextPage;
        mMorePage = pageSize;
        // Appends to the existing grid items, unlike showTravelAll, which replaces them.
        mAllAdapter.addData(list);
        mAllLayout.setVisibility(GeneralUtils.isNull(mAllAdapter.getData()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This listener is registered only on TemplateAdapters in showTravelTemplate, so the item
        // is read as a TravelBean. A null item or a null type ends the click with no navigation.
        TravelBean bean = (TravelBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        if (bean.getType() == null) {
            return;
        }
        if (bean.getType().equals("post") && GeneralUtils.isNotNull(bean.getPost_id())) {
            //跳转到动态
            switch (bean.getPost_type()) {
                case "photo":
                case "video":
                case "multimedia":
                    startActivity(new Intent(getActivity(), PostNormalActivity.class).putExtra("postId", bean.getPost_id()));
                    break;
                case "mix":
                    startActivity(new Intent(getActivity(), PostProActivity.class).putExtra("postId", bean.getPost_id()));
                    break;
                case "vr":
                    startActivity(new Intent(getActivity(), PostVRActivity.class).putExtra("postId", bean.getPost_id()));
                    break;
            }
        } else if (bean.getType().equals("line") && GeneralUtils.isNotNull(bean.getLine_id())) {
            //跳转到路线
            startActivity(new Intent(getActivity(), RoadLineActivity.class).putExtra("lineId", bean.getLine_id()));
        }
    }

    /**
     * Delivered on the main thread because the handler reads mTypeLayout and may start a load that
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelTypeEvent(TravelTypeEvent event) {
        if (mCid.equals(event.getCid())) {
            LogUtils.show(TAG, "cid : " + mCid + " getTravelTypeEvent  mTypeLayout.getChildCount() : " + mTypeLayout.getChildCount());
            // A non-empty mTypeLayout means templates were already shown, either from the
            // arguments or an earlier load, so repeated events for this cid do not reload.
            if (mTypeLayout.getChildCount() == 0) {
                mPresenter.getTravelLine(mCid);
            }
        }
    }

}
