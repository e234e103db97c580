/*
 * Binds TravelTypeFragment's five view fields to the views with matching ids under a source view,
 * and clears them again on unbind. Each binding is a single use: unbind nulls every field and the
 * target reference.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class TravelTypeFragment_ViewBinding implements Unbinder {
  private TravelTypeFragment target;

  @UiThread
  public TravelTypeFragment_ViewBinding(TravelTypeFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.mTypeLayout, "field 'mTypeLayout'", LinearLayout.class);
    target.mAllRv = Utils.findRequiredViewAsType(source, R.id.mAllRv, "field 'mAllRv'", RecyclerView.class);
    target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.mLikeTv, "field 'mLikeTv'", TextView.class);
    target.mAllLayout = Utils.findRequiredViewAsType(source, R.id.mAllLayout, "field 'mAllLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelTypeFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently
    // nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mTypeLayout = null;
    target.mAllRv = null;
    target.mLikeTv = null;
    target.mAllLayout = null;
  }
}
