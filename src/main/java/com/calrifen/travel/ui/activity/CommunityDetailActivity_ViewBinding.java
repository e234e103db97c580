/*
 * Connects CommunityDetailActivity's view fields and its onViewClicked handler to views inside a
 * given root, and releases them again. The constructor looks up each id in source, fails if a
 * required view is missing or has the wrong type, and assigns it to the activity's field. The
 * three clickable views are also kept here and get a DebouncingOnClickListener that forwards to
 * onViewClicked, so rapid repeated taps collapse into one call. unbind clears the activity's
 * fields, detaches the listeners and works only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what the repeat-unbind check tests.
   */
  private CommunityDetailActivity target;

  /**
   * Keeps the head-image view so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View view7f0902b5;

  private View view7f0904da;

  private View view7f090493;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the root, so the whole content view is searched; the layout
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    // findRequiredView throws, with a message naming both the field and the method, if the id is
    // not present in source.
    view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    view7f0902b5 = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled,
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mContentTv, "field 'mContentTv'", TextView.class);
    target.mSupportCountTv = Utils.findRequiredViewAsType(source, R.id.mSupportCountTv, "field 'mSupportCountTv'", TextView.class);
    target.mSupportLastTv = Utils.findRequiredViewAsType(source, R.id.mSupportLastTv, "field 'mSupportLastTv'", TextView.class);
    target.mCreateVoteUserLayout = Utils.findRequiredViewAsType(source, R.id.mCreateVoteUserLayout, "field 'mCreateVoteUserLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mSupportImg, "field 'mSupportImg' and method 'onViewClicked'");
    target.mSupportImg = Utils.castView(view, R.id.mSupportImg, "field 'mSupportImg'", ImageView.class);
    view7f0904da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoteAnimImg = Utils.findRequiredViewAsType(source, R.id.mVoteAnimImg, "field 'mVoteAnimImg'", ImageView.class);
    target.mCreateUserTv = Utils.findRequiredViewAsType(source, R.id.mCreateUserTv, "field 'mCreateUserTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.mShareLayout, "field 'mShareLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mChatTitleTv = Utils.findRequiredViewAsType(source, R.id.mChatTitleTv, "field 'mChatTitleTv'", TextView.class);
    target.mCreateTipsTv = Utils.findRequiredViewAsType(source, R.id.mCreateTipsTv, "field 'mCreateTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mShareImg, "field 'mShareImg' and method 'onViewClicked'");
    target.mShareImg = Utils.castView(view, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    view7f090493 = view;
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
    CommunityDetailActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mContentTv = null;
    target.mSupportCountTv = null;
    target.mSupportLastTv = null;
    target.mCreateVoteUserLayout = null;
    target.mSupportImg = null;
    target.mVoteAnimImg = null;
    target.mCreateUserTv = null;
    target.mRecyclerView = null;
    target.mCodeImg = null;
    target.mShareLayout = null;
    target.mScrollView = null;
    target.mChatTitleTv = null;
    target.mCreateTipsTv = null;
    target.mShareImg = null;

    // Detaching the listeners stops these views from keeping the activity alive through the
    // anonymous listeners.
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0904da.setOnClickListener(null);
    view7f0904da = null;
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
  }
}
