/*
 * Shows one VR post: its panoramas full screen in mVrPanoramaView, a strip of their thumbnails
 * (PostVRAdapter) to switch between them, the author, title, time and place on top, the bottom bar
 * with report, collect, praise and comments, and a side drawer with InteractionFragment.
 * onCreate reads the post id and asks PostPresenter for the detail, which arrives in
 * showPostDetail. The floating button shows the post text in a PostVRContentDialog.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PostVRAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.bean.event.ReportEvent;
import com.calrifen.travel.contract.PostContract;
import com.calrifen.travel.presenter.PostPresenter;
import com.calrifen.travel.ui.fragment.InteractionFragment;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.ui.widget.PostVRContentDialog;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子 vr 全景页面
 */
public class PostVRActivity extends BaseActivity implements PostContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mVrPanoramaView)
    VrPanoramaView mVrPanoramaView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mPostBackImg)
    ImageView mPostBackImg;
    @BindView(R.id.mReportImg)
    ImageView mReportImg;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mPraiseImg)
    ImageView mPraiseImg;
    @BindView(R.id.mPraiseCountTv)
    TextView mPraiseCountTv;
    @BindView(R.id.mCommentTv)
    TextView mCommentTv;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mBottomBarLayout)
    RelativeLayout mBottomBarLayout;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mPostTitleTv)
    TextView mPostTitleTv;
    @BindView(R.id.mPostUserNameTv)
    TextView mPostUserNameTv;
    @BindView(R.id.mPostTimeTv)
    TextView mPostTimeTv;
    @BindView(R.id.mLocationImg)
    ImageView mLocationImg;
    @BindView(R.id.mPostCityTv)
    TextView mPostCityTv;
    @BindView(R.id.mFloatingActionButton)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.mPostDrawerLayout)
    DrawerLayout mPostDrawerLayout;
    /**
     * Drawer container that holds InteractionFragment once the detail has arrived.
     */
    @BindView(R.id.mPostVRContainer)
    FrameLayout mPostVRContainer;
    /**
     * Thumbnails of the post's panoramas; tapping one shows it in mVrPanoramaView.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mUserLayout)
    RelativeLayout mUserLayout;
    @BindView(R.id.mVREyeImg)
    ImageView mVREyeImg;
    @BindView(R.id.mPostRatingBar)
    RatingBar mPostRatingBar;
    @BindView(R.id.mLevelView)
    LevelView mLevelView;

    private String mPostId;
    private PostDetailBean mPostDetailBean;
    private PostPresenter mPresenter;
    private PostVRAdapter mAdapter;
    private VrPanoramaView.Options mOptions;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_vr;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mPostId = getIntent().getStringExtra("postId");
        initView();
        mPresenter.getPostDetail(mPostId);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.mUserLayout).init();
    }

    private void initView() {
        mOptions = new VrPanoramaView.Options();
        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(true);
        mVrPanoramaView.setTouchTrackingEnabled(true);

        // Hidden until the detail says what to show; this screen does not share.
        mShareImg.setVisibility(View.GONE);
        mLocationImg.setVisibility(View.GONE);
        mPostRatingBar.setVisibility(View.GONE);
        mLevelView.setVisibility(View.GONE);
        mFloatingActionButton.setVisibility(View.GONE);
        // The drawer opens only once InteractionFragment is in it.
        mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Thumbnails are a fifth of the screen width high and twice as wide.
        mAdapter = new PostVRAdapter(DisplayUtil.getScreenWidth(this) / 5);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPostDetailBean != null) {
                    new PostVRContentDialog.Builder(PostVRActivity.this)
                            .setSize(DisplayUtil.getScreenHeight(PostVRActivity.this) / 3, DisplayUtil.getScreenWidth(PostVRActivity.this))
                            .setHeadUrl(mPostDetailBean.getHeadimg())
                            .setContent(mPostDetailBean.getPostdesc())
                            .create()
                            .show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVrPanoramaView.resumeRendering();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVrPanoramaView.pauseRendering();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mVrPanoramaView.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPostDrawerLayout.isDrawerOpen(Gravity.END)) {
            mPostDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.mReportImg, R.id.mCollectionImg, R.id.mPraiseImg, R.id.mCommentTv, R.id.mHeadImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mReportImg:
                if (GeneralUtils.isNotNull(mPostId)) {
                    Intent reportIntent = new Intent(this, ReportActivity.class);
                    reportIntent.putExtra("postId", mPostId);
                    reportIntent.putExtra("discussId", "0");
                    startActivity(reportIntent);
                }
                break;
            case R.id.mCollectionImg:
                if (GeneralUtils.isNotNull(mPostId)) {
                    mPresenter.collectPost(mPostId);
                }
                break;
            case R.id.mPraiseImg:
                if (GeneralUtils.isNotNull(mPostId)) {
                    mPresenter.praise(mPraiseImg, mPostId);
                }
                break;
            case R.id.mCommentTv:
                if (mPostDetailBean != null) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("postId", mPostDetailBean.getPost_id());
                    intent.putExtra("commentCount", mPostDetailBean.getCount_comments());
                    startActivity(intent);
                }
                break;
            case R.id.mHeadImg:
                if (mPostDetailBean != null) {
                    startActivity(new Intent(this, UserPageActivity.class).putExtra("userId", mPostDetailBean.getUser_id()));
                }
                break;
        }
    }

    @Override
    public void showPostDetail(PostDetailBean bean) {
        if (bean == null) {
            return;
        }
        mPostDetailBean = bean;

        mPostTitleTv.setText(bean.getPosttitle());
        mPostUserNameTv.setText(bean.getUsername());
        mPostTimeTv.setText(bean.getPosttime());
        GlideApp.with(this).load(bean.getHeadimg()).transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        if (GeneralUtils.isNotNull(bean.getCity()) && !bean.getCity().equals("未知")) {
            mLocationImg.setVisibility(View.VISIBLE);
            mPostCityTv.setText(bean.getCity());
        }
        // Unverified, non-free normal authors show their stars, everyone else the level badge,
        // as on the other post screens.
        if ("0".equals(bean.getIs_auth()) && "0".equals(bean.getIs_free())
                && VSApplication.isNormalUser(String.valueOf(bean.getLevel()))) {
            if (GeneralUtils.isNotNull(bean.getStars())) {
                try {
                    mPostRatingBar.setRating(Float.parseFloat(bean.getStars()));
                    mPostRatingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(bean.getLevel(), bean.getIs_auth(), bean.getIs_free());
            mLevelView.setLevelImg(bean.getLevel_prc());
        }
        if (GeneralUtils.isNotNull(bean.getCount_good())) {
            mPraiseCountTv.setText(bean.getCount_good());
        }
        if (GeneralUtils.isNotNull(bean.getCount_comments())) {
            mCommentTv.setText(bean.getCount_comments());
        } else {
            mCommentTv.setText("0");
        }
        mCollectionImg.setSelected(GeneralUtils.isNotNull(bean.getIs_collect()) && bean.getIs_collect().equals("Y"));
        mPraiseImg.setSelected(GeneralUtils.isNotNull(bean.getIs_good()) && bean.getIs_good().equals("1"));
        mFloatingActionButton.setVisibility(GeneralUtils.isNotNull(bean.getPostdesc()) ? View.VISIBLE : View.GONE);

        // The first panorama is shown at once; the strip is needed only for more than one.
        List<PostMediaBean> photos = bean.getPhotos();
        if (GeneralUtils.isNotNull(photos)) {
            photos.get(0).setSelected(true);
            mAdapter.setNewData(photos);
            mRecyclerView.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
            showPanorama(photos.get(0));
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        initInteractionFragment();
    }

    /**
     * 加载全景图
     */
    private void showPanorama(PostMediaBean media) {
        mProgressBar.setVisibility(View.VISIBLE);
        GlideApp.with(this).asBitmap().load(media.getImageUrl()).into(new CustomViewTarget<VrPanoramaView, Bitmap>(mVrPanoramaView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mProgressBar.setVisibility(View.GONE);
                mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 初始化交互 fragment
     */
    private void initInteractionFragment() {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mPostVRContainer.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this) + getResources().getDimensionPixelSize(R.dimen.post_crap_margin_shadow);
        mPostVRContainer.setLayoutParams(params);
        Bundle bundle = new Bundle();
        bundle.putString("postId", mPostId);
        bundle.putString("postType", "vr");
        bundle.putString("commentCount", mPostDetailBean.getCount_comments());
        bundle.putString("link", mPostDetailBean.getArt_link());
        InteractionFragment interactionFragment = new InteractionFragment();
        interactionFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mPostVRContainer, interactionFragment);
        transaction.commitAllowingStateLoss();
        mPostDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostMediaBean media = mAdapter.getItem(position);
        if (media != null && !media.isSelected()) {
            for (PostMediaBean bean : mAdapter.getData()) {
                bean.setSelected(false);
            }
            media.setSelected(true);
            mAdapter.notifyDataSetChanged();
            showPanorama(media);
        }
    }

    @Override
    public void showMarkers(List<MarkerOptions> markerOptionList) {
        // Not asked for: a VR post shows no map.
    }

    @Override
    public void showLoadProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void praiseSuccess(String count) {
        mPraiseCountTv.setText(count);
        mPraiseImg.setSelected(true);
    }

    @Override
    public void showCollectStatus(boolean isCollect) {
        mCollectionImg.setSelected(isCollect);
    }

    /**
     * 评论新增
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent event) {
        CommentBean bean = event.getCommentBean();
        if (mPostDetailBean != null && GeneralUtils.isNotNull(bean.getParentId()) && mPostId != null && mPostId.equals(bean.getPost_id())
                && GeneralUtils.isNotNull(mPostDetailBean.getCount_comments())) {
            mPostDetailBean.setCount_comments(String.valueOf(Integer.parseInt(mPostDetailBean.getCount_comments()) + 1));
            mCommentTv.setText(mPostDetailBean.getCount_comments());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent event) {
        // Closes this screen when the post it shows has been reported.
        if (event.getPostId().equals(mPostId)) {
            finish();
        }
    }
}
