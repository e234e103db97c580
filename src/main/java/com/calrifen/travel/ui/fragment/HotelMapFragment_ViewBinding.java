/*
 * Binds HotelMapFragment's map view and card list from the inflated layout and routes clicks on
 * its change and search buttons to onViewClicked; unbind reverses all of it and can succeed only
 * once.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;

public class HotelMapFragment_ViewBinding implements Unbinder {
  private HotelMapFragment target;

  private View mChangeImgView;
  private View mSearchImgView;

  @UiThread
  public HotelMapFragment_ViewBinding(final HotelMapFragment target, View source) {
    this.target = target;

    // Both views are required, so the lookup fails with a message naming the field if either id is
    // missing from the layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mChangeImg, "method 'onViewClicked'");
    mChangeImgView = view;
    // The debouncing listener ignores clicks that follow too quickly, and both buttons share
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchImg, "method 'onViewClicked'");
    mSearchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelMapFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;

    // The listeners are removed, so the buttons no longer reach the fragment after unbinding.
    mChangeImgView.setOnClickListener(null);
    mChangeImgView = null;
    mSearchImgView.setOnClickListener(null);
    mSearchImgView = null;
  }
}
