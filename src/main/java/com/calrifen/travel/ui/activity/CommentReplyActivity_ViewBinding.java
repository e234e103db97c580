/*
 * Wires the views of a CommentReplyActivity layout into the activity's fields and sends taps on
 * the comment text view to its onViewClicked. The constructor looks up each view by id under the
 * given root and fails if one is missing or has the wrong type. unbind undoes this by nulling the
 * fields and detaching the click listener, and it may run only once per instance.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  /**
   * Same view as target.mCommentTv, kept here so unbind can still detach the listener after this
   * binding has dropped its target.
   */
  private View mCommentTvView;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mCommentTv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.mCommentTv, "field 'mCommentTv'", TextView.class);
    mCommentTvView = view;
    // The debouncing listener collapses rapid repeated taps into one, so a double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mRecyclerView = null;
    target.mCommentTv = null;
    target.mSmartRefreshLayout = null;
    target.mBaseLayout = null;

    mCommentTvView.setOnClickListener(null);
    mCommentTvView = null;
  }
}
