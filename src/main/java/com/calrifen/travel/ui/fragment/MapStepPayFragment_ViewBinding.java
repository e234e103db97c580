/*
 * Connects the fragment's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id and casts the ones stored as fields. It gives every
 * clickable view a debouncing listener that forwards to target.onViewClicked, where the view id
 * picks the action. unbind reverses this exactly once: it clears the fragment's view fields, then
 * detaches and drops each listener so no view or fragment reference is left behind.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MapStepPayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null to detect a second call.
   */
  private MapStepPayFragment target;

  /**
   * Clicked views are kept here, including those with no fragment field such as mPayBankTv, so
   * unbind can remove their listeners.
   */
  private View mCircleStartImgView;
  private View mCircleEndImgView;
  private View mShowVoucherImgView;
  private View mDelVoucherImgView;
  private View mPayBankTvView;
  private View mPayTaoTvView;
  private View mOpenTaoTvView;
  private View mTaoImgView;
  private View mVoucherImgView;
  private View mNextStepTvView;

  @UiThread
  public MapStepPayFragment_ViewBinding(final MapStepPayFragment target, View source) {
    this.target = target;

    // Views without click handling only need a typed lookup.
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.mPayLayout, "field 'mPayLayout'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is found once, then cast and assigned, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.mCircleStartImg, "field 'mCircleStartImg' and method 'onViewClicked'");
    target.mCircleStartImg = Utils.castView(view, R.id.mCircleStartImg, "field 'mCircleStartImg'", ImageView.class);
    mCircleStartImgView = view;
    // The debouncing base drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCircleEndImg, "field 'mCircleEndImg' and method 'onViewClicked'");
    target.mCircleEndImg = Utils.castView(view, R.id.mCircleEndImg, "field 'mCircleEndImg'", ImageView.class);
    mCircleEndImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPayBankLayout = Utils.findRequiredViewAsType(source, R.id.mPayBankLayout, "field 'mPayBankLayout'", LinearLayout.class);
    target.mPayTaoLayout = Utils.findRequiredViewAsType(source, R.id.mPayTaoLayout, "field 'mPayTaoLayout'", LinearLayout.class);
    target.mFreeTv = Utils.findRequiredViewAsType(source, R.id.mFreeTv, "field 'mFreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mShowVoucherImg, "field 'mShowVoucherImg' and method 'onViewClicked'");
    target.mShowVoucherImg = Utils.castView(view, R.id.mShowVoucherImg, "field 'mShowVoucherImg'", ImageView.class);
    mShowVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelVoucherImg, "field 'mDelVoucherImg' and method 'onViewClicked'");
    target.mDelVoucherImg = Utils.castView(view, R.id.mDelVoucherImg, "field 'mDelVoucherImg'", ImageView.class);
    mDelVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOrderNoEdit = Utils.findRequiredViewAsType(source, R.id.mOrderNoEdit, "field 'mOrderNoEdit'", EditText.class);
    // These views are click targets only, so no fragment field is written.
    view = Utils.findRequiredView(source, R.id.mPayBankTv, "method 'onViewClicked'");
    mPayBankTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPayTaoTv, "method 'onViewClicked'");
    mPayTaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOpenTaoTv, "method 'onViewClicked'");
    mOpenTaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTaoImg, "method 'onViewClicked'");
    mTaoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVoucherImg, "method 'onViewClicked'");
    mVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button gets the same debounce, so a double tap sends a single mapStepPay request.
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "method 'onViewClicked'");
    mNextStepTvView = view;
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
    MapStepPayFragment target = this.target;
    // A second unbind fails here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its views without holding on to them.
    target.mPriceTv = null;
    target.mPayLayout = null;
    target.mCircleStartImg = null;
    target.mCircleEndImg = null;
    target.mPayBankLayout = null;
    target.mPayTaoLayout = null;
    target.mFreeTv = null;
    target.mShowVoucherImg = null;
    target.mDelVoucherImg = null;
    target.mOrderNoEdit = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    mCircleStartImgView.setOnClickListener(null);
    mCircleStartImgView = null;
    mCircleEndImgView.setOnClickListener(null);
    mCircleEndImgView = null;
    mShowVoucherImgView.setOnClickListener(null);
    mShowVoucherImgView = null;
    mDelVoucherImgView.setOnClickListener(null);
    mDelVoucherImgView = null;
    mPayBankTvView.setOnClickListener(null);
    mPayBankTvView = null;
    mPayTaoTvView.setOnClickListener(null);
    mPayTaoTvView = null;
    mOpenTaoTvView.setOnClickListener(null);
    mOpenTaoTvView = null;
    mTaoImgView.setOnClickListener(null);
    mTaoImgView = null;
    mVoucherImgView.setOnClickListener(null);
    mVoucherImgView = null;
    mNextStepTvView.setOnClickListener(null);
    mNextStepTvView = null;
  }
}
