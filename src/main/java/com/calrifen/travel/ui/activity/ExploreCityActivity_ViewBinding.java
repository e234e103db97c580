/*
 * Binds ExploreCityActivity's annotated fields to views from its layout and sends clicks on the
 * location, China and overseas labels to onViewClicked. The constructor looks up each view by id
 * and casts it to the field's type, and it keeps the three clickable views so that unbind can
 * detach their listeners before clearing every field.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class ExploreCityActivity_ViewBinding implements Unbinder {
  private ExploreCityActivity target;

  private View locationTvView;
  private View chinaTvView;
  private View overseasTvView;

  @UiThread
  public ExploreCityActivity_ViewBinding(ExploreCityActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreCityActivity_ViewBinding(final ExploreCityActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when an id is missing, so a
    // layout change that drops an id fails here rather than later.
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.mCityTv, "field 'mCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLocationTv, "field 'mLocationTv' and method 'onViewClicked'");
    target.mLocationTv = Utils.castView(view, R.id.mLocationTv, "field 'mLocationTv'", TextView.class);
    // The clickable views are kept in fields only so unbind can remove their listeners.
    locationTvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not post two events or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.mLineView, "field 'mLineView'");
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mChinaTv, "field 'mChinaTv' and method 'onViewClicked'");
    target.mChinaTv = Utils.castView(view, R.id.mChinaTv, "field 'mChinaTv'", TextView.class);
    chinaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOverseasTv, "field 'mOverseasTv' and method 'onViewClicked'");
    target.mOverseasTv = Utils.castView(view, R.id.mOverseasTv, "field 'mOverseasTv'", TextView.class);
    overseasTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChinaRv = Utils.findRequiredViewAsType(source, R.id.mChinaRv, "field 'mChinaRv'", RecyclerView.class);
    target.mOverseasRv = Utils.findRequiredViewAsType(source, R.id.mOverseasRv, "field 'mOverseasRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewLayout, "field 'mRecyclerViewLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreCityActivity target = this.target;
    // A second call finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityTv = null;
    target.mLocationTv = null;
    target.mLineView = null;
    target.mKeyEditText = null;
    target.mChinaTv = null;
    target.mOverseasTv = null;
    target.mChinaRv = null;
    target.mOverseasRv = null;
    target.mScrollView = null;
    target.mRecyclerViewLayout = null;

    // Listeners are removed as well as the references, so the views no longer point back to the
    // activity through their click handlers.
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    chinaTvView.setOnClickListener(null);
    chinaTvView = null;
    overseasTvView.setOnClickListener(null);
    overseasTvView = null;
  }
}
