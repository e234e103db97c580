/*
 * Links PostNormalActivity's view fields to the views in its layout and routes taps on six views
 * to the activity's onViewClicked. The constructor looks up each view by id under the source view
 * and assigns it to the matching activity field. For clickable views it also keeps its own
 * reference, so that unbind can detach the listener later. unbind clears the activity fields and
 * the listeners, and it may run only once per binding. Every looked-up id must exist in the
 * inflated layout before construction, or the lookup throws.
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
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.LoadingView;

public class PostNormalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private PostNormalActivity target;

  /**
   * This field and the View fields below hold the clickable views only so that unbind can remove
   * their listeners; for mReportImg and mShareImg the activity has no field, so these are the only
   * references to them.
   */
  private View mCrapBarView;

  private View mCollectionImgView;

  private View mPraiseImgView;

  private View mCommentTvView;

  private View mReportImgView;

  private View mShareImgView;

  @UiThread
  public PostNormalActivity_ViewBinding(PostNormalActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostNormalActivity_ViewBinding(final PostNormalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mPostDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mPostDrawerLayout, "field 'mPostDrawerLayout'", DrawerLayout.class);
    target.mPostContainer = Utils.findRequiredViewAsType(source, R.id.mPostContainer, "field 'mPostContainer'", FrameLayout.class);
    target.mPostBgImg = Utils.findRequiredViewAsType(source, R.id.mPostBgImg, "field 'mPostBgImg'", ImageView.class);
    target.mPostDetailRlv = Utils.findRequiredViewAsType(source, R.id.mPostDetailRlv, "field 'mPostDetailRlv'", RecyclerView.class);
    View view;
    // A clickable view is found once, then cast for the field and given a listener; the
    // description names both the field and the handler, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.mCrapBar, "field 'mCrapBar' and method 'onViewClicked'");
    target.mCrapBar = Utils.castView(view, R.id.mCrapBar, "field 'mCrapBar'", ProgressBar.class);
    mCrapBarView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap calls
    // onViewClicked once; every view forwards itself, so onViewClicked must tell them apart by
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", CardView.class);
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
    target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.mTwoLevelHeader, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mPostNormalBaseLayout = Utils.findRequiredViewAsType(source, R.id.mPostNormalBaseLayout, "field 'mPostNormalBaseLayout'", RelativeLayout.class);
    // Bound for clicks only: unlike mCrapBar, no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.mReportImg, "method 'onViewClicked'");
    mReportImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareImg, "method 'onViewClicked'");
    mShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostNormalActivity target = this.target;
    // A second call finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mPostDrawerLayout = null;
    target.mPostContainer = null;
    target.mPostBgImg = null;
    target.mPostDetailRlv = null;
    target.mCrapBar = null;
    target.mLoadingView = null;
    target.mBottomBarLayout = null;
    target.mCollectionImg = null;
    target.mPraiseImg = null;
    target.mPraiseCountTv = null;
    target.mCommentTv = null;
    target.mTwoLevelHeader = null;
    target.mSmartRefreshLayout = null;
    target.mPostNormalBaseLayout = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    mCrapBarView.setOnClickListener(null);
    mCrapBarView = null;
    mCollectionImgView.setOnClickListener(null);
    mCollectionImgView = null;
    mPraiseImgView.setOnClickListener(null);
    mPraiseImgView = null;
    mCommentTvView.setOnClickListener(null);
    mCommentTvView = null;
    mReportImgView.setOnClickListener(null);
    mReportImgView = null;
    mShareImgView.setOnClickListener(null);
    mShareImgView = null;
  }
}
