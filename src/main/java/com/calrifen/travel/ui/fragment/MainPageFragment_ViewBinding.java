/*
 * Connects a MainPageFragment to its layout. The constructor resolves about fifty view ids under
 * the source view into typed fields on the fragment and attaches a debounced click listener to ten
 * views, each forwarding to the fragment's single onViewClicked method. Clickable views are also
 * stored in private fields here because unbind needs them to remove the listeners. Two of them,
 * the search layout and the message text, are held only by this class and not by the fragment. The
 * expected sequence is one construction once the views exist and one unbind when they are torn
 * down; calling unbind twice throws IllegalStateException.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.ui.widget.NoNestedScrollView;
import com.calrifen.travel.ui.widget.VerticalTextView;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as its already-cleared marker.
   */
  private MainPageFragment target;

  /**
   * The ten View fields record each view given a click listener, and unbind walks the same set.
   * Adding a clickable view therefore needs a field here, a listener in the constructor and a
   * matching clear in unbind.
   */
  private View msgCountView;

  private View headCameraImgView;

  private View headLeftLogoImgView;

  private View roadImgView;

  private View roadNameTvView;

  private View vipApplyImgView;

  private View voiceImgView;

  private View scanImgView;

  private View searchLayoutView;

  private View messageTvView;

  /**
   * Every lookup is required. A missing id throws IllegalStateException naming the field or
   * method, and a view whose class differs from the requested one throws at the cast. Binding
   * stops at the first failure, leaving earlier fields set and later ones still null.
   */
  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    // The message counter badge is both a field and a click source, so it is found as a plain
    // View, cast separately and kept in msgCountView. The local view is overwritten by each later
    // clickable view.
    view = Utils.findRequiredView(source, R.id.mMsgCountView, "field 'mMsgCountView' and method 'onViewClicked'");
    target.mMsgCountView = Utils.castView(view, R.id.mMsgCountView, "field 'mMsgCountView'", MessageCircleView.class);
    msgCountView = view;
    // Each listener is a separate anonymous DebouncingOnClickListener capturing the final target.
    // A click arriving before the previous one is finished is dropped, so rapid taps yield one
    // onViewClicked call, which receives the clicked View and must dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings are looked up and cast in one call and get no listener, so only the
    // fragment's field needs clearing later.
    target.mAdvertLayout = Utils.findRequiredViewAsType(source, R.id.mAdvertLayout, "field 'mAdvertLayout'", RelativeLayout.class);
    target.mRoundLayout = Utils.findRequiredViewAsType(source, R.id.mRoundLayout, "field 'mRoundLayout'", RCRelativeLayout.class);
    target.mAdvertViewPager = Utils.findRequiredViewAsType(source, R.id.mAdvertViewPager, "field 'mAdvertViewPager'", AutoScrollViewPager.class);
    target.mAdvertIndicator = Utils.findRequiredViewAsType(source, R.id.mAdvertIndicator, "field 'mAdvertIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.mHeadCameraImg, "field 'mHeadCameraImg' and method 'onViewClicked'");
    target.mHeadCameraImg = Utils.castView(view, R.id.mHeadCameraImg, "field 'mHeadCameraImg'", ImageView.class);
    headCameraImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title layouts get no listener. Only views whose description string includes the
    // 'onViewClicked' method are wired for clicks.
    target.mTitlePubLayout = Utils.findRequiredViewAsType(source, R.id.mTitlePubLayout, "field 'mTitlePubLayout'", RelativeLayout.class);
    target.mTitleMsgLayout = Utils.findRequiredViewAsType(source, R.id.mTitleMsgLayout, "field 'mTitleMsgLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mHeadLeftLogoImg, "field 'mHeadLeftLogoImg' and method 'onViewClicked'");
    target.mHeadLeftLogoImg = Utils.castView(view, R.id.mHeadLeftLogoImg, "field 'mHeadLeftLogoImg'", ImageView.class);
    headLeftLogoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRoadImg, "field 'mRoadImg' and method 'onViewClicked'");
    target.mRoadImg = Utils.castView(view, R.id.mRoadImg, "field 'mRoadImg'", ImageView.class);
    roadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRoadNameTv, "field 'mRoadNameTv' and method 'onViewClicked'");
    target.mRoadNameTv = Utils.castView(view, R.id.mRoadNameTv, "field 'mRoadNameTv'", TextView.class);
    roadNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHotImg = Utils.findRequiredViewAsType(source, R.id.mHotImg, "field 'mHotImg'", ImageView.class);
    target.mHotNameTv = Utils.findRequiredViewAsType(source, R.id.mHotNameTv, "field 'mHotNameTv'", TextView.class);
    target.mVrPanoramaView = Utils.findRequiredViewAsType(source, R.id.mVrPanoramaView, "field 'mVrPanoramaView'", VrPanoramaView.class);
    target.mVRShadowImg = Utils.findRequiredViewAsType(source, R.id.mVRShadowImg, "field 'mVRShadowImg'", ImageView.class);
    target.mSelfieImg = Utils.findRequiredViewAsType(source, R.id.mSelfieImg, "field 'mSelfieImg'", ImageView.class);
    target.mPreferredImg = Utils.findRequiredViewAsType(source, R.id.mPreferredImg, "field 'mPreferredImg'", ImageView.class);
    target.mLsImg = Utils.findRequiredViewAsType(source, R.id.mLsImg, "field 'mLsImg'", ImageView.class);
    target.mShootTv = Utils.findRequiredViewAsType(source, R.id.mShootTv, "field 'mShootTv'", TextView.class);
    target.mTravelTv = Utils.findRequiredViewAsType(source, R.id.mTravelTv, "field 'mTravelTv'", TextView.class);
    target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.mUserRecyclerView, "field 'mUserRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mVipApplyImg, "field 'mVipApplyImg' and method 'onViewClicked'");
    target.mVipApplyImg = Utils.castView(view, R.id.mVipApplyImg, "field 'mVipApplyImg'", ImageView.class);
    vipApplyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFollowRv = Utils.findRequiredViewAsType(source, R.id.mFollowRv, "field 'mFollowRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mVoiceImg, "field 'mVoiceImg' and method 'onViewClicked'");
    target.mVoiceImg = Utils.castView(view, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    voiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mScanImg, "field 'mScanImg' and method 'onViewClicked'");
    target.mScanImg = Utils.castView(view, R.id.mScanImg, "field 'mScanImg'", ImageView.class);
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAttentionDotImg = Utils.findRequiredViewAsType(source, R.id.mAttentionDotImg, "field 'mAttentionDotImg'", ImageView.class);
    target.mAttentionDotTv = Utils.findRequiredViewAsType(source, R.id.mAttentionDotTv, "field 'mAttentionDotTv'", VerticalTextView.class);
    target.mShootDotImg = Utils.findRequiredViewAsType(source, R.id.mShootDotImg, "field 'mShootDotImg'", ImageView.class);
    target.mShootDotTv = Utils.findRequiredViewAsType(source, R.id.mShootDotTv, "field 'mShootDotTv'", VerticalTextView.class);
    target.mTravelDotImg = Utils.findRequiredViewAsType(source, R.id.mTravelDotImg, "field 'mTravelDotImg'", ImageView.class);
    target.mTravelDotTv = Utils.findRequiredViewAsType(source, R.id.mTravelDotTv, "field 'mTravelDotTv'", VerticalTextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.mTopLayout, "field 'mTopLayout'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.mTwoLevelHeader, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
    target.mSecondFloorImg = Utils.findRequiredViewAsType(source, R.id.mSecondFloorImg, "field 'mSecondFloorImg'", ImageView.class);
    target.mSecondFloorCloseImg = Utils.findRequiredViewAsType(source, R.id.mSecondFloorCloseImg, "field 'mSecondFloorCloseImg'", ImageView.class);
    target.mSecondFloorLayout = Utils.findRequiredViewAsType(source, R.id.mSecondFloorLayout, "field 'mSecondFloorLayout'", RelativeLayout.class);
    target.mRecRv = Utils.findRequiredViewAsType(source, R.id.mRecRv, "field 'mRecRv'", RecyclerView.class);
    target.mTitleRecRv = Utils.findRequiredViewAsType(source, R.id.mTitleRecRv, "field 'mTitleRecRv'", RecyclerView.class);
    target.mUserTabLayout = Utils.findRequiredViewAsType(source, R.id.mUserTabLayout, "field 'mUserTabLayout'", TabLayout.class);
    target.mTopTagRv = Utils.findRequiredViewAsType(source, R.id.mTopTagRv, "field 'mTopTagRv'", RecyclerView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.mUserLayout, "field 'mUserLayout'", LinearLayout.class);
    target.mTravelLayout = Utils.findRequiredViewAsType(source, R.id.mTravelLayout, "field 'mTravelLayout'", LinearLayout.class);
    // The same mReelLayout id is cast to RelativeLayout here but to LinearLayout in
    // InteractionFragment's binding. Each cast must match the layout it is searched in.
    target.mReelLayout = Utils.findRequiredViewAsType(source, R.id.mReelLayout, "field 'mReelLayout'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NoNestedScrollView.class);
    target.mTagRecycleView = Utils.findRequiredViewAsType(source, R.id.mTagRecycleView, "field 'mTagRecycleView'", RecyclerView.class);
    // Shares the MessageCircleView type with mMsgCountView but gets no listener here, so taps on
    // it do not reach onViewClicked through this binding.
    target.mDraftCountView = Utils.findRequiredViewAsType(source, R.id.mDraftCountView, "field 'mDraftCountView'", MessageCircleView.class);
    target.mChangeBaseLayout = Utils.findRequiredViewAsType(source, R.id.mChangeBaseLayout, "field 'mChangeBaseLayout'", LinearLayout.class);
    target.mTopLeftLayout = Utils.findRequiredViewAsType(source, R.id.mTopLeftLayout, "field 'mTopLeftLayout'", LinearLayout.class);
    target.mBottomRightLayout = Utils.findRequiredViewAsType(source, R.id.mBottomRightLayout, "field 'mBottomRightLayout'", LinearLayout.class);
    target.mTitleRecLayout = Utils.findRequiredViewAsType(source, R.id.mTitleRecLayout, "field 'mTitleRecLayout'", LinearLayout.class);
    target.mRecLayout = Utils.findRequiredViewAsType(source, R.id.mRecLayout, "field 'mRecLayout'", LinearLayout.class);
    // Bound for clicks only: there is no cast, so any View subclass is accepted, and the fragment
    // gets no field. searchLayoutView is the only reference and exists just so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.mSearchLayout, "method 'onViewClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same click-only pattern for the message text; its description names only the method because
    // no field is bound.
    view = Utils.findRequiredView(source, R.id.mMessageTv, "method 'onViewClicked'");
    messageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marks the binding cleared before anything else. A repeated call then throws at the null check
   * instead of calling setOnClickListener on View fields that were already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every fragment field assigned in the constructor so the fragment stops holding the old
    // view tree; code running after unbind must null-check these fields.
    target.mMsgCountView = null;
    target.mAdvertLayout = null;
    target.mRoundLayout = null;
    target.mAdvertViewPager = null;
    target.mAdvertIndicator = null;
    target.mHeadCameraImg = null;
    target.mTitlePubLayout = null;
    target.mTitleMsgLayout = null;
    target.mHeadLeftLogoImg = null;
    target.mRoadImg = null;
    target.mRoadNameTv = null;
    target.mHotImg = null;
    target.mHotNameTv = null;
    target.mVrPanoramaView = null;
    target.mVRShadowImg = null;
    target.mSelfieImg = null;
    target.mPreferredImg = null;
    target.mLsImg = null;
    target.mShootTv = null;
    target.mTravelTv = null;
    target.mUserRecyclerView = null;
    target.mVipApplyImg = null;
    target.mFollowRv = null;
    target.mVoiceImg = null;
    target.mScanImg = null;
    target.mAttentionDotImg = null;
    target.mAttentionDotTv = null;
    target.mShootDotImg = null;
    target.mShootDotTv = null;
    target.mTravelDotImg = null;
    target.mTravelDotTv = null;
    target.mTopLayout = null;
    target.mSmartRefreshLayout = null;
    target.mTwoLevelHeader = null;
    target.mSecondFloorImg = null;
    target.mSecondFloorCloseImg = null;
    target.mSecondFloorLayout = null;
    target.mRecRv = null;
    target.mTitleRecRv = null;
    target.mUserTabLayout = null;
    target.mTopTagRv = null;
    target.mUserLayout = null;
    target.mTravelLayout = null;
    target.mReelLayout = null;
    target.mNestedScrollView = null;
    target.mTagRecycleView = null;
    target.mDraftCountView = null;
    target.mChangeBaseLayout = null;
    target.mTopLeftLayout = null;
    target.mBottomRightLayout = null;
    target.mTitleRecLayout = null;
    target.mRecLayout = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep an
    // anonymous listener whose captured target still points at the fragment after this.target is
    // cleared.
    msgCountView.setOnClickListener(null);
    msgCountView = null;
    headCameraImgView.setOnClickListener(null);
    headCameraImgView = null;
    headLeftLogoImgView.setOnClickListener(null);
    headLeftLogoImgView = null;
    roadImgView.setOnClickListener(null);
    roadImgView = null;
    roadNameTvView.setOnClickListener(null);
    roadNameTvView = null;
    vipApplyImgView.setOnClickListener(null);
    vipApplyImgView = null;
    voiceImgView.setOnClickListener(null);
    voiceImgView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    // The last click source. A view added to the constructor's listeners needs a matching pair of
    // lines here, or its listener stays attached after unbind.
    messageTvView.setOnClickListener(null);
    messageTvView = null;
  }
}
