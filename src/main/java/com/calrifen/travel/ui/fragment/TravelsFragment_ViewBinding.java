package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

/**
 * Binds the four views in TravelsFragment's layout to its annotated fields by id, failing if a
 * required view is missing or has the wrong type, and clears them again in unbind. The target
 * reference links the two steps: unbind nulls it first, so a second call throws instead of
 * clearing twice.
 */
public class TravelsFragment_ViewBinding implements Unbinder {
  private TravelsFragment target;

  @UiThread
  public TravelsFragment_ViewBinding(TravelsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSmartRefreshLayout = null;
  }
}
