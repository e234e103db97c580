/*
 * Walks a post through a two-step application: step 1 is shown by MapStepUploadFragment and step 2
 * by MapStepPayFragment, with two tabs to switch between them. onCreate registers for events and
 * asks the presenter to check the post. showMapStep stores the response and opens the step that
 * the response names as current. setTabType selects the tab, hides every fragment already added,
 * then either adds the step's fragment once, with arguments from the stored response, or shows it
 * again. A MapStepEvent either closes the screen or moves to the step it names.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.MapStepEvent;
import com.calrifen.travel.bean.response.CheckMapResp;
import com.calrifen.travel.contract.MapApplyContract;
import com.calrifen.travel.presenter.MapApplyPresenter;
import com.calrifen.travel.ui.fragment.MapStepPayFragment;
import com.calrifen.travel.ui.fragment.MapStepUploadFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapApplyActivity extends BaseActivity implements MapApplyContract.View {

  @BindView(R.id.mStepUploadTv)
  TextView mStepUploadTv;
  @BindView(R.id.mStepPayTv)
  TextView mStepPayTv;

  private MapApplyPresenter mPresenter;//业务类
  private FragmentManager mFragmentManager;//Fragment管理类
  /**
   * Keyed by step 1 and 2. Each fragment is created once and afterwards only hidden or shown, so
   * its arguments stay as they were at creation.
   */
  private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
  private String mPostId;//帖子ID
  /**
   * Set by showMapStep and read by setTabType and getMapStepEvent, so tab switches do nothing
   * until showMapStep has run.
   */
  private CheckMapResp mCheckMapResp;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_map_apply;
  }

  @Override
  protected BasePresenter bindPresenter() {
    mPresenter = new MapApplyPresenter(this);
    return mPresenter;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarDarkFont(true,0.1f).titleBar(R.id.mHeadTitleView).init();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy, so MapStepEvent is delivered only while this
    // activity exists.
    EventBus.getDefault().register(this);
    mFragmentManager = getSupportFragmentManager();
    if (savedInstanceState != null) {
      for (int step = 1; step <= 2; step++) {
        Fragment restored = mFragmentManager.findFragmentByTag(String.valueOf(step));
        if (restored != null) {
          mFragmentMap.put(step, restored);
        }
      }
    }
    mPostId = getIntent().getStringExtra("postId");
    mPresenter.checkMapStep(mPostId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * 展示申请步骤
   */
  @Override
  public void showMapStep(CheckMapResp mapStepResp) {
    mCheckMapResp = mapStepResp;
    // cur_step holds the step as a number in text; "2" opens the pay step.
    setTabType(Integer.parseInt(mCheckMapResp.getCur_step()));
  }

  @OnClick({R.id.mStepUploadTv,R.id.mStepPayTv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mStepUploadTv:
        setTabType(1);
        break;
      case R.id.mStepPayTv:
        setTabType(2);
        break;
    }
  }

  private void setTabType(int type) {
    if (mCheckMapResp == null) {
      return;
    }
    switch (type) {
      case 2:
        mStepUploadTv.setSelected(false);
        mStepPayTv.setSelected(true);
        break;
      case 1:
        mStepUploadTv.setSelected(true);
        mStepPayTv.setSelected(false);
        break;
    }
    Bundle bundle = new Bundle();
    // Steps are indexed from 0 while type counts from 1, so type 2 reads getSteps().get(1).
    bundle.putParcelable("mapStep",(Parcelable) mCheckMapResp.getSteps().get(type - 1));
    bundle.putString("mapStepFgp",mCheckMapResp.getFgp());
    bundle.putString("mapStepFree",mCheckMapResp.getFree_title());
    bundle.putString("tbLink",mCheckMapResp.getTb_link());
    bundle.putStringArrayList("error",mCheckMapResp.getErrors());
    bundle.putString("postId",mPostId);


    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    //隐藏当前Fragment
    hideFragments(transaction);
    // The bundle is built on every call but used only here, on first creation; later calls show
    // the existing fragment with its original arguments.
    if (mFragmentMap.get(type) == null) {
      Fragment fragment = null;
      switch (type) {
        case 1:
          fragment = new MapStepUploadFragment();
          break;
        case 2:
          fragment = new MapStepPayFragment();
          break;
      }
      if (fragment != null ){
        fragment.setArguments(bundle);
        mFragmentMap.put(type, fragment);
        transaction.add(R.id.mMapApplyContainer, mFragmentMap.get(type), String.valueOf(type));
      }
    } else {
      transaction.show(mFragmentMap.get(type));
    }
    // Allowing state loss lets a switch go through even after the activity's state was saved, but
    // such a change may not survive a restore.
    transaction.commitAllowingStateLoss();
  }

  /**
   * 隐藏fragment
   */
  private void hideFragments(FragmentTransaction transaction) {
    for (int i = 0; i < mFragmentMap.size(); i++) {
      if (mFragmentMap.valueAt(i) != null) {
        transaction.hide(mFragmentMap.valueAt(i));
      }
    }
  }

  /**
   * 切换页面
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMapStepEvent(MapStepEvent event) {
    if (event.isClose()) {
      finish();
    } else{
      if (event.getIndex() == 2){
        // The pay tab is enabled only when an event moves to step 2; nothing here disables it
        // again.
        mStepPayTv.setEnabled(true);
      }
      //设置新步骤
      mCheckMapResp.setCur_step(String.valueOf(event.getIndex()));
      setTabType(event.getIndex());
    }
  }
}
