/*
 * Connects HotelReserveActivity's fields and click handler to views found under a source view, and
 * later disconnects them. The constructor fills each annotated field by id and attaches one
 * debouncing listener to each of the entry-time row, the leave-time row and the next button, all
 * forwarding to onViewClicked. unbind reverses this exactly once, clearing the fields and
 * detaching the listeners through the view references it kept.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class HotelReserveActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private HotelReserveActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f090263;
    private View view7f090316;
    private View view7f0903a1;

    @UiThread
    public HotelReserveActivity_ViewBinding(HotelReserveActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelReserveActivity_ViewBinding(final HotelReserveActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mForeignGroup = Utils.findRequiredViewAsType(source, R.id.mForeignGroup, "field 'mForeignGroup'", RadioGroup.class);
        target.mPetGroup = Utils.findRequiredViewAsType(source, R.id.mPetGroup, "field 'mPetGroup'", RadioGroup.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
        target.mEntryTimeTv = Utils.findRequiredViewAsType(source, R.id.mEntryTimeTv, "field 'mEntryTimeTv'", TextView.class);
        target.mLeaveTimeTv = Utils.findRequiredViewAsType(source, R.id.mLeaveTimeTv, "field 'mLeaveTimeTv'", TextView.class);
        target.mPolicyEdit = Utils.findRequiredViewAsType(source, R.id.mPolicyEdit, "field 'mPolicyEdit'", EditText.class);
        target.mBedEdit = Utils.findRequiredViewAsType(source, R.id.mBedEdit, "field 'mBedEdit'", EditText.class);
        target.mExtraEdit = Utils.findRequiredViewAsType(source, R.id.mExtraEdit, "field 'mExtraEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mEntryTimeLayout, "method 'onViewClicked'");
        view7f090263 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
        // double tap from opening two pickers or saving twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLeaveTimeLayout, "method 'onViewClicked'");
        view7f090316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
        view7f0903a1 = view;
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
        HotelReserveActivity target = this.target;
        // Calling unbind a second time fails here instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForeignGroup = null;
        target.mPetGroup = null;
        target.mTitleView = null;
        target.mEntryTimeTv = null;
        target.mLeaveTimeTv = null;
        target.mPolicyEdit = null;
        target.mBedEdit = null;
        target.mExtraEdit = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        view7f090263.setOnClickListener(null);
        view7f090263 = null;
        view7f090316.setOnClickListener(null);
        view7f090316 = null;
        view7f0903a1.setOnClickListener(null);
        view7f0903a1 = null;
    }
}
