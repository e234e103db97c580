/*
 * Shows one post's interaction reels as a horizontally scrolling staggered grid held in three
 * RecyclerViews, laid out with ROW_SMALL, ROW_NORMAL and ROW_BIG spans, of which showRow leaves
 * only the one matching mRow visible. Every page the presenter delivers goes to all three
 * adapters, so a row change only swaps which list is shown. When the visible list stops scrolling,
 * the other two jump to its first visible position. mPage and mMorePage form the paging cursor:
 * reset to 0 and 1 for a fresh load, overwritten by each showReel call, and sent back on the next
 * load-more request.
 */
package com.calrifen.travel.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.ChangeRowFragment;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.InteractionActContract;
import com.calrifen.travel.presenter.InteractionActPresenter;
import com.calrifen.travel.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动播放
 */
public class InteractionAllFragment extends ChangeRowFragment implements InteractionActContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Displays the count argument text exactly as received.
     */
    @BindView(R.id.mCountTv)
    TextView mCountTv;
    /**
     * Both come from the fragment arguments in onCreate; each defaults to an empty string when its
     * key is missing, and both stay null when there are no arguments at all.
     */
    private String mPostId;
    private String mCount;
    /**
     * One adapter per list, each holding its own copy of the same items; every data, load-more,
     * empty-view and animation call is applied to all three.
     */
    private ReelAdapter mReelAdapter;
    private ReelAdapter mLessReelAdapter;
    private ReelAdapter mMoreReelAdapter;
    @BindView(R.id.mReelRv)
    RecyclerView mReelRv;
    @BindView(R.id.mLessReelRv)
    RecyclerView mLessReelRv;
    @BindView(R.id.mMoreReelRv)
    RecyclerView mMoreReelRv;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;
    /**
     * Kept as fields so onChangeBegin and onChangeEnd can lock and unlock scrolling on every list.
     */
    private CustomStaggeredGridLayoutManager mReelLayoutManager;
    private CustomStaggeredGridLayoutManager mLessReelLayoutManager;
    private CustomStaggeredGridLayoutManager mMoreReelLayoutManager;
    private View mErrorView;
    private InteractionActPresenter mPresenter;
    /**
     * Paging cursor sent with every request: it starts at 0 and 1, is reset to those values on
     * refresh or retry, and is replaced by the values passed to showReel.
     */
    private int mPage = 0; // curpage
    private int mMorePage = 1; // more_page；
    /**
     * First visible position of each list, updated in onScrolled and read by moveReelPosition once
     * that list goes idle.
     */
    private int mFirstVisibleItem;
    private int mLessFirstVisibleItem;
    private int mMoreFirstVisibleItem;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_interaction_all;
    }

    // 屏幕切换回调监听，默认设置各个View是否显示
    @Override
    protected OnChangeRowListener setOnChangeRowListener() {
        return new OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                // Scrolling stays locked on all three lists until onChangeEnd re-enables it.
                mLessReelLayoutManager.setScrollEnabled(false);
                mReelLayoutManager.setScrollEnabled(false);
                mMoreReelLayoutManager.setScrollEnabled(false);
            }

            // 设置渐变帧的View和帧数offset；
            @Override
            public void onSetView(float offset) {
                // The list for the current mRow is passed as the one to hide, and whether offset
                // exceeds 1 picks the one to show. For example, with ROW_NORMAL an offset of 1.5
                // shows the ROW_SMALL list and 0.5 shows the ROW_BIG list; ROW_SMALL and ROW_BIG
                // pass null on one side.
                switch (mRow) {
                    case Constants.ROW_SMALL:
                        setHidView(mLessReelRv);
                        setShowView(offset > 1 ? null : mReelRv);
                        break;
                    case Constants.ROW_NORMAL:
                        setHidView(mReelRv);
                        setShowView(offset > 1 ? mLessReelRv : mMoreReelRv);
                        break;
                    case Constants.ROW_BIG:
                        setHidView(mMoreReelRv);
                        setShowView(offset > 1 ? mReelRv : null);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);

                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);
                mMoreReelLayoutManager.setScrollEnabled(true);

                // Leaves exactly one list visible at full alpha, whatever state the transition
                // left behind.
                showRow();
            }
        };
    }

    // 根据当前行数只显示对应的列表
    private void showRow() {
        // Only the list made visible has its alpha reset to 1; the hidden lists keep their current
        // alpha, and an mRow matching no case changes nothing.
        switch (mRow) {
            case Constants.ROW_SMALL:
                mReelRv.setVisibility(View.GONE);
                mMoreReelRv.setVisibility(View.GONE);
                mLessReelRv.setVisibility(View.VISIBLE);
                mLessReelRv.setAlpha(1);
                break;
            case Constants.ROW_NORMAL:
                mReelRv.setVisibility(View.VISIBLE);
                mReelRv.setAlpha(1);
                mMoreReelRv.setVisibility(View.GONE);
                mLessReelRv.setVisibility(View.GONE);
                break;
            case Constants.ROW_BIG:
                mReelRv.setVisibility(View.GONE);
                mMoreReelRv.setVisibility(View.VISIBLE);
                mMoreReelRv.setAlpha(1);
                mLessReelRv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected OnAnimListener setOnAnimListener() {
        return new OnAnimListener() {
            @Override
            public void onAnim(boolean anim) {
                // Forwards the base class's animation flag to every adapter so all three lists
                // behave alike.
                mLessReelAdapter.setAnim(anim);
                mReelAdapter.setAnim(anim);
                mMoreReelAdapter.setAnim(anim);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPostId = bundle.getString("postId", "");
            mCount = bundle.getString("count", "");
        }
    }

    // initView
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCountTv.setText(mCount);
        // Inflated once as the five-row adapter's error empty view; tapping it restarts loading
        // from the first page.
        mErrorView = createErrorView(mReelRv);

        // Each list gets its own layout manager, with the span count taken from its row constant
        // and horizontal scrolling.
        mReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_NORMAL, RecyclerView.HORIZONTAL);
        mReelRv.setLayoutManager(mReelLayoutManager);
        mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_SMALL, RecyclerView.HORIZONTAL);
        mLessReelRv.setLayoutManager(mLessReelLayoutManager);
        mMoreReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_BIG, RecyclerView.HORIZONTAL);
        mMoreReelRv.setLayoutManager(mMoreReelLayoutManager);

        // Runs before the adapters are attached so that only the list matching the starting mRow
        // is visible from the outset.
        showRow();

        mReelAdapter = new ReelAdapter(getContext(), false);
        mReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        // This fragment is the load-more listener for all three adapters, so whichever list
        // reaches its end triggers the same request.
        mReelAdapter.setOnLoadMoreListener(this, mReelRv);
        mReelRv.setAdapter(mReelAdapter);

        mLessReelAdapter = new ReelAdapter(getContext(), false);
        mLessReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mLessReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mLessReelAdapter.setOnLoadMoreListener(this, mLessReelRv);
        mLessReelRv.setAdapter(mLessReelAdapter);

        mMoreReelAdapter = new ReelAdapter(getContext(), false);
        mMoreReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mMoreReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mMoreReelAdapter.setOnLoadMoreListener(this, mMoreReelRv);
        mMoreReelRv.setAdapter(mMoreReelAdapter);

        // The three scroll listeners differ only in which position field they update and which row
        // constant they pass to moveReelPosition.
        mReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Position sync runs before setCanRefresh; both act only when the new state is
                // idle.
                moveReelPosition(recyclerView, newState, Constants.ROW_NORMAL);

                setCanRefresh(recyclerView, newState);
            }

        });
        mLessReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                moveReelPosition(recyclerView, newState, Constants.ROW_SMALL);

                setCanRefresh(recyclerView, newState);
            }
        });
        mMoreReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mMoreFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mMoreFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                moveReelPosition(recyclerView, newState, Constants.ROW_BIG);

                setCanRefresh(recyclerView, newState);
            }

        });

        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(getContext()));
        // Pull-to-refresh restarts paging from the starting cursor of 0 and 1.
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getInteractionData(mPostId, mPage, mMorePage);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Item height is set up before the first request, which uses the starting cursor.
        initSize();

        mPresenter.getInteractionData(mPostId, mPage, mMorePage);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen height changes with orientation, so item height is recomputed.
        initSize();
    }

    private void initSize() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Posted to the decor view so the measurement runs after the pending layout pass, when
            // window insets can be read; getActivity is checked again because the fragment may be
            // detached by then.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        int statusBarHeight = 0;
                        // The cutout's safe top inset is added only on Android P and later, and
                        // only when a cutout exists; otherwise it stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {
                                statusBarHeight = displayCutout.getSafeInsetTop();
                            }
                        }

                        // Height left for the grid is screen height plus the cutout inset, minus
                        // the title bar, bottom bar and status bar heights. For example, 2000 + 80
                        // - 120 - 150 - 80 = 1730 px, which is passed to each adapter along with
                        // its row count.
                        int height = DisplayUtil.getScreenHeight(VSApplication.getInstance()) + statusBarHeight
                                - getResources().getDimensionPixelSize(R.dimen.base_title_height)
                                - getResources().getDimensionPixelSize(R.dimen.base_bottom_height)
                               - ImmersionBar.getStatusBarHeight(getActivity());
                        mReelAdapter.setHeight(height, Constants.ROW_NORMAL);
                        mLessReelAdapter.setHeight(height, Constants.ROW_SMALL);
                        mMoreReelAdapter.setHeight(height, Constants.ROW_BIG);
                    }
                }
            });
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // mPresenter is assigned only here, so every getInteractionData call depends on this
        // having run first.
        mPresenter = new InteractionActPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status-bar icons and uses mTitleLayout as the title bar.
        mImmersionBar
                .statusBarDarkFont(true, 0.1f) //view设置状态栏模式
                .titleBar(R.id.mTitleLayout).init();
    }

    @OnClick(value = {R.id.mBackToTopImg})
    public void onViewClicked() {
        // Scrolls all three lists, not just the visible one, so the hidden lists stay aligned with
        // it.
        mReelRv.smoothScrollToPosition(0);
        mLessReelRv.smoothScrollToPosition(0);
        mMoreReelRv.smoothScrollToPosition(0);
    }


    @Override
    public void showReel(List<ReelDetailBean> list, int curPage, int more_page, boolean firstPage) {
        LogUtils.show(TAG, "list.size() : " + list.size() + " more_page: " + more_page + " curpage: " + curPage + " firstPage: " + firstPage);

        // The cursor delivered with this page is the one the next onLoadMoreRequested sends.
        mMorePage = more_page;
        mPage = curPage;
        if (firstPage) {
            // Each adapter gets its own ArrayList copy, so changing one adapter's data leaves the
            // others untouched; the first page replaces the data, while later pages append.
            mReelAdapter.setNewData(new ArrayList<>(list));
            mReelRv.smoothScrollBy(0, 0);
            mLessReelAdapter.setNewData(new ArrayList<>(list));
            mLessReelRv.smoothScrollBy(0, 0);
            mMoreReelAdapter.setNewData(new ArrayList<>(list));
            mMoreReelRv.smoothScrollBy(0, 0);
        } else {
            mReelAdapter.addData(new ArrayList<>(list));
            mLessReelAdapter.addData(new ArrayList<>(list));
            mMoreReelAdapter.addData(new ArrayList<>(list));
        }

        LogUtils.show(TAG, "mReelAdapter.getItemCount() : " + mReelAdapter.getData().size());
        LogUtils.show(TAG, "mLessReelAdapter.getItemCount() : " + mLessReelAdapter.getData().size());
        LogUtils.show(TAG, "mMoreReelAdapter.getItemCount() : " + mMoreReelAdapter.getData().size());
    }

    @Override
    public void onLoadMoreComplete() {
        // Also ends any pull-to-refresh that is in progress.
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreComplete();
        mLessReelAdapter.loadMoreComplete();
        mMoreReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Marks all three lists as having no further pages; unlike the other outcomes, this does
        // not finish the refresh header.
        mReelAdapter.loadMoreEnd();
        mLessReelAdapter.loadMoreEnd();
        mMoreReelAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshHorizontal.finishRefresh();
        // Each adapter gets its own error view instance, since a view can have only one parent.
        mReelAdapter.setEmptyView(mErrorView);
        mLessReelAdapter.setEmptyView(createErrorView(mLessReelRv));
        mMoreReelAdapter.setEmptyView(createErrorView(mMoreReelRv));
    }

    private View createErrorView(RecyclerView recyclerView) {
        // Inflated against the list's parent so it gets matching layout params, but it is not
        // attached here. A click resets the cursor to 0 and 1 and requests the data again.
        View errorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                mMorePage = 1;
                mPresenter.getInteractionData(mPostId, mPage, mMorePage);
            }
        });
        return errorView;
    }

    @Override
    public void onLoadMoreFail() {
        // Ends any refresh and puts each adapter into its load-more failure state.
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreFail();
        mLessReelAdapter.loadMoreFail();
        mMoreReelAdapter.loadMoreFail();
    }

    @Override
    public void onLoadEmpty() {
        // Each list is cleared first and then given the empty layout, inflated against its own
        // parent.
        mReelAdapter.setNewData(new ArrayList<>());
        mReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mReelRv.getParent());
        mLessReelAdapter.setNewData(new ArrayList<>());
        mLessReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mLessReelRv.getParent());
        mMoreReelAdapter.setNewData(new ArrayList<>());
        mMoreReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mMoreReelRv.getParent());
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page with the cursor stored by the last showReel, or with the starting
        // cursor if none has arrived yet.
        mPresenter.getInteractionData(mPostId, mPage, mMorePage);
    }

    // 滚动停止后，让另外两个列表跟随到同一位置
    private void moveReelPosition(RecyclerView recyclerView, int newState, int row) {
        // Only the visible list drives the sync. The hidden lists are GONE, so their scroll
        // callbacks, including any caused by the scrollToPosition calls below, do nothing here,
        // which keeps the lists from moving each other back and forth.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // For example, if the ROW_NORMAL list settles with item 12 first, the other two
                // jump to item 12 without animation.
                switch (row) {
                    case Constants.ROW_BIG:
                        LogUtils.show(TAG, "onScrollStateChanged mMoreFirstVisibleItem : " + mMoreFirstVisibleItem);
                        mReelRv.scrollToPosition(mMoreFirstVisibleItem);
                        mLessReelRv.scrollToPosition(mMoreFirstVisibleItem);
                        break;
                    case Constants.ROW_SMALL:
                        LogUtils.show(TAG, "onScrollStateChanged mLessFirstVisibleItem : " + mLessFirstVisibleItem);
                        mReelRv.scrollToPosition(mLessFirstVisibleItem);
                        mMoreReelRv.scrollToPosition(mLessFirstVisibleItem);
                        break;
                    case Constants.ROW_NORMAL:
                        LogUtils.show(TAG, "onScrollStateChanged mFirstVisibleItem : " + mFirstVisibleItem);
                        mLessReelRv.scrollToPosition(mFirstVisibleItem);
                        mMoreReelRv.scrollToPosition(mFirstVisibleItem);
                        break;
                }
            }
        }
    }

    private void setCanRefresh(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // canScrollHorizontally(-1) is true while the list can still move back toward item 0,
            // so isTop is true away from the start and refresh is enabled only when the list rests
            // at its start.
            boolean isTop = recyclerView.canScrollHorizontally(-1);
            LogUtils.show(TAG, "is top : " + !isTop);
            mSmartRefreshHorizontal.setEnableRefresh(!isTop);
        }
    }
}
