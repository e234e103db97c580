/*
 * Binds WebViewActivity's view fields from a layout and clears them again. The constructor looks
 * up each required view by id under the source view, checks its type, and stores it in the
 * activity field of the same name. No click listeners are attached, so unbind only has to null the
 * fields. unbind may run once per binding.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CanScrollWebView;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;


        // Each lookup is required: a missing id or a view of another type makes binding fail here
        // instead of leaving a null field.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'",
                CanScrollWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'",
                ProgressBar.class);
        target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.mBottomProgressBar,
                "field 'mBottomProgressBar'", ProgressBar.class);
        target.mToolLayout = Utils.findRequiredViewAsType(source, R.id.mToolLayout, "field 'mToolLayout'",
                LinearLayout.class);
        target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'",
                FrameLayout.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's view fields are null. Any code that still runs later, such as
        // WebView callbacks, sees null for these fields.
        target.mWebView = null;
        target.mProgressBar = null;
        target.mBottomProgressBar = null;
        target.mToolLayout = null;
        target.mBaseLayout = null;
        target.mBackImg = null;
        target.mTextView = null;
    }
}
