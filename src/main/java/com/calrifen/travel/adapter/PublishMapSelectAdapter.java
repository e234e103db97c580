/*
 * Binds each selected media item as a cropped thumbnail with rounded corners, and sends taps on
 * its delete control to the adapter's child-click listener, so the host does the removal.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.R;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishMapSelectAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public PublishMapSelectAdapter() {
        super(R.layout.item_publish_map_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView mSelectImg = holder.getView(R.id.mSelectImg);
        // No override is set, so Glide sizes the load from the image view itself; the corners are
        // inset by the line-size margin.
        GlideApp.with(mContext)
                .load(item.getPath())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mSelectImg);
        holder.addOnClickListener(R.id.mDeleteTv);
    }
}
