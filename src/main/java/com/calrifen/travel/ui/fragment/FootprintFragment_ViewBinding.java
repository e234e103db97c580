package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;
import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.EarthView;
import com.calrifen.travel.ui.widget.MarqueeView;
import com.calrifen.travel.ui.widget.VerticalTextView;

/**
 * Binds the footprint page's views (user card, counters, both maps, earth view and share
 * layouts) into FootprintFragment's fields and routes clicks on the three counters, the share
 * button and the map switch to onViewClicked; unbind releases them all.
 */
public class FootprintFragment_ViewBinding implements Unbinder {
  private FootprintFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mChangeMapImgView;
  private View mShareImgView;
  private View mCountryLayoutView;
  private View mCityLayoutView;
  private View mAllLayoutView;

  @UiThread
  public FootprintFragment_ViewBinding(final FootprintFragment target, View source) {
    this.target = target;

    View view;
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.mUserHeadImg, "field 'mUserHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mLevelPicImg = Utils.findRequiredViewAsType(source, R.id.mLevelPicImg, "field 'mLevelPicImg'", ImageView.class);
    target.mPostRatingBar = Utils.findRequiredViewAsType(source, R.id.mPostRatingBar, "field 'mPostRatingBar'", RatingBar.class);
    target.mCountryCountTv = Utils.findRequiredViewAsType(source, R.id.mCountryCountTv, "field 'mCountryCountTv'", TextView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.mCountryTv, "field 'mCountryTv'", TextView.class);
    target.mCityCountTv = Utils.findRequiredViewAsType(source, R.id.mCityCountTv, "field 'mCityCountTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.mCityTv, "field 'mCityTv'", TextView.class);
    target.mAllCountTv = Utils.findRequiredViewAsType(source, R.id.mAllCountTv, "field 'mAllCountTv'", TextView.class);
    target.mAllTv = Utils.findRequiredViewAsType(source, R.id.mAllTv, "field 'mAllTv'", TextView.class);
    target.mBottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.mBottomMenuLayout, "field 'mBottomMenuLayout'", CardView.class);
    target.mMapDotImg = Utils.findRequiredViewAsType(source, R.id.mMapDotImg, "field 'mMapDotImg'", ImageView.class);
    target.mMapDotTv = Utils.findRequiredViewAsType(source, R.id.mMapDotTv, "field 'mMapDotTv'", VerticalTextView.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.mMapLayout, "field 'mMapLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mChangeMapImg, "field 'mChangeMapImg' and method 'onViewClicked'");
    target.mChangeMapImg = Utils.castView(view, R.id.mChangeMapImg, "field 'mChangeMapImg'", ImageView.class);
    mChangeMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserMapEarthLayout = Utils.findRequiredViewAsType(source, R.id.mUserMapEarthLayout, "field 'mUserMapEarthLayout'", LinearLayout.class);
    target.mFootMapView = Utils.findRequiredViewAsType(source, R.id.mFootMapView, "field 'mFootMapView'", TextureMapView.class);
    target.mCityTagLayout = Utils.findRequiredViewAsType(source, R.id.mCityTagLayout, "field 'mCityTagLayout'", TagContainerLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.mGridLayout, "field 'mGridLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mShareImg, "field 'mShareImg' and method 'onViewClicked'");
    target.mShareImg = Utils.castView(view, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    mShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareMapImg = Utils.findRequiredViewAsType(source, R.id.mShareMapImg, "field 'mShareMapImg'", ImageView.class);
    target.mShareBottomTv = Utils.findRequiredViewAsType(source, R.id.mShareBottomTv, "field 'mShareBottomTv'", TextView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mMarqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mEarthView = Utils.findRequiredViewAsType(source, R.id.mEarthView, "field 'mEarthView'", EarthView.class);
    target.mMapZhDotImg = Utils.findRequiredViewAsType(source, R.id.mMapZhDotImg, "field 'mMapZhDotImg'", ImageView.class);
    target.mMapZhDotTv = Utils.findRequiredViewAsType(source, R.id.mMapZhDotTv, "field 'mMapZhDotTv'", TextView.class);
    target.mZhMapView = Utils.findRequiredViewAsType(source, R.id.mZhMapView, "field 'mZhMapView'", TextureMapView.class);
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.mCodeImg, "field 'mCodeImg'", ImageView.class);
    target.mZhShareImg = Utils.findRequiredViewAsType(source, R.id.mZhShareImg, "field 'mZhShareImg'", ImageView.class);
    target.mZhShareTopsTv = Utils.findRequiredViewAsType(source, R.id.mZhShareTopsTv, "field 'mZhShareTopsTv'", TextView.class);
    target.mZhShareLayout = Utils.findRequiredViewAsType(source, R.id.mZhShareLayout, "field 'mZhShareLayout'", LinearLayout.class);
    target.mShareZhMapImg = Utils.findRequiredViewAsType(source, R.id.mShareZhMapImg, "field 'mShareZhMapImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCountryLayout, "method 'onViewClicked'");
    mCountryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCityLayout, "method 'onViewClicked'");
    mCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAllLayout, "method 'onViewClicked'");
    mAllLayoutView = view;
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
    FootprintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadImg = null;
    target.mUserNameTv = null;
    target.mLevelPicImg = null;
    target.mPostRatingBar = null;
    target.mCountryCountTv = null;
    target.mCountryTv = null;
    target.mCityCountTv = null;
    target.mCityTv = null;
    target.mAllCountTv = null;
    target.mAllTv = null;
    target.mBottomMenuLayout = null;
    target.mMapDotImg = null;
    target.mMapDotTv = null;
    target.mMapLayout = null;
    target.mChangeMapImg = null;
    target.mUserMapEarthLayout = null;
    target.mFootMapView = null;
    target.mCityTagLayout = null;
    target.mGridLayout = null;
    target.mRecyclerView = null;
    target.mShareImg = null;
    target.mShareMapImg = null;
    target.mShareBottomTv = null;
    target.mMarqueeView = null;
    target.mEarthView = null;
    target.mMapZhDotImg = null;
    target.mMapZhDotTv = null;
    target.mZhMapView = null;
    target.mCodeImg = null;
    target.mZhShareImg = null;
    target.mZhShareTopsTv = null;
    target.mZhShareLayout = null;
    target.mShareZhMapImg = null;

    mChangeMapImgView.setOnClickListener(null);
    mChangeMapImgView = null;
    mShareImgView.setOnClickListener(null);
    mShareImgView = null;
    mCountryLayoutView.setOnClickListener(null);
    mCountryLayoutView = null;
    mCityLayoutView.setOnClickListener(null);
    mCityLayoutView = null;
    mAllLayoutView.setOnClickListener(null);
    mAllLayoutView = null;
  }
}
