/*
 * Binds WelcomeActivity's views from a layout and routes taps on the advert image and the skip
 * text to its onViewClicked method. The constructor looks up each required view by id under the
 * source view, stores it in the matching field, and attaches a debouncing listener to the two
 * clickable views. It keeps those two views itself so that unbind can detach their listeners after
 * nulling the activity's fields. unbind may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class WelcomeActivity_ViewBinding implements Unbinder {

    private WelcomeActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these exact views.
     */
    private View mAdvertImgView;
    private View mSkipTvView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // The decor view is the search root, so the activity's layout must be inflated before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;


        View view;
        // The advert image is bound to the field mAdvertIv, but its id is mAdvertImg. The error
        // text names both the field and the method, so a missing view reports both uses.
        target.mAdvertIv = Utils.castView(view = Utils.findRequiredView(source, R.id.mAdvertImg,
                "field 'mAdvertIv' and method 'onViewClicked'"), R.id.mAdvertImg, "field 'mAdvertIv'", ImageView.class);
        mAdvertImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The icon and text images are only animated, not clicked, so they get no listener.
        target.mIconImg = Utils.findRequiredViewAsType(source, R.id.mIconImg, "field 'mIconImg'", ImageView.class);
        target.mTextImg = Utils.findRequiredViewAsType(source, R.id.mTextImg, "field 'mTextImg'", ImageView.class);
        View view2;
        target.mSkipTv = Utils.castView(view2 = Utils.findRequiredView(source, R.id.mSkipTv,
                "field 'mSkipTv' and method 'onViewClicked'"), R.id.mSkipTv, "field 'mSkipTv'", TextView.class);
        mSkipTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAdvertIv = null;
        target.mIconImg = null;
        target.mTextImg = null;
        target.mSkipTv = null;

        // Removing the listeners stops taps, and the listeners' hold on the activity, after
        // unbind.
        mAdvertImgView.setOnClickListener(null);
        mAdvertImgView = null;
        mSkipTvView.setOnClickListener(null);
        mSkipTvView = null;
    }
}
