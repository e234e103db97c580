/*
 * Binds HotelDetailMapActivity's view fields and click handlers. The constructor looks up each id
 * in the source view, the activity's decor view by default, assigns the result to the activity's
 * field and routes clicks on six views to onViewClicked. It keeps its own reference to every
 * clickable view so that unbind can detach the listeners and then null the activity's fields.
 * unbind may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;

public class HotelDetailMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private HotelDetailMapActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners it attached.
   */
  private View mAmapTvView;

  private View mBaiduMapTvView;

  private View mGoogleMapTvView;

  private View mNavigationLayoutView;

  private View mNavigationImgView;

  private View mNavigationCancelTvView;

  @UiThread
  public HotelDetailMapActivity_ViewBinding(HotelDetailMapActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailMapActivity_ViewBinding(final HotelDetailMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // so a layout lacking any of these views fails here rather than later.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    target.mMapBackImg = Utils.findRequiredViewAsType(source, R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    target.mAmapLineView = Utils.findRequiredView(source, R.id.mAmapLineView, "field 'mAmapLineView'");
    View view;
    view = Utils.findRequiredView(source, R.id.mAmapTv, "field 'mAmapTv' and method 'onViewClicked'");
    target.mAmapTv = Utils.castView(view, R.id.mAmapTv, "field 'mAmapTv'", TextView.class);
    mAmapTvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot launch a
    // navigation app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBaiduMapLineView = Utils.findRequiredView(source, R.id.mBaiduMapLineView, "field 'mBaiduMapLineView'");
    view = Utils.findRequiredView(source, R.id.mBaiduMapTv, "field 'mBaiduMapTv' and method 'onViewClicked'");
    target.mBaiduMapTv = Utils.castView(view, R.id.mBaiduMapTv, "field 'mBaiduMapTv'", TextView.class);
    mBaiduMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoogleMapLineView = Utils.findRequiredView(source, R.id.mGoogleMapLineView, "field 'mGoogleMapLineView'");
    view = Utils.findRequiredView(source, R.id.mGoogleMapTv, "field 'mGoogleMapTv' and method 'onViewClicked'");
    target.mGoogleMapTv = Utils.castView(view, R.id.mGoogleMapTv, "field 'mGoogleMapTv'", TextView.class);
    mGoogleMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNavigationLayout, "field 'mNavigationLayout' and method 'onViewClicked'");
    target.mNavigationLayout = Utils.castView(view, R.id.mNavigationLayout, "field 'mNavigationLayout'", RelativeLayout.class);
    mNavigationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNavigationImg, "field 'mNavigationImg' and method 'onViewClicked'");
    target.mNavigationImg = Utils.castView(view, R.id.mNavigationImg, "field 'mNavigationImg'", ImageView.class);
    mNavigationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel text is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.mNavigationCancelTv, "method 'onViewClicked'");
    mNavigationCancelTvView = view;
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
    HotelDetailMapActivity target = this.target;
    // A second call throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mMapTitleTv = null;
    target.mMapBackImg = null;
    target.mAmapLineView = null;
    target.mAmapTv = null;
    target.mBaiduMapLineView = null;
    target.mBaiduMapTv = null;
    target.mGoogleMapLineView = null;
    target.mGoogleMapTv = null;
    target.mNavigationLayout = null;
    target.mNavigationImg = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbind.
    mAmapTvView.setOnClickListener(null);
    mAmapTvView = null;
    mBaiduMapTvView.setOnClickListener(null);
    mBaiduMapTvView = null;
    mGoogleMapTvView.setOnClickListener(null);
    mGoogleMapTvView = null;
    mNavigationLayoutView.setOnClickListener(null);
    mNavigationLayoutView = null;
    mNavigationImgView.setOnClickListener(null);
    mNavigationImgView = null;
    mNavigationCancelTvView.setOnClickListener(null);
    mNavigationCancelTvView = null;
  }
}
