/*
 * Shows each ReelDetailBean as an item_create_pick row with its title and cover image, on
 * BaseItemDraggableAdapter, which supports reordering the given list by dragging.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CreatePickAdapter extends BaseItemDraggableAdapter<ReelDetailBean, BaseViewHolder> {
    public CreatePickAdapter(List<ReelDetailBean> data) {
        super(R.layout.item_create_pick, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        // The cover below is center-cropped first and then given rounded corners with a
        // base_radius_3dp radius and base_line_size as the transformation's margin.
        helper.setText(R.id.mTitleTv, item.getTitle());
        //封面
        GlideApp.with(mContext)
                .load(item.getPost_img())
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp),
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mImageView));
    }
}
