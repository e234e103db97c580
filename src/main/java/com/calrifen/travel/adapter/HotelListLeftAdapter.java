/*
 * Shows hotel sort conditions as text rows, with selection held in each bean's isSelect flag.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.HotelSortBean;

/**
 * 酒店排序条件列表
 */

public class HotelListLeftAdapter extends BaseQuickAdapter<HotelSortBean, BaseViewHolder> {


    public HotelListLeftAdapter() {
        super(R.layout.item_hotel_list_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelSortBean item) {
        TextView textView = helper.getView(R.id.mTextView);
        textView.setText(item.getName());
        // Only mirrors the bean's flag, so changing the choice means updating the beans and then
        // notifying the adapter.
        textView.setSelected(item.isSelect());
    }
}
