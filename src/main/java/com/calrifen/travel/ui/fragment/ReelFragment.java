/*
 * Shows a feed of reel posts as a horizontal staggered grid, with a strip of users and a strip of
 * museum sub-tags above it. The same posts are held by three grids, one per row count (ROW_SMALL,
 * ROW_NORMAL, ROW_BIG). Only the grid matching mRow is visible, and the base class's row-change
 * and animation callbacks switch between them. Every request goes through
 * ReelPresenter.getScrollStream with the shared mReelParam and mMorePage, and the presenter
 * answers through the ReelContract.View methods, which apply each change to all three adapters.
 * EventBus events for sorting, reporting, publishing and touch gestures reset the paging, remove
 * posts or toggle the tag strip.
 */
package com.calrifen.travel.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.adapter.ReelMuseumAdapter;
import com.calrifen.travel.adapter.ReelUserAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.ChangeRowFragment;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.SortBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.event.ReelSortEvent;
import com.calrifen.travel.bean.event.RelatedTagEvent;
import com.calrifen.travel.bean.event.ReportEvent;
import com.calrifen.travel.bean.event.ShowCityTagEvent;
import com.calrifen.travel.bean.event.SubTagShowEvent;
import com.calrifen.travel.bean.event.TouchActionEvent;
import com.calrifen.travel.bean.upload.ReelParam;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.ReelContract;
import com.calrifen.travel.presenter.ReelPresenter;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.travel.ui.widget.listener.ConfigurationChangedListener;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment serves as the load-more and long-click listener of all three reel adapters, the
 * item-click listener of the museum adapter, and the height receiver for onConfigurationChanged.
 */
public class ReelFragment extends ChangeRowFragment implements ReelContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ConfigurationChangedListener {
    @BindView(R.id.mReelRv)
    RecyclerView mReelRv;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;
    @BindView(R.id.mBackToTopImg)
    ImageView mBackToTopImg;
    @BindView(R.id.mMoreTagTv)
    TextView mMoreTagTv;
    @BindView(R.id.mLessReelRv)
    RecyclerView mLessReelRv;
    @BindView(R.id.mMoreReelRv)
    RecyclerView mMoreReelRv;
    @BindView(R.id.mUserRv)
    RecyclerView mUserRv;
    @BindView(R.id.mMuseumRv)
    RecyclerView mMuseumRv;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    /**
     * These are possible values of the "type" argument read in onCreate. Of them, only TYPE_REEL
     * is tested, in onConfigurationChanged.
     */
    public static final int TYPE_USER = 110;
    public static final int TYPE_REEL = 120;
    public static final int TYPE_FOCUS = 119;//关注
    private boolean isUserPage;
    private ReelParam mReelParam;
    private View mErrorView;
    /**
     * These are the first visible positions of each grid, refreshed on every scroll frame.
     * moveReelPosition copies the visible grid's value into the other two once scrolling stops.
     */
    private int mFirstVisibleItem, mLessFirstVisibleItem, mMoreFirstVisibleItem;
    /**
     * Passed to every getScrollStream call. showReel overwrites it with the presenter's value, and
     * a museum-tag or sort change resets it to 1.
     */
    private int mMorePage = 1;
    private int mReelType;
    private ReelAdapter mReelAdapter, mLessReelAdapter, mMoreReelAdapter;
    private ReelPresenter mPresenter;
    /**
     * Handed to the presenter on every request. This class never adds to it or reads it.
     */
    private List<String> mRepeatUserList = new ArrayList<>();
    private ReelUserAdapter mBusUserAdapter;
    private ReelMuseumAdapter mMuseumAdapter;
    /**
     * The custom manager is needed for setScrollEnabled, which freezes all three grids during a
     * row change.
     */
    private CustomStaggeredGridLayoutManager mLessReelLayoutManager, mReelLayoutManager, mMoreReelLayoutManager;
    /**
     * Holds the result of toolBarAlpha, i.e. whether the museum sub-tag strip is currently faded
     * in. getTouchAction compares it with the gesture direction.
     */
    private boolean mSubTagShow = false;
    /**
     * Fixed once in onCreate. Later museum-strip taps change the tags but not this flag, so the
     * presenter keeps getting true for the whole life of the fragment.
     */
    private boolean isMuseum;

    /**
     * Scrolling is disabled on every grid from onChangeBegin until onChangeEnd, so no grid can
     * move while the grids cross-fade. onChangeEnd turns scrolling back on and lets showRow settle
     * visibility and alpha.
     */
    @Override
    protected OnChangeRowListener setOnChangeRowListener() {
        return new OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(false);
                mReelLayoutManager.setScrollEnabled(false);
                mMoreReelLayoutManager.setScrollEnabled(false);
            }

            @Override
            public void onSetView(float fraction) {
                // mRow is the row count at the start of the change. The current grid is hidden,
                // and fraction above 1 moves toward fewer rows. For example, at ROW_NORMAL a
                // fraction of 1.2 reveals mLessReelRv and 0.8 reveals mMoreReelRv. At ROW_SMALL a
                // fraction above 1, or at ROW_BIG one of 1 or less, has no grid to reveal, so null
                // is passed.
                switch (mRow) {
                    case Constants.ROW_SMALL:
                        setHidView(mLessReelRv);
                        setShowView(fraction > 1 ? null : mReelRv);
                        break;
                    case Constants.ROW_NORMAL:
                        setHidView(mReelRv);
                        setShowView(fraction > 1 ? mLessReelRv : mMoreReelRv);
                        break;
                    case Constants.ROW_BIG:
                        setHidView(mMoreReelRv);
                        setShowView(fraction > 1 ? mReelRv : null);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);
                mMoreReelLayoutManager.setScrollEnabled(true);
                showRow();
            }
        };
    }

    @Override
    protected OnAnimListener setOnAnimListener() {
        return new OnAnimListener() {
            // Forwards the same flag to all three adapters, so the grids stay in step whichever
            // one is shown next.
            @Override
            public void onAnim(boolean anim) {
                mLessReelAdapter.setAnim(anim);
                mReelAdapter.setAnim(anim);
                mMoreReelAdapter.setAnim(anim);
            }
        };
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView. A fragment whose view is
     * rebuilt without being recreated registers again in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            PreTagBean preTag = bundle.getParcelable("preTag");
            // A missing userId becomes "0". onItemLongClick and publishSuccess compare it with the
            // signed-in user's id.
            String userId = bundle.getString("userId", "0");
            isUserPage = bundle.getBoolean("userPage", false);
            mReelType = bundle.getInt("type");

            mReelParam = new ReelParam();
            // Without a preTag every filter becomes an empty string rather than null. Later calls
            // such as getTags().equals(...) rely on that.
            mReelParam.setTags(preTag != null ? preTag.getTag() : "");
            mReelParam.setType(preTag != null ? preTag.getType() : "");
            mReelParam.setSub_type(preTag != null ? preTag.getSubType() : "");
            mReelParam.setKeyword(preTag != null ? preTag.getKeyword() : "");
            mReelParam.setUser_id(userId);
            // Page "0" marks the first request. showReel later stores the page the presenter
            // reports back.
            mReelParam.setPage("0");
            mReelParam.setToken(VSApplication.getUserToken());
            // The sort is "" only for a "business" preTag and null for all other feeds.
            // getSortBean replaces it once a sort is chosen.
            mReelParam.setSort(preTag != null && preTag.getType().equals("business") ? "" : null);
            isMuseum = mReelParam.getTags().equals("博物馆");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first view after onCreate the fragment is already registered, and EventBus throws
        // on a second register, hence the check. After onDestroyView has unregistered it, a
        // rebuilt view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These views start hidden. showReelUser reveals the user strip, showMoreTag the more-tag
        // label, and the museum strip appears only through the alpha toggles.
        mBackToTopImg.setVisibility(View.GONE);
        mMoreTagTv.setVisibility(View.GONE);
        mUserRv.setVisibility(View.GONE);
        LinearLayoutManager busLinearLayoutManager = new LinearLayoutManager(getActivity());
        busLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRv.setLayoutManager(busLinearLayoutManager);

        LinearLayoutManager museumLinearLayoutManager = new LinearLayoutManager(getActivity());
        museumLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMuseumRv.setLayoutManager(museumLinearLayoutManager);
        mMuseumRv.setVisibility(View.GONE);

        // The three managers differ only in span count. Because the orientation is horizontal,
        // each span is a row, so the grids lay the same items out in 3 different heights of cell.
        mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_SMALL, StaggeredGridLayoutManager.HORIZONTAL);
        mLessReelRv.setLayoutManager(mLessReelLayoutManager);

        mReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_NORMAL, StaggeredGridLayoutManager.HORIZONTAL);
        mReelRv.setLayoutManager(mReelLayoutManager);

        mMoreReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_BIG, StaggeredGridLayoutManager.HORIZONTAL);
        mMoreReelRv.setLayoutManager(mMoreReelLayoutManager);

        // showRow only sets visibility and alpha, so it can run before the adapters exist.
        showRow();

        // Inflated once as the empty view of the 5-row adapter. The other grids get their own
        // copies. Tapping it retries with the current params.
        mErrorView = createErrorView(mReelRv);

        // All three reel adapters are configured alike. Each one registers this fragment for
        // load-more against its own RecyclerView, so whichever grid reaches its end triggers
        // onLoadMoreRequested.
        mReelAdapter = new ReelAdapter(getActivity(), false);
        mReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mReelAdapter.setOnLoadMoreListener(this, mReelRv);
        mReelAdapter.setOnItemLongClickListener(this);
        mReelRv.setAdapter(mReelAdapter);

        mLessReelAdapter = new ReelAdapter(getActivity(), false);
        mLessReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mLessReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mLessReelAdapter.setOnLoadMoreListener(this, mLessReelRv);
        mLessReelAdapter.setOnItemLongClickListener(this);
        mLessReelRv.setAdapter(mLessReelAdapter);

        mMoreReelAdapter = new ReelAdapter(getActivity(), false);
        mMoreReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mMoreReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mMoreReelAdapter.setOnLoadMoreListener(this, mMoreReelRv);
        mMoreReelAdapter.setOnItemLongClickListener(this);
        mMoreReelRv.setAdapter(mMoreReelAdapter);

        // The user strip gets no click listener here, and the divider drawable only spaces its
        // items.
        mBusUserAdapter = new ReelUserAdapter(getActivity());
        mBusUserAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mUserRv.setAdapter(mBusUserAdapter);
        mUserRv.addItemDecoration(new DividerItem(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.shape_reel_user_transparent_divider));

        mMuseumAdapter = new ReelMuseumAdapter();
        mMuseumAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mMuseumRv.setAdapter(mMuseumAdapter);
        mMuseumRv.addItemDecoration(new DividerItem(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.shape_reel_user_transparent_divider));
        // Of all the adapters, only the museum adapter reports item clicks, which is why
        // onItemClick checks the adapter type.
        mMuseumAdapter.setOnItemClickListener(this);

        // On every frame the back-to-top button shows only while dx is negative, i.e. moving
        // toward the start, and hides on any other frame, including dx 0. State changes hide the
        // tag bars when dragging, align the other grids when idle and toggle pull-to-refresh.
        mReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mBackToTopImg.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                // getMovePosition receives the previous value, so the stored position can carry
                // over when no new one is found.
                mFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                changeState(newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_NORMAL);
                setCanRefresh(recyclerView, newState);
            }
        });
        // Same handling as the ROW_NORMAL grid, but it tracks mLessFirstVisibleItem and tells
        // moveReelPosition it is ROW_SMALL.
        mLessReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mBackToTopImg.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                mLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                changeState(newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_SMALL);
                setCanRefresh(recyclerView, newState);
            }
        });
        // Same handling again for the ROW_BIG grid and mMoreFirstVisibleItem.
        mMoreReelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mBackToTopImg.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                mMoreFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mMoreFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                changeState(newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_BIG);
                setCanRefresh(recyclerView, newState);
            }
        });
        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(getActivity()));
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh resets the page to "0" but passes mMorePage as it stands.
                // finishRefresh is called later from onLoadMoreComplete or one of the failure
                // callbacks.
                mReelParam.setPage("0");
                mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
            }
        });
    }

    /**
     * A new view is inflated for each caller because one view can have only one parent. Inflating
     * with the grid's parent and attachToRoot false gives it that parent's layout params without
     * adding it. The retry resends the current mReelParam and mMorePage unchanged.
     */
    private View createErrorView(RecyclerView recyclerView) {
        View errorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
            }
        });
        return errorView;
    }

    /**
     * Only the grid for mRow stays visible, and its alpha is restored to 1 because a row-change
     * fade may have left it partly transparent. An mRow outside the three constants changes
     * nothing.
     */
    private void showRow() {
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

    /**
     * canScrollHorizontally(-1) is false only at the leftmost edge, so pull-to-refresh is enabled
     * just when the grid rests at its start. The setting is updated only at idle, so during a
     * fling it keeps the value from the last stop.
     */
    private void setCanRefresh(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            boolean top = recyclerView.canScrollHorizontally(-1);
            LogUtils.show(TAG, "is top : " + !top);
            mSmartRefreshHorizontal.setEnableRefresh(!top);
        }
    }

    /**
     * Item heights are derived from the available height minus the tag bar (museum reel feeds
     * only) and minus the user strip, at the height it is drawn, when it shows. For example,
     * 1200 px with an 80 px user strip gives 1120 px, split by each adapter over 4, 5 or 6 rows.
     */
    @Override
    public void onConfigurationChanged(int height) {
        LogUtils.show(TAG, "height : " + height);
        if (mReelType == TYPE_REEL && isMuseum) {
            height = height - getResources().getDimensionPixelSize(R.dimen.reel_more_tag_height);
        }
        // The user strip is subtracted only when VISIBLE. Its getHeight is 0 if it has not been
        // laid out yet.
        if (mUserRv.getVisibility() == View.VISIBLE) {
            height = height - mUserRv.getHeight();
        }

        mReelAdapter.setHeight(height, Constants.ROW_NORMAL);
        mLessReelAdapter.setHeight(height, Constants.ROW_SMALL);
        mMoreReelAdapter.setHeight(height, Constants.ROW_BIG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first request, made with page "0" from onCreate. mPresenter is the instance
        // created in bindPresenter.
        mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in onCreate or onViewCreated, so events stop while no view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_reel;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // A typed reference to the same presenter handed to the base class is kept, because the
        // ReelPresenter-specific methods are called on it.
        mPresenter = new ReelPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The immersion bar draws dark status-bar icons on top of the base setup.
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again it posts whether the museum strip is showing and
        // its height. The height is 0 when there is no strip, so subscribers get a usable value
        // either way.
        if (!hidden) {
            View view = getSubTagView();
            boolean subTagShow = view != null && view.getVisibility() == View.VISIBLE;
            EventBus.getDefault().post(new SubTagShowEvent(subTagShow, view != null ? view.getHeight() : 0));
        }
    }

    /**
     * toolBarAlpha fades the strip and returns its new shown state, which is kept in mSubTagShow.
     * The back-to-top button is hidden while the strip is revealed.
     */
    private void showAlphaAnim(boolean show) {
        mSubTagShow = toolBarAlpha(getSubTagView(), show);
        if (show && mBackToTopImg.getVisibility() == View.VISIBLE) {
            mBackToTopImg.setVisibility(View.GONE);
        }
    }

    @Nullable
    private View getSubTagView() {
        // The museum strip counts as present only once its adapter holds data. null tells callers
        // that there is no strip to toggle. The null check on mMuseumRv covers calls made while no
        // view is bound.
        return mMuseumRv != null && GeneralUtils.isNotNull(mMuseumAdapter.getData()) ? mMuseumRv : null;
    }

    @Override
    public void showReel(List<ReelDetailBean> reelList, int morePage, String curPage, boolean firstPage) {
        LogUtils.show(TAG, "reelList.size() : " + reelList.size() + " more_page: " + morePage + " curpage: " + curPage + " firstPage: " + firstPage);
        mMorePage = morePage;
        mReelParam.setPage(curPage);
        final ViewTreeObserver vto = mSmartRefreshHorizontal.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mSmartRefreshHorizontal.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = mSmartRefreshHorizontal.getMeasuredHeight();
                LogUtils.show(TAG, "mSmartRefreshHorizontal.getMeasuredHeight() : " + height);
                mReelAdapter.setHeight(height, Constants.ROW_NORMAL);
                mLessReelAdapter.setHeight(height, Constants.ROW_SMALL);
                mMoreReelAdapter.setHeight(height, Constants.ROW_BIG);
                // On the first page each adapter's data is replaced, otherwise the new posts are
                // appended. Each adapter gets its own ArrayList copy, so removing a post from one
                // adapter's list leaves the other two lists intact.
                if (firstPage) {
                    mReelAdapter.setNewData(new ArrayList<>(reelList));
                    mReelRv.smoothScrollBy(0, 0);
                    mLessReelAdapter.setNewData(new ArrayList<>(reelList));
                    mLessReelRv.smoothScrollBy(0, 0);
                    mMoreReelAdapter.setNewData(new ArrayList<>(reelList));
                    mMoreReelRv.smoothScrollBy(0, 0);
                } else {
                    mReelAdapter.addData(new ArrayList<>(reelList));
                    mLessReelAdapter.addData(new ArrayList<>(reelList));
                    mMoreReelAdapter.addData(new ArrayList<>(reelList));
                }
                LogUtils.show(TAG, "mReelAdapter.getItemCount() : " + mReelAdapter.getData().size());
                LogUtils.show(TAG, "mLessReelAdapter.getItemCount() : " + mLessReelAdapter.getData().size());
                LogUtils.show(TAG, "mMoreReelAdapter.getItemCount() : " + mMoreReelAdapter.getData().size());
                return true;
            }
        });
    }

    @Override
    public void showReelUser(List<UserBaseBean> userList, boolean refresh) {
        mUserRv.setVisibility(View.VISIBLE);
        if (refresh) {
            mBusUserAdapter.setNewData(userList);
            mUserRv.scrollToPosition(0);
        } else {
            mBusUserAdapter.addData(userList);
        }
    }

    @Override
    public void showMuseum(boolean showFlag, List<PreTagBean> list) {
        LogUtils.show(TAG, "showFlag showFlag : " + showFlag);
        // The museum tags are filled only once, while the adapter is empty, and later lists are
        // ignored. showFlag is only logged.
        if (mMuseumAdapter.getData().isEmpty()) {
            mMuseumAdapter.setNewData(list);
        }
    }

    @Override
    public void showRelatedTags(List<PreTagBean> data) {
        // The current sub_type is posted along with the tags, so subscribers know which sub type
        // the related tags belong to.
        EventBus.getDefault().post(new RelatedTagEvent(mReelParam.getSub_type(), data));
    }

    @Override
    public void showSorts(List<SortBean> sorts) {
        EventBus.getDefault().post(new ReelSortEvent(sorts));
    }

    @Override
    public void showMoreTag(boolean show) {
        mMoreTagTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void delInteraction(int position) {
        ReelDetailBean reelDetailBean = mReelAdapter.getItem(position);
        if (reelDetailBean != null) {
            mReelAdapter.remove(position);
        }
        ReelDetailBean less_ReelDetailBean = mLessReelAdapter.getItem(position);
        if (less_ReelDetailBean != null) {
            mLessReelAdapter.remove(position);
        }
        ReelDetailBean more_ReelDetailBean = mMoreReelAdapter.getItem(position);
        if (more_ReelDetailBean != null) {
            mMoreReelAdapter.remove(position);
        }
        mReelAdapter.notifyDataSetChanged();
        mLessReelAdapter.notifyDataSetChanged();
        mMoreReelAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissProgressBar() {
        // The progress bar is only ever hidden here, never shown again.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.show(TAG, "onLoadMoreRequested!!!");
        mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
    }

    @Override
    public void onLoadMoreComplete() {
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreComplete();
        mLessReelAdapter.loadMoreComplete();
        mMoreReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        mReelAdapter.loadMoreEnd();
        mLessReelAdapter.loadMoreEnd();
        mMoreReelAdapter.loadMoreEnd();
    }

    /**
     * With no data, an error view becomes the empty view of each of the three grids. Tapping it
     * retries the request.
     */
    @Override
    public void onLoadFirstFail() {
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.setEmptyView(mErrorView);
        mLessReelAdapter.setEmptyView(createErrorView(mLessReelRv));
        mMoreReelAdapter.setEmptyView(createErrorView(mMoreReelRv));
    }

    @Override
    public void onLoadMoreFail() {
        // The refresh header is closed as well, because the failed request may have come from a
        // pull refresh.
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreFail();
        mLessReelAdapter.loadMoreFail();
        mMoreReelAdapter.loadMoreFail();
    }

    @Override
    public void onLoadEmpty() {
        mReelAdapter.setNewData(new ArrayList<>());
        mReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mReelRv.getParent());
        mLessReelAdapter.setNewData(new ArrayList<>());
        mLessReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mLessReelRv.getParent());
        mMoreReelAdapter.setNewData(new ArrayList<>());
        mMoreReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mMoreReelRv.getParent());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ReelMuseumAdapter) {
            PreTagBean preTagBean = mMuseumAdapter.getItem(position);
            if (preTagBean != null) {
                if (preTagBean.isSelected()) {
                    preTagBean.setSelected(false);
                    mMuseumAdapter.notifyItemChanged(position, preTagBean);

                    mReelParam.setTags("博物馆");
                    mReelParam.setPage("0");
                    mMorePage = 1;
                    mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
                } else {
                    // Every selected tag is cleared before the new one is marked, so at most one
                    // tag stays selected.
                    for (int i = 0; i < mMuseumAdapter.getData().size(); i++) {
                        PreTagBean tag = mMuseumAdapter.getItem(i);
                        if (tag != null) {
                            if (tag.isSelected()) {
                                tag.setSelected(false);
                                mMuseumAdapter.notifyItemChanged(i, tag);
                            }
                        }
                    }
                    preTagBean.setSelected(true);
                    mMuseumAdapter.notifyItemChanged(position, preTagBean);

                    mReelParam.setTags(preTagBean.getTag());
                    mReelParam.setPage("0");
                    mMorePage = 1;
                    mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (mReelParam.getUser_id().equals(VSApplication.getUserId_2()) &&
                mReelParam.getTags().equals(getResources().getString(R.string.reel_interaction))) {
            new CommonDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.reel_del_interaction))
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog) {
                            // The post is read from the adapter that was long-pressed. The
                            // presenter receives its position together with the post id, and
                            // delInteraction later removes that same position from all three
                            // grids.
                            ReelDetailBean reelDetailBean = (ReelDetailBean) adapter.getItem(position);
                            if (reelDetailBean != null) {
                                mPresenter.delInteraction(reelDetailBean.getPost_id(), position);
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            mReelRv.smoothScrollToPosition(0);
            mLessReelRv.smoothScrollToPosition(0);
            mMoreReelRv.smoothScrollToPosition(0);
        }
        return false;
    }

    /**
     * When a drag starts while the museum strip is shown, the strip is faded out and the more-tag
     * label faded in. A drag started without the strip posts ShowCityTagEvent(false) instead.
     * Other scroll states do nothing here.
     */
    private void changeState(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mSubTagShow) {
            showAlphaAnim(false);
            moreTagAlpha(true);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventBus.getDefault().post(new ShowCityTagEvent(false));
        }
    }

    /**
     * Only the visible grid, once it comes to rest, pushes its first visible position to the other
     * two. Because of that visibility check, the hidden grids never drive the shown one, and a row
     * change starts at the same item.
     */
    private void moveReelPosition(RecyclerView recyclerView, int newState, int row) {
        if (recyclerView.getVisibility() == View.VISIBLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            switch (row) {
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
                case Constants.ROW_BIG:
                    LogUtils.show(TAG, "onScrollStateChanged mMoreFirstVisibleItem : " + mMoreFirstVisibleItem);
                    mReelRv.scrollToPosition(mMoreFirstVisibleItem);
                    mLessReelRv.scrollToPosition(mMoreFirstVisibleItem);
                    break;
            }
        }
    }

    @OnClick({R.id.mBackToTopImg, R.id.mMoreTagTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBackToTopImg:
                mReelRv.smoothScrollToPosition(0);
                mLessReelRv.smoothScrollToPosition(0);
                mMoreReelRv.smoothScrollToPosition(0);
                break;
            case R.id.mMoreTagTv:
                // The more-tag label opens the strip only when museum tags have been loaded.
                if (getSubTagView() != null) {
                    showAlphaAnim(true);
                    moreTagAlpha(false);
                }
                break;
        }
    }

    /**
     * The whole method is skipped while the label is GONE, so a feed without the label never shows
     * it through these fades. A fade-out leaves it INVISIBLE rather than GONE, so it can later
     * fade back in.
     */
    private void moreTagAlpha(boolean flag) {
        if (mMoreTagTv.getVisibility() != View.GONE) {
            if (flag) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mMoreTagTv, "alpha", 0, 1);  //透明度动画，当透明度为1时恢复到正常不透。
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //开始时将控件设置为可见
                        mMoreTagTv.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mMoreTagTv, "alpha", 1, 0);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画结束时将控件设置为不可见
                        mMoreTagTv.setVisibility(View.INVISIBLE);
                    }
                });
                animator.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishSuccess(PublishPostProgressEvent event) {
        // The feed is reloaded from page "0" only when the publish succeeded, this feed belongs to
        // the signed-in user and its tag matches the literal "全部". The null check covers a
        // fragment created without arguments.
        if (event.isSuccess() && mReelParam != null && mReelParam.getUser_id().equals(VSApplication.getUserId_2()) &&
                mReelParam.getTags().equals("全部")) {
            mReelParam.setPage("0");
            mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTouchAction(TouchActionEvent event) {
        // The event is acted on only while this fragment is shown and the event is for this feed's
        // user. Nothing is done when mSubTagShow already equals isUp. For example, when isUp is
        // true, mSubTagShow is false and the strip is GONE, the strip is faded in. When isUp is
        // false and the strip is VISIBLE, the strip is faded out.
        if (!isHidden() && event.getUserId().equals(mReelParam.getUser_id())) {
            View view = getSubTagView();
            if (view != null && mSubTagShow != event.isUp()) {
                if (event.isUp() && view.getVisibility() == View.GONE) {
                    showAlphaAnim(true);
                    moreTagAlpha(false);
                } else if (view.getVisibility() == View.VISIBLE) {
                    showAlphaAnim(false);
                    moreTagAlpha(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent event) {
        if (GeneralUtils.isNotNull(mReelAdapter.getData())) {
            for (int i = 0; i < mReelAdapter.getData().size(); i++) {
                if (mReelAdapter.getData().get(i).getPost_id().equals(event.getPostId())) {
                    mReelAdapter.remove(i);
                    break;
                }
            }
        }
        if (GeneralUtils.isNotNull(mLessReelAdapter.getData())) {
            for (int i = 0; i < mLessReelAdapter.getData().size(); i++) {
                if (mLessReelAdapter.getData().get(i).getPost_id().equals(event.getPostId())) {
                    mLessReelAdapter.remove(i);
                    break;
                }
            }
        }

        if (GeneralUtils.isNotNull(mMoreReelAdapter.getData())) {
            for (int i = 0; i < mMoreReelAdapter.getData().size(); i++) {
                if (mMoreReelAdapter.getData().get(i).getPost_id().equals(event.getPostId())) {
                    mMoreReelAdapter.remove(i);
                    break;
                }
            }
        }
        mReelAdapter.notifyDataSetChanged();
        mLessReelAdapter.notifyDataSetChanged();
        mMoreReelAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSortBean(SortBean sortBean) {
        mReelRv.scrollToPosition(0);
        mReelParam.setSort(sortBean.getSort());
        mReelParam.setPage("0");
        mMorePage = 1;
        mPresenter.getScrollStream(mReelParam, mMorePage, mRepeatUserList, isMuseum, isUserPage);
    }
}
