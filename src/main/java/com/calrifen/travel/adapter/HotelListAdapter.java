/*
 * Binds hotel list rows: name, distance, price and star go straight into text views, and the photo
 * is center-cropped and rounded with the 1dp radius.
 */
package com.calrifen.travel.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotelListAdapter extends BaseQuickAdapter<HotelListBean, BaseViewHolder> {

    public HotelListAdapter() {
        super(R.layout.item_hotel_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListBean item) {
        helper.setText(R.id.mNameTv, item.getName());
        helper.setText(R.id.mDistanceTv, item.getDistance());
        helper.setText(R.id.mPriceTv, item.getPrice());
        helper.setText(R.id.mStarTv, item.getStar());
        // CenterCrop runs first so the rounded corners fall on the cropped image that is shown;
        // margin 0 puts them at the bitmap edge.
        GlideApp.with(mContext).load(item.getUrl())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_1dp), 0)))
                .into((ImageView) helper.getView(R.id.mImageView));
    }
}
