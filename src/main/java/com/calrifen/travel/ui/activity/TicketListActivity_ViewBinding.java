/*
 * Fills TicketListActivity's six view fields from a root view and sends clicks on mCalendarTv to
 * its onViewClicked method; unbind reverses both. Construct on the UI thread, and call unbind only
 * once, since a null target marks the bindings as cleared.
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

public class TicketListActivity_ViewBinding implements Unbinder {
  private TicketListActivity target;

  private View view7f090187;

  @UiThread
  public TicketListActivity_ViewBinding(TicketListActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketListActivity_ViewBinding(final TicketListActivity target, View source) {
    this.target = target;

    View view;
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.mStartCityTv, "field 'mStartCityTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.mEndCityTv, "field 'mEndCityTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.mStartTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mStartWeekTv = Utils.findRequiredViewAsType(source, R.id.mStartWeekTv, "field 'mStartWeekTv'", TextView.class);
    // The button is looked up once and serves as the field, the click source and the view kept in
    // view7f090187 for unbind.
    view = Utils.findRequiredView(source, R.id.mCalendarTv, "field 'mCalendarTv' and method 'onViewClicked'");
    target.mCalendarTv = Utils.castView(view, R.id.mCalendarTv, "field 'mCalendarTv'", TextView.class);
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like each required lookup, this throws if the id is missing or the view is not a
    // RecyclerView.
    target.mCalendarRv = Utils.findRequiredViewAsType(source, R.id.mCalendarRv, "field 'mCalendarRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartCityTv = null;
    target.mEndCityTv = null;
    target.mStartTimeTv = null;
    target.mStartWeekTv = null;
    target.mCalendarTv = null;
    target.mCalendarRv = null;

    // Removing the listener drops its reference to the activity.
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
  }
}
