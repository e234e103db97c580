/*
 * Binds a strip of VR thumbnails: each PostMediaBean image is sized to a 2:1 box from the
 * photoSize given at construction, loaded centre-cropped with rounded corners, and its row layout
 * mirrors the item's selected flag.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostVRAdapter extends BaseQuickAdapter<PostMediaBean,BaseViewHolder>{

    private int mPhotoSize;

    public PostVRAdapter(int photoSize) {
        super(R.layout.item_post_vr);

        mPhotoSize = photoSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // photoSize is the height and the width is twice that, so a photoSize of 100 px gives a
        // 200 x 100 thumbnail.
        mLayoutParams.height = mPhotoSize;
        mLayoutParams.width = mPhotoSize*2;
        mImageView.setLayoutParams(mLayoutParams);

        GlideApp.with(mContext).load(item.getThumbnail_image()).centerCrop().transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.post_vr_selected_radius), 0)).into(mImageView);

        // Selection is read from the bean on every bind, so moving the highlight means changing
        // isSelected on the items and rebinding them.
        helper.getView(R.id.mItemLayout).setSelected(item.isSelected());
    }

}
