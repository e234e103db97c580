/*
 * Binds the views of PasswordActivity's layout in ButterKnife's generated form. The constructor
 * finds each required view by id and writes it straight into the activity's package-visible
 * fields. unbind reverses this by nulling every field. The activity is kept in target, so unbind
 * can run only once; a second call throws.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value marks the bindings as already cleared.
   */
  private PasswordActivity target;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Searches the window's decor view, so every id must be somewhere in the activity's window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.mOldPasswordExit = Utils.findRequiredViewAsType(source, R.id.mOldPasswordExit, "field 'mOldPasswordExit'", AppCompatEditText.class);
    target.mNewPasswordExit = Utils.findRequiredViewAsType(source, R.id.mNewPasswordExit, "field 'mNewPasswordExit'", AppCompatEditText.class);
    target.mSurePasswordExit = Utils.findRequiredViewAsType(source, R.id.mSurePasswordExit, "field 'mSurePasswordExit'", AppCompatEditText.class);
    target.mChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.mChangePasswordLayout, "field 'mChangePasswordLayout'", LinearLayout.class);
    target.mPhoneExit = Utils.findRequiredViewAsType(source, R.id.mPhoneExit, "field 'mPhoneExit'", AppCompatEditText.class);
    target.mThirdPasswordExit = Utils.findRequiredViewAsType(source, R.id.mThirdPasswordExit, "field 'mThirdPasswordExit'", AppCompatEditText.class);
    target.mSetThirdInfoLayout = Utils.findRequiredViewAsType(source, R.id.mSetThirdInfoLayout, "field 'mSetThirdInfoLayout'", LinearLayout.class);
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.mAccountEdit, "field 'mAccountEdit'", AppCompatEditText.class);
    // The header is bound last, but each lookup is independent, so the order of these assignments
    // carries no meaning.
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // Guards against a double unbind. The second call fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partial failure below leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any use of these fields
    // after unbind sees null.
    target.mOldPasswordExit = null;
    target.mNewPasswordExit = null;
    target.mSurePasswordExit = null;
    target.mChangePasswordLayout = null;
    target.mPhoneExit = null;
    target.mThirdPasswordExit = null;
    target.mSetThirdInfoLayout = null;
    target.mAccountEdit = null;
    target.mHeadTitleView = null;
  }
}
