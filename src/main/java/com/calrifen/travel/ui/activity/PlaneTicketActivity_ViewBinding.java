/*
 * Stores PlaneTicketActivity's tab bar, ticket panel, two checkboxes, list and add-leg row in its
 * fields, found by id from the given root view. Taps on the add row and the search button go to
 * onViewClicked. Each lookup throws if the view is missing or has the wrong type. unbind clears
 * the fields and both listeners and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;

public class PlaneTicketActivity_ViewBinding implements Unbinder {
	private PlaneTicketActivity target;

	private View view7f0900f9;
	private View view7f09046c;

	@UiThread
	public PlaneTicketActivity_ViewBinding(PlaneTicketActivity target) {
		// Without an explicit root, lookups search the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PlaneTicketActivity_ViewBinding(final PlaneTicketActivity target, View source) {
		this.target = target;

		View view;
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
		target.mTicketLayout = Utils.findRequiredViewAsType(source, R.id.mTicketLayout, "field 'mTicketLayout'", LinearLayout.class);
		target.mChildBox = Utils.findRequiredViewAsType(source, R.id.mChildBox, "field 'mChildBox'", CheckBox.class);
		target.mBabyBox = Utils.findRequiredViewAsType(source, R.id.mBabyBox, "field 'mBabyBox'", CheckBox.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		// The add row is needed both as a field, for showing and hiding, and as a click target, so
		// it is fetched once and used for both.
		view = Utils.findRequiredView(source, R.id.mAddLayout, "field 'mAddLayout' and method 'onViewClicked'");
		target.mAddLayout = Utils.castView(view, R.id.mAddLayout, "field 'mAddLayout'", RelativeLayout.class);
		view7f0900f9 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The search button is only a click target, so it gets no field on the activity.
		view = Utils.findRequiredView(source, R.id.mSearchTv, "method 'onViewClicked'");
		view7f09046c = view;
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
		PlaneTicketActivity target = this.target;
		// A second unbind call fails here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTabLayout = null;
		target.mTicketLayout = null;
		target.mChildBox = null;
		target.mBabyBox = null;
		target.mRecyclerView = null;
		target.mAddLayout = null;

		// Removing the listeners releases their references to the activity.
		view7f0900f9.setOnClickListener(null);
		view7f0900f9 = null;
		view7f09046c.setOnClickListener(null);
		view7f09046c = null;
	}
}
