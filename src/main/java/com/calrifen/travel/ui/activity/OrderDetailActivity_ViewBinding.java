/*
 * Connects OrderDetailActivity's fourteen view fields to the layout and routes clicks on mCopyTv
 * and mRoomLayout to onViewClicked, which tells them apart by view id. Each lookup throws if the
 * id is missing or the view has the wrong type, so the layout must contain all of them. The two
 * clickable views are kept in fields so unbind can detach their listeners; unbind then clears
 * every field and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Held so unbind can remove the click listener set on this view.
   */
  private View mCopyTvView;

  private View mRoomLayoutView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no explicit root, every lookup searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mPeopleRv = Utils.findRequiredViewAsType(source, R.id.mPeopleRv, "field 'mPeopleRv'", RecyclerView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.mStatusTv, "field 'mStatusTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.mOrderNoTv, "field 'mOrderNoTv'", TextView.class);
    target.mRoomNameTv = Utils.findRequiredViewAsType(source, R.id.mRoomNameTv, "field 'mRoomNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
    target.mBedTypeTv = Utils.findRequiredViewAsType(source, R.id.mBedTypeTv, "field 'mBedTypeTv'", TextView.class);
    target.mRoomCountTv = Utils.findRequiredViewAsType(source, R.id.mRoomCountTv, "field 'mRoomCountTv'", TextView.class);
    target.mCountTipsTv = Utils.findRequiredViewAsType(source, R.id.mCountTipsTv, "field 'mCountTipsTv'", TextView.class);
    target.mCntCodeEdit = Utils.findRequiredViewAsType(source, R.id.mCntCodeEdit, "field 'mCntCodeEdit'", EditText.class);
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.mTelEdit, "field 'mTelEdit'", EditText.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.mEmailEdit, "field 'mEmailEdit'", EditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.mEmailLayout, "field 'mEmailLayout'", LinearLayout.class);
    // Click targets are found as plain Views because only a listener is attached to them, not a
    // field; the message string names the method in any error.
    view = Utils.findRequiredView(source, R.id.mCopyTv, "method 'onViewClicked'");
    mCopyTvView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted back after
    // the first, so a fast double tap usually copies or opens the room page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRoomLayout, "method 'onViewClicked'");
    mRoomLayoutView = view;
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
    OrderDetailActivity target = this.target;
    // Throws on a second call; target is set to null right after, so this check catches any
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPeopleRv = null;
    target.mStatusTv = null;
    target.mPriceTv = null;
    target.mOrderNoTv = null;
    target.mRoomNameTv = null;
    target.mDateTv = null;
    target.mBedTypeTv = null;
    target.mRoomCountTv = null;
    target.mCountTipsTv = null;
    target.mCntCodeEdit = null;
    target.mTelEdit = null;
    target.mEmailEdit = null;
    target.mEmailLayout = null;

    // Removing the listeners drops the anonymous classes that reference the activity; the view
    // references are then released too.
    mCopyTvView.setOnClickListener(null);
    mCopyTvView = null;
    mRoomLayoutView.setOnClickListener(null);
    mRoomLayoutView = null;
  }
}
