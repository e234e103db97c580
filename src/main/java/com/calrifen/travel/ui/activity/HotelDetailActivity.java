/*
 * Shows one hotel's detail screen: a small map preview, an image pager, facility and policy text,
 * a check-in and check-out date bar, and a list of rooms. onCreate sizes the views from the screen
 * width and shows the stay dates, which the intent passes as strings of epoch seconds. Once the
 * map reports it has loaded, the presenter is asked for the hotel by the intent's "id", and it
 * calls back showHotelMap, showHotelImage and showHotelMsg. mDetailBean, set by showHotelMsg,
 * feeds the map, address and detail clicks. mInTime and mOutTime are shared by the calendar
 * launch, room taps and DateEvent updates.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelDetailRoomAdapter;
import com.calrifen.travel.adapter.HotelImageAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.contract.HotelDetailContract;
import com.calrifen.travel.presenter.HotelDetailPresenter;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends BaseActivity implements HotelDetailContract.View, AMap.OnMapClickListener,
    AMap.OnMapLoadedListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in bindPresenter and used in onMapLoaded to fetch the hotel.
     */
    private HotelDetailPresenter mPresenter;
    /**
     * Taken from mMapView in onCreate; the null check there keeps a single controller.
     */
    private AMap mAMap;
    @BindView(R.id.mMapView)
    MapView mMapView;//地图
    @BindView(R.id.mHotelNameTv)
    TextView mHotelNameTv;
    @BindView(R.id.mImageViewPager)
    AutoScrollViewPager mImageViewPager;//酒店图片
    @BindView(R.id.mHotelImageLayout)
    RelativeLayout mHotelImageLayout;
    @BindView(R.id.mImageCountTv)
    TextView mImageCountTv;
    @BindView(R.id.mOpenTimeTv)
    TextView mOpenTimeTv;
    @BindView(R.id.mHotelFacTv)
    TextView mHotelFacTv;
    @BindView(R.id.mHotelAddressTv)
    TextView mHotelAddressTv;

    @BindView(R.id.mStartTimeTv)
    TextView mStartTimeTv;//入住日期
    @BindView(R.id.mStartWeekTv)
    TextView mStartWeekTv;//入住日期周几
    @BindView(R.id.mTimeTv)
    TextView mTimeTv;//天数
    @BindView(R.id.mEndTimeTv)
    TextView mEndTimeTv;//离店日期
    @BindView(R.id.mEndWeekTv)
    TextView mEndWeekTv;//离店日期周几
    @BindView(R.id.mChangeTimeTv)
    TextView mChangeTimeTv;//修改日期
    @BindView(R.id.mRoomRv)
    RecyclerView mRoomRv;//房型
    @BindView(R.id.mForeignGuestsTv)
    TextView mForeignGuestsTv;//接待外国人
    @BindView(R.id.mPetsTv)
    TextView mPetsTv;//携带宠物政策
    @BindView(R.id.mHotelMsgLayout)
    RelativeLayout mHotelMsgLayout;//展示更多
    /**
     * Check-in and check-out as strings of epoch seconds, first from the intent and later replaced
     * by getDateEvent. They are multiplied by 1000 wherever milliseconds are needed and passed
     * unchanged to RoomDetailActivity.
     */
    private String mInTime;
    private String mOutTime;

    private HotelDetailRoomAdapter mRoomAdapter;
    /**
     * Set only by showHotelMsg; the map, address and detail click handlers all read it.
     */
    private HotelDetailBean mDetailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so getDateEvent receives date picks for
        // as long as this screen exists.
        EventBus.getDefault().register(this);

        // 创建地图
        mMapView.onCreate(savedInstanceState);
        mInTime = getIntent().getStringExtra("inTime");
        mOutTime = getIntent().getStringExtra("outTime");

        //获取地图控制器
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        //取消放大缩小按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //禁用所有手势
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        //设置地图Logo底部边距
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        //地图点击监听
        mAMap.setOnMapClickListener(this);
        //地图加载完成监听
        mAMap.setOnMapLoadedListener(this);

        int screenWidth = DisplayUtil.getScreenWidth(this);
        //设置地图为屏幕三分之一高
        LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        // For a screen 1080 px wide, the map gets a height of 360 px.
        mapParams.height = (int) (screenWidth / 3f);
        mMapView.setLayoutParams(mapParams);

        //酒店图片宽为屏幕宽减去两侧边距，高为宽的一半
        int imageWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mHotelImageLayout.getLayoutParams();
        // If base_margin_10dp is 30 px on a 1080 px screen, imageWidth is 1020. The pager is then
        // 1020 by 510 and its container 570 px high, which leaves a margin above and below the
        // pager.
        int imageHeight = (int) (imageWidth / 2f);
        imageLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2 + imageHeight;
        mHotelImageLayout.setLayoutParams(imageLayoutParams);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) mImageViewPager.getLayoutParams();
        pagerParams.width = imageWidth;
        pagerParams.height = imageHeight;
        mImageViewPager.setLayoutParams(pagerParams);

        // Dates are shown only when both extras are present; otherwise the date bar keeps its
        // layout text.
        if (GeneralUtils.isNotNull(mInTime) && GeneralUtils.isNotNull(mOutTime)) {
            // The extras are epoch seconds, so "86400" becomes 86,400,000 ms.
            long startTime = Long.parseLong(mInTime) * 1000;
            long endTime = Long.parseLong(mOutTime) * 1000;

            mStartTimeTv.setText(GeneralUtils.formatTime(startTime, "MM月dd日"));
            mStartWeekTv.setText(GeneralUtils.getDayOfWeek(startTime, true));
            mEndTimeTv.setText(GeneralUtils.formatTime(endTime, "MM月dd日"));
            mEndWeekTv.setText(GeneralUtils.getDayOfWeek(endTime, true));

            // The night count comes from GeneralUtils.getTimeDistance over the two millisecond
            // values and is formatted into hotel_search_distance.
            mTimeTv.setText(String.format(getResources().getString(R.string.hotel_search_distance),
                GeneralUtils.getTimeDistance(startTime, endTime)));
            setBold(mStartTimeTv);
            setBold(mEndTimeTv);
            setBold(mChangeTimeTv);
        }

        //房型列表设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRoomRv.setLayoutManager(manager);
        // Room rows are separated by a divider of base_line_size thickness in gray_light_bg.
        mRoomRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources()
            .getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
        mRoomAdapter = new HotelDetailRoomAdapter();
        mRoomRv.setAdapter(mRoomAdapter);
        // Room taps arrive in onItemClick.
        mRoomAdapter.setOnItemClickListener(this);
    }

    /**
     * Marks the view selected so any state-dependent styling applies, draws its text with
     * synthetic bold, and schedules a redraw.
     */
    private void setBold(TextView textView) {
        textView.setSelected(true);
        textView.getPaint().setFakeBoldText(true);
        textView.postInvalidate();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status bar icons and pads mScrollView as the title bar, so content starts
        // below the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
            .titleBar(R.id.mScrollView)
            .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause(),暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume(),重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy(),销毁地图
        mMapView.onDestroy();
        // The map is destroyed and the event subscription dropped before super, which reverses the
        // setup done in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState),保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Opens the full map screen with the coordinates and name stored by showHotelMsg.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        //地图点击监听
        if (mDetailBean == null) {
            return;
        }
        startActivity(new Intent(this, HotelDetailMapActivity.class)
            .putExtra("lat", mDetailBean.getLat())
            .putExtra("lng", mDetailBean.getLng())
            .putExtra("title", mDetailBean.getName()));
    }

    /**
     * Called by the presenter. It centres the camera on the marker's position at zoom level 15,
     * then adds the marker.
     */
    @Override
    public void showHotelMap(MarkerOptions options) {
        //设置缩放级别和中心点
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 15));
        mAMap.addMarker(options);
    }

    @Override
    public void showHotelImage(ArrayList<PostMediaBean> list) {
        //图片设置
        HotelImageAdapter hotelImageAdapter = new HotelImageAdapter(this, list);
        mImageViewPager.setAdapter(hotelImageAdapter);
        // The label shows the total number of images; for example, 5 images fill
        // hotel_detail_image_count with 5.
        mImageCountTv.setText(String.format(getResources().getString(R.string.hotel_detail_image_count), list.size()));
    }

    @Override
    public void showHotelMsg(HotelDetailBean bean) {
        mDetailBean = bean;
        mHotelNameTv.setText(bean.getName());
        mOpenTimeTv.setText(bean.getOpening_time());
        // Turns the facilities' text form into one line separated by 丨, so "[Wifi, Parking]"
        // becomes "Wifi丨Parking". Spaces inside a facility name are removed as well.
        mHotelFacTv.setText(bean.getHotel_facilities().toString()
            .replace("[", "").replace("]", "").replace(" ", "").replace(",", "丨"));
        mHotelAddressTv.setText(String.format("%s，%s，%s", bean.getCity(), bean.getDistrict(), bean.getAddress()));
        // Replaces the room list as a whole with the rooms in this response.
        mRoomAdapter.setNewData(bean.getRoom_list());

        mForeignGuestsTv.setText(bean.getForeign_guests());
        mPetsTv.setText(bean.getPets());
        // The "more" row is hidden only when both the opening time and the facilities count as
        // null for GeneralUtils.isNull.
        mHotelMsgLayout.setVisibility(GeneralUtils.isNull(bean.getOpening_time()) && GeneralUtils.isNull(bean
            .getHotel_facilities()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The hotel is requested only after the map has loaded, so every presenter callback,
     * showHotelMap included, arrives once the map is ready. The id comes from the intent.
     */
    @Override
    public void onMapLoaded() {
        //地图加载完成，获取详情
        mPresenter.getHotelDetail(getIntent().getStringExtra("id"));
    }

    /**
     * The address opens the map screen. The detail row and mKnowPhoneLayout both open
     * HotelDetailMsgActivity with the whole bean. The date row opens the calendar.
     */
    @OnClick({R.id.mHotelMsgLayout, R.id.mHotelAddressTv, R.id.mKnowPhoneLayout, R.id.mTimeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHotelAddressTv:
                //地址
                if (mDetailBean == null) {
                    break;
                }
                startActivity(new Intent(this, HotelDetailMapActivity.class)
                    .putExtra("lat", mDetailBean.getLat())
                    .putExtra("lng", mDetailBean.getLng())
                    .putExtra("title", mDetailBean.getName()));
                break;
            case R.id.mHotelMsgLayout:
            case R.id.mKnowPhoneLayout:
                //详情
                startActivity(new Intent(this, HotelDetailMsgActivity.class)
                    .putExtra("msg", mDetailBean));
                break;
            case R.id.mTimeLayout:
                //日期
                Date date = new Date(GeneralUtils.getDateInMillis(System.currentTimeMillis()));
                LogUtils.show(TAG, "today : " + GeneralUtils.formatTime(date.getTime(), "yyyy-MM-dd"));

                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date);//设置起时间
                cal1.add(Calendar.DATE, 1);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date);
                cal2.add(Calendar.YEAR, 1);
                //一年后的日期
                Date yearDate = cal2.getTime();
                LogUtils.show(TAG, "year : " + GeneralUtils.formatTime(yearDate.getTime(), "yyyy-MM-dd"));

                // Opens the calendar in range mode with the current stay preselected in
                // milliseconds and at most 30 days between the picked dates. The result comes back
                // through getDateEvent.
                Intent calendarIntent = new Intent(this, CalendarActivity.class)
                    .putExtra("single", false) //多选模式
                    .putExtra("startDate", date.getTime()) //自动定位起始日期
                    .putExtra("endDate", yearDate.getTime()) //自动定位最终日期
                    .putExtra("maxDay", 30);//最大日期选择间隔
                if (GeneralUtils.isNotNull(mInTime) && GeneralUtils.isNotNull(mOutTime)) {
                    calendarIntent
                        .putExtra("startSelectDate", Long.parseLong(mInTime) * 1000) //已选开始日期
                        .putExtra("endSelectDate", Long.parseLong(mOutTime) * 1000); //已选结束日期
                }
                startActivity(calendarIntent);
                break;
        }
    }

    /**
     * A tap on a room opens its detail with the current stay dates in seconds; a null item at that
     * position is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotelDetailBean.Room room = mRoomAdapter.getItem(position);
        if (room != null) {
            //房间详情
            startActivity(new Intent(this, RoomDetailActivity.class)
                .putExtra("show", true)
                .putExtra("inTime", mInTime)
                .putExtra("outTime", mOutTime)
                .putExtra("roomId", room.getRoom_id()));
        }
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDateEvent(DateEvent event) {
        // Events without a selection leave the dates unchanged.
        if (event.isSelect()) {
            mStartTimeTv.setText(GeneralUtils.formatTime(event.getStartDate(), "MM月dd日"));
            mStartWeekTv.setText(GeneralUtils.getDayOfWeek(event.getStartDate(), true));
            mEndTimeTv.setText(GeneralUtils.formatTime(event.getEndDate(), "MM月dd日"));
            mEndWeekTv.setText(GeneralUtils.getDayOfWeek(event.getEndDate(), true));

            mTimeTv.setText(String.format(getResources().getString(R.string.hotel_search_distance),
                GeneralUtils.getTimeDistance(event.getStartDate(), event.getEndDate())));

            // Dates arrive in milliseconds and are stored back as seconds, so 86,400,000 becomes
            // "86400". Later room taps and calendar launches then use the new stay.
            mInTime = String.valueOf(event.getStartDate() / 1000);
            mOutTime = String.valueOf(event.getEndDate() / 1000);
        }
    }

}
