/*
 * Binds picked media as cards in a row of fixed height, each card as wide as its image at that
 * height plus a margin on each side. The checked state drives a color overlay, the check marker's
 * selected state and the shrinking back of an enlarged image. Taps on the check marker go to the
 * adapter's child-click listener. zoom and disZoom are public scale animations between 1.0 and
 * 1.12, and convert calls only disZoom.
 */
package com.calrifen.travel.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.SquareLayout;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishMapAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public PublishMapAdapter(Context mContext) {
        super(R.layout.item_publish_map);
        this.mContext = mContext;
        mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
        // Image height is the card height minus a 10dp margin above and below. Example: a 220 px
        // card with a 10 px margin gives 200.
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height) - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;

    }

    private int mHeight;
    private int mImageHeight;

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView mPostImg = holder.getView(R.id.mPostImg);
        RelativeLayout mMapPostBaseLayout = holder.getView(R.id.mMapPostBaseLayout);
        SquareLayout mSquareRelativeLayout = holder.getView(R.id.mSquareRelativeLayout);
        //设置尺寸
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mSquareRelativeLayout.getLayoutParams();
        imageParams.height = mImageHeight;
        // Width follows the media's aspect ratio at the fixed image height. Example: height 200
        // with 3000x4000 media gives 200/4000*3000 = 150. A media height of 0 makes the float
        // division Infinity, so an unknown media height falls back to a square image.
        imageParams.width = item.getHeight() > 0 ? (int) ((float) mImageHeight / item.getHeight() * item.getWidth()) : mImageHeight;
        mSquareRelativeLayout.setLayoutParams(imageParams);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mMapPostBaseLayout.getLayoutParams();
        layoutParams.height = mHeight;
        // Card width wraps the image plus the same margin on each side, so a 266 px image gives a
        // 286 px card.
        layoutParams.width = imageParams.width + mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;
        mMapPostBaseLayout.setLayoutParams(layoutParams);
        //设置图片
        GlideApp.with(mContext)
                .load(item.getPath())
                .override(imageParams.width, imageParams.height)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(mPostImg);

        if (item.isChecked()) {
            // SRC_ATOP tints only the image's drawn pixels, so the rounded corners stay clear; the
            // two colors mark checked and unchecked.
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);

        } else {
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
            // Only shrink when the view is currently enlarged, so a plain rebind does not replay it.
            if (mPostImg.getScaleX() != 1.0f) {
                disZoom(mPostImg);
            }
        }
        holder.getView(R.id.mCheckTv).setSelected(item.isChecked());
        // The click goes to the adapter's OnItemChildClickListener rather than its item click
        // listener.
        holder.addOnClickListener(R.id.mCheckTv);
    }

    //放大
    public void zoom(View view) {
        // Scales both axes together from 1.0 to 1.12 over 450 ms, always starting from 1.0
        // whatever the current scale.
        float start = 1.0f;
        float end = 1.12f;

        ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", start, end);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", start, end);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xScale, yScale);
        animatorSet.setDuration(450);
        animatorSet.start();
    }

    //缩小
    public void disZoom(View view) {
        // Mirrors zoom, from 1.12 back to 1.0 over 450 ms; it starts at 1.12 even if the view sits
        // at another scale, so the view jumps there first.
        float start = 1.12f;
        float end = 1.0f;

        ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", start, end);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", start, end);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xScale, yScale);
        animatorSet.setDuration(450);
        animatorSet.start();
    }
}
