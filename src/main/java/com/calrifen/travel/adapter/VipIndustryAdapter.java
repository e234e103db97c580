/*
 * Shows VIP business categories as an icon and a name, with a check image whose selected state
 * follows the bean.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.IndustryBean;

import java.util.List;

//VIP业务
public class VipIndustryAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {

    public VipIndustryAdapter(@Nullable List<IndustryBean> data) {
        super(R.layout.item_vip_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        ImageView iconImg = helper.getView(R.id.mIndustryIconImg);
        // getImageRes must return a drawable resource id, because the icon is set directly rather
        // than through Glide.
        iconImg.setImageResource(item.getImageRes());
        helper.setText(R.id.mNameTv, item.getName());

        // Only mSelectImg reflects selection; the icon and name look the same either way.
        helper.getView(R.id.mSelectImg).setSelected(item.isSelect());
    }
}
