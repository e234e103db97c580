/*
 * Binds RoadLineMapActivity's views and connects seven clickable views to its single onViewClicked
 * handler, then undoes both on unbind. Each listener is a DebouncingOnClickListener, which drops
 * rapid repeat clicks so a double tap doesn't run the handler twice. The clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners, including the cancel
 * text, which has no field in the activity.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class RoadLineMapActivity_ViewBinding implements Unbinder {
  private RoadLineMapActivity target;

  /**
   * These references exist only so unbind can remove each click listener.
   */
  private View amapTvView;
  private View baiduMapTvView;
  private View googleMapTvView;
  private View navigationLayoutView;
  private View navigationImgView;
  private View mapBackImgView;
  private View navigationCancelTvView;

  @UiThread
  public RoadLineMapActivity_ViewBinding(RoadLineMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public RoadLineMapActivity_ViewBinding(final RoadLineMapActivity target, View source) {
    this.target = target;

    // Temporary holder, reused for each clickable view: it is looked up as a plain View, then cast
    // and stored.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // The divider lines are bound as plain Views with no type check.
    target.mAmapLineView = Utils.findRequiredView(source, R.id.mAmapLineView, "field 'mAmapLineView'");
    // The description string names both the field and the method, so a missing id reports both.
    // castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.mAmapTv, "field 'mAmapTv' and method 'onViewClicked'");
    target.mAmapTv = Utils.castView(view, R.id.mAmapTv, "field 'mAmapTv'", TextView.class);
    amapTvView = view;
    // Passes the clicked view on, so onViewClicked can tell the seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBaiduMapLineView = Utils.findRequiredView(source, R.id.mBaiduMapLineView, "field 'mBaiduMapLineView'");
    view = Utils.findRequiredView(source, R.id.mBaiduMapTv, "field 'mBaiduMapTv' and method 'onViewClicked'");
    target.mBaiduMapTv = Utils.castView(view, R.id.mBaiduMapTv, "field 'mBaiduMapTv'", TextView.class);
    baiduMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoogleMapLineView = Utils.findRequiredView(source, R.id.mGoogleMapLineView, "field 'mGoogleMapLineView'");
    view = Utils.findRequiredView(source, R.id.mGoogleMapTv, "field 'mGoogleMapTv' and method 'onViewClicked'");
    target.mGoogleMapTv = Utils.castView(view, R.id.mGoogleMapTv, "field 'mGoogleMapTv'", TextView.class);
    googleMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The navigation layout and the navigation image get separate listeners, and both reach the
    // same handler.
    view = Utils.findRequiredView(source, R.id.mNavigationLayout, "field 'mNavigationLayout' and method 'onViewClicked'");
    target.mNavigationLayout = Utils.castView(view, R.id.mNavigationLayout, "field 'mNavigationLayout'", RelativeLayout.class);
    navigationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNavigationImg, "field 'mNavigationImg' and method 'onViewClicked'");
    target.mNavigationImg = Utils.castView(view, R.id.mNavigationImg, "field 'mNavigationImg'", ImageView.class);
    navigationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapBackImg, "field 'mMapBackImg' and method 'onViewClicked'");
    target.mMapBackImg = Utils.castView(view, R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    mapBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.mNavigationCancelTv, "method 'onViewClicked'");
    navigationCancelTvView = view;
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
    RoadLineMapActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the views can be released.
    target.mMapView = null;
    target.mMapTitleTv = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mAmapLineView = null;
    target.mAmapTv = null;
    target.mBaiduMapLineView = null;
    target.mBaiduMapTv = null;
    target.mGoogleMapLineView = null;
    target.mGoogleMapTv = null;
    target.mNavigationLayout = null;
    target.mNavigationImg = null;
    target.mMapBackImg = null;

    // Detaching each listener ends the views' reference to the listener, which holds the activity,
    // before the stored view is dropped.
    amapTvView.setOnClickListener(null);
    amapTvView = null;
    baiduMapTvView.setOnClickListener(null);
    baiduMapTvView = null;
    googleMapTvView.setOnClickListener(null);
    googleMapTvView = null;
    navigationLayoutView.setOnClickListener(null);
    navigationLayoutView = null;
    navigationImgView.setOnClickListener(null);
    navigationImgView = null;
    mapBackImgView.setOnClickListener(null);
    mapBackImgView = null;
    navigationCancelTvView.setOnClickListener(null);
    navigationCancelTvView = null;
  }
}
