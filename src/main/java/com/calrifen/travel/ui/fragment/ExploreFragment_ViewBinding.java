package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

/**
 * Binds the explore page's map, title bar and lists into ExploreFragment's fields and routes
 * clicks on the publish and locate buttons to onViewClicked; unbind releases them all.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mPublishTvView;
  private View mLocationImgView;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mExploreTitleView = Utils.findRequiredViewAsType(source, R.id.mExploreTitleView, "field 'mExploreTitleView'", HeadTitleView.class);
    view = Utils.findRequiredView(source, R.id.mPublishTv, "field 'mPublishTv' and method 'onViewClicked'");
    target.mPublishTv = Utils.castView(view, R.id.mPublishTv, "field 'mPublishTv'", TextView.class);
    mPublishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubTagRv = Utils.findRequiredViewAsType(source, R.id.mSubTagRv, "field 'mSubTagRv'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLocationImg, "method 'onViewClicked'");
    mLocationImgView = view;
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
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mExploreTitleView = null;
    target.mPublishTv = null;
    target.mSubTagRv = null;
    target.mRecyclerView = null;

    mPublishTvView.setOnClickListener(null);
    mPublishTvView = null;
    mLocationImgView.setOnClickListener(null);
    mLocationImgView = null;
  }
}
