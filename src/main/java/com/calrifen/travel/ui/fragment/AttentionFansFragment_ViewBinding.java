/*
 * Fills AttentionFansFragment's filter box, list and swipe layout from a given root view, failing
 * at once if any id is missing, and clears them again in unbind. There is no single-argument
 * constructor here, so the caller must supply the root view to search.
 */
package com.calrifen.travel.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class AttentionFansFragment_ViewBinding implements Unbinder {
    private AttentionFansFragment target;

    @UiThread
    public AttentionFansFragment_ViewBinding(AttentionFansFragment target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionFansFragment target = this.target;
        // unbind works once; a second call fails because the target reference has already been
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds none of the bound views.
        target.mEditText = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
