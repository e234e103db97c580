/*
 * Wires only the apply button of CommunityVipActivity; no fields are bound. The constructor finds
 * mApplyImg in the source view, keeps it, and attaches a debouncing listener that calls
 * onViewClicked. unbind detaches that listener and can run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CommunityVipActivity_ViewBinding implements Unbinder {
  private CommunityVipActivity target;

  private View view7f090139;

  @UiThread
  public CommunityVipActivity_ViewBinding(CommunityVipActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVipActivity_ViewBinding(final CommunityVipActivity target, View source) {
    this.target = target;

    View view;
    // The error message names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.mApplyImg, "method 'onViewClicked'");
    view7f090139 = view;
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
    CommunityVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's reference back to the activity.
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
  }
}
