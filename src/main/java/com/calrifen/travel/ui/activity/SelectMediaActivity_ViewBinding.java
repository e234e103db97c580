/*
 * Finds the activity's views under a root view and stores them in the activity's fields. Clicks on
 * nineteen of those views go through debouncing listeners to the one method
 * target.onViewClicked(View). The constructor must run on the UI thread once the layout is in
 * place, because every lookup is required and fails if an id is absent or the view has the wrong
 * type. Each clickable view is also kept in a private field so that unbind can later remove its
 * listener. unbind clears the activity's fields and all listeners, and it works only once per
 * instance.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.travel.R;

/**
 * Implements Butter Knife's Unbinder, so the activity holds this object and calls unbind when its
 * views should be released.
 */
public class SelectMediaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and null after that; unbind treats null as
   * "already cleared".
   */
  private SelectMediaActivity target;

  /**
   * These view fields hold the clickable views, each under its own name. Two of them,
   * mAlbumSelectImg and mCloseDetailImg, have no field on the activity. So unbind can reach every
   * listener it must detach only through these fields.
   */
  private View view7f090378;

  private View view7f090477;

  private View view7f09012f;

  private View view7f090127;

  private View view7f09035f;

  private View view7f0903d7;

  private View view7f090563;

  private View view7f0903b8;

  private View view7f090417;

  private View view7f090357;

  private View view7f090369;

  private View view7f090356;

  private View view7f09035a;

  private View view7f090244;

  private View view7f090351;

  private View view7f090189;

  private View view7f09034c;

  private View view7f090126;

  private View view7f0901d6;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups throw.
   */
  @UiThread
  public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order: plain fields, then each clickable view together with its listener. A
   * missing or mistyped view throws at that point, and the bindings before it stay assigned.
   */
  @UiThread
  public SelectMediaActivity_ViewBinding(final SelectMediaActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, so that the same instance is stored in the
    // activity, kept here and given a listener.
    View view;
    // Throws if no view with this id exists under source or if it is not a RecyclerView. The
    // quoted text names the field in that error.
    target.mMapRv = Utils.findRequiredViewAsType(source, R.id.mMapRv, "field 'mMapRv'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.mSelectLayout, "field 'mSelectLayout'", LinearLayout.class);
    target.mMapSelectLayout = Utils.findRequiredViewAsType(source, R.id.mMapSelectLayout, "field 'mMapSelectLayout'", LinearLayout.class);
    target.mAlbumNameTv = Utils.findRequiredViewAsType(source, R.id.mAlbumNameTv, "field 'mAlbumNameTv'", TextView.class);
    target.mAlbumTitleLayout = Utils.findRequiredViewAsType(source, R.id.mAlbumTitleLayout, "field 'mAlbumTitleLayout'", RelativeLayout.class);
    // The lookup and the cast are done as two steps because this view is both a field and a click
    // source. The description names both, so a failure message points to the field and to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.mMenuLayout, "field 'mMenuLayout' and method 'onViewClicked'");
    target.mMenuLayout = Utils.castView(view, R.id.mMenuLayout, "field 'mMenuLayout'", RelativeLayout.class);
    view7f090378 = view;
    // DebouncingOnClickListener drops rapid repeat clicks instead of forwarding each one. So a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method with the clicked view. onViewClicked must
        // therefore tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mMapMenuLayout = Utils.findRequiredViewAsType(source, R.id.mMapMenuLayout, "field 'mMapMenuLayout'", RelativeLayout.class);
    target.mShowLayout = Utils.findRequiredViewAsType(source, R.id.mShowLayout, "field 'mShowLayout'", LinearLayout.class);
    target.mArrowBar = Utils.findRequiredViewAsType(source, R.id.mArrowBar, "field 'mArrowBar'", ProgressBar.class);
    target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.mCloseImg, "field 'mCloseImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mSelectImg, "field 'mSelectImg' and method 'onViewClicked'");
    target.mSelectImg = Utils.castView(view, R.id.mSelectImg, "field 'mSelectImg'", ImageView.class);
    view7f090477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain required lookup with no listener; a mismatch in type throws just like the clickable
    // ones.
    target.mSelectBaseLayout = Utils.findRequiredViewAsType(source, R.id.mSelectBaseLayout, "field 'mSelectBaseLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mAllTabTv, "field 'mAllTabTv' and method 'onViewClicked'");
    target.mAllTabTv = Utils.castView(view, R.id.mAllTabTv, "field 'mAllTabTv'", TextView.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAlbumTabTv, "field 'mAlbumTabTv' and method 'onViewClicked'");
    target.mAlbumTabTv = Utils.castView(view, R.id.mAlbumTabTv, "field 'mAlbumTabTv'", TextView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapTabTv, "field 'mMapTabTv' and method 'onViewClicked'");
    target.mMapTabTv = Utils.castView(view, R.id.mMapTabTv, "field 'mMapTabTv'", TextView.class);
    view7f09035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mMapLayout is only stored; clicks inside it reach the activity only through the map-specific
    // image views bound below.
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.mMapLayout, "field 'mMapLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mPhotoImg, "field 'mPhotoImg' and method 'onViewClicked'");
    target.mPhotoImg = Utils.castView(view, R.id.mPhotoImg, "field 'mPhotoImg'", ImageView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVideoImg, "field 'mVideoImg' and method 'onViewClicked'");
    target.mVideoImg = Utils.castView(view, R.id.mVideoImg, "field 'mVideoImg'", ImageView.class);
    view7f090563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPanoramaImg, "field 'mPanoramaImg' and method 'onViewClicked'");
    target.mPanoramaImg = Utils.castView(view, R.id.mPanoramaImg, "field 'mPanoramaImg'", ImageView.class);
    view7f0903b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mProImg, "field 'mProImg' and method 'onViewClicked'");
    target.mProImg = Utils.castView(view, R.id.mProImg, "field 'mProImg'", ImageView.class);
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapPhotoImg, "field 'mMapPhotoImg' and method 'onViewClicked'");
    target.mMapPhotoImg = Utils.castView(view, R.id.mMapPhotoImg, "field 'mMapPhotoImg'", ImageView.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapVideoImg, "field 'mMapVideoImg' and method 'onViewClicked'");
    target.mMapVideoImg = Utils.castView(view, R.id.mMapVideoImg, "field 'mMapVideoImg'", ImageView.class);
    view7f090369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapPanoramaImg, "field 'mMapPanoramaImg' and method 'onViewClicked'");
    target.mMapPanoramaImg = Utils.castView(view, R.id.mMapPanoramaImg, "field 'mMapPanoramaImg'", ImageView.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapProImg, "field 'mMapProImg' and method 'onViewClicked'");
    target.mMapProImg = Utils.castView(view, R.id.mMapProImg, "field 'mMapProImg'", ImageView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDraftImg, "field 'mDraftImg' and method 'onViewClicked'");
    target.mDraftImg = Utils.castView(view, R.id.mDraftImg, "field 'mDraftImg'", ImageView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapDraftImg, "field 'mMapDraftImg' and method 'onViewClicked'");
    target.mMapDraftImg = Utils.castView(view, R.id.mMapDraftImg, "field 'mMapDraftImg'", ImageView.class);
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCameraImg, "field 'mCameraImg' and method 'onViewClicked'");
    target.mCameraImg = Utils.castView(view, R.id.mCameraImg, "field 'mCameraImg'", ImageView.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapCameraImg, "field 'mMapCameraImg' and method 'onViewClicked'");
    target.mMapCameraImg = Utils.castView(view, R.id.mMapCameraImg, "field 'mMapCameraImg'", ImageView.class);
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last plain field; the two bindings after it attach only listeners.
    target.mMediaFrameLayout = Utils.findRequiredViewAsType(source, R.id.mMediaFrameLayout, "field 'mMediaFrameLayout'", FrameLayout.class);
    // Only a listener is attached here and no activity field is assigned, so the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.mAlbumSelectImg, "method 'onViewClicked'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the view above, this one is tracked only here, so unbind must clear its listener
    // through view7f0901d6.
    view = Utils.findRequiredView(source, R.id.mCloseDetailImg, "method 'onViewClicked'");
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once, on the UI thread, when the activity no longer needs its views. Subclasses
   * that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectMediaActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so this instance refers to the activity no longer and any
    // later call hits the check above.
    this.target = null;

    // Nulls every field this binding set, so the activity no longer refers to the views after
    // unbinding.
    target.mMapRv = null;
    target.mMapView = null;
    target.mSelectLayout = null;
    target.mMapSelectLayout = null;
    target.mAlbumNameTv = null;
    target.mAlbumTitleLayout = null;
    target.mMenuLayout = null;
    target.mMapMenuLayout = null;
    target.mShowLayout = null;
    target.mArrowBar = null;
    target.mCloseImg = null;
    target.mSelectImg = null;
    target.mSelectBaseLayout = null;
    target.mAllTabTv = null;
    target.mAlbumTabTv = null;
    target.mMapTabTv = null;
    target.mMapLayout = null;
    target.mPhotoImg = null;
    target.mVideoImg = null;
    target.mPanoramaImg = null;
    target.mProImg = null;
    target.mMapPhotoImg = null;
    target.mMapVideoImg = null;
    target.mMapPanoramaImg = null;
    target.mMapProImg = null;
    target.mDraftImg = null;
    target.mMapDraftImg = null;
    target.mCameraImg = null;
    target.mMapCameraImg = null;
    target.mMediaFrameLayout = null;

    // Each listener captures target, so the listeners are removed from their views before the
    // references are dropped. Otherwise a view that outlives the activity would keep the activity
    // reachable.
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090477.setOnClickListener(null);
    view7f090477 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f090563.setOnClickListener(null);
    view7f090563 = null;
    view7f0903b8.setOnClickListener(null);
    view7f0903b8 = null;
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f090369.setOnClickListener(null);
    view7f090369 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
  }
}
