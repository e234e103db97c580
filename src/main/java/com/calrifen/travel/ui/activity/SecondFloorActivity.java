/*
 * Shows a horizontally paged list of SecondFloorBean posts taken from the "list" intent extra,
 * with each page snapped to the start edge. When scrolling settles, startVideo releases every
 * player and starts the one on the first visible page. When a video ends, the adapter callback
 * scrolls to the next page, and that scroll settling starts the next video. mLastPlayPosition
 * links scrolling, onRestart and startVideo. Child clicks open comments or the user page, send a
 * praise, or start a share. Share results come back through onActivityResult.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SecondFloorAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bean.event.SecondFloorEvent;
import com.calrifen.travel.contract.SecondFloorContract;
import com.calrifen.travel.presenter.SecondFloorPresenter;
import com.calrifen.travel.ui.widget.SecondFloorVideoPlayer;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondFloorActivity extends BaseActivity implements SecondFloorContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * It starts at 0, so settling on the first page before any other page has played does not run
     * the body of startVideo.
     */
    private int mLastPlayPosition;
    private SecondFloorAdapter mAdapter;
    private SecondFloorPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_floor;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run before super.onCreate, because Android throws if a window feature is
        // requested after the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is given the status bar height in pixels.
        mAdapter = new SecondFloorAdapter(ImmersionBar.getStatusBarHeight(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // 多视频播放控制
        new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only on the idle state means one start per settled scroll rather than one
                // per scroll frame.
                if (mRecyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // Because the snap helper aligns pages to the start edge, the first
                        // visible item is the page in view.
                        int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstItemPosition);
                        startVideo(firstItemPosition);
                    }
                }
            }
        });
        // 自动滑动到下一页视频
        mAdapter.setOnVideoStateComplete(new SecondFloorAdapter.OnVideoCompleteListener() {
            @Override
            public void onStateComplete(int currentPosition) {
                // For example, with 5 items, finishing position 3 scrolls to 4, while finishing
                // position 4 gives 5, which is greater than 4, so the list stays on the last page.
                int nextPosition = currentPosition + 1;
                if (nextPosition <= mAdapter.getData().size() - 1)
                    mRecyclerView.smoothScrollToPosition(nextPosition);
            }
        });

        List<SecondFloorBean> data = getIntent().getParcelableArrayListExtra("list");
        showSecondFloor(data);
    }

    /**
     * Only a change of position restarts playback, so repeated idle events on the same page leave
     * the current video running.
     */
    private void startVideo(int position) {
        // 记录上一条视频位置
        if (mLastPlayPosition != position) {
            // 释放所有视频
            SecondFloorVideoPlayer.releaseAllVideos();
            // 自动播放视频
            SecondFloorVideoPlayer viewByPosition = (SecondFloorVideoPlayer) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mVideoPlayer);
            if (viewByPosition != null)
                viewByPosition.startVideo();

            mLastPlayPosition = position;
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SecondFloorPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These static player settings apply while this screen is visible; onBackPressed sets them
        // back to 0 and true.
        SecondFloorVideoPlayer.setVideoImageDisplayType(2);
        SecondFloorVideoPlayer.SAVE_PROGRESS = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the screen leaves the foreground; onRestart later restarts the
        // video at mLastPlayPosition.
        SecondFloorVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SecondFloorVideoPlayer viewByPosition = (SecondFloorVideoPlayer) mAdapter.getViewByPosition(mRecyclerView, mLastPlayPosition, R.id.mVideoPlayer);
        if (viewByPosition != null)
            viewByPosition.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (SecondFloorVideoPlayer.backPress()) {
            return;
        }
        SecondFloorVideoPlayer.setVideoImageDisplayType(0);
        SecondFloorVideoPlayer.SAVE_PROGRESS = true;
        finish();
        // The fade animation is applied right after finish so that it replaces the default exit
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Tells EventBus subscribers that this screen has closed.
        EventBus.getDefault().post(new SecondFloorEvent(true));
    }

    @Override
    public void showSecondFloor(List<SecondFloorBean> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void praiseSuccess(String count, int position) {
        SecondFloorBean secondFloorBean = mAdapter.getItem(position);
        if (secondFloorBean != null) {
            secondFloorBean.setCount_good(count);
            secondFloorBean.setIs_good(1);
            // The bean is passed as a payload, so the adapter can update part of the row rather
            // than rebind all of it.
            mAdapter.notifyItemChanged(position, secondFloorBean);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SecondFloorBean secondFloorBean = mAdapter.getItem(position);
        if (secondFloorBean != null) {
            switch (view.getId()) {
                case R.id.mCommentImg:
                case R.id.mCountCommentTv:
                    startActivity(new Intent(this, CommentActivity.class)
                            .putExtra("postId", secondFloorBean.getPost_id())
                            .putExtra("commentCount", secondFloorBean.getCount_comments()));
                    break;
                case R.id.mHeadImg:
                case R.id.mUserNameTv:
                    // This assumes getUser() is non-null for every post.
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", secondFloorBean.getUser().getUserId()));
                    break;
                case R.id.mPraiseImg:
                case R.id.mCountPraiseTv:
                    // The presenter is given the praise image view; the click is skipped if that
                    // view is not laid out.
                    ImageView imageView = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mPraiseImg);
                    if (imageView != null)
                        mPresenter.praise(imageView, secondFloorBean.getPost_id(), position);
                    break;
                case R.id.mShareImg:
                    ShareUtil.share(SecondFloorActivity.this, secondFloorBean.getShare(), null, false);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so it can finish the share started from mShareImg.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
