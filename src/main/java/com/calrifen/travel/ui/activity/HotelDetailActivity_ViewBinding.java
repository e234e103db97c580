/*
 * Connects HotelDetailActivity to its layout. The constructor finds each bound view under the
 * source view and stores it in the activity's field. It also gives four views debouncing click
 * listeners, all of which call target.onViewClicked. Those four views are kept in this object's
 * own fields, since two of them have no field in the activity, so that unbind can detach their
 * listeners. unbind then nulls every activity field and listener, and it may run only once per
 * binding.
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

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

/**
 * Holds the bound activity until unbind clears it.
 */
public class HotelDetailActivity_ViewBinding implements Unbinder {
  private HotelDetailActivity target;

  /**
   * Kept only so unbind can remove the address view's listener.
   */
  private View view7f0902d4;

  /**
   * Kept only so unbind can remove the detail row's listener.
   */
  private View view7f0902dc;

  /**
   * Kept only so unbind can remove the listener of mKnowPhoneLayout, which has no field in the
   * activity.
   */
  private View view7f090314;

  /**
   * Kept only so unbind can remove the date row's listener.
   */
  private View view7f090514;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a mismatch in the layout shows up at bind time.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mHotelNameTv = Utils.findRequiredViewAsType(source, R.id.mHotelNameTv, "field 'mHotelNameTv'", TextView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.mImageViewPager, "field 'mImageViewPager'", AutoScrollViewPager.class);
    target.mHotelImageLayout = Utils.findRequiredViewAsType(source, R.id.mHotelImageLayout, "field 'mHotelImageLayout'", RelativeLayout.class);
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.mImageCountTv, "field 'mImageCountTv'", TextView.class);
    target.mOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.mOpenTimeTv, "field 'mOpenTimeTv'", TextView.class);
    target.mHotelFacTv = Utils.findRequiredViewAsType(source, R.id.mHotelFacTv, "field 'mHotelFacTv'", TextView.class);
    // The address view is both a field and a click source. It is looked up once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.mHotelAddressTv, "field 'mHotelAddressTv' and method 'onViewClicked'");
    target.mHotelAddressTv = Utils.castView(view, R.id.mHotelAddressTv, "field 'mHotelAddressTv'", TextView.class);
    view7f0902d4 = view;
    // DebouncingOnClickListener ignores further clicks until it resets, so a quick double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.mStartTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mStartWeekTv = Utils.findRequiredViewAsType(source, R.id.mStartWeekTv, "field 'mStartWeekTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.mEndTimeTv, "field 'mEndTimeTv'", TextView.class);
    target.mEndWeekTv = Utils.findRequiredViewAsType(source, R.id.mEndWeekTv, "field 'mEndWeekTv'", TextView.class);
    target.mChangeTimeTv = Utils.findRequiredViewAsType(source, R.id.mChangeTimeTv, "field 'mChangeTimeTv'", TextView.class);
    target.mRoomRv = Utils.findRequiredViewAsType(source, R.id.mRoomRv, "field 'mRoomRv'", RecyclerView.class);
    target.mForeignGuestsTv = Utils.findRequiredViewAsType(source, R.id.mForeignGuestsTv, "field 'mForeignGuestsTv'", TextView.class);
    target.mPetsTv = Utils.findRequiredViewAsType(source, R.id.mPetsTv, "field 'mPetsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mHotelMsgLayout, "field 'mHotelMsgLayout' and method 'onViewClicked'");
    target.mHotelMsgLayout = Utils.castView(view, R.id.mHotelMsgLayout, "field 'mHotelMsgLayout'", RelativeLayout.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no field in the activity; only its click is bound, and the reference lives in
    // view7f090314.
    view = Utils.findRequiredView(source, R.id.mKnowPhoneLayout, "method 'onViewClicked'");
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTimeLayout, "method 'onViewClicked'");
    view7f090514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mHotelNameTv = null;
    target.mImageViewPager = null;
    target.mHotelImageLayout = null;
    target.mImageCountTv = null;
    target.mOpenTimeTv = null;
    target.mHotelFacTv = null;
    target.mHotelAddressTv = null;
    target.mStartTimeTv = null;
    target.mStartWeekTv = null;
    target.mTimeTv = null;
    target.mEndTimeTv = null;
    target.mEndWeekTv = null;
    target.mChangeTimeTv = null;
    target.mRoomRv = null;
    target.mForeignGuestsTv = null;
    target.mPetsTv = null;
    target.mHotelMsgLayout = null;

    // Detaching the listeners stops these views from calling back into the activity after
    // unbinding.
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
    view7f090514.setOnClickListener(null);
    view7f090514 = null;
  }
}
