/*
 * Binds TravelOrderActivity's three view fields from its layout and sends clicks on the empty
 * layout to onViewClicked through a debouncing listener. unbind clears the fields and that
 * listener, and throws if called a second time.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class TravelOrderActivity_ViewBinding implements Unbinder {
  private TravelOrderActivity target;

  /**
   * Kept only so unbind can remove the empty layout's click listener.
   */
  private View view7f090255;

  @UiThread
  public TravelOrderActivity_ViewBinding(TravelOrderActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelOrderActivity_ViewBinding(final TravelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The empty layout is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.mEmptyLayout, "field 'mEmptyLayout' and method 'onViewClicked'");
    target.mEmptyLayout = Utils.castView(view, R.id.mEmptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    view7f090255 = view;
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
    TravelOrderActivity target = this.target;
    // A non-null target means the binding is still live; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    view7f090255.setOnClickListener(null);
    view7f090255 = null;
  }
}
