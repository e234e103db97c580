/*
 * Shows a flight ticket's route and departure date above a horizontal strip of selectable days
 * that starts today and runs to the end of the eleventh month after the current one. onCreate
 * reads the first PlaneTicketBean from the "ticket" extra and sets up the strip with cells one
 * seventh of the screen wide. It then starts a worker thread that builds one CalendarBean per
 * month and posts each to mHandler, which appends that month's days on the main thread. Tapping a
 * day or receiving a DateEvent moves the single checked day and refreshes the header, with
 * mSelectPosition and mSelectDate tracking the choice. Registration with EventBus lasts from
 * onCreate to onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TicketListCalendarAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CalendarBean;
import com.calrifen.travel.bean.bean.CalendarDateBean;
import com.calrifen.travel.bean.bean.PlaneTicketBean;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.LunarDayUtil;
import com.calrifen.travel.utils.SpecialDayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机票列表
 */
public class TicketListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mStartCityTv)
    TextView mStartCityTv;
    @BindView(R.id.mEndCityTv)
    TextView mEndCityTv;
    @BindView(R.id.mStartTimeTv)
    TextView mStartTimeTv;
    @BindView(R.id.mStartWeekTv)
    TextView mStartWeekTv;
    @BindView(R.id.mCalendarTv)
    TextView mCalendarTv;
    @BindView(R.id.mCalendarRv)
    RecyclerView mCalendarRv;

    /**
     * Holds one flat list of days across all months, in the order the month messages arrive.
     */
    private TicketListCalendarAdapter mCalendarAdapter;
    //开始结束时间，0表示第一个月，11表示第12个月
    private int[] startToEndMonth = new int[]{0, 11};
    /**
     * The checked day; null until the build finds the ticket's date or the user picks a day.
     */
    private CalendarDateBean mSelectDate;
    /**
     * -1 means no tap or event has set a position yet; the check set from the ticket date does not
     * record a position, which is why onItemClick clears every day while this is negative.
     */
    private int mSelectPosition = -1;
    //开始时间的时间戳
    private long mStartTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ticket_list;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // Only the first entry of the list fills the header.
        ArrayList<PlaneTicketBean> list = getIntent().getParcelableArrayListExtra("ticket");
        if (GeneralUtils.isNotNull(list)) {
            PlaneTicketBean ticketBean = list.get(0);
            mStartCityTv.setText(ticketBean.getStartCity());
            mEndCityTv.setText(ticketBean.getEndCity());
            mStartTimeTv.setText(GeneralUtils.formatTime(ticketBean.getStartTime(), "MM月dd日"));
            mStartWeekTv.setText(GeneralUtils.getDayOfWeek(ticketBean.getStartTime(), true));
            mStartTime = ticketBean.getStartTime();
        }

        // Seven day cells fill the screen width; e.g. 1080 px gives 154 px per cell, and integer
        // division drops the 2 px left over.
        int width = DisplayUtil.getScreenWidth(this) / 7;
        // The calendar button gets the width of one day cell; the cast requires its parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mCalendarTv.getLayoutParams();
        mParams.width = width;
        mCalendarTv.setLayoutParams(mParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCalendarRv.setLayoutManager(layoutManager);
        // The adapter gets the cell width so each day item matches it.
        mCalendarAdapter = new TicketListCalendarAdapter(width);
        mCalendarRv.setAdapter(mCalendarAdapter);
        mCalendarAdapter.setOnItemClickListener(this);

        // Runs after the adapter is set, because each month's message is appended straight into
        // it.
        initCalendar();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // DateEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputed on a configuration change so cells stay one seventh of the new width; the
        // adapter is given the new size as well.
        int width = DisplayUtil.getScreenWidth(this) / 7;
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mCalendarTv.getLayoutParams();
        mParams.width = width;
        mCalendarTv.setLayoutParams(mParams);

        mCalendarAdapter.setSize(width);
    }

    @OnClick(R.id.mCalendarTv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends the first and last days in the strip as the range, plus the current selection
            // (0 when no day is checked), single mode and maxDay 0; nothing happens until the
            // strip has a day.
            case R.id.mCalendarTv:
                //编辑行程日期
                if (mCalendarAdapter.getData().isEmpty()) {
                    break;
                }
                startActivity(new Intent(this, CalendarActivity.class)
                        .putExtra("single", true)
                        .putExtra("startDate", mCalendarAdapter.getData().get(0).getCalendar().getTimeInMillis())
                        .putExtra("endDate", mCalendarAdapter.getData().get(mCalendarAdapter.getData().size() - 1).getCalendar().getTimeInMillis())
                        .putExtra("startSelectDate", mSelectDate != null ? mSelectDate.getCalendar().getTimeInMillis() : 0)
                        .putExtra("maxDay", 0));
                break;
        }
    }

    /**
     * Runs on a worker thread so the per-day lunar and holiday lookups stay off the main thread;
     * sending one message per month lets the strip fill month by month, in order.
     */
    private void initCalendar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar today = Calendar.getInstance();
                // Formats the current time as yyyy-MM-dd and parses it back to drop the time of
                // day, so today is at midnight and equals the day built for it below.
                today.setTime(new Date(GeneralUtils.formatTime(GeneralUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd")));
                //循环遍历月份
                for (int m = startToEndMonth[0]; m <= startToEndMonth[1]; m++) {
                    CalendarBean calendarBean = new CalendarBean();

                    // The clone leaves today unchanged across iterations; the month is moved by m
                    // and then pinned to its 1st.
                    Calendar curYear = (Calendar) today.clone();
                    curYear.add(Calendar.MONTH, m);
                    curYear.set(Calendar.DATE, 1);
                    calendarBean.setYear(curYear.get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, hence the +1; e.g. March reads 2 and is shown
                    // as 3月.
                    calendarBean.setMonth(curYear.get(Calendar.MONTH) + 1);
                    calendarBean.setShownTitle(calendarBean.getYear() + "年" + calendarBean.getMonth() + "月");

                    //当前月的最大天数
                    curYear.roll(Calendar.DATE, -1);
                    int maxDayOfMonth = curYear.get(Calendar.DATE);
                    List<CalendarDateBean> dateBeanList = new ArrayList<>();
                    for (int day = 0; day < maxDayOfMonth; day++) {
                        CalendarDateBean calendarDateBean = new CalendarDateBean();

                        // The group index is the month offset m and the child index is the
                        // zero-based day, not the position in the adapter list.
                        calendarDateBean.setGroupIndex(m);
                        calendarDateBean.setChildIndex(day);

                        // Setting DATE makes it irrelevant that curYear now sits on the month's
                        // last day.
                        Calendar date = (Calendar) curYear.clone();
                        date.set(Calendar.DATE, day + 1);

                        calendarDateBean.setShowDay(day + 1 + "");
                        LunarDayUtil lunCalendar = new LunarDayUtil(date);
                        calendarDateBean.setLunarDay(lunCalendar.toStringSimpleDay());
                        // 特殊节日
                        calendarDateBean.setSpecialDayTag(SpecialDayUtil.getInstance().getHolidayName(date));

                        calendarDateBean.setYear(date.get(Calendar.YEAR));
                        calendarDateBean.setMonth(date.get(Calendar.MONTH) + 1);
                        calendarDateBean.setDay(date.get(Calendar.DATE));
                        calendarDateBean.setDayOfWeek(date.get(Calendar.DAY_OF_WEEK));
                        calendarDateBean.setGovHoliday(SpecialDayUtil.getInstance().isGovHoliday(date));
                        calendarDateBean.setGovHolidayWork(SpecialDayUtil.getInstance().isGovHolidayWork(date));
                        calendarDateBean.setCalendar(date);

                        // Comparing yyyy-MM-dd strings ignores the ticket's time of day, so at
                        // most one day in the whole build can match.
                        calendarDateBean.setCheck(GeneralUtils.formatTime(mStartTime, "yyyy-MM-dd").equals(GeneralUtils.formatTime(date.getTimeInMillis(), "yyyy-MM-dd")));

                        //今天以前的不展示
                        if (date.before(today)) {
                            // Past days are built but never added, so the strip always begins with
                            // today; both other branches add the day.
                            calendarDateBean.setCanSelect(false);
                        } else if (date.equals(today)) {
                            calendarDateBean.setCanSelect(true);
                            dateBeanList.add(calendarDateBean);
                        } else {
                            calendarDateBean.setCanSelect(true);
                            dateBeanList.add(calendarDateBean);
                        }
                    }
                    calendarBean.setCalendarDateList(dateBeanList);

                    // One message per month with what 0, the only code mHandler acts on.
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = calendarBean;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created without a Looper, the Handler uses the thread that builds the activity, the main
     * thread, so adapter updates happen on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                CalendarBean calendarBean = (CalendarBean) msg.obj;
                if (calendarBean != null) {
                    for (CalendarDateBean dateBean : calendarBean.getCalendarDateList()) {
                        if (dateBean.isCheck()) {
                            if (mSelectPosition >= 0) {
                                dateBean.setCheck(false);
                            } else {
                                mSelectDate = dateBean;
                            }
                        }
                    }
                    //添加数据
                    mCalendarAdapter.addData(calendarBean.getCalendarDateList());
                }
            }
            // Returning false lets Handler's own handleMessage run as well; it is not overridden
            // here, so nothing more happens.
            return false;
        }
    });

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener interface is not tied to one adapter, so the source is checked before its
        // items are read.
        if (adapter instanceof TicketListCalendarAdapter) {
            CalendarDateBean calendarDateBean = mCalendarAdapter.getData().get(position);
            if (calendarDateBean != null) {
                // With a known earlier position, only that one cell needs unchecking and
                // redrawing.
                if (mSelectPosition >= 0 && mSelectPosition < adapter.getData().size()) {
                    mCalendarAdapter.getData().get(mSelectPosition).setCheck(false);
                    mCalendarAdapter.notifyItemChanged(mSelectPosition);
                } else if (mSelectPosition < 0) {
                    for (CalendarDateBean date : mCalendarAdapter.getData()) {
                        date.setCheck(false);
                    }
                    mCalendarAdapter.notifyDataSetChanged();
                }
                calendarDateBean.setCheck(true);
                mCalendarAdapter.notifyItemChanged(position);
                mSelectPosition = position;
                mSelectDate = calendarDateBean;
                // The header follows the tapped day, e.g. "03月05日" plus its weekday.
                mStartTimeTv.setText(GeneralUtils.formatTime(calendarDateBean.getCalendar().getTimeInMillis(), "MM月dd日"));
                mStartWeekTv.setText(GeneralUtils.getDayOfWeek(calendarDateBean.getCalendar().getTimeInMillis(), true));
            }
        }
    }

    //日期修改数据回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTravelDateEvent(DateEvent myEvent) {
        // Events with isSelect false are ignored.
        if (myEvent.isSelect()) {
            int pos = 0;
            for (CalendarDateBean calendarDateBean : mCalendarAdapter.getData()) {
                // Every day is rewritten, so only the day whose yyyy-MM-dd matches the event stays
                // checked; if none match, all end up unchecked and mSelectPosition keeps its old
                // value.
                calendarDateBean.setCheck(GeneralUtils.formatTime(calendarDateBean.getCalendar().getTimeInMillis(), "yyyy-MM-dd").equals(GeneralUtils.formatTime(myEvent.getStartDate(), "yyyy-MM-dd")));
                if (calendarDateBean.isCheck()) {
                    LogUtils.show(TAG, "select : " + GeneralUtils.formatTime(calendarDateBean.getCalendar().getTimeInMillis(), "yyyy-MM-dd"));
                    LogUtils.show(TAG, "event  : " + GeneralUtils.formatTime(myEvent.getStartDate(), "yyyy-MM-dd"));
                    mSelectPosition = pos;
                    mSelectDate = calendarDateBean;
                }
                pos++;
            }

            mCalendarAdapter.notifyDataSetChanged();
            // Scrolls to the matched day, or to the earlier position when no day matched.
            mCalendarRv.scrollToPosition(mSelectPosition);

            // The header shows the event's date even when no day in the strip matched it.
            mStartTimeTv.setText(GeneralUtils.formatTime(myEvent.getStartDate(), "MM月dd日"));
            mStartWeekTv.setText(GeneralUtils.getDayOfWeek(myEvent.getStartDate(), true));
        }
    }
}
