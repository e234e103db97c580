/*
 * Binds each view field of ImageDetailActivity to its view by id and clears them again, following
 * ButterKnife's Unbinder contract. The constructor must run after the layout is set so that every
 * id can be found. unbind nulls the same fields and may run only once.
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
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.ImageDescTextView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // With no explicit root, views are looked up from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws when the id is missing, and the
    // description string names the field in that error. The cast type must match the declared
    // field type.
    target.mImageDescTv = Utils.findRequiredViewAsType(source, R.id.mImageDescTv, "field 'mImageDescTv'", ImageDescTextView.class);
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mMakeTv = Utils.findRequiredViewAsType(source, R.id.mMakeTv, "field 'mMakeTv'", TextView.class);
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.mModelTv, "field 'mModelTv'", TextView.class);
    target.mLensModelTv = Utils.findRequiredViewAsType(source, R.id.mLensModelTv, "field 'mLensModelTv'", TextView.class);
    target.mFocalLengthTv = Utils.findRequiredViewAsType(source, R.id.mFocalLengthTv, "field 'mFocalLengthTv'", TextView.class);
    target.mFNumberTv = Utils.findRequiredViewAsType(source, R.id.mFNumberTv, "field 'mFNumberTv'", TextView.class);
    target.mExposureTimeTv = Utils.findRequiredViewAsType(source, R.id.mExposureTimeTv, "field 'mExposureTimeTv'", TextView.class);
    target.mExposureBiasValueTv = Utils.findRequiredViewAsType(source, R.id.mExposureBiasValueTv, "field 'mExposureBiasValueTv'", TextView.class);
    target.mExposureProgramTv = Utils.findRequiredViewAsType(source, R.id.mExposureProgramTv, "field 'mExposureProgramTv'", TextView.class);
    target.mISOSpeedRatingsTv = Utils.findRequiredViewAsType(source, R.id.mISOSpeedRatingsTv, "field 'mISOSpeedRatingsTv'", TextView.class);
    target.mDataTimeOriginalTv = Utils.findRequiredViewAsType(source, R.id.mDataTimeOriginalTv, "field 'mDataTimeOriginalTv'", TextView.class);
    target.mImageInfoLayout = Utils.findRequiredViewAsType(source, R.id.mImageInfoLayout, "field 'mImageInfoLayout'", LinearLayout.class);
    target.mWaterImg = Utils.findRequiredViewAsType(source, R.id.mWaterImg, "field 'mWaterImg'", ImageView.class);
    target.mImageDetailLayout = Utils.findRequiredViewAsType(source, R.id.mImageDetailLayout, "field 'mImageDetailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this object no longer
    // holds the activity.
    this.target = null;

    // Nulls every field set in the constructor; the activity must not use these views after
    // unbind.
    target.mImageDescTv = null;
    target.mHeadTitleView = null;
    target.mViewPager = null;
    target.mMakeTv = null;
    target.mModelTv = null;
    target.mLensModelTv = null;
    target.mFocalLengthTv = null;
    target.mFNumberTv = null;
    target.mExposureTimeTv = null;
    target.mExposureBiasValueTv = null;
    target.mExposureProgramTv = null;
    target.mISOSpeedRatingsTv = null;
    target.mDataTimeOriginalTv = null;
    target.mImageInfoLayout = null;
    target.mWaterImg = null;
    target.mImageDetailLayout = null;
  }
}
