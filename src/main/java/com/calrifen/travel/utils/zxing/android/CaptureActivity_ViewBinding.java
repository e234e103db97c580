/*
 * Binds CaptureActivity's views by id and wires the code text view's click to onViewClicked
 * through a debouncing listener. The one-argument constructor uses the window's decor view as the
 * search root. unbind clears every bound field and the click listener, and calling it twice
 * throws.
 */
package com.calrifen.travel.utils.zxing.android;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View mCodeTvView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here rather than later.
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.mPreviewView, "field 'mPreviewView'", SurfaceView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.mFinderView, "field 'mFinderView'", ViewfinderView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.mHintTv, "field 'mHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCodeTv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.mCodeTv, "field 'mCodeTv'", TextView.class);
    // The raw view is kept so unbind can detach its click listener.
    mCodeTvView = view;
    // DebouncingOnClickListener drops a click that closely follows another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // Nulling target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewView = null;
    target.mTitleView = null;
    target.mFinderView = null;
    target.mHintTv = null;
    target.mCodeTv = null;

    mCodeTvView.setOnClickListener(null);
    mCodeTvView = null;
  }
}
