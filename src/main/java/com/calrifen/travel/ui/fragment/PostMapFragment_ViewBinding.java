/*
 * Binds the views of a PostMapFragment layout into the fragment's fields and sends clicks on seven
 * views to the fragment's one onViewClicked method. The constructor finds each view by id under
 * the source root and casts it to the field's type. It also keeps its own reference to every
 * clicked view, so that unbind can detach the listeners later. Binding happens once, in the
 * constructor, and unbind clears it once; a second unbind throws IllegalStateException.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class PostMapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and nulled by unbind, so null
   * means the bindings are already cleared.
   */
  private PostMapFragment target;

  /**
   * Back image view, kept here so unbind can remove its listener after the fragment's field has
   * been nulled.
   */
  private View view2131297135;

  /**
   * This field and the next four hold mAmapTv, mBaiduMapTv, mGoogleMapTv, mNavigationLayout and
   * mNavigationImg, kept for the same reason.
   */
  private View view2131296728;

  private View view2131296379;

  private View view2131296729;

  private View view2131296530;

  private View view2131296529;

  /**
   * Cancel text view. The fragment has no field for it, so this is its only reference and the only
   * way unbind can reach its listener.
   */
  private View view2131297277;

  /**
   * Must run on the UI thread, with source being a root that holds every listed id. A missing id
   * or a view of the wrong type makes Utils throw, and the error quotes the description string,
   * such as "field 'mMapBackImg' and method 'onViewClicked'".
   */
  @UiThread
  public PostMapFragment_ViewBinding(final PostMapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mMapBackImg, "field 'mMapBackImg' and method 'onViewClicked'");
    target.mMapBackImg = Utils.castView(view, R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    view2131297135 = view;
    // The debouncing listener drops repeat clicks until it re-enables itself on the main thread,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same handler, which must tell the views apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Line views are bound as plain View, with no cast and no listener.
    target.mAmapLineView = Utils.findRequiredView(source, R.id.mAmapLineView, "field 'mAmapLineView'");
    view = Utils.findRequiredView(source, R.id.mAmapTv, "field 'mAmapTv' and method 'onViewClicked'");
    target.mAmapTv = Utils.castView(view, R.id.mAmapTv, "field 'mAmapTv'", TextView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBaiduMapLineView = Utils.findRequiredView(source, R.id.mBaiduMapLineView, "field 'mBaiduMapLineView'");
    view = Utils.findRequiredView(source, R.id.mBaiduMapTv, "field 'mBaiduMapTv' and method 'onViewClicked'");
    target.mBaiduMapTv = Utils.castView(view, R.id.mBaiduMapTv, "field 'mBaiduMapTv'", TextView.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoogleMapLineView = Utils.findRequiredView(source, R.id.mGoogleMapLineView, "field 'mGoogleMapLineView'");
    view = Utils.findRequiredView(source, R.id.mGoogleMapTv, "field 'mGoogleMapTv' and method 'onViewClicked'");
    target.mGoogleMapTv = Utils.castView(view, R.id.mGoogleMapTv, "field 'mGoogleMapTv'", TextView.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNavigationLayout, "field 'mNavigationLayout' and method 'onViewClicked'");
    target.mNavigationLayout = Utils.castView(view, R.id.mNavigationLayout, "field 'mNavigationLayout'", RelativeLayout.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNavigationImg, "field 'mNavigationImg' and method 'onViewClicked'");
    target.mNavigationImg = Utils.castView(view, R.id.mNavigationImg, "field 'mNavigationImg'", ImageView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for this view; it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.mNavigationCancelTv, "method 'onViewClicked'");
    view2131297277 = view;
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
    PostMapFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding the destroyed views.
    target.mMapView = null;
    target.mMapTitleTv = null;
    target.mMapBackImg = null;
    target.mRecyclerView = null;
    target.mAmapLineView = null;
    target.mAmapTv = null;
    target.mBaiduMapLineView = null;
    target.mBaiduMapTv = null;
    target.mGoogleMapLineView = null;
    target.mGoogleMapTv = null;
    target.mNavigationLayout = null;
    target.mNavigationImg = null;

    // Listeners are removed through the kept references, because the fragment's fields are already
    // null and the cancel view never had a field.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
  }
}
