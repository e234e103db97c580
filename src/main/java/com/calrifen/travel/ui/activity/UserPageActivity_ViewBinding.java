/*
 * Wires the user page activity's layout into its fields and sends taps on nine views to the
 * activity's single onViewClicked handler. That handler receives the tapped view, so it must tell
 * the views apart itself. The constructor looks each view up under the source root and fails if a
 * required id is missing or has the wrong type. It keeps every clickable view in a field of its
 * own so that unbind can later detach the listeners. unbind nulls the activity's view fields, then
 * removes each listener, and it must be called at most once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.EarthView;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.ui.widget.MarqueeView;
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.ui.widget.NoNestedScrollView;
import com.calrifen.travel.ui.widget.VerticalTextView;

public class UserPageActivity_ViewBinding implements Unbinder {
  private UserPageActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. Two of them, fans layout
   * and search image, have no matching field on the activity.
   */
  private View headImgView;
  private View allPickView;
  private View settingView;
  private View attentionView;
  private View levelView;
  private View mapLayoutView;
  private View headCameraView;
  private View fansLayoutView;
  private View searchImgView;

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target) {
    // The lookup root defaults to the window decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageActivity_ViewBinding(final UserPageActivity target, View source) {
    // target is declared final because the anonymous click listeners below capture it directly
    // rather than reading this.target.
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NoNestedScrollView.class);
    // view is reused for each clickable lookup: findRequiredView fetches the raw View, castView
    // checks its type, and that same reference is stored in a binding field and given a listener.
    View view;
    // The description string only feeds the exception message that Utils raises when the id is
    // absent or the cast fails.
    view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    headImgView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until the main
    // thread runs the re-enable step it posts after each accepted click. Rapid double taps
    // therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAllPickTv, "field 'mAllPickTv' and method 'onViewClicked'");
    target.mAllPickTv = Utils.castView(view, R.id.mAllPickTv, "field 'mAllPickTv'", TextView.class);
    allPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.mFansTv, "field 'mFansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSettingTv, "field 'mSettingTv' and method 'onViewClicked'");
    target.mSettingTv = Utils.castView(view, R.id.mSettingTv, "field 'mSettingTv'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAttentionImg, "field 'mAttentionImg' and method 'onViewClicked'");
    target.mAttentionImg = Utils.castView(view, R.id.mAttentionImg, "field 'mAttentionImg'", ImageView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference.
    target.mTagRecycleView = Utils.findRequiredViewAsType(source, R.id.mTagRecycleView, "field 'mTagRecycleView'", RecyclerView.class);
    target.mPostRatingBar = Utils.findRequiredViewAsType(source, R.id.mPostRatingBar, "field 'mPostRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.mLevelView, "field 'mLevelView' and method 'onViewClicked'");
    target.mLevelView = Utils.castView(view, R.id.mLevelView, "field 'mLevelView'", LevelView.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewImg = Utils.findRequiredViewAsType(source, R.id.mNewImg, "field 'mNewImg'", ImageView.class);
    target.mFansRv = Utils.findRequiredViewAsType(source, R.id.mFansRv, "field 'mFansRv'", RecyclerView.class);
    target.mPickRv = Utils.findRequiredViewAsType(source, R.id.mPickRv, "field 'mPickRv'", RecyclerView.class);
    target.mMapDotImg = Utils.findRequiredViewAsType(source, R.id.mMapDotImg, "field 'mMapDotImg'", ImageView.class);
    target.mMapDotTv = Utils.findRequiredViewAsType(source, R.id.mMapDotTv, "field 'mMapDotTv'", VerticalTextView.class);
    view = Utils.findRequiredView(source, R.id.mMapLayout, "field 'mMapLayout' and method 'onViewClicked'");
    target.mMapLayout = Utils.castView(view, R.id.mMapLayout, "field 'mMapLayout'", RelativeLayout.class);
    mapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPickLayout = Utils.findRequiredViewAsType(source, R.id.mPickLayout, "field 'mPickLayout'", RelativeLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mMarqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mTopTagLayout = Utils.findRequiredViewAsType(source, R.id.mTopTagLayout, "field 'mTopTagLayout'", RelativeLayout.class);
    target.mReelLayout = Utils.findRequiredViewAsType(source, R.id.mReelLayout, "field 'mReelLayout'", RelativeLayout.class);
    target.mTopTagRv = Utils.findRequiredViewAsType(source, R.id.mTopTagRv, "field 'mTopTagRv'", RecyclerView.class);
    target.mUserPageLayout = Utils.findRequiredViewAsType(source, R.id.mUserPageLayout, "field 'mUserPageLayout'", LinearLayout.class);
    target.mEarthView = Utils.findRequiredViewAsType(source, R.id.mEarthView, "field 'mEarthView'", EarthView.class);
    target.mPeopleMessageLayout = Utils.findRequiredViewAsType(source, R.id.mPeopleMessageLayout, "field 'mPeopleMessageLayout'", RelativeLayout.class);
    target.mTitlePubLayout = Utils.findRequiredViewAsType(source, R.id.mTitlePubLayout, "field 'mTitlePubLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mHeadCameraImg, "field 'mHeadCameraImg' and method 'onViewClicked'");
    target.mHeadCameraImg = Utils.castView(view, R.id.mHeadCameraImg, "field 'mHeadCameraImg'", ImageView.class);
    headCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDraftCountView = Utils.findRequiredViewAsType(source, R.id.mDraftCountView, "field 'mDraftCountView'", MessageCircleView.class);
    target.mUserMsgLayout = Utils.findRequiredViewAsType(source, R.id.mUserMsgLayout, "field 'mUserMsgLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // mFansLayout and mSearchImg are bound for clicks only. The activity has no field for them, so
    // unbind has nothing to null there and only their listeners to remove.
    view = Utils.findRequiredView(source, R.id.mFansLayout, "method 'onViewClicked'");
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchImg, "method 'onViewClicked'");
    searchImgView = view;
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
    UserPageActivity target = this.target;
    // A second call throws here, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so the activity stops holding references into
    // the view tree it is being detached from.
    target.mNestedScrollView = null;
    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mAllPickTv = null;
    target.mFansTv = null;
    target.mSettingTv = null;
    target.mAttentionImg = null;
    target.mTagRecycleView = null;
    target.mPostRatingBar = null;
    target.mLevelView = null;
    target.mNewImg = null;
    target.mFansRv = null;
    target.mPickRv = null;
    target.mMapDotImg = null;
    target.mMapDotTv = null;
    target.mMapLayout = null;
    target.mPickLayout = null;
    target.mMarqueeView = null;
    target.mTopTagLayout = null;
    target.mReelLayout = null;
    target.mTopTagRv = null;
    target.mUserPageLayout = null;
    target.mEarthView = null;
    target.mPeopleMessageLayout = null;
    target.mTitlePubLayout = null;
    target.mHeadCameraImg = null;
    target.mDraftCountView = null;
    target.mUserMsgLayout = null;
    target.mProgressBar = null;

    // Listeners are removed through the binding's own view references, which are still set even
    // though the activity's fields are now null. Each is dereferenced without a null check, since
    // the constructor assigns all nine or throws.
    headImgView.setOnClickListener(null);
    headImgView = null;
    allPickView.setOnClickListener(null);
    allPickView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    mapLayoutView.setOnClickListener(null);
    mapLayoutView = null;
    headCameraView.setOnClickListener(null);
    headCameraView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
  }
}
