/*
 * Wires ChatApplyActivity's annotated views and its click handler. The constructor finds each view
 * by id in the source view and assigns it to the activity's fields, and unbind clears them again.
 * The lookups are required, so a layout that lacks any of these ids fails at bind time rather than
 * with a null later. The one-argument constructor uses the window's decor view as the source.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.calrifen.travel.R;

public class ChatApplyActivity_ViewBinding implements Unbinder {
  private ChatApplyActivity target;

  /**
   * Kept so that unbind can remove the listener from this view.
   */
  private View mApplyTv;

  @UiThread
  public ChatApplyActivity_ViewBinding(ChatApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatApplyActivity_ViewBinding(final ChatApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mClassicsHeader = Utils.findRequiredViewAsType(source, R.id.mClassicsHeader, "field 'mClassicsHeader'", ClassicsHeader.class);
    view = Utils.findRequiredView(source, R.id.mApplyTv, "method 'onViewClicked'");
    mApplyTv = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap opens ChatCreateActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatApplyActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mClassicsHeader = null;

    mApplyTv.setOnClickListener(null);
    mApplyTv = null;
  }
}
