/*
 * Connects BusinessInfoActivity's annotated fields to the views in its layout, and routes taps on
 * the web line and the share image to its onViewClicked, where a switch on view id picks the
 * action. All views are looked up by id under one root view, by default the window's decor view.
 * unbind later clears the fields and detaches the listeners, so the activity and its views are no
 * longer linked through this object.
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

public class BusinessInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private BusinessInfoActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mWebTvClickView;

  private View mShareImgClickView;

  @UiThread
  public BusinessInfoActivity_ViewBinding(BusinessInfoActivity target) {
    // The decor view is the root, so any view in the window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessInfoActivity_ViewBinding(final BusinessInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, naming the quoted field, if the id is absent
    // or the view has the wrong type.
    target.mAdvertImg = Utils.findRequiredViewAsType(source, R.id.mAdvertImg, "field 'mAdvertImg'", ImageView.class);
    target.mHeadPhotoImg = Utils.findRequiredViewAsType(source, R.id.mHeadPhotoImg, "field 'mHeadPhotoImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mWebTv, "field 'mWebTv' and method 'onViewClicked'");
    target.mWebTv = Utils.castView(view, R.id.mWebTv, "field 'mWebTv'", TextView.class);
    mWebTvClickView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // WebViewActivity screens or two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.mCompanyNameTv, "field 'mCompanyNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.mAddressTv, "field 'mAddressTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.mPhoneTv, "field 'mPhoneTv'", TextView.class);
    target.mSinaTv = Utils.findRequiredViewAsType(source, R.id.mSinaTv, "field 'mSinaTv'", TextView.class);
    target.mWeChartTv = Utils.findRequiredViewAsType(source, R.id.mWeChartTv, "field 'mWeChartTv'", TextView.class);
    target.mDescContentTv = Utils.findRequiredViewAsType(source, R.id.mDescContentTv, "field 'mDescContentTv'", TextView.class);
    target.mCompanyInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.mCompanyInfoTitleTv, "field 'mCompanyInfoTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mShareImg, "field 'mShareImg' and method 'onViewClicked'");
    target.mShareImg = Utils.castView(view, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    mShareImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.mLevelImg, "field 'mLevelImg'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessInfoActivity target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled so the activity no longer holds references to them.
    target.mAdvertImg = null;
    target.mHeadPhotoImg = null;
    target.mNameTv = null;
    target.mWebTv = null;
    target.mCompanyNameTv = null;
    target.mAddressTv = null;
    target.mPhoneTv = null;
    target.mSinaTv = null;
    target.mWeChartTv = null;
    target.mDescContentTv = null;
    target.mCompanyInfoTitleTv = null;
    target.mShareImg = null;
    target.mCodeImg = null;
    target.mLevelImg = null;
    target.mBackImg = null;

    // Listeners are removed so the views no longer hold this object or the activity.
    mWebTvClickView.setOnClickListener(null);
    mWebTvClickView = null;
    mShareImgClickView.setOnClickListener(null);
    mShareImgClickView = null;
  }
}
