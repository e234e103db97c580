/*
 * Binds hotel room rows showing name, bed type, a formatted price and a rounded room photo.
 */
package com.calrifen.travel.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotelDetailRoomAdapter  extends BaseQuickAdapter<HotelDetailBean.Room, BaseViewHolder> {

    public HotelDetailRoomAdapter() {
        super(R.layout.item_hotel_detail_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelDetailBean.Room item) {
        helper.setText(R.id.mNameTv, item.getName());
        helper.setText(R.id.mBedTv, item.getBed_type());
        // The price fills the hotel_price_str format; if its type does not match the format's
        // specifier, String.format throws.
        helper.setText(R.id.mPriceTv, String.format(mContext.getResources().getString(R.string.hotel_price_str), item.getPrice()));
        // CenterCrop runs before the rounding, so the corners are cut on the cropped image that is
        // actually shown; with margin 0 they sit on the bitmap edge.
        GlideApp.with(mContext).load(item.getUrl())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_1dp), 0)))
                .into((ImageView) helper.getView(R.id.mImageView));
    }
}
