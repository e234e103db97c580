/*
 * Shows each string as a hotel tag label, exactly as given, in item_hotel_detail_tag.
 */
package com.calrifen.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;

public class HotelDetailTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotelDetailTagAdapter() {
        super(R.layout.item_hotel_detail_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mTextView, item);
    }
}
