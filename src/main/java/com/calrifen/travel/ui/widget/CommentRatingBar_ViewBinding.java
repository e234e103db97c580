/*
 * Fills and clears the nine star fields of a CommentRatingBar, the lookup that
 * ButterKnife.bind(this, view) in the bar's initView leads to.
 */
package com.calrifen.travel.ui.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CommentRatingBar_ViewBinding implements Unbinder {
  /**
   * The bar whose fields are bound. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private CommentRatingBar target;

  @UiThread
  public CommentRatingBar_ViewBinding(CommentRatingBar target) {
    // Uses the bar as its own search root, since the bar inflates its star layout into itself.
    this(target, target);
  }

  @UiThread
  public CommentRatingBar_ViewBinding(CommentRatingBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView, and the quoted field
    // name goes into that error message.
    target.mStarOneImg = Utils.findRequiredViewAsType(source, R.id.mStarOneImg, "field 'mStarOneImg'", ImageView.class);
    target.mStarTwoImg = Utils.findRequiredViewAsType(source, R.id.mStarTwoImg, "field 'mStarTwoImg'", ImageView.class);
    target.mStarThreeImg = Utils.findRequiredViewAsType(source, R.id.mStarThreeImg, "field 'mStarThreeImg'", ImageView.class);
    target.mStarFourImg = Utils.findRequiredViewAsType(source, R.id.mStarFourImg, "field 'mStarFourImg'", ImageView.class);
    target.mStarFiveImg = Utils.findRequiredViewAsType(source, R.id.mStarFiveImg, "field 'mStarFiveImg'", ImageView.class);
    target.mStarSixImg = Utils.findRequiredViewAsType(source, R.id.mStarSixImg, "field 'mStarSixImg'", ImageView.class);
    target.mStarSevenImg = Utils.findRequiredViewAsType(source, R.id.mStarSevenImg, "field 'mStarSevenImg'", ImageView.class);
    target.mStarEightImg = Utils.findRequiredViewAsType(source, R.id.mStarEightImg, "field 'mStarEightImg'", ImageView.class);
    target.mStarNineImg = Utils.findRequiredViewAsType(source, R.id.mStarNineImg, "field 'mStarNineImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRatingBar target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this object no longer holds the bar.
    this.target = null;

    target.mStarOneImg = null;
    target.mStarTwoImg = null;
    target.mStarThreeImg = null;
    target.mStarFourImg = null;
    target.mStarFiveImg = null;
    target.mStarSixImg = null;
    target.mStarSevenImg = null;
    target.mStarEightImg = null;
    target.mStarNineImg = null;
  }
}
