/*
 * Builds a scrollable, month-by-month calendar from intent extras, lets the user pick either one
 * date or a start and end date, posts the choice over EventBus and then closes. A background
 * thread builds one CalendarBean per month, from the current month through the last month offset,
 * and appends it to mCalendarList. It then sends the month to mHandler, which on the main thread
 * adds a title and a seven-column RecyclerView with its own adapter, stored in mAdapterList. Each
 * day cell's group index is its month's position in both lists, which is how onItemClick finds the
 * data and adapter to refresh. A message with what 1, sent 500 ms after a choice, finishes the
 * activity.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CalendarDateAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CalendarBean;
import com.calrifen.travel.bean.bean.CalendarDateBean;
import com.calrifen.travel.bean.event.DateEvent;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LunarDayUtil;
import com.calrifen.travel.utils.SpecialDayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mWeekLayout)
    LinearLayout mWeekLayout;//周列表
    @BindView(R.id.mCalendarLayout)
    LinearLayout mCalendarLayout;//日历列表

    /**
     * Months in display order; the index of each month here matches the group index of its day
     * cells and the adapter at the same index in mAdapterList.
     */
    private List<CalendarBean> mCalendarList = new ArrayList<>();//日历列表
    /**
     * Filled on the main thread as each month is rendered, one adapter per month, in the order the
     * months arrive.
     */
    private List<CalendarDateAdapter> mAdapterList = new ArrayList<>();

    /**
     * A value of 0 means no bound; otherwise each day's millis is compared against these to
     * disable days outside the window.
     */
    private long mStartDate,mEndDate;//限制的开始、结束日期
    /**
     * Range preselected by the caller; cells are marked checked while the grid is built only when
     * both values are nonzero.
     */
    private long mStartSelectDate,mEndSelectDate;//选择的开始、结束日期
    /**
     * Ends of the current selection; mEndDateBean is null while a start is waiting for its second
     * tap.
     */
    private CalendarDateBean mStartDateBean,mEndDateBean;
    private boolean mSingleModel;//是否单选模式
    private boolean mSelectStart;//是否已选择开始日期，等待选择结束日期

    /**
     * mPosition is only echoed back in every DateEvent; an mMaxDay of 0 turns off the span limit.
     */
    private int mPosition,mMaxDay;//日期索引、最多可选天数
    /**
     * Inclusive range of month offsets from the current month; the first entry stays 0 and the
     * second is overwritten in onCreate when an end date is given.
     */
    private int[] startToEndMonth = {0,5};
    /**
     * Starts on Sunday to match the grid, where the column of a day is Calendar.DAY_OF_WEEK minus
     * one.
     */
    private String[] weeks = {
            "日", "一", "二", "三", "四", "五", "六"
    };
    private String[] weeksEn = {
            "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter; the calendar is built and its clicks are handled in this activity.
        return null;
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.1f)
                .titleBar(mTitleView)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to range mode, position 0, a one-day limit, no date bounds and
        // no preselection.
        mSingleModel = getIntent().getBooleanExtra("single",false);
        mPosition = getIntent().getIntExtra("position",0);
        mMaxDay = getIntent().getIntExtra("maxDay",1);
        mStartDate = getIntent().getLongExtra("startDate",0);
        mEndDate = getIntent().getLongExtra("endDate",0);
        mStartSelectDate = getIntent().getLongExtra("startSelectDate",0);
        mEndSelectDate = getIntent().getLongExtra("endSelectDate",0);
        //当前月份到结束日期相差月份
        if(mEndDate!=0){
            startToEndMonth[1] = GeneralUtils.getDifferMonth(System.currentTimeMillis(),mEndDate);
        }

        // The header is cleared before the seven labels are added, so it never ends up with more
        // than seven.
        mWeekLayout.removeAllViews();
        for(int i=0;i<weeks.length;i++){
            TextView mWeekTextView = new TextView(this);
            // A width of 0 with weight 1 gives each weekday label an equal share of the row,
            // lining it up with the seven grid columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            mWeekTextView.setLayoutParams(params);
            mWeekTextView.setGravity(Gravity.CENTER);
            mWeekTextView.setPadding(0,getResources().getDimensionPixelSize(R.dimen.base_margin_5dp),0,
                    getResources().getDimensionPixelSize(R.dimen.base_margin_5dp));
            mWeekTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // Chinese and Japanese show the single-character labels; every other language gets the
            // English abbreviations.
            if(LanguageUtils.is_zh()||LanguageUtils.is_ja()){
                mWeekTextView.setText(weeks[i]);
            } else {
                mWeekTextView.setText(weeksEn[i]);
            }
            // Indexes 0 and 6 are Sunday and Saturday, drawn in red as the weekend.
            if(i==0||i==weeks.length-1){
                mWeekTextView.setTextColor(getResources().getColor(R.color.red));
            } else {
                mWeekTextView.setTextColor(getResources().getColor(R.color.black_normal));
            }
            mWeekLayout.addView(mWeekTextView);
        }
        //初始化日历
        initCalendar();
    }

    /**
     * Created while the activity is constructed, so its callback runs on the main thread and the
     * worker thread never touches views; what 0 adds one month and what 1 closes the screen.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    CalendarBean calendarBean = (CalendarBean) msg.obj;
                    if(calendarBean!=null){
                        //月份标题
                        TextView stickyTextView = new TextView(CalendarActivity.this);
                        stickyTextView.setBackgroundColor(getResources().getColor(R.color.transparent90_white));
                        stickyTextView.setTextSize(14);
                        stickyTextView.setTextColor(getResources().getColor(R.color.black_normal));
                        stickyTextView.setText(calendarBean.getShownTitle());
                        stickyTextView.setGravity(Gravity.CENTER);
                        stickyTextView.setTag("sticky");
                        stickyTextView.setPadding(0,getResources().getDimensionPixelSize(R.dimen.base_margin_10dp),0,
                                getResources().getDimensionPixelSize(R.dimen.base_margin_5dp));
                        mCalendarLayout.addView(stickyTextView);
                        //日历列表
                        RecyclerView recyclerView = new RecyclerView(CalendarActivity.this);
                        // Seven columns, so cell index i lands in column i % 7 and row i / 7.
                        recyclerView.setLayoutManager(new GridLayoutManager(CalendarActivity.this,7));
                        mCalendarLayout.addView(recyclerView);
                        //适配器对象
                        CalendarDateAdapter adapter = new CalendarDateAdapter(calendarBean.getCalendarDateList());
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(CalendarActivity.this);
                        // Months arrive in order from one thread, so the adapter's index here
                        // equals the group index stamped on its cells.
                        mAdapterList.add(adapter);
                    }
                    break;
                case 1:
                    finish();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; the Handler is not
            // subclassed, so that adds nothing.
            return false;
        }
    });

    /**
     * 初始化日历
     */
    private void initCalendar(){
        // Generation runs off the main thread; each finished month goes to mHandler instead of
        // touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar todCalendar = Calendar.getInstance();
                // Puts the current time through a yyyy-MM-dd format before setting todCalendar;
                // every day cell is cloned from it, so the equality check against todCalendar
                // below relies on those cells sharing its time fields.
                Date date = new Date(GeneralUtils.formatTime(GeneralUtils.formatTime(System.currentTimeMillis(),
                        "yyyy-MM-dd"),"yyyy-MM-dd"));
                todCalendar.setTime(date);
                // Counts the months built; it becomes every cell's group index and so the index
                // into mCalendarList and mAdapterList.
                int groupIndex = 0;
                for(int iMonth=startToEndMonth[0];iMonth<=startToEndMonth[1];iMonth++){
                    CalendarBean calendarBean = new CalendarBean();
                    // Each month clones today, moves iMonth months and then sets day 1; on 31
                    // January with iMonth 1, add gives the last day of February and set then gives
                    // 1 February.
                    Calendar calendar = (Calendar) todCalendar.clone();
                    calendar.add(Calendar.MONTH,iMonth);
                    calendar.set(Calendar.DATE,1);
                    //设置月份的标题
                    calendarBean.setYear(calendar.get(Calendar.YEAR));
                    calendarBean.setMonth(calendar.get(Calendar.MONTH) + 1);//日历的月是从0-11，所以在这里加1
                    calendarBean.setShownTitle(calendarBean.getYear()+"年"+calendarBean.getMonth()+"月");
                    //第一天对应的星期是一个月第一次出现整天或空白的日期位置
                    int firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    //往前滚动一天
                    calendar.roll(Calendar.DATE, -1); //获得当前最大天数
                    int maxDaysForMonth = calendar.get(Calendar.DATE);
                    //日历列表
                    List<CalendarDateBean> calendarList = new ArrayList<>();
                    // For example, a 31-day month starting on a Friday needs 31 + 5 = 36 cells and
                    // so 6 rows, while a 30-day month starting on a Sunday needs 30 and keeps 5.
                    int titleSize = maxDaysForMonth + firstDayWeek; //一个月内可容纳的日子等于当前最大天数+起始天的位置
                    int hang = titleSize > 35 ? 6 : 5;              //如果一个月可容纳日子过大转为6行否则5行
                    for (int i = 0; i <  hang * 7; i++) {
                        CalendarDateBean calendarDateBean = new CalendarDateBean();
                        calendarDateBean.setGroupIndex(groupIndex);
                        calendarDateBean.setChildIndex(i);
                        // Each cell clones the month's calendar, which now sits on its last day,
                        // and then moves the clone to the cell's own date.
                        Calendar mCalendar = (Calendar) calendar.clone();
                        // Leading padding cells stay unselectable and never get a calendar or a
                        // date, so onItemClick ignores them.
                        if (i < firstDayWeek) {//起始天之前放空
                            calendarDateBean.setCanSelect(false);
                            mCalendar.add(Calendar.DATE, i - firstDayWeek);
                            calendarDateBean.setShowDay("");
                            calendarDateBean.setLunarDay("");
                            calendarList.add(calendarDateBean);
                        } else if (i >= titleSize) { //超出本月天数放空
                            calendarDateBean.setCanSelect(false);
                            mCalendar.add(Calendar.MONTH, 1);
                            mCalendar.set(Calendar.DATE, i - titleSize + 1);
                            calendarDateBean.setShowDay("");
                            calendarDateBean.setLunarDay("");
                            calendarList.add(calendarDateBean);
                        } else { //正常放置日子
                            // Cell i shows day i - firstDayWeek + 1; with firstDayWeek 3, cell 3
                            // is day 1 and cell 33 is day 31.
                            mCalendar.set(Calendar.DATE, i - firstDayWeek + 1);
                            //日
                            calendarDateBean.setShowDay(String.valueOf(mCalendar.get(Calendar.DATE)));
                            //农历日
                            LunarDayUtil lunarCalendar = new LunarDayUtil(mCalendar);
                            calendarDateBean.setLunarDay(lunarCalendar.toStringSimpleDay());
                            //节日标识
                            calendarDateBean.setSpecialDayTag(SpecialDayUtil.getInstance().getHolidayName(mCalendar));
                            calendarDateBean.setYear(mCalendar.get(Calendar.YEAR));
                            calendarDateBean.setMonth(mCalendar.get(Calendar.MONTH)+1);
                            calendarDateBean.setDay(mCalendar.get(Calendar.DATE));
                            //星期
                            calendarDateBean.setDayOfWeek(mCalendar.get(Calendar.DAY_OF_WEEK));
                            calendarDateBean.setGovHoliday(SpecialDayUtil.getInstance().isGovHoliday(mCalendar));
                            calendarDateBean.setGovHolidayWork(SpecialDayUtil.getInstance().isGovHolidayWork(mCalendar));
                            //是否可选状态
                            if(mCalendar.before(todCalendar)) {
                                calendarDateBean.setCanSelect(false);
                            } else if(mCalendar.equals(todCalendar)) {
                                calendarDateBean.setShowDay("今天");
                                calendarDateBean.setCanSelect(true);
                            } else {
                                calendarDateBean.setCanSelect(true);
                            }
                            //限制开始日期
                            if(mStartDate!=0&&mStartDate>mCalendar.getTimeInMillis()){
                                calendarDateBean.setCanSelect(false);
                            } else //限制结束日期
                                if(mEndDate!=0&&mEndDate<mCalendar.getTimeInMillis()){
                                calendarDateBean.setCanSelect(false);
                            }
                            // The cell keeps its own clone, which supplies the returned millis and
                            // the span for the day limit.
                            calendarDateBean.setCalendar(mCalendar);
                            //选择范围
                            long tempStartDate = GeneralUtils.getDateInMillis(mStartSelectDate);
                            long tempEndDate = GeneralUtils.getDateInMillis(mEndSelectDate);
                            if(mStartSelectDate != 0&&mEndSelectDate != 0&&tempStartDate == tempEndDate){
                                if(mCalendar.getTimeInMillis()==tempStartDate){
                                    calendarDateBean.setCheck(true);
                                    calendarDateBean.setRange(true);
                                    mStartDateBean = calendarDateBean;
                                    mEndDateBean = calendarDateBean;
                                }
                            } else
                            if(mStartSelectDate != 0&&mEndSelectDate != 0&&mCalendar.getTimeInMillis()>=tempStartDate
                                    &&mCalendar.getTimeInMillis()<=tempEndDate) {
                                calendarDateBean.setCheck(true);
                                calendarDateBean.setRange(mCalendar.getTimeInMillis()==tempStartDate
                                        ||mCalendar.getTimeInMillis()==tempEndDate);
                                // Keeping the preselected end beans lets the next tap find and
                                // clear this range.
                                if(mCalendar.getTimeInMillis()==tempStartDate){
                                    mStartDateBean = calendarDateBean;
                                } else if(mCalendar.getTimeInMillis()==tempEndDate){
                                    mEndDateBean = calendarDateBean;
                                }
                            }
                            calendarList.add(calendarDateBean);
                        }
                    }
                    calendarBean.setCalendarDateList(calendarList);
                    // The month is added here on the worker thread before its message is sent, so
                    // it already sits at its group index when the adapter for it is created.
                    mCalendarList.add(calendarBean);
                    groupIndex++;
                    //更新UI
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = calendarBean;
                    // One message per month makes the months appear one by one, in order, as they
                    // are built.
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 选择日期：单选模式直接返回；范围模式先选开始日期，再选结束日期。
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps wait until every month has been built and rendered.
        if(mAdapterList.size()<startToEndMonth[1]-startToEndMonth[0]+1){
            return;
        }
        CalendarDateBean calendarDateBean = (CalendarDateBean) adapter.getItem(position);
        // Padding cells and disabled days are ignored.
        if(calendarDateBean!=null&&calendarDateBean.isCanSelect()){
            if(mSingleModel){//单选单日
                // Single mode marks the one cell, posts a one-date DateEvent with mPosition, and
                // has the handler call finish 500 ms later.
                calendarDateBean.setCheck(true);
                calendarDateBean.setRange(true);
                mAdapterList.get(calendarDateBean.getGroupIndex()).notifyDataSetChanged();
                //返回日期
                EventBus.getDefault().post(new DateEvent(calendarDateBean.getCalendar().getTimeInMillis(),mPosition));
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message,500);
                return;
            } else if(mSelectStart&&mStartDateBean!=null&&((mStartDateBean.getGroupIndex()==calendarDateBean.getGroupIndex()
                    &&mStartDateBean.getChildIndex()<=calendarDateBean.getChildIndex())||mStartDateBean.getGroupIndex()<calendarDateBean.getGroupIndex())){
                // The distance from GeneralUtils.getTimeDistance may not exceed mMaxDay - 1, so
                // the limit counts both end days; a rejected tap shows the hint and keeps the
                // start pending.
                if(mMaxDay!=0&&GeneralUtils.getTimeDistance(mStartDateBean.getCalendar().getTimeInMillis(),
                        calendarDateBean.getCalendar().getTimeInMillis())>mMaxDay-1){
                    showMessage(String.format(getResources().getString(R.string.travel_publish_calendar_hint),mMaxDay));
                    return;
                }
                mEndDateBean = calendarDateBean;
                mSelectStart = false;
                // Same month: cells whose index lies between the two ends inclusive are checked,
                // and only the two ends get the range flag.
                if(mStartDateBean.getGroupIndex()==mEndDateBean.getGroupIndex()){//同个月份
                    for(CalendarDateBean calendar:mCalendarList.get(calendarDateBean.getGroupIndex()).getCalendarDateList()){
                        calendar.setCheck(calendar.getChildIndex()>=mStartDateBean.getChildIndex()&&
                                calendar.getChildIndex()<=mEndDateBean.getChildIndex());
                        calendar.setRange(calendar.getChildIndex()==mStartDateBean.getChildIndex()||
                                calendar.getChildIndex()==mEndDateBean.getChildIndex());
                    }
                    mAdapterList.get(calendarDateBean.getGroupIndex()).notifyDataSetChanged();
                } else { //跨月份
                    // Across months, the start month is checked from the start cell on, any months
                    // in between are checked entirely, and the end month is checked up to the end
                    // cell; only the two ends get the range flag.
                    for(int i=mStartDateBean.getGroupIndex();i<=mEndDateBean.getGroupIndex();i++){
                        CalendarBean calendarBean = mCalendarList.get(i);
                        if(i==mStartDateBean.getGroupIndex()){
                            for(CalendarDateBean calendar:calendarBean.getCalendarDateList()){
                                calendar.setCheck(calendar.getChildIndex()>=mStartDateBean.getChildIndex());
                                calendar.setRange(calendar.getChildIndex()==mStartDateBean.getChildIndex()
                                );
                            }
                            mAdapterList.get(i).notifyDataSetChanged();
                        } else if(i>mStartDateBean.getGroupIndex()&&i<mEndDateBean.getGroupIndex()){
                            for(CalendarDateBean calendar:calendarBean.getCalendarDateList()){
                                calendar.setCheck(true);
                                calendar.setRange(false);
                            }
                            mAdapterList.get(i).notifyDataSetChanged();
                        } else if(i==mEndDateBean.getGroupIndex()){
                            for(CalendarDateBean calendar:calendarBean.getCalendarDateList()){
                                calendar.setCheck(calendar.getChildIndex()<=mEndDateBean.getChildIndex());
                                calendar.setRange(        calendar.getChildIndex()==mEndDateBean.getChildIndex());
                            }
                            mAdapterList.get(i).notifyDataSetChanged();
                        }
                    }
                }
                //返回日期
                EventBus.getDefault().post(new DateEvent(mStartDateBean.getCalendar().getTimeInMillis(),
                        mEndDateBean.getCalendar().getTimeInMillis(),mPosition));
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message,500);
                return;
            }
            //清除之前的选择，重新选择开始日期
            if(mStartDateBean!=null&&mEndDateBean!=null){
                for(int i = mStartDateBean.getGroupIndex();i<=mEndDateBean.getGroupIndex();i++){
                    List<CalendarDateBean> calendarList = mCalendarList.get(i).getCalendarDateList();
                    for(CalendarDateBean calendar:calendarList) calendar.setCheck(false);
                    mAdapterList.get(i).notifyDataSetChanged();
                }
            } else if(mStartDateBean!=null){
                // Looking the bean up by group and child index returns the same object as
                // mStartDateBean, since those indexes locate it in mCalendarList.
                CalendarDateBean calendar = mCalendarList.get(mStartDateBean.getGroupIndex()).getCalendarDateList().get(mStartDateBean.getChildIndex());
                calendar.setCheck(false);
                mAdapterList.get(mStartDateBean.getGroupIndex()).notifyDataSetChanged();
            }
            // The tapped day becomes the pending start and is marked as a range end, so the next
            // accepted tap completes the range from it.
            calendarDateBean.setCheck(true);
            calendarDateBean.setRange(true);
            mAdapterList.get(calendarDateBean.getGroupIndex()).notifyDataSetChanged();
            mStartDateBean = calendarDateBean;
            mEndDateBean = null;
            mSelectStart = true;
        }
    }
}
