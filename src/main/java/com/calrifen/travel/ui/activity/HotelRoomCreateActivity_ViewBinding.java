/*
 * Binds the views of a hotel room creation screen to fields of the activity, and sends clicks on
 * six views to the activity's onViewClicked handler. The constructor looks up each view by
 * resource id under a given root. A lookup that finds no view, or a view of the wrong type, throws
 * instead of leaving a field null. It then attaches debouncing click listeners. unbind reverses
 * all of this and may run only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class HotelRoomCreateActivity_ViewBinding implements Unbinder {
  private HotelRoomCreateActivity target;

  /**
   * Each click-bound view is kept here so unbind can remove its listener. Only mSelectLayout is
   * also stored in a field of the activity.
   */
  private View selectLayoutView;

  private View bedTypeLayoutView;

  private View roomFacLayoutView;

  private View broadbandLayoutView;

  private View windowLayoutView;

  private View nextTvView;

  @UiThread
  public HotelRoomCreateActivity_ViewBinding(HotelRoomCreateActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelRoomCreateActivity_ViewBinding(final HotelRoomCreateActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the id is absent or the view
    // has a different type.
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.mImageRv, "field 'mImageRv'", RecyclerView.class);
    target.mRoomNameEdit = Utils.findRequiredViewAsType(source, R.id.mRoomNameEdit, "field 'mRoomNameEdit'", EditText.class);
    target.mPeopleCountEdit = Utils.findRequiredViewAsType(source, R.id.mPeopleCountEdit, "field 'mPeopleCountEdit'", EditText.class);
    target.mMeasureEdit = Utils.findRequiredViewAsType(source, R.id.mMeasureEdit, "field 'mMeasureEdit'", EditText.class);
    target.mFloorEdit = Utils.findRequiredViewAsType(source, R.id.mFloorEdit, "field 'mFloorEdit'", EditText.class);
    target.mPriceEdit = Utils.findRequiredViewAsType(source, R.id.mPriceEdit, "field 'mPriceEdit'", EditText.class);
    target.mCountEdit = Utils.findRequiredViewAsType(source, R.id.mCountEdit, "field 'mCountEdit'", EditText.class);
    target.mBedTypeTv = Utils.findRequiredViewAsType(source, R.id.mBedTypeTv, "field 'mBedTypeTv'", TextView.class);
    target.mBedSizeEdit = Utils.findRequiredViewAsType(source, R.id.mBedSizeEdit, "field 'mBedSizeEdit'", EditText.class);
    target.mRoomFacTv = Utils.findRequiredViewAsType(source, R.id.mRoomFacTv, "field 'mRoomFacTv'", TextView.class);
    target.mBroadbandTv = Utils.findRequiredViewAsType(source, R.id.mBroadbandTv, "field 'mBroadbandTv'", TextView.class);
    target.mWindowTv = Utils.findRequiredViewAsType(source, R.id.mWindowTv, "field 'mWindowTv'", TextView.class);
    target.mBreakfastGroup = Utils.findRequiredViewAsType(source, R.id.mBreakfastGroup, "field 'mBreakfastGroup'", RadioGroup.class);
    target.mSelectTitle = Utils.findRequiredViewAsType(source, R.id.mSelectTitle, "field 'mSelectTitle'", TextView.class);
    target.mSelectRv = Utils.findRequiredViewAsType(source, R.id.mSelectRv, "field 'mSelectRv'", RecyclerView.class);
    // mSelectLayout is both a field and a click source. It is found once as a plain View and then
    // cast, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.mSelectLayout, "field 'mSelectLayout' and method 'onViewClicked'");
    target.mSelectLayout = Utils.castView(view, R.id.mSelectLayout, "field 'mSelectLayout'", RelativeLayout.class);
    selectLayoutView = view;
    // Butter Knife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread runs, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler, which must tell the sources apart by the
        // clicked view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // This and the following layouts have no field in the activity. Only the listener is bound, so
    // the reference held here is the only one this class keeps.
    view = Utils.findRequiredView(source, R.id.mBedTypeLayout, "method 'onViewClicked'");
    bedTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRoomFacLayout, "method 'onViewClicked'");
    roomFacLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBroadbandLayout, "method 'onViewClicked'");
    broadbandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWindowLayout, "method 'onViewClicked'");
    windowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
    nextTvView = view;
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
    HotelRoomCreateActivity target = this.target;
    // A second call finds target null and throws, so each binding must be paired with exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so they can be collected
    // even if the activity object outlives its layout.
    target.mImageRv = null;
    target.mRoomNameEdit = null;
    target.mPeopleCountEdit = null;
    target.mMeasureEdit = null;
    target.mFloorEdit = null;
    target.mPriceEdit = null;
    target.mCountEdit = null;
    target.mBedTypeTv = null;
    target.mBedSizeEdit = null;
    target.mRoomFacTv = null;
    target.mBroadbandTv = null;
    target.mWindowTv = null;
    target.mBreakfastGroup = null;
    target.mSelectTitle = null;
    target.mSelectRv = null;
    target.mSelectLayout = null;

    // Each anonymous listener captures target. Removing the listeners keeps the views from holding
    // the activity reachable after unbinding.
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
    bedTypeLayoutView.setOnClickListener(null);
    bedTypeLayoutView = null;
    roomFacLayoutView.setOnClickListener(null);
    roomFacLayoutView = null;
    broadbandLayoutView.setOnClickListener(null);
    broadbandLayoutView = null;
    windowLayoutView.setOnClickListener(null);
    windowLayoutView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
