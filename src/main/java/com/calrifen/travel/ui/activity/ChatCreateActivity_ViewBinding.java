/*
 * Connects the chat-creation screen's layout to a ChatCreateActivity. It finds each required view
 * under a root view and stores it in the matching field of the activity. Six clickable views are
 * each given a debouncing listener, and all six forward to the single target.onViewClicked, which
 * must tell them apart by view id. The binder keeps its own references to those six views so that
 * unbind can detach their listeners. unbind then clears every field it set, and it may run only
 * once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

/**
 * Holds the activity and the clickable views between construction and unbind; one instance serves
 * one activity.
 */
public class ChatCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ChatCreateActivity target;

  /**
   * Each of these six references exists only so unbind can remove the click listener it attached;
   * none of them is handed to the activity.
   */
  private View chatImgLayoutView;

  private View sendPostTvView;

  private View mapTipsTvView;

  private View ruleImgView;

  private View chatSupportTvView;

  private View ruleLayoutView;

  /**
   * Binds against the activity window's decor view, so setContentView must have run already or
   * every required lookup fails.
   */
  @UiThread
  public ChatCreateActivity_ViewBinding(ChatCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong class, so a
   * layout change that drops or retypes one of these views fails here instead of later.
   */
  @UiThread
  public ChatCreateActivity_ViewBinding(final ChatCreateActivity target, View source) {
    this.target = target;

    target.mChatImg = Utils.findRequiredViewAsType(source, R.id.mChatImg, "field 'mChatImg'", ImageView.class);
    View view;
    // Views that need both a field and a click handler are found untyped first, then cast, so the
    // same View object can be kept for unbind; the description names both the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.mChatImgLayout, "field 'mChatImgLayout' and method 'onViewClicked'");
    target.mChatImgLayout = Utils.castView(view, R.id.mChatImgLayout, "field 'mChatImgLayout'", LinearLayout.class);
    chatImgLayoutView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicking,
    // so a fast double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click lands in the same handler with the clicked view, so a new clickable
        // view needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.mContentEdit, "field 'mContentEdit'", EditText.class);
    target.mChatCreateLayout = Utils.findRequiredViewAsType(source, R.id.mChatCreateLayout, "field 'mChatCreateLayout'", LinearLayout.class);
    target.mPostPairImg = Utils.findRequiredViewAsType(source, R.id.mPostPairImg, "field 'mPostPairImg'", ImageView.class);
    target.mMapPairImg = Utils.findRequiredViewAsType(source, R.id.mMapPairImg, "field 'mMapPairImg'", ImageView.class);
    target.mTribePairImg = Utils.findRequiredViewAsType(source, R.id.mTribePairImg, "field 'mTribePairImg'", ImageView.class);
    target.mCameraImg = Utils.findRequiredViewAsType(source, R.id.mCameraImg, "field 'mCameraImg'", ImageView.class);
    target.mChatEnableLayout = Utils.findRequiredViewAsType(source, R.id.mChatEnableLayout, "field 'mChatEnableLayout'", LinearLayout.class);
    target.mCoverTipsTv = Utils.findRequiredViewAsType(source, R.id.mCoverTipsTv, "field 'mCoverTipsTv'", TextView.class);
    target.mCoverTv = Utils.findRequiredViewAsType(source, R.id.mCoverTv, "field 'mCoverTv'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mJoinDaysTv = Utils.findRequiredViewAsType(source, R.id.mJoinDaysTv, "field 'mJoinDaysTv'", TextView.class);
    target.mPostTv = Utils.findRequiredViewAsType(source, R.id.mPostTv, "field 'mPostTv'", TextView.class);
    target.mPostCountTv = Utils.findRequiredViewAsType(source, R.id.mPostCountTv, "field 'mPostCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSendPostTv, "field 'mSendPostTv' and method 'onViewClicked'");
    target.mSendPostTv = Utils.castView(view, R.id.mSendPostTv, "field 'mSendPostTv'", TextView.class);
    sendPostTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapTv = Utils.findRequiredViewAsType(source, R.id.mMapTv, "field 'mMapTv'", TextView.class);
    target.mMapCountTv = Utils.findRequiredViewAsType(source, R.id.mMapCountTv, "field 'mMapCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mMapTipsTv, "field 'mMapTipsTv' and method 'onViewClicked'");
    target.mMapTipsTv = Utils.castView(view, R.id.mMapTipsTv, "field 'mMapTipsTv'", TextView.class);
    mapTipsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTribeTv = Utils.findRequiredViewAsType(source, R.id.mTribeTv, "field 'mTribeTv'", TextView.class);
    target.mTribeCountTv = Utils.findRequiredViewAsType(source, R.id.mTribeCountTv, "field 'mTribeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRuleImg, "field 'mRuleImg' and method 'onViewClicked'");
    target.mRuleImg = Utils.castView(view, R.id.mRuleImg, "field 'mRuleImg'", ImageView.class);
    ruleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.mTitleEdit, "field 'mTitleEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mChatSupportTv, "field 'mChatSupportTv' and method 'onViewClicked'");
    target.mChatSupportTv = Utils.castView(view, R.id.mChatSupportTv, "field 'mChatSupportTv'", TextView.class);
    chatSupportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRuleLayout is bound for its click only; no activity field receives it, and unbind clears
    // only its listener.
    view = Utils.findRequiredView(source, R.id.mRuleLayout, "method 'onViewClicked'");
    ruleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls everything that the constructor set, so the activity no longer holds view references
   * after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatCreateActivity target = this.target;
    // A second call fails fast rather than clearing already-null state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners are removed; both steps run after target is
    // nulled, so a repeat call stops at the check above.
    target.mChatImg = null;
    target.mChatImgLayout = null;
    target.mContentEdit = null;
    target.mChatCreateLayout = null;
    target.mPostPairImg = null;
    target.mMapPairImg = null;
    target.mTribePairImg = null;
    target.mCameraImg = null;
    target.mChatEnableLayout = null;
    target.mCoverTipsTv = null;
    target.mCoverTv = null;
    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mJoinDaysTv = null;
    target.mPostTv = null;
    target.mPostCountTv = null;
    target.mSendPostTv = null;
    target.mMapTv = null;
    target.mMapCountTv = null;
    target.mMapTipsTv = null;
    target.mTribeTv = null;
    target.mTribeCountTv = null;
    target.mRuleImg = null;
    target.mTitleEdit = null;
    target.mChatSupportTv = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    chatImgLayoutView.setOnClickListener(null);
    chatImgLayoutView = null;
    sendPostTvView.setOnClickListener(null);
    sendPostTvView = null;
    mapTipsTvView.setOnClickListener(null);
    mapTipsTvView = null;
    ruleImgView.setOnClickListener(null);
    ruleImgView = null;
    chatSupportTvView.setOnClickListener(null);
    chatSupportTvView = null;
    ruleLayoutView.setOnClickListener(null);
    ruleLayoutView = null;
  }
}
