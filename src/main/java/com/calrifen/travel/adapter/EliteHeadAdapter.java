/*
 * Shows user avatars as a row of equal square tiles, each captioned with the user name, and a tap
 * on a tile opens that user's page. The constructor turns the supplied total width into one tile
 * size. On every bind, convert applies that size to the tile, its image and its caption, then
 * loads the avatar.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EliteHeadAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {

    /**
     * Tile edge in pixels, fixed at construction and used for every row.
     */
    private int mItemSpaces;

    public EliteHeadAdapter(Context mContext,int size) {
        super(R.layout.item_elite);
        int itemMargin10 = mContext.getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp);
        // Five tiles fit after two outer margins and four gaps, each the 10dp margin; with size
        // 1080 px and a 30 px margin this gives (1080 - 60 - 120) / 5 = 180. Integer division
        // drops any remainder, and a size under six margins gives zero or a negative width.
        mItemSpaces = (size-itemMargin10*2-itemMargin10*4)/5;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBaseBean item) {
        RelativeLayout mItemLayout = helper.getView(R.id.mItemLayout);
        ImageView mImageView = helper.getView(R.id.mImageView);
        TextView mServiceNameTv = helper.getView(R.id.mServiceNameTv);

        // Layout params are rewritten on every bind, so a recycled view always takes the current
        // tile size; the cast needs each of these views to sit in a RelativeLayout.
        RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) mItemLayout.getLayoutParams();
        itemLayoutParams.width = mItemSpaces;
        mItemLayout.setLayoutParams(itemLayoutParams);

        RelativeLayout.LayoutParams imageViewParams  = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        imageViewParams.width = mItemSpaces;
        imageViewParams.height = mItemSpaces;
        mImageView.setLayoutParams(imageViewParams);

        RelativeLayout.LayoutParams serviceNameParams  = (RelativeLayout.LayoutParams) mServiceNameTv.getLayoutParams();
        serviceNameParams.width = mItemSpaces;
        mServiceNameTv.setLayoutParams(serviceNameParams);
        mServiceNameTv.setGravity(Gravity.CENTER);

        // The image is center-cropped first and its corners rounded after, so the rounding applies
        // to the cropped square.
        GlideApp.with(mContext)
                .load(item.getHeadImg())
                .transform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mImageView);
        helper.setText(R.id.mServiceNameTv,item.getUserName());

        // A tap starts the profile screen from the adapter's context, with the user id under the
        // key "userId".
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,UserPageActivity.class);
                intent.putExtra("userId",item.getUserId());
                mContext.startActivity(intent);
            }
        });
    }
}
