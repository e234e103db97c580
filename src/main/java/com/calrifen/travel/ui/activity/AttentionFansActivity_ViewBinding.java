/*
 * Butter Knife binding for AttentionFansActivity: it looks up the tab layout, pager and add icon
 * by id, stores them in the activity's fields, and routes debounced clicks on the icon to
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class AttentionFansActivity_ViewBinding implements Unbinder {
    private AttentionFansActivity target;

    private View mAddImgView;

    @UiThread
    public AttentionFansActivity_ViewBinding(AttentionFansActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttentionFansActivity_ViewBinding(final AttentionFansActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mAddImg, "field 'mAddImg' and method 'onViewClicked'");
        target.mAddImg = Utils.castView(view, R.id.mAddImg, "field 'mAddImg'", ImageView.class);
        // The icon view is kept so unbind can detach its click listener.
        mAddImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionFansActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mAddImg = null;

        mAddImgView.setOnClickListener(null);
        mAddImgView = null;
    }
}
