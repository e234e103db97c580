package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CommentAdapter;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.adapter.ReelUserAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.contract.InteractionContract;
import com.calrifen.travel.presenter.InteractionPresenter;
import com.calrifen.travel.ui.activity.CommentReplyActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.widget.CommentDialog;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is the presenter's view, the app bar offset listener, the reel load-more listener,
 * the touch observer for all three lists, and the comment item and child click listener.
 */
public class InteractionFragment extends BaseFragment
        implements InteractionContract.View, AppBarLayout.OnOffsetChangedListener,
        BaseQuickAdapter.RequestLoadMoreListener, RecyclerView.OnItemTouchListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mCrapBar)
    ProgressBar mCrapBar;
    @BindView(R.id.mReelRv)
    RecyclerView mReelRv;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mReelLayout)
    LinearLayout mReelLayout;
    @BindView(R.id.mGrayView)
    TextView mGrayView;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;
    @BindView(R.id.mUserRv)  RecyclerView mUserRv;
    @BindView(R.id.mInteractionImg)
    ImageView mInteractionImg;
    @BindView(R.id.mNewCommentTv)
    TextView mNewCommentTv;
    @BindView(R.id.mCommentLinkTv)
    TextView mCommentLinkTv;
    @BindView(R.id.mCommentInputLayout)
    RelativeLayout mCommentInputLayout;
    @BindView(R.id.mCommentRv) RecyclerView mCommentRv;

    private int mCrapMarginTop;//顶部 ProgressBar 的上边距
    /**
     * Both come from the arguments; mPostType "mix" picks a light status bar font when the drawer
     * closes, and any other value keeps the dark font.
     */
    private String mPostId, mPostType;
    private DrawerLayout mDrawerLayout;
    private DrawerLayout.DrawerListener mDrawerListener;
    private InteractionPresenter mPresenter;
    private ReelAdapter mReelAdapter;
    private ReelUserAdapter mUserAdapter;
    private CommentAdapter mCommentAdapter;
    private View mErrorView, mErrorCommentView;
    /**
     * Passed unchanged with every reel request; this class never adds to or clears it.
     */
    private List<String> mRepeatUserList = new ArrayList<>();
    /**
     * Reel paging cursor, set from showReel and sent back on the next load-more, retry or refresh;
     * a refresh resets it to 0 and 1.
     */
    private int mPage = 0, mMorePage = 1;
    /**
     * Set by showScoreView after checkScore and passed to every CommentDialog this fragment opens.
     */
    private boolean mShowScore;
    /**
     * Comment paging cursor, set from showComment and reused by both load-more and the error-view
     * retry.
     */
    private int mCommentPage = 0, mCommentMorePage = 1;
    @BindView(R.id.mNewCommentCountTv)
    TextView mNewCommentCountTv;
    /**
     * Kept as text; each new top-level comment or reply on this post adds one to it.
     */
    private String mCommentCount;
    /**
     * Decides whether mCommentLinkTv is shown, and is the target opened when it is tapped.
     */
    private @Nullable
    String mLink;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_post_interaction;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter is kept so that the view code can call its typed methods directly.
        mPresenter = new InteractionPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the "crapMarginTop" argument is absent, the post_crap_size dimension is used,
            // which matches the no-arguments branch.
            mCrapMarginTop = bundle.getInt("crapMarginTop", getResources().getDimensionPixelOffset(R.dimen.post_crap_size));
            mPostId = bundle.getString("postId");
            mPostType = bundle.getString("postType");
            mCommentCount = bundle.getString("commentCount");
            mLink = bundle.getString("link");
        } else {
            mCrapMarginTop = getResources().getDimensionPixelOffset(R.dimen.post_crap_size);
            // With no arguments, empty strings stand in for the ids, so the later equals calls on
            // them are made on a non-null value.
            mPostId = "";
            mPostType = "";
            mCommentCount = "";
            mLink = "";
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Only the non-"mix" path asks for a dark status bar font when the page first shows.
        if (mPostType.equals("mix")) {
            mImmersionBar
                    .titleBar(R.id.mInteractionTitleView)
                    .init();
        } else {
            mImmersionBar
                    .statusBarDarkFont(true, 0.1f)
                    .titleBar(R.id.mInteractionTitleView)
                    .init();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated and unregistered in onDestroyView, so comment events arrive
        // only while a view is attached.
        EventBus.getDefault().register(this);
        // The top margin set here moves the progress bar down by mCrapMarginTop pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCrapBar.getLayoutParams();
        layoutParams.setMargins(0, mCrapMarginTop, 0, 0);
        mCrapBar.setLayoutParams(layoutParams);
        CollapsingToolbarLayout.LayoutParams reelLayoutParams = (CollapsingToolbarLayout.LayoutParams) mReelLayout.getLayoutParams();
        // The reel area takes three fifths of the screen height minus the title bar; on a
        // 1920-pixel screen with a 144-pixel title this gives 1152 - 144 = 1008 pixels.
        reelLayoutParams.height = (int) (DisplayUtil.getScreenHeight(getActivity()) / 5.0f * 3 - getResources().getDimensionPixelSize(R.dimen.base_title_height));
        mReelLayout.setLayoutParams(reelLayoutParams);
        //滑动时调整背景透明度
        mAppBarLayout.addOnOffsetChangedListener(this);
        //初始化横屏刷新控件
        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(getActivity()));
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging from the first page and reloads the reels and
                // users together.
                mPage = 0;
                mMorePage = 1;
                mPresenter.getInteractionData(mPostId, mPage, mMorePage, mRepeatUserList);
            }
        });
        //Reel 横屏信息流
        StaggeredGridLayoutManager reelLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        // Three spans laid out horizontally, so the reels fill three rows that scroll sideways;
        // showReel divides the measured height by the same 3.
        mReelRv.setLayoutManager(reelLayoutManager);
        mReelAdapter = new ReelAdapter(getActivity(), false);
        mReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mReelRv.setAdapter(mReelAdapter);
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        // Load-more for reels comes back to onLoadMoreRequested on this fragment.
        mReelAdapter.setOnLoadMoreListener(this, mReelRv);
        // Shown by onLoadFirstFail or onLoadMoreFail; a tap retries with the cursor values stored
        // at that moment.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mReelRv.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getInteractionData(mPostId, mPage, mMorePage, mRepeatUserList);
            }
        });
        //用户列表
        LinearLayoutManager userManager = new LinearLayoutManager(getActivity());
        userManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRv.setLayoutManager(userManager);
        mUserAdapter = new ReelUserAdapter(getActivity());
        mUserAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mUserRv.setAdapter(mUserAdapter);
        mUserRv.addItemDecoration(new DividerItem(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.shape_reel_user_transparent_divider));
        //抽屉布局
        if (getActivity() != null) {
            // The drawer is looked up in the host activity, because this fragment's content is
            // placed inside it.
            mDrawerLayout = getActivity().findViewById(R.id.mPostDrawerLayout);
            //抽屉开关时更新状态栏
            mDrawerLayout.addDrawerListener(mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
                //弹起
                @Override
                public void onDrawerOpened(View drawerView) {
                    // An open drawer always uses a dark status bar font, whatever the post type.
                    super.onDrawerOpened(drawerView);
                    mImmersionBar
                            .statusBarDarkFont(true, 0.1f)
                            .init();
                }

                //关闭
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // On close, the font goes back to the post type's choice, as in
                    // initImmersionBar.
                    if (mPostType.equals("mix")) {
                        mImmersionBar
                                .statusBarDarkFont(false, 0.1f)
                                .init();
                    } else {
                        mImmersionBar
                                .statusBarDarkFont(true, 0.1f)
                                .init();
                    }
                }
            });
        }
        // The reel and user lists report touches to onInterceptTouchEvent, which holds the drawer
        // open while they are dragged.
        mReelRv.addOnItemTouchListener(this);
        mUserRv.addOnItemTouchListener(this);
        //交互信息流
        LinearLayoutManager commentManager = new LinearLayoutManager(getActivity());
        commentManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRv.setLayoutManager(commentManager);
        mCommentAdapter = new CommentAdapter();
        mCommentRv.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnItemClickListener(this);
        mCommentAdapter.setOnItemChildClickListener(this);
        mCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Comment paging is separate from reel paging, so the two lists load more on their
                // own.
                mPresenter.getComment(mPostId, mCommentPage, mCommentMorePage);
            }
        }, mCommentRv);
        // A separate error view for comments; one view can have only one parent, so the reel error
        // view cannot be shared.
        mErrorCommentView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mCommentRv.getParent(), false);
        mErrorCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getComment(mPostId, mCommentPage, mCommentMorePage);
            }
        });
        //有链接时显示链接入口
        if (GeneralUtils.isNotNull(mLink)) {
            // Link entry shows only when mLink passes GeneralUtils.isNotNull.
            mCommentLinkTv.setVisibility(View.VISIBLE);
        } else {
            mCommentLinkTv.setVisibility(View.GONE);
        }
        // The count text is filled from the argument, for example comment_count formatted with
        // "12".
        mNewCommentCountTv.setText(String.format(getResources().getString(R.string.comment_count), mCommentCount));
        // The comment list takes part in the same drawer locking as the other two lists.
        mCommentRv.addOnItemTouchListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first loads run once the views and adapters exist, so the presenter's callbacks can
        // fill them.
        mPresenter.getInteractionData(mPostId, mPage, mMorePage, mRepeatUserList);
        mPresenter.getComment(mPostId, mCommentPage, mCommentMorePage);
        mPresenter.checkScore(mPostId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent eventBean) {
        //更新信息流
        CommentBean comment = eventBean.getCommentBean();
        hideSoftKeyboard();
        // Only top-level comments (parent id "0") of this post are inserted at the head of this
        // list. Replies update only the count below.
        if (GeneralUtils.isNotNull(comment.getParentId()) &&
                comment.getParentId().equals("0") && comment.getPost_id().equals(mPostId)) {
            // New comments go in at the head, and the list scrolls there so the user sees their
            // own post.
            mCommentAdapter.addData(0, comment);
            mCommentRv.smoothScrollToPosition(0);
        }
        //更新帖子评论数
        if (comment.getPost_id().equals(mPostId)) {
            if (GeneralUtils.isNotNull(mCommentCount)) {
                // A count of "12" becomes "13"; when the count is null or empty, by
                // GeneralUtils.isNotNull, nothing changes.
                mCommentCount = String.valueOf(Integer.parseInt(mCommentCount) + 1);
                mNewCommentCountTv.setText(String.format(getResources().getString(R.string.comment_count), mCommentCount));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so no event reaches the views after they are
        // destroyed.
        EventBus.getDefault().unregister(this);
        // The drawer belongs to the activity and can outlive this view, so the listener is removed
        // to stop it driving the status bar later.
        if (mDrawerLayout != null && mDrawerListener != null) {
            mDrawerLayout.removeDrawerListener(mDrawerListener);
        }
    }

    @Override
    public void showReel(List<ReelDetailBean> dataList, int page, int morePage, boolean firstPage) {
        // The cursor is stored at once, so a load-more started before the pre-draw runs still
        // sends the new page values.
        mMorePage = morePage;
        mPage = page;
        // Filling the adapter waits for the next pre-draw, when the list has been measured and its
        // height can be read.
        ViewTreeObserver vto = mReelRv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so that this listener runs only once for this batch.
                vto.removeOnPreDrawListener(this);
                int h = mReelRv.getMeasuredHeight();
                LogUtils.show(TAG, "mReelRv.getMeasuredHeight() : " + h);
                // The measured height is passed with the span count 3, so the adapter can size
                // items to fit three rows.
                mReelAdapter.setHeight(h, 3);
                // The first page replaces the list, and later pages append to it.
                if (firstPage) {
                    mReelAdapter.setNewData(dataList);
                } else {
                    mReelAdapter.addData(dataList);
                }
                LogUtils.show(TAG, "mReelAdapter.getItemCount() : " + mReelAdapter.getItemCount());
                return true;
            }
        });

    }

    @Override
    public void showReelUser(List<UserBaseBean> userList, boolean firstPage) {
        if (firstPage) {
            // The first page replaces the user strip and later pages append to it.
            mUserAdapter.notifyDataSetChanged();
            mUserAdapter.setNewData(userList);
        } else {
            mUserAdapter.addData(userList);
        }
    }

    @Override
    public void showComment(List<CommentBean> dataList, int page, int morePage, boolean firstPage) {
        // The cursor is stored before the data is applied, for the next load-more or retry.
        mCommentPage = page;
        mCommentMorePage = morePage;
        // Clears any "no comment" text that onCommentLoadEmpty left in mGrayView.
        mGrayView.setText("");
        if (firstPage) {
            mCommentAdapter.setNewData(dataList);
        } else {
            mCommentAdapter.addData(dataList);
        }
    }

    @Override
    public void onCommentLoadMoreComplete() {
        mCommentAdapter.loadMoreComplete();
    }

    @Override
    public void onCommentLoadMoreEnd() {
        // Calls loadMoreEnd with true, unlike the reel list, which calls it with no argument.
        mCommentAdapter.loadMoreEnd(true);
    }

    @Override
    public void onCommentLoadFirstFail() {
        // The error view becomes the comment list's empty view; tapping it retries.
        mCommentAdapter.setEmptyView(mErrorCommentView);
    }

    @Override
    public void onCommentLoadMoreFail() {
        mCommentAdapter.loadMoreFail();
    }

    @Override
    public void onCommentLoadEmpty() {
        // The empty state is shown as text in mGrayView, not as an adapter empty view.
        mGrayView.setText(getResources().getString(R.string.post_no_comment));
    }

    @Override
    public void praiseSuccess(int position) {
        // Updates the praised item locally by marking it liked and adding one to its count, so it
        // is redrawn without a reload.
        CommentBean comment = mCommentAdapter.getItem(position);
        if (comment != null) {
            comment.setIs_good("1");
            comment.setCount_good(comment.getCount_good() + 1);
            mCommentAdapter.setData(position, comment);
        }
    }

    @Override
    public void publishPost(boolean success, int businessCount, int errorCode) {
        // Turned back on here, after onViewClicked disabled it while checkPublish runs.
        mInteractionImg.setEnabled(true);
        // Media selection opens when the check succeeds or returns error code 404; any other
        // failure only re-enables the button.
        if (success || errorCode == 404) {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                        .putExtra("subPostId", mPostId)
                        .putExtra("businessCount", businessCount));
                // The new screen slides in from the bottom while this one fades.
                getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        }
    }

    @Override
    public void showScoreView(boolean isShow) {
        mShowScore = isShow;
    }

    @Override
    public void onLoadMoreRequested() {
        // The reel load-more reuses the cursor that the last showReel stored.
        mPresenter.getInteractionData(mPostId, mPage, mMorePage, mRepeatUserList);
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends the sideways refresh animation as well, because a refresh also reports through
        // these callbacks.
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        mReelAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadFirstFail() {
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreFail() {
        mSmartRefreshHorizontal.finishRefresh();
        // The refresh ends, the footer shows the failure, and the error view is set as the reel
        // list's empty view.
        mReelAdapter.loadMoreFail();
        mReelAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadEmpty() {
        // Both the reel and user lists are cleared before the empty layout is shown.
        mReelAdapter.setNewData(new ArrayList<ReelDetailBean>());
        mUserAdapter.setNewData(new ArrayList<UserBaseBean>());
        mReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mReelRv.getParent());
    }

    @OnClick({R.id.mCrapBar, R.id.mInteractionImg, R.id.mCommentInputLayout, R.id.mCommentLinkTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCrapBar:
                // Unlocks the drawer before closing it, since a list drag may have left it locked
                // open.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.mInteractionImg:
                // Disabled so repeated taps cannot start more checks; publishPost enables it
                // again.
                mInteractionImg.setEnabled(false);
                mPresenter.checkPublish();
                break;
            case R.id.mCommentInputLayout:
                // Parent id "0" marks a top-level comment, which getComment later inserts at the
                // head of the list.
                CommentBean commentBean = new CommentBean();
                commentBean.setPost_id(mPostId);
                commentBean.setParentId("0");
                CommentDialog commentDialog = new CommentDialog.Builder(getContext()).create(commentBean, mShowScore, "0");
                commentDialog.show();
                break;
            case R.id.mCommentLinkTv:
                if (GeneralUtils.isNotNull(mLink) &&
                        getActivity() != null) {
                    // The app intent is used only when that package is installed and the link
                    // contains "taobao."; otherwise the link opens in WebViewActivity.
                    if (GeneralUtils.isPackageInstalled(getActivity(), "com.taobao.taobao") &&
                            mLink.contains("taobao.")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mLink));
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("link", mLink));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches on the nested lists are only observed here, never consumed. Returning
                // false lets the list keep scrolling itself, and the open drawer that holds this
                // fragment stays locked open until the touch ends.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch frees the drawer again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
        }
        // Always false, so onTouchEvent below is never reached and needs no body.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha goes from 250 when fully expanded down to 0 when collapsed; at half the scroll
        // range, (1 - 0.5) * 250 gives 125.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float scroll = (1f - Math.abs((float) verticalOffset) / totalScrollRange) * 250;
        // mutate gives each view its own drawable state, so changing the alpha does not touch
        // other views that share the same background resource.
        mGrayView.getBackground().mutate().setAlpha((int) scroll);
        mNewCommentTv.getBackground().mutate().setAlpha((int) scroll);
        mCommentInputLayout.getBackground().mutate().setAlpha((int) scroll);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a comment opens a dialog that replies to it, with the comment's id as the third
        // argument instead of "0".
        CommentBean mComment = mCommentAdapter.getItem(position);
        if (mComment != null) {
            CommentDialog commentDialog = new CommentDialog.Builder(getContext()).create(mComment, mShowScore, mComment.getId());
            commentDialog.show();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up once here and null-checked in each branch that uses it.
        CommentBean comment = mCommentAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.mUserPhotoImg:
                if (comment != null) {
                    startActivity(new Intent(getActivity(), UserPageActivity.class).putExtra("userId", comment.getUser_id()));
                }
                break;
            case R.id.mReplyLayout:
                if (comment != null) {
                    Intent intent = new Intent(getActivity(), CommentReplyActivity.class);
                    intent.putExtra("comment", comment);
                    startActivity(intent);
                }
                break;
            case R.id.mPraiseCountTv:
                // Praise is sent only when is_good is "0"; praiseSuccess sets it to "1", so the
                // same comment cannot be praised a second time from here.
                if (comment != null && comment.getIs_good().equals("0")) {
                    mPresenter.praise(comment.getPost_id(), comment.getId(), position);
                }
                break;
            default:
                break;
        }
    }

}
