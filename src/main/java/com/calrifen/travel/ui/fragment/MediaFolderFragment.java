/*
 * Lets the user pick local photos or videos from a horizontal grid of folders, then from one
 * folder's items, which are shown in three staggered grids that differ only in row count.
 * MediaFolderPresenter loads the folders and pages of items and answers through showMediaFolder,
 * showMedia or showEmptyView. Each page is appended to all three detail adapters, so they hold the
 * same LocalMedia objects in the same order. Selection state lives in the host SelectMediaActivity
 * and comes back through EventBus events, which also switch between the folder and detail views.
 * Row changes from the base class swap the visible grid, and scroll positions are copied between
 * grids.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SelectMediaAdapter;
import com.calrifen.travel.adapter.SelectMediaAlbumAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.ChangeRowFragment;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.LocalMediaFolder;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.event.ClearSelectEvent;
import com.calrifen.travel.bean.event.MediaAlbumEvent;
import com.calrifen.travel.bean.event.MediaSelectEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.event.TravelPhotoEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.MediaFolderContract;
import com.calrifen.travel.presenter.MediaFolderPresenter;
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

/**
 * One handler per listener interface serves all four adapters, and it tells folder clicks from
 * media clicks by adapter type. mRow and mAnim are inherited, not declared here.
 */
public class MediaFolderFragment extends ChangeRowFragment implements MediaFolderContract.View,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mAlbumRv)
    RecyclerView mAlbumRv;
    @BindView(R.id.mAlbumDetailLayout)
    RelativeLayout mAlbumDetailLayout;
    @BindView(R.id.mMediaEmptyLayout)
    RelativeLayout mMediaEmptyLayout;
    @BindView(R.id.mAlbumDetailRv)
    RecyclerView mAlbumDetailRv;
    @BindView(R.id.mLessAlbumDetailRv)
    RecyclerView mLessAlbumDetailRv;
    @BindView(R.id.mMoreAlbumDetailRv)
    RecyclerView mMoreAlbumDetailRv;
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;
    private MediaFolderPresenter mPresenter;
    private SelectMediaAlbumAdapter mAlbumAdapter;
    private SelectMediaAdapter mAlbumDetailAdapter;
    private SelectMediaAdapter mLessAlbumDetailAdapter;
    private SelectMediaAdapter mMoreAlbumDetailAdapter;
    private int mPictureType;
    private boolean mSingleType;
    /**
     * Bucket id of the folder that is open now. Folder clicks replace it, and showMedia reuses it
     * to request the following pages.
     */
    private String mBucketId;
    private boolean mFromPublish;
    /**
     * Position last reported by GeneralUtils.getMovePosition for the normal, less and more grids.
     * When one grid stops scrolling, the other two are scrolled to its value.
     */
    private int mAlbumFirstVisibleItem, mAlbumLessFirstVisibleItem, mAlbumMoreFirstVisibleItem;
    /**
     * Kept as fields so the row-change listener can turn scrolling off and on for all three grids.
     * They are created in initView, so the listener needs initView to have run first.
     */
    private CustomStaggeredGridLayoutManager mLessReelLayoutManager,mReelLayoutManager,mMoreReelLayoutManager;
    private boolean mMap;
    private boolean isHead;
    private String mSubPostId;
    private int mBusinessCount;
    /**
     * Replaced by the "subTag" argument whenever arguments exist, so it can end up null.
     * onItemClick checks it before putting it into PubBean.
     */
    private ArrayList<PreTagBean> mMapSubTagList = new ArrayList<>();
    private String mChatId;
    private String mChatType;


    /**
     * Drives a row-count change in three steps: scrolling is frozen on every detail grid,
     * onSetView is called with a progress value while the change runs, and onChangeEnd unfreezes
     * the grids and settles visibility for the final mRow.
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
            public void onSetView(float progress) {
                // For the current mRow, the current grid is hidden and the neighbour chosen by
                // progress is shown. Above 1 leans toward the grid built with ROW_SMALL, and 1 or
                // below toward ROW_BIG. From ROW_NORMAL, progress 1.3 shows the less grid and 0.8
                // shows the more grid. From ROW_SMALL above 1, or from ROW_BIG at 1 or below,
                // there is no further grid, so null is passed.
                switch (mRow) {
                    case Constants.ROW_SMALL:
                        setHidView(mLessAlbumDetailRv);
                        setShowView(progress > 1 ? null : mAlbumDetailRv);
                        break;
                    case Constants.ROW_NORMAL:
                        setHidView(mAlbumDetailRv);
                        setShowView(progress > 1 ? mLessAlbumDetailRv : mMoreAlbumDetailRv);
                        break;
                    case Constants.ROW_BIG:
                        setHidView(mMoreAlbumDetailRv);
                        setShowView(progress > 1 ? mAlbumDetailRv : null);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);
                mMoreReelLayoutManager.setScrollEnabled(true);
                // showRow runs after scrolling is re-enabled, so the grid for the final mRow is
                // the only one left visible, whatever onSetView showed last.
                showRow();
            }
        };
    }

    @Override
    protected BaseFragment.OnAnimListener setOnAnimListener() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_folder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and again in onViewCreated when the view is recreated, and
        // unregistered in onDestroyView. The calls must stay paired across the view lifecycle.
        EventBus.getDefault().register(this);
        // Without arguments the flags stay false, mPictureType and mBusinessCount stay 0, the
        // strings stay null and mMapSubTagList stays an empty list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPictureType = arguments.getInt("pictureType");
            mSingleType = arguments.getBoolean("singleType",false);
            mFromPublish = arguments.getBoolean("publish",false);
            mMap = arguments.getBoolean("map",false);
            isHead = arguments.getBoolean("head",false);
            mSubPostId = arguments.getString("subPostId");
            mBusinessCount = arguments.getInt("businessCount", 0);
            mChatId = arguments.getString("chatId");
            mChatType = arguments.getString("chatType");
            // Bundle.getParcelableArrayList returns null when "subTag" is absent, which replaces
            // the empty default list.
            mMapSubTagList = arguments.getParcelableArrayList("subTag");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids a second register call after onCreate, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    /*
     * 初始化视图
     */
    private void initView() {
        // Skipped when no activity is attached. In that case the adapters and layout managers stay
        // null, so the rest of the fragment assumes this block ran.
        if (getActivity() != null) {
            int mTitleBarHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
            // Screen height less the status bar and title bar. For example, a 2000 px screen with
            // a 60 px status bar and a 120 px title gives 1820 px, which every adapter receives
            // for item sizing.
            int mHeight = DisplayUtil.getScreenHeight(getContext()) - mTitleBarHeight;
            LogUtils.show(TAG, "mHeight : " + mHeight);
            // Folders are laid out in three horizontal rows.
            GridLayoutManager mAlbumLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false);
            mAlbumRv.setLayoutManager(mAlbumLayoutManager);
            mAlbumAdapter = new SelectMediaAlbumAdapter(mHeight);
            mAlbumAdapter.setOnItemClickListener(this);
            mAlbumRv.setAdapter(mAlbumAdapter);
            // Change animations are turned off so the frequent notifyItemChanged calls for
            // selection marks redraw in place instead of cross-fading.
            if(mAlbumRv.getItemAnimator() != null){
                mAlbumRv.getItemAnimator().setChangeDuration(0);
            }
            // Inflated with the RecyclerView as parent only to get layout params. Passing false
            // leaves the attaching to the adapter's footer.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAlbumRv, false);
            mAlbumAdapter.setFooterView(view,0,0);

            // The span count is the row constant, so each detail grid shows the same items in a
            // different number of horizontal rows.
            mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_SMALL, StaggeredGridLayoutManager.HORIZONTAL);
            mLessAlbumDetailRv.setLayoutManager(mLessReelLayoutManager);
            mLessAlbumDetailAdapter = new SelectMediaAdapter(getActivity(), mSingleType, mHeight,Constants.ROW_SMALL);
            mLessAlbumDetailAdapter.setOnItemClickListener(this);
            mLessAlbumDetailAdapter.setOnItemChildClickListener(this);
            mLessAlbumDetailRv.setAdapter(mLessAlbumDetailAdapter);
            if(mLessAlbumDetailRv.getItemAnimator() != null){
                mLessAlbumDetailRv.getItemAnimator().setChangeDuration(0);
            }
            View footerLessView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mLessAlbumDetailRv, false);
            mLessAlbumDetailAdapter.setFooterView(footerLessView,0,0);

            mReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_NORMAL, StaggeredGridLayoutManager.HORIZONTAL);
            mAlbumDetailRv.setLayoutManager(mReelLayoutManager);
            mAlbumDetailAdapter = new SelectMediaAdapter(getActivity(), mSingleType, mHeight,Constants.ROW_NORMAL);
            mAlbumDetailAdapter.setOnItemClickListener(this);
            mAlbumDetailAdapter.setOnItemChildClickListener(this);
            mAlbumDetailRv.setAdapter(mAlbumDetailAdapter);
            if(mAlbumDetailRv.getItemAnimator() != null){
                mAlbumDetailRv.getItemAnimator().setChangeDuration(0);
            }
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAlbumDetailRv, false);
            mAlbumDetailAdapter.setFooterView(footerView,0,0);

            mMoreReelLayoutManager = new CustomStaggeredGridLayoutManager(Constants.ROW_BIG, StaggeredGridLayoutManager.HORIZONTAL);
            mMoreAlbumDetailRv.setLayoutManager(mMoreReelLayoutManager);
            // Hidden at creation. The showRow call below sets the final visibility of all three
            // grids from mRow.
            mMoreAlbumDetailRv.setVisibility(View.GONE);
            mMoreAlbumDetailAdapter = new SelectMediaAdapter(getActivity(), mSingleType, mHeight,Constants.ROW_BIG);
            mMoreAlbumDetailAdapter.setOnItemClickListener(this);
            mMoreAlbumDetailAdapter.setOnItemChildClickListener(this);
            mMoreAlbumDetailRv.setAdapter(mMoreAlbumDetailAdapter);
            if(mMoreAlbumDetailRv.getItemAnimator() != null){
                mMoreAlbumDetailRv.getItemAnimator().setChangeDuration(0);
            }
            View footerMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mMoreAlbumDetailRv, false);
            mMoreAlbumDetailAdapter.setFooterView(footerMoreView,0,0);

            showRow();
        }
    }

    /**
     * Leaves exactly one detail grid visible for the current mRow and resets its alpha to fully
     * opaque; the long literal 1L widens to 1.0f. An mRow outside the three constants changes
     * nothing.
     */
    private void showRow() {
        switch (mRow) {
            case Constants.ROW_SMALL:
                mAlbumDetailRv.setVisibility(View.GONE);
                mMoreAlbumDetailRv.setVisibility(View.GONE);
                mLessAlbumDetailRv.setVisibility(View.VISIBLE);
                mLessAlbumDetailRv.setAlpha(1L);
                break;
            case Constants.ROW_NORMAL:
                mAlbumDetailRv.setVisibility(View.VISIBLE);
                mAlbumDetailRv.setAlpha(1L);
                mMoreAlbumDetailRv.setVisibility(View.GONE);
                mLessAlbumDetailRv.setVisibility(View.GONE);
                break;
            case Constants.ROW_BIG:
                mAlbumDetailRv.setVisibility(View.GONE);
                mMoreAlbumDetailRv.setVisibility(View.VISIBLE);
                mMoreAlbumDetailRv.setAlpha(1L);
                mLessAlbumDetailRv.setVisibility(View.GONE);
                break;
        }
    }

    /*
     * 初始化滚动监听器
     */
    private void initListener() {
        // Each grid keeps its own first-visible position current while it scrolls. When it stops,
        // it hands that position to the other two through moveAlbumReelPosition, and its row
        // constant tells which grid stopped.
        mAlbumDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The previous value is passed in, and the result replaces it on every scroll
                // step.
                mAlbumFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mAlbumFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveAlbumReelPosition(recyclerView, newState, Constants.ROW_NORMAL);
            }
        });

        mLessAlbumDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAlbumLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mAlbumLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveAlbumReelPosition(recyclerView, newState, Constants.ROW_SMALL);
            }
        });

        mMoreAlbumDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAlbumMoreFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mAlbumMoreFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveAlbumReelPosition(recyclerView, newState, Constants.ROW_BIG);
            }
        });

    }

    /**
     * Only a visible grid that has gone idle drives the others, so scrolls of the hidden grids,
     * including those caused by scrollToPosition here, never push positions back. For example, if
     * the normal grid stops at position 40, the less and more grids jump to 40, and a row change
     * then shows the same media.
     */
    private void moveAlbumReelPosition(RecyclerView recyclerView, int newState, int index) {
        //滚动停止
        if (recyclerView.getVisibility() == View.VISIBLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            switch (index){
                case Constants.ROW_SMALL:
                    LogUtils.show(TAG, "onScrollStateChanged mAlbumLessFirstVisibleItem : " + mAlbumLessFirstVisibleItem);
                    mAlbumDetailRv.scrollToPosition(mAlbumLessFirstVisibleItem);
                    mMoreAlbumDetailRv.scrollToPosition(mAlbumLessFirstVisibleItem);
                    break;
                case Constants.ROW_NORMAL:
                    LogUtils.show(TAG, "onScrollStateChanged mAlbumFirstVisibleItem : " + mAlbumFirstVisibleItem);
                    mLessAlbumDetailRv.scrollToPosition(mAlbumFirstVisibleItem);
                    mMoreAlbumDetailRv.scrollToPosition(mAlbumFirstVisibleItem);
                    break;
                case Constants.ROW_BIG:
                    LogUtils.show(TAG, "onScrollStateChanged mAlbumMoreFirstVisibleItem : " + mAlbumMoreFirstVisibleItem);
                    mAlbumDetailRv.scrollToPosition(mAlbumMoreFirstVisibleItem);
                    mLessAlbumDetailRv.scrollToPosition(mAlbumMoreFirstVisibleItem);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    /*
     * 横、竖 切换改变大小
     */
    private void initSize() {
        // Recomputes the same height as initView for the new orientation but passes it only to the
        // folder adapter. The three detail adapters keep the height set in initView.
        if (getActivity() != null) {
            int mTitleBarHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
            int mHeight = DisplayUtil.getScreenHeight(getContext()) - mTitleBarHeight;
            mAlbumAdapter.setSize(mHeight);
        }
    }

    /**
     * Relies on bindPresenter having already set mPresenter. The host must be a
     * SelectMediaActivity, because its mSelectMap is passed to the presenter with the picture
     * type.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null)
            mPresenter.loadMediaFolder(getActivity(), mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
    }

    /**
     * Keeps a typed reference for the load calls, while the base class receives the same object as
     * a BasePresenter.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MediaFolderPresenter(this);
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While a folder is open, back closes it by posting MediaAlbumEvent(false), which this
     * fragment receives to show the folder list again. Returning true marks the press as consumed.
     */
    @Override
    public boolean interceptBackPressed() {
        if (mAlbumDetailLayout.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
            return true;
        }
        return false;
    }

    @Override
    public void showMediaFolder(ArrayList<LocalMediaFolder> localMediaFolders) {
        mProgressBar.setVisibility(View.GONE);
        // setNewData replaces the folder list instead of appending to it.
        mAlbumAdapter.setNewData(localMediaFolders);
    }

    /**
     * Each page is appended to all three detail adapters so positions match across grids. While
     * hasMore is true, the next request goes out at once with the page value the presenter handed
     * over and the same mBucketId, so a folder loads fully in a chain of calls.
     */
    @Override
    public void showMedia(int page, boolean hasMore, ArrayList<LocalMedia> localMediaFolderList) {
        mAlbumDetailAdapter.addData(localMediaFolderList);
        mLessAlbumDetailAdapter.addData(localMediaFolderList);
        mMoreAlbumDetailAdapter.addData(localMediaFolderList);
        if (hasMore && getActivity() != null) {
            mPresenter.loadMediaBucket(getActivity(), page, mPictureType, mBucketId, ((SelectMediaActivity) getActivity()).mSelectMap);
        }
    }

    /**
     * Picture type 2 selects the empty-video text; any other value selects the empty-photo text.
     */
    @Override
    public void showEmptyView() {
        mProgressBar.setVisibility(View.GONE);
        mMediaEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setText(mPictureType == 2 ? getResources().getString(R.string.media_select_empty_video) : getResources().getString(R.string.media_select_empty_photo));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored while mAnim is set or when no activity is attached.
        if (mAnim || getActivity() == null)
            return;
        if (adapter instanceof SelectMediaAdapter) {
            // The position indexes whichever detail grid was clicked. All three hold the same
            // order, so it also indexes mAlbumDetailAdapter below.
            LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);
            // In single mode the tapped item is returned at once as a one-element list in
            // SelectMediaEvent, and the picker activity closes.
            if (mSingleType) {
                ArrayList<LocalMedia> selectMediaList = new ArrayList<>();
                selectMediaList.add(localMedia);
                EventBus.getDefault().post(new SelectMediaEvent(false, isHead,selectMediaList));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
            } else {
                Intent intent = new Intent(getActivity(), SelectDetailActivity.class);
                List<LocalMedia> result;
                int currentPosition;
                // A selected item opens the preview on the activity's selection list at its
                // selection order. getNum is 1-based, so num 3 gives position 2, and num 0 falls
                // back to 0. An unselected item opens on the whole folder at its grid position.
                if (localMedia.isChecked()) {
                    result = ((SelectMediaActivity) getActivity()).getSelectMediaList();
                    currentPosition = localMedia.getNum() >= 1 ? localMedia.getNum() - 1 : 0;
                    intent.putExtra("position", currentPosition);
                } else {
                    result = mAlbumDetailAdapter.getData();
                    intent.putExtra("position", position);
                }
                intent.putExtra("select",((SelectMediaActivity) getActivity()).getSelectMediaList());
                intent.putExtra("publish", mFromPublish);
                intent.putExtra("checked", localMedia.isChecked());
                intent.putExtra("lastMediaType",mPictureType);
                intent.putExtra("head",isHead);
                // The map flag and business count are always set. The sub tag list and the
                // optional ids are set only when GeneralUtils.isNotNull passes.
                PubBean pub = new PubBean();
                pub.setMap(mMap);
                if (GeneralUtils.isNotNull(mMapSubTagList)) {
                    pub.setMapSubTagList(mMapSubTagList);
                }
                pub.setBusinessCount(mBusinessCount);
                if (GeneralUtils.isNotNull(mSubPostId))
                    pub.setSubPostId(mSubPostId);
                if (GeneralUtils.isNotNull(mChatId))
                    pub.setChatId(mChatId);
                if(GeneralUtils.isNotNull(mChatType))
                    pub.setChatType(mChatType);
                intent.putExtra("pub",pub);
                // The media list goes as a sticky EventBus event instead of an Intent extra.
                // Sticky events are kept after posting, so a subscriber that the started activity
                // registers later still receives it.
                EventBus.getDefault().postSticky(result);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (adapter instanceof SelectMediaAlbumAdapter) {
            // All three detail grids are cleared before page 0 loads, so items from the previous
            // folder are not mixed in. Posting MediaAlbumEvent(true, folder name) then switches to
            // the detail view.
            LocalMediaFolder localMediaFolder = mAlbumAdapter.getData().get(position);
            if (localMediaFolder != null) {
                mBucketId = localMediaFolder.getBucketId();
                mAlbumDetailAdapter.setNewData(new ArrayList<>());
                mLessAlbumDetailAdapter.setNewData(new ArrayList<>());
                mMoreAlbumDetailAdapter.setNewData(new ArrayList<>());
                mPresenter.loadMediaBucket(getActivity(), 0, mPictureType, mBucketId, ((SelectMediaActivity) getActivity()).mSelectMap);
                EventBus.getDefault().post(new MediaAlbumEvent(true, localMediaFolder.getName()));
            }
        }
    }

    /**
     * The toggle is delegated to the activity's checkMedia. The marks shown here are updated from
     * MediaSelectEvent, not from this click.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mAnim)
            return;
        LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);
        SelectMediaActivity activity = (SelectMediaActivity) getActivity();
        if (activity != null)
            activity.checkMedia(localMedia);
    }

    /**
     * Applies one select or unselect: first the folder's checked count and badge, then, if a
     * folder is open, the item marks and selection numbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        String path = event.getPath();
        String bucketId = event.getBucketId();
        int num = event.getNum();
        boolean checked = event.isChecked();
        for (int i = 0; i < mAlbumAdapter.getData().size(); i++) {
            LocalMediaFolder localMediaFolder = mAlbumAdapter.getItem(i);
            if (localMediaFolder != null && localMediaFolder.getBucketId().equals(bucketId)) {
                // The count goes up by one on select and down by one on unselect, without dropping
                // below 0: 2 becomes 1, and 0 stays 0. The folder counts as checked while the
                // count is above 0.
                localMediaFolder.setCheckedNum(checked ? localMediaFolder.getCheckedNum() + 1 : localMediaFolder.getCheckedNum() > 0 ? localMediaFolder.getCheckedNum() - 1 : 0);
                localMediaFolder.setChecked(localMediaFolder.getCheckedNum() > 0);
                mAlbumAdapter.notifyItemChanged(i, localMediaFolder);
            }
        }
        // Items are scanned through mAlbumDetailAdapter only. The three adapters share the same
        // LocalMedia objects, so updating one object and notifying all three adapters at that
        // index updates every grid.
        if (mAlbumDetailLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mAlbumDetailAdapter.getData().size(); i++) {
                LocalMedia localMedia = mAlbumDetailAdapter.getItem(i);
                if (localMedia == null)
                    continue;
                if (localMedia.getPath().equals(path)) {
                    localMedia.setChecked(checked);
                    localMedia.setNum(localMedia.isChecked() ? num : 0);
                    mAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                    // The other grids are notified only at indexes they actually contain.
                    if (i < mMoreAlbumDetailAdapter.getData().size()){
                        mMoreAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                    }
                    if (i < mLessAlbumDetailAdapter.getData().size()){
                        mLessAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                    }
                } else if (localMedia.isChecked() && !checked) {
                    // When an item is unselected, later selections close the gap: with numbers 1,
                    // 2 and 3, removing 2 turns 3 into 2 and leaves 1 alone. Each renumbered item
                    // is also reported to the activity through changeNum.
                    if (localMedia.getNum() > num) {
                        localMedia.setNum(localMedia.getNum() - 1);
                        if (getActivity() != null)
                            ((SelectMediaActivity) getActivity()).changeNum(localMedia);
                        mAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                        if (i < mMoreAlbumDetailAdapter.getData().size()){
                            mMoreAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                        }
                        if (i < mLessAlbumDetailAdapter.getData().size()){
                            mLessAlbumDetailAdapter.notifyItemChanged(i, localMedia);
                        }
                    }
                }
            }
        }
    }

    /**
     * toolBarAlpha gets opposite flags for the detail layout and the folder grid, so showing one
     * hides the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaAlbumEvent(MediaAlbumEvent event) {
        toolBarAlpha(mAlbumDetailLayout, event.isShow());
        toolBarAlpha(mAlbumRv, !event.isShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearSelectEvent(ClearSelectEvent event) {
        // Only the folder list and the 5-row adapter's items are reset. The other two grids show
        // the same objects, so they are only redrawn.
        for (LocalMediaFolder localMediaFolder : mAlbumAdapter.getData()) {
            if (localMediaFolder.isChecked()) {
                localMediaFolder.setChecked(false);
                localMediaFolder.setCheckedNum(0);
            }
        }
        mAlbumAdapter.notifyDataSetChanged();
        for (LocalMedia localMedia : mAlbumDetailAdapter.getData()) {
            if (localMedia.isChecked()) {
                localMedia.setChecked(false);
                localMedia.setNum(0);
            }
        }
        mAlbumDetailAdapter.notifyDataSetChanged();
        mLessAlbumDetailAdapter.notifyDataSetChanged();
        mMoreAlbumDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only on a successful TravelPhotoEvent while the picture type is 1. The folder list is
     * emptied and reloaded from the presenter, and an open folder is closed by posting
     * MediaAlbumEvent(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelPhoto(TravelPhotoEvent event){
        if(event.isSuccess() && mPictureType == 1 && getActivity() != null){
            mAlbumAdapter.setNewData(new ArrayList<>());
            mPresenter.loadMediaFolder(getActivity(), mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
            if (mAlbumDetailLayout.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
            }
        }
    }

}
