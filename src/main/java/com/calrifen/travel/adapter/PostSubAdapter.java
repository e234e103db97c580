/*
 * Binds cards for related posts. Each PostSubBean gets a card whose width follows the post image's
 * aspect ratio at a fixed card height, along with a type badge, the author's head image and name,
 * and the title, comment and like counts. getSizeFromItem turns the bean's width and height
 * strings into pixel sizes, and convert applies them along with the card margins. A tap on the
 * card opens the post screen that matches post_type.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PostSubBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostSubAdapter extends BaseQuickAdapter<PostSubBean,BaseViewHolder>{

    private Context mContext;

    /**
     * size is the sub-item height dimension, the same value getSizeFromItem uses as the card
     * height; margin is the gap applied between cards in convert.
     */
    private int size;
    private int margin;

    public PostSubAdapter(Context mContext) {
        super(R.layout.item_post_sub);
        this.mContext = mContext;

        this.size = mContext.getResources().getDimensionPixelSize(R.dimen.post_item_sub_height);
        this.margin = mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostSubBean item) {
        ItemSize itemSize = getSizeFromItem(item);

        ImageView mPostImage = helper.getView(R.id.mPostImage);
        ImageView mInfoBgImg = helper.getView(R.id.mInfoBgImg);
        ImageView mUserHeadImg = helper.getView(R.id.mUserHeadImg);
        RelativeLayout mRelativeLayout = helper.getView(R.id.mItemLayout);
        ImageView mTypeImg = helper.getView(R.id.mTypeImg);

        RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) mRelativeLayout.getLayoutParams();
        // The first card gets a margin on both sides and later cards only on the right, so the run
        // of cards is inset by one margin at each outer edge and cards sit one margin apart.
        if(helper.getAdapterPosition() == 0){
            mLayoutParams.setMargins(margin,0,margin,0);
        }
        else{
            mLayoutParams.setMargins(0,0,margin,0);
        }
        mRelativeLayout.setLayoutParams(mLayoutParams);

        RelativeLayout.LayoutParams postImageParams = (RelativeLayout.LayoutParams) mPostImage.getLayoutParams();
        if(itemSize.getHeight() < size) {
            postImageParams.width = itemSize.getWidth() * 2;
            postImageParams.height = itemSize.getHeight() * 2;
        }
        else{
            postImageParams.width = itemSize.getWidth();
            postImageParams.height = itemSize.getHeight();
        }
        mPostImage.setLayoutParams(postImageParams);

        // The post image is rounded on its left corners only and the info background on its right
        // corners only, so the two pieces form one rounded card.
        GlideApp.with(mContext).load(item.getPost_img()).centerCrop().transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size), RoundedCornersTransformation.CornerType.LEFT)).into(mPostImage);
        GlideApp.with(mContext).load(R.drawable.reel_user_bg).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0, RoundedCornersTransformation.CornerType.RIGHT))).into(mInfoBgImg);
        //照片类型
        //没有定义的不提示
        if(GeneralUtils.isNotNull(item.getPost_type())){
            // Photo and multimedia posts, and any unknown type, clear the badge with resource 0,
            // which also removes a badge left behind by a recycled holder.
            switch(item.getPost_type()){
                case "multimedia":
                case "photo":
                    mTypeImg.setImageResource(0);
                    break;
                case "video":
                    mTypeImg.setImageResource(R.drawable.reel_type_video);
                    break;
                case "mix":
                    mTypeImg.setImageResource(R.drawable.reel_type_pro);
                    break;
                case "vr":
                    mTypeImg.setImageResource(R.drawable.reel_type_vr);
                    break;
                default:
                    mTypeImg.setImageResource(0);
            }
        }
        else{
            mTypeImg.setImageResource(0);
        }

        // Without a user, the head image and name are cleared.
        if(item.getUser() != null) {
            GlideApp.with(mContext).load(item.getUser().getHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mUserHeadImg);
            helper.setText(R.id.mUserNameTv, item.getUser().getUserName());
        }
        else {
            // Clearing the Glide request cancels any head image load still pending from the row
            // this holder showed before.
            GlideApp.with(mContext).clear(mUserHeadImg);
            helper.setText(R.id.mUserNameTv, "");
        }
        helper.setText(R.id.mTitleTv, item.getTitle());
        helper.setText(R.id.mCommentCountTv, item.getCount_comments());
        helper.setText(R.id.mGoodCountTv, item.getCount_good());


        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts with no type ignore taps, types outside the three routes below do nothing,
                // and each route passes only post_id to the opened screen.
                if (item.getPost_type() == null) {
                    return;
                }
                switch (item.getPost_type()){
                    case "photo":
                    case "video":
                    case "multimedia":
                        Intent normalIntent = new Intent(mContext, PostNormalActivity.class);
                        normalIntent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(normalIntent);
                        break;
                    case "vr":
                        Intent vrIntent = new Intent(mContext, PostVRActivity.class);
                        vrIntent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(vrIntent);
                        break;
                    case "mix":
                        Intent proIntent = new Intent(mContext, PostProActivity.class);
                        proIntent.putExtra("postId",item.getPost_id());
                        mContext.startActivity(proIntent);
                        break;
                }
            }
        });
    }

    /**
     * Card height is always the sub-item height dimension and width keeps the post's aspect ratio:
     * with a 300 px card and a post of height 600 and width 800, width is 300 / 600 * 800 = 400.
     * Missing or empty strings fall back to height 300 and width 400, so the width becomes card
     * height * 4 / 3; a non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    private ItemSize getSizeFromItem(PostSubBean item){
        double postHeight;
        if(item.getHeight()!=null&&!item.getHeight().isEmpty()){
            postHeight = Double.parseDouble(item.getHeight());
        }
        else{
            postHeight = 300d;
        }

        double postWidth;
        if(item.getWidth()!=null&&!item.getWidth().isEmpty()){
            postWidth = Double.parseDouble(item.getWidth());
        }
        else{
            postWidth = 400d;
        }
        double cardHeight = mContext.getResources().getDimensionPixelSize(R.dimen.post_item_sub_height);
        double cardWidth = cardHeight/postHeight*postWidth;

        ItemSize itemSize = new ItemSize();
        itemSize.setWidth((int) (Math.round(cardWidth)));
        itemSize.setHeight((int)Math.round(cardHeight));
        return itemSize;
    }

    /**
     * Simple holder for the rounded pixel size returned by getSizeFromItem.
     */
    private class ItemSize{
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
