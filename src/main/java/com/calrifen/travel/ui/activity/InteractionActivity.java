/*
 * Hosts a single InteractionAllFragment for one post, passing it the "postId" and "count" extras
 * as arguments. It also relays every touch to the listeners registered in
 * VSApplication.onTouchListeners before normal dispatch.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.InteractionAllFragment;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

public class InteractionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }

        String postId = getIntent().getStringExtra("postId");
        String count = getIntent().getStringExtra("count");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        bundle.putString("postId", postId);

        InteractionAllFragment interactionAllFragment = new InteractionAllFragment();
        interactionAllFragment.setArguments(bundle);
        transaction.add(R.id.mInteractionAllCoordinator, interactionAllFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // that change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see every touch first and their return values are ignored, so they cannot
        // consume an event; normal dispatch always follows.
        for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_interaction;
    }
}
