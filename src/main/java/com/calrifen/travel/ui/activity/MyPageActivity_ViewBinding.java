/*
 * Connects MyPageActivity to its layout: the constructor finds each required view in the source
 * view, casts it into the activity's field, and gives the clickable views listeners that pass
 * every click to onViewClicked. References to those clickable views are kept here so that unbind
 * can later clear both the activity's fields and the listeners.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.LevelView;

public class MyPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyPageActivity target;

  private View mAttentionTvView;
  private View mFansTvView;
  private View mLevelViewView;
  private View mExploreTagImgView;
  private View mSettingTvView;
  private View mSearchImgView;

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target) {
    // Uses the window's decor view as the root, so every view id must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageActivity_ViewBinding(final MyPageActivity target, View source) {
    this.target = target;

    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    View view;
    // mAttentionTv is both a field and a click source, so it is found as a plain view, cast, and
    // kept to clear its listener later.
    view = Utils.findRequiredView(source, R.id.mAttentionTv, "field 'mAttentionTv' and method 'onViewClicked'");
    target.mAttentionTv = Utils.castView(view, R.id.mAttentionTv, "field 'mAttentionTv'", TextView.class);
    mAttentionTvView = view;
    // The debouncing listener drops a click that comes quickly after another, so fast taps do not
    // start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFansTv, "field 'mFansTv' and method 'onViewClicked'");
    target.mFansTv = Utils.castView(view, R.id.mFansTv, "field 'mFansTv'", TextView.class);
    mFansTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagRecycleView = Utils.findRequiredViewAsType(source, R.id.mTagRecycleView, "field 'mTagRecycleView'", RecyclerView.class);
    target.mPostRatingBar = Utils.findRequiredViewAsType(source, R.id.mPostRatingBar, "field 'mPostRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.mLevelView, "field 'mLevelView' and method 'onViewClicked'");
    target.mLevelView = Utils.castView(view, R.id.mLevelView, "field 'mLevelView'", LevelView.class);
    mLevelViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only take clicks; no field is set in the activity, only the local references
    // used by unbind.
    view = Utils.findRequiredView(source, R.id.mExploreTagImg, "method 'onViewClicked'");
    mExploreTagImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSettingTv, "method 'onViewClicked'");
    mSettingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchImg, "method 'onViewClicked'");
    mSearchImgView = view;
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
    // Reading target into a local first lets the method clear the field and still null out the
    // activity's views.
    MyPageActivity target = this.target;
    // Calling unbind a second time fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mAttentionTv = null;
    target.mFansTv = null;
    target.mTagRecycleView = null;
    target.mPostRatingBar = null;
    target.mLevelView = null;

    // Removing the listeners lets the views stop referencing the activity through the click
    // callbacks.
    mAttentionTvView.setOnClickListener(null);
    mAttentionTvView = null;
    mFansTvView.setOnClickListener(null);
    mFansTvView = null;
    mLevelViewView.setOnClickListener(null);
    mLevelViewView = null;
    mExploreTagImgView.setOnClickListener(null);
    mExploreTagImgView = null;
    mSettingTvView.setOnClickListener(null);
    mSettingTvView = null;
    mSearchImgView.setOnClickListener(null);
    mSearchImgView = null;
  }
}
