/*
 * Binds the views of a LoginActivity to its fields and sends clicks on eight of them to its
 * onViewClicked method; unbind later undoes all of it. The constructor looks up each id under a
 * root view, casts it and stores it on the target. For every clickable view it also keeps the view
 * in a field of its own, so unbind can remove the listener. Construction must happen after the
 * activity's layout is set, and unbind may be called only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * view1 to view8 hold the clickable views in binding order, mFindPasswordTv through mSeeImg,
   * only so unbind can detach their listeners.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // can be found; before the layout is set, the required lookups below would fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails here at construction rather than later through a null
    // field.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.mAccountEdit, "field 'mAccountEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordEdit, "field 'mPasswordEdit'", EditText.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.mTitleImg, "field 'mTitleImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    // A clickable view is looked up once, cast into its field and then given a listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.mFindPasswordTv, "field 'mFindPasswordTv' and method 'onViewClicked'");
    target.mFindPasswordTv = Utils.castView(view, R.id.mFindPasswordTv, "field 'mFindPasswordTv'", TextView.class);
    view1 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick; all eight
    // views forward to the same onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.mLoginTv, "field 'mLoginTv'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginWechatImg, "field 'mLoginWechatImg' and method 'onViewClicked'");
    target.mLoginWechatImg = Utils.castView(view, R.id.mLoginWechatImg, "field 'mLoginWechatImg'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginQQImg, "field 'mLoginQQImg' and method 'onViewClicked'");
    target.mLoginQQImg = Utils.castView(view, R.id.mLoginQQImg, "field 'mLoginQQImg'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginSinaImg, "field 'mLoginSinaImg' and method 'onViewClicked'");
    target.mLoginSinaImg = Utils.castView(view, R.id.mLoginSinaImg, "field 'mLoginSinaImg'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegisterTv, "field 'mRegisterTv' and method 'onViewClicked'");
    target.mRegisterTv = Utils.castView(view, R.id.mRegisterTv, "field 'mRegisterTv'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHistoryArrowImg, "field 'mHistoryArrowImg' and method 'onViewClicked'");
    target.mHistoryArrowImg = Utils.castView(view, R.id.mHistoryArrowImg, "field 'mHistoryArrowImg'", ImageView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSeeImg, "field 'mSeeImg' and method 'onViewClicked'");
    target.mSeeImg = Utils.castView(view, R.id.mSeeImg, "field 'mSeeImg'", ImageView.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", RelativeLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoginThirdLayout = Utils.findRequiredViewAsType(source, R.id.mLoginThirdLayout, "field 'mLoginThirdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fields below can still be
    // nulled through it.
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEdit = null;
    target.mPasswordEdit = null;
    target.mTitleImg = null;
    target.mHeadImg = null;
    target.mFindPasswordTv = null;
    target.mLoginTv = null;
    target.mLoginWechatImg = null;
    target.mLoginQQImg = null;
    target.mLoginSinaImg = null;
    target.mRegisterTv = null;
    target.mHistoryArrowImg = null;
    target.mSeeImg = null;
    target.mBaseLayout = null;
    target.mLoadingLayout = null;
    target.mLoginThirdLayout = null;

    // Removing each listener detaches the anonymous listeners, which capture the target, from
    // views that may outlive the binding.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
  }
}
