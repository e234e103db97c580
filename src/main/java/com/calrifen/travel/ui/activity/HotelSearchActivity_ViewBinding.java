/*
 * Connects a HotelSearchActivity to its layout: each view is looked up by id under a root view and
 * stored in the matching activity field, and eight views get click listeners that all call the
 * activity's onViewClicked. The constructor must run once on the UI thread before the activity
 * touches those fields. unbind later nulls the fields and detaches every listener. The target
 * field is shared between the two steps and doubles as the flag showing whether bindings are still
 * live.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.calrifen.travel.R;

public class HotelSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared, and
   * unbind checks it for that reason.
   */
  private HotelSearchActivity target;

  /**
   * These fields keep every view that received a listener so unbind can detach it. For mTimeLayout
   * and the three buttons bound only for clicks, they are the only references, since the activity
   * has no field for those views.
   */
  private View mStarLayoutView;
  private View mNumLayoutView;
  private View mStarPriceBaseLayoutView;
  private View mCityTvView;
  private View mTimeLayoutView;
  private View mStarPriceClearTvView;
  private View mStarPriceDoneTvView;
  private View mSearchTvView;

  @UiThread
  public HotelSearchActivity_ViewBinding(HotelSearchActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelSearchActivity_ViewBinding(final HotelSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTicketLayout = Utils.findRequiredViewAsType(source, R.id.mTicketLayout, "field 'mTicketLayout'", LinearLayout.class);
    // Views that are both a field and a click target are found once and then cast. The field and
    // the listener therefore refer to the same instance.
    view = Utils.findRequiredView(source, R.id.mStarLayout, "field 'mStarLayout' and method 'onViewClicked'");
    target.mStarLayout = Utils.castView(view, R.id.mStarLayout, "field 'mStarLayout'", LinearLayout.class);
    mStarLayoutView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs, so one
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNumLayout, "field 'mNumLayout' and method 'onViewClicked'");
    target.mNumLayout = Utils.castView(view, R.id.mNumLayout, "field 'mNumLayout'", RelativeLayout.class);
    mNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.mStartTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mStartWeekTv = Utils.findRequiredViewAsType(source, R.id.mStartWeekTv, "field 'mStartWeekTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.mEndTimeTv, "field 'mEndTimeTv'", TextView.class);
    target.mEndWeekTv = Utils.findRequiredViewAsType(source, R.id.mEndWeekTv, "field 'mEndWeekTv'", TextView.class);
    target.mStarRv = Utils.findRequiredViewAsType(source, R.id.mStarRv, "field 'mStarRv'", RecyclerView.class);
    target.mStarPriceLayout = Utils.findRequiredViewAsType(source, R.id.mStarPriceLayout, "field 'mStarPriceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mStarPriceBaseLayout, "field 'mStarPriceBaseLayout' and method 'onViewClicked'");
    target.mStarPriceBaseLayout = Utils.castView(view, R.id.mStarPriceBaseLayout, "field 'mStarPriceBaseLayout'", RelativeLayout.class);
    mStarPriceBaseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPriceSeekBar = Utils.findRequiredViewAsType(source, R.id.mPriceSeekBar, "field 'mPriceSeekBar'", RangeSeekBar.class);
    target.mMinPriceTv = Utils.findRequiredViewAsType(source, R.id.mMinPriceTv, "field 'mMinPriceTv'", TextView.class);
    target.mMaxPriceTv = Utils.findRequiredViewAsType(source, R.id.mMaxPriceTv, "field 'mMaxPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCityTv, "field 'mCityTv' and method 'onViewClicked'");
    target.mCityTv = Utils.castView(view, R.id.mCityTv, "field 'mCityTv'", TextView.class);
    mCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mAdultNumTv = Utils.findRequiredViewAsType(source, R.id.mAdultNumTv, "field 'mAdultNumTv'", TextView.class);
    target.mChildrenNumTv = Utils.findRequiredViewAsType(source, R.id.mChildrenNumTv, "field 'mChildrenNumTv'", TextView.class);
    // This view is bound only for clicks and is never stored on the activity, so mTimeLayoutView
    // is the only way to reach it at unbind time.
    view = Utils.findRequiredView(source, R.id.mTimeLayout, "method 'onViewClicked'");
    mTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStarPriceClearTv, "method 'onViewClicked'");
    mStarPriceClearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStarPriceDoneTv, "method 'onViewClicked'");
    mStarPriceDoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchTv, "method 'onViewClicked'");
    mSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelSearchActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the view fields, which
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call hits the guard above.
    this.target = null;

    // Nulling the activity's fields drops its hold on the view tree, so the views can be released
    // even while the activity object is still referenced.
    target.mTabLayout = null;
    target.mTicketLayout = null;
    target.mStarLayout = null;
    target.mNumLayout = null;
    target.mStartTimeTv = null;
    target.mStartWeekTv = null;
    target.mTimeTv = null;
    target.mEndTimeTv = null;
    target.mEndWeekTv = null;
    target.mStarRv = null;
    target.mStarPriceLayout = null;
    target.mStarPriceBaseLayout = null;
    target.mPriceSeekBar = null;
    target.mMinPriceTv = null;
    target.mMaxPriceTv = null;
    target.mCityTv = null;
    target.mAdultNumTv = null;
    target.mChildrenNumTv = null;

    // Each anonymous listener captures the final target parameter. Removing the listeners stops
    // the views from keeping the activity reachable.
    mStarLayoutView.setOnClickListener(null);
    mStarLayoutView = null;
    mNumLayoutView.setOnClickListener(null);
    mNumLayoutView = null;
    mStarPriceBaseLayoutView.setOnClickListener(null);
    mStarPriceBaseLayoutView = null;
    mCityTvView.setOnClickListener(null);
    mCityTvView = null;
    mTimeLayoutView.setOnClickListener(null);
    mTimeLayoutView = null;
    mStarPriceClearTvView.setOnClickListener(null);
    mStarPriceClearTvView = null;
    mStarPriceDoneTvView.setOnClickListener(null);
    mStarPriceDoneTvView = null;
    mSearchTvView.setOnClickListener(null);
    mSearchTvView = null;
  }
}
