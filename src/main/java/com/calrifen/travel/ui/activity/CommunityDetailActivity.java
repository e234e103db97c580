/*
 * Shows one community chat entry: the chat id, chat type and an optional list position come from
 * the launching Intent, ChatDetailPresenter loads the details, and showChatDetail fills the
 * header, the vote counts and a five-column grid of voters. Tapping the support icon sends a vote
 * through the presenter. voteSuccess then updates the counts on screen, adds the current user to
 * the grid, plays the vote animation and, when a position was given, posts a ChatVoteEvent for
 * that row. Sharing reveals a hidden share layout, waits for one layout pass, draws the whole
 * scroll content into a bitmap, saves it and hands the file to ShareUtil.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * Acts as the presenter's view and as the voter grid's item-click listener, so the presenter's
 * callbacks and taps on voters both land in this class.
 */
public class CommunityDetailActivity extends BaseActivity implements ChatDetailContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mContentTv)
    TextView mContentTv;
    @BindView(R.id.mSupportCountTv)
    TextView mSupportCountTv;
    @BindView(R.id.mSupportLastTv)
    TextView mSupportLastTv;
    @BindView(R.id.mCreateVoteUserLayout)
    LinearLayout mCreateVoteUserLayout;
    @BindView(R.id.mSupportImg)
    ImageView mSupportImg;
    @BindView(R.id.mVoteAnimImg)
    ImageView mVoteAnimImg;
    @BindView(R.id.mCreateUserTv)
    TextView mCreateUserTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mCodeImg)
    ImageView mCodeImg;
    @BindView(R.id.mShareLayout)
    LinearLayout mShareLayout;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mChatTitleTv)
    TextView mChatTitleTv;
    @BindView(R.id.mCreateTipsTv)
    TextView mCreateTipsTv;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;

    /**
     * Set in bindPresenter; onCreate calls getChatDetail on it right after super.onCreate, so it
     * must already be set by then.
     */
    private ChatDetailPresenter mPresenter;

    private String mChatId, mChatType;
    private ChatVoteAdapter mAdapter;
    /**
     * Filled in by showChatDetail and read by shareChat, so they stay null until the detail has
     * loaded.
     */
    private String mScreenPath, mScreenName;
    /**
     * Stays -1 when the "position" extra is absent; any value of 0 or more decides which vote
     * widgets are shown and whether voteSuccess posts a ChatVoteEvent.
     */
    private int mPosition;
    /**
     * The last loaded detail; voteSuccess computes the new counts from it, and the head-image
     * click checks it for null before opening the author's page.
     */
    private ChatApplyBean mChatApplyBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept hidden while the page is shown normally; shareChat shows it only while the
        // screenshot is taken.
        mShareLayout.setVisibility(View.GONE);
        // Lays out five voter avatars per row. Nested scrolling is turned off so the grid keeps
        // its full height inside the NestedScrollView, which makes the page scroll as one piece
        // and lets the screenshot include every row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ChatVoteAdapter(DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mChatId = getIntent().getStringExtra("chatId");
        mChatType = getIntent().getStringExtra("chatType");
        // Example: position 3 shows the support icon, the tips and the voter layout, and hides
        // mCreateUserTv; a missing extra gives -1, which reverses all four.
        mPosition = getIntent().getIntExtra("position", -1);
        mSupportImg.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateTipsTv.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateVoteUserLayout.setVisibility(mPosition > -1 ? View.VISIBLE : View.GONE);
        mCreateUserTv.setVisibility(mPosition > -1 ? View.GONE : View.VISIBLE);
        // Asynchronous; the result comes back through showChatDetail.
        mPresenter.getChatDetail(mChatId, mChatType);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChatDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the scroll view below the status bar and switches the status bar to dark icons.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mScrollView).init();
    }

    /**
     * 详情
     */
    @Override
    public void showChatDetail(ChatApplyBean bean) {
        // Kept for voteSuccess and for the head-image click.
        mChatApplyBean = bean;
        mNameTv.setText(bean.getName());
        mChatTitleTv.setText(bean.getName());
        mUserNameTv.setText(bean.getUser().getUserName());
        mContentTv.setText(bean.getChat_desc());
        mSupportCountTv.setText(String.valueOf(bean.getCount_vote()));
        // Remaining votes are the limit minus the current count; for example, limit 20 and count 7
        // show 13.
        mSupportLastTv.setText(String.valueOf(bean.getCount_limit_vote() - bean.getCount_vote()));
        // mCreateUserTv is visible only when no list position was passed, so it is filled only in
        // that case. mCreateTipsTv always gets the same text, even when it is hidden.
        if(mCreateUserTv.getVisibility() == View.VISIBLE){
            mCreateUserTv.setText(String.format(getResources().getString(R.string.community_detail_share_tips), bean.getCount_limit_vote()));
        }
        mCreateTipsTv.setText(String.format(getResources().getString(R.string.community_detail_share_tips), bean.getCount_limit_vote()));
        // is_vote == 1 marks the icon selected, and onViewClicked then ignores further taps on it.
        mSupportImg.setSelected(bean.getIs_vote() == 1);
        GlideApp.with(this).load(bean.getUser().getHeadImg()).circleCrop().into(mHeadImg);

        // When voteuser is null, the grid keeps whatever data it already had.
        if (GeneralUtils.isNotNull(bean.getVoteuser())) {
            mAdapter.setNewData(bean.getVoteuser());
        }

        //二维码
        String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.calrifen.travel";
        // Encodes a fixed link as a 300×300 QR code and places it in the page, so it appears in
        // the shared screenshot.
        Bitmap qrCodeBitmap = CodeCreator.createQRCode(shareUrl, 300, 300, null);
        mCodeImg.setImageBitmap(qrCodeBitmap);

        // Sets where shareChat saves the screenshot; every share uses the same file name.
        mScreenPath = FileStorageManager.getInstance().getImageCompressPath();
        mScreenName = "shareChat.jpg";
    }

    /**
     * 点赞成功
     */
    @Override
    public void voteSuccess(){
        // Selecting the icon stops later taps from sending another vote.
        mSupportImg.setSelected(true);
        if(mPosition >= 0){
            // Posted only when the screen was opened with a list position, so the sender can
            // update that row.
            EventBus.getDefault().post(new ChatVoteEvent(mPosition, mChatId));
        }
        // Builds a voter entry from the current user's id, name and head image held by
        // VSApplication, and appends it to the end of the grid without reloading.
        UserBaseBean userBaseBean = new UserBaseBean();
        userBaseBean.setUserId(VSApplication.getUserId_2());
        userBaseBean.setUserName(VSApplication.getUserName());
        userBaseBean.setHeadImg(VSApplication.getUserHeadImg());
        mAdapter.addData(userBaseBean);
        // The new counts come from the stored detail plus this one vote; for example, count 7 and
        // limit 20 become 8 shown and 12 remaining.
        if (mChatApplyBean != null) {
            mSupportCountTv.setText(String.valueOf(mChatApplyBean.getCount_vote() + 1));
            mSupportLastTv.setText(String.valueOf(mChatApplyBean.getCount_limit_vote() - mChatApplyBean.getCount_vote() - 1));
        }
        // The image's drawable must be an AnimationDrawable. Stopping it and selecting frame 0
        // replays it from the start on each vote, and one-shot makes it stop on its last frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) mVoteAnimImg.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        animationDrawable.start();
    }

    /**
     * RecyclerView列表点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position out of range, so the entry is checked before
        // opening the voter's page.
        UserBaseBean bean = (UserBaseBean) adapter.getItem(position);
        if (bean != null) {
            Intent intent = new Intent(this, UserPageActivity.class);
            intent.putExtra("userId", bean.getUserId());
            startActivity(intent);
        }
    }

    @OnClick({R.id.mHeadImg, R.id.mShareImg, R.id.mSupportImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHeadImg://头像
                if(mChatApplyBean != null){
                    Intent intent = new Intent(this, UserPageActivity.class);
                    intent.putExtra("userId", mChatApplyBean.getUser().getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.mShareImg://分享
                // Disabled to block repeated taps while a share is pending; every branch of the
                // layout callback in shareChat turns it back on.
                mShareImg.setEnabled(false);
                shareChat();
                break;
            case R.id.mSupportImg://赞
                // A vote is sent only while the icon is not selected, so each visit gets at most
                // one successful vote.
                if(!mSupportImg.isSelected()){
                    mPresenter.chatVote(mChatId, mChatType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the share library receives the outcome of any screen
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享图片
     */
    private void shareChat() {
        // The layout is made visible first, and the capture waits for the next global layout so
        // the newly shown content has been measured before it is drawn.
        mShareLayout.setVisibility(View.VISIBLE);
        ViewTreeObserver vto = mShareLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so that later layout passes do not take another screenshot.
                mShareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Checked again in case the layout was hidden before this pass ran.
                if (mShareLayout.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = getScrollViewBitmap(mScrollView);
                    if (bitmap != null) {
                        String mPicturePath = GeneralUtils.savePicture(bitmap, mScreenPath, mScreenName);
                        final ShareBean shareBean = new ShareBean();
                        shareBean.setShareImageUrl(mPicturePath);
                        shareBean.setTitle("");
                        shareBean.setDesc("");
                        // Shares only when savePicture returned a path. The share layout is then
                        // hidden and the button re-enabled, whether or not the share went ahead.
                        if(GeneralUtils.isNotNull(mPicturePath)){
                            ShareUtil.share(CommunityDetailActivity.this, shareBean, mPicturePath, false);
                        }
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
     * 滚动元素截图
     */
    private Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        // Adds up the children's heights to get the full content height rather than just the
        // visible viewport; for example, a 1600-pixel-tall viewport over 3000 pixels of content
        // gives a bitmap 3000 pixels tall, and draw renders all of it onto the canvas.
        int contentHeight = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            contentHeight += scrollView.getChildAt(i).getHeight();
        }
        // Logs the viewport height, which can be compared with the summed content height.
        LogUtils.show(TAG, "scrollView.getHeight :" + scrollView.getHeight());

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
