/*
 * Shows VIP benefits as a square icon with a name, and both switch to their selected look when the
 * bean is selected. The icon size comes from the constructor or setSize.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.VipRightBean;

import java.util.List;

//Vip权益
public class VipRightAdapter extends BaseQuickAdapter<VipRightBean, BaseViewHolder> {

    private int mSize;

    public VipRightAdapter(@Nullable List<VipRightBean> data, int mSize) {
        super(R.layout.item_vip_right, data);
        this.mSize = mSize;
    }

    /**
     * Rebinds every row, because the size is only applied in convert.
     */
    public void setSize(int mSize) {
        this.mSize = mSize;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRightBean item) {
        helper.setText(R.id.mNameTv, item.getName());
        helper.getView(R.id.mNameTv).setSelected(item.isSelect());

        ImageView iconImg = helper.getView(R.id.mIconImg);
        // The icon's parent must be a LinearLayout for this cast. Width and height both take
        // mSize, which keeps the icon square.
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconImg.getLayoutParams();
        iconParams.width = mSize;
        iconParams.height = mSize;
        iconImg.setLayoutParams(iconParams);
        iconImg.setImageResource(item.getDrawRes());
        iconImg.setSelected(item.isSelect());
    }
}
