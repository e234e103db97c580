/*
 * Connects MapClauseActivity's web view, rule toggle and bottom layout to views under a root view,
 * and routes clicks on mRuleImg and mPublishTv to onViewClicked. mPublishTv has no field in the
 * activity, so its view is kept only here for unbinding. unbind clears the fields and both
 * listeners, and it can run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CanScrollWebView;

public class MapClauseActivity_ViewBinding implements Unbinder {
  private MapClauseActivity target;

  /**
   * Both stored click views let unbind detach their listeners after the activity fields are
   * cleared.
   */
  private View view2131297366;

  private View view2131297315;

  @UiThread
  public MapClauseActivity_ViewBinding(MapClauseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapClauseActivity_ViewBinding(final MapClauseActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", CanScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.mRuleImg, "field 'mRuleImg' and method 'onViewClicked'");
    target.mRuleImg = Utils.castView(view, R.id.mRuleImg, "field 'mRuleImg'", ImageView.class);
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    // The lookup message names only the method, because this view is bound for clicks and is not
    // assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.mPublishTv, "method 'onViewClicked'");
    view2131297315 = view;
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
    MapClauseActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRuleImg = null;
    target.mBottomLayout = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
  }
}
