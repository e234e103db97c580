/*
 * Connects ChatMoreActivity's fields to the views in its layout. It also routes clicks on the
 * cancel view to onViewClicked. unbind reverses all of this.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class ChatMoreActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings are already cleared.
   */
  private ChatMoreActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View mCancelTvView;

  @UiThread
  public ChatMoreActivity_ViewBinding(ChatMoreActivity target) {
    // With no source given, the window's decor view is used as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMoreActivity_ViewBinding(final ChatMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has the wrong
    // type. This means a mismatch between the layout and the fields shows up here, not later as a
    // null field.
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.mLeftLayout, "field 'mLeftLayout'", RelativeLayout.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.mIconLayout, "field 'mIconLayout'", RelativeLayout.class);
    target.mSearchTitleLayout = Utils.findRequiredViewAsType(source, R.id.mSearchTitleLayout, "field 'mSearchTitleLayout'", RelativeLayout.class);
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    // The cancel view is not stored on the activity. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.mCancelTv, "method 'onViewClicked'");
    mCancelTvView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession. Only the
    // first tap reaches onViewClicked.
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
    ChatMoreActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLeftLayout = null;
    target.mIconLayout = null;
    target.mSearchTitleLayout = null;
    target.mKeyEditText = null;

    // The listener is removed as well as the view reference. This stops a late click from calling
    // back into the unbound activity.
    mCancelTvView.setOnClickListener(null);
    mCancelTvView = null;
  }
}
