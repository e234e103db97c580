/*
 * Binds sort options with the item_hotel_list_sort layout, as a name plus a pick image.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.TypeBean;

public class HotelListSingleAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    public HotelListSingleAdapter() {
        super(R.layout.item_hotel_list_sort);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        TextView textView = helper.getView(R.id.mTextView);
        ImageView imageView = helper.getView(R.id.mPickImg);
        textView.setText(item.getName());
        // Binding only reads isSelect, so keeping a single choice means clearing the other beans
        // before notifying the adapter.
        imageView.setSelected(item.isSelect());
    }
}
