/*
 * Binds multi-select hotel filter options as text cells.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OptionBean;

/**
 * 酒店多选框adapter
 */

public class HotelMultiSelectAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {


    public HotelMultiSelectAdapter() {
        super(R.layout.item_hotel_multi_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView textView = helper.getView(R.id.mSelectTv);
        textView.setText(item.getName());
        // Each cell reads only its own bean, so any number of cells can be selected at once; only
        // checked == 1 counts as selected.
        textView.setSelected(item.getChecked() == 1);
    }
}
