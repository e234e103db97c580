/*
 * Shows a hotel's header and its rooms, split over two tabs that each hold a HotelRoomFragment,
 * and runs a batch-edit mode over those rooms. The presenter delivers data through showHotel and
 * showRoom. The first showRoom builds the tabs, fragments and adapter, and later calls only push
 * new lists to the fragments through EventBus. The buttons and the select-all box reach the
 * fragments only by posting RoomBatchEvent and RoomSelectEvent, and the activity listens for
 * RoomSelectEvent and RoomRefreshEvent in return. Batch mode is marked by the locked pager:
 * entering it hides the create and batch buttons and blocks swiping and tab taps, and
 * exitEditStatus undoes all of it.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FragmentAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.RoomListBean;
import com.calrifen.travel.bean.event.RoomBatchEvent;
import com.calrifen.travel.bean.event.RoomManageEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.bean.event.RoomSelectEvent;
import com.calrifen.travel.contract.HotelManageContract;
import com.calrifen.travel.presenter.HotelManagePresenter;
import com.calrifen.travel.ui.fragment.HotelRoomFragment;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelManageActivity extends BaseActivity implements HotelManageContract.View {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mCreateRoomTv)
    TextView mCreateRoomTv;
    @BindView(R.id.mBatchTv)
    TextView mBatchTv;
    @BindView(R.id.mAllCheckBox)
    CheckBox mAllCheckBox;
    @BindView(R.id.mSaleTv)
    TextView mSaleTv;
    @BindView(R.id.mOutSaleTv)
    TextView mOutSaleTv;
    @BindView(R.id.mDelTv)
    TextView mDelTv;
    @BindView(R.id.mSaveTv)
    TextView mSaveTv;
    @BindView(R.id.mHotelImg)
    ImageView mHotelImg;
    @BindView(R.id.mHotelNameTv)
    TextView mHotelNameTv;
    @BindView(R.id.mHotelAddressTv)
    TextView mHotelAddressTv;
    /**
     * Set only in bindPresenter. onCreate calls getRoomList on it, so bindPresenter must have run
     * before onCreate's body.
     */
    private HotelManagePresenter mPresenter;
    //防止刷新操作全选按钮重复回调
    private boolean isCheck = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so the RoomRefreshEvent and RoomSelectEvent subscribers
        // below can receive events; unregistered in onDestroy before the superclass call.
        EventBus.getDefault().register(this);
        initView();
        // The first load passes tab position 0; results arrive through showHotel and showRoom.
        mPresenter.getRoomList(0);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelManagePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_manage;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A locked pager means batch mode is on, so Back leaves that mode instead of closing the
        // screen.
        if (!mViewPager.isCanScroll()) {
            //生效复位
            exitEditStatus();
            // Sends action code 0 with the first flag false; the second flag tells whether the
            // first (in-sale) tab is shown.
            EventBus.getDefault().post(new RoomBatchEvent(false, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.NOTHING));
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        // Only the create and batch buttons start visible. INVISIBLE keeps the hidden controls'
        // space, so the bar does not shift when batch mode swaps them in.
        mAllCheckBox.setVisibility(View.INVISIBLE);
        mSaleTv.setVisibility(View.INVISIBLE);
        mDelTv.setVisibility(View.INVISIBLE);
        mSaveTv.setVisibility(View.INVISIBLE);
        mOutSaleTv.setVisibility(View.INVISIBLE);
        // The pager starts unlocked; onBackPressed and the batch branch read this lock as the
        // edit-mode flag.
        mViewPager.setScanScroll(true);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.show(TAG, "onTabSelected : " + tab.getPosition());
                // Tab taps move the pager. In batch mode setTagLayoutScroll makes the tab views
                // unclickable, so this does not fire then.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made by the user posts the new state for the shown tab, with the last
                // flag false. A change made by getRoomSelectEvent only resets the flag.
                if (isCheck) {
                    EventBus.getDefault().post(new RoomSelectEvent(isChecked, mTabLayout.getSelectedTabPosition() == 0, false));
                } else {
                    isCheck = true;
                }
            }
        });
    }

    //退出编辑状态
    private void exitEditStatus() {
        // Mirrors the batch-entry branch in onViewClicked: it restores the buttons, unlocks the
        // pager and re-enables tab taps. It posts no event, so each caller posts its own.
        mCreateRoomTv.setVisibility(View.VISIBLE);
        mBatchTv.setVisibility(View.VISIBLE);
        mAllCheckBox.setVisibility(View.INVISIBLE);
        mSaleTv.setVisibility(View.INVISIBLE);
        mOutSaleTv.setVisibility(View.INVISIBLE);
        mDelTv.setVisibility(View.INVISIBLE);
        mSaveTv.setVisibility(View.INVISIBLE);
        mViewPager.setScanScroll(true);
        setTagLayoutScroll(true);
    }

    private void setTabWidth(final TabLayout tabLayout) {
        // Posted so that it runs after the tabs are laid out and their labels may already have a
        // width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip holding one view per tab; with no
                    // strip, nothing is changed.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    if (mTabStrip == null) {
                        return;
                    }
                    // Each tab gets half the screen, which matches the two tabs built in showRoom.
                    int mWidth = (int) (DisplayUtil.getScreenWidth(HotelManageActivity.this) / 2f);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // The tab view's private textView field is read by reflection to size the
                        // label. If it is missing, the catch blocks below print the error and the
                        // tabs not yet handled keep their widths.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // Before the first layout the width is 0, so the label is measured
                        // unconstrained instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // The tab shrinks to its label and is centred in its half by equal side
                        // margins, minus the 4dp dimension. Example: a 1080px screen, a 200px
                        // label and a 12px dimension give (540 - 200) / 2 - 12 = 158 on each side.
                        int margin = (mWidth - width) / 2 - getResources().getDimensionPixelSize(R.dimen.base_margin_4dp);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.mCreateRoomTv, R.id.mBatchTv, R.id.mSaleTv,
            R.id.mOutSaleTv, R.id.mDelTv, R.id.mSaveTv, R.id.mHotelMsgLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHotelMsgLayout:
                startActivity(new Intent(this, HotelCreateActivity.class));
                break;
            case R.id.mCreateRoomTv:
                startActivity(new Intent(this, HotelRoomCreateActivity.class).putExtra("roomId", "0"));
                break;
            case R.id.mBatchTv:
                //进入批量操作状态
                mCreateRoomTv.setVisibility(View.INVISIBLE);
                mBatchTv.setVisibility(View.INVISIBLE);
                mAllCheckBox.setVisibility(View.VISIBLE);
                mDelTv.setVisibility(View.VISIBLE);
                mSaveTv.setVisibility(View.VISIBLE);
                // Tab 0, the in-sale list, offers only the out-of-sale action, and the other tab
                // offers only the sale action.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    mSaleTv.setVisibility(View.INVISIBLE);
                    mOutSaleTv.setVisibility(View.VISIBLE);
                } else {
                    mSaleTv.setVisibility(View.VISIBLE);
                    mOutSaleTv.setVisibility(View.INVISIBLE);
                }
                // Locking both the pager and the tab taps keeps the tab fixed while rows are
                // chosen, and it marks batch mode for onBackPressed.
                mViewPager.setScanScroll(false);
                // If the box was checked, clearing it while isCheck is true posts a deselect
                // RoomSelectEvent for the shown tab.
                mAllCheckBox.setChecked(false);
                setTagLayoutScroll(false);
                // This is the only RoomBatchEvent posted with the first flag true; every other
                // post passes false.
                EventBus.getDefault().post(new RoomBatchEvent(true, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.NOTHING));
                break;
            case R.id.mSaleTv:
                // The sale, out-of-sale, delete and save buttons send codes 1 to 4. Batch mode
                // stays on after codes 1 to 3 and ends only on save.
                EventBus.getDefault().post(new RoomBatchEvent(false, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.IN_SALE));
                break;
            case R.id.mOutSaleTv:
                EventBus.getDefault().post(new RoomBatchEvent(false, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.OUT_SALE));
                break;
            case R.id.mDelTv:
                EventBus.getDefault().post(new RoomBatchEvent(false, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.DELETE));
                break;
            case R.id.mSaveTv:
                //生效复位
                exitEditStatus();
                // The layout is restored before the save event is posted.
                EventBus.getDefault().post(new RoomBatchEvent(false, mTabLayout.getSelectedTabPosition() == 0, RoomBatchEvent.UPDATE));
                break;
        }
    }

    private void setTagLayoutScroll(boolean isScan) {
        // Uses the same tab strip as setTabWidth. With isScan false, every tab view ignores taps.
        LinearLayout group = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v != null) {
                v.setClickable(isScan);
            }
        }
    }

    @Override
    public void showHotel(RoomListBean.Hotel hotel) {
        // Center-crops the hotel image and then rounds it, using the radius dimension and the
        // line-size dimension as the margin.
        GlideApp.with(this)
                .load(hotel.getUrl())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mHotelImg);
        // Name and address are written only when isNotNull accepts them, so a missing value leaves
        // the previous text in place.
        if (GeneralUtils.isNotNull(hotel.getName())) {
            mHotelNameTv.setText(hotel.getName());
        }
        if (GeneralUtils.isNotNull(hotel.getAddress())) {
            mHotelAddressTv.setText(hotel.getAddress());
        }
    }

    @Override
    public void showRoom(RoomListBean.RoomStatus bean, int status, int tabPos) {
        // An adapter that is already set means the tabs and fragments exist, so only the new data
        // is sent.
        if (mViewPager.getAdapter() != null) {
            // The first flag marks the in-sale list (true) or the waiting list (false).
            EventBus.getDefault().post(new RoomManageEvent(true, bean.getInsale().getList()));
            EventBus.getDefault().post(new RoomManageEvent(false, bean.getWaittingsale().getList()));
            // The tab at tabPos is then selected; a position outside the two tabs gives null and
            // is ignored.
            TabLayout.Tab tab = mTabLayout.getTabAt(tabPos);
            if (tab != null) {
                tab.select();
            }
        } else {
            List<String> mList = new ArrayList<>();
            // Labels come from the data in Chinese, in Japanese, or otherwise in English. They are
            // always in-sale first and waiting second, which is why tab 0 means the in-sale list
            // throughout this class.
            if (LanguageUtils.is_zh()) {
                mList.add(bean.getInsale().getName());
                mList.add(bean.getWaittingsale().getName());
            } else if (LanguageUtils.is_ja()) {
                mList.add(bean.getInsale().getName_jp());
                mList.add(bean.getWaittingsale().getName_jp());
            } else {
                mList.add(bean.getInsale().getName_en());
                mList.add(bean.getWaittingsale().getName_en());
            }
            for (int i = 0; i < mList.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mList.get(i)));
            }
            //设置左右tab页平分宽度
            setTabWidth(mTabLayout);
            List<Fragment> fragments = new ArrayList<>();
            // Each fragment gets its own list, a sale flag matching its tab, and the same status.
            HotelRoomFragment inSaleFragment = new HotelRoomFragment();
            Bundle inSaleArgs = new Bundle();
            inSaleArgs.putParcelableArrayList("list", bean.getInsale().getList());
            inSaleArgs.putBoolean("sale", true);
            inSaleArgs.putInt("status", status);
            inSaleFragment.setArguments(inSaleArgs);
            fragments.add(inSaleFragment);
            HotelRoomFragment waitingFragment = new HotelRoomFragment();
            Bundle waitingArgs = new Bundle();
            waitingArgs.putParcelableArrayList("list", bean.getWaittingsale().getList());
            waitingArgs.putBoolean("sale", false);
            waitingArgs.putInt("status", status);
            waitingFragment.setArguments(waitingArgs);
            fragments.add(waitingFragment);
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mList);
            mViewPager.setAdapter(adapter);
            //缓存全部页面
            mViewPager.setOffscreenPageLimit(mList.size());
            // Links tab selection to the pager position.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomCreateEvent(RoomRefreshEvent bean) {
        // Only refresh events reload the data: batch mode is closed first, then getRoomList is
        // called with the event's change position.
        if (bean.isRefresh()) {
            //生效复位
            exitEditStatus();
            mPresenter.getRoomList(bean.getChangePos());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomSelectEvent(RoomSelectEvent bean) {
        //保证列表选择方式的正确
        if (bean.isFromList()) {
            // Clearing isCheck makes the listener swallow the change if setChecked alters the box,
            // rather than posting it back to the fragments.
            isCheck = false;
            mAllCheckBox.setChecked(bean.isAll());
            isCheck = true;
        }
    }
}
