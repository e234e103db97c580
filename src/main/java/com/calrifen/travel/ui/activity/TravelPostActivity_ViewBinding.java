package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

/**
 * Binds TravelPostActivity's post grid by id, looked up under the window's decor view unless a
 * root is given; unbind clears it and may be called only once.
 */
public class TravelPostActivity_ViewBinding implements Unbinder {
  private TravelPostActivity target;

  @UiThread
  public TravelPostActivity_ViewBinding(TravelPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelPostActivity_ViewBinding(TravelPostActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
