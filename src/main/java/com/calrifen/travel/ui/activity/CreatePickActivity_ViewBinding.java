/*
 * Binds views from a CreatePickActivity layout onto the activity's fields and sends clicks on four
 * views to its onViewClicked method, then undoes both in unbind. The two-argument constructor
 * looks up each id under the given root view and fails if a required view is missing or has the
 * wrong type. It keeps every clicked view in a field so that unbind can detach its listener.
 * unbind may run only once, because a second call throws IllegalStateException.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class CreatePickActivity_ViewBinding implements Unbinder {
  private CreatePickActivity target;

  /**
   * Holds the delete image so unbind can remove its click listener. The next three fields do the
   * same for the other clicked views.
   */
  private View view7f09022d;

  private View view7f0900f7;

  private View view7f0900f8;

  private View view7f09023f;

  @UiThread
  public CreatePickActivity_ViewBinding(CreatePickActivity target) {
    // Searches the window's decor view as the root, so this form works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePickActivity_ViewBinding(final CreatePickActivity target, View source) {
    this.target = target;

    View view;
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.mCoverImg, "field 'mCoverImg'", ImageView.class);
    target.mPickNameEdit = Utils.findRequiredViewAsType(source, R.id.mPickNameEdit, "field 'mPickNameEdit'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.mCoverLayout, "field 'mCoverLayout'", RelativeLayout.class);
    // mDeleteImg is both a field and a click source, so the raw view is fetched once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.mDeleteImg, "field 'mDeleteImg' and method 'onViewClicked'");
    target.mDeleteImg = Utils.castView(view, R.id.mDeleteImg, "field 'mDeleteImg'", ImageView.class);
    view7f09022d = view;
    // All four listeners call the same onViewClicked, which has to tell the views apart by the id
    // of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.mDeleteLayout, "field 'mDeleteLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // mAddCoverTv and the next two views are bound only for clicks, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.mAddCoverTv, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddImg, "method 'onViewClicked'");
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDoneImg, "method 'onViewClicked'");
    view7f09023f = view;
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
    CreatePickActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImg = null;
    target.mPickNameEdit = null;
    target.mRecyclerView = null;
    target.mCoverLayout = null;
    target.mDeleteImg = null;
    target.mDeleteLayout = null;
    target.mProgressBar = null;

    // Each anonymous listener holds the activity, so setting the listener to null drops that
    // reference from the view.
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
