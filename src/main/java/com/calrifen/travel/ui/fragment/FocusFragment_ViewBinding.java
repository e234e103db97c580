/*
 * Butter Knife binding for FocusFragment. It finds five required views and wires the two clickable
 * text views to onViewClicked through debounced listeners. It keeps those two views so unbind can
 * detach their listeners. unbind nulls the fields, drops the target first, and throws if called a
 * second time.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  private View moreTagClickView;
  private View titleRightClickView;

  @UiThread
  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    View tmpView;
    // One lookup serves both the field and the click binding. castView then checks the type, and
    // the description names both uses for the error message.
    tmpView = Utils.findRequiredView(source, R.id.mMoreTagTv, "field 'mMoreTagTv' and method 'onViewClicked'");
    target.mMoreTagTv = Utils.castView(tmpView, R.id.mMoreTagTv, "field 'mMoreTagTv'", TextView.class);
    moreTagClickView = tmpView;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap calls onViewClicked once.
    tmpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the more-tag view: one lookup, a type-checked cast, and a debounced click
    // routed to onViewClicked.
    tmpView = Utils.findRequiredView(source, R.id.mTitleRightTv, "field 'mTitleRightTv' and method 'onViewClicked'");
    target.mTitleRightTv = Utils.castView(tmpView, R.id.mTitleRightTv, "field 'mTitleRightTv'", TextView.class);
    titleRightClickView = tmpView;
    tmpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click binding are fetched and type-checked in one call.
    target.mSubTagRv = Utils.findRequiredViewAsType(source, R.id.mSubTagRv, "field 'mSubTagRv'", RecyclerView.class);
    target.mSortRv = Utils.findRequiredViewAsType(source, R.id.mSortRv, "field 'mSortRv'", RecyclerView.class);
    target.mSortBgImg = Utils.findRequiredViewAsType(source, R.id.mSortBgImg, "field 'mSortBgImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreTagTv = null;
    target.mTitleRightTv = null;
    target.mSubTagRv = null;
    target.mSortRv = null;
    target.mSortBgImg = null;

    // The listeners are removed and the views released, so after unbind the clicked views no
    // longer call into the fragment.
    moreTagClickView.setOnClickListener(null);
    moreTagClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
  }
}
