/*
 * Looks up the header view and the pager by id and assigns them into the activity's fields,
 * failing if either view is missing or has the wrong type; unbind clears both fields.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

public class PublishProActivity_ViewBinding implements Unbinder {
  private PublishProActivity target;

  @UiThread
  public PublishProActivity_ViewBinding(PublishProActivity target) {
    // Without an explicit root view, the lookup searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProActivity_ViewBinding(PublishProActivity target, View source) {
    this.target = target;

    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mViewPager = null;
  }
}
