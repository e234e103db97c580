package com.calrifen.travel.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.PreTagBean;

/**
 * 子标签
 */
public class SubTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {

    private int mMarginSize;
    private int mItemWidth;

    /**
     * width is the full list width; four tags fit across after a 10dp margin on each side. For
     * example, 1080px with a 30px margin gives (1080 - 60) / 4 = 255px per item.
     */
    public SubTagAdapter(int width) {
        super(R.layout.item_sub_tag);
        mMarginSize = VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mItemWidth = (width - mMarginSize * 2) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        int position = helper.getAdapterPosition();
        RelativeLayout mItemBaseLayout = helper.getView(R.id.mItemBaseLayout);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mItemBaseLayout.getLayoutParams();
        params.width = mItemWidth;
        // Only the first item gets a start margin and only the last an end margin, so together
        // they make the two outer 10dp gaps. Both margins are cleared first for a recycled holder.
        params.setMarginStart(0);
        params.setMarginEnd(0);
        if (position == 0)
            params.setMarginStart(mMarginSize);
        else if (position == getItemCount() - 1)
            params.setMarginEnd(mMarginSize);
        mItemBaseLayout.setLayoutParams(params);
        helper.setText(R.id.mTagTv, item.getName());
        helper.getView(R.id.mTagTv).setSelected(item.isSelected());
    }
}
