/*
 * Binds local photos and videos into fixed-height cards for a map-based media picker. Each card's
 * height comes from a dimension resource and its width keeps the image's aspect ratio; the image,
 * its container and the Glide decode size all share that box. Checked items show a numbered badge,
 * replay a pop-in animation and get a different tint from unchecked ones. Taps on the check area
 * go to the item-child click listener.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectMediaMapAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private boolean mSingleSelect;
    private Animation mCheckAnim;
    private int mHeight;
    public SelectMediaMapAdapter(Context context, boolean singleSelect) {
        super(R.layout.item_select_media_map);
        // Stores the caller's context so mContext is set from construction on.
        this.mContext = context;
        this.mSingleSelect = singleSelect;
        mHeight = context.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
        mCheckAnim = AnimationUtils.loadAnimation(context, R.anim.select_media_modal_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        RelativeLayout mMapPostBaseLayout = helper.getView(R.id.mMapPostBaseLayout);
        TextView mCheckTv = helper.getView(R.id.mCheckTv);
        helper.addOnClickListener(R.id.mCheckLayout);

        RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
        LP.height = mHeight;
        // With mHeight 240, a 3000×4000 portrait photo is 180 wide; there is no width cap here as
        // in the grid adapter.
        LP.width = (int) ((float) mHeight / item.getHeight() * item.getWidth());
        mPostImg.setLayoutParams(LP);

        // The container takes the image's box so the card wraps the photo exactly.
        FrameLayout.LayoutParams lpm = (FrameLayout.LayoutParams) mMapPostBaseLayout.getLayoutParams();
        lpm.height = mHeight;
        lpm.width = LP.width;
        mMapPostBaseLayout.setLayoutParams(lpm);

        GlideApp.with(mContext)    //缩略图
                .load(item.getPath())
                .override(lpm.width, lpm.height)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(mPostImg);

        // In single-select mode the badge is hidden, but its background and text are still updated
        // below.
        mCheckTv.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);
        if (item.isChecked() && null != mCheckAnim) {
            mCheckTv.startAnimation(mCheckAnim);
        }
        if (item.isChecked()) {
            mCheckTv.setBackgroundResource(R.drawable.select_num);
            mCheckTv.setText(String.valueOf(item.getNum()));
        } else {
            mCheckTv.setBackgroundResource(R.drawable.un_select);
            mCheckTv.setText("");
        }

        // SRC_ATOP paints the color over the photo's opaque pixels. Both branches set a filter so
        // a recycled view never keeps the other state's tint.
        if (item.isChecked()) {
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
        } else {
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
