/*
 * Lets the user browse local photos or videos in three horizontal staggered grids with different
 * row counts, and showRow makes only the one that matches mRow visible. onActivityCreated asks
 * MediaReelPresenter for media from index 0. showMedia appends each batch to all three adapters
 * and asks for the next batch while more is true. When the visible grid stops scrolling, the other
 * two are moved to its first visible item, so switching rows keeps the place. Taps and EventBus
 * events change the checked state and numbers on mAllAdapter's items, then refresh the same index
 * in every grid; the host must be a SelectMediaActivity, which is cast to reach the selection.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SelectMediaAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.ChangeRowFragment;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.event.ClearSelectEvent;
import com.calrifen.travel.bean.event.MediaSelectEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.TravelPhotoEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.MediaReelContract;
import com.calrifen.travel.presenter.MediaReelPresenter;
import com.calrifen.travel.ui.activity.SelectDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaReelFragment extends ChangeRowFragment implements MediaReelContract.View,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private int mPictureType;  // 类型 (1.图片 2.视频)
    private boolean mSingleType;  // 单选类型
    private boolean mFromPublish;  // 是否是从发布动态界面过来
    private boolean isHead;
    /**
     * One layout manager per grid, with span counts ROW_SMALL, ROW_NORMAL and ROW_BIG;
     * onChangeBegin and onChangeEnd switch scrolling off and on for all three together.
     */
    private CustomStaggeredGridLayoutManager mLessReelLayoutManager;
    private CustomStaggeredGridLayoutManager mReelLayoutManager;
    private CustomStaggeredGridLayoutManager mMoreReelLayoutManager;
    /**
     * All three adapters are fed the same batches in showMedia, but item state is changed only
     * through mAllAdapter and the other two are refreshed by index, so the three must keep the
     * same order.
     */
    private SelectMediaAdapter mLessAllAdapter;
    private SelectMediaAdapter mAllAdapter;
    private SelectMediaAdapter mMoreAllAdapter;
    private MediaReelPresenter mPresenter;
    /**
     * Index last returned by GeneralUtils.getMovePosition for each grid while it scrolls;
     * moveReelPosition copies it into the other two grids once scrolling goes idle.
     */
    private int mFirstVisibleItem;
    private int mLessFirstVisibleItem;
    private int mMoreFirstVisibleItem;

    private String mSubPostId;  // 子话题postId
    private String mChatId;     //聊天Id
    private String mChatType;   //聊天类型
    private boolean mMap;  // 是否是地图
    private int mBusinessCount;
    /**
     * Starts empty, but onCreate overwrites it with the "subTag" argument, which may be null;
     * onItemClick therefore checks it with isNotNull before use.
     */
    private ArrayList<PreTagBean> mMapSubTagList = new ArrayList<>();  // 地图子话题

    @BindView(R.id.mMediaEmptyLayout)
    RelativeLayout mMediaEmptyLayout;  // 空布局
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;
    @BindView(R.id.mLessAllRv)
    RecyclerView mLessAllRv;
    @BindView(R.id.mAllRv)
    RecyclerView mAllRv;
    @BindView(R.id.mMoreAllRv)
    RecyclerView mMoreAllRv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_reel;
    }

    @Override
    protected OnChangeRowListener setOnChangeRowListener() {
        // Drives the switch between row counts: scrolling is frozen in every grid while the change
        // runs, and showRow restores plain visibility at the end.
        return new OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(false);
                mReelLayoutManager.setScrollEnabled(false);
                mMoreReelLayoutManager.setScrollEnabled(false);
            }

            @Override
            public void onSetView(float alpha) {
                // Hides the grid for the current mRow and gives setShowView a neighbour chosen by
                // alpha; for ROW_NORMAL, alpha above 1 gives mLessAllRv and otherwise mMoreAllRv,
                // while each outer row passes null on one side.
                switch (mRow) {
                    case Constants.ROW_SMALL:
                        setHidView(mLessAllRv);
                        setShowView(alpha > 1 ? null : mAllRv);
                        break;
                    case Constants.ROW_NORMAL:
                        setHidView(mAllRv);
                        setShowView(alpha > 1 ? mLessAllRv : mMoreAllRv);
                        break;
                    case Constants.ROW_BIG:
                        setHidView(mMoreAllRv);
                        setShowView(alpha > 1 ? mAllRv : null);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);
                mMoreReelLayoutManager.setScrollEnabled(true);
                // Resets visibility and alpha so that only the grid for the final mRow is shown,
                // at full opacity.
                showRow();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: type 0, all flags false, count 0,
        // strings null and the sub-tag list empty.
        Bundle arg = getArguments();
        if (arg != null) {
            mPictureType = arg.getInt("pictureType");
            mSingleType = arg.getBoolean("singleType", false);
            mFromPublish = arg.getBoolean("publish", false);
            mMap = arg.getBoolean("map", false);
            isHead = arg.getBoolean("head", false);
            mSubPostId = arg.getString("subPostId");
            mBusinessCount = arg.getInt("businessCount", 0);
            mChatId = arg.getString("chatId");
            mChatType = arg.getString("chatType");
            // Bundle returns null when "subTag" is absent, which replaces the empty default list.
            mMapSubTagList = arg.getParcelableArrayList("subTag");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // Registered here and unregistered in onDestroyView, so every subscriber below can run
        // only between these two points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first batch from index 0, and later batches are chained from showMedia; the
        // activity's mSelectMap goes along with each load, and the cast fails unless the host is a
        // SelectMediaActivity.
        if (getActivity() != null)
            mPresenter.loadMedia(getActivity(), 0, mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // mPresenter is assigned only here, and onActivityCreated, showMedia and getTravelPhoto
        // all call it.
        mPresenter = new MediaReelPresenter(this);
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseFragment.OnAnimListener setOnAnimListener() {
        return null;
    }

    private void initView() {
        if (getActivity() != null) {
            // The height left for the grids is the screen height minus the status bar and the
            // title bar, e.g. 2000 - 60 - 120 = 1820 px; each adapter gets it together with its
            // row count, and initSize recomputes it later.
            int height = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
            int totalHeight = DisplayUtil.getScreenHeight(getContext()) - height;
            LogUtils.show(TAG, "height : " + totalHeight);

            // Each grid is built the same way: a horizontal staggered layout with its own span
            // count, an adapter that uses this fragment for both click listeners, and a footer.
            mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_SMALL, RecyclerView.HORIZONTAL);
            mLessAllRv.setLayoutManager(mLessReelLayoutManager);
            mLessAllAdapter = new SelectMediaAdapter(getActivity(), mSingleType, totalHeight, Constants.ROW_SMALL);
            mLessAllAdapter.setOnItemClickListener(this);
            mLessAllAdapter.setOnItemChildClickListener(this);
            mLessAllRv.setAdapter(mLessAllAdapter);
            // With a change duration of zero, notifyItemChanged redraws a selection change at once
            // instead of cross-fading the item.
            if (mLessAllRv.getItemAnimator() != null)
                mLessAllRv.getItemAnimator().setChangeDuration(0);
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mLessAllRv, false);
            mLessAllAdapter.setFooterView(footerView, 0, 0);

            mReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_NORMAL, RecyclerView.HORIZONTAL);
            mAllRv.setLayoutManager(mReelLayoutManager);
            mAllAdapter = new SelectMediaAdapter(getActivity(), mSingleType, totalHeight, Constants.ROW_NORMAL);
            mAllAdapter.setOnItemClickListener(this);
            mAllAdapter.setOnItemChildClickListener(this);
            mAllRv.setAdapter(mAllAdapter);
            if (mAllRv.getItemAnimator() != null)
                mAllRv.getItemAnimator().setChangeDuration(0);
            View allFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAllRv, false);
            mAllAdapter.setFooterView(allFooterView, 0, 0);

            mMoreReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_BIG, RecyclerView.HORIZONTAL);
            mMoreAllRv.setLayoutManager(mMoreReelLayoutManager);
            mMoreAllAdapter = new SelectMediaAdapter(getActivity(), mSingleType, totalHeight, Constants.ROW_BIG);
            mMoreAllAdapter.setOnItemClickListener(this);
            mMoreAllAdapter.setOnItemChildClickListener(this);
            mMoreAllRv.setAdapter(mMoreAllAdapter);
            if (mMoreAllRv.getItemAnimator() != null)
                mMoreAllRv.getItemAnimator().setChangeDuration(0);
            View moreAllFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mMoreAllRv, false);
            mMoreAllAdapter.setFooterView(moreAllFooterView, 0, 0);

            showRow();
        }
    }

    private void showRow() {
        // Exactly one grid is left VISIBLE at full alpha; an mRow outside the three constants
        // changes nothing.
        switch (mRow) {
            case Constants.ROW_SMALL:
                mAllRv.setVisibility(View.GONE);
                mMoreAllRv.setVisibility(View.GONE);
                mLessAllRv.setVisibility(View.VISIBLE);
                mLessAllRv.setAlpha(1f);
                break;
            case Constants.ROW_NORMAL:
                mAllRv.setVisibility(View.VISIBLE);
                mAllRv.setAlpha(1f);
                mMoreAllRv.setVisibility(View.GONE);
                mLessAllRv.setVisibility(View.GONE);
                break;
            case Constants.ROW_BIG:
                mAllRv.setVisibility(View.GONE);
                mMoreAllRv.setVisibility(View.VISIBLE);
                mMoreAllRv.setAlpha(1f);
                mLessAllRv.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        // Each grid keeps its own first-visible index while scrolling and passes its row to
        // moveReelPosition when the scroll state changes.
        mAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_NORMAL);
            }
        });

        mLessAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_SMALL);
            }
        });

        mMoreAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mMoreFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mMoreFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveReelPosition(recyclerView, newState, Constants.ROW_BIG);
            }
        });
    }

    private void moveReelPosition(RecyclerView recyclerView, int newState, int row) {
        // Only the visible grid, and only once it is idle, drives the syncing; the hidden grids
        // are GONE, so their own callbacks fail this check. E.g. stopping the ROW_NORMAL grid at
        // item 40 scrolls mLessAllRv and mMoreAllRv to item 40.
        if (recyclerView.getVisibility() == View.VISIBLE
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            switch (row) {
                case Constants.ROW_SMALL:
                    LogUtils.show(TAG, "onScrollStateChanged mLessFirstVisibleItem : " + mLessFirstVisibleItem);
                    mAllRv.scrollToPosition(mLessFirstVisibleItem);
                    mMoreAllRv.scrollToPosition(mLessFirstVisibleItem);
                    break;
                case Constants.ROW_NORMAL:
                    LogUtils.show(TAG, "onScrollStateChanged mFirstVisibleItem : " + mFirstVisibleItem);
                    mLessAllRv.scrollToPosition(mFirstVisibleItem);
                    mMoreAllRv.scrollToPosition(mFirstVisibleItem);
                    break;
                case Constants.ROW_BIG:
                    LogUtils.show(TAG, "onScrollStateChanged mMoreFirstVisibleItem : " + mMoreFirstVisibleItem);
                    mAllRv.scrollToPosition(mMoreFirstVisibleItem);
                    mLessAllRv.scrollToPosition(mMoreFirstVisibleItem);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen height can change with the configuration, so the item height given to the
        // adapters is recomputed.
        initSize();
    }

    private void initSize() {
        if (getActivity() != null) {
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.base_title_height);
            int height = ImmersionBar.getStatusBarHeight(getActivity()) + titleHeight;
            int totalHeight = DisplayUtil.getScreenHeight(getActivity()) - height;
            // Uses the same height formula as initView and pushes the result into all three
            // adapters.
            mAllAdapter.setHeight(totalHeight);
            mLessAllAdapter.setHeight(totalHeight);
            mMoreAllAdapter.setHeight(totalHeight);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while mAnim is set.
        if (mAnim) return;
        List<LocalMedia> list = (List<LocalMedia>) adapter.getData();
        LocalMedia item = list.get(position);
        SelectMediaActivity activity = (SelectMediaActivity) getActivity();
        if (activity != null) {
            // The activity does the checking of the tapped item; the fragment only passes it on.
            activity.checkMedia(item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mAnim) return;
        if (getActivity() != null) {
            List<LocalMedia> data = adapter.getData();
            LocalMedia item = data.get(position);
            // Single selection returns the tapped item at once in a SelectMediaEvent together with
            // isHead, then closes the activity with a slide-out.
            if (mSingleType) {  // 单选直接返回
                ArrayList<LocalMedia> list = new ArrayList<>();
                list.add(item);
                EventBus.getDefault().post(new SelectMediaEvent(false, isHead, list));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
            } else {
                Intent intent = new Intent(getActivity(), SelectDetailActivity.class);
                List<LocalMedia> selectList = null;
                // A checked item opens inside the selection list at its number minus one, e.g.
                // number 3 gives index 2 and a number of 0 or below gives 0; an unchecked item
                // opens inside all media at the tapped position.
                if (item.isChecked()) {
                    selectList = ((SelectMediaActivity) getActivity()).getSelectMediaList();
                    int index = 0;
                    if (item.getNum() >= 1) {
                        index = item.getNum() - 1;
                    }
                    intent.putExtra("position", index);  // 已经选中
                } else {
                    // position comes from whichever grid was tapped but indexes mAllAdapter's
                    // data; this lines up because all three adapters receive the same lists in the
                    // same order.
                    selectList = mAllAdapter.getData();
                    intent.putExtra("position", position);
                }
                // The full selection is passed as "select" in both cases, alongside the list that
                // is posted below.
                intent.putExtra("select", ((SelectMediaActivity) getActivity()).getSelectMediaList());
                intent.putExtra("publish", mFromPublish);
                intent.putExtra("checked", item.isChecked());
                intent.putExtra("pictureType", mPictureType);
                intent.putExtra("head", isHead);
                // Optional context fields are set only when GeneralUtils.isNotNull accepts them;
                // otherwise PubBean keeps its own values.
                PubBean pub = new PubBean();
                pub.setMap(mMap);
                if (GeneralUtils.isNotNull(mMapSubTagList)) {
                    pub.setMapSubTagList(mMapSubTagList);
                }
                pub.setBusinessCount(mBusinessCount);
                if(GeneralUtils.isNotNull(mSubPostId)){
                    pub.setSubPostId(mSubPostId);
                }
                if(GeneralUtils.isNotNull(mChatId)){
                    pub.setChatId(mChatId);
                }
                if(GeneralUtils.isNotNull(mChatType)){
                    pub.setChatType(mChatType);
                }
                intent.putExtra("pub", pub);

                // Posted as sticky before startActivity, so a subscriber that registers later
                // still receives it; EventBus keeps only the latest sticky event of each class.
                EventBus.getDefault().postSticky(selectList);

                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void showMedia(int startIndex, boolean more, ArrayList<LocalMedia> list) {
        // The same batch goes into every grid so that indices stay aligned; when more is true, the
        // next batch is requested from startIndex.
        mAllAdapter.addData(list);
        mLessAllAdapter.addData(list);
        mMoreAllAdapter.addData(list);
        if (more && getActivity() != null) {
            mPresenter.loadMedia(getActivity(), startIndex, mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
        }
    }

    @Override
    public void showEmptyView() {
        // Type 2 shows the video text, and any other type shows the photo text.
        mMediaEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setText(mPictureType == 2
                ? getResources().getString(R.string.media_select_empty_video)
                : getResources().getString(R.string.media_select_empty_photo));
    }

    /**
     * 选择图片的回执, 用于刷新选中状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        String path = event.getPath();
        int num = event.getNum();
        boolean isChecked = event.isChecked();
        // Walks mAllAdapter's items: the item whose path matches takes the new checked state and
        // number, or 0 when unchecked. When the event unchecks an item, every checked item
        // numbered above it moves down by one and is reported through changeNum. E.g. with checked
        // items 1, 2, 3 and 4, unchecking number 2 turns 3 into 2 and 4 into 3.
        for (int i = 0; i < mAllAdapter.getData().size(); i++) {
            LocalMedia item = mAllAdapter.getItem(i);
            if (item != null) {
                if (item.getPath().equals(path)) {
                    item.setChecked(isChecked);
                    item.setNum(item.isChecked() ? num : 0);
                    mAllAdapter.notifyItemChanged(i, item);
                    // The size checks keep the refresh inside the other adapters in case they hold
                    // fewer items than mAllAdapter.
                    if (i < mMoreAllAdapter.getData().size())
                        mMoreAllAdapter.notifyItemChanged(i, item);
                    if (i < mLessAllAdapter.getData().size())
                        mLessAllAdapter.notifyItemChanged(i, item);
                } else {
                    if (item.isChecked() && !isChecked) {
                        if (item.getNum() > num) {
                            item.setNum(item.getNum() - 1);
                            if (getActivity() != null)
                                ((SelectMediaActivity) getActivity()).changeNum(item);
                            mAllAdapter.notifyItemChanged(i, item);
                            if (i < mMoreAllAdapter.getData().size())
                                mMoreAllAdapter.notifyItemChanged(i, item);
                            if (i < mLessAllAdapter.getData().size())
                                mLessAllAdapter.notifyItemChanged(i, item);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearSelectEvent(ClearSelectEvent event) {
        // The grids share the same items, so all three are refreshed after every check and number
        // is cleared.
        for (LocalMedia item : mAllAdapter.getData()) {
            if (item.isChecked()) {
                item.setChecked(false);
                item.setNum(0);
            }
        }
        mAllAdapter.notifyDataSetChanged();
        mLessAllAdapter.notifyDataSetChanged();
        mMoreAllAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelPhoto(TravelPhotoEvent event) {
        // Acts only in photo mode and on success: all three grids are emptied, and loading
        // restarts from index 0 through the same showMedia chain.
        if (event.isSuccess() && mPictureType == 1 && getActivity() != null) {
            mAllAdapter.setNewData(new ArrayList<>());
            mLessAllAdapter.setNewData(new ArrayList<>());
            mMoreAllAdapter.setNewData(new ArrayList<>());
            mPresenter.loadMedia(getActivity(), 0, mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
        }
    }
}
