/*
 * Binds each user to the same item_search_user row that SearchCommonAdapter uses, but shows the
 * avatar in mImageView with centre-crop and rounded corners and hides mHeadImg. It also loads the
 * level badge, sets the name, and opens UserPageActivity with the user's id when the row is
 * tapped.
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchNumAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {

    public SearchNumAdapter() {
        super(R.layout.item_search_user);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBaseBean item) {
        // Despite the local name, this is mImageView, the view that stays visible in this adapter.
        ImageView mHeadImg = helper.getView(R.id.mImageView);
        ImageView mLevelImg = helper.getView(R.id.mLevelImg);
        // The corner radius is base_radius_10dp, and base_line_size is passed as the
        // transformation's margin, which insets the rounded image.
        GlideApp.with(mContext).load(item.getHeadImg())
                .transform(new MultiTransformation<>(new CenterCrop()
                        , new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp)
                        , mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mHeadImg);
        GlideApp.with(mContext).load(item.getLevelImg()).into(mLevelImg);
        helper.setText(R.id.mNameTv, item.getUserName());
        // INVISIBLE rather than GONE keeps the row's layout identical to SearchCommonAdapter's.
        helper.getView(R.id.mHeadImg).setVisibility(View.INVISIBLE);
        // The item is final, so the listener captures the user bound in this call.
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserPageActivity.class).putExtra("userId", item.getUserId()));

            }
        });
    }
}
