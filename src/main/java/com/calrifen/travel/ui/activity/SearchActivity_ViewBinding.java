/*
 * Wires SearchActivity's fields to views found by id under a root view, and gives nine of them a
 * shared click path into the activity's single onViewClicked, which has to tell the sources apart
 * by view id. Each clickable view is fetched as a plain View, cast into its typed field and
 * remembered in a private field, so unbind can later detach exactly those listeners. Every lookup
 * is required: a missing id or a wrong view type throws during construction, leaving the fields
 * bound up to that point already set. unbind nulls the activity's fields, then removes and forgets
 * the listeners.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.VoiceLineView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here marks the binding as already released.
   */
  private SearchActivity target;

  /**
   * Each saved view below pairs with one listener set in the constructor. unbind needs these
   * copies because the activity's own fields are nulled before the listeners are removed.
   */
  private View historyTvView;

  private View hotLeftTvView;

  private View hotRightTvView;

  private View errorLayoutView;

  private View publishImgView;

  private View registerTvView;

  private View moreTvView;

  private View voiceImgView;

  private View delImgView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the activity's content view must be in place before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The history entry and the left and right hot entries all share one handler; onViewClicked
    // receives the clicked view and branches on its id.
    view = Utils.findRequiredView(source, R.id.mHistoryTv, "field 'mHistoryTv' and method 'onViewClicked'");
    target.mHistoryTv = Utils.castView(view, R.id.mHistoryTv, "field 'mHistoryTv'", TextView.class);
    historyTvView = view;
    // Debouncing drops a click that follows another too quickly, so a double tap triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHotLeftTv, "field 'mHotLeftTv' and method 'onViewClicked'");
    target.mHotLeftTv = Utils.castView(view, R.id.mHotLeftTv, "field 'mHotLeftTv'", TextView.class);
    hotLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHotRightTv, "field 'mHotRightTv' and method 'onViewClicked'");
    target.mHotRightTv = Utils.castView(view, R.id.mHotRightTv, "field 'mHotRightTv'", TextView.class);
    hotRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text, the three lists and the hot search container get fields only, with no click
    // routing from this class.
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.mHistoryRv, "field 'mHistoryRv'", RecyclerView.class);
    target.mHotSearchRv = Utils.findRequiredViewAsType(source, R.id.mHotSearchRv, "field 'mHotSearchRv'", RecyclerView.class);
    target.mSearchTypeRv = Utils.findRequiredViewAsType(source, R.id.mSearchTypeRv, "field 'mSearchTypeRv'", RecyclerView.class);
    target.mHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.mHotSearchLayout, "field 'mHotSearchLayout'", LinearLayout.class);
    // The error layout is clickable as a whole, so a tap anywhere on it reaches onViewClicked with
    // the mErrorLayout id.
    view = Utils.findRequiredView(source, R.id.mErrorLayout, "field 'mErrorLayout' and method 'onViewClicked'");
    target.mErrorLayout = Utils.castView(view, R.id.mErrorLayout, "field 'mErrorLayout'", LinearLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager, the bottom tag layout and the app bar are plain field bindings, with no
    // listeners.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mBottomTagLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTagLayout, "field 'mBottomTagLayout'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The publish, register and more buttons follow the same sequence: lookup, typed cast, saved
    // view, then a debounced listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.mPublishImg, "field 'mPublishImg' and method 'onViewClicked'");
    target.mPublishImg = Utils.castView(view, R.id.mPublishImg, "field 'mPublishImg'", ImageView.class);
    publishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegisterTv, "field 'mRegisterTv' and method 'onViewClicked'");
    target.mRegisterTv = Utils.castView(view, R.id.mRegisterTv, "field 'mRegisterTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoreTv, "field 'mMoreTv' and method 'onViewClicked'");
    target.mMoreTv = Utils.castView(view, R.id.mMoreTv, "field 'mMoreTv'", TextView.class);
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two voice layouts and the VoiceLineView are bound as fields only.
    target.mBottomVoiceLayout = Utils.findRequiredViewAsType(source, R.id.mBottomVoiceLayout, "field 'mBottomVoiceLayout'", RelativeLayout.class);
    target.mVoiceBaseLayout = Utils.findRequiredViewAsType(source, R.id.mVoiceBaseLayout, "field 'mVoiceBaseLayout'", RelativeLayout.class);
    target.mVoiceLineView = Utils.findRequiredViewAsType(source, R.id.mVoiceLineView, "field 'mVoiceLineView'", VoiceLineView.class);
    // The voice and delete images are clickable, but mVoiceClickImg, bound last, gets no listener
    // from this class.
    view = Utils.findRequiredView(source, R.id.mVoiceImg, "field 'mVoiceImg' and method 'onViewClicked'");
    target.mVoiceImg = Utils.castView(view, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    voiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelImg, "field 'mDelImg' and method 'onViewClicked'");
    target.mDelImg = Utils.castView(view, R.id.mDelImg, "field 'mDelImg'", ImageView.class);
    delImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoiceClickImg = Utils.findRequiredViewAsType(source, R.id.mVoiceClickImg, "field 'mVoiceClickImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound; after this, activity code that reaches
    // any of these views gets null.
    target.mHistoryTv = null;
    target.mHotLeftTv = null;
    target.mHotRightTv = null;
    target.mKeyEditText = null;
    target.mHistoryRv = null;
    target.mHotSearchRv = null;
    target.mSearchTypeRv = null;
    target.mHotSearchLayout = null;
    target.mErrorLayout = null;
    target.mViewPager = null;
    target.mBottomTagLayout = null;
    target.mAppBarLayout = null;
    target.mPublishImg = null;
    target.mRegisterTv = null;
    target.mMoreTv = null;
    target.mBottomVoiceLayout = null;
    target.mVoiceBaseLayout = null;
    target.mVoiceLineView = null;
    target.mVoiceImg = null;
    target.mDelImg = null;
    target.mVoiceClickImg = null;

    // Listeners are removed through the saved views, since the activity's fields above are already
    // null. Each saved field is then dropped, so this binding no longer keeps the views alive.
    historyTvView.setOnClickListener(null);
    historyTvView = null;
    hotLeftTvView.setOnClickListener(null);
    hotLeftTvView = null;
    hotRightTvView.setOnClickListener(null);
    hotRightTvView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    publishImgView.setOnClickListener(null);
    publishImgView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    voiceImgView.setOnClickListener(null);
    voiceImgView = null;
    delImgView.setOnClickListener(null);
    delImgView = null;
  }
}
