/*
 * Connects InteractionAllFragment to its inflated layout. The constructor looks up the count text,
 * the three reel lists and the horizontal refresh layout by id, stores them in the fragment's
 * fields, and routes clicks on the back-to-top image to onViewClicked. unbind reverses this by
 * clearing those fields and the click listener, and may run only once.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;

public class InteractionAllFragment_ViewBinding implements Unbinder {
  private InteractionAllFragment target;

  private View mBackToTopImgView;

  @UiThread
  public InteractionAllFragment_ViewBinding(final InteractionAllFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here, naming the field.
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.mCountTv, "field 'mCountTv'", TextView.class);
    target.mReelRv = Utils.findRequiredViewAsType(source, R.id.mReelRv, "field 'mReelRv'", RecyclerView.class);
    target.mMoreReelRv = Utils.findRequiredViewAsType(source, R.id.mMoreReelRv, "field 'mMoreReelRv'", RecyclerView.class);
    target.mLessReelRv = Utils.findRequiredViewAsType(source, R.id.mLessReelRv, "field 'mLessReelRv'", RecyclerView.class);
    target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
    view = Utils.findRequiredView(source, R.id.mBackToTopImg, "method 'onViewClicked'");
    mBackToTopImgView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionAllFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountTv = null;
    target.mReelRv = null;
    target.mMoreReelRv = null;
    target.mLessReelRv = null;
    target.mSmartRefreshHorizontal = null;

    // The view is kept in a field only so that its listener can be removed here.
    mBackToTopImgView.setOnClickListener(null);
    mBackToTopImgView = null;
  }
}
