/*
 * Connects HotelManageActivity's annotated fields and its onViewClicked handler to the views in
 * its layout, and removes that link again. The constructor looks up each view by id and stores it
 * in the activity's field. For the seven clickable views it also keeps its own reference and sets
 * a debounced listener that forwards to onViewClicked. unbind reverses this by clearing the
 * activity's fields and removing the listeners, and it may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

public class HotelManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks a binding that has already been released.
   */
  private HotelManageActivity target;

  /**
   * These references to the clickable views are kept only so unbind can remove their listeners.
   * The header layout's view has no field in the activity, so one of these is the only place it is
   * held.
   */
  private View view7f090213;

  private View view7f09015c;

  private View view7f090459;

  private View view7f0903b3;

  private View view7f090229;

  private View view7f09045d;

  private View view7f0902dc;

  @UiThread
  public HotelManageActivity_ViewBinding(HotelManageActivity target) {
    // The activity form binds against the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelManageActivity_ViewBinding(final HotelManageActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or the view is of another type, and they
    // put the quoted description in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.mCreateRoomTv, "field 'mCreateRoomTv' and method 'onViewClicked'");
    target.mCreateRoomTv = Utils.castView(view, R.id.mCreateRoomTv, "field 'mCreateRoomTv'", TextView.class);
    view7f090213 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBatchTv, "field 'mBatchTv' and method 'onViewClicked'");
    target.mBatchTv = Utils.castView(view, R.id.mBatchTv, "field 'mBatchTv'", TextView.class);
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllCheckBox = Utils.findRequiredViewAsType(source, R.id.mAllCheckBox, "field 'mAllCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mSaleTv, "field 'mSaleTv' and method 'onViewClicked'");
    target.mSaleTv = Utils.castView(view, R.id.mSaleTv, "field 'mSaleTv'", TextView.class);
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOutSaleTv, "field 'mOutSaleTv' and method 'onViewClicked'");
    target.mOutSaleTv = Utils.castView(view, R.id.mOutSaleTv, "field 'mOutSaleTv'", TextView.class);
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelTv, "field 'mDelTv' and method 'onViewClicked'");
    target.mDelTv = Utils.castView(view, R.id.mDelTv, "field 'mDelTv'", TextView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSaveTv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.mSaveTv, "field 'mSaveTv'", TextView.class);
    view7f09045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHotelImg = Utils.findRequiredViewAsType(source, R.id.mHotelImg, "field 'mHotelImg'", ImageView.class);
    target.mHotelNameTv = Utils.findRequiredViewAsType(source, R.id.mHotelNameTv, "field 'mHotelNameTv'", TextView.class);
    target.mHotelAddressTv = Utils.findRequiredViewAsType(source, R.id.mHotelAddressTv, "field 'mHotelAddressTv'", TextView.class);
    // Only a listener is bound here; onViewClicked handles this layout's id, but the activity has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.mHotelMsgLayout, "method 'onViewClicked'");
    view7f0902dc = view;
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
    HotelManageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCreateRoomTv = null;
    target.mBatchTv = null;
    target.mAllCheckBox = null;
    target.mSaleTv = null;
    target.mOutSaleTv = null;
    target.mDelTv = null;
    target.mSaveTv = null;
    target.mHotelImg = null;
    target.mHotelNameTv = null;
    target.mHotelAddressTv = null;

    // The listeners capture target, so removing them stops the views from holding the activity.
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
  }
}
