/*
 * Binds MediaReelFragment's five view fields by id from the source view, then clears them again.
 * findRequiredViewAsType throws when a view is missing or has another type, and names the field in
 * its message. unbind nulls every field and drops the target.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MediaReelFragment_ViewBinding implements Unbinder {
  private MediaReelFragment target;

  @UiThread
  public MediaReelFragment_ViewBinding(MediaReelFragment target, View source) {
    this.target = target;

    target.mAllRv = Utils.findRequiredViewAsType(source, R.id.mAllRv, "field 'mAllRv'", RecyclerView.class);
    target.mMoreAllRv = Utils.findRequiredViewAsType(source, R.id.mMoreAllRv, "field 'mMoreAllRv'", RecyclerView.class);
    target.mLessAllRv = Utils.findRequiredViewAsType(source, R.id.mLessAllRv, "field 'mLessAllRv'", RecyclerView.class);
    target.mMediaEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mMediaEmptyLayout, "field 'mMediaEmptyLayout'", RelativeLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaReelFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllRv = null;
    target.mMoreAllRv = null;
    target.mLessAllRv = null;
    target.mMediaEmptyLayout = null;
    target.mEmptyTv = null;
  }
}
