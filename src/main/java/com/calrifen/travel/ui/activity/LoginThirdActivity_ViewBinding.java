/*
 * Binds mHeadImg, mUserNameTv and mLoginTv on a LoginThirdActivity and sends clicks on mLoginTv
 * and mCloseImg to its onViewClicked; unbind clears the fields, detaches both listeners and may
 * run only once.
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

public class LoginThirdActivity_ViewBinding implements Unbinder {
  private LoginThirdActivity target;

  private View view1;

  private View view2;

  @UiThread
  public LoginThirdActivity_ViewBinding(LoginThirdActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginThirdActivity_ViewBinding(final LoginThirdActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLoginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.mLoginTv, "field 'mLoginTv'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mCloseImg has no field on the activity, so it is looked up only to attach the listener and
    // is kept solely in view2 for unbind.
    view = Utils.findRequiredView(source, R.id.mCloseImg, "method 'onViewClicked'");
    view2 = view;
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
    LoginThirdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mLoginTv = null;

    // Detaching the listeners releases the captured target from both views.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
