/*
 * Connects the fragment's views and click handlers. The constructor finds the two RecyclerViews
 * and the next button, checking each against its expected type. It sends clicks on the button and
 * on the tips layout to onViewClicked through debouncing listeners. unbind undoes all of this.
 */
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

public class VipStepTypeFragment_ViewBinding implements Unbinder {
  private VipStepTypeFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View mNextStepView;
  private View mRightTipsView;

  @UiThread
  public VipStepTypeFragment_ViewBinding(final VipStepTypeFragment target, View source) {
    this.target = target;

    target.mVipTypeRv = Utils.findRequiredViewAsType(source, R.id.mVipTypeRv, "field 'mVipTypeRv'", RecyclerView.class);
    target.mVipRightRv = Utils.findRequiredViewAsType(source, R.id.mVipRightRv, "field 'mVipRightRv'", RecyclerView.class);
    View view;
    // The next button is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onViewClicked'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    mNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRightTipsLayout, "method 'onViewClicked'");
    mRightTipsView = view;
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
    VipStepTypeFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipTypeRv = null;
    target.mVipRightRv = null;
    target.mNextStepTv = null;

    // Removing the listeners drops their references to the fragment.
    mNextStepView.setOnClickListener(null);
    mNextStepView = null;
    mRightTipsView.setOnClickListener(null);
    mRightTipsView = null;
  }
}
