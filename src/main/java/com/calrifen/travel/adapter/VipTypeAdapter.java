/*
 * Shows the VIP plan cards (free, business and VIP), each with its own background, name, tips and
 * price text, at a fixed 4:3 size. The price values are passed in once through the constructor and
 * formatted into string resources for each card.
 */
package com.calrifen.travel.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserTypeBean;

//VIP类型
public class VipTypeAdapter extends BaseQuickAdapter<UserTypeBean, BaseViewHolder> {

    /**
     * mHeight is always derived from mWidth as three quarters of it.
     */
    private int mWidth, mHeight;
    private String fgp;
    private String fgp_vip;
    private String free_day;

    public VipTypeAdapter(int mWidth, String fgp, String fgp_vip, String free_day) {
        super(R.layout.item_vip_type);
        this.fgp = fgp;
        this.fgp_vip = fgp_vip;
        this.free_day = free_day;
        this.mWidth = mWidth;
        // Integer division runs before the multiply. A width of 300 gives 75 * 3 = 225, and a
        // width of 302 also gives 225 because the remainder is dropped.
        this.mHeight = mWidth / 4 * 3;
    }


    public void setSize(int mWidth) {
        this.mWidth = mWidth;
        this.mHeight = mWidth / 4 * 3;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, UserTypeBean item) {
        RelativeLayout typeBaseLayout = helper.getView(R.id.mBaseLayout);
        RecyclerView.LayoutParams typeParams = (RecyclerView.LayoutParams) typeBaseLayout.getLayoutParams();
        typeParams.width = mWidth;
        typeParams.height = mHeight;
        typeBaseLayout.setLayoutParams(typeParams);
        // Keys other than free, bus and vip change nothing here, so a recycled card keeps its
        // previous background and texts. A null key throws, because a switch on a String calls
        // hashCode.
        switch (item.getKey()) {
            case "free":
                typeBaseLayout.setBackgroundResource(R.drawable.shape_vip_free_bg);
                helper.setText(R.id.mNameTv, R.string.vip_apply_type_free);
                helper.setText(R.id.mTipsTv, R.string.vip_apply_type_free_tips);
                helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string.vip_apply_type_free_price), free_day));
                break;
            case "bus":
                typeBaseLayout.setBackgroundResource(R.drawable.shape_vip_bus_bg);
                helper.setText(R.id.mNameTv, R.string.vip_apply_type_bus);
                helper.setText(R.id.mTipsTv, R.string.vip_apply_type_bus_tips);
                helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string.vip_apply_type_bus_price), fgp));
                break;
            case "vip":
                typeBaseLayout.setBackgroundResource(R.drawable.shape_vip_vip_bg);
                helper.setText(R.id.mNameTv, R.string.vip_apply_type_vip);
                helper.setText(R.id.mTipsTv, R.string.vip_apply_type_vip_tips);
                // The vip card reuses the bus price template, filled with fgp_vip in place of fgp.
                helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string.vip_apply_type_bus_price), fgp_vip));
                break;
        }
        // Runs after the switch, so the selection state is set for every key, including unmatched
        // ones.
        helper.getView(R.id.mSelectImg).setSelected(item.isSelect());
    }
}
