/*
 * Looks up the views of ChatDetailActivity's layout, stores them in the activity's fields, and
 * sends clicks on the support, head and share images to the activity's onViewClicked(View). That
 * handler receives the clicked view, so it can tell the three images apart. The two-argument
 * constructor does all the lookups. The one-argument form searches from the window's decor view,
 * so it only works once the content view has been set. unbind reverses the binding: it clears
 * every field, detaches the three listeners and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ChatDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own mSupportImg field is
   * cleared separately.
   */
  private View mSupportImgView;

  private View mHeadImgView;

  private View mShareImgView;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted text names the field in that error. Every view listed here must therefore exist in
    // the layout.
    target.mChatImg = Utils.findRequiredViewAsType(source, R.id.mChatImg, "field 'mChatImg'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
    // Fetched as a plain View first because this view is both a field and a click source; castView
    // then checks it is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.mSupportImg, "field 'mSupportImg' and method 'onViewClicked'");
    target.mSupportImg = Utils.castView(view, R.id.mSupportImg, "field 'mSupportImg'", ImageView.class);
    mSupportImgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves the support, head and share images; the view argument is what
        // lets it branch.
        target.onViewClicked(p0);
      }
    });
    target.mChatImgLayout = Utils.findRequiredViewAsType(source, R.id.mChatImgLayout, "field 'mChatImgLayout'", RelativeLayout.class);
    target.mChatTitleTv = Utils.findRequiredViewAsType(source, R.id.mChatTitleTv, "field 'mChatTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    mHeadImgView = view;
    // Head image click goes to the same onViewClicked handler as the support image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.mShadeImg, "field 'mShadeImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mContentTv, "field 'mContentTv'", TextView.class);
    target.mSupportCountTv = Utils.findRequiredViewAsType(source, R.id.mSupportCountTv, "field 'mSupportCountTv'", TextView.class);
    target.mSupportLastTv = Utils.findRequiredViewAsType(source, R.id.mSupportLastTv, "field 'mSupportLastTv'", TextView.class);
    target.mCreateTipsTv = Utils.findRequiredViewAsType(source, R.id.mCreateTipsTv, "field 'mCreateTipsTv'", TextView.class);
    target.mCreateUserTv = Utils.findRequiredViewAsType(source, R.id.mCreateUserTv, "field 'mCreateUserTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mShareImg, "field 'mShareImg' and method 'onViewClicked'");
    target.mShareImg = Utils.castView(view, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    mShareImgView = view;
    // Share image is wired last, in the same way as the other two clickable images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoteAnimImg = Utils.findRequiredViewAsType(source, R.id.mVoteAnimImg, "field 'mVoteAnimImg'", ImageView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.mShareLayout, "field 'mShareLayout'", LinearLayout.class);
    target.mCreateVoteUserLayout = Utils.findRequiredViewAsType(source, R.id.mCreateVoteUserLayout, "field 'mCreateVoteUserLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the fields be cleared after this.target has been nulled.
    ChatDetailActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatImg = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mSupportImg = null;
    target.mChatImgLayout = null;
    target.mChatTitleTv = null;
    target.mHeadImg = null;
    target.mShadeImg = null;
    target.mNameTv = null;
    target.mContentTv = null;
    target.mSupportCountTv = null;
    target.mSupportLastTv = null;
    target.mCreateTipsTv = null;
    target.mCreateUserTv = null;
    target.mRecyclerView = null;
    target.mCodeImg = null;
    target.mShareImg = null;
    target.mVoteAnimImg = null;
    target.mShareLayout = null;
    target.mCreateVoteUserLayout = null;
    target.mScrollView = null;

    // The listeners are anonymous classes that hold the activity, so detaching them drops the
    // views' references back to it.
    mSupportImgView.setOnClickListener(null);
    mSupportImgView = null;
    mHeadImgView.setOnClickListener(null);
    mHeadImgView = null;
    mShareImgView.setOnClickListener(null);
    mShareImgView = null;
  }
}
