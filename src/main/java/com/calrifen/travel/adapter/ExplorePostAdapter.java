/*
 * Binds ExplorePostBean items to item_map_post cards. The cover keeps a fixed height and takes its
 * width from the post's own aspect ratio, the title and author texts are capped at a quarter of a
 * given width, and tapping a card opens the post screen that matches its type. setSize lets the
 * host recompute these sizes and rebind every row when the available width changes.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ExplorePostAdapter extends BaseQuickAdapter<ExplorePostBean, BaseViewHolder> {

    //文字最大宽度，为总宽度的四分之一
    private int mTextWidth;
    //图片高度
    private int mImageHeight;

    public ExplorePostAdapter(Context context, int width) {
        super(R.layout.item_map_post);
        mContext = context;
        // Example: a width of 1080 px caps each text at 270 px.
        mTextWidth = width / 4;
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
    }

    /**
     * 页面部分，设置item宽度
     */
    public void setSize(Context context, int width) {
        mTextWidth = width / 4;
        mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
        // Rebinds all rows so the new sizes take effect.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExplorePostBean item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        TextView mTitleTv = helper.getView(R.id.mTitleTv);
        TextView mNameTv = helper.getView(R.id.mNameTv);

        //按宽高比例设置图片宽度
        if (GeneralUtils.isNotNull(item.getHeight()) && GeneralUtils.isNotNull(item.getWidth())) {
            // The width is the image height scaled by the bean's width over its height. With a 180
            // px image height and a post 600 high by 800 wide, 180 / 600 * 800 gives 240 px. A
            // value that fails to parse lands in the catch, and the layout params stay as they
            // were.
            try {
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
                mLayoutParams.height = mImageHeight;
                mLayoutParams.width = (int) ((float) mImageHeight / Float.parseFloat(item.getHeight()) * Float.parseFloat(item.getWidth()));
                mPostImg.setLayoutParams(mLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both texts share the mTextWidth cap; the cover below rounds only its left corners, with
        // a base_radius_5dp radius and a base_line_size margin.
        mTitleTv.setMaxWidth(mTextWidth);
        mNameTv.setMaxWidth(mTextWidth);

        //封面
        GlideApp.with(mContext)
                .load(item.getPostImg())
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size), RoundedCornersTransformation.CornerType.LEFT))
                .into(mPostImg);
        //标题
        mTitleTv.setText(item.getPostTitle());
        //副标题
        mNameTv.setText(item.getUserName());
        //点击事件
        helper.getView(R.id.mMapPostBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("postId", item.getPostId());
                // Photo, video and multimedia posts open PostNormalActivity, vr opens
                // PostVRActivity and mix opens PostProActivity, each with the post id under
                // "postId"; any other type does nothing, and a null type would throw.
                switch (item.getPostType()) {
                    case "photo":
                    case "video":
                    case "multimedia":
                        //普通类型图文和视频
                        Intent normalIntent = new Intent(mContext, PostNormalActivity.class);
                        normalIntent.putExtra("postId", item.getPostId());
                        mContext.startActivity(normalIntent);
                        break;
                    case "vr":
                        //vr
                        Intent vrIntent = new Intent(mContext, PostVRActivity.class);
                        vrIntent.putExtra("postId", item.getPostId());
                        mContext.startActivity(vrIntent);
                        break;
                    case "mix":
                        //专业 测评
                        Intent proIntent = new Intent(mContext, PostProActivity.class);
                        proIntent.putExtra("postId", item.getPostId());
                        mContext.startActivity(proIntent);
                        break;
                }
            }
        });
    }
}
