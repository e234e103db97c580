/*
 * Connects HotelCreateMapActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, assigns it into the activity, and attaches
 * debounced click listeners that call onViewClicked for the search-label and next views. unbind
 * reverses this by clearing the fields and listeners. It can run only once per instance.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;

/**
 * Keeps the activity and the two clickable views so unbind can detach listeners later.
 */
public class HotelCreateMapActivity_ViewBinding implements Unbinder {
  private HotelCreateMapActivity target;

  private View mCancelView;
  private View mNextView;

  @UiThread
  public HotelCreateMapActivity_ViewBinding(HotelCreateMapActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelCreateMapActivity_ViewBinding(final HotelCreateMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.mTitleBackImg = Utils.findRequiredViewAsType(source, R.id.mTitleBackImg, "field 'mTitleBackImg'", ImageView.class);
    target.mHistoryTv = Utils.findRequiredViewAsType(source, R.id.mHistoryTv, "field 'mHistoryTv'", TextView.class);
    target.mVoiceImg = Utils.findRequiredViewAsType(source, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCancelTv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.mCancelTv, "field 'mCancelTv'", TextView.class);
    // Kept so unbind can clear its listener.
    mCancelView = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked is not called twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mCenterImg = Utils.findRequiredViewAsType(source, R.id.mCenterImg, "field 'mCenterImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelCreateMapActivity target = this.target;
    // A second unbind call fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackImg = null;
    target.mHistoryTv = null;
    target.mVoiceImg = null;
    target.mKeyEditText = null;
    target.mCancelTv = null;
    target.mMapView = null;
    target.mCenterImg = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
