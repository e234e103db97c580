/*
 * Connects RoomDetailActivity's annotated fields to views found by id under a root view, and
 * routes reserve button clicks to onViewClicked; unbind undoes all of this. Each lookup throws if
 * the id is missing or the view has the wrong type, so the layout must contain every bound id. The
 * reserve view is also kept in its own field, so unbind can still detach its listener after the
 * activity's fields are nulled.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

public class RoomDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind is detected.
     */
    private RoomDetailActivity target;

    private View reserveTvView;

    @UiThread
    public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
        // Without an explicit source, the activity's decor view is searched, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
        this.target = target;

        target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.mImageViewPager, "field 'mImageViewPager'", AutoScrollViewPager.class);
        target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.mImageCountTv, "field 'mImageCountTv'", TextView.class);
        target.mHotelImageLayout = Utils.findRequiredViewAsType(source, R.id.mHotelImageLayout, "field 'mHotelImageLayout'", RelativeLayout.class);
        target.mRoomNameTv = Utils.findRequiredViewAsType(source, R.id.mRoomNameTv, "field 'mRoomNameTv'", TextView.class);
        target.mBedTypeTv = Utils.findRequiredViewAsType(source, R.id.mBedTypeTv, "field 'mBedTypeTv'", TextView.class);
        target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.mAreaTv, "field 'mAreaTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.mCountTv, "field 'mCountTv'", TextView.class);
        target.mFloorTv = Utils.findRequiredViewAsType(source, R.id.mFloorTv, "field 'mFloorTv'", TextView.class);
        target.mInternetTv = Utils.findRequiredViewAsType(source, R.id.mInternetTv, "field 'mInternetTv'", TextView.class);
        target.mWindowTv = Utils.findRequiredViewAsType(source, R.id.mWindowTv, "field 'mWindowTv'", TextView.class);
        target.mBreakfastTv = Utils.findRequiredViewAsType(source, R.id.mBreakfastTv, "field 'mBreakfastTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
        View view;
        // The reserve button is first fetched as a plain View, because the same object is needed
        // both for the typed field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.mReserveTv, "field 'mReserveTv' and method 'onViewClicked'");
        target.mReserveTv = Utils.castView(view, R.id.mReserveTv, "field 'mReserveTv'", TextView.class);
        reserveTvView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap opens the order screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mCloseImg and mServiceLayout get fields only; no click handler is attached to either of
        // them here.
        target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.mCloseImg, "field 'mCloseImg'", ImageView.class);
        target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.mServiceLayout, "field 'mServiceLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomDetailActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any activity code that touches these views gets null.
        target.mImageViewPager = null;
        target.mImageCountTv = null;
        target.mHotelImageLayout = null;
        target.mRoomNameTv = null;
        target.mBedTypeTv = null;
        target.mAreaTv = null;
        target.mCountTv = null;
        target.mFloorTv = null;
        target.mInternetTv = null;
        target.mWindowTv = null;
        target.mBreakfastTv = null;
        target.mRecyclerView = null;
        target.mPriceTv = null;
        target.mReserveTv = null;
        target.mCloseImg = null;
        target.mServiceLayout = null;

        // Removing the listener drops the view's reference, held through the anonymous listener,
        // to the target activity.
        reserveTvView.setOnClickListener(null);
        reserveTvView = null;
    }
}
