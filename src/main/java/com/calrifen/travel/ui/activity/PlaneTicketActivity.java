/*
 * Flight search form with three modes, one-way, return and multi-leg, each kept in its own list of
 * PlaneTicketBean; the selected tab decides which list the adapter shows. Taps on a row open a
 * city or calendar picker, and the picker's choice comes back as an EventBus event carrying the
 * row position, which the subscribers write into the list on screen. onCreate must register for
 * events and build the tabs and default data before the adapter exists, and onDestroy unregisters.
 * Search validates every shown row before passing them on to the results screen.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PlaneTicketAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PlaneTicketBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PlaneTicket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaneTicketActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mTicketLayout)
    LinearLayout mTicketLayout;

    @BindView(R.id.mChildBox)
    CheckBox mChildBox;

    @BindView(R.id.mBabyBox)
    CheckBox mBabyBox;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mAddLayout)
    RelativeLayout mAddLayout;

    /**
     * Created only after initView, so the tab listener must not be called before this is assigned.
     */
    private PlaneTicketAdapter mTicketAdapter;

    /**
     * Rows use type 0 for one-way, 1 for return and 2 for multi-leg. The add and delete handlers
     * keep the multi-leg list between two and three rows.
     */
    private List<PlaneTicketBean> mTypeOneWayList = new ArrayList<>();
    private List<PlaneTicketBean> mTypeReturnList = new ArrayList<>();
    private List<PlaneTicketBean> mTypeMultiList = new ArrayList<>();

    @Override
    protected BasePresenter bindPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_plane_ticket;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events from the pickers arrive only between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initDate();
        mTicketAdapter = new PlaneTicketAdapter(this);
        mRecyclerView.setAdapter(mTicketAdapter);
        // Tab 0 is the first tab and starts selected, so one-way data is shown first without any
        // tab callback.
        mTicketAdapter.setNewData(mTypeOneWayList);
        mTicketAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Builds the default rows. Tomorrow is the outbound date and the day after is the return or
     * second-leg date: if getDateInMillis yields the 10th, rows start on the 11th and return on
     * the 12th.
     */
    private void initDate() {
        Date date = new Date(GeneralUtils.getDateInMillis(System.currentTimeMillis()));
        LogUtils.show(TAG, "today" + " : " + GeneralUtils.formatTime(date.getTime(), "yyyy-MM-dd"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // date is reused to hold tomorrow from here on, so every later use of date means tomorrow.
        date = calendar.getTime();
        LogUtils.show(TAG, "tomorrow" + " : " + GeneralUtils.formatTime(date.getTime(), "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date returnDate = calendar.getTime();
        LogUtils.show(TAG, "back" + " : " + GeneralUtils.formatTime(returnDate.getTime(), "yyyy-MM-dd"));

        PlaneTicketBean oneWayBean = new PlaneTicketBean();
        oneWayBean.setType(PlaneTicket.TYPE_ONE_WAY);
        oneWayBean.setStartCity("上海");
        oneWayBean.setEndCity("北京");
        oneWayBean.setStartTime(date.getTime());
        mTypeOneWayList.add(oneWayBean);

        PlaneTicketBean returnBean = new PlaneTicketBean();
        returnBean.setType(PlaneTicket.TYPE_RETURN);
        returnBean.setStartCity("上海");
        returnBean.setEndCity("北京");
        returnBean.setStartTime(date.getTime());
        returnBean.setReturnTime(returnDate.getTime());
        mTypeReturnList.add(returnBean);

        PlaneTicketBean multiBean = new PlaneTicketBean();
        multiBean.setType(PlaneTicket.TYPE_MULTI);
        multiBean.setStartCity("上海");
        multiBean.setEndCity("北京");
        multiBean.setStartTime(date.getTime());
        mTypeMultiList.add(multiBean);

        // The second leg continues from the first leg's destination and has no destination yet, so
        // search rejects it until one is picked.
        PlaneTicketBean nextLegBean = new PlaneTicketBean();
        nextLegBean.setType(PlaneTicket.TYPE_MULTI);
        nextLegBean.setStartTime(returnDate.getTime());
        nextLegBean.setStartCity("北京");
        mTypeMultiList.add(nextLegBean);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Hidden at start because the add-leg row applies only to the multi-leg tab.
        mAddLayout.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.plane_ticket_one_way));
        titles.add(getResources().getString(R.string.plane_ticket_return));
        titles.add(getResources().getString(R.string.plane_ticket_multi));
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        LinearLayoutManager managerVertical = new LinearLayoutManager(this);
        managerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(managerVertical);

        mChildBox.setOnCheckedChangeListener(this);
        mBabyBox.setOnCheckedChangeListener(this);
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // does not reach onTabSelected while mTicketAdapter is still null.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mTicketLayout.setBackgroundResource(R.drawable.shape_ticket_top_right_round);
                        mTicketAdapter.setNewData(mTypeOneWayList);
                        mAddLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        mTicketLayout.setBackgroundResource(R.drawable.shape_ticket_top_round);
                        mTicketAdapter.setNewData(mTypeReturnList);
                        mAddLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTicketLayout.setBackgroundResource(R.drawable.shape_ticket_top_left_round);
                        mTicketAdapter.setNewData(mTypeMultiList);
                        // The add-leg row shows only while fewer than three legs exist: two legs
                        // show it, three hide it.
                        mAddLayout.setVisibility(mTypeMultiList.size() >= 3 ? View.GONE : View.VISIBLE);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.mChildBox:
                if (isChecked) {
                    mBabyBox.setChecked(false);
                }
                break;
            case R.id.mBabyBox:
                if (isChecked) {
                    mChildBox.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, in which case the tap is
        // ignored.
        PlaneTicketBean planeTicketBean = mTicketAdapter.getItem(position);
        if (planeTicketBean != null) {
            switch (view.getId()) {
                case R.id.mLeftView: {
                    // The position and the start flag travel to the city picker, which reports
                    // back through getAirportCityEvent. start true fills the departure city, and
                    // false fills the arrival city.
                    startActivity(new Intent(PlaneTicketActivity.this, SelectCityActivity.class)
                            .putExtra("position", position)
                            .putExtra("type", SelectCityActivity.TYPE_AIRPORT)
                            .putExtra("start", true));
                }
                break;
                case R.id.mRightView: {
                    startActivity(new Intent(PlaneTicketActivity.this, SelectCityActivity.class)
                            .putExtra("position", position)
                            .putExtra("type", SelectCityActivity.TYPE_AIRPORT)
                            .putExtra("start", false));
                }
                break;
                case R.id.mDelImg: {
                    // Deletion acts only when three legs exist and always removes the third leg,
                    // whichever row was tapped. It then shows the add row again, since only two
                    // legs remain.
                    if (mTypeMultiList.size() == 3) {
                        mTypeMultiList.remove(2);
                        mTicketAdapter.notifyDataSetChanged();
                        mAddLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case R.id.mTimeLayout: {
                    // The calendar offers dates from today to one year later, with tomorrow
                    // preselected. single is false only for return rows, so only return trips pick
                    // two dates. The answer comes back through getTravelDateEvent.
                    Date date = new Date(GeneralUtils.getDateInMillis(System.currentTimeMillis()));
                    LogUtils.show(TAG, "today" + " : " + GeneralUtils.formatTime(date.getTime(), "yyyy-MM-dd"));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    Date tomorrow = calendar.getTime();
                    LogUtils.show(TAG, "tomorrow" + " : " + GeneralUtils.formatTime(tomorrow.getTime(), "yyyy-MM-dd"));

                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.YEAR, 1);
                    Date year = calendar.getTime();
                    LogUtils.show(TAG, "year" + " : " + GeneralUtils.formatTime(year.getTime(), "yyyy-MM-dd"));

                    startActivity(new Intent(PlaneTicketActivity.this, CalendarActivity.class)
                            .putExtra("position", position)
                            .putExtra("single", planeTicketBean.getType() != PlaneTicket.TYPE_RETURN)
                            .putExtra("startDate", date.getTime())
                            .putExtra("endDate", year.getTime())
                            .putExtra("startSelectDate", tomorrow.getTime())
                            .putExtra("maxDay", 0));

                }
                break;
            }
        }
    }

    @OnClick({R.id.mAddLayout, R.id.mSearchTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAddLayout: {
                // A new leg is added only when fewer than three legs exist and the last leg has a
                // destination. It starts from that destination one day after that leg's date, so a
                // last leg ending in Beijing on the 12th adds a leg from Beijing on the 13th.
                if (mTypeMultiList.size() < 3) {
                    PlaneTicketBean planeTicketBean = mTypeMultiList.get(mTypeMultiList.size() - 1);
                    if (GeneralUtils.isNotNull(planeTicketBean.getEndCity())) {
                        PlaneTicketBean nextLegBean = new PlaneTicketBean();
                        nextLegBean.setType(PlaneTicket.TYPE_MULTI);
                        nextLegBean.setStartCity(planeTicketBean.getEndCity());

                        Date date = new Date(planeTicketBean.getStartTime());
                        LogUtils.show(TAG, "today" + " : " + GeneralUtils.formatTime(date.getTime(), "yyyy-MM-dd"));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        date = calendar.getTime();

                        nextLegBean.setStartTime(date.getTime());
                        mTypeMultiList.add(nextLegBean);
                        mTicketAdapter.notifyDataSetChanged();
                        // The list never drops below two legs, so after an add it holds three and
                        // the add row is hidden.
                        mAddLayout.setVisibility(View.GONE);
                    } else {
                        // Shown when the last leg has no destination yet; the message asks the
                        // user to complete the previous entry first.
                        showMessage("请完善上一条信息");
                    }

                }
            }
            break;
            case R.id.mSearchTv: {
                // Checks every row on the current tab and stops at the first failure. A row fails
                // when it has no arrival city or when its departure city equals its arrival city.
                // Only if all rows pass does it open the results screen.
                for (PlaneTicketBean bean : mTicketAdapter.getData()) {
                    if (GeneralUtils.isNull(bean.getEndCity())) {
                        showMessage("请选择到达的城市");
                        return;
                    } else {
                        if (bean.getStartCity().equals(bean.getEndCity())){
                            showMessage("出发城市不能与到达城市相同");
                            return;
                        }
                    }
                }
                Intent intent = new Intent(this, TicketListActivity.class);
                // The rows are sent as a Parcelable list wrapped in a new ArrayList, so
                // PlaneTicketBean must be Parcelable.
                intent.putParcelableArrayListExtra("ticket", new ArrayList<>(mTicketAdapter.getData()));
                startActivity(intent);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelDateEvent(DateEvent dateEvent) {
        if (dateEvent.isSelect()) {
            LogUtils.show(TAG, GeneralUtils.formatTime(dateEvent.getStartDate()));
            if (dateEvent.getPosition() < mTicketAdapter.getData().size()) {
                mTicketAdapter.getData().get(dateEvent.getPosition()).setStartTime(dateEvent.getStartDate());
                mTicketAdapter.getData().get(dateEvent.getPosition()).setReturnTime(dateEvent.getEndDate());
                mTicketAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAirportCityEvent(CityEvent cityEvent) {
        // Same bounds check as for dates. The start flag chooses whether the picked city's name
        // becomes the departure or the arrival city.
        if (cityEvent.getPosition() < mTicketAdapter.getData().size()) {
            PlaneTicketBean planeTicketBean = mTicketAdapter.getData().get(cityEvent.getPosition());
            if (cityEvent.isStart()) {
                planeTicketBean.setStartCity(cityEvent.getCity().getCity_name());
            } else {
                planeTicketBean.setEndCity(cityEvent.getCity().getCity_name());
            }
            mTicketAdapter.notifyDataSetChanged();
        }
    }
}
