/*
 * Binds the views that VipClauseActivity needs from a layout into its fields and routes taps on
 * three of them to its onViewClicked method. The constructor looks up each required view by id
 * under the source view and stores it in the activity's field. For the clickable views it also
 * attaches a debouncing listener that forwards to target.onViewClicked. unbind reverses this: it
 * nulls the activity's fields and detaches the listeners, and it may run only once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class VipClauseActivity_ViewBinding implements Unbinder {

    private VipClauseActivity target;

    /**
     * These hold the clickable views only so that unbind can detach their listeners later.
     */
    private View mRuleImgView;
    private View mRuleTvView;
    private View mApplyTvView;

    @UiThread
    public VipClauseActivity_ViewBinding(VipClauseActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be
        // inflated, or the required-view lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipClauseActivity_ViewBinding(final VipClauseActivity target, View source) {
        this.target = target;


        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        View view;
        // The view is found once and used twice: it is cast into the field and kept in `view` so a
        // click listener can be attached to that same instance.
        target.mRuleImg = Utils.castView(view = Utils.findRequiredView(source, R.id.mRuleImg,
                "field 'mRuleImg' and method 'onViewClicked'"), R.id.mRuleImg, "field 'mRuleImg'", ImageView.class);
        mRuleImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBusTableImg = Utils.findRequiredViewAsType(source, R.id.mBusTableImg, "field 'mBusTableImg'",
                ImageView.class);
        View view2;
        target.mRuleTv = Utils.castView(view2 = Utils.findRequiredView(source, R.id.mRuleTv,
                "field 'mRuleTv' and method 'onViewClicked'"), R.id.mRuleTv, "field 'mRuleTv'", TextView.class);
        mRuleTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        // mApplyTv is bound only for clicks and has no field on the activity, so mApplyTvView is
        // the only reference to it here.
        mApplyTvView = view3 = Utils.findRequiredView(source, R.id.mApplyTv, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipClauseActivity target = this.target;
        // A second call finds target already null and throws instead of clearing everything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRuleImg = null;
        target.mBusTableImg = null;
        target.mRuleTv = null;

        // Detaching the listeners stops these views from holding anonymous listeners that still
        // point at the activity.
        mRuleImgView.setOnClickListener(null);
        mRuleImgView = null;
        mRuleTvView.setOnClickListener(null);
        mRuleTvView = null;
        mApplyTvView.setOnClickListener(null);
        mApplyTvView = null;
    }
}
