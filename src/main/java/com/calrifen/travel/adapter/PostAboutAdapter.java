/*
 * Binds a horizontal list of related posts, each a cover image beside an info panel with a type
 * icon, author, title and counts. The cover width comes from the post's stored pixel width and
 * height, so the cover keeps its aspect ratio at a fixed row height. Because holders are recycled,
 * each bind writes the margins, type icon and author fields again. A tap picks one of three post
 * screens by the post type string.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class PostAboutAdapter extends BaseQuickAdapter<PostSubBean, BaseViewHolder> {
    private Context mContext;
    private int size;
    private int margin;

    public PostAboutAdapter(Context mContext) {
        super(R.layout.item_post_about);
        this.mContext = mContext;
        // Row height in pixels, the same dimension getSizeFromItem uses as its target height.
        size = mContext.getResources().getDimensionPixelSize(R.dimen.post_item_sub_height);
        margin=mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PostSubBean item) {
        ItemSize itemSize = getSizeFromItem(item);
        ImageView postImg = holder.getView(R.id.mPostImage);
        ImageView infoBgImg = holder.getView(R.id.mInfoBgImg);
        ImageView userHeadImg = holder.getView(R.id.mUserHeadImg);
        RelativeLayout itemLayout = holder.getView(R.id.mItemLayout);
        ImageView typeImg = holder.getView(R.id.mTypeImg);

        //设置边距
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
        // Only the first item gets a leading margin and every item gets a trailing one, so the gap
        // between two cards is a single margin.
        if (holder.getAdapterPosition()==0){
            itemParams.setMargins(margin,0,margin,0);
        }else {
            itemParams.setMargins(0,0,margin,0);
        }
        itemLayout.setLayoutParams(itemParams);

        //设置封面大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postImg.getLayoutParams();
        if (itemSize.getHeight() < size) {
            layoutParams.width = itemSize.getWidth() * 2;
            layoutParams.height = itemSize.getHeight() * 2;
        } else {
            layoutParams.width = itemSize.getWidth();
            layoutParams.height = itemSize.getHeight();
        }
        // The cover drawn below rounds only its left corners and the text background only its
        // right ones, so the two images join into one rounded card.
        postImg.setLayoutParams(layoutParams);

        //设置封面
        GlideApp.with(mContext)
                .load(item.getPost_img())
                .override(layoutParams.width, layoutParams.height)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size),RoundedCornersTransformation.CornerType.LEFT))
                .into(postImg);

        //设置文字背景
        GlideApp.with(mContext)
                .load(R.drawable.reel_user_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0,RoundedCornersTransformation.CornerType.RIGHT)))
                .into(infoBgImg);

        //设置类型
        if (GeneralUtils.isNotNull(item.getPost_type())){
            // Only "video", "vr" and "mix" map to icons; any other value clears the icon with
            // resource id 0, so a recycled holder never keeps an earlier post's icon.
            switch (item.getPost_type()){
                case "video":
                    typeImg.setImageResource(R.drawable.reel_type_video);
                    break;
                case "vr":
                    typeImg.setImageResource(R.drawable.reel_type_vr);
                    break;
                case "mix":
                    typeImg.setImageResource(R.drawable.reel_type_pro);
                    break;
                default:
                    typeImg.setImageResource(0);
                    break;
            }
        } else {
            typeImg.setImageResource(0);
        }

        // With no user, the avatar and name are cleared so a recycled holder shows none.
        if (item.getUser()!=null){
            //设置头像
            GlideApp.with(mContext)
                    .load(item.getUser().getHeadImg())
                    .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(userHeadImg);

            //设置昵称
            holder.setText(R.id.mUserNameTv,item.getUser().getUserName());
        } else {
            // Clearing cancels any pending avatar load for this view, so a late load for the
            // holder's earlier user cannot land here.
            GlideApp.with(mContext).clear(userHeadImg);
            holder.setText(R.id.mUserNameTv,"");
        }

        holder.setText(R.id.mTitleTv,item.getTitle());
        holder.setText(R.id.mCommentCountTv,item.getCount_comments());
        holder.setText(R.id.mGoodCountTv,item.getCount_good());

        itemLayout.setOnClickListener(v -> {
            // Photo, video and multimedia open the same screen. Any other type, or a null type,
            // does nothing on tap.
            if (item.getPost_type()==null){
                return;
            }
            switch (item.getPost_type()){
                case "photo":
                case "video":
                case "multimedia":
                    Intent intent = new Intent(mContext, PostNormalActivity.class);
                    intent.putExtra("postId", item.getPost_id());
                    mContext.startActivity(intent);
                    break;
                case "vr":
                    Intent vrIntent = new Intent(mContext, PostVRActivity.class);
                    vrIntent.putExtra("postId", item.getPost_id());
                    mContext.startActivity(vrIntent);
                    break;
                case "mix":
                    Intent proIntent = new Intent(mContext, PostProActivity.class);
                    proIntent.putExtra("postId", item.getPost_id());
                    mContext.startActivity(proIntent);
                    break;
            }
        });
    }

    /**
     * Holds the computed display width and height in pixels.
     */
    private class ItemSize {
        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int width;
        public int height;



        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * 根据字符串类型的宽与高（像素），还有给定高度计算展示大小
     *
     * @param item
     * @return
     */
    private ItemSize getSizeFromItem(PostSubBean item) {
        // A missing or empty size falls back to 300 high and 400 wide, a 4:3 shape; a non-numeric
        // string makes parseDouble throw.
        double imgHeight = 300;
        if (item.getHeight() != null && !item.getHeight().isEmpty()) {
            imgHeight = Double.parseDouble(item.getHeight());
        }
        double imgWidth = 400;
        if (item.getWidth() != null && !item.getWidth().isEmpty()) {
            imgWidth = Double.parseDouble(item.getWidth());
        }
        double height = mContext.getResources().getDimensionPixelSize(R.dimen.post_item_sub_height);
        // Width scales by the same factor as height. Example: a row height of 240 with a 1200 x
        // 900 image gives 240 / 900 * 1200 = 320; the defaults give 240 / 300 * 400 = 320 as well.
        double width = height / imgHeight * imgWidth;
        ItemSize itemSize = new ItemSize();
        // Math.round rounds to the nearest pixel instead of truncating, so 133.33 becomes 133 and
        // 133.5 becomes 134.
        itemSize.setWidth((int) Math.round(width));
        itemSize.setHeight((int) Math.round(height));
        return itemSize;
    }
}
