/*
 * Binds single-choice options: each row's check text shows the option name and is selected when
 * the option is checked.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OptionBean;

public class HotelSingleSelectAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    public HotelSingleSelectAdapter() {
        super(R.layout.item_hotel_single_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView checkTv = helper.getView(R.id.mCheckTv);
        // Only the value 1 counts as checked; 0 or any other value shows the row unselected.
        checkTv.setSelected(item.getChecked() == 1);
        checkTv.setText(item.getName());
    }
}
