/*
 * Lays out post cards in two columns. Each card has a square cover and, under it, a cloud
 * background strip that holds the author's masked avatar, name and title, plus either a star
 * rating or a level badge. The constructor derives the card width and the strip height once, from
 * the given width and dimension resources. Each bind in convert applies these sizes and picks left
 * or right margins by position parity. Tapping a card opens the post screen that matches its post
 * type.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EliteRecommendAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {

    /**
     * Card and cover width in pixels, computed from the width passed to the constructor; the
     * constructor parameter of the same name is the full width.
     */
    private int size;
    private int height;

    public EliteRecommendAdapter(Context mContext,int size) {
        super(R.layout.item_elite_recommend);
        // Two columns fit after two 20dp outer margins and one 10dp gap; 1080 px with 60 px and 30
        // px margins gives (1080 - 120 - 30) / 2 = 465.
        this.size = (size-mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp)*2
                -mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp))/2;
        // The strip height is the title height plus the avatar size plus the margin under the
        // avatar, so the strip spans those three stacked parts.
        height = mContext.getResources().getDimensionPixelSize(R.dimen.elite_item_title_height)
                +mContext.getResources().getDimensionPixelSize(R.dimen.elite_item_image_head_size)+
                mContext.getResources().getDimensionPixelSize(R.dimen.elite_item_image_head_margin_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReelDetailBean item) {
        ImageView mCoverImg = helper.getView(R.id.mCoverImg);
        ImageView mMsgBgImg = helper.getView(R.id.mMsgBgImg);
        RelativeLayout mItemLayout = helper.getView(R.id.mItemLayout);
        RatingBar mRatingBar = helper.getView(R.id.mRatingBar);
        LevelView mLevelView = helper.getView(R.id.mLevelView);

        RelativeLayout.LayoutParams itemParams  = (RelativeLayout.LayoutParams) mItemLayout.getLayoutParams();
        // Even positions count as the left column and get a right margin; odd positions get a left
        // margin, and both get the same bottom gap. This holds only while the list is a two-column
        // grid whose first card sits at an even adapter position.
        if (helper.getAdapterPosition()%2==0){
            itemParams.setMargins(0,0,mContext.getResources().getDimensionPixelSize(R.dimen.elite_item_margin),mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp));
        }else
            itemParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.elite_item_margin),0,0,mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp));
        mItemLayout.setLayoutParams(itemParams);

        RelativeLayout.LayoutParams coverParams  = (RelativeLayout.LayoutParams) mCoverImg.getLayoutParams();
        coverParams.width = size;
        coverParams.height = size;
        mCoverImg.setLayoutParams(coverParams);

        RelativeLayout.LayoutParams msgbgParams  = (RelativeLayout.LayoutParams) mMsgBgImg.getLayoutParams();
        msgbgParams.width = size;
        msgbgParams.height = height;
        mMsgBgImg.setLayoutParams(msgbgParams);

        // The cover is decoded at the card size, and only its top corners are rounded so that it
        // sits flush on the strip below.
        GlideApp.with(mContext).load(item.getPost_img()).override(coverParams.width,coverParams.height).transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp),
                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size), RoundedCornersTransformation.CornerType.TOP)))
                .into(mCoverImg);
        // The strip's bottom corners are rounded with no margin, so the cover and the strip
        // together form one rounded card.
        GlideApp.with(mContext).load(R.drawable.cloud_bg).override(msgbgParams.width,msgbgParams.height).transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp),
                0, RoundedCornersTransformation.CornerType.BOTTOM)))
                .into(mMsgBgImg);
        // The avatar is center-cropped and then clipped to the shape of the mask_head drawable.
        GlideApp.with(mContext).load(item.getUser().getHeadImg()).transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),  new MaskTransformation(R.drawable.mask_head))).into((ImageView) helper.getView(R.id.mHeadPhotoImg));
        helper.setText(R.id.mNameTv,item.getUser().getUserName());
        helper.setText(R.id.mTitleTv,item.getTitle());

        // Normal users show a star rating and no level badge; users at other levels show the
        // badge, with their level and free flag, and no rating.
        if (VSApplication.isNormalUser(String.valueOf(item.getUser().getLevel()))) {
            mLevelView.setVisibility(View.GONE);
            // 显示评分
            if (GeneralUtils.isNotNull(item.getUser().getStar())) {
                // A star value that is not a valid float hides the rating and does not fail the
                // bind.
                try {
                    mRatingBar.setRating(Float.parseFloat(item.getUser().getStar()));
                    mRatingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    mRatingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                mRatingBar.setVisibility(View.GONE);
            }

        } else {
            mRatingBar.setVisibility(View.GONE);
            mLevelView.setVisibility(View.VISIBLE);
            mLevelView.setLevel(String.valueOf(item.getUser().getLevel()), item.getUser().getIs_free());
            mLevelView.setLevelImg(item.getUser().getLevelImg());
        }

        helper.getView(R.id.mItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Photo, video and multimedia posts open one shared screen, while vr and mix posts
                // each open their own, always with the post id under "postId"; any other type
                // leaves the tap with no effect.
                switch (item.getPost_type()){
                    case "photo":
                    case "video":
                    case "multimedia":
                        intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "vr":
                        intent = new Intent(mContext, PostVRActivity.class);
                        intent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "mix":
                        intent = new Intent(mContext, PostProActivity.class);
                        intent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
