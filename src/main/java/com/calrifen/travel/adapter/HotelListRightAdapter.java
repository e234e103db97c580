/*
 * Shows hotel search category rows as a name plus a pick image.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.TypeBean;

/**
 * 酒店搜索类别
 */
public class HotelListRightAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    public HotelListRightAdapter() {
        super(R.layout.item_hotel_list_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        TextView textView = helper.getView(R.id.mTextView);
        ImageView imageView = helper.getView(R.id.mPickImg);
        textView.setText(item.getName());
        // Only the image takes the selected state; the text view is never selected, so the image
        // alone shows the choice.
        imageView.setSelected(item.isSelect());
    }
}
