/*
 * Binds the map view and the two recycler views of ChatMapActivity and wires the refresh text to
 * onViewClicked(), which takes no argument. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;

public class ChatMapActivity_ViewBinding implements Unbinder {
  private ChatMapActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View mRefreshTvView;

  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMapActivity_ViewBinding(final ChatMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.mUserRv, "field 'mUserRv'", RecyclerView.class);
    // Bound only for its click, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.mRefreshTv, "method 'onViewClicked'");
    mRefreshTvView = view;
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
    ChatMapActivity target = this.target;
    // Nulling target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mUserRv = null;

    // Detaching the listener drops the view's reference to the activity captured by the anonymous
    // class.
    mRefreshTvView.setOnClickListener(null);
    mRefreshTvView = null;
  }
}
