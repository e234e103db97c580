/*
 * Binds the views of RoadDetailActivity's layout to its fields and routes taps on the radio text
 * view to onViewClicked, then undoes both in unbind. Every lookup is required, so constructing
 * this before the layout is set, or with a layout lacking one of the ids, fails at once with the
 * field description in the message. unbind may run only once; afterwards the activity holds no
 * view references and the radio view has no listener.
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

import com.calrifen.travel.R;

public class RoadDetailActivity_ViewBinding implements Unbinder {
  private RoadDetailActivity target;

  private View view2131296840;

  @UiThread
  public RoadDetailActivity_ViewBinding(RoadDetailActivity target) {
    // With no root view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadDetailActivity_ViewBinding(final RoadDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mRadioTv, "field 'mRadioTv' and method 'onViewClicked'");
    target.mRadioTv = Utils.castView(view, R.id.mRadioTv, "field 'mRadioTv'", TextView.class);
    // Kept so unbind can still detach the click listener after the target's fields have been
    // cleared.
    view2131296840 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadDetailActivity target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTv = null;
    target.mRadioTv = null;
    target.mBottomLayout = null;
    target.mBackImg = null;

    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
