/*
 * Fills CommunityApplyActivity's avatar, name label, two edit fields and apply button from the
 * given root view, and wires the button's click to onViewClicked. Every lookup is required, so a
 * missing view or one of the wrong type makes the constructor fail. unbind may run only once and
 * clears all five fields plus the listener.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CommunityApplyActivity_ViewBinding implements Unbinder {
  private CommunityApplyActivity target;

  /**
   * Same view as target.mApplyTv, kept separately so the listener can still be removed after the
   * target is dropped.
   */
  private View mApplyTvView;

  @UiThread
  public CommunityApplyActivity_ViewBinding(CommunityApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityApplyActivity_ViewBinding(final CommunityApplyActivity target, View source) {
    this.target = target;

    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.mNameEdit, "field 'mNameEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.mContentEdit, "field 'mContentEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mApplyTv, "field 'mApplyTv' and method 'onViewClicked'");
    // One lookup serves both the field and the click binding, and castView checks that the view is
    // a TextView.
    target.mApplyTv = Utils.castView(view, R.id.mApplyTv, "field 'mApplyTv'", TextView.class);
    mApplyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityApplyActivity target = this.target;
    // Throws on a repeat call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mNameEdit = null;
    target.mContentEdit = null;
    target.mApplyTv = null;

    mApplyTvView.setOnClickListener(null);
    mApplyTvView = null;
  }
}
