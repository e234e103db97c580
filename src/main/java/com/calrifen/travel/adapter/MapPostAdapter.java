/*
 * Binds rows of posts near a map location: a rounded image scaled to the post's aspect ratio, plus
 * a title, an optional description and an author name, each in a column of fixed width. The
 * constructor derives the text width and the image height. Each bind in convert first resets the
 * image to the layout's original size, then overrides that size when the post supplies numeric
 * dimensions. Tapping a row opens the post screen that matches the post type.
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
import com.calrifen.travel.bean.MapPostBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 项目名称：MapPostAdapter
 * 类描述：地图定位下附近的文章
 */
public class MapPostAdapter extends BaseQuickAdapter<MapPostBean, BaseViewHolder> {

    /**
     * One third of the item width, used alike for the title, the description and the name.
     */
    private int mTextWidth;
    private int mImageHeight;
    /**
     * Width and height read from the image's layout params on the first bind and then used by
     * every row for the adapter's lifetime.
     */
    private int[] mDefaultImgSize;

    public MapPostAdapter(Context mContext, int itemWidth) {
        super(R.layout.item_map_post);
        // Sets the inherited context field from the argument, so it holds this context before any
        // row is bound.
        this.mContext = mContext;
        this.mTextWidth = itemWidth/3;
        // The image height is the row height resource less a 10dp margin above and below; 300 px
        // less 2 × 30 px gives 240.
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height)
                -2*mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MapPostBean item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        TextView mTitleTv = helper.getView(R.id.mTitleTv);
        TextView mDescTv = helper.getView(R.id.mDescTv);
        TextView mNameTv = helper.getView(R.id.mNameTv);

        // A recycled row starts again from the image size in the layout.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
        // The size is captured only once, so it is the layout's value as seen on the first bind,
        // before any override below.
        if (mDefaultImgSize == null) {
            mDefaultImgSize = new int[]{imgParams.width, imgParams.height};
        }
        imgParams.width = mDefaultImgSize[0];
        imgParams.height = mDefaultImgSize[1];
        mPostImg.setLayoutParams(imgParams);

        if (GeneralUtils.isNotNull(item.getHeight())&&GeneralUtils.isNotNull(item.getWidth())){
            try {
                RelativeLayout.LayoutParams postParams = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
                postParams.height = mImageHeight;
                // The width keeps the post's aspect ratio at the fixed height; a post of height
                // 1000 and width 1500 at height 240 gives 240 / 1000 × 1500 = 360. Sizes that are
                // not numbers throw, the exception is caught, and the image keeps the reset size
                // set above.
                postParams.width = (int) (postParams.height/Float.parseFloat(item.getHeight())*Float.parseFloat(item.getWidth()));
                mPostImg.setLayoutParams(postParams);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Text widths are set again on each bind, so a recycled row keeps its third-of-width
        // columns.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mTitleTv.getLayoutParams();
        titleParams.width = mTextWidth;
        mTitleTv.setLayoutParams(titleParams);
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) mDescTv.getLayoutParams();
        descParams.width =  mTextWidth;
        mDescTv.setLayoutParams(descParams);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) mNameTv.getLayoutParams();
        nameParams.width = mTextWidth;
        mNameTv.setLayoutParams(nameParams);

        // The image gets rounded corners with no center crop, so it is drawn at the size chosen
        // above.
        GlideApp.with(mContext)
                .load(item.getPostImg())
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(mPostImg);
        mTitleTv.setText(item.getPostTitle());
        mDescTv.setText(item.getPostDesc());
        mNameTv.setText(item.getUserName());
        // An empty description takes its view out of the layout.
        mDescTv.setVisibility(GeneralUtils.isNotNull(item.getPostDesc())?View.VISIBLE:View.GONE);

        helper.getView(R.id.mMapPostBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("postId",item.getPostId());
                Intent intent2 =null;
                // Photo, video and multimedia posts open the normal post screen, while vr and mix
                // posts each open their own, always with the post id under "postId"; any other
                // type does nothing.
                switch (item.getPostType()){
                    case "photo":
                    case "video":
                    case "multimedia":
                        intent2 = new Intent(mContext, PostNormalActivity.class);
                        intent2.putExtra("postId",item.getPostId());
                        mContext.startActivity(intent2);
                        break;
                    case "vr":
                        intent2 = new Intent(mContext, PostVRActivity.class);
                        intent2.putExtra("postId",item.getPostId());
                        mContext.startActivity(intent2);
                        break;
                    case "mix":
                        intent2 = new Intent(mContext, PostProActivity.class);
                        intent2.putExtra("postId",item.getPostId());
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }
}
