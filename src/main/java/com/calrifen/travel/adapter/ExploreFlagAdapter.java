/*
 * Shows flag images in cells that all share one computed size, centered, with the height two
 * thirds of the width, and clears the image when a flag has no url.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.ExploreFlagBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * 标记adapter
 */
public class ExploreFlagAdapter extends BaseQuickAdapter<ExploreFlagBean, BaseViewHolder> {

    private int width;
    private int height;

    public ExploreFlagAdapter(Context mContext,int width) {
        super(R.layout.item_explore_flag);
        // With width 1080 px and a 45 px margin, (1080 - 45 × 8) / 7 = 102.86, which the cast cuts
        // to 102; the height then is 102 / 3 × 2 = 68.
        this.width = (int) ((width - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * (3 + 5))/7f);
        height = (int) (((float)this.width/3f)*2);
    }

    /**
     * Gives callers the computed cell height so they can size the surrounding view to match.
     */
    public int getHeight(){
        return height;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExploreFlagBean item) {
        ImageView mFlagImg = helper.getView(R.id.mFlagImg);

        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) mFlagImg.getLayoutParams();
        itemParams.width = width;
        itemParams.height = height;
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The top margin is 10 raw pixels, not a dimension resource, so it does not scale with
        // screen density.
        itemParams.setMargins(0,10,0,0);
        mFlagImg.setLayoutParams(itemParams);

        // Resource id 0 clears the image, so a recycled cell does not keep an earlier flag.
        if (GeneralUtils.isNotNull(item.getUrl()))
            GlideApp.with(mContext)
                    .load(item.getUrl())
                    .into(mFlagImg);
        else
            mFlagImg.setImageResource(0);
    }
}
