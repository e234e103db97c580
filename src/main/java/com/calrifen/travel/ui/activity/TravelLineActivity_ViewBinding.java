/*
 * Connects TravelLineActivity's annotated fields to views in its layout and routes clicks on six
 * views to onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. Clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind nulls the activity's fields and removes the
 * listeners; it may run only once, and a second call throws.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

public class TravelLineActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  private TravelLineActivity target;

  /**
   * This field and the five below are held only so unbind can remove the click listener set on
   * each view.
   */
  private View view7f090379;

  private View view7f0903b2;

  private View view7f0903e0;

  private View view7f0902e5;

  private View view7f0903df;

  private View view7f0902e3;

  @UiThread
  public TravelLineActivity_ViewBinding(TravelLineActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelLineActivity_ViewBinding(final TravelLineActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    // mMenuTv is both a bound field and a click source, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.mMenuTv, "field 'mMenuTv' and method 'onViewClicked'");
    target.mMenuTv = Utils.castView(view, R.id.mMenuTv, "field 'mMenuTv'", TextView.class);
    view7f090379 = view;
    // A debouncing listener drops a click that follows another too closely, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAdvertLayout = Utils.findRequiredViewAsType(source, R.id.mAdvertLayout, "field 'mAdvertLayout'", RelativeLayout.class);
    target.mAdvertViewPager = Utils.findRequiredViewAsType(source, R.id.mAdvertViewPager, "field 'mAdvertViewPager'", AutoScrollViewPager.class);
    target.mAdvertIndicator = Utils.findRequiredViewAsType(source, R.id.mAdvertIndicator, "field 'mAdvertIndicator'", CircleIndicator.class);
    target.mTravelTypeRv = Utils.findRequiredViewAsType(source, R.id.mTravelTypeRv, "field 'mTravelTypeRv'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", RelativeLayout.class);
    // The remaining clickable views are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.mOrderTv, "method 'onViewClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlaneTv, "method 'onViewClicked'");
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHotelTv, "method 'onViewClicked'");
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The "Spe" plane and hotel views forward to the same handler, which groups them with their
    // plain counterparts.
    view = Utils.findRequiredView(source, R.id.mPlaneSpeTv, "method 'onViewClicked'");
    view7f0903df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHotelSpeTv, "method 'onViewClicked'");
    view7f0902e3 = view;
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
    TravelLineActivity target = this.target;
    // Fails immediately on a second unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMenuTv = null;
    target.mAdvertLayout = null;
    target.mAdvertViewPager = null;
    target.mAdvertIndicator = null;
    target.mTravelTypeRv = null;
    target.mViewPager = null;
    target.mBaseLayout = null;

    // Removing the listeners drops the views' references to the activity held through the click
    // callbacks.
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
  }
}
