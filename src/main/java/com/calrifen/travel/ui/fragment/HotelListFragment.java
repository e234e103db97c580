/*
 * Shows a paged hotel list in a RecyclerView inside a SmartRefreshLayout and keeps it in step with
 * other screens over EventBus. Fragment arguments supply the first rows, the search parameters and
 * the two page counters. Pull-to-refresh and a tap on the empty view reset the counters before
 * asking the presenter for data, while load-more sends them unchanged. The presenter answers
 * through showHotelList, which stores the counters, updates the adapter and posts a TYPE_LIST
 * event. Incoming TYPE_INIT events replace the whole state, and TYPE_MAP events append their rows.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelListAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.event.HotelListEvent;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.contract.HotelListContract;
import com.calrifen.travel.presenter.HotelListPresenter;
import com.calrifen.travel.ui.activity.HotelDetailActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelListFragment extends BaseFragment implements HotelListContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private HotelListParam mParam;
    /**
     * Created empty only when arguments exist; accepted events swap in the sender's map instance.
     */
    private HashMap<String, String> mHashMap;
    private ArrayList<HotelListBean> mList;
    private HotelListAdapter mAdapter;
    private View mEmptyView;
    private HotelListPresenter mPresenter;
    /**
     * The pair page 0 and more-page 1 is the reset state for a fresh load. Each presenter result
     * and each accepted event overwrites both values.
     */
    private int mMorePage;
    private int mPage;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotel_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when the "list" key is absent; the adapter receives it as is.
            mList = bundle.getParcelableArrayList("list");
            mParam = bundle.getParcelable("param");
            mMorePage = bundle.getInt("morePage", 1);
            mPage = bundle.getInt("page", 0);
            mHashMap = new HashMap<>();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscriber, which touches
        // mAdapter, only runs while the views exist.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HotelListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setNewData(mList);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it itself.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_hotel_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view resets paging exactly as a refresh does.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getHotelList(mParam, mHashMap, mPage, mMorePage);
            }
        });

        // The empty view is set only when the initial data is empty per GeneralUtils.isNull.
        if (GeneralUtils.isNull(mAdapter.getData())) {
            mAdapter.setEmptyView(mEmptyView);
        }

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The current counters are sent unchanged; only refresh and retry reset them.
                mPresenter.getHotelList(mParam, mHashMap, mPage, mMorePage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getHotelList(mParam, mHashMap, mPage, mMorePage);
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept in a field because the refresh, load-more and empty-view handlers all call it.
        mPresenter = new HotelListPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.1f).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof HotelListAdapter) {
            HotelListBean bean = mAdapter.getItem(position);
            if (bean != null) {
                // Check-in and check-out times come from the current search parameters, which
                // accepted events may have replaced.
                startActivity(new Intent(getActivity(), HotelDetailActivity.class)
                        .putExtra("id", bean.getHotel_id())
                        .putExtra("inTime",mParam.getIn_time())
                        .putExtra("outTime", mParam.getOut_time()));
            }
        }
    }

    @Override
    public void showHotelList(ArrayList<HotelListBean> list, int page, int morePage) {
        mMorePage = morePage;
        mPage = page;
        // Ends the adapter's own load-more state before new data arrives.
        mAdapter.loadMoreComplete();
        // Page 1 replaces all rows; any other page, for example 3, is appended after the existing
        // rows.
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Both indicators are stopped because the same callback answers refresh and load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Broadcasts the result with the same parameters, map and counters so other subscribers
        // can mirror this list.
        HotelListEvent event = new HotelListEvent(HotelListEvent.TYPE_LIST);
        event.setParam(mParam);
        event.setHashMap(mHashMap);
        event.setList(list);
        event.setPage(page);
        event.setMorePage(morePage);
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadMoreEnd() {
        // Tells the refresh layout that no further pages exist, so load-more stops firing.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    // Type 0 replaces the list; type 2 appends a page newer than the current one
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelListEvent(HotelListEvent event) {
        LogUtils.show(TAG,"getData().size() : " + mAdapter.getData().size());
        if (event.getType() == HotelListEvent.TYPE_INIT) {
            mParam = event.getParam();
            mHashMap = event.getHashMap();
            mMorePage = event.getMorePage();
            mPage = event.getPage();
            mAdapter.setNewData(event.getList());
            if (GeneralUtils.isNull(mAdapter.getData())) {
                mAdapter.setEmptyView(mEmptyView);
            }
        } else if (event.getType() == HotelListEvent.TYPE_MAP) {
            LogUtils.show(TAG,"event.getPage() : " + event.getPage());
            LogUtils.show(TAG,"mPage           : " + mPage);
            // With mPage 2, an event for page 3 is appended and mPage becomes 3. Events for page 2
            // or lower are dropped, so their rows are not added twice.
            if (event.getPage() > mPage) {
                mParam = event.getParam();
                mHashMap = event.getHashMap();
                mMorePage = event.getMorePage();
                mPage = event.getPage();
                mAdapter.addData(event.getList());
            }
        }
    }
}
