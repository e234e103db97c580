/*
 * Hosts a TravelsFragment for one user. onCreate passes the userId and userName Intent extras to
 * the fragment as arguments and adds it to the pick container with a commit that tolerates state
 * loss.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.TravelsFragment;

public class UserPickActivity extends BaseActivity {
    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_pick;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Missing extras are passed on as null strings, so the fragment receives no guarantee that
        // an id or name is present.
        bundle.putString("userId", getIntent().getStringExtra("userId"));
        bundle.putString("userName", getIntent().getStringExtra("userName"));
        TravelsFragment travelsFragment = new TravelsFragment();
        travelsFragment.setArguments(bundle);
        transaction.add(R.id.user_pick_container, travelsFragment);
        // The add is queued rather than run at once, and the fragment attaches when the manager
        // executes the transaction.
        transaction.commitAllowingStateLoss();
    }


}
