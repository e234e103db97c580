/*
 * Binds age options as selectable text cells, using each option's name as the label.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OptionBean;

public class HotelAgeAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    public HotelAgeAdapter() {
        super(R.layout.item_hotel_age);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView checkTv = helper.getView(R.id.mCheckTv);
        // Only checked == 1 selects the cell; any other value clears it, so recycled cells never
        // keep a stale state.
        checkTv.setSelected(item.getChecked() == 1);
        checkTv.setText(item.getName());
    }
}
