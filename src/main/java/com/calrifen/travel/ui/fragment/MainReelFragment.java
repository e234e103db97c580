/*
 * One post list of the home page, for the top tag given in the "preTag" argument. MainPageFragment
 * creates one per tag and shows or hides it. The list is a two-column grid of RecommendAdapter
 * cards. A refresh asks MainReelPresenter for the newest posts ("new"), a load-more for the posts
 * after the last id ("old"); the presenter answers through showPostList and the finish callbacks.
 * A MainReelEvent for this tag (a tap on the tag again) reloads the list with its click count.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.RecommendAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.event.MainReelEvent;
import com.calrifen.travel.contract.MainReelContract;
import com.calrifen.travel.presenter.MainReelPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页帖子列表
 */
public class MainReelFragment extends BaseFragment implements MainReelContract.View {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MainReelPresenter mPresenter;
    private RecommendAdapter mAdapter;
    private PreTagBean mPreTagBean;
    /**
     * Paging cursor: the id the last answer named, sent with the next "old" request.
     */
    private String mLastId = "0";
    /**
     * 1 while the server has more pages; only then does the presenter ask for the next one.
     */
    private int mMorePage = 1;
    private int mCountClick;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main_reel;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MainReelPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPreTagBean = bundle.getParcelable("preTag");
        }
        if (mPreTagBean == null) {
            mPreTagBean = new PreTagBean();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new RecommendAdapter(DisplayUtil.getScreenWidth(getActivity()), true);
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getPostList(mPreTagBean, "old", mLastId, mCountClick, mMorePage);
            }
        });
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refresh() {
        mPresenter.getPostList(mPreTagBean, "new", "0", mCountClick, mMorePage);
    }

    @Override
    public void showPostList(List<ReelDetailBean> list, String lastId, int count, String type) {
        mMorePage = count;
        if (type.equals("new")) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Without an id from the server the last post shown is the cursor.
        if (GeneralUtils.isNotNull(lastId)) {
            mLastId = lastId;
        } else if (GeneralUtils.isNotNull(mAdapter.getData())) {
            mLastId = mAdapter.getData().get(mAdapter.getData().size() - 1).getPost_id();
        }
    }

    @Override
    public void finishLoadMore() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMoreEnd() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * 再次点击同一个标签时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainReelEvent(MainReelEvent event) {
        PreTagBean tagBean = event.getPreTagBean();
        if (tagBean != null && mAdapter != null
                && GeneralUtils.isNotNull(tagBean.getTag()) && tagBean.getTag().equals(mPreTagBean.getTag())
                && GeneralUtils.isNotNull(tagBean.getType()) && tagBean.getType().equals(mPreTagBean.getType())) {
            mCountClick = event.getCountClick();
            refresh();
        }
    }
}
