/*
 * Binds MapStepUploadFragment's views through ButterKnife. The constructor finds each required
 * view in the source layout, casts it and assigns it to the fragment field. For the six clickable
 * ids it also attaches a debouncing listener that forwards to onViewClicked. A missing view or a
 * wrong type throws while binding, so the layout must contain every id used here. unbind reverses
 * all of this, and can run only once.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MapStepUploadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private MapStepUploadFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View imageLayoutView;
  private View showLicenseImgView;
  private View delLicenseImgView;
  private View ruleImgView;
  private View nextStepTvView;
  private View licenseImgView;

  @UiThread
  public MapStepUploadFragment_ViewBinding(final MapStepUploadFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.mImageLayout, "field 'mImageLayout' and method 'onViewClicked'");
    target.mImageLayout = Utils.castView(view, R.id.mImageLayout, "field 'mImageLayout'", RelativeLayout.class);
    imageLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap cannot
    // start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShowLicenseImg, "field 'mShowLicenseImg' and method 'onViewClicked'");
    target.mShowLicenseImg = Utils.castView(view, R.id.mShowLicenseImg, "field 'mShowLicenseImg'", ImageView.class);
    showLicenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelLicenseImg, "field 'mDelLicenseImg' and method 'onViewClicked'");
    target.mDelLicenseImg = Utils.castView(view, R.id.mDelLicenseImg, "field 'mDelLicenseImg'", ImageView.class);
    delLicenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.mBannerImg, "field 'mBannerImg'", ImageView.class);
    target.mHeadPhotoImg = Utils.findRequiredViewAsType(source, R.id.mHeadPhotoImg, "field 'mHeadPhotoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRuleImg, "field 'mRuleImg' and method 'onViewClicked'");
    target.mRuleImg = Utils.castView(view, R.id.mRuleImg, "field 'mRuleImg'", ImageView.class);
    ruleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.mCompanyMsgEdit = Utils.findRequiredViewAsType(source, R.id.mCompanyMsgEdit, "field 'mCompanyMsgEdit'", EditText.class);
    target.mCompanyNameEdit = Utils.findRequiredViewAsType(source, R.id.mCompanyNameEdit, "field 'mCompanyNameEdit'", EditText.class);
    target.mComAddressEdit = Utils.findRequiredViewAsType(source, R.id.mComAddressEdit, "field 'mComAddressEdit'", EditText.class);
    target.mComPhoneEdit = Utils.findRequiredViewAsType(source, R.id.mComPhoneEdit, "field 'mComPhoneEdit'", EditText.class);
    target.mWeixinEdit = Utils.findRequiredViewAsType(source, R.id.mWeixinEdit, "field 'mWeixinEdit'", EditText.class);
    target.mLicenseCodeEdit = Utils.findRequiredViewAsType(source, R.id.mLicenseCodeEdit, "field 'mLicenseCodeEdit'", EditText.class);
    target.mMainNameEdit = Utils.findRequiredViewAsType(source, R.id.mMainNameEdit, "field 'mMainNameEdit'", EditText.class);
    target.mMainPhoneEdit = Utils.findRequiredViewAsType(source, R.id.mMainPhoneEdit, "field 'mMainPhoneEdit'", EditText.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.mAddressEdit, "field 'mAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onViewClicked'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    nextStepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.mLicenseImg, "method 'onViewClicked'");
    licenseImgView = view;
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
    MapStepUploadFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views from a destroyed layout.
    target.mImageLayout = null;
    target.mShowLicenseImg = null;
    target.mDelLicenseImg = null;
    target.mBannerImg = null;
    target.mHeadPhotoImg = null;
    target.mRuleImg = null;
    target.mNameTv = null;
    target.mCompanyMsgEdit = null;
    target.mCompanyNameEdit = null;
    target.mComAddressEdit = null;
    target.mComPhoneEdit = null;
    target.mWeixinEdit = null;
    target.mLicenseCodeEdit = null;
    target.mMainNameEdit = null;
    target.mMainPhoneEdit = null;
    target.mAddressEdit = null;
    target.mNextStepTv = null;

    // Each removed listener had captured target, so detaching it also drops the views' reference
    // to the fragment.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
    showLicenseImgView.setOnClickListener(null);
    showLicenseImgView = null;
    delLicenseImgView.setOnClickListener(null);
    delLicenseImgView = null;
    ruleImgView.setOnClickListener(null);
    ruleImgView = null;
    nextStepTvView.setOnClickListener(null);
    nextStepTvView = null;
    licenseImgView.setOnClickListener(null);
    licenseImgView = null;
  }
}
