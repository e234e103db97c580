/*
 * Connects HotelDetailMsgActivity's annotated fields to views in the window by resource id, and
 * routes clicks on the phone line to onViewClicked. The constructor must run after the activity's
 * content view is set, because every lookup is required. unbind() clears all fields and the click
 * listener exactly once; a second call throws.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;

public class HotelDetailMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private HotelDetailMsgActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View mPhoneTvView;

  @UiThread
  public HotelDetailMsgActivity_ViewBinding(HotelDetailMsgActivity target) {
    // Searches the whole decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailMsgActivity_ViewBinding(final HotelDetailMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mHotelNameTv = Utils.findRequiredViewAsType(source, R.id.mHotelNameTv, "field 'mHotelNameTv'", TextView.class);
    target.mHotelTipsTv = Utils.findRequiredViewAsType(source, R.id.mHotelTipsTv, "field 'mHotelTipsTv'", TextView.class);
    // This view serves both a field and a click method, so it is fetched once and then cast and
    // wired separately.
    view = Utils.findRequiredView(source, R.id.mPhoneTv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.mPhoneTv, "field 'mPhoneTv'", TextView.class);
    mPhoneTvView = view;
    // The debouncing listener ignores extra clicks that land before it re-enables itself, so a
    // quick double tap starts the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.mDescTv, "field 'mDescTv'", TextView.class);
    target.mPicRv = Utils.findRequiredViewAsType(source, R.id.mPicRv, "field 'mPicRv'", RecyclerView.class);
    target.mHotelFacRv = Utils.findRequiredViewAsType(source, R.id.mHotelFacRv, "field 'mHotelFacRv'", RecyclerView.class);
    target.mRoomFacRv = Utils.findRequiredViewAsType(source, R.id.mRoomFacRv, "field 'mRoomFacRv'", RecyclerView.class);
    target.mActFacRv = Utils.findRequiredViewAsType(source, R.id.mActFacRv, "field 'mActFacRv'", RecyclerView.class);
    target.mHotelSerRv = Utils.findRequiredViewAsType(source, R.id.mHotelSerRv, "field 'mHotelSerRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mActSerTv = Utils.findRequiredViewAsType(source, R.id.mActSerTv, "field 'mActSerTv'", TextView.class);
    target.mOrderNoteTv = Utils.findRequiredViewAsType(source, R.id.mOrderNoteTv, "field 'mOrderNoteTv'", TextView.class);
    target.mInTimeTv = Utils.findRequiredViewAsType(source, R.id.mInTimeTv, "field 'mInTimeTv'", TextView.class);
    target.mOutTimeTv = Utils.findRequiredViewAsType(source, R.id.mOutTimeTv, "field 'mOutTimeTv'", TextView.class);
    target.mPolicyTv = Utils.findRequiredViewAsType(source, R.id.mPolicyTv, "field 'mPolicyTv'", TextView.class);
    target.mBedChargeTv = Utils.findRequiredViewAsType(source, R.id.mBedChargeTv, "field 'mBedChargeTv'", TextView.class);
    target.mExtraChargeTv = Utils.findRequiredViewAsType(source, R.id.mExtraChargeTv, "field 'mExtraChargeTv'", TextView.class);
    target.mForeignTv = Utils.findRequiredViewAsType(source, R.id.mForeignTv, "field 'mForeignTv'", TextView.class);
    target.mPetTv = Utils.findRequiredViewAsType(source, R.id.mPetTv, "field 'mPetTv'", TextView.class);
    target.mHotelFacLayout = Utils.findRequiredViewAsType(source, R.id.mHotelFacLayout, "field 'mHotelFacLayout'", LinearLayout.class);
    target.mRoomFacLayout = Utils.findRequiredViewAsType(source, R.id.mRoomFacLayout, "field 'mRoomFacLayout'", LinearLayout.class);
    target.mActFacLayout = Utils.findRequiredViewAsType(source, R.id.mActFacLayout, "field 'mActFacLayout'", LinearLayout.class);
    target.mHotelSerLayout = Utils.findRequiredViewAsType(source, R.id.mHotelSerLayout, "field 'mHotelSerLayout'", LinearLayout.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailMsgActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mHotelNameTv = null;
    target.mHotelTipsTv = null;
    target.mPhoneTv = null;
    target.mDescTv = null;
    target.mPicRv = null;
    target.mHotelFacRv = null;
    target.mRoomFacRv = null;
    target.mActFacRv = null;
    target.mHotelSerRv = null;
    target.mScrollView = null;
    target.mActSerTv = null;
    target.mOrderNoteTv = null;
    target.mInTimeTv = null;
    target.mOutTimeTv = null;
    target.mPolicyTv = null;
    target.mBedChargeTv = null;
    target.mExtraChargeTv = null;
    target.mForeignTv = null;
    target.mPetTv = null;
    target.mHotelFacLayout = null;
    target.mRoomFacLayout = null;
    target.mActFacLayout = null;
    target.mHotelSerLayout = null;
    target.mBaseLayout = null;

    // Removing the listener drops its reference to the activity held through the captured target.
    mPhoneTvView.setOnClickListener(null);
    mPhoneTvView = null;
  }
}
