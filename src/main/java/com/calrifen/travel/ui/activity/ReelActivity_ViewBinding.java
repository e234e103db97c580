/*
 * Connects ReelActivity's fields and click handling to its layout. The constructor finds each
 * required view by id, checks its type and stores it in the activity's fields. It gives the camera
 * image, the more-tags text and the search layout debouncing click listeners that all forward to
 * target.onViewClicked with the tapped view. unbind() reverses this: it clears the activity's
 * fields and detaches the three listeners, and it may run only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.MessageCircleView;

/**
 * Keeps the activity and the three clickable views so that unbind() can null them and remove their
 * listeners later.
 */
public class ReelActivity_ViewBinding implements Unbinder {
  private ReelActivity target;

  private View view7f0902b2;

  private View view7f090386;

  private View view7f090469;

  @UiThread
  public ReelActivity_ViewBinding(ReelActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReelActivity_ViewBinding(final ReelActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has a different
    // class, so a layout change fails here and not later on a null field.
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mHeadLeftLogoImg = Utils.findRequiredViewAsType(source, R.id.mHeadLeftLogoImg, "field 'mHeadLeftLogoImg'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.mTopLayout, "field 'mTopLayout'", RelativeLayout.class);
    target.mTitleMsgLayout = Utils.findRequiredViewAsType(source, R.id.mTitleMsgLayout, "field 'mTitleMsgLayout'", RelativeLayout.class);
    // mHeadCameraImg is both a field and a click source, so it is found untyped first, then cast
    // for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.mHeadCameraImg, "field 'mHeadCameraImg' and method 'onViewClicked'");
    target.mHeadCameraImg = Utils.castView(view, R.id.mHeadCameraImg, "field 'mHeadCameraImg'", ImageView.class);
    view7f0902b2 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, so fast double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubTagBgImg = Utils.findRequiredViewAsType(source, R.id.mSubTagBgImg, "field 'mSubTagBgImg'", ImageView.class);
    target.mDraftCountView = Utils.findRequiredViewAsType(source, R.id.mDraftCountView, "field 'mDraftCountView'", MessageCircleView.class);
    target.mTagRecycleView = Utils.findRequiredViewAsType(source, R.id.mTagRecycleView, "field 'mTagRecycleView'", RecyclerView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.mSearchTv, "field 'mSearchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mMoreTagTv, "field 'mMoreTagTv' and method 'onViewClicked'");
    target.mMoreTagTv = Utils.castView(view, R.id.mMoreTagTv, "field 'mMoreTagTv'", TextView.class);
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.mTagRv, "field 'mTagRv'", RecyclerView.class);
    // mSearchLayout is only a click source with no field in the activity, so it is kept solely in
    // view7f090469 so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.mSearchLayout, "method 'onViewClicked'");
    view7f090469 = view;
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
    ReelActivity target = this.target;
    // Clearing target before anything else makes a second unbind() call throw here instead of
    // dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImg = null;
    target.mDrawerLayout = null;
    target.mHeadLeftLogoImg = null;
    target.mTitleView = null;
    target.mTopLayout = null;
    target.mTitleMsgLayout = null;
    target.mHeadCameraImg = null;
    target.mSubTagBgImg = null;
    target.mDraftCountView = null;
    target.mTagRecycleView = null;
    target.mSearchTv = null;
    target.mMoreTagTv = null;
    target.mTagRv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the finished activity.
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
    view7f090469.setOnClickListener(null);
    view7f090469 = null;
  }
}
