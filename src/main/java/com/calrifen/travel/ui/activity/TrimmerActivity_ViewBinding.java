/*
 * Binds the video trimmer view from the activity's layout into TrimmerActivity's field, and clears
 * it again in unbind. The one-argument constructor looks the view up under the window's decor
 * view, and unbind may be called only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class TrimmerActivity_ViewBinding implements Unbinder {
  private TrimmerActivity target;

  @UiThread
  public TrimmerActivity_ViewBinding(TrimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimmerActivity_ViewBinding(TrimmerActivity target, View source) {
    this.target = target;

    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.mVideoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimmerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is cleared makes a second unbind fail at the check above
    // instead of running again.
    this.target = null;

    target.mVideoTrimmer = null;
  }
}
