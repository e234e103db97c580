/*
 * Binds post media items to rounded thumbnails of one fixed height, with each width scaled to keep
 * the item's reported aspect ratio.
 */
package com.calrifen.travel.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostMapAdapter extends BaseQuickAdapter<PostMediaBean, BaseViewHolder> {
    public PostMapAdapter() {
        super(R.layout.item_post_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean item) {
        ImageView postImg = helper.getView(R.id.mPostImg);

        int height = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);

        // The width follows the item's aspect ratio: with a 200 px height and a 1000x500 item, the
        // ratio is 200/500 = 0.4 and the width is 400. If either size is missing, or parsing or
        // the cast throws, the layout's own size is kept.
        if (GeneralUtils.isNotNull(item.getHeight()) && GeneralUtils.isNotNull(item.getWidth())) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) postImg.getLayoutParams();
                layoutParams.height = height;
                float ratio = height / Float.parseFloat(item.getHeight());
                layoutParams.width = (int) (Float.parseFloat(item.getWidth()) * ratio);
                postImg.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The corners use a 5dp radius; the second argument is RoundedCornersTransformation's
        // margin, set here to the line-size dimension.
        GlideApp.with(mContext)
                .load(item.getThumbnail_image())
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(postImg);
    }
}
