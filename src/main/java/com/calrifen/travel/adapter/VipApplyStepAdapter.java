/*
 * Draws the steps of the VIP application as equal-width cells. Connector lines are marked up to
 * the current step, and selected steps are highlighted.
 */
package com.calrifen.travel.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.VipStepBean;

import java.util.List;

//VIP申请步骤
public class VipApplyStepAdapter extends BaseQuickAdapter<VipStepBean, BaseViewHolder> {

    private int width;

    public VipApplyStepAdapter(@Nullable List<VipStepBean> data, int width) {
        super(R.layout.item_vip_apply_step, data);
        this.width = width;
    }

    public void setSize(int width){
        this.width = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipStepBean item) {
        // Both step and curStep must be numeric strings, or parseInt throws. With step "2" and
        // curStep "3" the line is selected, and with step "4" it is not.
        helper.getView(R.id.mStepLineImg).setSelected(Integer.parseInt(item.getStep()) <= Integer.parseInt(item.getCurStep()));
        helper.getView(R.id.mNumTv).setSelected(item.isSelect());
        helper.getView(R.id.mNameTv).setSelected(item.isSelect());
        helper.setText(R.id.mNumTv, item.getNum());
        helper.setText(R.id.mNameTv, item.getName());

        LinearLayout mStepBaseLayout = helper.getView(R.id.mStepBaseLayout);
        // The root is the direct child of the RecyclerView, hence RecyclerView.LayoutParams. Only
        // its width is set, so the height stays as inflated.
        RecyclerView.LayoutParams mStepBaseLayoutParams = (RecyclerView.LayoutParams) mStepBaseLayout.getLayoutParams();
        mStepBaseLayoutParams.width = width;
        mStepBaseLayout.setLayoutParams(mStepBaseLayoutParams);
    }
}
