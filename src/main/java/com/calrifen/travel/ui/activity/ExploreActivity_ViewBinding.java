/*
 * Wires the explore activity's views: it finds the two tab labels and the share label under a root
 * view, assigns them to the activity's fields and routes clicks on both tabs to onViewClicked. The
 * tab views are also kept here, so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  private View mStageTvView;
  private View mFindTvView;

  @UiThread
  public ExploreActivity_ViewBinding(ExploreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreActivity_ViewBinding(final ExploreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mStageTv, "field 'mStageTv' and method 'onViewClicked'");
    target.mStageTv = Utils.castView(view, R.id.mStageTv, "field 'mStageTv'", TextView.class);
    mStageTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after the first one, so a quick double tap cannot switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFindTv, "field 'mFindTv' and method 'onViewClicked'");
    target.mFindTv = Utils.castView(view, R.id.mFindTv, "field 'mFindTv'", TextView.class);
    mFindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The share label is bound as a field only and gets no click handler here.
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.mShareTv, "field 'mShareTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreActivity target = this.target;
    // A second unbind throws. The listeners are removed after the fields are cleared, so the views
    // no longer reach the activity through their click callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStageTv = null;
    target.mFindTv = null;
    target.mShareTv = null;

    mStageTvView.setOnClickListener(null);
    mStageTvView = null;
    mFindTvView.setOnClickListener(null);
    mFindTvView = null;
  }
}
