/*
 * Runs a chat room screen with two lists. A three-row horizontal grid of posts sits in a
 * collapsible app bar, and a vertical chat list with an input dialog sits below it. The fragment
 * asks ChatPresenter for posts, chat pages, sends, deletes and push status, and the presenter
 * answers through the ChatContract.View callbacks here. The first load starts when the host drawer
 * opens, or in onActivityCreated for topics. After that, every "new" chat result schedules another
 * poll through mHandler. Messages sent locally are remembered so that a later poll returning the
 * same cid does not add them twice.
 */
package com.calrifen.travel.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrifen.travel.adapter.ChatAdapter;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.event.ChatReportEvent;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.contract.ChatContract;
import com.calrifen.travel.presenter.ChatPresenter;
import com.calrifen.travel.ui.activity.ChatDetailActivity;
import com.calrifen.travel.ui.activity.ChatMapActivity;
import com.calrifen.travel.ui.activity.CommunityDetailActivity;
import com.calrifen.travel.ui.activity.ReportActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.widget.ChatInputDialog;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.ReelLoadMoreView;
import com.calrifen.travel.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as an item touch listener so the host drawer can be locked while a list is
 * being touched, and as the chat adapter's child click and long-click listener.
 */
public class ChatFragment extends BaseFragment implements ChatContract.View,
        RecyclerView.OnItemTouchListener, BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Assigned in bindPresenter; every load, send, delete and publish request in this fragment
     * goes through it.
     */
    private ChatPresenter mPresenter;
    /**
     * Looked up from the host activity only when not a topic; onInterceptTouchEvent uses it, and
     * that listener is likewise only added for non-topics.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Chats added locally by sendChatSuccess or a publish event; showChatList drops incoming "new"
     * items whose cid matches one of these, and removes the match from this list.
     */
    private List<ChatBean> mSendChatList = new ArrayList<>();
    /**
     * Keyed by the adapter position at the moment a delete is confirmed; a second delete at the
     * same position overwrites the earlier entry. delChatSuccess takes the entry out again.
     */
    private Map<Integer, ChatBean> mDelChatMap = new HashMap<>();
    private ChatAdapter mChatAdapter;
    private ReelAdapter mReelAdapter;
    private ChatInputDialog mChatInputDialog;
    private View mErrorView;
    /**
     * When arguments exist, lat and lng default to an empty string; they are only forwarded to
     * SelectMediaActivity.
     */
    private String mLat, mLng, mChatId, mChatType;
    /**
     * For topics the lists do not lock the drawer, the app bar starts collapsed and loading starts
     * in onActivityCreated instead of on drawer open.
     */
    private boolean isTopic;
    //列表
    private int mPostPage = 0;
    /**
     * Together with mPostPage above, holds the post paging cursor; showScrollPost overwrites both
     * with the presenter's values, and pull-to-refresh resets them to 0 and 1.
     */
    private int mPostMorePage = 1;
    //聊天
    private String mRefreshLastCid = "0";
    /**
     * Only updated by "old" results, but passed to every chat request, including polls.
     */
    private int mChatMorePage = 1;
    /**
     * Makes the drawer-open load run once per view.
     */
    private boolean isInit = true;
    /**
     * True when the offset magnitude equals the total scroll range, which means the app bar is
     * fully collapsed; mChatUpImg passes it straight to setExpanded, so each tap flips the state.
     */
    private boolean mExpanded;
    /**
     * Last visible chat position, recorded when scrolling stops; showChatList compares it with the
     * old last index to decide whether to follow new messages.
     */
    private int mLastChatItemPosition;
    //1-聊天 0-不聊天
    private int isChat;
    //1-关注聊天 0-不是
    private int isDetail;
    /**
     * Poll interval in milliseconds: 8000 means the next "new" request is sent 8 seconds after the
     * previous result.
     */
    private static final int REFRESH_DELAYED = 8000;

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mChartTitleView)
    HeadTitleView mChartTitleView;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;
    @BindView(R.id.mReelRv)
    RecyclerView mReelRv;
    @BindView(R.id.mChatUpImg)
    ImageView mChatUpImg;
    @BindView(R.id.mChatRv)
    RecyclerView mChatRv;
    @BindView(R.id.mReelLayout)
    LinearLayout mReelLayout;
    @BindView(R.id.mFollowImg)
    ImageView mFollowImg;
    @BindView(R.id.mEditLayout)
    RelativeLayout mEditLayout;
    @BindView(R.id.mChatTv)
    TextView mChatTv;
    @BindView(R.id.mPublishImg)
    ImageView mPublishImg;
    @BindView(R.id.mPushImg)
    ImageView mPushImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, every field keeps its Java default, so isChat is 0 and the input bar
        // is hidden; the defaults given to getInt only apply when a bundle exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChatId = bundle.getString("chatId");
            mChatType = bundle.getString("chatType");
            mLat = bundle.getString("lat", "");
            mLng = bundle.getString("lng", "");
            isTopic = bundle.getBoolean("topic", false);
            isDetail = bundle.getInt("isDetail", 0);
            isChat = bundle.getInt("isChat", 1);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        mChartTitleView.setRightGif(R.drawable.main_tag_map);
        mFollowImg.setVisibility(isDetail == 1 ? View.VISIBLE : View.GONE);
        mEditLayout.setVisibility(isChat == 1 ? View.VISIBLE : View.GONE);
        // Notifications start shown as on until showPush reports the real state.
        mPushImg.setSelected(true);

        //动态设置高度
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mReelLayout.getLayoutParams();
        // Three fifths of the screen minus the title bar, for example 2000 px screen and 150 px
        // title gives 1200 - 150 = 1050 px; the same height goes to ReelAdapter along with the row
        // count 3.
        params.height = (int) (DisplayUtil.getScreenHeight(getActivity()) / 5f * 3f - getResources().getDimensionPixelSize(R.dimen.base_title_height));
        mReelLayout.setLayoutParams(params);

        //相册列表
        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(getActivity()));
        // Pull-to-refresh restarts paging from the first page before requesting.
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPostPage = 0;
                mPostMorePage = 1;
                mPresenter.getScrollPost(mChatId, mChatType, mPostPage, mPostMorePage);
            }
        });

        // Three spans laid out horizontally give three rows that scroll sideways.
        StaggeredGridLayoutManager reelLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.HORIZONTAL);
        mReelRv.setLayoutManager(reelLayoutManager);
        mReelAdapter = new ReelAdapter(getActivity(), false);
        mReelAdapter.setHeight(params.height, 3);
        mReelAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mReelRv.setAdapter(mReelAdapter);
        //主题不允许侧滑
        if (!isTopic) {
            // Without this listener a sideways swipe on the grid could be taken by the drawer.
            mReelRv.addOnItemTouchListener(this);
        }

        //上拉加载
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mReelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the cursors stored by the last showScrollPost, so pages follow on from one
                // another.
                mPresenter.getScrollPost(mChatId, mChatType, mPostPage, mPostMorePage);
            }
        }, mReelRv);

        //聊天列表
        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(getActivity());
        chatLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mChatRv.setLayoutManager(chatLayoutManager);
        //主题不允许侧滑
        if (!isTopic) {
            mChatRv.addOnItemTouchListener(this);
        }
        mChatAdapter = new ChatAdapter(getActivity(), new ArrayList<ChatBean>());
        mChatRv.setAdapter(mChatAdapter);
        // Stays hidden until showChatList or a local send gives it content.
        mChatRv.setVisibility(View.GONE);
        mChatAdapter.setOnItemChildLongClickListener(this);
        mChatAdapter.setOnItemChildClickListener(this);

        //滑到顶部时加载更早的聊天
        mChatAdapter.setStartUpFetchPosition(3);
        mChatAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                LogUtils.show(TAG, "setUpFetchListener");
                if (GeneralUtils.isNotNull(mChatAdapter.getData())) {
                    // Disabled before the request so further binds near the top do not send
                    // duplicate "old" requests; showChatList, getOldChatListFail and the scroll
                    // runnable turn it back on.
                    mChatAdapter.setUpFetchEnable(false);
                    //获取最上的一条数据id
                    String cid = mChatAdapter.getData().get(0).getCid();
                    mPresenter.getChatList(mChatId, mChatType, cid, "old", mChatMorePage);
                }
            }
        });

        mChatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recording only when idle makes the value reflect where the user stopped, not a
                // position mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        //获取最后一个可见的itemPosition
                        mLastChatItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                        LogUtils.show(TAG, "lastItemPosition : " + mLastChatItemPosition);
                    }
                }
            }
        });

        if (isChat == 0) {
            // With no input bar, a small bottom gap keeps the last row off the screen edge.
            mChatRv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.base_margin_5dp));
        }

        // Inflated with the grid's parent for layout params but not attached; onLoadFirstFail
        // shows it as the empty view, and tapping it retries with the current cursors.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mReelRv.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getScrollPost(mChatId, mChatType, mPostPage, mPostMorePage);
            }
        });

        //DrawerLayout
        if (!isTopic && getActivity() != null) {
            mDrawerLayout = getActivity().findViewById(R.id.mPostDrawerLayout);
            mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // The drawer can open many times; the flag limits the first post and chat load
                    // to the first opening.
                    if (isInit) {
                        mPresenter.getScrollPost(mChatId, mChatType, mPostPage, mPostMorePage);
                        mPresenter.getChatList(mChatId, mChatType, "0", "new", mChatMorePage);
                        isInit = false;
                    }
                }
            });
        }

        mChartTitleView.setOnRightImageClickListener(new HeadTitleView.onRightImageClickListener() {
            @Override
            public void onTitleRightImageClick() {
                // Passes one less than the current post page, never below 0: mPostPage 3 sends 2,
                // mPostPage 0 sends 0.
                startActivity(new Intent(getActivity(), ChatMapActivity.class)
                        .putExtra("page", mPostPage > 0 ? mPostPage - 1 : 0)
                        .putExtra("chatId", mChatId)
                        .putExtra("chatType", mChatType));
            }
        });

        //主题默认收起
        mAppBarLayout.setExpanded(!isTopic);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example a total range of 600 and an offset of -600 gives true; any smaller
                // offset gives false, and the arrow icon follows.
                mExpanded = mAppBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
                mChatUpImg.setImageResource(mExpanded ? R.drawable.chat_down : R.drawable.chat_up);
            }
        });

        //创建聊天dialog
        mChatInputDialog = new ChatInputDialog.Builder(getActivity())
                .setOnSureClickListener(new ChatInputDialog.OnSendClickListener() {
                    @Override
                    public void onSendClick(ChatInputDialog dialog, String msg, String toSendUserId, String replyCid) {
                        // The reply target and cid come from the dialog; the result arrives in
                        // sendChatSuccess, which clears the dialog's reply state.
                        mPresenter.sendChat(mChatId, mChatType, msg, toSendUserId, replyCid);
                        dialog.dismiss();
                    }
                })
                .setOnPublishClickListener(new ChatInputDialog.OnPublishClickListener() {
                    @Override
                    public void onPublishClick(ChatInputDialog dialog) {
                        // The dialog can outlive the fragment's activity; without one there is
                        // nothing to publish from.
                        if (getActivity() == null) {
                            return;
                        }
                        dialog.dismiss();

                        // Same path as tapping mPublishImg; the presenter decides whether
                        // publishPost is called.
                        mPresenter.checkPublish(mPublishImg);
                    }
                })
                .setOnKeyboardShowListener(new ChatInputDialog.OnKeyboardShowListener() {
                    @Override
                    public void onKeyboardShow(boolean isShow, int keyboardHeight) {
                        LogUtils.show(TAG, "isShow : " + isShow + " keyboardHeight : " + keyboardHeight);
                        // Bottom padding equal to the keyboard height keeps the last messages
                        // above the keyboard; when showing, it also jumps to the newest message.
                        if (GeneralUtils.isNotNull(mChatAdapter.getData())) {
                            mChatRv.setPadding(0, 0, 0, keyboardHeight);
                            if (isShow) {
                                mChatRv.scrollToPosition(mChatAdapter.getData().size() - 1);
                            }
                        }
                    }
                })
                .create();
        mChatInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils.show(TAG, "setOnShowListener : " + mChatInputDialog.isShowing());
                // Collapsing the header while typing gives the chat list the visible space.
                mAppBarLayout.setExpanded(false);
            }
        });

        mChatInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.show(TAG, "setOnDismissListener : " + mChatInputDialog.isShowing());
                // Drops the keyboard padding, then mirrors the unsent draft in mChatTv, or shows
                // the placeholder when the draft is empty.
                mChatRv.setPadding(0, 0, 0, 0);

                if (GeneralUtils.isNull(mChatInputDialog.getContent())) {
                    mChatTv.setText(R.string.post_chat_say);
                } else {
                    mChatTv.setText(mChatInputDialog.getContent());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Topics have no drawer listener, so both first loads start here.
        if (isTopic) {
            mPresenter.getScrollPost(mChatId, mChatType, mPostPage, mPostMorePage);
            mPresenter.getChatList(mChatId, mChatType, "0", "new", mChatMorePage);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive before onViewCreated has built the adapter.
        if (mChatAdapter != null) {
            mChatAdapter.setSize(getContext());
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps the concrete presenter type so the ChatPresenter request methods can be called
        // without casts.
        mPresenter = new ChatPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over the light title, with mChartTitleView padded below the status
        // bar.
        mImmersionBar.flymeOSStatusBarFontColor(android.R.color.black)
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mChartTitleView)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing pending messages stops the polling loop once the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.mChatTv, R.id.mChatUpImg, R.id.mFollowImg, R.id.mPushImg, R.id.mPublishImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChatTv:
                //输入
                if (mChatInputDialog != null && !mChatInputDialog.isShowing()) {
                    mChatInputDialog.show();
                }

                break;
            case R.id.mChatUpImg:
                //动画显示隐藏布局
                mAppBarLayout.setExpanded(mExpanded);
                break;
            case R.id.mFollowImg:
                //关注聊天
                if (mChatType.equals("theme")) {
                    startActivity(new Intent(getActivity(), ChatDetailActivity.class)
                            .putExtra("chatId", mChatId)
                            .putExtra("chatType", mChatType));
                } else {
                    startActivity(new Intent(getActivity(), CommunityDetailActivity.class)
                            .putExtra("chatId", mChatId)
                            .putExtra("chatType", mChatType));
                }
                break;
            case R.id.mPushImg:
                //管理通知
                mPresenter.pushStatus(mChatId, mChatType);
                break;
            case R.id.mPublishImg:
                //发布
                mPresenter.checkPublish(mPublishImg);
                break;
            default:
                break;
        }
    }

    @Override
    public void showScrollPost(List<ReelDetailBean> list, int morePage, int page, boolean isRefresh) {
        // These cursors feed load-more, refresh, the error retry and the map page number.
        this.mPostMorePage = morePage;
        this.mPostPage = page;

        // A refresh replaces the grid; any other page is appended.
        if (isRefresh) {
            mReelAdapter.setNewData(list);
        } else {
            mReelAdapter.addData(list);
        }
    }

    @Override
    public void showTitle(String title) {
        mChartTitleView.setTitle(title);
    }

    @Override
    public void showPush(boolean push) {
        mPushImg.setSelected(push);
    }

    @Override
    public void showChatList(List<ChatBean> list, boolean send, String refresh, int chatMorePage) {
        // "new" results carry no page count worth keeping; only "old" pages advance the chat page.
        if (refresh.equals("old")) {
            this.mChatMorePage = chatMorePage;
        }

        mChatRv.setVisibility(View.VISIBLE);

        //新数据，滑动到最底部
        int lastPosition = -1;
        if (refresh.equals("new")) {
            // Index of the last row before appending, for example 20 rows gives 19; if the user
            // last stopped at 19, the list follows the new messages.
            lastPosition = mChatAdapter.getData().size() - 1;
            //删除发送的重复数据
            if (GeneralUtils.isNotNull(mSendChatList)) {
                // For each locally sent chat, the first incoming chat with the same non-empty cid
                // is removed from the batch and the sent chat stops being tracked. The break is
                // needed because the batch was just modified inside its for-each loop. Sent chats
                // with no match stay for later polls.
                Iterator<ChatBean> iterator = mSendChatList.iterator();

                while (iterator.hasNext()) {
                    ChatBean send_bean = iterator.next();
                    for (ChatBean bean : list) {
                        if (send_bean == null || bean == null) {
                            continue;
                        }
                        if (GeneralUtils.isNotNull(send_bean.getCid())
                                && GeneralUtils.isNotNull(bean.getCid())
                                && send_bean.getCid().equals(bean.getCid())) {
                            list.remove(bean);
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // New messages go to the bottom.
            mChatAdapter.addData(list);

            if (GeneralUtils.isNotNull(mChatAdapter.getData())) {
                // Moves the poll cursor to the newest cid; if the adapter is still empty the
                // previous cursor stays.
                mRefreshLastCid = mChatAdapter.getData().get(mChatAdapter.getData().size() - 1).getCid();
            }

            // Each "new" result queues exactly one more poll, so polling continues as long as
            // requests keep returning here.
            mHandler.sendEmptyMessageDelayed(0, REFRESH_DELAYED);
        } else {
            // Earlier messages are prepended, and up-fetch is allowed again for the next page.
            mChatAdapter.addData(0, list);
            mChatAdapter.setUpFetchEnable(true);
        }

        //滚动到底部
        boolean move = (send ||
                (GeneralUtils.isNotNull(list) && refresh.equals("new") && mLastChatItemPosition == lastPosition))
                ? true : false;
        LogUtils.show(TAG, "move : " + move);
        if (move) {
            // Posted so the scroll runs after the new rows are laid out.
            mChatRv.post(new Runnable() {
                @Override
                public void run() {
                    if (GeneralUtils.isNotNull(mChatAdapter.getData())) {
                        mChatRv.smoothScrollToPosition(mChatAdapter.getData().size() - 1);
                        mChatAdapter.setUpFetchEnable(true);
                    }
                }
            });
        }

        //没有数据时隐藏列表
        mChatRv.setVisibility(GeneralUtils.isNull(mChatAdapter.getData()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getOldChatListFail() {
        // Re-enabled so scrolling back to the top can retry the failed "old" request.
        mChatAdapter.setUpFetchEnable(true);
    }

    @Override
    public void sendChatSuccess(ChatBean bean) {
        // clearToSend runs before the draft is read, so mChatTv shows whatever text the dialog
        // still holds afterwards.
        mChatInputDialog.clearToSend();
        if (GeneralUtils.isNull(mChatInputDialog.getContent())) {
            mChatTv.setText(R.string.post_chat_say);
        } else {
            mChatTv.setText(mChatInputDialog.getContent());
        }

        if (mChatRv.getVisibility() == View.GONE) {
            mChatRv.setVisibility(View.VISIBLE);
        }

        // Shown at once and remembered, so the next poll returning the same cid does not duplicate
        // it.
        mChatAdapter.addData(bean);
        mSendChatList.add(bean);
        mChatRv.post(new Runnable() {
            @Override
            public void run() {
                mChatRv.scrollToPosition(mChatAdapter.getData().size() - 1);
            }
        });
    }

    @Override
    public void delChatSuccess(int position) {
        // The position may be stale if the list changed after the request was made, so the
        // confirmed message is looked up again and removed only while it is still in the list.
        ChatBean delBean = mDelChatMap.remove(position);
        // For example, confirmed at position 5, then ten older chats prepended: indexOf finds the
        // bean at 15. With no stored bean the raw position is used, and an indexOf of -1 is
        // skipped by the bounds check.
        int index = delBean == null ? position : mChatAdapter.getData().indexOf(delBean);
        if (index >= 0 && mChatAdapter.getData().size() > index) {
            mChatAdapter.remove(index);
        }
    }

    @Override
    public void publishPost(boolean change, int count, int key) {
        // Opens media selection with the count and this chat's location and ids; the slide-in
        // transition is applied only while an activity is attached.
        startActivity(new Intent(getActivity(), SelectMediaActivity.class)
                .putExtra("businessCount", count)
                .putExtra("lat", mLat)
                .putExtra("lng", mLng)
                .putExtra("chatId", mChatId)
                .putExtra("chatType", mChatType));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends both the pull-to-refresh header and the adapter's load-more state, since either one
        // may have started the request.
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
        // Only a failed first page replaces the grid with the retry view; later failures use
        // loadMoreFail.
        mReelAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreFail() {
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreFail();
    }

    @Override
    public void onLoadEmpty() {
        // Clears old posts first so the empty layout is shown instead of stale items.
        mReelAdapter.setNewData(new ArrayList<ReelDetailBean>());
        mReelAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mReelRv.getParent());
    }

    /**
     * Created with a Callback only, so it uses the looper of the thread that builds the fragment.
     * Every message, whatever its what, sends one "new" chat request after mRefreshLastCid.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            //定时拉取最新的聊天数据
            mPresenter.getChatList(mChatId, mChatType, mRefreshLastCid, "new", mChatMorePage);
            return false;
        }
    });

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        // Locking the drawer open while a finger is down or moving keeps swipes inside the list
        // from closing the drawer; lifting or cancelling unlocks it. Returning false lets the list
        // handle the touch normally.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        final ChatBean chatBean = ((ChatBean) adapter.getData().get(position));
        if (chatBean == null) {
            return false;
        }

        switch (view.getId()) {
            case R.id.mHeadImg:
                //回复这个聊天
                if (mChatInputDialog != null && !mChatInputDialog.isShowing()) {
                    if (!chatBean.getUser_id().equals(VSApplication.getUserId_2())) {
                        mChatInputDialog.setToSendUser(chatBean.getUser_id(), chatBean.getUser_name());
                        mChatInputDialog.show();
                    }
                }

                return false;
            case R.id.mContentTv:
            case R.id.mPostContentLayout:
                if (chatBean.getUser_id().equals(VSApplication.getUserId_2())) {
                    new CommonDialog.Builder(getActivity())
                            .setMessage(R.string.post_chat_del_hint)
                            .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                @Override
                                public void onSureClick(Dialog dialog) {
                                    //删除评论或帖子
                                    mDelChatMap.put(position, chatBean);
                                    mPresenter.deleteChat(chatBean.getCid(), position);
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // The position sent here comes back in a ChatReportEvent, which removes that
                    // row.
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("cid", chatBean.getCid());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click on a row, whatever the view, opens the author's user page.
        ChatBean chatBean = ((ChatBean) adapter.getData().get(position));
        if (chatBean == null) {
            return;
        }

        startActivity(new Intent(getActivity(), UserPageActivity.class)
                .putExtra("userId", chatBean.getUser_id()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChatReportEvent(ChatReportEvent event) {
        // Removes by the reported position only if it is still within the list.
        if (mChatAdapter.getData().size() > event.getPosition()) {
            mChatAdapter.remove(event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        // Only successful publishes are handled: the new post is appended, tracked for poll dedupe
        // and scrolled into view after layout.
        if (event.isSuccess()) {
            showMessage(event.getUploadMsg());

            //显示最新的聊天数据
            if (mChatRv.getVisibility() == View.GONE) {
                mChatRv.setVisibility(View.VISIBLE);
            }
            mChatAdapter.addData(event.getPubPostResp().getResult());
            mSendChatList.add(event.getPubPostResp().getResult());

            mChatRv.post(new Runnable() {
                @Override
                public void run() {
                    mChatRv.scrollToPosition(mChatAdapter.getData().size() - 1);
                }
            });
        }
    }

}
