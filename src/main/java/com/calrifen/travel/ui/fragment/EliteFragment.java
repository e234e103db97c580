/*
 * Shows a two-column grid of recommended items below a header that holds an auto-scrolling advert
 * pager and three switchable tabs of user lists, each tab with its own logo and a shared "more"
 * button. ElitePresenter pushes data in through the EliteContract.View callbacks, and the
 * load-state callbacks drive the adapter's load-more footer and the swipe-refresh control. The
 * paging pair mPage and mMorePage is written back by the presenter in showMoreRecommend and passed
 * to getRecommend again on pull-to-refresh and load-more. Which tab is selected is kept only as
 * the visibility of the three select indicator images, which showCommon and onClick read. The list
 * scrolls to the top on each EliteScrollTopEvent posted on EventBus.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.EliteHeadAdapter;
import com.calrifen.travel.adapter.EliteRecommendAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.EliteBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.EliteScrollTopEvent;
import com.calrifen.travel.contract.EliteContract;
import com.calrifen.travel.presenter.ElitePresenter;
import com.calrifen.travel.ui.activity.EliteMoreActivity;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//精英选列表
public class EliteFragment extends BaseFragment implements EliteContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in bindPresenter; every request for adverts, users and recommendations goes through
     * it.
     */
    private ElitePresenter mPresenter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private EliteRecommendAdapter mRecommendAdapter;
    /**
     * Paging pair sent to getRecommend as it stands; showMoreRecommend overwrites both with the
     * presenter's values, and onRefresh resets them to 0 and 1 rather than to these starting
     * values.
     */
    private int mPage = 1;
    private int mMorePage = 1;
    //头部
    private AutoScrollViewPager mAdvertViewPager;//广告
    /**
     * Each tab has a logo image, a label and a select indicator; the indicator's visibility is the
     * only record of which tab is active.
     */
    private ImageView mCommonImg;//普通用户
    private TextView mCommonTv;
    private ImageView mCommonSelectImg;
    private ImageView mOfficialImg;//官方
    private TextView mOfficialTv;
    private ImageView mOfficialSelectImg;
    private ImageView mServiceImg;//客服
    private TextView mServiceTv;
    private ImageView mServiceSelectImg;
    private RecyclerView mUserRecyclerView;
    /**
     * The three adapters take turns on the single mUserRecyclerView, so each tab keeps its data
     * while another tab is shown.
     */
    private EliteHeadAdapter mCommonAdapter;
    private EliteHeadAdapter mOfficialAdapter;
    private EliteHeadAdapter mServiceAdapter;

    private TextView mMoreTv;

    /**
     * Kept so the "more" button can pass the tab's type and logo on; each stays null until its
     * show callback has run.
     */
    private EliteBean<UserBaseBean> mOfficialBean;
    private EliteBean<UserBaseBean> mServiceBean;

    private EliteBean<UserBaseBean> mCommonBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and again in onViewCreated when the view is recreated, since
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate has already registered on the first pass, and EventBus throws when a registered
        // subscriber registers again, so registration only happens here after onDestroyView has
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //列表初始化
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid uses two columns; the spacing is the 10dp dimension, read as pixels.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), 1, 1));
        //刷新控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green_normal);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull gesture starts enabled and idle; load-more later disables it while a page is
        // loading.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        //设置头部
        View top = LayoutInflater.from(getActivity()).inflate(R.layout.layout_elite_head_view, mRecyclerView, false);
        // The header is inflated with the list as its parent but not attached, so ButterKnife does
        // not bind it and its views are looked up by hand; it is attached later as the adapter's
        // header view.
        mAdvertViewPager = top.findViewById(R.id.mAdvertViewPager);
        mCommonImg = top.findViewById(R.id.mCommonImg);
        mCommonTv = top.findViewById(R.id.mCommonTv);
        mCommonSelectImg = top.findViewById(R.id.mCommonSelectImg);
        mOfficialImg = top.findViewById(R.id.mOfficialImg);
        mOfficialTv = top.findViewById(R.id.mOfficialTv);
        mOfficialSelectImg = top.findViewById(R.id.mOfficialSelectImg);
        mServiceImg = top.findViewById(R.id.mServiceImg);
        mServiceTv = top.findViewById(R.id.mServiceTv);
        mServiceSelectImg = top.findViewById(R.id.mServiceSelectImg);
        mUserRecyclerView = top.findViewById(R.id.mUserRecyclerView);
        mMoreTv = top.findViewById(R.id.mMoreTv);

        RelativeLayout mCommonLayout = top.findViewById(R.id.mCommonLayout);
        RelativeLayout mOfficialLayout = top.findViewById(R.id.mOfficialLayout);
        RelativeLayout mServiceLayout = top.findViewById(R.id.mServiceLayout);
        // All four header click targets go to onClick, which tells them apart by view id.
        mCommonLayout.setOnClickListener(this);
        mOfficialLayout.setOnClickListener(this);
        mServiceLayout.setOnClickListener(this);
        mMoreTv.setOnClickListener(this);

        // The cast requires the pager's parent in layout_elite_head_view to be a LinearLayout,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAdvertViewPager.getLayoutParams();
        // Width is 8/10 of the screen and height about 70/133 of that, with integer division at
        // each step: on a 1080 px screen, 1080 / 10 * 8 = 864, then 864 / 133 = 6 and 6 * 70 =
        // 420.
        params.width = getScreenWidth() / 10 * 8;
        params.height = getScreenWidth() / 10 * 8 / 133 * 70;
        mAdvertViewPager.setLayoutParams(params);
        // The page margin is only set while the fragment is attached to an activity.
        if (getActivity() != null)
            mAdvertViewPager.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp));

        // The three tab adapters are built alike and differ only in the data their show callback
        // gives them.
        mServiceAdapter = new EliteHeadAdapter(getActivity(), getScreenWidth());
        mOfficialAdapter = new EliteHeadAdapter(getActivity(), getScreenWidth());
        mCommonAdapter = new EliteHeadAdapter(getActivity(), getScreenWidth());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRecyclerView.setLayoutManager(manager);
        mUserRecyclerView.setAdapter(mCommonAdapter);
        mUserRecyclerView.addItemDecoration(new DividerItem(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.shape_hot_transprent_divider));
        // Makes the common tab the initial selection; from here on the indicator visibility is
        // what showCommon and the "more" branch of onClick test.
        selectCommon();
        //列表绑定
        mRecommendAdapter = new EliteRecommendAdapter(getActivity(), getScreenWidth());
        mRecyclerView.setAdapter(mRecommendAdapter);
        // Added as a header, the tab block sits at adapter position 0, so scrolling to position 0
        // brings it back into view.
        mRecommendAdapter.addHeaderView(top);
        //注册更多回调
        mRecommendAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Asks for the service data once the activity exists; mPresenter must already have been
     * created by bindPresenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取服务中心
        mPresenter.getServiceCenter();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter receives this fragment as its view and is returned to the base class.
        mPresenter = new ElitePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_elite;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scrolling is stopped while the fragment is paused and started again in onResume.
        mAdvertViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdvertViewPager.startAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //显示广告
    @Override
    public void showAdvert(EliteBean<AdvertBean> advertBean) {
        // Adverts are shown only when GeneralUtils.isNotNull accepts the list; otherwise the pager
        // is hidden with GONE, so it takes no space in the header.
        if (GeneralUtils.isNotNull(advertBean.getData())) {
            mAdvertViewPager.setVisibility(View.VISIBLE);
            AdvertAdapter advertAdapter = new AdvertAdapter(getActivity(), advertBean.getData(), true);
            mAdvertViewPager.setAdapter(advertAdapter);
            mAdvertViewPager.startAutoScroll();
            // With three or more adverts the pager starts on the second page; with one or two it
            // stays on the first.
            if (advertBean.getData().size() > 2)
                mAdvertViewPager.setCurrentItem(1);
        } else {
            mAdvertViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showService(EliteBean<UserBaseBean> serviceBean) {
        // The bean is kept for the "more" button; the logo loads only while attached, and a
        // response whose data fails the check leaves the previous list in the adapter.
        mServiceBean = serviceBean;
        //logo
        if (getActivity() != null)
            GlideApp.with(getActivity())
                    .load(serviceBean.getLogo())
                    .into(mServiceImg);
        if (GeneralUtils.isNotNull(serviceBean.getData())) {
            mServiceAdapter.setNewData(serviceBean.getData());
        }
    }

    @Override
    public void showOfficial(EliteBean<UserBaseBean> officialBean) {
        // Same as showService, for the official tab.
        mOfficialBean = officialBean;
        //logo
        if (getActivity() != null)
            GlideApp.with(getActivity())
                    .load(officialBean.getLogo())
                    .into(mOfficialImg);
        if (GeneralUtils.isNotNull(officialBean.getData())) {
            mOfficialAdapter.setNewData(officialBean.getData());
        }
    }

    @Override
    public void showCommon(EliteBean<UserBaseBean> commonBean) {

        // Same as showService, for the common tab, plus the "more" button update below.
        mCommonBean = commonBean;

        //logo
        if (getActivity() != null)
            GlideApp.with(getActivity())
                    .load(commonBean.getLogo())
                    .into(mCommonImg);
        if (GeneralUtils.isNotNull(commonBean.getData())) {
            mCommonAdapter.setNewData(commonBean.getData());
            // "More" is shown only past 12 users, and only the common tab checks this here, while
            // it is selected; the other show methods leave the button as it is until their tab is
            // selected again.
            if (mCommonSelectImg.getVisibility() == View.VISIBLE)
                mMoreTv.setVisibility(mCommonAdapter.getItemCount() > 12 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //显示推荐
    @Override
    public void showRecommend(EliteBean<ReelDetailBean> bean) {
        // Replaces the whole grid; unlike showMoreRecommend it leaves the paging pair unchanged.
        if (GeneralUtils.isNotNull(bean.getData())) {
            mRecommendAdapter.setNewData(bean.getData());
        }
    }

    @Override
    public void showMoreRecommend(List<ReelDetailBean> list, int page, int morePage, boolean isFirst) {
        //最新的页数
        mPage = page;
        // isFirst replaces the grid, as after a refresh; otherwise the page is appended below the
        // items already shown.
        mMorePage = morePage;
        if (isFirst) {
            mRecommendAdapter.setNewData(list);
        } else {
            mRecommendAdapter.addData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCommonLayout:
                selectCommon();
                break;
            case R.id.mOfficialLayout:
                selectOfficial();
                break;
            case R.id.mServiceLayout:
                selectService();
                break;
            case R.id.mMoreTv:
                // The branches check official, then service, then common; each select method shows
                // exactly one indicator, so at most one branch matches, and nothing starts while
                // that tab's bean has not arrived.
                if (mOfficialSelectImg.getVisibility() == View.VISIBLE && mOfficialBean != null) {
                    startActivity(
                            new Intent(getActivity(), EliteMoreActivity.class)
                                    .putExtra("type", mOfficialBean.getType())
                                    .putExtra("icon", mOfficialBean.getLogo()));
                } else if (mServiceSelectImg.getVisibility() == View.VISIBLE && mServiceBean != null) {
                    startActivity(
                            new Intent(getActivity(), EliteMoreActivity.class)
                                    .putExtra("type", mServiceBean.getType())
                                    .putExtra("icon", mServiceBean.getLogo()));
                } else if (mCommonSelectImg.getVisibility() == View.VISIBLE && mCommonBean != null) {
                    startActivity(
                            new Intent(getActivity(), EliteMoreActivity.class)
                                    .putExtra("type", mCommonBean.getType())
                                    .putExtra("icon", mCommonBean.getLogo()));
                }
                break;
            default:
                break;
        }
    }

    //加载完成
    @Override
    public void onLoadMoreComplete() {
        // Ends the footer's loading state, stops the refresh spinner and re-enables the pull that
        // onLoadMoreRequested disabled.
        mRecommendAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
    }

    //无更多数据
    @Override
    public void onLoadMoreEnd() {
        // Passing true to loadMoreEnd hides the end-of-list footer; the refresh spinner is left as
        // it is.
        mRecommendAdapter.loadMoreEnd(true);
        mSwipeRefreshLayout.setEnabled(true);
    }

    //加载第一页错误
    @Override
    public void onLoadFirstFail() {
        // The footer shows a failure and the spinner stops, but the pull gesture's enabled state
        // is left unchanged.
        mRecommendAdapter.loadMoreFail();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    //加载更多错误
    @Override
    public void onLoadMoreFail() {
        // Shows the footer's failure state and re-enables the pull gesture.
        mRecommendAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadEmpty() {
        // An empty result is handled the same way as a failed load-more.
        mRecommendAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads, so a refresh and a load-more are not in
        // flight together.
        mSwipeRefreshLayout.setEnabled(false);
        mPresenter.getRecommend(mPage, mMorePage);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Load-more is switched off while the first page reloads, and the paging pair is reset
        // before the request.
        mRecommendAdapter.setEnableLoadMore(false);
        mPage = 0;
        mMorePage = 1;
        mPresenter.getRecommend(mPage, mMorePage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(EliteScrollTopEvent event) {
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void selectCommon() {
        // The label is drawn in fake bold and redrawn; "more" shows only above 12 users, so 13
        // gives VISIBLE and 12 gives INVISIBLE, which keeps the button's space in the layout.
        mCommonTv.getPaint().setFakeBoldText(true);
        mCommonTv.postInvalidate();
        mCommonSelectImg.setVisibility(View.VISIBLE);
        mOfficialTv.getPaint().setFakeBoldText(false);
        mOfficialTv.postInvalidate();
        mOfficialSelectImg.setVisibility(View.INVISIBLE);
        mServiceTv.getPaint().setFakeBoldText(false);
        mServiceTv.postInvalidate();
        mServiceSelectImg.setVisibility(View.INVISIBLE);
        mUserRecyclerView.setAdapter(mCommonAdapter);
        mMoreTv.setVisibility(mCommonAdapter.getItemCount() > 12 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same as selectCommon, with the official tab highlighted and its adapter attached.
     */
    private void selectOfficial() {
        mCommonTv.getPaint().setFakeBoldText(false);
        mCommonTv.postInvalidate();
        mCommonSelectImg.setVisibility(View.INVISIBLE);
        mOfficialTv.getPaint().setFakeBoldText(true);
        mOfficialTv.postInvalidate();
        mOfficialSelectImg.setVisibility(View.VISIBLE);
        mServiceTv.getPaint().setFakeBoldText(false);
        mServiceTv.postInvalidate();
        mServiceSelectImg.setVisibility(View.INVISIBLE);
        mUserRecyclerView.setAdapter(mOfficialAdapter);
        mMoreTv.setVisibility(mOfficialAdapter.getItemCount() > 12 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same as selectCommon, with the service tab highlighted and its adapter attached.
     */
    private void selectService() {
        mCommonTv.getPaint().setFakeBoldText(false);
        mCommonTv.postInvalidate();
        mCommonSelectImg.setVisibility(View.INVISIBLE);
        mOfficialTv.getPaint().setFakeBoldText(false);
        mOfficialTv.postInvalidate();
        mOfficialSelectImg.setVisibility(View.INVISIBLE);
        mServiceTv.getPaint().setFakeBoldText(true);
        mServiceTv.postInvalidate();
        mServiceSelectImg.setVisibility(View.VISIBLE);
        mUserRecyclerView.setAdapter(mServiceAdapter);
        mMoreTv.setVisibility(mServiceAdapter.getItemCount() > 12 ? View.VISIBLE : View.INVISIBLE);
    }
}
