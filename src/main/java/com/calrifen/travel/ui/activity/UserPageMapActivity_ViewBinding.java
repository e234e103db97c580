/*
 * Looks up the bottom RelativeLayout in UserPageMapActivity's view tree and stores it in
 * mBottomLayout, failing at once if the id is absent; unbind clears that field and may be called
 * only once.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class UserPageMapActivity_ViewBinding implements Unbinder {
    private UserPageMapActivity target;

    @UiThread
    public UserPageMapActivity_ViewBinding(UserPageMapActivity target) {
        // With no root given, the search covers the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPageMapActivity_ViewBinding(UserPageMapActivity target, View source) {
        this.target = target;

        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPageMapActivity target = this.target;
        // Guards against a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomLayout = null;
    }
}
