/*
 * Binds MessageActivity's four count fields from its layout and sends clicks on the four rows to
 * onViewClicked through debouncing listeners. unbind clears the fields and those listeners, and
 * throws if called a second time.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept only so unbind can remove the rows' click listeners.
   */
  private View mNewFriendLayoutView;

  private View mCommentLayoutView;

  private View mPraiseLayoutView;

  private View mSystemLayoutView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mNewFriendCountTv = Utils.findRequiredViewAsType(source, R.id.mNewFriendCountTv, "field 'mNewFriendCountTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.mCommentCountTv, "field 'mCommentCountTv'", TextView.class);
    target.mPraiseCountTv = Utils.findRequiredViewAsType(source, R.id.mPraiseCountTv, "field 'mPraiseCountTv'", TextView.class);
    target.mSystemCountTv = Utils.findRequiredViewAsType(source, R.id.mSystemCountTv, "field 'mSystemCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mNewFriendLayout, "method 'onViewClicked'");
    mNewFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentLayout, "method 'onViewClicked'");
    mCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPraiseLayout, "method 'onViewClicked'");
    mPraiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSystemLayout, "method 'onViewClicked'");
    mSystemLayoutView = view;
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewFriendCountTv = null;
    target.mCommentCountTv = null;
    target.mPraiseCountTv = null;
    target.mSystemCountTv = null;

    mNewFriendLayoutView.setOnClickListener(null);
    mNewFriendLayoutView = null;
    mCommentLayoutView.setOnClickListener(null);
    mCommentLayoutView = null;
    mPraiseLayoutView.setOnClickListener(null);
    mPraiseLayoutView = null;
    mSystemLayoutView.setOnClickListener(null);
    mSystemLayoutView = null;
  }
}
