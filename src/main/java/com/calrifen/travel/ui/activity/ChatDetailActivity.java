/*
 * Shows one chat ("地盘") to the user, lets them vote for it once, and shares a screenshot of the
 * page. onCreate reads the chat id, type and an optional list position from the intent and asks
 * ChatDetailPresenter for the details. The presenter answers through showChatDetail, which fills
 * the text, images, voter grid and QR code, and keeps the ChatApplyBean that later vote handling
 * reads. A vote click goes to presenter.chatVote; voteSuccess updates the counts locally, adds the
 * current user to the grid, plays an animation and posts a ChatVoteEvent. Sharing shows a hidden
 * layout, waits for a layout pass, captures the scroll content as a bitmap, saves it and hands it
 * to ShareUtil.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatVoteAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.ChatVoteEvent;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.ChatDetailContract;
import com.calrifen.travel.presenter.ChatDetailPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;
import com.calrifen.travel.utils.zxing.encode.CodeCreator;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view half of ChatDetailContract and as the click listener for the voter grid items.
 */
public class ChatDetailActivity extends BaseActivity implements ChatDetailContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mChatTitleTv)
    TextView mChatTitleTv;
    @BindView(R.id.mTimeTv)
    TextView mTimeTv;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mContentTv)
    TextView mContentTv;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mCreateUserTv)
    TextView mCreateUserTv;
    @BindView(R.id.mCreateTipsTv)
    TextView mCreateTipsTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mChatImgLayout)
    RelativeLayout mChatImgLayout;
    @BindView(R.id.mSupportCountTv)
    TextView mSupportCountTv;
    @BindView(R.id.mSupportLastTv)
    TextView mSupportLastTv;
    @BindView(R.id.mCreateVoteUserLayout)
    LinearLayout mCreateVoteUserLayout;
    @BindView(R.id.mChatImg)
    ImageView mChatImg;
    @BindView(R.id.mSupportImg)
    ImageView mSupportImg;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mVoteAnimImg)
    ImageView mVoteAnimImg;
    @BindView(R.id.mShadeImg)
    ImageView mShadeImg;
    @BindView(R.id.mShareLayout)
    LinearLayout mShareLayout;
    @BindView(R.id.mCodeImg)
    ImageView mCodeImg;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    /**
     * Assigned in bindPresenter; onCreate calls it right after super.onCreate, so it must be set
     * by then.
     */
    private ChatDetailPresenter mPresenter;
    /**
     * Read once from the intent and reused unchanged for both the detail request and the vote
     * request.
     */
    private String mChatId, mChatType;
    private ChatVoteAdapter mAdapter;
    /**
     * Null until showChatDetail runs; the head-image and vote clicks check for null, so
     * voteSuccess reads it directly.
     */
    private ChatApplyBean mChatApplyBean;
    /**
     * Intent position of this chat in the calling list, or -1 when none was passed; it chooses
     * which vote widgets show and whether a ChatVoteEvent is posted.
     */
    private int mPosition;
    /**
     * Target folder and file name for the share screenshot, filled in by showChatDetail.
     */
    private String mScreenPath, mScreenName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The share-only block (with the QR code) stays hidden until shareChat needs it in the
        // screenshot.
        mShareLayout.setVisibility(View.GONE);
        initSize();
        // The voter grid uses five columns; the adapter also gets the screen width, presumably to
        // size its cells.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so the grid does not scroll on its own and the outer
        // NestedScrollView handles scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ChatVoteAdapter(DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mChatId = getIntent().getStringExtra("chatId");
        mChatType = getIntent().getStringExtra("chatType");
        mPosition = getIntent().getIntExtra("position", -1);
        // With position 3 the vote button, share tips and voter header show and the creator text
        // is hidden; with -1 it is the other way round.
        mSupportImg.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateTipsTv.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateVoteUserLayout.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateUserTv.setVisibility(mPosition > -1 ? View.GONE : View.VISIBLE);
        // The result arrives asynchronously in showChatDetail.
        mPresenter.getChatDetail(mChatId, mChatType);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return mPresenter = new ChatDetailPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar marks mChatImgLayout as the title bar, so the immersion bar offsets it for the
        // status bar; keyboardEnable adjusts the layout when the keyboard opens.
        mImmersionBar
                .keyboardEnable(true)
                .titleBar(R.id.mChatImgLayout)
                .init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width-based sizes are computed again after rotation, and the adapter is resized too;
        // mAdapter may be null if this runs before onCreate finishes.
        initSize();
        if (mAdapter != null)
            mAdapter.setSize(DisplayUtil.getScreenWidth(this));
    }

    private void initSize() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChatImg.getLayoutParams();
        params.width = screenWidth;
        // The height is 3/5 of the width, divided first: 1080 gives 1080/5=216, times 3 is 648;
        // 1082 also gives 648 because the remainder is dropped.
        params.height = screenWidth / 5 * 3;
        mChatImg.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mChatImgLayout.getLayoutParams();
        params.width = screenWidth;
        // The header layout is shorter than the image by the status bar height: 648 minus a 72 px
        // bar gives 576.
        params.height = (screenWidth / 5 * 3) - ImmersionBar.getStatusBarHeight(this);
        mChatImgLayout.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) mChatImg.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth / 5 * 3;
        mChatImg.setLayoutParams(params);

        // The shade overlay is given the same size as the chat image so it covers it exactly.
        params = (RelativeLayout.LayoutParams) mShadeImg.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth / 5 * 3;
        mShadeImg.setLayoutParams(params);
    }

    @Override
    public void showChatDetail(ChatApplyBean chatApplyBean) {
        mChatApplyBean = chatApplyBean;
        mTitleTv.setText(chatApplyBean.getName());
        mChatTitleTv.setText(chatApplyBean.getName());
        mTimeTv.setText(chatApplyBean.getTime());
        mNameTv.setText(chatApplyBean.getUser().getUserName());
        mContentTv.setText(chatApplyBean.getChat_desc());
        mSupportCountTv.setText(String.valueOf(chatApplyBean.getCount_vote()));
        // Votes still needed are the limit minus the current count: limit 50 and count 12 show 38.
        mSupportLastTv.setText(String.valueOf(chatApplyBean.getCount_limit_vote() - chatApplyBean.getCount_vote()));
        // The creator text is filled only when it is visible, that is when no list position was
        // passed.
        if (mCreateUserTv.getVisibility() == View.VISIBLE)
            mCreateUserTv.setText(String.format(getResources().getString(R.string.chat_detail_create), chatApplyBean.getCount_limit_vote()));
        mCreateTipsTv.setText(String.format(getResources().getString(R.string.chat_detail_share_tips), chatApplyBean.getCount_limit_vote()));
        // is_vote == 1 selects the button, and a selected button makes the vote click do nothing.
        mSupportImg.setSelected(chatApplyBean.getIs_vote() == 1);

        GlideApp.with(this).load(chatApplyBean.getPrc_url()).centerCrop().into(mChatImg);
        GlideApp.with(this).load(chatApplyBean.getUser().getHeadImg()).circleCrop().into(mHeadImg);

        // The voter grid is replaced only when the list passes isNotNull, so the adapter keeps its
        // old data otherwise.
        if (GeneralUtils.isNotNull(chatApplyBean.getVoteuser())) {
            mAdapter.setNewData(chatApplyBean.getVoteuser());
        }
        // A 300x300 QR bitmap is placed in mCodeImg inside the share block, so it appears in the
        // captured screenshot.
        Bitmap bitmap = CodeCreator.createQRCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.calrifen.travel", 300, 300, null);
        mCodeImg.setImageBitmap(bitmap);
        mScreenPath = FileStorageManager.getInstance().getImageCompressPath();
        mScreenName = "shareChat.jpg";
    }

    @Override
    public void voteSuccess() {
        // Selecting the button stops any further vote requests from this screen.
        mSupportImg.setSelected(true);
        // The event is posted only when a list position was passed, so the list that opened this
        // screen can update its entry for this chat.
        if (mPosition >= 0)
            EventBus.getDefault().post(new ChatVoteEvent(mPosition, mChatId));
        // The current user's entry is built from VSApplication's stored user values and added to
        // the end of the voter grid.
        UserBaseBean userBaseBean = new UserBaseBean();
        userBaseBean.setUserId(VSApplication.getUserId_2());
        userBaseBean.setUserName(VSApplication.getUserName());
        userBaseBean.setHeadImg(VSApplication.getUserHeadImg());
        mAdapter.addData(userBaseBean);
        // Both counts come from the values loaded in showChatDetail plus this one vote: count 12
        // and limit 50 show 13 voted and 37 left.
        mSupportCountTv.setText(String.valueOf(mChatApplyBean.getCount_vote() +1));
        mSupportLastTv.setText(String.valueOf(mChatApplyBean.getCount_limit_vote() - mChatApplyBean.getCount_vote()-1));
        // The vote image's drawable must be an AnimationDrawable; it is stopped and rewound to
        // frame 0 so that every vote plays it once from the start.
        AnimationDrawable animationDrawable = (AnimationDrawable) mVoteAnimImg.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        animationDrawable.start();
    }

    @OnClick({R.id.mHeadImg, R.id.mShareImg, R.id.mSupportImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHeadImg:
                if (mChatApplyBean != null)
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mChatApplyBean.getUser().getUserId()));
                break;
            case R.id.mShareImg:
                // The share button stays disabled until the layout callback finishes, so repeated
                // taps cannot queue more capture listeners.
                mShareImg.setEnabled(false);
                shareChat();
                break;
            case R.id.mSupportImg:
                // A vote request is sent only while the button is not selected, meaning the user
                // has not voted yet.
                if (!mSupportImg.isSelected() && mChatApplyBean != null) {
                    mPresenter.chatVote(mChatId, mChatType);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter can return null for this position, and a null item opens nothing.
        UserBaseBean userBaseBean = (UserBaseBean) adapter.getItem(position);
        if (userBaseBean != null)
            startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", userBaseBean.getUserId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through onActivityResult and are passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享地盘
     */
    private void shareChat() {
        // Making the share block visible triggers a new layout; the listener below waits for that
        // pass so the capture includes the block at its measured size.
        mShareLayout.setVisibility(View.VISIBLE);
        mShareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs on one layout pass only.
                mShareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Every branch enables the share button again, including when the block is no
                // longer visible.
                if (mShareLayout.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = getScrollViewBitmap(mScrollView);
                    if (bitmap != null) {
                        // Each share writes to the same path and file name, replacing the previous
                        // screenshot.
                        String shareImagePath = GeneralUtils.savePicture(bitmap, mScreenPath, mScreenName);
                        ShareBean shareBean = new ShareBean();
                        shareBean.setShareImageUrl(shareImagePath);
                        shareBean.setTitle("");
                        shareBean.setDesc("");
                        // The share sheet opens only when the saved path passes isNotNull; either
                        // way the block is hidden again and the button enabled.
                        if (GeneralUtils.isNotNull(shareImagePath))
                            ShareUtil.share(ChatDetailActivity.this, shareBean, shareImagePath, false);
                        mShareLayout.setVisibility(View.GONE);
                        mShareImg.setEnabled(true);
                    } else {
                        mShareImg.setEnabled(true);
                    }
                } else {
                    mShareImg.setEnabled(true);
                }
            }
        });
    }

    /**
     * Captures the whole scroll content, not just the visible part, at the scroll view's width.
     */
    private Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        int contentHeight = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The heights of all children are added together: a 2400 px child inside an 1800 px
            // viewport gives a 2400 px tall bitmap.
            contentHeight += scrollView.getChildAt(i).getHeight();
        }
        LogUtils.show(TAG, "scrollView.getHeight :" + scrollView.getHeight());
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // draw renders the children from the top of the content, so the part scrolled out of view
        // is also drawn into the bitmap.
        scrollView.draw(canvas);
        return bitmap;

    }
}
