/*
 * Shows a user's picks in a three-column grid, with pull-to-refresh and load-more handled by
 * SmartRefreshLayout and data fetched by TravelsPresenter. The paging cursor (mPage, mMorePage) is
 * sent with every getPick call, reset by refreshData and overwritten from each response in
 * showPicks, so each response sets what the next request asks for. When the viewed user equals
 * VSApplication.getUserId_2(), a PickBean(2) item is kept at the end of the list and the header
 * shows right-hand text that opens ChoosePostActivity. A PickRefreshEvent posted on the EventBus
 * with isRefresh() true reloads from the first page.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TravelsItemAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.event.PickRefreshEvent;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.contract.TravelsContract;
import com.calrifen.travel.presenter.TravelsPresenter;
import com.calrifen.travel.ui.activity.ChoosePostActivity;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：旅图
 */
public class TravelsFragment extends BaseFragment implements TravelsContract.View {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private TravelsPresenter mPresenter;
    private TravelsItemAdapter mAdapter;
    /**
     * Paging cursor passed to getPick; it starts at 0 and 1 and is replaced with the response's
     * curpage and more_page after every load.
     */
    private int mPage = 0, mMorePage = 1;
    private String mUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to "0" when the arguments carry no userId; mUserId is compared with
            // VSApplication.getUserId_2() to decide the owner-only UI.
            mUserId = arguments.getString("userId", "0");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // The right-hand header text appears only when the viewed user equals getUserId_2();
        // otherwise it is set to an empty string.
        mHeadTitleView.setRightText(mUserId.equals(VSApplication.getUserId_2()) ? getResources().getString(R.string.pick_name) : "");

        //RecyclerView & adapter
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Removes five 10dp margins from the screen width and splits the rest into three columns;
        // e.g. a 1080px screen with a 30px margin gives (1080 - 150) / 3 = 310px wide, and the
        // height below is (int)(310 / 4 * 5) = 387px.
        int itemW = (int) ((DisplayUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
        int itemBottomH = getResources().getDimensionPixelSize(R.dimen.pick_bottom_height);
        // The adapter starts empty; rows arrive only through showPicks.
        mAdapter = new TravelsItemAdapter(new ArrayList<>(), itemW, (int) (itemW / 4f * 5), itemBottomH, mUserId.equals(VSApplication.getUserId_2()), false);
        mRecyclerView.setAdapter(mAdapter);
        //分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every grid cell gets a 10dp bottom gap; no side offsets are added here.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
            }
        });

        //smartRefreshLayout
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the cursor left by the previous showPicks call without
                // resetting it.
                mPresenter.getPick(mUserId, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                //跳转到选择活动页面
                Intent intent = new Intent(getActivity(), ChoosePostActivity.class);
                intent.putExtra("type", "create");
                startActivity(intent);
            }
        });
    }

    private void refreshData(){
        // Restores the initial cursor so the request starts again from the first page; shared by
        // pull-to-refresh and PickRefreshEvent.
        mPage = 0;
        mMorePage = 1;
        mPresenter.getPick(mUserId, mPage, mMorePage);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取拾刻数据
        mPresenter.getPick(mUserId, mPage, mMorePage);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕旋转后会调用
        int itemW = (int) ((DisplayUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
        int itemBottomH = getResources().getDimensionPixelSize(R.dimen.pick_bottom_height);
        mAdapter.setSize(itemW, (int) (itemW / 4f * 5), itemBottomH);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps the typed presenter for getPick calls while also handing it to the base class.
        mPresenter = new TravelsPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_travels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPicks(PickResp resp, boolean refresh) {
        mPage = resp.getCurpage();
        mMorePage = resp.getMore_page();

        // For the owner, a PickBean(2) is appended to each page's list before the list reaches the
        // adapter.
        if(mUserId.equals(VSApplication.getUserId_2())){
            resp.getList().add(new PickBean(PickBean.TYPE_ADD));
        }
        if(refresh){
            mAdapter.setNewData(resp.getList());
            // The empty layout is shown over the RecyclerView's parent only when the refreshed
            // list has no entries.
            if(GeneralUtils.isNull(resp.getList())){
                mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }else {
            if(mUserId.equals(VSApplication.getUserId_2())){
                // Drops the trailing PickBean(2) from the data already shown before appending, so
                // exactly one stays at the end; e.g. data [a, b, X] plus page [c, X] becomes [a,
                // b, c, X].
                mAdapter.remove(mAdapter.getData().size() - 1);
            }
            mAdapter.addData(resp.getList());
        }
    }

    @Override
    public void stopRefresh() {
        // Both indicators are ended because this one callback serves refresh and load-more alike.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreEnd() {
        // Stops the footer from asking for further pages.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void dismissProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreatePickMessage(PickRefreshEvent event) {
        // Delivered on the main thread; only events whose isRefresh() is true trigger a reload.
        if (event.isRefresh()) {
            refreshData();
        }
    }
}
