/*
 * Binds the two step tabs of MapApplyActivity and sends clicks on either one to its onViewClicked,
 * which picks the step by view id. Each tab is looked up under the root, cast to TextView and
 * stored on the activity. The uncast view is kept here so that unbind can take its listener off.
 * unbind clears the activity's fields and listeners, and throws if it is called twice.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MapApplyActivity_ViewBinding implements Unbinder {
  private MapApplyActivity target;

  private View view7f0904ce;

  private View view7f0904cc;

  @UiThread
  public MapApplyActivity_ViewBinding(MapApplyActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapApplyActivity_ViewBinding(final MapApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mStepUploadTv, "field 'mStepUploadTv' and method 'onViewClicked'");
    target.mStepUploadTv = Utils.castView(view, R.id.mStepUploadTv, "field 'mStepUploadTv'", TextView.class);
    view7f0904ce = view;
    // Fast repeated taps are debounced, so a double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStepPayTv, "field 'mStepPayTv' and method 'onViewClicked'");
    target.mStepPayTv = Utils.castView(view, R.id.mStepPayTv, "field 'mStepPayTv'", TextView.class);
    view7f0904cc = view;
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
    MapApplyActivity target = this.target;
    // Rejects a second unbind; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepUploadTv = null;
    target.mStepPayTv = null;

    // Removing the listener drops the view's hold on the listener, which holds the activity.
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
