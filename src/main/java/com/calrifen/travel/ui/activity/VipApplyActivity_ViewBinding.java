/*
 * Connects VipApplyActivity's two view fields to their layout views and clears them again. The
 * one-argument constructor looks them up in the window's decor view. A lookup fails if an id is
 * missing or has the wrong view type.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

public class VipApplyActivity_ViewBinding implements Unbinder {
  private VipApplyActivity target;

  @UiThread
  public VipApplyActivity_ViewBinding(VipApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipApplyActivity_ViewBinding(VipApplyActivity target, View source) {
    this.target = target;

    target.mStepRv = Utils.findRequiredViewAsType(source, R.id.mStepRv, "field 'mStepRv'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipApplyActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepRv = null;
    target.mViewPager = null;
  }
}
