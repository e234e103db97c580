/*
 * Binds the status fragment's eight view fields from its layout and gives the upgrade text view a
 * debouncing click listener that calls the fragment's onViewClicked(), which takes no arguments.
 * unbind clears those fields, detaches the listener, and throws if it is called a second time.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class VipStepStatusFragment_ViewBinding implements Unbinder {
  private VipStepStatusFragment target;

  /**
   * Held only so that unbind can remove the click listener from the upgrade view.
   */
  private View mUpdateView;

  @UiThread
  public VipStepStatusFragment_ViewBinding(final VipStepStatusFragment target, View source) {
    this.target = target;

    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.mStatusTv, "field 'mStatusTv'", TextView.class);
    target.mStatusTipsTv = Utils.findRequiredViewAsType(source, R.id.mStatusTipsTv, "field 'mStatusTipsTv'", TextView.class);
    View view;
    // The view is found once and serves both as the fragment's mUpdateTv field and as the listener
    // host; the lookup throws if the id is absent, and the cast throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.mUpdateTv, "field 'mUpdateTv' and method 'onViewClicked'");
    target.mUpdateTv = Utils.castView(view, R.id.mUpdateTv, "field 'mUpdateTv'", TextView.class);
    mUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler has no parameter, so the tapped view p0 is dropped here.
        target.onViewClicked();
      }
    });
    target.mCureTypeTv = Utils.findRequiredViewAsType(source, R.id.mCureTypeTv, "field 'mCureTypeTv'", TextView.class);
    target.mCureLayout = Utils.findRequiredViewAsType(source, R.id.mCureLayout, "field 'mCureLayout'", LinearLayout.class);
    target.mAppTypeTv = Utils.findRequiredViewAsType(source, R.id.mAppTypeTv, "field 'mAppTypeTv'", TextView.class);
    target.mAppLayout = Utils.findRequiredViewAsType(source, R.id.mAppLayout, "field 'mAppLayout'", LinearLayout.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.mArrowImg, "field 'mArrowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipStepStatusFragment target = this.target;
    // The first call nulls target, so any repeat call fails here before touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusTv = null;
    target.mStatusTipsTv = null;
    target.mUpdateTv = null;
    target.mCureTypeTv = null;
    target.mCureLayout = null;
    target.mAppTypeTv = null;
    target.mAppLayout = null;
    target.mArrowImg = null;

    // Detaching the listener removes the view's reference back to the fragment that the anonymous
    // listener captured.
    mUpdateView.setOnClickListener(null);
    mUpdateView = null;
  }
}
