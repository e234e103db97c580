/*
 * Fills a hotel detail page from a HotelDetailBean passed in the launching Intent under "msg". The
 * page shows header text, phone, description, a picture list, four tag grids for facilities and
 * services, and check-in notes that fall back to a shared "no info" string. A three-tab TabLayout
 * and the NestedScrollView are synced both ways: tapping a tab scrolls to its section, and
 * scrolling selects the tab for the section in view. Two flags, mScroll and mSelect, keep each
 * side's programmatic change from setting off the other. Tapping the phone line opens the dialer.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelDetailPicAdapter;
import com.calrifen.travel.adapter.HotelDetailTagAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情信息
 */

public class HotelDetailMsgActivity extends BaseActivity {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mHotelNameTv)
    TextView mHotelNameTv;
    @BindView(R.id.mHotelTipsTv)
    TextView mHotelTipsTv;
    @BindView(R.id.mPhoneTv)
    TextView mPhoneTv;
    @BindView(R.id.mDescTv)
    TextView mDescTv;
    @BindView(R.id.mPicRv)
    RecyclerView mPicRv;
    @BindView(R.id.mHotelFacRv)
    RecyclerView mHotelFacRv;
    @BindView(R.id.mRoomFacRv)
    RecyclerView mRoomFacRv;
    @BindView(R.id.mActFacRv)
    RecyclerView mActFacRv;
    @BindView(R.id.mHotelSerRv)
    RecyclerView mHotelSerRv;
    /**
     * The single scroll container for every section; the RecyclerViews inside it have nested
     * scrolling turned off.
     */
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    /**
     * Its top is the scroll target for tab 1 and the scroll offset that separates the tab 0 range
     * from the tab 1 range.
     */
    @BindView(R.id.mActSerTv)
    TextView mActSerTv;
    /**
     * Its top is the scroll target for tab 2.
     */
    @BindView(R.id.mOrderNoteTv)
    TextView mOrderNoteTv;
    @BindView(R.id.mInTimeTv)
    TextView mInTimeTv;
    @BindView(R.id.mOutTimeTv)
    TextView mOutTimeTv;
    @BindView(R.id.mPolicyTv)
    TextView mPolicyTv;
    @BindView(R.id.mBedChargeTv)
    TextView mBedChargeTv;
    @BindView(R.id.mExtraChargeTv)
    TextView mExtraChargeTv;
    @BindView(R.id.mForeignTv)
    TextView mForeignTv;
    @BindView(R.id.mPetTv)
    TextView mPetTv;
    @BindView(R.id.mHotelFacLayout)
    LinearLayout mHotelFacLayout;
    @BindView(R.id.mRoomFacLayout)
    LinearLayout mRoomFacLayout;
    @BindView(R.id.mActFacLayout)
    LinearLayout mActFacLayout;
    @BindView(R.id.mHotelSerLayout)
    LinearLayout mHotelSerLayout;
    /**
     * Its bottom, less the scroll view's height, gives the largest scroll offset, which the scroll
     * listener compares against to detect the end of the page.
     */
    @BindView(R.id.mBaseLayout)
    LinearLayout mBaseLayout;

    // 酒店详情的数据
    private HotelDetailBean mHotelBean;

    /**
     * This screen has no presenter, so null is handed back to BaseActivity.
     */
    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_detail_msg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must put a HotelDetailBean under "msg"; every line below dereferences it without
        // a check.
        mHotelBean = getIntent().getParcelableExtra("msg");


        // 初始化TabLayout
        initTagLayout();

        // Shown in place of any check-in note field that GeneralUtils.isNotNull rejects.
        String noMsgDesc = getResources().getString(R.string.room_detail_no_msg);

        // 酒店名称
        mHotelNameTv.setText(mHotelBean.getName());

        // 酒店标签：开业时间/房间数/楼层
        String hotelTipsStr = "";
        if (GeneralUtils.isNotNull(mHotelBean.getOpening_time())) {
            hotelTipsStr += mHotelBean.getOpening_time();
        }

        // A part is prefixed with "丨" only when text already comes before it. For example, opening
        // "2010", no rooms and floors "20" gives "2010丨20".
        if (GeneralUtils.isNotNull(mHotelBean.getRooms())) {
            if (GeneralUtils.isNotNull(hotelTipsStr)) {
                hotelTipsStr += "丨" + mHotelBean.getRooms();
            } else {
                hotelTipsStr += mHotelBean.getRooms();
            }
        }

        if (GeneralUtils.isNotNull(mHotelBean.getFloors())) {
            if (GeneralUtils.isNotNull(hotelTipsStr)) {
                hotelTipsStr += "丨" + mHotelBean.getFloors();
            } else {
                hotelTipsStr += mHotelBean.getFloors();
            }
        }

        mHotelTipsTv.setText(hotelTipsStr);

        // The line is hidden only when all three parts were missing and the string stayed empty.
        mHotelTipsTv.setVisibility(GeneralUtils.isNotNull(hotelTipsStr) ? View.VISIBLE : View.GONE);

        // 酒店电话
        mPhoneTv.setText(String.format("酒店电话 %s", mHotelBean.getTel()));

        // 酒店描述
        mDescTv.setText(mHotelBean.getHoteldesc());
        mDescTv.setVisibility(GeneralUtils.isNotNull(mHotelBean.getHoteldesc()) ? View.VISIBLE : View.GONE);

        // A vertical list with nested scrolling disabled, so it lays out inside the
        // NestedScrollView and the outer view alone handles scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mPicRv.setLayoutManager(manager);
        mPicRv.setNestedScrollingEnabled(false);

        // 酒店图片
        HotelDetailPicAdapter picAdapter = new HotelDetailPicAdapter();
        mPicRv.setAdapter(picAdapter);
        picAdapter.setNewData(mHotelBean.getPics());

        // Each of the four tag sections uses the same pattern: a three-column grid, a fresh
        // HotelDetailTagAdapter fed one list from the bean, and its wrapper layout hidden when
        // that list fails GeneralUtils.isNotNull.
        GridLayoutManager facRoomManager = new GridLayoutManager(this, 3);
        mHotelFacRv.setLayoutManager(facRoomManager);

        // 酒店设施
        HotelDetailTagAdapter facHotelAdapter = new HotelDetailTagAdapter();
        mHotelFacRv.setAdapter(facHotelAdapter);
        facHotelAdapter.setNewData(mHotelBean.getHotel_facilities());

        // 设置是否显示酒店设施
        mHotelFacLayout.setVisibility(GeneralUtils.isNotNull(mHotelBean.getHotel_facilities()) ? View.VISIBLE : View.GONE);

        GridLayoutManager roomFacManager = new GridLayoutManager(this, 3);
        mRoomFacRv.setLayoutManager(roomFacManager);

        // 房间设施
        HotelDetailTagAdapter roomFaAdapter = new HotelDetailTagAdapter();
        mRoomFacRv.setAdapter(roomFaAdapter);
        roomFaAdapter.setNewData(mHotelBean.getRoom_facilities());

        // 设置是否显示房间设施
        mRoomFacLayout.setVisibility(GeneralUtils.isNotNull(mHotelBean.getRoom_facilities()) ? View.VISIBLE : View.GONE);

        GridLayoutManager actFacManager = new GridLayoutManager(this, 3);
        mActFacRv.setLayoutManager(actFacManager);

        // 活动设施
        HotelDetailTagAdapter actFaAdapter = new HotelDetailTagAdapter();
        mActFacRv.setAdapter(actFaAdapter);
        actFaAdapter.setNewData(mHotelBean.getActivity_facilities());

        // 设置是否显示活动设施
        mActFacLayout.setVisibility(GeneralUtils.isNotNull(mHotelBean.getActivity_facilities()) ? View.VISIBLE : View.GONE);

        GridLayoutManager serManager = new GridLayoutManager(this, 3);
        mHotelSerRv.setLayoutManager(serManager);

        // 酒店服务
        HotelDetailTagAdapter hotelSerAdapter = new HotelDetailTagAdapter();
        mHotelSerRv.setAdapter(hotelSerAdapter);
        hotelSerAdapter.setNewData(mHotelBean.getHotel_service());

        // 设置是否显示酒店服务
        mHotelSerLayout.setVisibility(GeneralUtils.isNotNull(mHotelBean.getHotel_service()) ? View.VISIBLE : View.GONE);

        // 入住时间
        mInTimeTv.setText(GeneralUtils.isNotNull(mHotelBean.getCheck_in_time()) ? mHotelBean.getCheck_in_time() : noMsgDesc);

        // 退房时间
        mOutTimeTv.setText(GeneralUtils.isNotNull(mHotelBean.getCheck_out_time()) ? mHotelBean.getCheck_out_time() : noMsgDesc);

        // 酒店政策
        mPolicyTv.setText(GeneralUtils.isNotNull(mHotelBean.getHotel_policy()) ? mHotelBean.getHotel_policy() : noMsgDesc);

        // 加床费用
        mBedChargeTv.setText(GeneralUtils.isNotNull(mHotelBean.getBed_charge()) ? mHotelBean.getBed_charge() : noMsgDesc);

        // 额外费用
        mExtraChargeTv.setText(GeneralUtils.isNotNull(mHotelBean.getExtra_charge()) ? mHotelBean.getExtra_charge() : noMsgDesc);

        // 外宾
        mForeignTv.setText(GeneralUtils.isNotNull(mHotelBean.getForeign_guests()) ? mHotelBean.getForeign_guests() : noMsgDesc);

        // 携带宠物
        mPetTv.setText(GeneralUtils.isNotNull(mHotelBean.getPets()) ? mHotelBean.getPets() : noMsgDesc);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status bar icons and applies ImmersionBar's title bar offset to mTitleView so
        // it sits below the status bar.
        mImmersionBar.statusBarDarkFont(true,0.1f).titleBar(R.id.mTitleView).init();
    }

    /**
     * Adds the three section tabs, sizes them after layout, and installs the two listeners that
     * keep tab selection and scroll position in step.
     */
    private void initTagLayout() {

        // Fixed mode gives the three tabs equal shares of the width, and setTabWidth relies on
        // that when it divides the screen by three.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        List<String> tagList = new ArrayList<>();
        tagList.add(getResources().getString(R.string.hotel_detail_image));
        tagList.add(getResources().getString(R.string.hotel_detail_service));
        tagList.add(getResources().getString(R.string.hotel_detail_notes));

        for (int i = 0; i < tagList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tagList.get(i)));
        }

        // 设置Tab的宽度
        setTabWidth(mTabLayout);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.show(TAG, "onTabSelected : " + tab.getPosition());
                // mScroll is true when the user tapped the tab. mSelect is cleared before
                // scrolling so the scroll callback that follows resets the flag instead of
                // selecting a tab again.
                if (mScroll) {
                    switch (tab.getPosition()) {
                        case 0:
                            // 图片
                            mSelect = false;
                            mScrollView.scrollTo(0, 0);
                            break;
                        case 1:
                            // 服务与设施
                            LogUtils.show(TAG, "mActSerTv.getTop() : " + mActSerTv.getTop());
                            mSelect = false;
                            mScrollView.scrollTo(0, mActSerTv.getTop());
                            break;
                        case 2:
                            // 入住须知
                            LogUtils.show(TAG, "mOrderNoteTv.getTop() : " + mOrderNoteTv.getTop());
                            mSelect = false;
                            mScrollView.scrollTo(0, mOrderNoteTv.getTop());
                            break;
                        default:
                            break;
                    }
                } else {
                    // The selection came from the scroll listener, which cleared mScroll;
                    // restoring it without scrolling keeps the page where the user left it.
                    mScroll = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // At the very bottom the last tab is selected, even though the notes section's top
                // may never reach the top of the viewport.
                if (scrollY == mBaseLayout.getBottom()-mScrollView.getMeasuredHeight()) {
                    TabLayout.Tab typeTab = mTabLayout.getTabAt(2);
                    if (typeTab != null && !typeTab.isSelected()) {
                        // mSelect is false only right after a tab tap scrolled the page, so that
                        // one callback just rearms the flag.
                        if (mSelect) {
                            // Cleared before select() so onTabSelected skips its own scroll.
                            mScroll = false;
                            typeTab.select();
                        } else {
                            mSelect = true;
                        }
                    }
                } else if (scrollY < mActSerTv.getTop()) {
                    TabLayout.Tab typeTab = mTabLayout.getTabAt(0);
                    if (typeTab != null && !typeTab.isSelected()) {
                        if (mSelect) {
                            mScroll = false;
                            typeTab.select();
                        } else {
                            mSelect = true;
                        }
                    }
                } else if (scrollY < mOrderNoteTv.getTop()) {
                    TabLayout.Tab typeTab = mTabLayout.getTabAt(1);
                    if (typeTab != null && !typeTab.isSelected()) {
                        if (mSelect) {
                            mScroll = false;
                            typeTab.select();
                        } else {
                            mSelect = true;
                        }
                    }
                } else if (scrollY >= mOrderNoteTv.getTop()) {
                    TabLayout.Tab typeTab = mTabLayout.getTabAt(2);
                    if (typeTab != null && !typeTab.isSelected()) {
                        if (mSelect) {
                            mScroll = false;
                            typeTab.select();
                        } else {
                            mSelect = true;
                        }
                    }
                }
            }
        });

    }

    // 为false时，tab的选中由滑动触发，不再滚动ScrollView
    private boolean mScroll = true;

    // tab是否被选中，防止tab也会触发滑动监听
    private boolean mSelect = true;

    /**
     * 设置tab的宽度等于字体的宽度
     *
     * @param tabLayout
     */
    private void setTabWidth(final TabLayout tabLayout) {

        // Posted so it runs after the TabLayout has laid out its strip and tab views, which gives
        // the text views real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab; the
                    // cast and the loop depend on that.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    if (tabStrip != null) {
                        // Each tab gets a third of the screen width, to match the three fixed
                        // tabs.
                        int itemWidth = (int) (DisplayUtil.getScreenWidth(HotelDetailMsgActivity.this) / 3f);
                        for (int i = 0; i < tabStrip.getChildCount(); i++) {
                            View tabView = tabStrip.getChildAt(i);
                            // 通过反射得到textView
                            Field textViewField = tabView.getClass().getDeclaredField("textView");
                            textViewField.setAccessible(true);

                            TextView textView = (TextView) textViewField.get(tabView);
                            // 去掉Tab本身的padding
                            tabView.setPadding(0, 0, 0, 0);
                            int width = textView.getWidth();		// 获得文本宽度
                            if (width == 0) {
                                // Passing 0 for both specs means UNSPECIFIED, so the measured
                                // width is the text's natural width.
                                textView.measure(0, 0);
                                width = textView.getMeasuredWidth();		            // 如果此时 width 为0则自己测算

                            }						            // 设置tab左右间距
                            // Half the spare space in the tab's third, less the base_margin_4dp
                            // dimension. For example, a 1080px screen gives 360, and 120px of text
                            // gives (360-120)/2 = 120 before the dimension is subtracted.
                            int padding = (itemWidth - width) / 2 - getResources().getDimensionPixelSize(R.dimen.base_margin_4dp);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            // The tab view shrinks to its text width, and equal left and right
                            // margins centre it within its third.
                            params.width = width;
                            params.leftMargin = padding;
                            params.rightMargin = padding;		            // 重新设置LayoutParams

                            tabView.setLayoutParams(params);
                            tabView.invalidate();
                        }
                    }

                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // Reflection failures are only logged; the tabs stay as TabLayout sized them.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Opens the dialer with the hotel number filled in; ACTION_DIAL does not place the call
     * itself.
     */
    @OnClick(R.id.mPhoneTv)
    public void onViewClicked() {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mHotelBean.getTel()));
        startActivity(intent);

    }
}
