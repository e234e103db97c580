/*
 * Connects the three @BindView fields of OrderSaleFragment to views found by id in the inflated
 * layout and casts each to its field type. unbind sets those fields back to null. A missing view
 * or one of the wrong type makes findRequiredViewAsType throw, with the field name in the message.
 * Calling unbind a second time throws IllegalStateException, because the first call has already
 * set target to null.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calrifen.travel.R;

public class OrderSaleFragment_ViewBinding implements Unbinder {
  private OrderSaleFragment target;

  @UiThread
  public OrderSaleFragment_ViewBinding(OrderSaleFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTv = null;
  }
}
