/*
 * Binds the views of the VR post screen's layout to fields of PostVRActivity with ButterKnife and
 * routes taps on five of them to the activity's onViewClicked. The constructor must run first: it
 * looks up every view by id, casts it to its field's type and registers the click listeners. Each
 * clickable view is also kept in a field of this class, so unbind can later clear every activity
 * field and detach the listeners. Unbind may run only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.LevelView;

/**
 * The activity is expected to hold one instance from binding until its views are torn down, then
 * call unbind on it.
 */
public class PostVRActivity_ViewBinding implements Unbinder {
  private PostVRActivity target;

  /**
   * The five fields like this one hold the clickable views only so unbind can remove their
   * listeners; the other views are stored on the target alone.
   */
  private View view7f090408;

  private View view7f0901dd;

  private View view7f0902b5;

  private View view7f0901ee;

  private View view7f09043f;

  @UiThread
  public PostVRActivity_ViewBinding(PostVRActivity target) {
    // Searches the window's whole decor view, so the layout holding these ids must already be set
    // on the activity; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostVRActivity_ViewBinding(final PostVRActivity target, View source) {
    // Kept so unbind can reach the activity; unbind later sets it to null to mark the binding as
    // cleared.
    this.target = target;

    // Each required lookup fails with an exception whose message names the field if the id is
    // absent or the view has a different type, so a layout change breaks binding at once rather
    // than leaving a null field.
    target.mVrPanoramaView = Utils.findRequiredViewAsType(source, R.id.mVrPanoramaView, "field 'mVrPanoramaView'", VrPanoramaView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPostBackImg = Utils.findRequiredViewAsType(source, R.id.mPostBackImg, "field 'mPostBackImg'", ImageView.class);
    // One local is reused for every clickable view, holding each lookup long enough to cast it,
    // store it and attach a listener.
    View view;
    // The description names both the field and the handler, so a lookup failure reports that the
    // click binding is lost too.
    target.mReportImg = Utils.castView(view = Utils.findRequiredView(source, R.id.mReportImg, "field 'mReportImg' and method 'onViewClicked'"), R.id.mReportImg, "field 'mReportImg'", ImageView.class);
    view7f09043f = view;
    // Extra clicks are ignored until the main thread re-enables them, so a rapid double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same handler, so onViewClicked must tell the views
        // apart, for example by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.mCollectionImg = Utils.castView(view = Utils.findRequiredView(source, R.id.mCollectionImg, "field 'mCollectionImg' and method 'onViewClicked'"), R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPraiseImg = Utils.castView(view = Utils.findRequiredView(source, R.id.mPraiseImg, "field 'mPraiseImg' and method 'onViewClicked'"), R.id.mPraiseImg, "field 'mPraiseImg'", ImageView.class);
    view7f090408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPraiseCountTv = Utils.findRequiredViewAsType(source, R.id.mPraiseCountTv, "field 'mPraiseCountTv'", TextView.class);
    // A TextView is made clickable here in the same way as the image buttons.
    target.mCommentTv = Utils.castView(view = Utils.findRequiredView(source, R.id.mCommentTv, "field 'mCommentTv' and method 'onViewClicked'"), R.id.mCommentTv, "field 'mCommentTv'", TextView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", RelativeLayout.class);
    target.mHeadImg = Utils.castView(view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'"), R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views from here on are only looked up and stored; none gets a listener.
    target.mPostTitleTv = Utils.findRequiredViewAsType(source, R.id.mPostTitleTv, "field 'mPostTitleTv'", TextView.class);
    target.mPostUserNameTv = Utils.findRequiredViewAsType(source, R.id.mPostUserNameTv, "field 'mPostUserNameTv'", TextView.class);
    target.mPostTimeTv = Utils.findRequiredViewAsType(source, R.id.mPostTimeTv, "field 'mPostTimeTv'", TextView.class);
    target.mLocationImg = Utils.findRequiredViewAsType(source, R.id.mLocationImg, "field 'mLocationImg'", ImageView.class);
    target.mPostCityTv = Utils.findRequiredViewAsType(source, R.id.mPostCityTv, "field 'mPostCityTv'", TextView.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.mFloatingActionButton, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mPostDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mPostDrawerLayout, "field 'mPostDrawerLayout'", DrawerLayout.class);
    target.mPostVRContainer = Utils.findRequiredViewAsType(source, R.id.mPostVRContainer, "field 'mPostVRContainer'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.mUserLayout, "field 'mUserLayout'", RelativeLayout.class);
    target.mVREyeImg = Utils.findRequiredViewAsType(source, R.id.mVREyeImg, "field 'mVREyeImg'", ImageView.class);
    target.mPostRatingBar = Utils.findRequiredViewAsType(source, R.id.mPostRatingBar, "field 'mPostRatingBar'", RatingBar.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.mLevelView, "field 'mLevelView'", LevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared before the activity's fields are nulled.
    PostVRActivity target = this.target;
    // A second call to unbind throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any code that uses these views after unbind will hit a
    // NullPointerException.
    target.mVrPanoramaView = null;
    target.mProgressBar = null;
    target.mPostBackImg = null;
    target.mReportImg = null;
    target.mCollectionImg = null;
    target.mPraiseImg = null;
    target.mPraiseCountTv = null;
    target.mCommentTv = null;
    target.mShareImg = null;
    target.mBottomBarLayout = null;
    target.mHeadImg = null;
    target.mPostTitleTv = null;
    target.mPostUserNameTv = null;
    target.mPostTimeTv = null;
    target.mLocationImg = null;
    target.mPostCityTv = null;
    target.mFloatingActionButton = null;
    target.mPostDrawerLayout = null;
    target.mPostVRContainer = null;
    target.mRecyclerView = null;
    target.mUserLayout = null;
    target.mVREyeImg = null;
    target.mPostRatingBar = null;
    target.mLevelView = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    view7f09043f.setOnClickListener(null);
    view7f09043f = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
  }
}
