/*
 * Connects MapBusinessActivity's bound fields to views found under a root view, and routes clicks
 * on mShareImg to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup fails with an exception if the id is missing or has the wrong
 * view type. unbind clears every field and the click listener, and it can run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.LevelView;

public class MapBusinessActivity_ViewBinding implements Unbinder {
  private MapBusinessActivity target;

  /**
   * Keeps the share view so that unbind can detach its click listener after the activity fields
   * are cleared.
   */
  private View view2131297427;

  @UiThread
  public MapBusinessActivity_ViewBinding(MapBusinessActivity target) {
    // The decor view is used as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapBusinessActivity_ViewBinding(final MapBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.mAdvertImg = Utils.findRequiredViewAsType(source, R.id.mAdvertImg, "field 'mAdvertImg'", ImageView.class);
    target.mHeadPhotoImg = Utils.findRequiredViewAsType(source, R.id.mHeadPhotoImg, "field 'mHeadPhotoImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.mCompanyNameTv, "field 'mCompanyNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.mAddressTv, "field 'mAddressTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.mPhoneTv, "field 'mPhoneTv'", TextView.class);
    target.mWeChartTv = Utils.findRequiredViewAsType(source, R.id.mWeChartTv, "field 'mWeChartTv'", TextView.class);
    target.mDescContentTv = Utils.findRequiredViewAsType(source, R.id.mDescContentTv, "field 'mDescContentTv'", TextView.class);
    target.mCompanyInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.mCompanyInfoTitleTv, "field 'mCompanyInfoTitleTv'", TextView.class);
    // This view serves as both a bound field and a click source, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.mShareImg, "field 'mShareImg' and method 'onViewClicked'");
    target.mShareImg = Utils.castView(view, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    view2131297427 = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked, so a
    // double tap does not start two screenshots.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.mLevelView, "field 'mLevelView'", LevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapBusinessActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdvertImg = null;
    target.mHeadPhotoImg = null;
    target.mNameTv = null;
    target.mCompanyNameTv = null;
    target.mAddressTv = null;
    target.mPhoneTv = null;
    target.mWeChartTv = null;
    target.mDescContentTv = null;
    target.mCompanyInfoTitleTv = null;
    target.mShareImg = null;
    target.mCodeImg = null;
    target.mBackImg = null;
    target.mLevelView = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // click callback.
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
  }
}
