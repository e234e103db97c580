/*
 * Shows one hotel order per row: status text, hotel name, room name, check-in text and a formatted
 * price; the constructor takes no list, so data is supplied later.
 */
package com.calrifen.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OrderBean;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.mStatusTv, item.getStatustext());
        helper.setText(R.id.mTopTv, item.getHotel_name());
        helper.setText(R.id.mCenterTv, item.getRoom_name());
        helper.setText(R.id.mBottomTv, item.getIn_time_text());
        // The hotel_map_price resource is the format pattern, and the price is its one argument.
        helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string
                .hotel_map_price), item.getPrice()));
    }
}
