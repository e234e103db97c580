/*
 * Binds MediaFolderFragment's eight views through ButterKnife: the constructor finds each required
 * view by id, checks its type and assigns it to the fragment field, with no click handlers. A
 * missing id or a wrong view type throws while binding. unbind clears the fields and can be called
 * only once.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class MediaFolderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a repeated call can be detected.
   */
  private MediaFolderFragment target;

  @UiThread
  public MediaFolderFragment_ViewBinding(MediaFolderFragment target, View source) {
    this.target = target;

    target.mAlbumRv = Utils.findRequiredViewAsType(source, R.id.mAlbumRv, "field 'mAlbumRv'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
    target.mMediaEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mMediaEmptyLayout, "field 'mMediaEmptyLayout'", RelativeLayout.class);
    target.mAlbumDetailRv = Utils.findRequiredViewAsType(source, R.id.mAlbumDetailRv, "field 'mAlbumDetailRv'", RecyclerView.class);
    target.mMoreAlbumDetailRv = Utils.findRequiredViewAsType(source, R.id.mMoreAlbumDetailRv, "field 'mMoreAlbumDetailRv'", RecyclerView.class);
    target.mLessAlbumDetailRv = Utils.findRequiredViewAsType(source, R.id.mLessAlbumDetailRv, "field 'mLessAlbumDetailRv'", RecyclerView.class);
    target.mAlbumDetailLayout = Utils.findRequiredViewAsType(source, R.id.mAlbumDetailLayout, "field 'mAlbumDetailLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFolderFragment target = this.target;
    // Throws on a second call instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the unbound layout's views.
    target.mAlbumRv = null;
    target.mEmptyTv = null;
    target.mMediaEmptyLayout = null;
    target.mAlbumDetailRv = null;
    target.mMoreAlbumDetailRv = null;
    target.mLessAlbumDetailRv = null;
    target.mAlbumDetailLayout = null;
    target.mProgressBar = null;
  }
}
