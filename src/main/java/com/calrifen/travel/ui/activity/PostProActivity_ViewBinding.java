/*
 * Links PostProActivity's fields to views in its layout: the title, video player, collapsible
 * content text, author header, location row, bottom action bar, tag container, list and progress
 * bars. Taps on six of these views go to the activity's single onViewClicked. The constructor
 * assigns each field from a lookup by id under the source view. For each clickable view it also
 * keeps a private reference, and unbind uses these references to detach the listeners. unbind then
 * nulls every activity field. The class is built and unbound on the UI thread, and a binding can
 * be unbound only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CollapsibleTextView;
import com.calrifen.travel.ui.widget.video.VideoPlayer;

public class PostProActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, and a later unbind treats that as an
   * error.
   */
  private PostProActivity target;

  /**
   * The six View fields exist only so unbind can reach the clickable views again and remove their
   * listeners; the activity fields hold the same views, but unbind nulls those first.
   */
  private View mHeadImgView;

  private View mReportImgView;

  private View mCollectionImgView;

  private View mPraiseImgView;

  private View mCommentTvView;

  private View mCrapBarView;

  @UiThread
  public PostProActivity_ViewBinding(PostProActivity target) {
    // Searches from the decor view, which covers the whole window, so the activity must already
    // have its content set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostProActivity_ViewBinding(final PostProActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // stated class; the quoted text names the field in the error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.mVideoLayout, "field 'mVideoLayout'", FrameLayout.class);
    target.mPostContentTv = Utils.findRequiredViewAsType(source, R.id.mPostContentTv, "field 'mPostContentTv'", CollapsibleTextView.class);
    target.mAdvertBackImg = Utils.findRequiredViewAsType(source, R.id.mAdvertBackImg, "field 'mAdvertBackImg'", ImageView.class);
    View view;
    // The author's head image is both a field and a click target, so it takes the find, cast and
    // listener path instead of a single typed lookup.
    view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    mHeadImgView = view;
    // Debouncing ignores rapid repeat taps; the clicked view is passed through so that
    // onViewClicked can tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLevelPicImg = Utils.findRequiredViewAsType(source, R.id.mLevelPicImg, "field 'mLevelPicImg'", ImageView.class);
    target.mPostUserNameTv = Utils.findRequiredViewAsType(source, R.id.mPostUserNameTv, "field 'mPostUserNameTv'", TextView.class);
    target.mPostTimeTv = Utils.findRequiredViewAsType(source, R.id.mPostTimeTv, "field 'mPostTimeTv'", TextView.class);
    target.mPostBackImg = Utils.findRequiredViewAsType(source, R.id.mPostBackImg, "field 'mPostBackImg'", ImageView.class);
    target.mLocationImg = Utils.findRequiredViewAsType(source, R.id.mLocationImg, "field 'mLocationImg'", ImageView.class);
    target.mPostCityTv = Utils.findRequiredViewAsType(source, R.id.mPostCityTv, "field 'mPostCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mReportImg, "field 'mReportImg' and method 'onViewClicked'");
    target.mReportImg = Utils.castView(view, R.id.mReportImg, "field 'mReportImg'", ImageView.class);
    mReportImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCollectionImg, "field 'mCollectionImg' and method 'onViewClicked'");
    target.mCollectionImg = Utils.castView(view, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    mCollectionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPraiseImg, "field 'mPraiseImg' and method 'onViewClicked'");
    target.mPraiseImg = Utils.castView(view, R.id.mPraiseImg, "field 'mPraiseImg'", ImageView.class);
    mPraiseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPraiseCountTv = Utils.findRequiredViewAsType(source, R.id.mPraiseCountTv, "field 'mPraiseCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCommentTv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.mCommentTv, "field 'mCommentTv'", TextView.class);
    mCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here mShareImg gets only a field and no listener, unlike the normal post binding, so taps on
    // it do not reach onViewClicked through this class.
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    target.mPostProContainer = Utils.findRequiredViewAsType(source, R.id.mPostProContainer, "field 'mPostProContainer'", FrameLayout.class);
    target.mPostDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mPostDrawerLayout, "field 'mPostDrawerLayout'", DrawerLayout.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", RelativeLayout.class);
    // mCrapBar is a ProgressBar yet still bound as a click target, so taps on it reach
    // onViewClicked like those on the icons.
    view = Utils.findRequiredView(source, R.id.mCrapBar, "field 'mCrapBar' and method 'onViewClicked'");
    target.mCrapBar = Utils.castView(view, R.id.mCrapBar, "field 'mCrapBar'", ProgressBar.class);
    mCrapBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three lookups are plain fields with no listeners, so unbind only nulls them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.mTagLayout, "field 'mTagLayout'", TagContainerLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostProActivity target = this.target;
    // Guards against a second unbind: target was nulled by the first call, so calling again throws
    // instead of nulling fields on an activity that no longer matches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so this binding holds no reference to the activity
    // even if a later step throws.
    this.target = null;

    target.mTitleTv = null;
    target.mVideoPlayer = null;
    target.mVideoLayout = null;
    target.mPostContentTv = null;
    target.mAdvertBackImg = null;
    target.mHeadImg = null;
    target.mLevelPicImg = null;
    target.mPostUserNameTv = null;
    target.mPostTimeTv = null;
    target.mPostBackImg = null;
    target.mLocationImg = null;
    target.mPostCityTv = null;
    target.mReportImg = null;
    target.mCollectionImg = null;
    target.mPraiseImg = null;
    target.mPraiseCountTv = null;
    target.mCommentTv = null;
    target.mShareImg = null;
    target.mPostProContainer = null;
    target.mPostDrawerLayout = null;
    target.mBottomBarLayout = null;
    target.mCrapBar = null;
    target.mRecyclerView = null;
    target.mTagLayout = null;
    target.mProgressBar = null;

    // Each listener captured the target activity; setting it to null and dropping the view
    // reference leaves nothing in this binding that keeps the activity or its views alive.
    mHeadImgView.setOnClickListener(null);
    mHeadImgView = null;
    mReportImgView.setOnClickListener(null);
    mReportImgView = null;
    mCollectionImgView.setOnClickListener(null);
    mCollectionImgView = null;
    mPraiseImgView.setOnClickListener(null);
    mPraiseImgView = null;
    mCommentTvView.setOnClickListener(null);
    mCommentTvView = null;
    mCrapBarView.setOnClickListener(null);
    mCrapBarView = null;
  }
}
