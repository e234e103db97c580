/*
 * Shows a horizontal row of calendar days, each with a weekday label and a day text, with every
 * cell forced to a caller-supplied pixel width and marked selected when its bean is checked.
 */
package com.calrifen.travel.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CalendarDateBean;
import com.calrifen.travel.utils.GeneralUtils;

public class TicketListCalendarAdapter extends BaseQuickAdapter<CalendarDateBean, BaseViewHolder> {
    /**
     * Width in pixels applied to every cell's root layout.
     */
    private int mWidth;

    public TicketListCalendarAdapter(int width) {
        super(R.layout.item_ticket_list_calendar);
        mWidth=width;
    }

    public void setSize(int width) {
        // Takes a new cell width and rebinds all cells so each one picks it up.
        mWidth=width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDateBean item) {
        LinearLayout mBaseLayout=helper.getView(R.id.mBaseLayout);
        RecyclerView.LayoutParams pp= (RecyclerView.LayoutParams) mBaseLayout.getLayoutParams();
        pp.width=mWidth;
        mBaseLayout.setLayoutParams(pp);

        // The weekday is derived from the bean's Calendar time in milliseconds rather than from a
        // stored label.
        helper.setText(R.id.mWeekTv, GeneralUtils.getDayOfWeek(item.getCalendar().getTimeInMillis(), false));
        helper.setText(R.id.mDayTv, item.getShowDay());
        helper.getView(R.id.mBaseLayout).setSelected(item.isCheck());
    }
}
