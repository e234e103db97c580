/*
 * Binds hotel cards for the map view: price, star, a bold name and a center-cropped photo rounded
 * with the 5dp radius.
 */
package com.calrifen.travel.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotelMapAdapter extends BaseQuickAdapter<HotelListBean, BaseViewHolder> {
    public HotelMapAdapter() {
        super(R.layout.item_hotel_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListBean item) {
        helper.setText(R.id.mPriceTv, item.getPrice());
        helper.setText(R.id.mStarTv, item.getStar());
        TextView textView = helper.getView(R.id.mNameTv);
        textView.setText(item.getName());
        // Fake bold is set on the text view's own Paint, so it lasts when the view is recycled;
        // every row sets it, so nothing needs resetting.
        textView.getPaint().setFakeBoldText(true);
        // Changing a Paint flag does not redraw the view by itself, so an invalidate is queued;
        // postInvalidate can be called from any thread.
        textView.postInvalidate();
        GlideApp.with(mContext).load(item.getUrl())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0)))
                .into((ImageView) helper.getView(R.id.mImageView));
    }
}
