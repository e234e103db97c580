/*
 * Connects StageFragment's view fields to views in its layout, and wires two of them, the light
 * layout and the sound image, to the fragment's onViewClicked handler. The constructor looks up
 * each view by id in source and throws if one is missing or of another type; unbind reverses all
 * of it. The two clickable views are also kept here, in mLightLayoutView and mSoundImgView,
 * because unbind needs them to remove their listeners after the fragment's fields are cleared.
 * Construction and unbinding belong on the UI thread, and unbind may run only once.
 */
package com.calrifen.travel.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.StageCountdownView;

public class StageFragment_ViewBinding implements Unbinder {
  private StageFragment target;

  /**
   * The same View object as target.mLightLayout, held so that unbind can still detach its listener
   * after that field is set to null.
   */
  private View mLightLayoutView;

  private View mSoundImgView;

  @UiThread
  public StageFragment_ViewBinding(final StageFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener, so a single lookup serves the field
    // cast, the stored copy and the listener.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mShareBottomTv = Utils.findRequiredViewAsType(source, R.id.mShareBottomTv, "field 'mShareBottomTv'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.mCountCountryTv = Utils.findRequiredViewAsType(source, R.id.mCountCountryTv, "field 'mCountCountryTv'", TextView.class);
    target.mCountCityTv = Utils.findRequiredViewAsType(source, R.id.mCountCityTv, "field 'mCountCityTv'", TextView.class);
    target.mCountPostTv = Utils.findRequiredViewAsType(source, R.id.mCountPostTv, "field 'mCountPostTv'", TextView.class);
    target.mCountGoodTv = Utils.findRequiredViewAsType(source, R.id.mCountGoodTv, "field 'mCountGoodTv'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.mUserRv, "field 'mUserRv'", RecyclerView.class);
    target.mLightTv = Utils.findRequiredViewAsType(source, R.id.mLightTv, "field 'mLightTv'", TextView.class);
    target.mLoginUserImg = Utils.findRequiredViewAsType(source, R.id.mLoginUserImg, "field 'mLoginUserImg'", ImageView.class);
    target.mLoginUserNameTv = Utils.findRequiredViewAsType(source, R.id.mLoginUserNameTv, "field 'mLoginUserNameTv'", TextView.class);
    target.mHereTv = Utils.findRequiredViewAsType(source, R.id.mHereTv, "field 'mHereTv'", TextView.class);
    target.mLoginAreaTv = Utils.findRequiredViewAsType(source, R.id.mLoginAreaTv, "field 'mLoginAreaTv'", TextView.class);
    // The lookup and the cast are split, so a missing view's error text names both the field and
    // the method that need it.
    view = Utils.findRequiredView(source, R.id.mLightLayout, "field 'mLightLayout' and method 'onViewClicked'");
    target.mLightLayout = Utils.castView(view, R.id.mLightLayout, "field 'mLightLayout'", RelativeLayout.class);
    mLightLayoutView = view;
    // Ignores further taps until the main thread has handled the first one, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onViewClicked, so the fragment must tell them apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.mStartTv, "field 'mStartTv'", TextView.class);
    target.mOverTv = Utils.findRequiredViewAsType(source, R.id.mOverTv, "field 'mOverTv'", TextView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.mTipsLayout, "field 'mTipsLayout'", RelativeLayout.class);
    target.mStageCountdownView = Utils.findRequiredViewAsType(source, R.id.mStageCountdownView, "field 'mStageCountdownView'", StageCountdownView.class);
    target.mDropLayout = Utils.findRequiredViewAsType(source, R.id.mDropLayout, "field 'mDropLayout'", RelativeLayout.class);
    target.mMarkerImg = Utils.findRequiredViewAsType(source, R.id.mMarkerImg, "field 'mMarkerImg'", ImageView.class);
    target.mShareMapImg = Utils.findRequiredViewAsType(source, R.id.mShareMapImg, "field 'mShareMapImg'", ImageView.class);
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    target.mStageWaterImg = Utils.findRequiredViewAsType(source, R.id.mStageWaterImg, "field 'mStageWaterImg'", ImageView.class);
    // Handled like mLightLayout: one lookup feeds the field, the stored copy and the debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.mSoundImg, "field 'mSoundImg' and method 'onViewClicked'");
    target.mSoundImg = Utils.castView(view, R.id.mSoundImg, "field 'mSoundImg'", ImageView.class);
    mSoundImgView = view;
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
    StageFragment target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mShareBottomTv = null;
    target.mHeadImg = null;
    target.mNameTv = null;
    target.mCountCountryTv = null;
    target.mCountCityTv = null;
    target.mCountPostTv = null;
    target.mCountGoodTv = null;
    target.mRatingBar = null;
    target.mUserRv = null;
    target.mLightTv = null;
    target.mLoginUserImg = null;
    target.mLoginUserNameTv = null;
    target.mHereTv = null;
    target.mLoginAreaTv = null;
    target.mLightLayout = null;
    target.mStartTv = null;
    target.mOverTv = null;
    target.mTipsLayout = null;
    target.mStageCountdownView = null;
    target.mDropLayout = null;
    target.mMarkerImg = null;
    target.mShareMapImg = null;
    target.mCodeImg = null;
    target.mStageWaterImg = null;
    target.mSoundImg = null;

    // Listeners are removed through the stored views, because the fragment's fields are already
    // null here. Removing them also drops each listener's reference to the fragment.
    mLightLayoutView.setOnClickListener(null);
    mLightLayoutView = null;

    mSoundImgView.setOnClickListener(null);
    mSoundImgView = null;
  }
}
