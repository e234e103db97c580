/*
 * Looks up OnTheWayActivity's ten annotated views under a root view and stores them in its fields.
 * The lookup fails with the quoted field name if any view is missing or has the wrong type. No
 * listeners are attached here, so unbind only has to null the fields, and it can run just once per
 * binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class OnTheWayActivity_ViewBinding implements Unbinder {
  private OnTheWayActivity target;

  @UiThread
  public OnTheWayActivity_ViewBinding(OnTheWayActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnTheWayActivity_ViewBinding(OnTheWayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the given class.
    // A layout that drops any of these ids therefore fails at bind time, not later at first use.
    target.mTopImg = Utils.findRequiredViewAsType(source, R.id.mTopImg, "field 'mTopImg'", ImageView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.mSubTitleTv, "field 'mSubTitleTv'", TextView.class);
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.mTopTitleTv, "field 'mTopTitleTv'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.mHeadTitleTv, "field 'mHeadTitleTv'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleBackImg = Utils.findRequiredViewAsType(source, R.id.mTitleBackImg, "field 'mTitleBackImg'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnTheWayActivity target = this.target;
    // Guards against a second unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any of its callbacks that still
    // touch them must not run after unbind.
    target.mTopImg = null;
    target.mSubTitleTv = null;
    target.mTopTitleTv = null;
    target.mNestedScrollView = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mHeadTitleTv = null;
    target.mTitleLayout = null;
    target.mTitleBackImg = null;
    target.mScrollLayout = null;
  }
}
