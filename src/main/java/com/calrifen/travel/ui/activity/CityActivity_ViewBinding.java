/*
 * Binds CityActivity's view fields to the views found under a root view and wires the location
 * label and both region tabs to onViewClicked. Each required lookup fails when the id is missing
 * or the view has another type, so the layout must keep every id and class. unbind undoes this
 * once, clearing fields and listeners, and refuses a second call.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.NestedExpandableListView;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  private View view7f090338;

  private View view7f0901c3;

  private View view7f0903b7;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    // The one-argument form searches the window's decor view, so it finds the views only after the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.mHistoryTv = Utils.findRequiredViewAsType(source, R.id.mHistoryTv, "field 'mHistoryTv'", TextView.class);
    target.mVoiceImg = Utils.findRequiredViewAsType(source, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.mLocationLayout, "field 'mLocationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLocationTv, "field 'mLocationTv' and method 'onViewClicked'");
    target.mLocationTv = Utils.castView(view, R.id.mLocationTv, "field 'mLocationTv'", TextView.class);
    // view7f090338 keeps the location label so unbind can remove its listener; view7f0901c3 and
    // view7f0903b7 do the same for the China and overseas tabs.
    view7f090338 = view;
    // DebouncingOnClickListener filters out clicks arriving in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mChinaTv, "field 'mChinaTv' and method 'onViewClicked'");
    target.mChinaTv = Utils.castView(view, R.id.mChinaTv, "field 'mChinaTv'", TextView.class);
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOverseasTv, "field 'mOverseasTv' and method 'onViewClicked'");
    target.mOverseasTv = Utils.castView(view, R.id.mOverseasTv, "field 'mOverseasTv'", TextView.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewLayout, "field 'mRecyclerViewLayout'", RelativeLayout.class);
    target.mChinaListView = Utils.findRequiredViewAsType(source, R.id.mChinaListView, "field 'mChinaListView'", NestedExpandableListView.class);
    target.mOverseasListView = Utils.findRequiredViewAsType(source, R.id.mOverseasListView, "field 'mOverseasListView'", NestedExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    // Since target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTv = null;
    target.mVoiceImg = null;
    target.mLocationLayout = null;
    target.mLocationTv = null;
    target.mKeyEditText = null;
    target.mChinaTv = null;
    target.mOverseasTv = null;
    target.mScrollView = null;
    target.mRecyclerViewLayout = null;
    target.mChinaListView = null;
    target.mOverseasListView = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer keep the activity reachable through this binding.
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
  }
}
