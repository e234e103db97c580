/*
 * Connects ChatFragment to its layout in the same way. The constructor finds twelve views, assigns
 * each to a ChatFragment field, and attaches debouncing click listeners to five of them. All five
 * listeners call the fragment's onViewClicked with the tapped view. References to those five views
 * are kept here so unbind can remove the listeners after clearing the fragment fields. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.calrifen.travel.ui.fragment;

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

import com.google.android.material.appbar.AppBarLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.horizontal.SmartRefreshHorizontal;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the click listeners reach the fragment through the final constructor
     * parameter instead of this field.
     */
    private ChatFragment target;

    /**
     * One field per clickable view; each of these views also has a fragment field, and these
     * copies exist so unbind can still detach listeners after the fragment fields are nulled.
     */
    private View view2131296687;
    private View view2131297311;
    private View view2131296686;
    private View view2131296914;
    private View view2131297316;

    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        // A missing or mistyped view makes construction throw, with the quoted field description
        // in the message.
        target.mChartTitleView = Utils.findRequiredViewAsType(source, R.id.mChartTitleView, "field 'mChartTitleView'", HeadTitleView.class);
        target.mReelRv = Utils.findRequiredViewAsType(source, R.id.mReelRv, "field 'mReelRv'", RecyclerView.class);
        // For clickable views, lookup and type cast are separate steps because the raw view is
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.mChatUpImg, "field 'mChatUpImg' and method 'onViewClicked'");
        target.mChatUpImg = Utils.castView(view, R.id.mChatUpImg, "field 'mChatUpImg'", ImageView.class);
        view2131296687 = view;
        // Every listener forwards the clicked view itself, so the single onViewClicked method
        // receives all five buttons' clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mChatRv = Utils.findRequiredViewAsType(source, R.id.mChatRv, "field 'mChatRv'", RecyclerView.class);
        target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
        target.mReelLayout = Utils.findRequiredViewAsType(source, R.id.mReelLayout, "field 'mReelLayout'", LinearLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.mPublishImg, "field 'mPublishImg' and method 'onViewClicked'");
        target.mPublishImg = Utils.castView(view, R.id.mPublishImg, "field 'mPublishImg'", ImageView.class);
        view2131297311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mChatTv, "field 'mChatTv' and method 'onViewClicked'");
        target.mChatTv = Utils.castView(view, R.id.mChatTv, "field 'mChatTv'", TextView.class);
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFollowImg, "field 'mFollowImg' and method 'onViewClicked'");
        target.mFollowImg = Utils.castView(view, R.id.mFollowImg, "field 'mFollowImg'", ImageView.class);
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mPushImg, "field 'mPushImg' and method 'onViewClicked'");
        target.mPushImg = Utils.castView(view, R.id.mPushImg, "field 'mPushImg'", ImageView.class);
        view2131297316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mEditLayout has no click handler, so it needs no listener cleanup in unbind.
        target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.mEditLayout, "field 'mEditLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFragment target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on view fields already
        // set to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChartTitleView = null;
        target.mReelRv = null;
        target.mChatUpImg = null;
        target.mChatRv = null;
        target.mSmartRefreshHorizontal = null;
        target.mReelLayout = null;
        target.mAppBarLayout = null;
        target.mPublishImg = null;
        target.mChatTv = null;
        target.mFollowImg = null;
        target.mPushImg = null;
        target.mEditLayout = null;
        // Removing each listener ends the link from the view to the fragment captured by its
        // anonymous listener.
        view2131296687.setOnClickListener(null);
        this.view2131296687 = null;
        view2131297311.setOnClickListener(null);
        this.view2131297311 = null;
        view2131296686.setOnClickListener(null);
        this.view2131296686 = null;
        view2131296914.setOnClickListener(null);
        this.view2131296914 = null;
        view2131297316.setOnClickListener(null);
        this.view2131297316 = null;
    }
}
