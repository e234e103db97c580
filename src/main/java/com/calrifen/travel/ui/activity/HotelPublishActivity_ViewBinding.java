/*
 * Connects HotelPublishActivity's annotated view fields to views found under a root view, and
 * wires eight views' clicks to its onViewClicked. unbind undoes all of this. Each lookup throws
 * when the id is absent or the view has the wrong type, naming the field or method from the quoted
 * description. The listeners are ButterKnife DebouncingOnClickListener instances, which suppress
 * repeated taps arriving in quick succession.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class HotelPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks bindings already cleared.
     */
    private HotelPublishActivity target;

    /**
     * Each clickable view is kept here only so that unbind can remove its listener. Six of them
     * are layout rows with no field of their own in the activity.
     */
    private View mSelectLayoutView;
    private View mFacLayoutView;
    private View mServiceLayoutView;
    private View mRoomFacLayoutView;
    private View mStarLayoutView;
    private View mTimeLayoutView;
    private View mActFacLayoutView;
    private View mNextTvView;

    @UiThread
    public HotelPublishActivity_ViewBinding(HotelPublishActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelPublishActivity_ViewBinding(final HotelPublishActivity target, View source) {
        this.target = target;

        View view;
        target.mDescEdit = Utils.findRequiredViewAsType(source, R.id.mDescEdit, "field 'mDescEdit'", EditText.class);
        target.mSelectTitle = Utils.findRequiredViewAsType(source, R.id.mSelectTitle, "field 'mSelectTitle'", TextView.class);
        target.mSelectRv = Utils.findRequiredViewAsType(source, R.id.mSelectRv, "field 'mSelectRv'", RecyclerView.class);
        // mSelectLayout is found once and then serves twice: it is cast to RelativeLayout for the
        // field and used as a click source. For that reason the message names both the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.mSelectLayout, "field 'mSelectLayout' and method 'onViewClicked'");
        target.mSelectLayout = Utils.castView(view, R.id.mSelectLayout, "field 'mSelectLayout'", RelativeLayout.class);
        mSelectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mStarTv = Utils.findRequiredViewAsType(source, R.id.mStarTv, "field 'mStarTv'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", HeadTitleView.class);
        target.mCountryCodeEdit = Utils.findRequiredViewAsType(source, R.id.mCountryCodeEdit, "field 'mCountryCodeEdit'", EditText.class);
        target.mAreaCodeEdit = Utils.findRequiredViewAsType(source, R.id.mAreaCodeEdit, "field 'mAreaCodeEdit'", EditText.class);
        target.mTelephoneEdit = Utils.findRequiredViewAsType(source, R.id.mTelephoneEdit, "field 'mTelephoneEdit'", EditText.class);
        target.mFloorEdit = Utils.findRequiredViewAsType(source, R.id.mFloorEdit, "field 'mFloorEdit'", EditText.class);
        target.mZipCodeEdit = Utils.findRequiredViewAsType(source, R.id.mZipCodeEdit, "field 'mZipCodeEdit'", EditText.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
        target.mFacilitiesTv = Utils.findRequiredViewAsType(source, R.id.mFacilitiesTv, "field 'mFacilitiesTv'", TextView.class);
        target.mServicesTv = Utils.findRequiredViewAsType(source, R.id.mServicesTv, "field 'mServicesTv'", TextView.class);
        target.mRoomFacTv = Utils.findRequiredViewAsType(source, R.id.mRoomFacTv, "field 'mRoomFacTv'", TextView.class);
        target.mActFacTv = Utils.findRequiredViewAsType(source, R.id.mActFacTv, "field 'mActFacTv'", TextView.class);
        // The rows from here on have only a click binding, so this field is the only reference
        // kept to each of them.
        view = Utils.findRequiredView(source, R.id.mFacLayout, "method 'onViewClicked'");
        mFacLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mServiceLayout, "method 'onViewClicked'");
        mServiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRoomFacLayout, "method 'onViewClicked'");
        mRoomFacLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mStarLayout, "method 'onViewClicked'");
        mStarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTimeLayout, "method 'onViewClicked'");
        mTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mActFacLayout, "method 'onViewClicked'");
        mActFacLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mNextTv, "method 'onViewClicked'");
        mNextTvView = view;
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
        HotelPublishActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call throws instead of
        // touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDescEdit = null;
        target.mSelectTitle = null;
        target.mSelectRv = null;
        target.mSelectLayout = null;
        target.mStarTv = null;
        target.mTitleView = null;
        target.mCountryCodeEdit = null;
        target.mAreaCodeEdit = null;
        target.mTelephoneEdit = null;
        target.mFloorEdit = null;
        target.mZipCodeEdit = null;
        target.mTimeTv = null;
        target.mFacilitiesTv = null;
        target.mServicesTv = null;
        target.mRoomFacTv = null;
        target.mActFacTv = null;

        // Removing the listeners stops later taps from reaching onViewClicked on an activity whose
        // fields are now null.
        mSelectLayoutView.setOnClickListener(null);
        mSelectLayoutView = null;
        mFacLayoutView.setOnClickListener(null);
        mFacLayoutView = null;
        mServiceLayoutView.setOnClickListener(null);
        mServiceLayoutView = null;
        mRoomFacLayoutView.setOnClickListener(null);
        mRoomFacLayoutView = null;
        mStarLayoutView.setOnClickListener(null);
        mStarLayoutView = null;
        mTimeLayoutView.setOnClickListener(null);
        mTimeLayoutView = null;
        mActFacLayoutView.setOnClickListener(null);
        mActFacLayoutView = null;
        mNextTvView.setOnClickListener(null);
        mNextTvView = null;
    }
}
