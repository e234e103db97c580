/*
 * Binds the list and the empty-state image of a SearchTypeFragment layout into its fields, with no
 * click handling, and clears both fields on unbind.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class SearchTypeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws IllegalStateException.
   */
  private SearchTypeFragment target;

  /**
   * Both ids must exist under source with the cast types, or Utils throws.
   */
  @UiThread
  public SearchTypeFragment_ViewBinding(SearchTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.mEmptyImg, "field 'mEmptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyImg = null;
  }
}
