/*
 * Connects RoadBookFragment's four @BindView fields to views found in the inflated layout, and
 * clears them again in unbind. The constructor must run on the UI thread with the layout's root as
 * source. Each lookup throws if the id is missing or the view has another type.
 */
package com.calrifen.travel.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

public class RoadBookFragment_ViewBinding implements Unbinder {
  private RoadBookFragment target;

  @UiThread
  public RoadBookFragment_ViewBinding(RoadBookFragment target, View source) {
    this.target = target;

    target.mAdvertViewPager = Utils.findRequiredViewAsType(source, R.id.mAdvertViewPager, "field 'mAdvertViewPager'", AutoScrollViewPager.class);
    target.mAdvertIndicator = Utils.findRequiredViewAsType(source, R.id.mAdvertIndicator, "field 'mAdvertIndicator'", CircleIndicator.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadBookFragment target = this.target;
    // A second unbind throws because the first one already cleared target. Nulling the fields
    // drops the fragment's hold on the views while the fragment object lives on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdvertViewPager = null;
    target.mAdvertIndicator = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
