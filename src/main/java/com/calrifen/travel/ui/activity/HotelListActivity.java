/*
 * Shows hotel search results for one city and date range. Four dropdown panels (sort, distance,
 * star and price, general filter) sit above a container that swaps between a list fragment and a
 * map fragment. Search state lives in two places: mParam holds city, dates, price, stars, keyword
 * and coordinates, and mHashMap maps filter parameter names to comma-joined option keys. The
 * presenter fills the panels through the HotelContract.View callbacks and returns results through
 * showHotelList. Other screens report city, date, keyword and map-side changes as EventBus events,
 * and each handler updates the shared state and asks the presenter to reload.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelListLeftAdapter;
import com.calrifen.travel.adapter.HotelListRightAdapter;
import com.calrifen.travel.adapter.HotelListSingleAdapter;
import com.calrifen.travel.adapter.HotelMultiSelectAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelHashMapBean;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.bean.HotelSortBean;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.bean.TypeBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.bean.event.HotelListEvent;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.contract.HotelContract;
import com.calrifen.travel.presenter.HotelPresenter;
import com.calrifen.travel.ui.fragment.HotelListFragment;
import com.calrifen.travel.ui.fragment.HotelMapFragment;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the click listener for the star grid only; the sort,
 * distance and filter adapters get anonymous listeners when the presenter delivers their data.
 */
public class HotelListActivity extends BaseActivity implements HotelContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mCityTv)
    TextView mCityTv;//位置
    @BindView(R.id.mStartTimeTv)
    TextView mStartTimeTv;//开始时间
    @BindView(R.id.mEndTimeTv)
    TextView mEndTimeTv;//结束时间
    @BindView(R.id.mKeyTv)
    TextView mKeyTv;
    @BindView(R.id.mMapImg)
    ImageView mMapImg;//地图
    @BindView(R.id.mListImg)
    ImageView mListImg;//列表
    @BindView(R.id.mSortTv)
    TextView mSortTv;//排序
    @BindView(R.id.mSortLayout)
    RelativeLayout mSortLayout;//排序布局
    @BindView(R.id.mSortLineView)
    View mSortLineView;
    @BindView(R.id.mSortRv)
    RecyclerView mSortRv;//排序列表
    @BindView(R.id.mSortSelectLayout)
    RelativeLayout mSortSelectLayout;//排序筛选
    @BindView(R.id.mDistanceTv)
    TextView mDistanceTv;//距离
    @BindView(R.id.mDistanceLayout)
    RelativeLayout mDistanceLayout;//距离布局
    @BindView(R.id.mDisLeftRv)
    RecyclerView mDisLeftRv;
    @BindView(R.id.mDisRightRv)
    RecyclerView mDisRightRv;
    @BindView(R.id.mDistanceSelectLayout)
    LinearLayout mDistanceSelectLayout;//距离筛选
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;//价格
    @BindView(R.id.mPriceLayout)
    RelativeLayout mPriceLayout;//价格布局
    @BindView(R.id.mMinPriceTv)
    TextView mMinPriceTv;//最低
    @BindView(R.id.mMaxPriceTv)
    TextView mMaxPriceTv;//最高
    @BindView(R.id.mPriceSeekBar)
    RangeSeekBar mPriceSeekBar;//筛选条
    @BindView(R.id.mStarRv)
    RecyclerView mStarRv;
    @BindView(R.id.mStarPriceBaseLayout)
    RelativeLayout mStarPriceBaseLayout;//星级和价格布局
    @BindView(R.id.mFilterTv)
    TextView mFilterTv;//筛选
    @BindView(R.id.mFilterLayout)
    RelativeLayout mFilterLayout;//筛选布局
    @BindView(R.id.mFitLeftRv)
    RecyclerView mFitLeftRv;
    @BindView(R.id.mFitRightRv)
    RecyclerView mFitRightRv;
    @BindView(R.id.mFilterSelectLayout)
    LinearLayout mFilterSelectLayout;//筛选切换布局
    /**
     * Identifies which dropdown panel showSelectType opens; the four values only need to differ
     * from each other.
     */
    private static final int TYPE_SORT = 10;//排序
    private static final int TYPE_DIS = 11;//距离
    private static final int TYPE_STAR = 12;//星级和价格
    private static final int TYPE_FILTER = 13;//筛选
    /**
     * Used both as keys into mFragmentMap and as the type carried by HotelListEvent, so
     * getHotelListEvent accepts only events whose type equals TAG_MAP.
     */
    private static final int TAG_LIST = 0;//列表页
    private static final int TAG_MAP = 1;//地图页

    /**
     * Device location taken from the intent; it is read only when the keyword search is cleared in
     * getMultipleBean, to put back the request's coordinates.
     */
    private AMapLocation aMapLocation;
    private HotelPresenter mPresenter;
    private FragmentManager mFragmentManager;
    /**
     * Holds at most one fragment per tab key, created the first time setTabType sees that key and
     * afterwards only hidden and shown.
     */
    private SparseArray<Fragment> mFragmentMap;//fragment片段
    /**
     * Taken from the intent and changed in place by the date, price, star, city and keyword
     * handlers, then handed to every presenter request and to each new fragment's arguments.
     */
    private HotelListParam mParam;//请求参数
    private CityBean mCityBean;//城市信息
    /**
     * Keys are the getParam() names of the sort, distance and filter groups. A new empty map
     * replaces it whenever the city or dates change, so earlier filter choices drop out of the
     * next request.
     */
    private HashMap<String, String> mHashMap;//筛选参数
    /**
     * Set by showSort; its getParam() is the key under which doSearchHotel stores the chosen sort
     * value.
     */
    private HotelSortBean mOrderBean;//排序栏目
    private HotelListSingleAdapter mSortAdapter;//排序列表适配器
    private HotelListLeftAdapter mDisLeftAdapter;//距离列表适配器
    private HotelListRightAdapter mDisRightAdapter;//距离列表适配器
    /**
     * Group currently shown in the distance panel's left column; its type decides whether taps in
     * the right column are single or multiple choice.
     */
    private HotelSortBean mDisLeftSortBean;//距离外层数据
    private HotelMultiSelectAdapter mStarAdapter;//星级适配器
    private HotelListLeftAdapter mFitLeftAdapter;//筛选列表适配器
    private HotelListRightAdapter mFitRightAdapter;//筛选列表适配器
    /**
     * Group currently shown in the filter panel's left column, with the same single-or-multiple
     * role as mDisLeftSortBean.
     */
    private HotelSortBean mFitLeftSortBean;//筛选外层数据

    /**
     * Latest results and paging, kept so a map fragment created later starts from the current
     * list; written by showHotelList and by map-side HotelListEvents.
     */
    private ArrayList<HotelListBean> mMapList = null;//地图数据
    private int mMapPage;
    private int mMapMorePage;

    /**
     * Order matters here: initData must read the intent extras before initView reads mCityBean and
     * mParam, and mHashMap must exist before the first request. No fragment is added here, because
     * fragments are only ever added in setTabType.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
        initView();
        mHashMap = new HashMap<>();
        mPresenter.getHotelList(mParam, mHashMap, TAG_LIST, true, true);
    }

    /**
     * Header cell widths come from the current screen width, so they are measured again when the
     * configuration changes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // mImmersionBar comes from the base class; dark status-bar text and the title bar offset
        // are set on top of its defaults.
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHotelSearchTitleLayout)
                .init();
    }

    /**
     * Each press closes whichever dropdown panel is open and stops there. Only when no panel is
     * open does Back leave the screen. The header highlight is left as it is.
     */
    @Override
    public void onBackPressed() {
        if (mSortSelectLayout.getVisibility() == View.VISIBLE) {
            mSortSelectLayout.setVisibility(View.GONE);
            return;
        }
        if (mDistanceSelectLayout.getVisibility() == View.VISIBLE) {
            mDistanceSelectLayout.setVisibility(View.GONE);
            return;
        }
        if (mStarPriceBaseLayout.getVisibility() == View.VISIBLE) {
            mStarPriceBaseLayout.setVisibility(View.GONE);
            return;
        }
        if (mFilterSelectLayout.getVisibility() == View.VISIBLE) {
            mFilterSelectLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // The extras "param", "city" and "location" must be present, because initView and
        // getMultipleBean read them without null checks.
        mParam = getIntent().getParcelableExtra("param");
        mCityBean = getIntent().getParcelableExtra("city");
        aMapLocation = getIntent().getParcelableExtra("location");

        mFragmentMap = new SparseArray<>();
        mFragmentManager = getSupportFragmentManager();
        initSize();
    }

    /**
     * 页面控件宽高
     */
    private void initSize() {
        // Splits the screen width among the four header cells after leaving room for three line
        // widths. Example: a 1080 px screen with a 2 px line gives (1080 - 6) / 4 = 268 px per
        // cell, using integer division.
        int size = DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_line_size) * 3;
        size = size / 4;
        LinearLayout.LayoutParams sortLayoutParams = (LinearLayout.LayoutParams) mSortLayout.getLayoutParams();
        sortLayoutParams.width = size;
        mSortLayout.setLayoutParams(sortLayoutParams);

        LinearLayout.LayoutParams distanceLayoutParams = (LinearLayout.LayoutParams) mDistanceLayout.getLayoutParams();
        distanceLayoutParams.width = size;
        mDistanceLayout.setLayoutParams(distanceLayoutParams);

        LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) mPriceLayout.getLayoutParams();
        priceLayoutParams.width = size;
        mPriceLayout.setLayoutParams(priceLayoutParams);

        LinearLayout.LayoutParams filterLayoutParams = (LinearLayout.LayoutParams) mFilterLayout.getLayoutParams();
        filterLayoutParams.width = size;
        mFilterLayout.setLayoutParams(filterLayoutParams);
    }

    private void initView() {
        // City names longer than two characters get 12sp instead of 14sp so they fit the header.
        mCityTv.setText(mCityBean.getCity_name());
        mCityTv.setTextSize(mCityBean.getCity_name().length() > 2 ? 12 : 14);
        // In and out times are stored as Unix seconds in strings, so they are multiplied by 1000
        // to get milliseconds before formatting as month-day. A non-numeric value would throw
        // NumberFormatException here.
        mStartTimeTv.setText(GeneralUtils.formatTime(Long.parseLong(mParam.getIn_time()) * 1000, "MM-dd"));
        mEndTimeTv.setText(GeneralUtils.formatTime(Long.parseLong(mParam.getOut_time()) * 1000, "MM-dd"));

        //排序列表
        LinearLayoutManager sortLinearLayoutManager = new LinearLayoutManager(this);
        sortLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSortRv.setLayoutManager(sortLinearLayoutManager);
        mSortRv.addItemDecoration(new DividerItem(this, DividerItemDecoration.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
        mSortAdapter = new HotelListSingleAdapter();
        mSortRv.setAdapter(mSortAdapter);

        // The distance and filter columns share a fixed height equal to seven list items; longer
        // lists scroll inside it.
        int height = getResources().getDimensionPixelSize(R.dimen.hotel_list_item_height) * 7;
        //距离列表
        LinearLayoutManager disLeftLayoutManager = new LinearLayoutManager(this);
        disLeftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDisLeftRv.setLayoutManager(disLeftLayoutManager);
        mDisLeftAdapter = new HotelListLeftAdapter();
        mDisLeftRv.setAdapter(mDisLeftAdapter);
        LinearLayout.LayoutParams disLeftLayoutParams = (LinearLayout.LayoutParams) mDisLeftRv.getLayoutParams();
        disLeftLayoutParams.height = height;
        mDisLeftRv.setLayoutParams(disLeftLayoutParams);
        LinearLayoutManager disRightLayoutManager = new LinearLayoutManager(this);
        disRightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDisRightRv.setLayoutManager(disRightLayoutManager);
        mDisRightAdapter = new HotelListRightAdapter();
        mDisRightRv.setAdapter(mDisRightAdapter);
        LinearLayout.LayoutParams disRightLayoutParams = (LinearLayout.LayoutParams) mDisRightRv.getLayoutParams();
        disRightLayoutParams.height = height;
        mDisRightRv.setLayoutParams(disRightLayoutParams);
        //筛选列表
        LinearLayoutManager fitLeftLayoutManager = new LinearLayoutManager(this);
        fitLeftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFitLeftRv.setLayoutManager(fitLeftLayoutManager);
        mFitLeftAdapter = new HotelListLeftAdapter();
        mFitLeftRv.setAdapter(mFitLeftAdapter);
        LinearLayout.LayoutParams fitLeftLayoutParams = (LinearLayout.LayoutParams) mFitLeftRv.getLayoutParams();
        fitLeftLayoutParams.height = height;
        mFitLeftRv.setLayoutParams(fitLeftLayoutParams);
        LinearLayoutManager fitRightLayoutManager = new LinearLayoutManager(this);
        fitRightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFitRightRv.setLayoutManager(fitRightLayoutManager);
        mFitRightAdapter = new HotelListRightAdapter();
        mFitRightRv.setAdapter(mFitRightAdapter);
        LinearLayout.LayoutParams fitRightLayoutParams = (LinearLayout.LayoutParams) mFitRightRv.getLayoutParams();
        fitRightLayoutParams.height = height;
        mFitRightRv.setLayoutParams(fitRightLayoutParams);

        //星级
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Star options are laid out three per row.
        mStarRv.setLayoutManager(manager);
        mStarAdapter = new HotelMultiSelectAdapter();
        mStarRv.setAdapter(mStarAdapter);
        mStarAdapter.setOnItemClickListener(this);

        //价格滑动条
        mMinPriceTv.setText(getResources().getString(R.string.hotel_min_price));
        mMaxPriceTv.setText(getResources().getString(R.string.hotel_max_price));
        // The bar starts from the request's current price range; the string "max" is shown as
        // 2000, the right end of the bar.
        mPriceSeekBar.setValue(Integer.parseInt(mParam.getMin_price()), mParam.getMax_price().equals("max") ? 2000 : Integer.parseInt(mParam.getMax_price()));
        mPriceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                LogUtils.show(TAG, "leftValue : " + leftValue + " rightValue : " + rightValue);
                // Both ends snap down to a multiple of 50; for example 1237.6 becomes 1237, then
                // 24 * 50 = 1200. Moving the bar only updates the labels and mParam; no search
                // runs until Done is tapped.
                int minPrice = ((int) leftValue) / 50 * 50;
                int maxPrice = ((int) rightValue) / 50 * 50;
                mMinPriceTv.setText(String.format(getResources().getString(R.string.hotel_price), minPrice));
                mMaxPriceTv.setText(String.format(getResources().getString(R.string.hotel_price), maxPrice));
                mParam.setMin_price(String.valueOf(minPrice));
                // A right end of 2000 is written back as "max", the same token initView maps to
                // 2000, so the round trip stays consistent.
                mParam.setMax_price(maxPrice == 2000 ? "max" : String.valueOf(maxPrice));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Builds five fixed options. The first is the "unlimited" choice, with an empty key and
        // checked by default; the others use the numbers 2 to 5 as keys. onItemClick,
        // resetPriceStar and doSearchHotel all rely on the unlimited option being first and being
        // the only one with an empty key.
        List<OptionBean> starList = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            OptionBean optionBean = new OptionBean();
            optionBean.setChecked(i == 1 ? 1 : 0);
            optionBean.setKey((i == 1) ? "" : String.valueOf(i));
            switch (i) {
                case 1:
                    optionBean.setName(getResources().getString(R.string.hotel_search_star_limit));
                    break;
                case 2:
                    optionBean.setName(getResources().getString(R.string.hotel_search_star_two));
                    break;
                case 3:
                    optionBean.setName(getResources().getString(R.string.hotel_search_star_three));
                    break;
                case 4:
                    optionBean.setName(getResources().getString(R.string.hotel_search_star_four));
                    break;
                case 5:
                    optionBean.setName(getResources().getString(R.string.hotel_search_star_five));
                    break;
            }

            starList.add(optionBean);
        }
        mStarAdapter.setNewData(starList);
    }

    /**
     * Each header cell toggles its own panel. Tapping a panel's background (the *SelectLayout ids)
     * closes it without searching, Clear resets that panel's choices without searching, and Done
     * closes the panel and runs doSearchHotel.
     */
    @OnClick({R.id.mCityTv, R.id.mDateLayout, R.id.mKeyTv, R.id.mMapImg, R.id.mListImg,
            R.id.mSortLayout, R.id.mSortSelectLayout,
            R.id.mDistanceLayout, R.id.mDistanceSelectLayout,
            R.id.mPriceLayout, R.id.mStarPriceBaseLayout, R.id.mStarPriceClearTv, R.id.mStarPriceDoneTv,
            R.id.mFilterLayout, R.id.mFilterSelectLayout,
            R.id.mDistanceClearTv, R.id.mDistanceDoneTv, R.id.mFilterClearTv, R.id.mFilterDoneTv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mCityTv:
                // An ic of 1 opens the city picker on tab 0, and any other value opens tab 1. The
                // chosen city comes back as a CityEvent.
                int currentItem = mCityBean.getIc() == 1 ? 0 : 1;
                intent = new Intent(HotelListActivity.this, SelectCityActivity.class).putExtra("currentItem", currentItem).putExtra("type", SelectCityActivity.TYPE_HOTEL);
                startActivity(intent);
                break;
            case R.id.mDateLayout:
                // The calendar allows dates from today to one year later and is preselected with
                // the current stay converted to milliseconds; a 30-day maxDay limit is also
                // passed. The chosen range comes back as a DateEvent.
                Date mDate = new Date((GeneralUtils.getDateInMillis(System.currentTimeMillis())));
                LogUtils.show(TAG, "today : " + GeneralUtils.formatTime(mDate.getTime(), "yyyy-MM-dd"));
                Calendar mStartYear = Calendar.getInstance();
                mStartYear.setTime(mDate);
                mStartYear.add(Calendar.DATE, 1);

                // 设置展示日期规定为一年
                Calendar mYear = Calendar.getInstance();
                mYear.setTime(mDate);
                mYear.add(Calendar.YEAR, 1);
                Date mEndYear = mYear.getTime();
                LogUtils.show(TAG, "year : " + GeneralUtils.formatTime(mEndYear.getTime(), "yyyy-MM-dd"));

                intent = new Intent(HotelListActivity.this, CalendarActivity.class).putExtra("single", false)
                        .putExtra("startDate", (mDate.getTime())).putExtra("endDate", (mEndYear.getTime()))
                        .putExtra("startSelectDate", Long.parseLong(mParam.getIn_time()) * 1000).putExtra("endSelectDate", Long.parseLong(mParam.getOut_time()) * 1000)
                        .putExtra("maxDay", 30);
                startActivity(intent);
                break;
            case R.id.mKeyTv:
                // The keyword screen gets the area code and the raw second-based times; its choice
                // comes back as a MultipleBean.
                intent = new Intent(HotelListActivity.this, HotelMultipleActivity.class)
                        .putExtra("code", mCityBean.getArea_code()).putExtra("inTime", mParam.getIn_time()).putExtra("outTime", mParam.getOut_time());
                startActivity(intent);
                break;
            case R.id.mMapImg:
                // The null list and -1 paging matter only if the list fragment does not exist yet;
                // the map fragment always takes mMapList and the stored paging instead.
                setTabType(TAG_MAP, null, -1, -1);
                break;
            case R.id.mListImg:
                setTabType(TAG_LIST, null, -1, -1);
                break;
            //排序
            case R.id.mSortLayout:
                // The first visibility check decides whether the panel opens or closes. The second
                // check runs after showSelectType has changed it, so the header highlight follows
                // the new state.
                showSelectType(mSortSelectLayout.getVisibility() == View.GONE, TYPE_SORT);
                selectCondition(mSortTv, mSortSelectLayout.getVisibility() == View.VISIBLE);
                break;
            case R.id.mSortSelectLayout:
                showSelectType(false, TYPE_SORT);
                selectCondition(mSortTv, false);
                break;
            //距离
            case R.id.mDistanceLayout:
                showSelectType(mDistanceSelectLayout.getVisibility() == View.GONE, TYPE_DIS);
                selectCondition(mDistanceTv, mDistanceSelectLayout.getVisibility() == View.VISIBLE);
                break;
            case R.id.mDistanceClearTv:
                // Only the panel's beans are reset here; the old distance values stay in mHashMap
                // until Done runs doSearchHotel.
                resetDistance(mDisLeftAdapter.getData());
                break;
            case R.id.mDistanceSelectLayout:
                showSelectType(false, TYPE_DIS);
                selectCondition(mDistanceTv, false);
                break;
            case R.id.mDistanceDoneTv:
                showSelectType(false, TYPE_DIS);
                selectCondition(mDistanceTv, false);
                doSearchHotel();
                break;
            //星级和价格
            case R.id.mPriceLayout:
                showSelectType(mStarPriceBaseLayout.getVisibility() == View.GONE, TYPE_STAR);
                selectCondition(mPriceTv, mStarPriceBaseLayout.getVisibility() == View.VISIBLE);
                break;
            case R.id.mStarPriceBaseLayout:
                showSelectType(false, TYPE_STAR);
                selectCondition(mPriceTv, false);
                break;
            case R.id.mStarPriceClearTv:
                resetPriceStar();
                break;
            case R.id.mStarPriceDoneTv:
                // Only one panel can be open at a time, so hiding this one is enough before
                // searching.
                mStarPriceBaseLayout.setVisibility(View.GONE);
                selectCondition(mPriceTv, false);
                doSearchHotel();
                break;
            //筛选
            case R.id.mFilterLayout:
                showSelectType(mFilterSelectLayout.getVisibility() == View.GONE, TYPE_FILTER);
                selectCondition(mFilterTv, mFilterSelectLayout.getVisibility() == View.VISIBLE);
                break;
            case R.id.mFilterSelectLayout:
                showSelectType(false, TYPE_FILTER);
                selectCondition(mFilterTv, false);
                break;
            case R.id.mFilterClearTv:
                resetFilter(mFitLeftAdapter.getData());
                break;
            case R.id.mFilterDoneTv:
                showSelectType(false, TYPE_FILTER);
                selectCondition(mFilterTv, false);
                doSearchHotel();
                break;
            default:
                break;
        }
    }

    /**
     * 筛选栏目布局切换
     */
    private void showSelectType(boolean visible, int type) {
        // With visible true, shows exactly the panel for type and highlights only its header, so
        // panels never overlap. With false, all panels are hidden and the header highlight is left
        // for the caller to set.
        if (visible) {
            mSortSelectLayout.setVisibility(type == TYPE_SORT ? View.VISIBLE : View.GONE);
            mDistanceSelectLayout.setVisibility(type == TYPE_DIS ? View.VISIBLE : View.GONE);
            mStarPriceBaseLayout.setVisibility(type == TYPE_STAR ? View.VISIBLE : View.GONE);
            mFilterSelectLayout.setVisibility(type == TYPE_FILTER ? View.VISIBLE : View.GONE);

            selectCondition(mSortTv, type == TYPE_SORT);
            selectCondition(mDistanceTv, type == TYPE_DIS);
            selectCondition(mPriceTv, type == TYPE_STAR);
            selectCondition(mFilterTv, type == TYPE_FILTER);
        } else {
            mSortSelectLayout.setVisibility(View.GONE);
            mDistanceSelectLayout.setVisibility(View.GONE);
            mStarPriceBaseLayout.setVisibility(View.GONE);
            mFilterSelectLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 选中与未选中设置
     *
     * @param mTextView 用于显示的控件
     * @param selected  是否选中
     */
    private void selectCondition(TextView mTextView, boolean selected) {
        // The selected state drives the text's styling, and fake bold marks the active header.
        // postInvalidate makes sure the paint change is redrawn.
        mTextView.setSelected(selected);
        mTextView.getPaint().setFakeBoldText(selected);
        mTextView.postInvalidate();
    }

    /**
     * Handles the star grid only. Position 0 is "unlimited": tapping it clears every option and
     * checks it alone. Any other tap toggles that star. If all four stars, or none, end up
     * checked, the selection falls back to "unlimited" only; otherwise "unlimited" is unchecked.
     * Example: checking 3 then 4 leaves those two and clears unlimited; then also checking 2 and 5
     * makes all four checked, which resets to unlimited.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof HotelMultiSelectAdapter) {
            if (position == 0) {
                for (OptionBean data : mStarAdapter.getData()) {
                    data.setChecked(0);
                }
                OptionBean optionBean = mStarAdapter.getItem(position);
                if (optionBean != null) {
                    optionBean.setChecked(1);
                }
                mStarAdapter.notifyDataSetChanged();
            } else {
                OptionBean optionBean = mStarAdapter.getItem(position);
                if (optionBean != null) {
                    optionBean.setChecked(optionBean.getChecked() == 1 ? 0 : 1);
                    boolean isAll = true;
                    boolean noneChecked = true;
                    for (OptionBean data : mStarAdapter.getData()) {
                        // Options with an empty key (the unlimited entry) are left out of both the
                        // all-checked and none-checked tests.
                        if ((!data.getKey().isEmpty() && data.getChecked() == 0)) {
                            isAll = false;
                        }

                        if (!data.getKey().isEmpty() && data.getChecked() == 1) {
                            noneChecked = false;
                        }
                    }

                    if (isAll || noneChecked) {
                        for (OptionBean data : mStarAdapter.getData()) {
                            data.setChecked(0);
                        }
                        mStarAdapter.getData().get(0).setChecked(1);
                    } else {
                        mStarAdapter.getData().get(0).setChecked(0);
                    }

                    mStarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 展示fragment片段，根据type进行切换
     *
     * @param type 0为列表，1为地图
     */
    private void setTabType(int type, ArrayList<HotelListBean> list, int page, int morePage) {
        // Shows the button for the other tab and hides the sort cell and its line on the map tab.
        // The arguments below are read only when a fragment is first created; later results reach
        // an existing fragment through the HotelListEvent posted in showHotelList.
        mListImg.setVisibility(type == TAG_MAP ? View.VISIBLE : View.GONE);
        mMapImg.setVisibility(type == TAG_LIST ? View.VISIBLE : View.GONE);
        if (type == TAG_MAP) {
            mSortLayout.setVisibility(View.GONE);
            mSortLineView.setVisibility(View.GONE);
        } else if (type == TAG_LIST) {
            mSortLayout.setVisibility(View.VISIBLE);
            mSortLineView.setVisibility(View.VISIBLE);
        }

        Bundle bundle = new Bundle();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Every cached fragment is hidden first, so after this transaction only the requested one
        // is visible.
        hideFragments(mFragmentTransaction);
        if (mFragmentMap.get(type) == null) {
            Fragment mFragment = null;
            switch (type) {
                case TAG_LIST:
                    mFragment = new HotelListFragment();
                    bundle.putParcelableArrayList("list", list);
                    bundle.putInt("morePage", morePage);
                    bundle.putInt("page", page);
                    bundle.putParcelable("param", mParam);
                    break;
                case TAG_MAP:
                    mFragment = new HotelMapFragment();
                    bundle.putParcelable("param", mParam);
                    bundle.putParcelable("city", mCityBean);
                    bundle.putParcelableArrayList("list", mMapList);
                    bundle.putInt("morePage", mMapMorePage);
                    bundle.putInt("page", mMapPage);
                    // mHashMap is wrapped in HotelHashMapBean so it can be stored in the Bundle as
                    // a Serializable.
                    bundle.putSerializable("map", new HotelHashMapBean(mHashMap));
                    break;
            }

            if (mFragment != null) {
                mFragment.setArguments(bundle);
                mFragmentMap.put(type, mFragment);
                mFragmentTransaction.add(R.id.mHotelContainer, mFragmentMap.get(type));
            }
        } else {
            mFragmentTransaction.show(mFragmentMap.get(type));
        }

        // Allowing state loss lets the switch commit even after the activity has saved its state,
        // for example when a result arrives in the background. Such a change may then be missing
        // after a restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null entries are skipped; only fragments already added to the container are hidden.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null) {
                fragmentTransaction.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /**
     * 酒店列表
     *
     * @param list     列表
     * @param page     页码
     * @param morePage 总页码
     * @param isTab    是否执行切换
     */
    @Override
    public void showHotelList(ArrayList<HotelListBean> list, int page, int morePage, boolean isTab) {
        // Always records the list and paging for a future map fragment. With isTab set, the result
        // goes through setTabType, which creates the list fragment only the first time. Otherwise
        // a HotelListEvent of type 0 is posted with the current params, filters and city. This
        // activity receives that event too, but getHotelListEvent ignores type 0.
        mMapList = list;
        mMapPage = page;
        mMapMorePage = morePage;
        if (isTab) {
            setTabType(TAG_LIST, list, page, morePage);
        } else {
            HotelListEvent event = new HotelListEvent(HotelListEvent.TYPE_INIT);
            event.setParam(mParam);
            event.setHashMap(mHashMap);
            event.setList(list);
            event.setPage(page);
            event.setMorePage(morePage);
            event.setCityBean(mCityBean);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 排序
     */
    @Override
    public void showSort(HotelSortBean order) {
        // Resets the header label and marks the first option as the default selection. A tap on a
        // "single" type list clears the others first; any other type just adds the tapped option.
        // Each tap closes the panel and searches at once, since the sort panel has no Done button.
        mOrderBean = order;
        mSortTv.setText(R.string.hotel_list_sort);
        if (GeneralUtils.isNotNull(order.getList())) {
            order.getList().get(0).setSelect(true);
        }
        mSortAdapter.setNewData(order.getList());
        mSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeBean typeBean = mSortAdapter.getItem(position);
                if (typeBean != null) {
                    if (order.getType().equals("single")) {
                        for (TypeBean data : mSortAdapter.getData()) {
                            data.setSelect(false);
                        }
                    }
                    typeBean.setSelect(true);
                    mSortAdapter.notifyDataSetChanged();
                    mSortTv.setText(typeBean.getName());
                    selectCondition(mSortTv, false);
                    mSortSelectLayout.setVisibility(View.GONE);
                    doSearchHotel();
                }
            }
        });
    }


    /**
     * 距离范围
     */
    @Override
    public void showDistance(ArrayList<HotelSortBean> list) {
        // Data and defaults are set before the listeners, so the first group and its empty-key
        // options start out selected.
        mDisLeftAdapter.setNewData(list);
        resetDistance(list);

        mDisLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching groups only moves the left-column highlight. Right-column choices made
                // in other groups keep their flags, and doSearchHotel reads every group.
                HotelSortBean hotelSortBean = mDisLeftAdapter.getItem(position);
                if (hotelSortBean != null) {
                    for (HotelSortBean data : mDisLeftAdapter.getData()) {
                        data.setSelect(false);
                    }
                    hotelSortBean.setSelect(true);
                    mDisLeftSortBean = hotelSortBean;
                    mDisRightAdapter.setNewData(hotelSortBean.getList());
                    mDisLeftAdapter.notifyDataSetChanged();
                }
            }
        });

        mDisRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeBean typeBean = (TypeBean) adapter.getItem(position);
                if (typeBean != null) {
                    // In single-choice groups, or when the empty-key option is tapped, exactly one
                    // item stays selected. In multi-choice groups the tap toggles the item, and
                    // item 0 is reselected when no keyed item is left; this relies on the
                    // empty-key option being first. Example: selecting keys 1 and 3 leaves item 0
                    // off, and deselecting both turns item 0 back on.
                    if (mDisLeftSortBean.getType().equals("single") || typeBean.getKey().isEmpty()) {
                        for (TypeBean data : mDisRightAdapter.getData()) {
                            data.setSelect(false);
                        }
                        typeBean.setSelect(true);
                    } else {
                        typeBean.setSelect(!typeBean.isSelect());
                        boolean isNone = true;
                        for (TypeBean data : mDisRightAdapter.getData()) {
                            if (!data.getKey().isEmpty() && data.isSelect()) {
                                isNone = false;
                            }
                        }
                        mDisRightAdapter.getData().get(0).setSelect(isNone);
                    }

                    // The header shows the tapped item's name, or the default distance label when
                    // GeneralUtils.isNotNull rejects that name.
                    mDistanceTv.setText(GeneralUtils.isNotNull(typeBean.getName()) ? typeBean.getName() : getResources().getString(R.string.hotel_list_distance));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 重置距离
     */
    private void resetDistance(List<HotelSortBean> data) {
        // In every group, only the empty-key options are selected. Then the first group becomes
        // the active one, and its options are loaded into the right column.
        mDistanceTv.setText(R.string.hotel_list_distance);
        if (GeneralUtils.isNotNull(data)) {
            for (HotelSortBean hotelSortBean : data) {
                hotelSortBean.setSelect(false);
                for (TypeBean typeBean : hotelSortBean.getList()) {
                    typeBean.setSelect(typeBean.getKey().isEmpty());
                }
            }
            data.get(0).setSelect(true);
            mDisLeftSortBean = data.get(0);
            mDisLeftAdapter.notifyDataSetChanged();
            mDisRightAdapter.setNewData(data.get(0).getList());
        }
    }

    /**
     * 重置星级和价格
     */
    @Override
    public void resetPriceStar() {
        // Belongs to the view contract, so the presenter can call it as well as the Clear button.
        // Puts the bar back to its full 0 to 2000 range and the stars back to "unlimited" only.
        mPriceTv.setText(R.string.hotel_list_price);
        mPriceSeekBar.setValue(0, 2000);
        for (OptionBean data : mStarAdapter.getData()) {
            data.setChecked(0);
        }
        mStarAdapter.getData().get(0).setChecked(1);
        mStarAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选
     */
    @Override
    public void showFilter(ArrayList<HotelSortBean> list) {
        // Works like showDistance for the general filter panel, except that right-column taps
        // leave the header text unchanged.
        mFitLeftAdapter.setNewData(list);
        resetFilter(list);

        mFitLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotelSortBean hotelSortBean = mFitLeftAdapter.getItem(position);
                if (hotelSortBean != null) {
                    for (HotelSortBean data : mFitLeftAdapter.getData()) {
                        data.setSelect(false);
                    }
                    hotelSortBean.setSelect(true);
                    mFitLeftSortBean = hotelSortBean;
                    mFitRightAdapter.setNewData(hotelSortBean.getList());
                    mFitLeftAdapter.notifyDataSetChanged();
                }
            }
        });

        mFitRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeBean typeBean = mFitRightAdapter.getItem(position);
                if (typeBean != null) {
                    if (mFitLeftSortBean.getType().equals("single") || typeBean.getKey().isEmpty()) {
                        for (TypeBean data : mFitRightAdapter.getData()) {
                            data.setSelect(false);
                        }
                        typeBean.setSelect(true);
                    } else {
                        typeBean.setSelect(!typeBean.isSelect());
                        boolean isNone = true;
                        for (TypeBean data : mFitRightAdapter.getData()) {
                            if (!data.getKey().isEmpty() && data.isSelect()) {
                                isNone = false;
                            }
                        }
                        mFitRightAdapter.getData().get(0).setSelect(isNone);
                    }

                    mFitRightAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 重置筛选
     */
    private void resetFilter(List<HotelSortBean> data) {
        // Same defaults as resetDistance, applied to the filter panel, without touching any header
        // text.
        if (GeneralUtils.isNotNull(data)) {
            for (HotelSortBean hotelSortBean : data) {
                hotelSortBean.setSelect(false);
                for (TypeBean typeBean : hotelSortBean.getList()) {
                    typeBean.setSelect(typeBean.getKey().isEmpty());
                }
            }
            data.get(0).setSelect(true);
            mFitLeftSortBean = data.get(0);
            mFitLeftAdapter.notifyDataSetChanged();
            mFitRightAdapter.setNewData(data.get(0).getList());
        }
    }

    /**
     * 搜索酒店列表
     */
    private void doSearchHotel() {
        // Every selected sort option writes under the same key, so if several are selected, the
        // last one in list order wins.
        for (TypeBean data : mSortAdapter.getData()) {
            if (data.isSelect()) {
                mHashMap.put(mOrderBean.getParam(), data.getKey());
            }
        }

        // For each distance group, the selected non-empty keys are joined with commas, because
        // List.toString gives "[1, 3]" and the replacements turn it into "1,3". A group with
        // nothing keyed selected has its parameter removed, so an earlier value cannot linger.
        for (HotelSortBean hotelSortBean : mDisLeftAdapter.getData()) {
            List<String> key = new ArrayList<>();
            for (TypeBean typeBean : hotelSortBean.getList()) {
                if (typeBean.isSelect() && GeneralUtils.isNotNull(typeBean.getKey())) {
                    key.add(typeBean.getKey());
                }
            }
            if (GeneralUtils.isNotNull(key)) {
                mHashMap.put(hotelSortBean.getParam(), key.toString().replace("[", "").replace("]", "").replace(" ", ""));
            } else {
                mHashMap.remove(hotelSortBean.getParam());
            }
        }

        // Filter groups are folded into mHashMap the same way as the distance groups above.
        for (HotelSortBean hotelSortBean : mFitLeftAdapter.getData()) {
            List<String> key = new ArrayList<>();
            for (TypeBean typeBean : hotelSortBean.getList()) {
                if (typeBean.isSelect() && GeneralUtils.isNotNull(typeBean.getKey())) {
                    key.add(typeBean.getKey());
                }
            }
            if (GeneralUtils.isNotNull(key)) {
                mHashMap.put(hotelSortBean.getParam(), key.toString().replace("[", "").replace("]", "").replace(" ", ""));
            } else {
                mHashMap.remove(hotelSortBean.getParam());
            }
        }

        // If "unlimited" is checked, the star value becomes "" (from "[]") and the price header
        // shows the price range instead of star names. Otherwise the header lists the checked star
        // names and the star value joins their keys, for example "3,4".
        List<String> key = new ArrayList<>();
        List<String> value = new ArrayList<>();
        boolean isRight = true;
        for (OptionBean data : mStarAdapter.getData()) {
            if (data.getKey().isEmpty() && data.getChecked() == 1) {
                // A range of "0" to "max" is the full bar and keeps the plain label; any other
                // range, such as "100" to "500", is shown through the hotel_list_price_format
                // string.
                if (mParam.getMin_price().equals("0") && mParam.getMax_price().equals("max")) {
                    mPriceTv.setText(R.string.hotel_list_price);
                } else {
                    mPriceTv.setText(String.format(getResources().getString(R.string.hotel_list_price_format), mParam.getMin_price(), mParam.getMax_price()));
                }
                isRight = false;
            } else if (data.getChecked() == 1) {
                key.add(data.getName());
                value.add(data.getKey());
            }
        }
        if (isRight) {
            mPriceTv.setText(key.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }
        mParam.setStar(value.toString().replace("[", "").replace("]", "").replace(" ", ""));

        // Runs the request with the updated mParam and mHashMap, passing TAG_LIST and false for
        // both flags.
        mPresenter.getHotelList(mParam, mHashMap, TAG_LIST, false, false);
    }

    /**
     * 参数城市修改
     */
    @Override
    public void showCity(CityBean cityBean) {
        // Changes the area code, saves the city to history and starts a fresh filter map before
        // reloading. The panels' own selections are not reset here.
        mCityBean = cityBean;
        mPresenter.saveHistoryCity(cityBean);
        mParam.setArea_code(cityBean.getArea_code());
        mCityTv.setText(cityBean.getCity_name());
        mCityTv.setTextSize(cityBean.getCity_name().length() > 2 ? 12 : 14);
        mHashMap = new HashMap<>();
        mPresenter.getHotelList(mParam, mHashMap, TAG_LIST, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityEvent(CityEvent cityEvent) {
        // A city picked from the list, or one that carries an area code, is applied at once.
        // Otherwise the event's location is handed to the presenter's checkLocation.
        if (cityEvent.isList() || GeneralUtils.isNotNull(cityEvent.getCity().getArea_code())) {
            //城市列表或带区号的城市
            showCity(cityEvent.getCity());
        } else {
            //当前位置
            mPresenter.checkLocation(cityEvent.getMapLocation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDateEvent(DateEvent dateEvent) {
        // Only selected ranges are applied. Milliseconds are turned back into seconds by integer
        // division, the filters are cleared, and the list reloads.
        if (dateEvent.isSelect()) {
            mStartTimeTv.setText(GeneralUtils.formatTime(dateEvent.getStartDate(), "MM-dd"));
            mEndTimeTv.setText(GeneralUtils.formatTime(dateEvent.getEndDate(), "MM-dd"));
            mParam.setIn_time(String.valueOf(dateEvent.getStartDate() / 1000));
            mParam.setOut_time(String.valueOf(dateEvent.getEndDate() / 1000));
            mHashMap = new HashMap<>();
            mPresenter.getHotelList(mParam, mHashMap, TAG_LIST, false, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelListEvent(HotelListEvent hotelListEvent) {
        // Only map-side events are taken in; their params, filters, results and paging replace the
        // activity's own, so later searches and a new map fragment start from the map's state.
        // Events constructed with 0, as showHotelList posts, are ignored here.
        if (hotelListEvent.getType() == TAG_MAP) {
            mParam = hotelListEvent.getParam();
            mHashMap = hotelListEvent.getHashMap();
            mMapList = hotelListEvent.getList();
            mMapMorePage = hotelListEvent.getMorePage();
            mMapPage = hotelListEvent.getPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMultipleBean(MultipleBean multipleBean) {
        // With a key type, the search switches to the chosen keyword and its coordinates. Without
        // one, the keyword is cleared and the coordinates fall back to the device location from
        // the intent. Unlike city and date changes, the existing filters in mHashMap are kept for
        // the reload.
        if (GeneralUtils.isNotNull(multipleBean.getKey_type())) {
            mParam.setKey_type(multipleBean.getKey_type());
            mParam.setKey(multipleBean.getKey());
            mParam.setLat(multipleBean.getLat());
            mParam.setLng(multipleBean.getLng());
            mKeyTv.setText(multipleBean.getName());
        } else {
            mParam.setKey_type("");
            mParam.setKey("");
            mParam.setLat(String.valueOf(aMapLocation.getLatitude()));
            mParam.setLng(String.valueOf(aMapLocation.getLongitude()));
            mKeyTv.setText("");
        }
        mPresenter.getHotelList(mParam, mHashMap, TAG_LIST, false, false);
    }
}
