/*
 * Binds tag beans into items that each show a name and a picture. Glide loads the picture cropped
 * to its center, with rounded corners inset by the line-size dimension. On each bind the name
 * view's selected state is set to match the bean's selected flag. The class declares no context
 * field, so mContext here is the one inherited from BaseQuickAdapter.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReelMuseumAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {
    public ReelMuseumAdapter() {
        super(R.layout.item_reel_user);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull PreTagBean item) {
        helper.setText(R.id.mUserNameTv, item.getName());

        ImageView head_img = helper.getView(R.id.mHeadImg);

        GlideApp.with(mContext)
                .load(item.getPrc_url())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(head_img);

        helper.getView(R.id.mUserNameTv).setSelected(item.isSelected());
    }


}
