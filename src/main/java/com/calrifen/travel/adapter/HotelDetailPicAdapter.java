/*
 * Loads each hotel image URL into its cell's image view, with corners rounded by the 1dp radius
 * dimension.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 酒店图片
 */

public class HotelDetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotelDetailPicAdapter() {
        super(R.layout.item_hotel_detail_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // There is no CenterCrop here, so the corner rounding is the only change made to the
        // loaded bitmap; the margin of 0 starts the rounding at the bitmap edge.
        GlideApp.with(mContext).load(item)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_1dp), 0))
                .into((ImageView) helper.getView(R.id.mImageView));
    }
}
