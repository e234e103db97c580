/*
 * Binds CompanyInfoActivity's views and click handlers. The constructor looks up each required
 * view under the source view, stores it in the activity's field, and routes taps on the
 * change-cover and submit views to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null value marks the binding as already released.
   */
  private CompanyInfoActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewChangeCover;

  private View viewSubmit;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Uses the window's decor view as the lookup root, which spans the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. A
    // layout mismatch therefore fails here at bind time rather than later as a null field.
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.mBannerImg, "field 'mBannerImg'", ImageView.class);
    target.mHeadPhotoImg = Utils.findRequiredViewAsType(source, R.id.mHeadPhotoImg, "field 'mHeadPhotoImg'", ImageView.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.mAddressEdit, "field 'mAddressEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.mPhoneEdit, "field 'mPhoneEdit'", EditText.class);
    target.mWeiboEdit = Utils.findRequiredViewAsType(source, R.id.mWeiboEdit, "field 'mWeiboEdit'", EditText.class);
    target.mWeChartExit = Utils.findRequiredViewAsType(source, R.id.mWeChartExit, "field 'mWeChartExit'", EditText.class);
    target.mDescEdit = Utils.findRequiredViewAsType(source, R.id.mDescEdit, "field 'mDescEdit'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.mCompanyNameTv, "field 'mCompanyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mChangeCoverTv, "method 'onViewClicked'");
    viewChangeCover = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click is
    // handled. This keeps a quick double tap on submit from triggering two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSubmitTv, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A second call is rejected with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerImg = null;
    target.mHeadPhotoImg = null;
    target.mAddressEdit = null;
    target.mPhoneEdit = null;
    target.mWeiboEdit = null;
    target.mWeChartExit = null;
    target.mDescEdit = null;
    target.mProgressBar = null;
    target.mCompanyNameTv = null;

    // Listeners are removed so the views stop holding the activity through these inner classes.
    viewChangeCover.setOnClickListener(null);
    viewChangeCover = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
