package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

/**
 * Looks up the RecyclerView and the next-step TextView in the fragment's layout, assigns them to
 * its fields, and routes clicks on the TextView to onViewClicked through a debouncing listener.
 * The clicked view is also kept in its own field, so unbind can detach the listener after nulling
 * the target and its fields. A second unbind throws because target is already null.
 */
public class VipStepIndustryFragment_ViewBinding implements Unbinder {
  private VipStepIndustryFragment target;

  private View view7f0903a0;

  @UiThread
  public VipStepIndustryFragment_ViewBinding(final VipStepIndustryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onViewClicked'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    // Kept so unbind can remove the click listener from this same view.
    view7f0903a0 = view;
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
    VipStepIndustryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNextStepTv = null;

    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
  }
}
