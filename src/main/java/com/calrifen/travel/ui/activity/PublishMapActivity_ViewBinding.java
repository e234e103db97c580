/*
 * Connects PublishMapActivity's view fields to the views with matching ids under a root view and
 * sends clicks on mSelectedBtnLayout to onViewClicked. unbind undoes all of this. Each required
 * lookup throws if the id is missing or the view has the wrong type.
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

public class PublishMapActivity_ViewBinding implements Unbinder {
  private PublishMapActivity target;

  private View mSelectedBtnLayoutView;

  @UiThread
  public PublishMapActivity_ViewBinding(PublishMapActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMapActivity_ViewBinding(final PublishMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    target.mMapBackImg = Utils.findRequiredViewAsType(source, R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    target.mSelectedRv = Utils.findRequiredViewAsType(source, R.id.mSelectedRv, "field 'mSelectedRv'", RecyclerView.class);
    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.mSelectedTv, "field 'mSelectedTv'", TextView.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.mSelectedLayout, "field 'mSelectedLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSelectedBtnLayout, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    mSelectedBtnLayoutView = view;
    // The debouncing listener ignores a rapid second click, so onViewClicked cannot run twice from
    // one double tap.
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
    PublishMapActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mMapTitleTv = null;
    target.mMapBackImg = null;
    target.mSelectedRv = null;
    target.mSelectedTv = null;
    target.mSelectedLayout = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    mSelectedBtnLayoutView.setOnClickListener(null);
    mSelectedBtnLayoutView = null;
  }
}
