/*
 * Connects a PostMapActivity to its layout. The constructor looks up each view by id and stores it
 * in the matching field of the activity. For six of them it installs a click listener that
 * forwards to the activity's onViewClicked. The clickable views are also kept in this object's own
 * fields, so that unbind can later remove their listeners and clear every field of the activity.
 * Lookups must run on the UI thread after the layout is set, and unbind may be called only once.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;

public class PostMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private PostMapActivity target;

  /**
   * These six are kept only so unbind can detach the click listeners; the activity's own fields
   * are nulled separately.
   */
  private View mAmapTvView;
  private View mBaiduMapTvView;
  private View mGoogleMapTvView;
  private View mNavigationCancelTvView;
  private View mNavigationLayoutView;
  private View mNavigationImgView;

  @UiThread
  public PostMapActivity_ViewBinding(PostMapActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so
    // setContentView must already have been called on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostMapActivity_ViewBinding(final PostMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout change that drops one of these ids therefore fails
    // here, at bind time.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mMapBottomBar = Utils.findRequiredViewAsType(source, R.id.mMapBottomBar, "field 'mMapBottomBar'", RelativeLayout.class);
    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    target.mMapBackImg = Utils.findRequiredViewAsType(source, R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAmapLineView = Utils.findRequiredView(source, R.id.mAmapLineView, "field 'mAmapLineView'");
    // For clickable views the lookup message names both the field and the method. The view is
    // found once, cast into the activity field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.mAmapTv, "field 'mAmapTv' and method 'onViewClicked'");
    target.mAmapTv = Utils.castView(view, R.id.mAmapTv, "field 'mAmapTv'", TextView.class);
    mAmapTvView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the activity must tell
    // the six views apart by id. DebouncingOnClickListener ignores a click that follows another
    // too quickly.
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
    view = Utils.findRequiredView(source, R.id.mNavigationCancelTv, "field 'mNavigationCancelTv' and method 'onViewClicked'");
    target.mNavigationCancelTv = Utils.castView(view, R.id.mNavigationCancelTv, "field 'mNavigationCancelTv'", TextView.class);
    mNavigationCancelTvView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMapActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields, so
    // the cleared state is recorded even if a later line fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mMapBottomBar = null;
    target.mMapTitleTv = null;
    target.mMapBackImg = null;
    target.mRecyclerView = null;
    target.mAmapLineView = null;
    target.mAmapTv = null;
    target.mBaiduMapLineView = null;
    target.mBaiduMapTv = null;
    target.mGoogleMapLineView = null;
    target.mGoogleMapTv = null;
    target.mNavigationCancelTv = null;
    target.mNavigationLayout = null;
    target.mNavigationImg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable. These fields are set by the constructor, and the target check
    // above ensures this runs once.
    mAmapTvView.setOnClickListener(null);
    mAmapTvView = null;
    mBaiduMapTvView.setOnClickListener(null);
    mBaiduMapTvView = null;
    mGoogleMapTvView.setOnClickListener(null);
    mGoogleMapTvView = null;
    mNavigationCancelTvView.setOnClickListener(null);
    mNavigationCancelTvView = null;
    mNavigationLayoutView.setOnClickListener(null);
    mNavigationLayoutView = null;
    mNavigationImgView.setOnClickListener(null);
    mNavigationImgView = null;
  }
}
