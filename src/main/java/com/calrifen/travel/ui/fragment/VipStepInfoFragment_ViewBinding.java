/*
 * Binds a fragment's layout to its fields and click handling through the ButterKnife Unbinder
 * contract. The constructor looks up each required view in the given root, stores it in the
 * fragment's fields, and attaches a debouncing listener to eighteen views, all forwarding to one
 * onViewClicked method. The binding keeps its own references to those eighteen clickable views so
 * that unbind can detach their listeners later. Construction must finish before unbind, and unbind
 * may run only once per binding.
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

/**
 * Owns the link between one fragment instance and one inflated view tree; a fresh binding is
 * needed for each new tree, because unbind leaves this object unusable.
 */
public class VipStepInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that as its "already
   * cleared" marker.
   */
  private VipStepInfoFragment target;

  /**
   * Each of these eighteen fields holds a view that got a click listener, so unbind can reach it
   * even where the fragment has no field for it.
   */
  private View nextStepTvView;
  private View certifiedTvView;
  private View showLicenseImgView;
  private View delLicenseImgView;
  private View showEnsureImgView;
  private View delEnsureImgView;
  private View cardFrontImgView;
  private View delFrontImgView;
  private View cardBackImgView;
  private View delBackImgView;
  private View cardPersonImgView;
  private View delPersonImgView;
  private View cardFrontLayoutView;
  private View cardBackLayoutView;
  private View cardPersonLayoutView;
  /**
   * The license, ensure and demo views are held only here; the fragment gets no field for them,
   * only their clicks.
   */
  private View licenseImgView;
  private View ensureImgView;
  private View demoTvView;

  /**
   * Must run on the main thread. Any id below that is absent from source makes ButterKnife throw,
   * and the quoted description names the missing field or method.
   */
  @UiThread
  public VipStepInfoFragment_ViewBinding(final VipStepInfoFragment target, View source) {
    this.target = target;

    // These eleven EditTexts are only assigned, with no listener, so they need no tracking field
    // in this binding.
    target.mComNameEdit = Utils.findRequiredViewAsType(source, R.id.mComNameEdit, "field 'mComNameEdit'", EditText.class);
    target.mLicenseCodeEdit = Utils.findRequiredViewAsType(source, R.id.mLicenseCodeEdit, "field 'mLicenseCodeEdit'", EditText.class);
    target.mBankNameEdit = Utils.findRequiredViewAsType(source, R.id.mBankNameEdit, "field 'mBankNameEdit'", EditText.class);
    target.mBankNoEdit = Utils.findRequiredViewAsType(source, R.id.mBankNoEdit, "field 'mBankNoEdit'", EditText.class);
    target.mComAddressEdit = Utils.findRequiredViewAsType(source, R.id.mComAddressEdit, "field 'mComAddressEdit'", EditText.class);
    target.mMainNameEdit = Utils.findRequiredViewAsType(source, R.id.mMainNameEdit, "field 'mMainNameEdit'", EditText.class);
    target.mCardNoEdit = Utils.findRequiredViewAsType(source, R.id.mCardNoEdit, "field 'mCardNoEdit'", EditText.class);
    target.mMainMobileEdit = Utils.findRequiredViewAsType(source, R.id.mMainMobileEdit, "field 'mMainMobileEdit'", EditText.class);
    target.mMainTelEdit = Utils.findRequiredViewAsType(source, R.id.mMainTelEdit, "field 'mMainTelEdit'", EditText.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.mEmailEdit, "field 'mEmailEdit'", EditText.class);
    target.mHomepageEdit = Utils.findRequiredViewAsType(source, R.id.mHomepageEdit, "field 'mHomepageEdit'", EditText.class);
    // Reused as a scratch reference: each block finds a view once, then both casts it into the
    // fragment field and keeps the uncast view for listener removal.
    View view;
    // Finding and casting are split here because one lookup serves both the typed field and the
    // listener; a view whose type in the layout differs from TextView fails at castView.
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onViewClicked'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    nextStepTvView = view;
    // The debouncing base drops a click that arrives before its shared enable flag is reset on the
    // main thread, so a fast double tap reaches onViewClicked once. The handler gets the clicked
    // view, so the fragment must tell the eighteen sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCertifiedTv, "field 'mCertifiedTv' and method 'onViewClicked'");
    target.mCertifiedTv = Utils.castView(view, R.id.mCertifiedTv, "field 'mCertifiedTv'", TextView.class);
    certifiedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShowLicenseImg, "field 'mShowLicenseImg' and method 'onViewClicked'");
    target.mShowLicenseImg = Utils.castView(view, R.id.mShowLicenseImg, "field 'mShowLicenseImg'", ImageView.class);
    showLicenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelLicenseImg, "field 'mDelLicenseImg' and method 'onViewClicked'");
    target.mDelLicenseImg = Utils.castView(view, R.id.mDelLicenseImg, "field 'mDelLicenseImg'", ImageView.class);
    delLicenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShowEnsureImg, "field 'mShowEnsureImg' and method 'onViewClicked'");
    target.mShowEnsureImg = Utils.castView(view, R.id.mShowEnsureImg, "field 'mShowEnsureImg'", ImageView.class);
    showEnsureImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelEnsureImg, "field 'mDelEnsureImg' and method 'onViewClicked'");
    target.mDelEnsureImg = Utils.castView(view, R.id.mDelEnsureImg, "field 'mDelEnsureImg'", ImageView.class);
    delEnsureImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The plus icon and tip text for each card slot are display-only, so they are bound without
    // listeners and are not stored in this binding.
    target.mFrontPlusImg = Utils.findRequiredViewAsType(source, R.id.mFrontPlusImg, "field 'mFrontPlusImg'", ImageView.class);
    target.mFrontTipTv = Utils.findRequiredViewAsType(source, R.id.mFrontTipTv, "field 'mFrontTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCardFrontImg, "field 'mCardFrontImg' and method 'onViewClicked'");
    target.mCardFrontImg = Utils.castView(view, R.id.mCardFrontImg, "field 'mCardFrontImg'", ImageView.class);
    cardFrontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelFrontImg, "field 'mDelFrontImg' and method 'onViewClicked'");
    target.mDelFrontImg = Utils.castView(view, R.id.mDelFrontImg, "field 'mDelFrontImg'", ImageView.class);
    delFrontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBackPlusImg = Utils.findRequiredViewAsType(source, R.id.mBackPlusImg, "field 'mBackPlusImg'", ImageView.class);
    target.mBackTipTv = Utils.findRequiredViewAsType(source, R.id.mBackTipTv, "field 'mBackTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCardBackImg, "field 'mCardBackImg' and method 'onViewClicked'");
    target.mCardBackImg = Utils.castView(view, R.id.mCardBackImg, "field 'mCardBackImg'", ImageView.class);
    cardBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelBackImg, "field 'mDelBackImg' and method 'onViewClicked'");
    target.mDelBackImg = Utils.castView(view, R.id.mDelBackImg, "field 'mDelBackImg'", ImageView.class);
    delBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPersonPlusImg = Utils.findRequiredViewAsType(source, R.id.mPersonPlusImg, "field 'mPersonPlusImg'", ImageView.class);
    target.mPersonTipTv = Utils.findRequiredViewAsType(source, R.id.mPersonTipTv, "field 'mPersonTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCardPersonImg, "field 'mCardPersonImg' and method 'onViewClicked'");
    target.mCardPersonImg = Utils.castView(view, R.id.mCardPersonImg, "field 'mCardPersonImg'", ImageView.class);
    cardPersonImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelPersonImg, "field 'mDelPersonImg' and method 'onViewClicked'");
    target.mDelPersonImg = Utils.castView(view, R.id.mDelPersonImg, "field 'mDelPersonImg'", ImageView.class);
    delPersonImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three layouts that wrap the card images are clickable too. A tap on a child image with
    // its own listener is normally consumed by that child, so the layout's listener fires only for
    // taps outside it.
    view = Utils.findRequiredView(source, R.id.mCardFrontLayout, "field 'mCardFrontLayout' and method 'onViewClicked'");
    target.mCardFrontLayout = Utils.castView(view, R.id.mCardFrontLayout, "field 'mCardFrontLayout'", RelativeLayout.class);
    cardFrontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCardBackLayout, "field 'mCardBackLayout' and method 'onViewClicked'");
    target.mCardBackLayout = Utils.castView(view, R.id.mCardBackLayout, "field 'mCardBackLayout'", RelativeLayout.class);
    cardBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCardPersonLayout, "field 'mCardPersonLayout' and method 'onViewClicked'");
    target.mCardPersonLayout = Utils.castView(view, R.id.mCardPersonLayout, "field 'mCardPersonLayout'", RelativeLayout.class);
    cardPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound only as a field, with no click handling, so unbind clears it along with the other
    // fields and nothing more.
    target.mUploadingLayout = Utils.findRequiredViewAsType(source, R.id.mUploadingLayout, "field 'mUploadingLayout'", RelativeLayout.class);
    // From here on the lookup string mentions only the method, since no fragment field receives
    // these views; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.mLicenseImg, "method 'onViewClicked'");
    licenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEnsureImg, "method 'onViewClicked'");
    ensureImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDemoTv, "method 'onViewClicked'");
    demoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the work below while the fragment
    // stays reachable.
    VipStepInfoFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so if anything below throws, a retry still fails fast
    // instead of half-repeating the work.
    this.target = null;

    // Nulling all thirty-three fragment view fields drops the fragment's hold on the view tree;
    // code in the fragment that reads them after this gets null.
    target.mComNameEdit = null;
    target.mLicenseCodeEdit = null;
    target.mBankNameEdit = null;
    target.mBankNoEdit = null;
    target.mComAddressEdit = null;
    target.mMainNameEdit = null;
    target.mCardNoEdit = null;
    target.mMainMobileEdit = null;
    target.mMainTelEdit = null;
    target.mEmailEdit = null;
    target.mHomepageEdit = null;
    target.mNextStepTv = null;
    target.mCertifiedTv = null;
    target.mShowLicenseImg = null;
    target.mDelLicenseImg = null;
    target.mShowEnsureImg = null;
    target.mDelEnsureImg = null;
    target.mFrontPlusImg = null;
    target.mFrontTipTv = null;
    target.mCardFrontImg = null;
    target.mDelFrontImg = null;
    target.mBackPlusImg = null;
    target.mBackTipTv = null;
    target.mCardBackImg = null;
    target.mDelBackImg = null;
    target.mPersonPlusImg = null;
    target.mPersonTipTv = null;
    target.mCardPersonImg = null;
    target.mDelPersonImg = null;
    target.mCardFrontLayout = null;
    target.mCardBackLayout = null;
    target.mCardPersonLayout = null;
    target.mUploadingLayout = null;

    // Removing each listener breaks the view-to-fragment path held by the anonymous listeners,
    // which capture target; clearing the field alone would leave that path alive.
    nextStepTvView.setOnClickListener(null);
    nextStepTvView = null;
    certifiedTvView.setOnClickListener(null);
    certifiedTvView = null;
    showLicenseImgView.setOnClickListener(null);
    showLicenseImgView = null;
    delLicenseImgView.setOnClickListener(null);
    delLicenseImgView = null;
    showEnsureImgView.setOnClickListener(null);
    showEnsureImgView = null;
    delEnsureImgView.setOnClickListener(null);
    delEnsureImgView = null;
    cardFrontImgView.setOnClickListener(null);
    cardFrontImgView = null;
    delFrontImgView.setOnClickListener(null);
    delFrontImgView = null;
    cardBackImgView.setOnClickListener(null);
    cardBackImgView = null;
    delBackImgView.setOnClickListener(null);
    delBackImgView = null;
    cardPersonImgView.setOnClickListener(null);
    cardPersonImgView = null;
    delPersonImgView.setOnClickListener(null);
    delPersonImgView = null;
    cardFrontLayoutView.setOnClickListener(null);
    cardFrontLayoutView = null;
    cardBackLayoutView.setOnClickListener(null);
    cardBackLayoutView = null;
    cardPersonLayoutView.setOnClickListener(null);
    cardPersonLayoutView = null;
    // These last three views are released only here, since the fragment never had fields for them.
    licenseImgView.setOnClickListener(null);
    licenseImgView = null;
    ensureImgView.setOnClickListener(null);
    ensureImgView = null;
    demoTvView.setOnClickListener(null);
    demoTvView = null;
  }
}
