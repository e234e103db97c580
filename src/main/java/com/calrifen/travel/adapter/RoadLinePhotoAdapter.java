/*
 * Shows a post's secondary media as a horizontal strip of fixed-height thumbnails, each as wide as
 * its aspect ratio demands, with a video marker on entries typed "video". It holds both the strip
 * list and the full media list passed in by RoadLineAdapter. A tap opens ImageDetailActivity on
 * the full list at the tapped index plus one, since the strip omits the lead entry, and then
 * notifies the optional OnPhotoClickListener.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoadLinePhotoAdapter extends BaseQuickAdapter<PostMediaBean, BaseViewHolder> {

    private Activity mActivity;
    private OnPhotoClickListener mOnPhotoClickListener;
    private List<PostMediaBean> mAllPhotoList;
    /**
     * size is the strip height in pixels, and margin is the gap placed left of each thumbnail.
     */
    private int size,margin;
    private String mUserId;

    /**
     * Package-private, so only classes in this package, such as RoadLineAdapter, can create it.
     */
    RoadLinePhotoAdapter(Activity activity, List<PostMediaBean> list, List<PostMediaBean> allPhotoList, String userId) {
        super(R.layout.item_road_line_photo, list);
        mAllPhotoList = allPhotoList;
        mActivity =  activity;
        mUserId = userId;
        this.size = mActivity.getResources().getDimensionPixelSize(R.dimen.road_line_sub_photo_height);
        margin = mActivity.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PostMediaBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mVideoImg = helper.getView(R.id.mVideoImg);

        // Only the type "video" shows the marker.
        mVideoImg .setVisibility(item .getType().equals("video")?View.VISIBLE:View.GONE);


        int i = helper.getAdapterPosition();
        // These defaults give a 3:2 aspect when dimensions are missing: size 120 yields w 180.
        float h=size;
        float w=size / 2.0F * 3.0F;
        if (GeneralUtils.isNotNull(item.getHeight()) && GeneralUtils.isNotNull(item.getWidth())) {
            h = Float.parseFloat(item.getHeight());
            w = Float.parseFloat(item.getWidth());
        }
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mImageView.getLayoutParams());
        layoutParams.height = size;
        // The width scales the fixed height by the aspect ratio: a 400x300 photo at size 120 gives
        // 120 / 300 * 400 = 160.
        layoutParams.width = (int) (layoutParams.height / h * w);
        // The last thumbnail also gets a right margin, so the strip ends with the same gap it
        // starts with.
        if (i == getData().size() - 1) {
            layoutParams.setMargins(margin,0,margin,0);
        } else {
            layoutParams.setMargins(margin,0,0,0);
        }
        mImageView.setLayoutParams(layoutParams);

        // override decodes at the computed box size, so the bitmap matches the laid-out thumbnail.
        GlideApp.with(mContext).load(item.getThumbnail_image())
                .override(layoutParams.width,layoutParams.height)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0))
                .into(mImageView);

        helper.getView(R.id.mImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time, since it can change after the row was
                // bound.
                int i = helper.getAdapterPosition();
                Intent intent = new Intent(mContext, ImageDetailActivity.class);
                intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) mAllPhotoList);
                // Adding one skips the lead entry at index 0 of the full list: tapping the first
                // strip item opens index 1.
                intent.putExtra("position", i + 1);
                intent.putExtra("type", "type_post");
                intent.putExtra("userId", mUserId);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                if (mOnPhotoClickListener != null) mOnPhotoClickListener.onPhotoClick();
            }
        });
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }
}
