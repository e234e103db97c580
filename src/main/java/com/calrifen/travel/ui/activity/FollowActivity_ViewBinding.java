/*
 * Fills FollowActivity's four view fields from its layout and clears them again in unbind. Each
 * lookup fails when the id is missing or the view has another type. No click listeners are
 * attached here. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    target.mSearchTypeRv = Utils.findRequiredViewAsType(source, R.id.mSearchTypeRv, "field 'mSearchTypeRv'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws at the check above.
    this.target = null;

    target.mTitleView = null;
    target.mKeyEditText = null;
    target.mSearchTypeRv = null;
    target.mViewPager = null;
  }
}
