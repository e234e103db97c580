/*
 * Connects a HotelSearchNumActivity to its layout by assigning twelve of its view fields and
 * sending clicks on nine views to the single handler onViewClicked. The handler receives the
 * clicked view, so it must tell the views apart by their id. The constructor finds each required
 * view by id under a source view and wraps every click in a DebouncingOnClickListener. The nine
 * clickable views are also kept here so that unbind can remove their listeners. Unbind may run
 * only once, and afterwards all the activity's bound fields are null.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class HotelSearchNumActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private HotelSearchNumActivity target;

  /**
   * This field and the eight like it hold clickable views only so unbind can clear their
   * listeners; each is non-null from construction until unbind.
   */
  private View view2131231175;

  private View view2131231184;

  private View view2131231647;

  private View view2131231206;

  private View view2131231540;

  private View view2131232094;

  private View view2131232102;

  private View view2131231445;

  private View view2131231756;

  @UiThread
  public HotelSearchNumActivity_ViewBinding(HotelSearchNumActivity target) {
    // The window's decor view is the search root, so the content layout must already be set when
    // this constructor runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelSearchNumActivity_ViewBinding(final HotelSearchNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // that drops any of these views fails here at bind time rather than later with a null field.
    target.mAdultCountTv = Utils.findRequiredViewAsType(source, R.id.mAdultCountTv, "field 'mAdultCountTv'", TextView.class);
    // Lookup and cast are split because the untyped view is also kept for the listener; the
    // description names both field and method so an error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.mAdultMinusTv, "field 'mAdultMinusTv' and method 'onViewClicked'");
    target.mAdultMinusTv = Utils.castView(view, R.id.mAdultMinusTv, "field 'mAdultMinusTv'", TextView.class);
    view2131231175 = view;
    // The debouncing listener drops a click that arrives before the one already being handled
    // re-enables clicks, so quick double taps on the minus or plus views count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mChildrenMinusTv, "field 'mChildrenMinusTv' and method 'onViewClicked'");
    target.mChildrenMinusTv = Utils.castView(view, R.id.mChildrenMinusTv, "field 'mChildrenMinusTv'", TextView.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChildrenCountTv = Utils.findRequiredViewAsType(source, R.id.mChildrenCountTv, "field 'mChildrenCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAgeOneTv, "field 'mAgeOneTv' and method 'onViewClicked'");
    target.mAgeOneTv = Utils.castView(view, R.id.mAgeOneTv, "field 'mAgeOneTv'", TextView.class);
    view2131231647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAgeOneLayout = Utils.findRequiredViewAsType(source, R.id.mAgeOneLayout, "field 'mAgeOneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mAgeTwoTv, "field 'mAgeTwoTv' and method 'onViewClicked'");
    target.mAgeTwoTv = Utils.castView(view, R.id.mAgeTwoTv, "field 'mAgeTwoTv'", TextView.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAgeTwoLayout = Utils.findRequiredViewAsType(source, R.id.mAgeTwoLayout, "field 'mAgeTwoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mAgeThreeTv, "field 'mAgeThreeTv' and method 'onViewClicked'");
    target.mAgeThreeTv = Utils.castView(view, R.id.mAgeThreeTv, "field 'mAgeThreeTv'", TextView.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAgeThreeLayout = Utils.findRequiredViewAsType(source, R.id.mAgeThreeLayout, "field 'mAgeThreeLayout'", RelativeLayout.class);
    target.mAgeRv = Utils.findRequiredViewAsType(source, R.id.mAgeRv, "field 'mAgeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mAgeLayout, "field 'mAgeLayout' and method 'onViewClicked'");
    target.mAgeLayout = Utils.castView(view, R.id.mAgeLayout, "field 'mAgeLayout'", RelativeLayout.class);
    view2131232094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plus views and mNextTv are looked up only to attach listeners; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.mAdultPlusTv, "method 'onViewClicked'");
    view2131232102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mChildrenPlusTv, "method 'onViewClicked'");
    view2131231445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
    view2131231756 = view;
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
    HotelSearchNumActivity target = this.target;
    // Because target is nulled just below, a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields lets the views be freed with the activity; any later use of them in
    // the activity raises NullPointerException.
    target.mAdultCountTv = null;
    target.mAdultMinusTv = null;
    target.mChildrenMinusTv = null;
    target.mChildrenCountTv = null;
    target.mAgeOneTv = null;
    target.mAgeOneLayout = null;
    target.mAgeTwoTv = null;
    target.mAgeTwoLayout = null;
    target.mAgeThreeTv = null;
    target.mAgeThreeLayout = null;
    target.mAgeRv = null;
    target.mAgeLayout = null;

    // Each anonymous listener captures target, so removing it stops the view from holding the
    // activity.
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131232094.setOnClickListener(null);
    view2131232094 = null;
    view2131232102.setOnClickListener(null);
    view2131232102 = null;
    view2131231445.setOnClickListener(null);
    view2131231445 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
  }
}
