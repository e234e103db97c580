/*
 * Connects the activity's nine view fields to views found in the layout by id, and clears them
 * again on unbind. Both constructors must run on the UI thread, and after unbind the instance
 * cannot be used again.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // With no source view given, the views are looked up under the window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field in the quoted text when the id is missing
    // or the view has a different type.
    target.mHistoryTv = Utils.findRequiredViewAsType(source, R.id.mHistoryTv, "field 'mHistoryTv'", TextView.class);
    target.mVoiceImg = Utils.findRequiredViewAsType(source, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    target.mTitleBackImg = Utils.findRequiredViewAsType(source, R.id.mTitleBackImg, "field 'mTitleBackImg'", ImageView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.mCancelTv, "field 'mCancelTv'", TextView.class);
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mInitialRv = Utils.findRequiredViewAsType(source, R.id.mInitialRv, "field 'mInitialRv'", RecyclerView.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.mSearchRv, "field 'mSearchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind call throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; any later use of them
    // throws a NullPointerException.
    target.mHistoryTv = null;
    target.mVoiceImg = null;
    target.mTitleBackImg = null;
    target.mCancelTv = null;
    target.mKeyEditText = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mInitialRv = null;
    target.mSearchRv = null;
  }
}
