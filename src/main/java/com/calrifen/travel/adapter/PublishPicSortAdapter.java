/*
 * Shows each LocalMedia as a square, center-cropped, round-cornered thumbnail in a draggable list;
 * mSize is the side length in pixels used for every cell.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishPicSortAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    private int mSize;

    public PublishPicSortAdapter(List<LocalMedia> data, int size) {
        super(R.layout.item_publish_pic_sort, data);
        mSize = size;
    }

    /**
     * Rebinds every cell so the new side length takes effect immediately.
     */
    public void setSize(int size) {
        mSize = size;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mSortImg = helper.getView(R.id.mSortImg);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSortImg.getLayoutParams();
        // Width and height both take mSize, so every thumbnail is square and the center crop fills
        // it whatever the image's own shape.
        layoutParams.height = layoutParams.width = mSize;
        mSortImg.setLayoutParams(layoutParams);

        // Crops first, then rounds the corners with a border of one line width.
        GlideApp.with(mContext)
                .load(item.getPath())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mSortImg);
    }
}
