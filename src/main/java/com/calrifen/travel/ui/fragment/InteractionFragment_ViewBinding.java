/*
 * Binds an InteractionFragment's layout views to the fragment's fields and sends clicks on four of
 * them to the fragment's single onViewClicked handler. The constructor looks up each id under the
 * source view, casts it and stores it on the target. For clickable views it also keeps the View
 * here, so that unbind can detach the listener later. It must be constructed once after the views
 * exist and unbound once; a second unbind throws.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;

public class InteractionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark a binding that is already
   * cleared.
   */
  private InteractionFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three View
   * fields below.
   */
  private View crapBarView;

  private View commentInputLayoutView;

  private View interactionImgView;

  private View commentLinkTvView;

  /**
   * Every lookup is required. A missing id throws IllegalStateException, and so does a view of the
   * wrong class at its cast, so a layout change that drops or retypes one of these views fails
   * here.
   */
  @UiThread
  public InteractionFragment_ViewBinding(final InteractionFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found as a plain View first and cast
    // separately; the local view is reused for each such view.
    view = Utils.findRequiredView(source, R.id.mCrapBar, "field 'mCrapBar' and method 'onViewClicked'");
    target.mCrapBar = Utils.castView(view, R.id.mCrapBar, "field 'mCrapBar'", ProgressBar.class);
    crapBarView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
    // double tap gives one onViewClicked call. All four listeners share one handler, which must
    // tell the views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.mUserRv, "field 'mUserRv'", RecyclerView.class);
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.mCommentRv, "field 'mCommentRv'", RecyclerView.class);
    target.mReelRv = Utils.findRequiredViewAsType(source, R.id.mReelRv, "field 'mReelRv'", RecyclerView.class);
    target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
    target.mReelLayout = Utils.findRequiredViewAsType(source, R.id.mReelLayout, "field 'mReelLayout'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mGrayView = Utils.findRequiredViewAsType(source, R.id.mGrayView, "field 'mGrayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCommentInputLayout, "field 'mCommentInputLayout' and method 'onViewClicked'");
    target.mCommentInputLayout = Utils.castView(view, R.id.mCommentInputLayout, "field 'mCommentInputLayout'", RelativeLayout.class);
    commentInputLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewCommentCountTv = Utils.findRequiredViewAsType(source, R.id.mNewCommentCountTv, "field 'mNewCommentCountTv'", TextView.class);
    target.mNewCommentTv = Utils.findRequiredViewAsType(source, R.id.mNewCommentTv, "field 'mNewCommentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mInteractionImg, "field 'mInteractionImg' and method 'onViewClicked'");
    target.mInteractionImg = Utils.castView(view, R.id.mInteractionImg, "field 'mInteractionImg'", ImageView.class);
    interactionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentLinkTv, "field 'mCommentLinkTv' and method 'onViewClicked'");
    target.mCommentLinkTv = Utils.castView(view, R.id.mCommentLinkTv, "field 'mCommentLinkTv'", TextView.class);
    commentLinkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment stops holding its old views; fragment code that runs
   * after this sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    InteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrapBar = null;
    target.mUserRv = null;
    target.mCommentRv = null;
    target.mReelRv = null;
    target.mSmartRefreshHorizontal = null;
    target.mReelLayout = null;
    target.mAppBarLayout = null;
    target.mGrayView = null;
    target.mCommentInputLayout = null;
    target.mNewCommentCountTv = null;
    target.mNewCommentTv = null;
    target.mInteractionImg = null;
    target.mCommentLinkTv = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable through the view.
    crapBarView.setOnClickListener(null);
    crapBarView = null;
    commentInputLayoutView.setOnClickListener(null);
    commentInputLayoutView = null;
    interactionImgView.setOnClickListener(null);
    interactionImgView = null;
    commentLinkTvView.setOnClickListener(null);
    commentLinkTvView = null;
  }
}
