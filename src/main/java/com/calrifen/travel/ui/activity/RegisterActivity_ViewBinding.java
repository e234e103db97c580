/*
 * Connects RegisterActivity's three input fields to their views. It sends taps on the register and
 * privacy-policy views to target.onViewClicked through debouncing listeners. unbind() clears the
 * fields and detaches both listeners, and it throws if called a second time.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f090438;

  private View view7f090413;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the ids must exist anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText, so a layout mismatch fails as soon as
    // the binding is built.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.mAccountEdit, "field 'mAccountEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordEdit, "field 'mPasswordEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.mPhoneEdit, "field 'mPhoneEdit'", EditText.class);
    // The register view has no field, only a click handler, so the reference is kept just so
    // unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.mRegisterTv, "method 'onViewClicked'");
    view7f090438 = view;
    // The debouncing listener ignores repeat taps until the earlier one has been handled, which
    // stops double registration requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPrivacyPolicyTv, "method 'onViewClicked'");
    view7f090413 = view;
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
    RegisterActivity target = this.target;
    // Nulling target before the rest marks the binding as spent, so a repeated unbind() fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEdit = null;
    target.mPasswordEdit = null;
    target.mPhoneEdit = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
  }
}
