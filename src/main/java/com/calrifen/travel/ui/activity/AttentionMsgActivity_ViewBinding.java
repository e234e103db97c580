/*
 * Connects AttentionMsgActivity's annotated fields to views in its layout and routes taps on
 * mAttentionTv to onViewClicked. The one-argument constructor looks the views up under the
 * window's decor view. unbind clears every field and the click listener, and may be called only
 * once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class AttentionMsgActivity_ViewBinding implements Unbinder {
  private AttentionMsgActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View mAttentionTvView;

  @UiThread
  public AttentionMsgActivity_ViewBinding(AttentionMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMsgActivity_ViewBinding(final AttentionMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout changes must keep these ids and types.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mLevelPicImg = Utils.findRequiredViewAsType(source, R.id.mLevelPicImg, "field 'mLevelPicImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.mFansTv, "field 'mFansTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
    target.mFootprintTv = Utils.findRequiredViewAsType(source, R.id.mFootprintTv, "field 'mFootprintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAttentionTv, "field 'mAttentionTv' and method 'onViewClicked'");
    target.mAttentionTv = Utils.castView(view, R.id.mAttentionTv, "field 'mAttentionTv'", TextView.class);
    mAttentionTvView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession after one has been
    // handled, which limits repeated follow requests or screen starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMsgActivity target = this.target;
    // A second call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mLevelPicImg = null;
    target.mUserNameTv = null;
    target.mRatingBar = null;
    target.mFansTv = null;
    target.mDateTv = null;
    target.mFootprintTv = null;
    target.mAttentionTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    mAttentionTvView.setOnClickListener(null);
    mAttentionTvView = null;
  }
}
