/*
 * Binds the activity's view fields and click handlers. Each field is looked up by id in the source
 * view with a required lookup and cast, and the error text names the field. Three views (reserve
 * button, overlay panel, room-count row) get debouncing click listeners that forward to
 * onViewClicked. unbind clears every field and listener and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class HotelOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HotelOrderActivity target;

  @UiThread
  public HotelOrderActivity_ViewBinding(HotelOrderActivity target) {
    // With no source given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderActivity_ViewBinding(HotelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mRoomNameTv = Utils.findRequiredViewAsType(source, R.id.mRoomNameTv, "field 'mRoomNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
    target.mBedTypeTv = Utils.findRequiredViewAsType(source, R.id.mBedTypeTv, "field 'mBedTypeTv'", TextView.class);
    target.mRoomCountTv = Utils.findRequiredViewAsType(source, R.id.mRoomCountTv, "field 'mRoomCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mSelectTitle = Utils.findRequiredViewAsType(source, R.id.mSelectTitle, "field 'mSelectTitle'", TextView.class);
    target.mSelectRv = Utils.findRequiredViewAsType(source, R.id.mSelectRv, "field 'mSelectRv'", RecyclerView.class);
    // Looked up and cast in separate steps because the view also gets a listener. The raw view is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.mReserveTv, "field 'mReserveTv' and method 'onViewClicked'");
    target.mReserveTv = Utils.castView(view, R.id.mReserveTv, "field 'mReserveTv'", TextView.class);
    mReserveTvView = view;
    // The debouncing listener ignores rapid repeated clicks, then passes the click to the
    // activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSelectLayout, "field 'mSelectLayout' and method 'onViewClicked'");
    target.mSelectLayout = Utils.castView(view, R.id.mSelectLayout, "field 'mSelectLayout'", RelativeLayout.class);
    mSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCntCodeEdit = Utils.findRequiredViewAsType(source, R.id.mCntCodeEdit, "field 'mCntCodeEdit'", EditText.class);
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.mTelEdit, "field 'mTelEdit'", EditText.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.mEmailEdit, "field 'mEmailEdit'", EditText.class);
    target.mPeopleRv = Utils.findRequiredViewAsType(source, R.id.mPeopleRv, "field 'mPeopleRv'", RecyclerView.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.mArrowImg, "field 'mArrowImg'", ImageView.class);
    // The room-count row has no field in the activity, only a click handler, so just the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.mRoomCountLayout, "method 'onViewClicked'");
    mRoomCountLayoutView = view;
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
    HotelOrderActivity target = this.target;
    // A second unbind fails rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRoomNameTv = null;
    target.mDateTv = null;
    target.mBedTypeTv = null;
    target.mRoomCountTv = null;
    target.mPriceTv = null;
    target.mSelectTitle = null;
    target.mSelectRv = null;
    target.mReserveTv = null;
    target.mBottomLayout = null;
    target.mSelectLayout = null;
    target.mCntCodeEdit = null;
    target.mTelEdit = null;
    target.mEmailEdit = null;
    target.mPeopleRv = null;
    target.mArrowImg = null;

    // Detaching listeners means the views no longer hold callbacks into the activity.
    mReserveTvView.setOnClickListener(null);
    mReserveTvView = null;
    mSelectLayoutView.setOnClickListener(null);
    mSelectLayoutView = null;
    mRoomCountLayoutView.setOnClickListener(null);
    mRoomCountLayoutView = null;
  }

  /**
   * Views with listeners attached, kept only so unbind can remove those listeners.
   */
  private View mReserveTvView;

  private View mSelectLayoutView;

  private View mRoomCountLayoutView;
}
