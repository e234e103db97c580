/*
 * Assigns the five clickable views of a CommentReplyDialog from its window and nulls them again on
 * unbind.
 */
package com.calrifen.travel.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CommentReplyDialog_ViewBinding implements Unbinder {
  private CommentReplyDialog target;

  @UiThread
  public CommentReplyDialog_ViewBinding(CommentReplyDialog target) {
    // Searches the window's decor view, so the views are found only after setContentView has
    // installed the dialog layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyDialog_ViewBinding(CommentReplyDialog target, View source) {
    this.target = target;

    // Each lookup throws if a view is missing or of another type, naming the field in the message.
    target.mReportTv = Utils.findRequiredViewAsType(source, R.id.mReportTv, "field 'mReportTv'", TextView.class);
    target.mCopyTv = Utils.findRequiredViewAsType(source, R.id.mCopyTv, "field 'mCopyTv'", TextView.class);
    target.mReplyTv = Utils.findRequiredViewAsType(source, R.id.mReplyTv, "field 'mReplyTv'", TextView.class);
    target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.mCloseImg, "field 'mCloseImg'", ImageView.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyDialog target = this.target;
    // A second unbind throws. target is cleared first, so this object no longer references the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportTv = null;
    target.mCopyTv = null;
    target.mReplyTv = null;
    target.mCloseImg = null;
    target.mBaseLayout = null;
  }
}
