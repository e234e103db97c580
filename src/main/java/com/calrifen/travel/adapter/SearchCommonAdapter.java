/*
 * Binds each user in the search results to an item_search_user row showing a mask-shaped avatar, a
 * level badge and the user name. Glide loads both images, and tapping the row opens
 * UserPageActivity with the user's id in the "userId" extra.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class SearchCommonAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {

    public SearchCommonAdapter() {
        super(R.layout.item_search_user);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBaseBean item) {
        ImageView mHeadImg = helper.getView(R.id.mHeadImg);
        ImageView mLevelImg = helper.getView(R.id.mLevelImg);
        // INVISIBLE keeps the view's space. SearchNumAdapter uses the same layout but does the
        // reverse, hiding mHeadImg and loading into mImageView, so each adapter shows only one of
        // the two avatar views.
        helper.getView(R.id.mImageView).setVisibility(View.INVISIBLE);
        // CenterCrop fills the square first, then the mask_head drawable cuts the cropped bitmap
        // to the mask's shape.
        GlideApp.with(mContext).load(item.getHeadImg())
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
        GlideApp.with(mContext).load(item.getLevelImg()).into(mLevelImg);
        helper.setText(R.id.mNameTv, item.getUserName());
        // The listener is set again on every bind, so a recycled row always opens the user it
        // currently shows.
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserPageActivity.class).putExtra("userId", item.getUserId()));
            }
        });
    }
}
