/*
 * Binds the views of a MainActivity to its fields and sends clicks on five of them to its
 * onViewClicked method, and unbind undoes all of it. The constructor looks up each view under a
 * root view, casts it to the field's type and stores it on the activity. The five clickable views
 * are also kept in this object's own fields so that unbind can later take their listeners off.
 * unbind works once per binding: it clears target, so a second call throws.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind's null check on it is what rejects a
   * repeated call.
   */
  private MainActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other four view fields
   * below play the same role.
   */
  private View view7f0902cb;

  private View view7f09028d;

  private View view7f09026a;

  private View view7f0901ae;

  private View view7f09041f;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout. The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPubProBar = Utils.findRequiredViewAsType(source, R.id.mPubProBar, "field 'mPubProBar'", ProgressBar.class);
    // A clickable view is found first and cast in a separate step, and the uncast reference is
    // kept, because that same object also receives the listener.
    view = Utils.findRequiredView(source, R.id.mHomeTv, "field 'mHomeTv' and method 'onViewClicked'");
    target.mHomeTv = Utils.castView(view, R.id.mHomeTv, "field 'mHomeTv'", TextView.class);
    view7f0902cb = view;
    // The debouncing listener ignores a click that comes too soon after an earlier one, so a fast
    // double tap calls onViewClicked once. All five listeners pass the clicked view, so the
    // activity must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFocusTv, "field 'mFocusTv' and method 'onViewClicked'");
    target.mFocusTv = Utils.castView(view, R.id.mFocusTv, "field 'mFocusTv'", TextView.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExploreTv, "field 'mExploreTv' and method 'onViewClicked'");
    target.mExploreTv = Utils.castView(view, R.id.mExploreTv, "field 'mExploreTv'", TextView.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mChatTv, "field 'mChatTv' and method 'onViewClicked'");
    target.mChatTv = Utils.castView(view, R.id.mChatTv, "field 'mChatTv'", TextView.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPublishImg, "field 'mPublishImg' and method 'onViewClicked'");
    target.mPublishImg = Utils.castView(view, R.id.mPublishImg, "field 'mPublishImg'", ImageView.class);
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomTagLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTagLayout, "field 'mBottomTagLayout'", LinearLayout.class);
    target.mOvalImg = Utils.findRequiredViewAsType(source, R.id.mOvalImg, "field 'mOvalImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice; the check must come before target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released even if the activity object lives
    // on.
    target.mLeftImg = null;
    target.mDrawerLayout = null;
    target.mProgressBar = null;
    target.mPubProBar = null;
    target.mHomeTv = null;
    target.mFocusTv = null;
    target.mExploreTv = null;
    target.mChatTv = null;
    target.mPublishImg = null;
    target.mBottomTagLayout = null;
    target.mOvalImg = null;

    // Removing each listener drops the view's hold on the anonymous listener, which itself holds
    // the activity; the fields are nulled afterwards.
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
  }
}
