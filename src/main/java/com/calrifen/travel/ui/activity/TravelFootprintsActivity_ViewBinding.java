/*
 * Connects each annotated field of TravelFootprintsActivity to its view from the layout and sends
 * clicks on mTodayImg to onViewClicked. The constructor finds each required view by id and casts
 * it to the field's type. unbind sets those fields back to null and removes the click listener. An
 * unbind after the first throws an exception.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.haibin.calendarview.CalendarView;
import com.calrifen.travel.R;

public class TravelFootprintsActivity_ViewBinding implements Unbinder {
  private TravelFootprintsActivity target;

  private View view2131297573;

  @UiThread
  public TravelFootprintsActivity_ViewBinding(TravelFootprintsActivity target) {
    // With this constructor, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelFootprintsActivity_ViewBinding(final TravelFootprintsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a missing id or a view of the wrong type fails here, and
    // the failure message names the field.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.mYearTv, "field 'mYearTv'", TextView.class);
    target.mLunarCalendarTv = Utils.findRequiredViewAsType(source, R.id.mLunarCalendarTv, "field 'mLunarCalendarTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.mTodayImg, "field 'mTodayImg' and method 'onViewClicked'");
    target.mTodayImg = Utils.castView(view, R.id.mTodayImg, "field 'mTodayImg'", ImageView.class);
    // The view is kept so that unbind can remove its listener even after target.mTodayImg has been
    // set to null.
    view2131297573 = view;
    // The debouncing listener drops rapid repeat taps, so scrollToCurrent does not run more than
    // once from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mEmptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFootprintsActivity target = this.target;
    // Setting target to null marks the binding as cleared, so a second call comes here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mYearTv = null;
    target.mLunarCalendarTv = null;
    target.mCalendarView = null;
    target.mTodayImg = null;
    target.mProgressBar = null;
    target.mMapView = null;
    target.mEmptyLayout = null;
    target.mEmptyTv = null;

    // Removing the listener lets the view stop holding a reference to the activity through target.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
  }
}
