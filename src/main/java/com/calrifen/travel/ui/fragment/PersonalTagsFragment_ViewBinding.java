/*
 * Connects the views of a PersonalTagsFragment to its fields and click handler through
 * ButterKnife. The constructor looks up each required view in the source view and stores it on the
 * target. The edit and done text views forward clicks to onViewClicked through debouncing
 * listeners, and are also kept here so their listeners can be removed later. unbind reverses all
 * of this once.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class PersonalTagsFragment_ViewBinding implements Unbinder {
  private PersonalTagsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the edit text view.
   */
  private View view7f09024d;

  private View view7f090240;

  @UiThread
  public PersonalTagsFragment_ViewBinding(final PersonalTagsFragment target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the id is absent, so a layout missing any of these
    // views fails here rather than later.
    View view;
    view = Utils.findRequiredView(source, R.id.mEditTv, "field 'mEditTv' and method 'onViewClicked'");
    target.mEditTv = Utils.castView(view, R.id.mEditTv, "field 'mEditTv'", TextView.class);
    view7f09024d = view;
    // DebouncingOnClickListener drops rapid repeat taps, and both buttons share the same target
    // handler, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDoneTv, "field 'mDoneTv' and method 'onViewClicked'");
    target.mDoneTv = Utils.castView(view, R.id.mDoneTv, "field 'mDoneTv'", TextView.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShowTagRv = Utils.findRequiredViewAsType(source, R.id.mShowTagRv, "field 'mShowTagRv'", RecyclerView.class);
    target.mHideTagRv = Utils.findRequiredViewAsType(source, R.id.mHideTagRv, "field 'mHideTagRv'", RecyclerView.class);
    target.mDelTagLayout = Utils.findRequiredViewAsType(source, R.id.mDelTagLayout, "field 'mDelTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTagsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTv = null;
    target.mDoneTv = null;
    target.mShowTagRv = null;
    target.mHideTagRv = null;
    target.mDelTagLayout = null;

    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
  }
}
