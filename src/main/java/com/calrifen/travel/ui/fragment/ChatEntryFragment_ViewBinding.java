/*
 * Connects ChatEntryFragment to its layout. The constructor looks up each annotated view in the
 * source view, stores it in the matching fragment field, and gives the five clickable views a
 * debouncing listener that forwards to onViewClicked. It keeps its own reference to each clickable
 * view so that unbind can detach those listeners after the fragment fields are nulled. unbind may
 * run only once; a second call throws.
 */
package com.calrifen.travel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;

public class ChatEntryFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, which treats null as the already-unbound
     * marker.
     */
    private ChatEntryFragment target;

    /**
     * Clickable views are kept apart from the fragment fields because the two apply buttons have
     * no fragment field, and all five need their listeners removed in unbind.
     */
    private View view2131296583;
    private View view2131296567;
    private View view2131296568;
    private View view2131297592;
    private View view2131297584;

    @UiThread
    public ChatEntryFragment_ViewBinding(final ChatEntryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the view is missing or has another type,
        // so a layout that drops one of these ids makes binding fail at once.
        target.mAdvertViewPager = Utils.findRequiredViewAsType(source, R.id.mAdvertViewPager, "field 'mAdvertViewPager'", AutoScrollViewPager.class);
        target.mCityRv = Utils.findRequiredViewAsType(source, R.id.mCityRv, "field 'mCityRv'", RecyclerView.class);
        target.mTopicRv = Utils.findRequiredViewAsType(source, R.id.mTopicRv, "field 'mTopicRv'", RecyclerView.class);
        target.mAuthorityRv = Utils.findRequiredViewAsType(source, R.id.mAuthorityRv, "field 'mAuthorityRv'", RecyclerView.class);
        target.mTravelNameTv = Utils.findRequiredViewAsType(source, R.id.mTravelNameTv, "field 'mTravelNameTv'", TextView.class);
        target.mTopicNameTv = Utils.findRequiredViewAsType(source, R.id.mTopicNameTv, "field 'mTopicNameTv'", TextView.class);
        target.mAuthorityNameTv = Utils.findRequiredViewAsType(source, R.id.mAuthorityNameTv, "field 'mAuthorityNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTravelMoreLayout, "field 'mTravelMoreLayout' and method 'onViewClicked'");
        target.mTravelMoreLayout = Utils.castView(view, R.id.mTravelMoreLayout, "field 'mTravelMoreLayout'", LinearLayout.class);
        view2131297592 = view;
        // Debouncing drops rapid repeat clicks, so a quick double tap on a link starts one
        // activity rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTopicMoreLayout, "field 'mTopicMoreLayout' and method 'onViewClicked'");
        target.mTopicMoreLayout = Utils.castView(view, R.id.mTopicMoreLayout, "field 'mTopicMoreLayout'", LinearLayout.class);
        view2131297584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAuthorityMoreLayout, "field 'mAuthorityMoreLayout' and method 'onViewClicked'");
        target.mAuthorityMoreLayout = Utils.castView(view, R.id.mAuthorityMoreLayout, "field 'mAuthorityMoreLayout'", LinearLayout.class);
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The apply button is looked up only for its click; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.mApplyBtnLayout, "method 'onViewClicked'");
        view2131296567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mApplyCommunityBtnLayout, "method 'onViewClicked'");
        view2131296568 = view;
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
        ChatEntryFragment target = this.target;
        // Guards against a second unbind, when the listener fields below would already be null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdvertViewPager = null;
        target.mCityRv = null;
        target.mTopicRv = null;
        target.mAuthorityRv = null;
        target.mTravelNameTv = null;
        target.mTopicNameTv = null;
        target.mAuthorityNameTv = null;
        target.mTravelMoreLayout = null;
        target.mTopicMoreLayout = null;
        target.mAuthorityMoreLayout = null;
        // Clearing each listener stops the view from holding the anonymous listener, which
        // references the fragment.
        view2131297592.setOnClickListener(null);
        this.view2131297592 = null;
        view2131297584.setOnClickListener(null);
        this.view2131297584 = null;
        view2131296583.setOnClickListener(null);
        this.view2131296583 = null;
        view2131296567.setOnClickListener(null);
        this.view2131296567 = null;
        view2131296568.setOnClickListener(null);
        this.view2131296568 = null;
    }
}
