/*
 * Finds the activity's views by id, stores them in its fields, and routes clicks on the check
 * image and the confirm text to onViewClicked. unbind reverses this by clearing those fields and
 * detaching the listeners.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

public class SelectDetailActivity_ViewBinding implements Unbinder {
  private SelectDetailActivity target;

  /**
   * Held so that unbind can remove the click listeners it attached.
   */
  private View mCheckImgView;
  private View mSelectSureTvView;

  @UiThread
  public SelectDetailActivity_ViewBinding(SelectDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDetailActivity_ViewBinding(final SelectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the description
    // string names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.mCountTv, "field 'mCountTv'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mBottomSelectLayout = Utils.findRequiredViewAsType(source, R.id.mBottomSelectLayout, "field 'mBottomSelectLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mCheckImg, "field 'mCheckImg' and method 'onViewClicked'");
    target.mCheckImg = Utils.castView(view, R.id.mCheckImg, "field 'mCheckImg'", ImageView.class);
    mCheckImgView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectCountTv = Utils.findRequiredViewAsType(source, R.id.mSelectCountTv, "field 'mSelectCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSelectSureTv, "field 'mSelectSureTv' and method 'onViewClicked'");
    target.mSelectSureTv = Utils.castView(view, R.id.mSelectSureTv, "field 'mSelectSureTv'", TextView.class);
    mSelectSureTvView = view;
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
    SelectDetailActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCountTv = null;
    target.mTitleLayout = null;
    target.mBottomSelectLayout = null;
    target.mCheckImg = null;
    target.mSelectCountTv = null;
    target.mSelectSureTv = null;

    // Detaching the listeners keeps the views from still calling into the activity after
    // unbinding.
    mCheckImgView.setOnClickListener(null);
    mCheckImgView = null;
    mSelectSureTvView.setOnClickListener(null);
    mSelectSureTvView = null;
  }
}
