/*
 * Binds calendar day cells for a BaseQuickAdapter list, styling each cell from its
 * CalendarDateBean. Each cell gets its day text size, a lunar subtitle, a rest or work badge,
 * weekend colouring, a special-day tag and a background that marks selection and ranges. Because
 * rows are recycled, convert resets the badge visibility and the background on every bind before
 * applying the day's own state.
 */
package com.calrifen.travel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CalendarDateBean;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class CalendarDateAdapter extends BaseQuickAdapter<CalendarDateBean, BaseViewHolder> {


    public CalendarDateAdapter(@Nullable List<CalendarDateBean> data) {
        super(R.layout.item_calendar_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDateBean item) {
        LinearLayout baseItemLayout = helper.getView(R.id.mBaseItemLayout);
        TextView holidayTv = helper.getView(R.id.mHolidayTv);
        TextView dayTv = helper.getView(R.id.mDayTv);
        TextView subDayTv = helper.getView(R.id.mSubDayTv);

        //日期
        dayTv.setTextSize(item.getShowDay().equals("今天") || item.getShowDay().equals("Today") ? 16 : 20);
        dayTv.setText(item.getShowDay());
        //农历日期
        if (!TextUtils.isEmpty(item.getLunarDay()))
            subDayTv.setText(item.getLunarDay());

        // The badge is hidden first so a recycled cell drops the previous day's badge; only the
        // holiday, work-day and special-tag branches show it again.
        holidayTv.setVisibility(View.INVISIBLE);
        // Only selectable days show the lunar subtitle.
        subDayTv.setVisibility(item.isCanSelect() ? View.VISIBLE : View.GONE);

        //是否休或者班
        if (!item.isCanSelect()) {//不可选的日期
            // The branches are tested in this order, so a government holiday falling on a weekend
            // is styled as a holiday, and unselectable days get grey text whatever else they are.
            dayTv.setTextColor(mContext.getResources().getColor(R.color.gray_line));
        } else if (item.isGovHoliday()) {//是否政府放假的日子：休
            holidayTv.setVisibility(View.VISIBLE);
            holidayTv.setText("休");
            // A checked holiday switches from red to black, the same rule the weekend branch
            // applies below.
            holidayTv.setTextColor(item.isCheck() ? mContext.getResources().getColor(R.color.black_normal) : mContext.getResources().getColor(R.color.red));
            dayTv.setTextColor(item.isCheck() ? mContext.getResources().getColor(R.color.black_normal) : mContext.getResources().getColor(R.color.red));
        } else if (item.isGovHolidayWork()) {//是否跟休息日对调的上班日子：班
            holidayTv.setVisibility(View.VISIBLE);
            holidayTv.setText("班");
            holidayTv.setTextColor(mContext.getResources().getColor(R.color.black_normal));
            dayTv.setTextColor(mContext.getResources().getColor(R.color.black_normal));
        } else if (item.getDayOfWeek() == 1 || item.getDayOfWeek() == 7) {//周日周六
            // Weekend days are red unless checked, then black.
            if (item.isCheck()) {
                dayTv.setTextColor(mContext.getResources().getColor(R.color.black_normal));
            } else {
                dayTv.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        } else {//普通日子
            dayTv.setTextColor(mContext.getResources().getColor(R.color.black_normal));
        }

        // A special tag replaces the 休 or 班 text but keeps the colour set above, and it is shown
        // even on unselectable days.
        if (!TextUtils.isEmpty(item.getSpecialDayTag())) {
            holidayTv.setVisibility(View.VISIBLE);
            holidayTv.setText(item.getSpecialDayTag());
        }

        // Only checked cells that have a show day are tinted: green_normal when inside a range,
        // otherwise green_vip_apply_start; every other cell is reset to white.
        if (item.isCheck() && GeneralUtils.isNotNull(item.getShowDay())) {
            baseItemLayout.setBackgroundColor(item.isRange() ? mContext.getResources().getColor(R.color.green_normal) : mContext.getResources().getColor(R.color.green_vip_apply_start));
        } else {
            baseItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
