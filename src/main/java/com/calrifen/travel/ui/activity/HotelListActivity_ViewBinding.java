package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Binds the hotel list screen's header cells and filter panels into HotelListActivity's fields
 * and routes clicks on the header cells, panel backgrounds and Clear/Done buttons to
 * onViewClicked; unbind releases them all.
 */
public class HotelListActivity_ViewBinding implements Unbinder {
  private HotelListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mCityTvView;
  private View mKeyTvView;
  private View mMapImgView;
  private View mListImgView;
  private View mSortLayoutView;
  private View mSortSelectLayoutView;
  private View mDistanceLayoutView;
  private View mDistanceSelectLayoutView;
  private View mPriceLayoutView;
  private View mStarPriceBaseLayoutView;
  private View mFilterLayoutView;
  private View mFilterSelectLayoutView;
  private View mDateLayoutView;
  private View mStarPriceClearTvView;
  private View mStarPriceDoneTvView;
  private View mDistanceClearTvView;
  private View mDistanceDoneTvView;
  private View mFilterClearTvView;
  private View mFilterDoneTvView;

  @UiThread
  public HotelListActivity_ViewBinding(HotelListActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelListActivity_ViewBinding(final HotelListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mCityTv, "field 'mCityTv' and method 'onViewClicked'");
    target.mCityTv = Utils.castView(view, R.id.mCityTv, "field 'mCityTv'", TextView.class);
    mCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.mStartTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.mEndTimeTv, "field 'mEndTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mKeyTv, "field 'mKeyTv' and method 'onViewClicked'");
    target.mKeyTv = Utils.castView(view, R.id.mKeyTv, "field 'mKeyTv'", TextView.class);
    mKeyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapImg, "field 'mMapImg' and method 'onViewClicked'");
    target.mMapImg = Utils.castView(view, R.id.mMapImg, "field 'mMapImg'", ImageView.class);
    mMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mListImg, "field 'mListImg' and method 'onViewClicked'");
    target.mListImg = Utils.castView(view, R.id.mListImg, "field 'mListImg'", ImageView.class);
    mListImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.mSortTv, "field 'mSortTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSortLayout, "field 'mSortLayout' and method 'onViewClicked'");
    target.mSortLayout = Utils.castView(view, R.id.mSortLayout, "field 'mSortLayout'", RelativeLayout.class);
    mSortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSortLineView = Utils.findRequiredViewAsType(source, R.id.mSortLineView, "field 'mSortLineView'", View.class);
    target.mSortRv = Utils.findRequiredViewAsType(source, R.id.mSortRv, "field 'mSortRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mSortSelectLayout, "field 'mSortSelectLayout' and method 'onViewClicked'");
    target.mSortSelectLayout = Utils.castView(view, R.id.mSortSelectLayout, "field 'mSortSelectLayout'", RelativeLayout.class);
    mSortSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.mDistanceTv, "field 'mDistanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mDistanceLayout, "field 'mDistanceLayout' and method 'onViewClicked'");
    target.mDistanceLayout = Utils.castView(view, R.id.mDistanceLayout, "field 'mDistanceLayout'", RelativeLayout.class);
    mDistanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDisLeftRv = Utils.findRequiredViewAsType(source, R.id.mDisLeftRv, "field 'mDisLeftRv'", RecyclerView.class);
    target.mDisRightRv = Utils.findRequiredViewAsType(source, R.id.mDisRightRv, "field 'mDisRightRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mDistanceSelectLayout, "field 'mDistanceSelectLayout' and method 'onViewClicked'");
    target.mDistanceSelectLayout = Utils.castView(view, R.id.mDistanceSelectLayout, "field 'mDistanceSelectLayout'", LinearLayout.class);
    mDistanceSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mPriceLayout, "field 'mPriceLayout' and method 'onViewClicked'");
    target.mPriceLayout = Utils.castView(view, R.id.mPriceLayout, "field 'mPriceLayout'", RelativeLayout.class);
    mPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMinPriceTv = Utils.findRequiredViewAsType(source, R.id.mMinPriceTv, "field 'mMinPriceTv'", TextView.class);
    target.mMaxPriceTv = Utils.findRequiredViewAsType(source, R.id.mMaxPriceTv, "field 'mMaxPriceTv'", TextView.class);
    target.mPriceSeekBar = Utils.findRequiredViewAsType(source, R.id.mPriceSeekBar, "field 'mPriceSeekBar'", RangeSeekBar.class);
    target.mStarRv = Utils.findRequiredViewAsType(source, R.id.mStarRv, "field 'mStarRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mStarPriceBaseLayout, "field 'mStarPriceBaseLayout' and method 'onViewClicked'");
    target.mStarPriceBaseLayout = Utils.castView(view, R.id.mStarPriceBaseLayout, "field 'mStarPriceBaseLayout'", RelativeLayout.class);
    mStarPriceBaseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.mFilterTv, "field 'mFilterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFilterLayout, "field 'mFilterLayout' and method 'onViewClicked'");
    target.mFilterLayout = Utils.castView(view, R.id.mFilterLayout, "field 'mFilterLayout'", RelativeLayout.class);
    mFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFitLeftRv = Utils.findRequiredViewAsType(source, R.id.mFitLeftRv, "field 'mFitLeftRv'", RecyclerView.class);
    target.mFitRightRv = Utils.findRequiredViewAsType(source, R.id.mFitRightRv, "field 'mFitRightRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mFilterSelectLayout, "field 'mFilterSelectLayout' and method 'onViewClicked'");
    target.mFilterSelectLayout = Utils.castView(view, R.id.mFilterSelectLayout, "field 'mFilterSelectLayout'", LinearLayout.class);
    mFilterSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDateLayout, "method 'onViewClicked'");
    mDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStarPriceClearTv, "method 'onViewClicked'");
    mStarPriceClearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStarPriceDoneTv, "method 'onViewClicked'");
    mStarPriceDoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDistanceClearTv, "method 'onViewClicked'");
    mDistanceClearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDistanceDoneTv, "method 'onViewClicked'");
    mDistanceDoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFilterClearTv, "method 'onViewClicked'");
    mFilterClearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFilterDoneTv, "method 'onViewClicked'");
    mFilterDoneTvView = view;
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
    HotelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mKeyTv = null;
    target.mMapImg = null;
    target.mListImg = null;
    target.mSortTv = null;
    target.mSortLayout = null;
    target.mSortLineView = null;
    target.mSortRv = null;
    target.mSortSelectLayout = null;
    target.mDistanceTv = null;
    target.mDistanceLayout = null;
    target.mDisLeftRv = null;
    target.mDisRightRv = null;
    target.mDistanceSelectLayout = null;
    target.mPriceTv = null;
    target.mPriceLayout = null;
    target.mMinPriceTv = null;
    target.mMaxPriceTv = null;
    target.mPriceSeekBar = null;
    target.mStarRv = null;
    target.mStarPriceBaseLayout = null;
    target.mFilterTv = null;
    target.mFilterLayout = null;
    target.mFitLeftRv = null;
    target.mFitRightRv = null;
    target.mFilterSelectLayout = null;

    mCityTvView.setOnClickListener(null);
    mCityTvView = null;
    mKeyTvView.setOnClickListener(null);
    mKeyTvView = null;
    mMapImgView.setOnClickListener(null);
    mMapImgView = null;
    mListImgView.setOnClickListener(null);
    mListImgView = null;
    mSortLayoutView.setOnClickListener(null);
    mSortLayoutView = null;
    mSortSelectLayoutView.setOnClickListener(null);
    mSortSelectLayoutView = null;
    mDistanceLayoutView.setOnClickListener(null);
    mDistanceLayoutView = null;
    mDistanceSelectLayoutView.setOnClickListener(null);
    mDistanceSelectLayoutView = null;
    mPriceLayoutView.setOnClickListener(null);
    mPriceLayoutView = null;
    mStarPriceBaseLayoutView.setOnClickListener(null);
    mStarPriceBaseLayoutView = null;
    mFilterLayoutView.setOnClickListener(null);
    mFilterLayoutView = null;
    mFilterSelectLayoutView.setOnClickListener(null);
    mFilterSelectLayoutView = null;
    mDateLayoutView.setOnClickListener(null);
    mDateLayoutView = null;
    mStarPriceClearTvView.setOnClickListener(null);
    mStarPriceClearTvView = null;
    mStarPriceDoneTvView.setOnClickListener(null);
    mStarPriceDoneTvView = null;
    mDistanceClearTvView.setOnClickListener(null);
    mDistanceClearTvView = null;
    mDistanceDoneTvView.setOnClickListener(null);
    mDistanceDoneTvView = null;
    mFilterClearTvView.setOnClickListener(null);
    mFilterClearTvView = null;
    mFilterDoneTvView.setOnClickListener(null);
    mFilterDoneTvView = null;
  }
}
