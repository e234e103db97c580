/*
 * Binds OnTheWayDetailActivity's view fields to the views with matching ids and routes clicks on
 * the error layout to onViewClicked. Each lookup fails if the view is missing or of the wrong
 * type. unbind clears every field, the listener, and the target, and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;

public class OnTheWayDetailActivity_ViewBinding implements Unbinder {
  private OnTheWayDetailActivity target;

  private View mErrorLayoutView;

  @UiThread
  public OnTheWayDetailActivity_ViewBinding(OnTheWayDetailActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnTheWayDetailActivity_ViewBinding(final OnTheWayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mErrorLayout, "field 'mErrorLayout' and method 'onViewClicked'");
    target.mErrorLayout = Utils.castView(view, R.id.mErrorLayout, "field 'mErrorLayout'", LinearLayout.class);
    // The error layout view is kept so unbind can remove its click listener later.
    mErrorLayoutView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so rapid
    // taps do not start several reloads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnTheWayDetailActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBackImg = null;
    target.mTitleTv = null;
    target.mBottomLayout = null;
    target.mErrorLayout = null;
    target.mMapView = null;

    mErrorLayoutView.setOnClickListener(null);
    mErrorLayoutView = null;
  }
}
