/*
 * Binds OrderSaleActivity's tab strip and pager to the views with those ids, searching the decor
 * view when no root is given, and releases them in unbind. A missing or wrongly typed view makes
 * the lookup throw with the field's name.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;

public class OrderSaleActivity_ViewBinding implements Unbinder {
  private OrderSaleActivity target;

  @UiThread
  public OrderSaleActivity_ViewBinding(OrderSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSaleActivity_ViewBinding(OrderSaleActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSaleActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
