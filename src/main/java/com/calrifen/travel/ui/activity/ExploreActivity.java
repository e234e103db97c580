/*
 * Hosts two tabs, a stage view and an explore view, as fragments in one container, switching
 * between them by hiding and showing rather than replacing. The explore tab appears only after the
 * location permission group is granted; until then, or after a denial, the container stays empty
 * until a tab is tapped. The activity also relays lifecycle and tab state over the default
 * EventBus. It posts ExploreHideEvent and StageStateEvent for other subscribers and listens for
 * ShareFootprintEvent and StageMainEvent, so it must stay registered from onCreate to onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.ExploreHideEvent;
import com.calrifen.travel.bean.event.ShareFootprintEvent;
import com.calrifen.travel.bean.event.StageMainEvent;
import com.calrifen.travel.bean.event.StageStateEvent;
import com.calrifen.travel.ui.fragment.ExploreFragment;
import com.calrifen.travel.ui.fragment.StageFragment;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreActivity extends BaseActivity {


    @BindView(R.id.mStageTv)
    TextView mStageTv;
    @BindView(R.id.mFindTv)
    TextView mFindTv;

    private FragmentManager mFragmentManager;
    /**
     * Holds the fragments created so far, keyed by TAG_STAGE or TAG_EXPLORE; a missing key means
     * that tab has not been opened yet.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    @BindView(R.id.mShareTv)
    TextView mShareTv;

    private final int TAG_STAGE = 0;
    private final int TAG_EXPLORE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the system after recreation are found again by their tags.
            for (int tag : new int[]{TAG_STAGE, TAG_EXPLORE}) {
                Fragment restored = mFragmentManager.findFragmentByTag(String.valueOf(tag));
                if (restored != null) {
                    mFragmentMap.put(tag, restored);
                }
            }
        }
        // The share button belongs to the stage tab, and the screen opens on the explore tab.
        mShareTv.setVisibility(View.INVISIBLE);
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        setSelection(TAG_EXPLORE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // When the user has chosen never to be asked again, no permission dialog
                        // can appear, so the settings screen is offered instead; otherwise a short
                        // hint is shown.
                        if (AndPermission.hasAlwaysDeniedPermission(ExploreActivity.this, permissions)) {
                            new PermissionSetting(ExploreActivity.this).showSetting(permissions);
                        } else {
                            ToastUtil.makeText(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }


    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_explore;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both events go out on every pause. Because this activity subscribes to StageMainEvent,
        // the second post also reaches stageState, which then posts StageStateEvent(true).
        EventBus.getDefault().post(new ExploreHideEvent(true));
        EventBus.getDefault().post(new StageMainEvent(true));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sent only from onRestart, that is after the activity was stopped, and not after a pause
        // that did not lead to a stop.
        EventBus.getDefault().post(new ExploreHideEvent(false));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @OnClick({R.id.mStageTv, R.id.mFindTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mStageTv:
                mShareTv.setVisibility(View.VISIBLE);
                setSelection(TAG_STAGE);
                break;
            case R.id.mFindTv:
                mShareTv.setVisibility(View.INVISIBLE);
                setSelection(TAG_EXPLORE);
                break;
        }
    }

    /**
     * 切换显示的fragment
     */
    private void setSelection(int i) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        // i == 0 is the TAG_STAGE case: subscribers get StageStateEvent(true) when the stage tab
        // opens and false for the explore tab, before the transaction is committed.
        if (i == 0) {
            EventBus.getDefault().post(new StageStateEvent(true));
        } else {
            EventBus.getDefault().post(new StageStateEvent(false));
        }
        // The first visit creates and adds the fragment, while later visits only show the cached
        // instance, so each fragment keeps its state while hidden.
        if (mFragmentMap.get(i) == null) {
            BaseFragment fragment = null;
            switch (i) {
                case TAG_STAGE:
                    fragment = new StageFragment();
                    break;
                case TAG_EXPLORE:
                    fragment = new ExploreFragment();
                    break;
            }
            mFragmentMap.put(i, fragment);
            fragmentTransaction.add(R.id.explore_container, fragment, String.valueOf(i));
        } else {
            fragmentTransaction.show(mFragmentMap.get(i));
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, for
        // example when the permission callback arrives late; in that case the change may be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Every cached fragment is hidden, including the one about to be shown, which the caller
        // shows again in the same transaction.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null)
                fragmentTransaction.hide(mFragmentMap.valueAt(i));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareFootprint(ShareFootprintEvent event) {
        // When hidden, the tab labels collapse with GONE while the share button turns INVISIBLE
        // and keeps its space. When shown, all three become visible whichever tab is selected.
        mStageTv.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        mFindTv.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        mShareTv.setVisibility(event.isShow() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stageState(StageMainEvent event) {
        // Forwards the isStart flag unchanged as a StageStateEvent for other subscribers.
        EventBus.getDefault().post(new StageStateEvent(event.isStart()));
    }

}
