/*
 * Binds OnTheWayFragment's four fields to views found under the given root and routes clicks on
 * the error layout to onViewClicked. unbind nulls the fields, removes that click listener and
 * drops the fragment, so a second unbind throws.
 */
package com.calrifen.travel.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CircleIndicator;

public class OnTheWayFragment_ViewBinding implements Unbinder {
    private OnTheWayFragment target;

    /**
     * Kept so unbind can remove the click listener it attaches.
     */
    private View errorLayoutView;

    @UiThread
    public OnTheWayFragment_ViewBinding(final OnTheWayFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", CircleIndicator.class);
        // The error layout is looked up once as a plain View, so the same instance is cast into
        // the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.mErrorLayout, "field 'mErrorLayout' and method 'onViewClicked'");
        target.mErrorLayout = Utils.castView(view, R.id.mErrorLayout, "field 'mErrorLayout'", LinearLayout.class);
        errorLayoutView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so one tap sends one retry
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnTheWayFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.mErrorLayout = null;
        target.mProgressBar = null;

        // The listener is removed so the view no longer holds a reference to the fragment after
        // unbinding.
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
    }
}
