/*
 * Hosts ReelFragment children for one tag passed as "preTag", with an optional horizontal row of
 * sub-tags and a sort drop-down in the title bar. The parent tag's reel is kept under key 99 in
 * mFragmentMap. Picking a sub-tag shows the reel keyed by its position, creating it once, and
 * picking it again returns to key 99. selectReel hides every known reel and adds or shows one in a
 * single transaction. Sub-tags come from the presenter through showSubTag. Sort options come once
 * through a ReelSortEvent, and a chosen option is posted back on EventBus as the SortBean.
 * TouchActionEvents show or hide the sub-tag row, and configuration changes push a recomputed
 * height to every reel.
 */
package com.calrifen.travel.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FocusTagAdapter;
import com.calrifen.travel.adapter.ReelSortAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SortBean;
import com.calrifen.travel.bean.event.ReelSortEvent;
import com.calrifen.travel.bean.event.TouchActionEvent;
import com.calrifen.travel.contract.FocusContract;
import com.calrifen.travel.presenter.FocusPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusFragment extends BaseFragment implements FocusContract.View,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mMoreTagTv)
    TextView mMoreTagTv;
    @BindView(R.id.mTitleRightTv)
    TextView mTitleRightTv;
    @BindView(R.id.mSubTagRv)
    RecyclerView mSubTagRv;
    @BindView(R.id.mSortRv)
    RecyclerView mSortRv;       //类型选择
    @BindView(R.id.mSortBgImg)
    ImageView mSortBgImg;       //半透明遮罩透出背景图

    private PreTagBean mPreTagBean;
    /**
     * Keys are 99 for the parent tag and sub-tag adapter positions otherwise. Each child's
     * fragment tag is "reel" plus its key, and onViewCreated parses that tag back into the key.
     */
    private SparseArray<Fragment> mFragmentMap;
    private FragmentManager mFragmentManager;
    private FocusPresenter mPresenter;
    private ReelSortAdapter mSortAdapter;
    private FocusTagAdapter mTagAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so registration spans the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragmentMap = new SparseArray<>();
        mFragmentManager = getChildFragmentManager();
        // Children restored by the FragmentManager keep their tags. For example, "reel3" gives
        // substring(4) "3", so key 3 maps back to that fragment and selectReel shows it instead of
        // adding a duplicate.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("reel")) {
                mFragmentMap.put(Integer.parseInt(fragment.getTag().substring(4)), fragment);
            }
        }

        if (getArguments() != null){
            mPreTagBean = getArguments().getParcelable("preTag");
            // The presenter answers through showSubTag.
            mPresenter.getSubTags(mPreTagBean);
        }

        // Shows the parent tag's reel under key 99. Without arguments mPreTagBean is null, and the
        // new reel gets no "preTag" entry.
        selectReel(mPreTagBean, 99);
        // The sub-tag row stays hidden until the more-tag click or an upward touch event. The sort
        // list, its mask and the title control stay hidden until a ReelSortEvent arrives.
        mSubTagRv.setVisibility(View.GONE);
        mSortRv.setVisibility(View.GONE);
        mSortBgImg.setVisibility(View.GONE);
        mTitleRightTv.setVisibility(View.GONE);

        //子集
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mSubTagRv.setLayoutManager(layoutManager);

        //排序选择布局
        LinearLayoutManager sortLayoutManager = new LinearLayoutManager(getContext());
        sortLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSortRv.setLayoutManager(sortLayoutManager);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //重设子tag的长度
        int width = (DisplayUtil.getScreenWidth(getActivity()) - this.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)) / 5;
        if (mTagAdapter != null) {
            mTagAdapter.setSize(width);
        }

        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();

            int statusBarPadding = 0;
            //刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    int statusBarHeight = displayCutout.getSafeInsetTop();
                    // The safe top inset is added back into the reel height below; on older API
                    // levels it stays 0.
                    statusBarPadding = statusBarHeight;
                }
            }
            // Reel height is the screen height plus the cutout inset, minus the title bar (the
            // 更多标签 row), bottom bar and status bar; each reel takes its own user row off.
            int height = DisplayUtil.getScreenHeight(VSApplication.getInstance()) + statusBarPadding
                    - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_title_height)
                    - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.main_bottom_height)
                    - ImmersionBar.getStatusBarHeight(this.getActivity());
            // For example, screen 2340 + cutout 0 − title 144 − bottom 150 − status 66 = 1980px,
            // sent to every ReelFragment in the map.
            for (int i = 0; i < mFragmentMap.size(); i++) {
                Fragment fragment = mFragmentMap.valueAt(i);
                if (fragment instanceof ReelFragment){
                    ((ReelFragment) fragment).onConfigurationChanged(height);
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_focus;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FocusPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示子tag
     * @param preTagBean
     */
    @Override
    public void showSubTag(PreTagBean preTagBean) {
        // With no sub-tags, mTagAdapter stays null. getTouchAction then never shows the row, since
        // that needs an adapter with items.
        if (GeneralUtils.isNotNull(preTagBean.getSubTag())){
            int width = (DisplayUtil.getScreenWidth(getActivity()) - this.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)) / 5;
            mTagAdapter = new FocusTagAdapter(preTagBean.getSubTag(), width);
            mSubTagRv.setAdapter(mTagAdapter);
            mTagAdapter.setOnItemClickListener(this);
        }
    }

    @OnClick({R.id.mMoreTagTv, R.id.mTitleRightTv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.mTitleRightTv:
                // Toggles only once sort options exist. The title's selected state is the
                // open/closed flag for both the list and the mask.
                if (mSortAdapter != null && GeneralUtils.isNotNull(mSortAdapter.getData())) {
                    mTitleRightTv.setSelected(!mTitleRightTv.isSelected());
                    mSortRv.setVisibility(mTitleRightTv.isSelected() ? View.VISIBLE : View.GONE);
                    mSortBgImg.setVisibility(mTitleRightTv.isSelected() ? View.VISIBLE : View.GONE);
                }
                break;

            case R.id.mMoreTagTv:
                //反显tag
                mSubTagRv.setVisibility(View.VISIBLE);
                mMoreTagTv.setBackgroundResource(R.color.white);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof FocusTagAdapter){
            PreTagBean preTagBean = (PreTagBean) adapter.getItem(position);
            if (preTagBean != null){
                // Tapping the already selected sub-tag clears every selection and goes back to the
                // parent's reel under key 99.
                if(preTagBean.isSelected()){
                    selectReel(mPreTagBean, 99);
                    for (PreTagBean data: ((FocusTagAdapter) adapter).getData()){
                        data.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (PreTagBean data: ((FocusTagAdapter) adapter).getData()){
                        data.setSelected(false);
                    }
                    preTagBean.setSelected(true);
                    // The sub-tag item is given the parent's subType, type and keyword before it
                    // goes into the reel's arguments.
                    preTagBean.setSubType(mPreTagBean.getSubType());
                    preTagBean.setType(mPreTagBean.getType());
                    preTagBean.setKeyword(mPreTagBean.getKeyword());
                    // The adapter position becomes the reel key; for example, the third sub-tag
                    // uses key 2 and tag "reel2".
                    selectReel(preTagBean, position);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (adapter instanceof ReelSortAdapter){
            SortBean sortBean = mSortAdapter.getItem(position);
            if (sortBean  != null){
                // Tapping the current sort only closes the list; no event is posted.
                if (sortBean.getChecked() == 1){
                    //关闭弹窗
                    mTitleRightTv.setSelected(false);
                    mSortRv.setVisibility(View.GONE);
                    mSortBgImg.setVisibility(View.GONE);
                } else {
                    for (SortBean data : mSortAdapter.getData()){
                        data.setChecked(0);
                    }
                    sortBean.setChecked(1);
                    mSortAdapter.notifyDataSetChanged();

                    // Label language rule, repeated in getReelSortEvent: Chinese uses getName,
                    // Japanese uses getName_jp, and any other language uses getName_en.
                    if (LanguageUtils.is_zh()){
                        mTitleRightTv.setText(sortBean.getName());
                    } else if (LanguageUtils.is_ja()){
                        mTitleRightTv.setText(sortBean.getName_jp());
                    } else {
                        mTitleRightTv.setText(sortBean.getName_en());
                    }
                    //关闭弹窗
                    mTitleRightTv.setSelected(false);
                    mSortRv.setVisibility(View.GONE);
                    mSortBgImg.setVisibility(View.GONE);
                    // Subscribers to SortBean on the default bus receive the newly checked option.
                    EventBus.getDefault().post(sortBean);
                }
            }
        }
    }

    /**
     * 根据preTag，选择显示不同的fragment
     * @param preTagBean
     */
    private void selectReel(PreTagBean preTagBean, int position) {
        // A single transaction both hides every reel and adds or shows the chosen one, so only one
        // reel ends up visible. commitAllowingStateLoss lets it run even after state has been
        // saved.
        FragmentTransaction transaction =  mFragmentManager.beginTransaction();
        hideFragments(transaction);

        Bundle bundle = new Bundle();
        bundle.putInt("type", ReelFragment.TYPE_FOCUS);
        if (preTagBean != null){
            bundle.putParcelable("preTag", preTagBean);
        }

        // A reel is created once per key and then reused. Its arguments are fixed at creation, so
        // later calls for an existing key only show it.
        if (mFragmentMap.get(position) == null){
            Fragment fragment = new ReelFragment();
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
            transaction.add(R.id.mFocusContainer, mFragmentMap.get(position), "reel" + position);
        } else {
            transaction.show(mFragmentMap.get(position));
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Hides every reel in the map, including the one about to be shown; show then makes that
        // one visible again in the same transaction.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null)
                transaction.hide(mFragmentMap.valueAt(i));
        }
    }

    /**
     * 滑动主页
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTouchAction(TouchActionEvent action){
        // Ignored while this fragment is hidden. An up event shows the row only if it is hidden
        // and has items. Any other case where the row is visible hides it, including an up event.
        if (!isHidden()){
            if (action.isUp()
                    && mSubTagRv.getVisibility() == View.GONE
                    && mSubTagRv.getAdapter() != null
                    && mSubTagRv.getAdapter().getItemCount() > 0){
                mSubTagRv.setVisibility(View.VISIBLE);
                mMoreTagTv.setBackgroundResource(R.color.white);
            } else if (mSubTagRv.getVisibility() == View.VISIBLE) {
                mSubTagRv.setVisibility(View.GONE);
                mMoreTagTv.setBackgroundResource(R.color.blue_focus);
            }
        }
    }


    /**
     * 展示排序弹窗
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReelSortEvent(ReelSortEvent event){
        // Only the first usable event is handled: once the adapter exists or the title has text,
        // later events are ignored. If several options are checked, the last one sets the label;
        // if none is checked, the text stays empty.
        if (mSortAdapter == null && mTitleRightTv.getText().toString().isEmpty()){
            if (GeneralUtils.isNotNull(event.getSorts())){
                mTitleRightTv.setVisibility(View.VISIBLE);
                for (SortBean data : event.getSorts()){
                    if (data.getChecked() == 1){
                        if (LanguageUtils.is_zh()){
                            mTitleRightTv.setText(data.getName());
                        } else if (LanguageUtils.is_ja()){
                            mTitleRightTv.setText(data.getName_jp());
                        } else {
                            mTitleRightTv.setText(data.getName_en());
                        }
                    }
                }

                // The adapter holds the event's list, and onItemClick flips the checked flags on
                // those same objects.
                mSortAdapter = new ReelSortAdapter(event.getSorts());
                mSortRv.setAdapter(mSortAdapter);
                mSortAdapter.setOnItemClickListener(this);
            }
        }
    }
}
