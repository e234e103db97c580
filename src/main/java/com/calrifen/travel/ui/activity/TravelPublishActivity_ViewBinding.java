package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;
import com.calrifen.travel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the travel publish screen's views into TravelPublishActivity's fields and routes clicks
 * on the cover, dates, scope, tag, template and publish views to onViewClicked; unbind releases
 * them all.
 */
public class TravelPublishActivity_ViewBinding implements Unbinder {
  private TravelPublishActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mContentLayoutView;
  private View mPostImgView;
  private View mStartDataTvView;
  private View mEndDataTvView;
  private View mSelectTypeTvView;
  private View mScopeTvView;
  private View mSelectTempleTvView;
  private View mPublishTvView;
  private View mStartTimeTvView;
  private View mEndTimeTvView;
  private View mSelectPostImgView;

  @UiThread
  public TravelPublishActivity_ViewBinding(TravelPublishActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelPublishActivity_ViewBinding(final TravelPublishActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mContentLayout, "field 'mContentLayout' and method 'onViewClicked'");
    target.mContentLayout = Utils.castView(view, R.id.mContentLayout, "field 'mContentLayout'", LinearLayout.class);
    mContentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPostImg, "field 'mPostImg' and method 'onViewClicked'");
    target.mPostImg = Utils.castView(view, R.id.mPostImg, "field 'mPostImg'", ImageView.class);
    mPostImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShadowImg = Utils.findRequiredViewAsType(source, R.id.mShadowImg, "field 'mShadowImg'", ImageView.class);
    target.mPostTitleTv = Utils.findRequiredViewAsType(source, R.id.mPostTitleTv, "field 'mPostTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStartDataTv, "field 'mStartDataTv' and method 'onViewClicked'");
    target.mStartDataTv = Utils.castView(view, R.id.mStartDataTv, "field 'mStartDataTv'", TextView.class);
    mStartDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEndDataTv, "field 'mEndDataTv' and method 'onViewClicked'");
    target.mEndDataTv = Utils.castView(view, R.id.mEndDataTv, "field 'mEndDataTv'", TextView.class);
    mEndDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagTypeLayout = Utils.findRequiredViewAsType(source, R.id.mTagTypeLayout, "field 'mTagTypeLayout'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.mSelectTypeTv, "field 'mSelectTypeTv' and method 'onViewClicked'");
    target.mSelectTypeTv = Utils.castView(view, R.id.mSelectTypeTv, "field 'mSelectTypeTv'", TextView.class);
    mSelectTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mScopeTv, "field 'mScopeTv' and method 'onViewClicked'");
    target.mScopeTv = Utils.castView(view, R.id.mScopeTv, "field 'mScopeTv'", TextView.class);
    mScopeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectTempleTv, "field 'mSelectTempleTv' and method 'onViewClicked'");
    target.mSelectTempleTv = Utils.castView(view, R.id.mSelectTempleTv, "field 'mSelectTempleTv'", TextView.class);
    mSelectTempleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.mTypeLayout, "field 'mTypeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mPublishTv, "field 'mPublishTv' and method 'onViewClicked'");
    target.mPublishTv = Utils.castView(view, R.id.mPublishTv, "field 'mPublishTv'", TextView.class);
    mPublishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStartTimeTv, "method 'onViewClicked'");
    mStartTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEndTimeTv, "method 'onViewClicked'");
    mEndTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectPostImg, "method 'onViewClicked'");
    mSelectPostImgView = view;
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
    TravelPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitleLayout = null;
    target.mNestedScrollView = null;
    target.mSmartRefreshLayout = null;
    target.mContentLayout = null;
    target.mPostImg = null;
    target.mShadowImg = null;
    target.mPostTitleTv = null;
    target.mStartDataTv = null;
    target.mEndDataTv = null;
    target.mTagTypeLayout = null;
    target.mSelectTypeTv = null;
    target.mScopeTv = null;
    target.mSelectTempleTv = null;
    target.mTypeLayout = null;
    target.mPublishTv = null;

    mContentLayoutView.setOnClickListener(null);
    mContentLayoutView = null;
    mPostImgView.setOnClickListener(null);
    mPostImgView = null;
    mStartDataTvView.setOnClickListener(null);
    mStartDataTvView = null;
    mEndDataTvView.setOnClickListener(null);
    mEndDataTvView = null;
    mSelectTypeTvView.setOnClickListener(null);
    mSelectTypeTvView = null;
    mScopeTvView.setOnClickListener(null);
    mScopeTvView = null;
    mSelectTempleTvView.setOnClickListener(null);
    mSelectTempleTvView = null;
    mPublishTvView.setOnClickListener(null);
    mPublishTvView = null;
    mStartTimeTvView.setOnClickListener(null);
    mStartTimeTvView = null;
    mEndTimeTvView.setOnClickListener(null);
    mEndTimeTvView = null;
    mSelectPostImgView.setOnClickListener(null);
    mSelectPostImgView = null;
  }
}
