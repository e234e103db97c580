/*
 * Connects the pay-step fragment to its layout. The constructor looks up each required view in the
 * source tree and stores the typed ones in the fragment's fields. It then attaches a debouncing
 * click listener to fourteen views, all of which forward to the fragment's single
 * onViewClicked(View) handler. Every clicked view is also kept in this object's own fields, and
 * seven of them are kept only here. unbind() reverses the work by clearing the fragment's fields
 * and detaching every listener, and it can succeed only once because the first call nulls the
 * target.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class VipStepPayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by the first unbind call, which is how a repeat
   * call is detected.
   */
  private VipStepPayFragment target;

  /**
   * Each View field in this class keeps one clickable view so that unbind can remove its listener
   * later; some of these views are also stored in the fragment, the rest live only here.
   */
  private View mCircleStartImgView;

  private View mCircleEndImgView;

  private View mShowVoucherImgView;

  private View mVipShowVoucherImgView;

  private View mDelVoucherImgView;

  private View mVipDelVoucherImgView;

  private View mNextStepTvView;

  private View mPayBusTvView;

  private View mPayVipTvView;

  private View mRightTipsLayoutView;

  private View mFreeUpdateTvView;

  private View mVoucherImgView;

  private View mVipVoucherImgView;

  private View mCopyBankTvView;

  /**
   * Each findRequired call throws if its id is absent from source, and the description string
   * names the field or method in that error, so the inflated layout must contain every id used
   * below.
   */
  @UiThread
  public VipStepPayFragment_ViewBinding(final VipStepPayFragment target, View source) {
    this.target = target;

    target.mPayTypeTv = Utils.findRequiredViewAsType(source, R.id.mPayTypeTv, "field 'mPayTypeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.mPayLayout, "field 'mPayLayout'", LinearLayout.class);
    // One scratch variable is reused for every clickable view: the view is found once, cast into
    // the fragment field where one exists, remembered in this binding, and then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mCircleStartImg, "field 'mCircleStartImg' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the widget type in the layout has
    // to match the field type declared in the fragment.
    target.mCircleStartImg = Utils.castView(view, R.id.mCircleStartImg, "field 'mCircleStartImg'", ImageView.class);
    mCircleStartImgView = view;
    // A DebouncingOnClickListener ignores a repeat click until it re-enables itself, so a fast
    // double tap reaches onViewClicked once; the tapped view p0 is passed on so the shared handler
    // can tell controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls this same method, so adding a clickable control
        // means adding a case for its id in the fragment's handler.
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
    // Views bound with findRequiredViewAsType get no listener; they are only looked up and cast
    // once, here.
    target.mPayBankLayout = Utils.findRequiredViewAsType(source, R.id.mPayBankLayout, "field 'mPayBankLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mShowVoucherImg, "field 'mShowVoucherImg' and method 'onViewClicked'");
    target.mShowVoucherImg = Utils.castView(view, R.id.mShowVoucherImg, "field 'mShowVoucherImg'", ImageView.class);
    mShowVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVipShowVoucherImg, "field 'mVipShowVoucherImg' and method 'onViewClicked'");
    target.mVipShowVoucherImg = Utils.castView(view, R.id.mVipShowVoucherImg, "field 'mVipShowVoucherImg'", ImageView.class);
    mVipShowVoucherImgView = view;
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
    view = Utils.findRequiredView(source, R.id.mVipDelVoucherImg, "field 'mVipDelVoucherImg' and method 'onViewClicked'");
    target.mVipDelVoucherImg = Utils.castView(view, R.id.mVipDelVoucherImg, "field 'mVipDelVoucherImg'", ImageView.class);
    mVipDelVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four layouts and the RecyclerView are stored for the fragment to use and never get a
    // click listener from this binding.
    target.mVoucherLayout = Utils.findRequiredViewAsType(source, R.id.mVoucherLayout, "field 'mVoucherLayout'", RelativeLayout.class);
    target.mVipVoucherLayout = Utils.findRequiredViewAsType(source, R.id.mVipVoucherLayout, "field 'mVipVoucherLayout'", RelativeLayout.class);
    target.mVipFreeLayout = Utils.findRequiredViewAsType(source, R.id.mVipFreeLayout, "field 'mVipFreeLayout'", LinearLayout.class);
    target.mFreeUpdateLayout = Utils.findRequiredViewAsType(source, R.id.mFreeUpdateLayout, "field 'mFreeUpdateLayout'", RelativeLayout.class);
    target.mVipRightRv = Utils.findRequiredViewAsType(source, R.id.mVipRightRv, "field 'mVipRightRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onViewClicked'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    mNextStepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFreeTipsTv = Utils.findRequiredViewAsType(source, R.id.mFreeTipsTv, "field 'mFreeTipsTv'", TextView.class);
    // From here the description names only the method: these seven views have no field in the
    // fragment, so the reference kept in this binding is the only one available for detaching
    // their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.mPayBusTv, "method 'onViewClicked'");
    mPayBusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPayVipTv, "method 'onViewClicked'");
    mPayVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRightTipsLayout, "method 'onViewClicked'");
    mRightTipsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFreeUpdateTv, "method 'onViewClicked'");
    mFreeUpdateTvView = view;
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
    view = Utils.findRequiredView(source, R.id.mVipVoucherImg, "method 'onViewClicked'");
    mVipVoucherImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCopyBankTv, "method 'onViewClicked'");
    mCopyBankTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must still call this version, or the fields and
   * listeners below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipStepPayFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks the binding as spent, while the local copy still lets the
    // fragment's fields be cleared below.
    this.target = null;

    // After these assignments any fragment code that reads a bound view field gets null, so such
    // code must not run after unbind.
    target.mPayTypeTv = null;
    target.mPriceTv = null;
    target.mPayLayout = null;
    target.mCircleStartImg = null;
    target.mCircleEndImg = null;
    target.mPayBankLayout = null;
    target.mShowVoucherImg = null;
    target.mVipShowVoucherImg = null;
    target.mDelVoucherImg = null;
    target.mVipDelVoucherImg = null;
    target.mVoucherLayout = null;
    target.mVipVoucherLayout = null;
    target.mVipFreeLayout = null;
    target.mFreeUpdateLayout = null;
    target.mVipRightRv = null;
    target.mNextStepTv = null;
    target.mFreeTipsTv = null;

    // Removing each listener breaks the reference from the view back to the fragment, because
    // every anonymous listener captured target.
    mCircleStartImgView.setOnClickListener(null);
    mCircleStartImgView = null;
    mCircleEndImgView.setOnClickListener(null);
    mCircleEndImgView = null;
    mShowVoucherImgView.setOnClickListener(null);
    mShowVoucherImgView = null;
    mVipShowVoucherImgView.setOnClickListener(null);
    mVipShowVoucherImgView = null;
    mDelVoucherImgView.setOnClickListener(null);
    mDelVoucherImgView = null;
    mVipDelVoucherImgView.setOnClickListener(null);
    mVipDelVoucherImgView = null;
    mNextStepTvView.setOnClickListener(null);
    mNextStepTvView = null;
    mPayBusTvView.setOnClickListener(null);
    mPayBusTvView = null;
    mPayVipTvView.setOnClickListener(null);
    mPayVipTvView = null;
    mRightTipsLayoutView.setOnClickListener(null);
    mRightTipsLayoutView = null;
    mFreeUpdateTvView.setOnClickListener(null);
    mFreeUpdateTvView = null;
    mVoucherImgView.setOnClickListener(null);
    mVoucherImgView = null;
    mVipVoucherImgView.setOnClickListener(null);
    mVipVoucherImgView = null;
    mCopyBankTvView.setOnClickListener(null);
    mCopyBankTvView = null;
  }
}
