/*
 * Shows PreTagBean tags in a RecyclerView where every item is forced to one width, which setWidth
 * can change later and then rebind all rows. A selected tag fills its color swatch from the bean's
 * color, and others show white.
 */
package com.calrifen.travel.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;

public class ExploreSubTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {
    //记录item的宽度
    private int mWidth;

    public ExploreSubTagAdapter(int width) {
        super(R.layout.item_explore_sub_tag);
        mWidth = width;
    }

    public void setWidth(int width) {
        mWidth = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreTagBean item) {
        LinearLayout mSubTagLayout = helper.getView(R.id.mSubTagLayout);
        ImageView mTagColorImg = helper.getView(R.id.mTagColorImg);
        RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) mSubTagLayout.getLayoutParams();
        // Overrides the layout width on each bind, so recycled rows pick up the current mWidth.
        mLayoutParams.width = mWidth;
        mSubTagLayout.setLayoutParams(mLayoutParams);

        helper.setText(R.id.mTagNameTv, item.getName());
        //是否选中
        if (item.isSelected()) {
            // getColor is taken without the leading "#", e.g. "FF8800" becomes "#FF8800";
            // Color.parseColor throws on a string it cannot read.
            mTagColorImg.setBackgroundColor(Color.parseColor("#" + item.getColor()));
        } else {
            mTagColorImg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
