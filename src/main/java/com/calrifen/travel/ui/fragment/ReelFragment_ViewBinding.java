/*
 * Binds nine views of a ReelFragment layout into its fields and routes clicks on the back-to-top
 * image and the more-tag text to the fragment's onViewClicked. The constructor finds and casts
 * each view under the source root. It keeps the two clicked views so unbind can detach their
 * listeners. unbind may be called once; a second call throws IllegalStateException.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;

public class ReelFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private ReelFragment target;

  /**
   * Back-to-top image, kept so unbind can reach it after the fragment's field is nulled.
   */
  private View view2131296396;

  /**
   * More-tag text view, kept for the same reason.
   */
  private View view2131296569;

  /**
   * Runs on the UI thread. Each listed id must exist under source with the cast type, or Utils
   * throws with the quoted field description.
   */
  @UiThread
  public ReelFragment_ViewBinding(final ReelFragment target, View source) {
    this.target = target;

    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.mUserRv, "field 'mUserRv'", RecyclerView.class);
    target.mReelRv = Utils.findRequiredViewAsType(source, R.id.mReelRv, "field 'mReelRv'", RecyclerView.class);
    target.mMoreReelRv = Utils.findRequiredViewAsType(source, R.id.mMoreReelRv, "field 'mMoreReelRv'", RecyclerView.class);
    target.mLessReelRv = Utils.findRequiredViewAsType(source, R.id.mLessReelRv, "field 'mLessReelRv'", RecyclerView.class);
    target.mMuseumRv = Utils.findRequiredViewAsType(source, R.id.mMuseumRv, "field 'mMuseumRv'", RecyclerView.class);
    // The refresh widget is cast to the app's own SmartRefreshHorizontal type, so the layout must
    // use that class for this id.
    target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mBackToTopImg, "field 'mBackToTopImg' and method 'onViewClicked'");
    target.mBackToTopImg = Utils.castView(view, R.id.mBackToTopImg, "field 'mBackToTopImg'", ImageView.class);
    view2131296396 = view;
    // Repeat clicks are dropped until the debouncer re-enables on the main thread. Both listeners
    // call the same handler, which tells the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoreTagTv, "field 'mMoreTagTv' and method 'onViewClicked'");
    target.mMoreTagTv = Utils.castView(view, R.id.mMoreTagTv, "field 'mMoreTagTv'", TextView.class);
    view2131296569 = view;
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
    ReelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserRv = null;
    target.mReelRv = null;
    target.mMoreReelRv = null;
    target.mLessReelRv = null;
    target.mMuseumRv = null;
    target.mSmartRefreshHorizontal = null;
    target.mProgressBar = null;
    target.mBackToTopImg = null;
    target.mMoreTagTv = null;

    // Listeners are removed through the kept references, because the fragment's fields were nulled
    // just above.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
  }
}
