/*
 * Butter Knife binding for the map search screen: the constructor looks up the three required
 * views in the given root (the window's decor view by default) and assigns them to the activity's
 * fields. unbind clears them and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class SearchEarthActivity_ViewBinding implements Unbinder {
  private SearchEarthActivity target;

  @UiThread
  public SearchEarthActivity_ViewBinding(SearchEarthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEarthActivity_ViewBinding(SearchEarthActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEarthActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mTitleView = null;
  }
}
