/*
 * Hosts a FootprintFragment for a user's map page. onCreate copies the user, text, flag and area
 * extras from the launching Intent into a new argument Bundle and adds the fragment to the map
 * container. Results returned to this activity are forwarded to UMShareAPI so that share flows
 * started from the page can complete.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.ui.fragment.FootprintFragment;

import java.util.ArrayList;

public class UserPageMapActivity extends BaseActivity {
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_page_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean userBean = getIntent().getParcelableExtra("user");
        // The text list is read as parcelables and passed through untyped, so its element type is
        // whatever the caller put into the Intent.
        ArrayList textList = getIntent().getParcelableArrayListExtra("text");
        ArrayList<String> flags = getIntent().getStringArrayListExtra("flag");
        ArrayList<String> areas = getIntent().getStringArrayListExtra("area");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("text", textList);
        bundle.putStringArrayList("flag", flags);
        bundle.putStringArrayList("area", areas);
        // The user entry is put only when present, so the fragment sees no "user" key rather than
        // a null value, while the three lists are put even when null.
        if (userBean != null){
            bundle.putParcelable("user", userBean);
        }

        FootprintFragment fragment = new FootprintFragment();
        fragment.setArguments(bundle);
        if (savedInstanceState == null) {
            transaction.add(R.id.user_page_map_container, fragment);
        }
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, instead of throwing. The cost is that the change may be missing from that saved
        // state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI is handed every result, whatever its request code, after the base class has
        // seen it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data );
    }
}
