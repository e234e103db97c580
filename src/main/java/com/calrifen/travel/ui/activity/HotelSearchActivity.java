/*
 * Runs the hotel search screen: the user picks a city, a stay window, a price range, star levels
 * and, for the second tab, guest numbers, and a search hands all of it to HotelSearchPresenter.
 * The presenter answers through the view methods showCity, startLocation and startSearchHotel.
 * Results from other screens and from LocationService come back as EventBus events, so the
 * activity registers in onCreate and unregisters in onDestroy. The fields mCityBean, aMapLocation,
 * startTime, endTime, minPrice, maxPrice and mChildrenAge hold the current choices until a search
 * reads them. mCityBean stays null until a city is shown, and several handlers only act while it
 * is still null.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelMultiSelectAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.bean.event.HotelAgeEvent;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.HotelSearchContract;
import com.calrifen.travel.presenter.HotelSearchPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelSearchActivity extends BaseActivity implements HotelSearchContract.View {
    @BindView(R.id.mNumLayout)
    RelativeLayout mNumLayout;
    @BindView(R.id.mStarLayout)
    LinearLayout mStarLayout;
    @BindView(R.id.mMinPriceTv)
    TextView mMinPriceTv;
    @BindView(R.id.mMaxPriceTv)
    TextView mMaxPriceTv;
    @BindView(R.id.mPriceSeekBar)
    RangeSeekBar mPriceSeekBar;
    @BindView(R.id.mStarRv)
    RecyclerView mStarRv;
    @BindView(R.id.mStarPriceLayout)
    LinearLayout mStarPriceLayout;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mStarPriceBaseLayout)
    RelativeLayout mStarPriceBaseLayout;
    @BindView(R.id.mStartTimeTv)
    TextView mStartTimeTv;
    @BindView(R.id.mStartWeekTv)
    TextView mStartWeekTv;
    @BindView(R.id.mEndTimeTv)
    TextView mEndTimeTv;
    @BindView(R.id.mEndWeekTv)
    TextView mEndWeekTv;
    @BindView(R.id.mTimeTv)
    TextView mTimeTv;
    @BindView(R.id.mAdultNumTv)
    TextView mAdultNumTv;
    @BindView(R.id.mChildrenNumTv)
    TextView mChildrenNumTv;
    @BindView(R.id.mTicketLayout)
    LinearLayout mTicketLayout;
    @BindView(R.id.mCityTv)
    TextView mCityTv;

    /**
     * Created in bindPresenter and used from onCreate onward, so the base class must call
     * bindPresenter before initView and the first getHistoryCity call run.
     */
    private HotelSearchPresenter mPresenter;
    private HotelMultiSelectAdapter mStarAdapter;

    /**
     * Epoch milliseconds for check-in and check-out, written only by showTime and read when a
     * search is started.
     */
    private long startTime, endTime;
    private CityBean mCityBean;
    /**
     * The defaults 0 and 2000 match the seek bar's starting range, so a search with the bar
     * untouched still sends that full range.
     */
    private int minPrice, maxPrice = 2000;
    /**
     * Stays null until a HotelAgeEvent carries a non-empty age value.
     */
    private String mChildrenAge;
    /**
     * Null until a location result of type 9 arrives, so the first getHistoryCity call and early
     * searches pass null.
     */
    private AMapLocation aMapLocation;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelSearchPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before initView and the presenter call, so any event posted as a result of
        // those calls is delivered here.
        EventBus.getDefault().register(this);//注册eventbus

        initView();

        // The 1 selects the domestic region, matching tab 0, which is the tab selected on start.
        mPresenter.getHistoryCity(1, aMapLocation);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the location service in case no location result arrived to stop it earlier; the
        // locationId 9 matches the id used in startLocation.
        stopService(new Intent(this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_SEARCH_HOTEL));
        super.onDestroy();
    }

    private void initView() {
        // The star and price entry starts visible and the guest-count entry hidden, because the
        // guest count only applies to the second tab.
        mStarLayout.setVisibility(View.VISIBLE);
        mNumLayout.setVisibility(View.GONE);

        //时间初始化
        Date startData = new Date(GeneralUtils.getDateInMillis(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startData);
        calendar.add(Calendar.DATE, 1);//增加一天
        Date endDate = calendar.getTime();
        // Check-in is the start of today as returned by getDateInMillis, and check-out is one
        // calendar day later, giving a one-night stay by default.
        showTime(startData.getTime(), endDate.getTime());

        //设置价格显示
        mMinPriceTv.setText(getResources().getString(R.string.hotel_min_price));
        mMaxPriceTv.setText(getResources().getString(R.string.hotel_max_price));
        mPriceSeekBar.setValue(0, 2000);
        mPriceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                LogUtils.show(TAG, "leftValue : " + leftValue + " rightValue : " + rightValue);
                // The cast applies to leftValue before the division, so the value is cut to an int
                // and then rounded down to a multiple of 50; for example 1237.6 becomes 1237, then
                // 24, then 1200.
                minPrice = (int) leftValue / 50 * 50;
                maxPrice = (int) rightValue / 50 * 50;
                mMinPriceTv.setText(String.format(getResources().getString(R.string.hotel_price), minPrice));
                mMaxPriceTv.setText(String.format(getResources().getString(R.string.hotel_price), maxPrice));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Three columns give one row for the "no limit" entry and two star entries and a second
        // row for the other three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mStarRv.setLayoutManager(manager);
        mStarAdapter = new HotelMultiSelectAdapter();
        mStarRv.setAdapter(mStarAdapter);
        List<OptionBean> optionList = new ArrayList<>();
        // Builds five options: index 1 is the checked "no limit" entry with an empty key, and
        // indexes 2 to 5 get their star number as the key. The click handler depends on the empty
        // key to tell "no limit" apart from real star levels.
        for (int i = 1; i < 6; i++) {
            OptionBean bean = new OptionBean();
            bean.setChecked(i == 1 ? 1 : 0);
            bean.setKey(i == 1 ? "" : String.valueOf(i));
            switch (i) {
                case 1:
                    bean.setName(getResources().getString(R.string.hotel_search_star_limit));
                    break;
                case 2:
                    bean.setName(getResources().getString(R.string.hotel_search_star_two));
                    break;
                case 3:
                    bean.setName(getResources().getString(R.string.hotel_search_star_three));
                    break;
                case 4:
                    bean.setName(getResources().getString(R.string.hotel_search_star_four));
                    break;
                case 5:
                    bean.setName(getResources().getString(R.string.hotel_search_star_five));
                    break;
            }
            optionList.add(bean);
        }
        mStarAdapter.setNewData(optionList);
        mStarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping "no limit" clears every star choice and checks only position 0.
                if (position == 0) {//首个位置不限
                    for (OptionBean temp : mStarAdapter.getData()) {
                        temp.setChecked(0);
                    }
                    OptionBean optionBean = mStarAdapter.getItem(position);
                    if (optionBean != null) {
                        optionBean.setChecked(1);
                    }
                    mStarAdapter.notifyDataSetChanged();
                } else {
                    OptionBean optionBean = mStarAdapter.getItem(position);
                    if (optionBean != null) {
                        // A star entry toggles between 1 and 0, and then the whole list is checked
                        // again to see whether "no limit" should take over.
                        optionBean.setChecked(optionBean.getChecked() == 1 ? 0 : 1);
                        boolean isAllSelected = true;//若全为用户所选，则不限被选中
                        boolean isAllDeselect = true;//若全为未选中，则不限被选中
                        for (OptionBean temp : mStarAdapter.getData()) {
                            // Only entries with a non-empty key count, so the "no limit" entry at
                            // position 0 never affects the two flags.
                            if (!temp.getKey().isEmpty() && temp.getChecked() == 0) {
                                isAllSelected = false;
                            }
                            if (!temp.getKey().isEmpty() && temp.getChecked() == 1) {
                                isAllDeselect = false;
                            }
                        }

                        // When all four star levels or none of them are checked, the selection
                        // collapses back to "no limit" alone; for example, checking 2, 3 and 4 and
                        // then 5 clears all four and checks position 0.
                        if (isAllSelected || isAllDeselect) {//不限被选中
                            for (OptionBean data : mStarAdapter.getData()) {
                                data.setChecked(0);
                            }
                            mStarAdapter.getData().get(0).setChecked(1);
                        } else {
                            // A partial star selection always unchecks "no limit", so it is never
                            // checked together with a star level.
                            mStarAdapter.getData().get(0).setChecked(0);
                        }
                        mStarAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //星级与价格设置布局初始化
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStarPriceLayout.getLayoutParams();
        // Pins the star and price panel to the bottom of its parent container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mStarPriceLayout.setLayoutParams(layoutParams);

        //中国与海外切换初始化
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.hotel_search_zh));
        tabTitles.add(getResources().getString(R.string.hotel_search_abroad));
        for (int i = 0; i < tabTitles.size(); i++) {
            // Tab 0 is the domestic region and tab 1 is the abroad region; tab positions map to
            // the presenter's region flag as 0 to 1 and 1 to 0.
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.show(TAG, "tab.getPosition() : " + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        mTicketLayout.setBackgroundResource(R.drawable.shape_ticket_top_right_round);
                        mNumLayout.setVisibility(View.GONE);
                        // Changing tab reloads the stored city for that region, which in turn can
                        // reach showCity and replace mCityBean.
                        mPresenter.getHistoryCity(1, aMapLocation);
                        break;
                    case 1:
                        mTicketLayout.setBackgroundResource(R.drawable.shape_ticket_top_left_round);
                        mNumLayout.setVisibility(View.VISIBLE);
                        mPresenter.getHistoryCity(0, aMapLocation);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the star and price overlay is open, Back only closes it and does not leave the
        // screen.
        if (mStarPriceBaseLayout.getVisibility() == View.VISIBLE) {
            mStarPriceBaseLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showCity(CityBean city, boolean isChangeTab) {
        mCityBean = city;
        // Every city that gets shown is saved to history first, including the fallback cities set
        // after a location failure.
        mPresenter.saveHistoryCity(mCityBean);
        mCityTv.setText(city.getCity_name());
        if (isChangeTab) {//切换国内与海外tab
            // A city with no country, or with ic equal to 1, selects tab 0; any other city selects
            // tab 1. Selecting a different tab fires onTabSelected, which reloads the history city
            // for that region.
            TabLayout.Tab tab = mTabLayout.getTabAt(GeneralUtils.isNull(city.getCountry()) || city.getIc() == 1 ? 0 : 1);
            if (tab != null) tab.select();
        }
    }

    @Override
    public void startLocation() {
        // The location service is started only if the location permission group is granted. If the
        // user has permanently denied it, the settings prompt is shown; otherwise only a tip
        // message appears.
        AndPermission.with(this).permission(Permission.Group.LOCATION).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                startService(new Intent(HotelSearchActivity.this, LocationService.class)
                        .putExtra("locationId", Constants.LOCATION_ID_SEARCH_HOTEL));
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {

                if (AndPermission.hasAlwaysDeniedPermission(HotelSearchActivity.this, permissions)) {
                    new PermissionSetting(HotelSearchActivity.this).showSetting(permissions);//引导用户到设置中去进行设置
                } else {
                    showMessage(getResources().getString(R.string.permission_tips));
                }
            }
        }).start();
    }

    @Override
    public void startSearchHotel(HotelListParam param) {
        // The city, the last location (which may be null) and the presenter's built parameters are
        // passed on to the hotel list screen.
        startActivity(new Intent(HotelSearchActivity.this, HotelListActivity.class)
                .putExtra("city", mCityBean)
                .putExtra("location", aMapLocation)
                .putExtra("param", param));
    }

    @OnClick({R.id.mSearchTv, R.id.mStarLayout, R.id.mStarPriceBaseLayout, R.id.mTimeLayout,
            R.id.mNumLayout, R.id.mStarPriceClearTv, R.id.mStarPriceDoneTv, R.id.mCityTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCityTv:
                // The selected tab position is passed as currentItem so the city picker opens on
                // the same region; its choice comes back as a CityEvent.
                startActivity(new Intent(HotelSearchActivity.this, SelectCityActivity.class)
                        .putExtra("currentItem", mTabLayout.getSelectedTabPosition())
                        .putExtra("type", SelectCityActivity.TYPE_HOTEL));
                break;
            case R.id.mSearchTv:
                // The tab is turned into the region flag (tab 0 gives 1, tab 1 gives 0). The guest
                // counts are read from the text views, which getHotelAgeEvent keeps updated.
                mPresenter.getSearchParam(mCityBean, aMapLocation,
                        mTabLayout.getSelectedTabPosition() == 0 ? 1 : 0, mStarAdapter.getData(), minPrice,
                        maxPrice, startTime, endTime, mAdultNumTv.getText().toString(),
                        mChildrenNumTv.getText().toString(), mChildrenAge);
                break;
            case R.id.mStarPriceBaseLayout:
            case R.id.mStarPriceDoneTv:
                mStarPriceBaseLayout.setVisibility(View.GONE);
                break;
            case R.id.mStarPriceClearTv:
                // Clearing resets the price bar to the full 0 to 2000 range and the star list to
                // "no limit" only. Setting the value is expected to trigger onRangeChanged, which
                // resets minPrice and maxPrice.
                mPriceSeekBar.setValue(0, 2000);
                for (OptionBean bean : mStarAdapter.getData()) {
                    bean.setChecked(0);
                }
                mStarAdapter.getData().get(0).setChecked(1);
                mStarAdapter.notifyDataSetChanged();
                break;
            case R.id.mStarLayout:
                mStarPriceBaseLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mNumLayout:
                // The chosen guest numbers come back later as a HotelAgeEvent.
                startActivity(new Intent(HotelSearchActivity.this, HotelSearchNumActivity.class));
                break;
            case R.id.mTimeLayout:
                //日历选择
                Date today = new Date(GeneralUtils.getDateInMillis(System.currentTimeMillis()));
                LogUtils.show(TAG, "today : " + GeneralUtils.formatTime(today.getTime(), "yyyy-MM-dd"));
                Date tomorrow;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today);
                calendar.add(Calendar.DATE, 1);//增加一天
                tomorrow = calendar.getTime();
                LogUtils.show(TAG, "tomorrow : " + GeneralUtils.formatTime(tomorrow.getTime(), "yyyy-MM-dd"));
                Date nextYear;
                Calendar nextYearCalendar = Calendar.getInstance();
                nextYearCalendar.setTime(today);
                nextYearCalendar.add(Calendar.YEAR, 1);//增加一年
                nextYear = nextYearCalendar.getTime();
                LogUtils.show(TAG, "year : " + GeneralUtils.formatTime(nextYear.getTime(), "yyyy-MM-dd"));
                startActivity(new Intent(HotelSearchActivity.this, CalendarActivity.class)
                        .putExtra("single", false)
                        .putExtra("startDate", today.getTime())
                        .putExtra("endDate", nextYear.getTime())
                        .putExtra("maxDay", 30)
                        .putExtra("startSelectDate", tomorrow.getTime()));
                break;
        }
    }

    private void showTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        // The same month-day pattern is used for both dates, and each date gets its weekday shown
        // beside it.
        mStartTimeTv.setText(GeneralUtils.formatTime(startTime, "MM\u6708dd\u65e5"));
        mStartWeekTv.setText(GeneralUtils.getDayOfWeek(startTime, true));
        mEndTimeTv.setText(GeneralUtils.formatTime(endTime, "MM\u6708dd\u65e5"));
        mEndWeekTv.setText(GeneralUtils.getDayOfWeek(endTime, true));

        // Shows the length of the stay between the two dates as computed by getTimeDistance.
        mTimeTv.setText(String.format(getResources().getString(R.string.hotel_search_distance),
                GeneralUtils.getTimeDistance(startTime, endTime)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDateEvent(DateEvent event) {
        // Dates are only applied when the event says a range was selected, so a calendar closed
        // without a choice keeps the current dates.
        if (event.isSelect()) showTime(event.getStartDate(), event.getEndDate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityEvent(CityEvent event) {
        // Events flagged as list events are ignored here.
        if (event.isList()) return;
        // A city with an area code is shown directly and may switch the tab; one without an area
        // code is resolved by the presenter from the location carried in the event, using the
        // current tab's region flag.
        if (GeneralUtils.isNotNull(event.getCity().getArea_code())) {
            showCity(event.getCity(), true);
        } else {
            mPresenter.checkLocation(event.getMapLocation(),
                    mTabLayout.getSelectedTabPosition() == 0 ? 1 : 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Location results whose type is not 9, the id this screen passes to LocationService, are
        // ignored.
        if (aMapLocation.getLocationType() != Constants.LOCATION_ID_SEARCH_HOTEL) return;

        this.aMapLocation = aMapLocation;
        // One location result is enough, so the service is stopped as soon as it arrives.
        stopService(new Intent(this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_SEARCH_HOTEL));

        //定位成功且尚未选择城市时，根据定位结果查询城市
        LogUtils.show(TAG, "aMapLocation.getCity : " + aMapLocation.getCity());
        // The location is still stored, but a city the user already has is never overwritten by
        // the located city.
        if (mCityBean != null) return;
        mPresenter.checkLocation(aMapLocation,
                mTabLayout.getSelectedTabPosition() == 0 ? 1 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent event) {
        if (event.getLocationId() != Constants.LOCATION_ID_SEARCH_HOTEL) return;
        LogUtils.show(TAG, "location fail");
        //定位失败时，国内以北京、海外以曼谷为默认地址
        if (mCityBean != null) return;
        // Builds a fixed fallback city for the current tab, with ic 1 for the domestic default and
        // 0 for the abroad default, so that showCity keeps or selects the matching tab.
        CityBean city = new CityBean();
        if (mTabLayout.getSelectedTabPosition() == 0) {
            city.setCity_name("北京");
            city.setName_en("BEIJING");
            city.setCountry("中国");
            city.setCountry_en("China");
            city.setInitial("B");
            city.setArea_code("1252");
            city.setIc(1);
        } else {
            city.setCity_name("曼谷");
            city.setName_en("Bangkok");
            city.setCountry("泰国");
            city.setCountry_en("Thailand");
            city.setInitial("M");
            city.setArea_code("2448");
            city.setIc(0);
        }
        showCity(city, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelAgeEvent(HotelAgeEvent event) {
        mAdultNumTv.setText(event.getAdultNum());
        mChildrenNumTv.setText(event.getChildrenNum());
        // The adult and child counts are always replaced, but the child ages are kept when the
        // event carries an empty value.
        if (GeneralUtils.isNotNull(event.getChildrenAge())) {//先判断从新的数字控件中传过来的儿童年龄，若为空，则还是使用原有数值
            mChildrenAge = event.getChildrenAge();
        }
    }
}
