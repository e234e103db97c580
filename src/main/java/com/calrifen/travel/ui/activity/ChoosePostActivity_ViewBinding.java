/*
 * Connects ChoosePostActivity's fields to the views in its layout. It also routes taps on the done
 * view to onViewClicked. unbind reverses all of this.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;

public class ChoosePostActivity_ViewBinding implements Unbinder {
  private ChoosePostActivity target;

  private View mDoneTvView;

  @UiThread
  public ChoosePostActivity_ViewBinding(ChoosePostActivity target) {
    // With no source given, the window's decor view is used as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePostActivity_ViewBinding(final ChoosePostActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
    // The done view is both stored on the activity and given the click handler, so it is looked up
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.mDoneTv, "field 'mDoneTv' and method 'onViewClicked'");
    target.mDoneTv = Utils.castView(view, R.id.mDoneTv, "field 'mDoneTv'", TextView.class);
    mDoneTvView = view;
    // Repeated taps in quick succession are dropped, so onViewClicked, which can start an activity
    // and finish, runs once per burst.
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
    ChoosePostActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshHorizontal = null;
    target.mDoneTv = null;

    // The click listener is removed before the reference is dropped, so a late tap cannot reach
    // the unbound activity.
    mDoneTvView.setOnClickListener(null);
    mDoneTvView = null;
  }
}
