/*
 * Binds OnTheWayMoreActivity's title view, grid, and refresh layout by id, failing if any view is
 * missing or of the wrong type. There are no click listeners here, so unbind only clears the three
 * fields and the target.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class OnTheWayMoreActivity_ViewBinding implements Unbinder {
  private OnTheWayMoreActivity target;

  @UiThread
  public OnTheWayMoreActivity_ViewBinding(OnTheWayMoreActivity target) {
    // The window's decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnTheWayMoreActivity_ViewBinding(OnTheWayMoreActivity target, View source) {
    this.target = target;

    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnTheWayMoreActivity target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
