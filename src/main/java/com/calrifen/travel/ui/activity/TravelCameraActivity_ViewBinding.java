/*
 * Connects TravelCameraActivity's eleven view fields to views under a root and routes clicks on
 * five of them to its one onViewClicked method. Each clickable view is looked up once, cast to its
 * field type and kept in a private field so unbind can remove its listener; the other six are
 * plain typed lookups. Construct on the UI thread after the layout exists. Unbind nulls the target
 * first and throws if called again.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.AutoLocateHorizontalView;
import com.calrifen.travel.ui.widget.WaterMaskView;
import com.calrifen.travel.ui.widget.progress.CircleProgressView;

public class TravelCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private TravelCameraActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other view fields below serve the
   * same purpose.
   */
  private View view7f0904fb;

  private View view7f090286;

  private View view7f09040b;

  private View view7f09018a;

  private View view7f0904fc;

  @UiThread
  public TravelCameraActivity_ViewBinding(TravelCameraActivity target) {
    // Searches from the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCameraActivity_ViewBinding(final TravelCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView throws when the view is not an
    // ImageView; the description string is used in those messages.
    view = Utils.findRequiredView(source, R.id.mTakePhotoImg, "field 'mTakePhotoImg' and method 'onViewClicked'");
    target.mTakePhotoImg = Utils.castView(view, R.id.mTakePhotoImg, "field 'mTakePhotoImg'", ImageView.class);
    view7f0904fb = view;
    // Debouncing drops a tap that comes right after another, so two quick taps on mTakePhotoImg
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view found must be an instance of WaterMaskView, or the lookup throws.
    target.mTravelWaiterView = Utils.findRequiredViewAsType(source, R.id.mTravelWaiterView, "field 'mTravelWaiterView'", WaterMaskView.class);
    view = Utils.findRequiredView(source, R.id.mFlashSwitchView, "field 'mFlashSwitchView' and method 'onViewClicked'");
    target.mFlashSwitchView = Utils.castView(view, R.id.mFlashSwitchView, "field 'mFlashSwitchView'", FlashSwitchView.class);
    view7f090286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPreviewImg, "field 'mPreviewImg' and method 'onViewClicked'");
    target.mPreviewImg = Utils.castView(view, R.id.mPreviewImg, "field 'mPreviewImg'", ImageView.class);
    view7f09040b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCameraSwitchImg, "field 'mCameraSwitchImg' and method 'onViewClicked'");
    target.mCameraSwitchImg = Utils.castView(view, R.id.mCameraSwitchImg, "field 'mCameraSwitchImg'", ImageView.class);
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no listener, so they are only stored on the activity and need no
    // private field.
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.mDataLayout, "field 'mDataLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.mSwitchView, "field 'mSwitchView'", AutoLocateHorizontalView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.mProgressView, "field 'mProgressView'", CircleProgressView.class);
    // mTakeVideoImg follows the same pattern as mTakePhotoImg: one lookup for both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.mTakeVideoImg, "field 'mTakeVideoImg' and method 'onViewClicked'");
    target.mTakeVideoImg = Utils.castView(view, R.id.mTakeVideoImg, "field 'mTakeVideoImg'", ImageView.class);
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.mVideoTimeTv, "field 'mVideoTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so the views it held can be released.
    target.mTakePhotoImg = null;
    target.mTravelWaiterView = null;
    target.mFlashSwitchView = null;
    target.mPreviewImg = null;
    target.mCameraSwitchImg = null;
    target.mDataLayout = null;
    target.mBottomLayout = null;
    target.mSwitchView = null;
    target.mProgressView = null;
    target.mTakeVideoImg = null;
    target.mVideoTimeTv = null;

    // Each kept click view has its listener removed, so no view keeps a reference to the activity
    // through an anonymous listener.
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f090286.setOnClickListener(null);
    view7f090286 = null;
    view7f09040b.setOnClickListener(null);
    view7f09040b = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
  }
}
