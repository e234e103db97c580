/*
 * Connects HotelCreateActivity's annotated view fields and its onViewClicked handler to views
 * found under a root view. The constructor looks up each required view by id and stores it in the
 * activity, and gives the map-select and next views click listeners that forward to onViewClicked.
 * unbind undoes this: it nulls the activity's view fields, detaches both listeners, and throws if
 * called a second time.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class HotelCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect that the bindings were
   * already cleared.
   */
  private HotelCreateActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View mMapSelectTvView;

  private View mNextTvView;

  @UiThread
  public HotelCreateActivity_ViewBinding(HotelCreateActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelCreateActivity_ViewBinding(final HotelCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted name appears in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.mImageRv, "field 'mImageRv'", RecyclerView.class);
    target.mTypeGroup = Utils.findRequiredViewAsType(source, R.id.mTypeGroup, "field 'mTypeGroup'", RadioGroup.class);
    target.mRangeGroup = Utils.findRequiredViewAsType(source, R.id.mRangeGroup, "field 'mRangeGroup'", RadioGroup.class);
    target.mChildrenLayout = Utils.findRequiredViewAsType(source, R.id.mChildrenLayout, "field 'mChildrenLayout'", LinearLayout.class);
    target.mHotelNameEdit = Utils.findRequiredViewAsType(source, R.id.mHotelNameEdit, "field 'mHotelNameEdit'", EditText.class);
    target.mCountryEdit = Utils.findRequiredViewAsType(source, R.id.mCountryEdit, "field 'mCountryEdit'", EditText.class);
    target.mProvinceEdit = Utils.findRequiredViewAsType(source, R.id.mProvinceEdit, "field 'mProvinceEdit'", EditText.class);
    target.mCityEdit = Utils.findRequiredViewAsType(source, R.id.mCityEdit, "field 'mCityEdit'", EditText.class);
    target.mDistrictEdit = Utils.findRequiredViewAsType(source, R.id.mDistrictEdit, "field 'mDistrictEdit'", EditText.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.mAddressEdit, "field 'mAddressEdit'", EditText.class);
    target.mChildrenAgeFromEdit = Utils.findRequiredViewAsType(source, R.id.mChildrenAgeFromEdit, "field 'mChildrenAgeFromEdit'", EditText.class);
    target.mChildrenAgeToEdit = Utils.findRequiredViewAsType(source, R.id.mChildrenAgeToEdit, "field 'mChildrenAgeToEdit'", EditText.class);
    target.mChildFreeGroup = Utils.findRequiredViewAsType(source, R.id.mChildFreeGroup, "field 'mChildFreeGroup'", RadioGroup.class);
    target.mMinAgeEdit = Utils.findRequiredViewAsType(source, R.id.mMinAgeEdit, "field 'mMinAgeEdit'", EditText.class);
    target.mRoomCountEdit = Utils.findRequiredViewAsType(source, R.id.mRoomCountEdit, "field 'mRoomCountEdit'", EditText.class);
    target.mHotelNameEnEdit = Utils.findRequiredViewAsType(source, R.id.mHotelNameEnEdit, "field 'mHotelNameEnEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mMapSelectTv, "method 'onViewClicked'");
    mMapSelectTvView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
    mNextTvView = view;
    // Same forwarding for the next view; onViewClicked tells the two apart by view id.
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
    HotelCreateActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mImageRv = null;
    target.mTypeGroup = null;
    target.mRangeGroup = null;
    target.mChildrenLayout = null;
    target.mHotelNameEdit = null;
    target.mCountryEdit = null;
    target.mProvinceEdit = null;
    target.mCityEdit = null;
    target.mDistrictEdit = null;
    target.mAddressEdit = null;
    target.mChildrenAgeFromEdit = null;
    target.mChildrenAgeToEdit = null;
    target.mChildFreeGroup = null;
    target.mMinAgeEdit = null;
    target.mRoomCountEdit = null;
    target.mHotelNameEnEdit = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // listeners.
    mMapSelectTvView.setOnClickListener(null);
    mMapSelectTvView = null;
    mNextTvView.setOnClickListener(null);
    mNextTvView = null;
  }
}
