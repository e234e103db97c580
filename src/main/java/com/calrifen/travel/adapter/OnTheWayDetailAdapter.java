/*
 * Binds ReelDetailBean items into detail rows. Each row shows the title and counts as text, a play
 * icon for video posts, and an image sized from the post's stated width and height against a
 * caller-supplied screen width. The image is loaded with a center crop and rounded corners. The
 * share icon passes the item's share data to ShareUtil with the held Activity, and a row tap opens
 * one of three post screens chosen by post type.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OnTheWayDetailAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {
    /**
     * Width in pixels that every image size is derived from; set by the constructor and by
     * setSize.
     */
    private int mScreenWidth;
    /**
     * Used only for sharing; row taps start activities from mContext instead.
     */
    private Activity mActivity;

    public OnTheWayDetailAdapter(Activity activity, int width, List<ReelDetailBean> list) {
        super(R.layout.item_on_the_way_detail, list);
        this.mActivity = activity;
        mScreenWidth = width;
    }

    /**
     * Stores the new width, then calls notifyDataSetChanged so bound rows recompute their image
     * sizes on the next bind.
     */
    public void setSize(int width) {
        mScreenWidth = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        helper.setText(R.id.mLineNameTv, item.getTitle());
        helper.setText(R.id.mCommentCountTv, item.getCount_comments());
        helper.setText(R.id.mGoodCountTv, item.getCount_good());
        helper.setText(R.id.mImageCountTv, item.getCount_file());

        // Only the exact post type "video" shows the play icon; a null post type throws here.
        helper.getView(R.id.mVideoPlayImg).setVisibility(item.getPost_type().equals("video") ? View.VISIBLE : View.GONE);

        ImageView imageView = helper.getView(R.id.mImageView);
        RelativeLayout imageLayout = helper.getView(R.id.mImageLayout);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Float.parseFloat throws on null or non-numeric size text, so both sizes must be numeric
        // strings.
        float width = Float.parseFloat(item.getWidth());
        float height = Float.parseFloat(item.getHeight());

        // Portrait images take two thirds of the width, scaled by height/width. With a width of
        // 1080 and an image of 600x900, 1080/3*2 = 720 wide and 720*1.5 = 1080 tall; the integer
        // division truncates before the multiply.
        if (height > width) {
            params.width = mScreenWidth / 3 * 2;
            params.height = (int) (mScreenWidth / 3 * 2 * (height / width));
        } else if (height < width) {
            params.width = mScreenWidth - mContext.getResources().getDimensionPixelSize(R.dimen
                    .base_margin_10dp) * 2;
            params.height = (int) (params.width * (height / width));
        } else {
            params.width = mScreenWidth / 4 * 3;
            params.height = (int) (mScreenWidth / 4 * 3 * (width / height));
        }
        imageView.setLayoutParams(params);

        // The wrapping layout gets the image's exact size so the container fits the sized image.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                imageLayout.getLayoutParams();
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        imageLayout.setLayoutParams(layoutParams);

        LogUtils.show(TAG, helper.getAdapterPosition() + " image : " + item.getPost_img());
        // Applies center crop before rounding, so the corners are cut from the cropped bitmap; the
        // radius is base_radius_5dp and the margin is 0.
        GlideApp.with(mContext).load(item.getPost_img())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.base_radius_5dp), 0)))
                .into(imageView);

        helper.getView(R.id.mShareImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(mActivity, item.getShare(), null, false);
            }
        });
        // "mix" opens PostProActivity; "photo", "video" and "multimedia" open PostNormalActivity;
        // "vr" opens PostVRActivity. Each gets the post id as "postId", and any other type does
        // nothing; a null type throws.
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getPost_type()) {
                    case "mix":
                        Intent proIntent = new Intent(mContext, PostProActivity.class);
                        proIntent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(proIntent);
                        break;
                    case "photo":
                    case "video":
                    case "multimedia":
                        Intent normalIntent = new Intent(mContext, PostNormalActivity.class);
                        normalIntent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(normalIntent);
                        break;
                    case "vr":
                        Intent vrIntent = new Intent(mContext, PostVRActivity.class);
                        vrIntent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(vrIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
