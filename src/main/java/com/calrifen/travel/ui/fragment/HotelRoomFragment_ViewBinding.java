package com.calrifen.travel.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

/**
 * Binds HotelRoomFragment's room list into its field; unbind releases it.
 */
public class HotelRoomFragment_ViewBinding implements Unbinder {
  private HotelRoomFragment target;

  @UiThread
  public HotelRoomFragment_ViewBinding(HotelRoomFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
