/*
 * Connects SettingActivity to its views under a given root and undoes that on unbind. The
 * constructor stores three views in the activity's fields and routes clicks on seven views to the
 * activity's single onViewClicked method through debouncing listeners. Each clicked view is also
 * kept in a private field so unbind can remove its listener. Construct on the UI thread once the
 * layout exists, and call unbind only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View view7f0903be;

  private View view7f090414;

  private View view7f0900e8;

  private View view7f09030e;

  private View view7f0901d3;

  private View view7f090268;

  private View view7f090391;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // description string goes into that error message.
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.mCacheSizeTv, "field 'mCacheSizeTv'", TextView.class);
    target.mTravelSwitch = Utils.findRequiredViewAsType(source, R.id.mTravelSwitch, "field 'mTravelSwitch'", SwitchButton.class);
    // mPasswordTv is both a field and a click source, so it is looked up once, then cast for the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.mPasswordTv, "field 'mPasswordTv' and method 'onViewClicked'");
    target.mPasswordTv = Utils.castView(view, R.id.mPasswordTv, "field 'mPasswordTv'", TextView.class);
    view7f0903be = view;
    // A debouncing listener drops a click that arrives right after another one, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click views share this one handler, so the activity must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    // mPrivacyTv is only a click source, so nothing is stored on the activity for it.
    view = Utils.findRequiredView(source, R.id.mPrivacyTv, "method 'onViewClicked'");
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutTv, "method 'onViewClicked'");
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mInvitationTv, "method 'onViewClicked'");
    view7f09030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mClearCacheTv, "method 'onViewClicked'");
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExitTv, "method 'onViewClicked'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyTravelLayout, "method 'onViewClicked'");
    view7f090391 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.mCacheSizeTv = null;
    target.mTravelSwitch = null;
    target.mPasswordTv = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep it reachable.
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
  }
}
