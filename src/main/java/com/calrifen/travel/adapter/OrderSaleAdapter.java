/*
 * Binds orders as rows showing order number, room name, check-in text and a price formatted
 * through hotel_map_price.
 */
package com.calrifen.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OrderBean;

public class OrderSaleAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderSaleAdapter() {
        super(R.layout.item_order_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.mOrderNoTv, item.getOrder_no());
        helper.setText(R.id.mTopTv, item.getRoom_name());
        helper.setText(R.id.mBottomTv, item.getIn_time_text());
        // The resource string is the format pattern, and the price is its single argument.
        helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string
                .hotel_map_price), item.getPrice()));
    }
}
