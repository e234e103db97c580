/*
 * Binds local photos and videos into cells of one fixed height for a media picker grid. That
 * height, mSize, is the given width divided by mRow minus a margin dimension, and setHeight
 * recomputes it and rebinds every cell. convert sizes the thumbnail, selection overlay and video
 * mask to one shared box and loads the image through Glide. It then shows a numbered or empty
 * check badge, and taps on the check area go to the adapter's child-click listener.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.PictureMimeType;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectMediaAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * When true, the check badge is hidden for every item.
     */
    private boolean mSingleSelect;
    /**
     * Loaded once and replayed on the badge of each checked item whenever that item is bound.
     */
    private Animation mCheckAnim;
    private int mSize;
    private int mRow;
    public SelectMediaAdapter(Context context, boolean singleSelect, int width, int row) {
        super(R.layout.item_select_media_all);
        this.mSingleSelect = singleSelect;
        this.mRow = row;
        // With width 1080 and mRow 3, mSize is 360 minus the margin in pixels; integer division
        // drops any remainder.
        mSize = width / mRow - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
        mCheckAnim = AnimationUtils.loadAnimation(context, R.anim.select_media_modal_in);
    }

    /**
     * Call when the available width changes; every cell's box is derived from mSize in convert, so
     * all items must be rebound.
     */
    public void setHeight(int width){
        mSize = width / mRow - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mSelectOverlayImg = helper.getView(R.id.mSelectOverlayImg);
        TextView mCheckTv = helper.getView(R.id.mCheckTv);
        // Registers the check area as a child view, so taps on it reach the item-child click
        // listener instead of the item click listener.
        helper.addOnClickListener(R.id.mCheckLayout);

        // Scales the width to the fixed height, keeping the aspect ratio: mSize 300 with a
        // 4000×3000 photo gives 400. A zero height with a positive width makes the float division
        // infinite, and the cap below clamps that.
        int width = (int) ((float) mSize / item.getHeight() * item.getWidth());
        // Caps wide images at eight times the height; a 12000×1000 panorama at mSize 300 computes
        // 3600 and is cut to 2400.
        if (width >= mSize * 8) {
            width = mSize * 8;
        }
        // Long images take half the height as their width (mSize 300 gives 150), whatever the cap
        // produced.
        if (PictureMimeType.isLongImg(item)) {   //长图宽度变为宽度的一半
            width = (int)(mSize/2f);
        }

        RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        LP.height = mSize;
        LP.width = width;
        mImageView.setLayoutParams(LP);

        // The overlay gets the same box, so it covers the thumbnail exactly when the item is
        // checked.
        RelativeLayout.LayoutParams lpOverlay = (RelativeLayout.LayoutParams) mSelectOverlayImg.getLayoutParams();
        lpOverlay.height = mSize;
        lpOverlay.width = width;
        mSelectOverlayImg.setLayoutParams(lpOverlay);

        // Crops first and then rounds the corners of the cropped bitmap; thumbnail(0.6f) shows a
        // 60% size version while the full image loads.
        GlideApp.with(mContext)    //缩略图
                .load(item.getPath())
                .thumbnail(0.6f)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_1dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mImageView);

        mSelectOverlayImg.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        // Also fires on rebinds from notifyDataSetChanged, so checked badges replay the pop-in
        // each time.
        if (item.isChecked() && null != mCheckAnim) {
            mCheckTv.startAnimation(mCheckAnim);
        }
        if (item.isChecked()) {
            mCheckTv.setBackgroundResource(R.drawable.select_num);
            // Shows the item's selection number inside the badge.
            mCheckTv.setText(String.valueOf(item.getNum()));
        } else {
            mCheckTv.setBackgroundResource(R.drawable.un_select);
            mCheckTv.setText("");
        }

        TextView mVideoTimeTv = helper.getView(R.id.mVideoTimeTv);
        ImageView mVideoMaskImg = helper.getView(R.id.mVideoMaskImg);
        // picture type 2 is a video
        if (item.getPictureType() == 2) {
            mVideoTimeTv.setVisibility(View.VISIBLE);
            mVideoMaskImg.setVisibility(View.VISIBLE);
            mCheckTv.setVisibility(View.GONE);
            mVideoTimeTv.setText(GeneralUtils.timeParse(item.getDuration()));
            // The dark video mask matches the thumbnail box, like the selection overlay.
            RelativeLayout.LayoutParams lpMask = (RelativeLayout.LayoutParams) mVideoMaskImg.getLayoutParams();
            lpMask.height = mSize;
            lpMask.width = width;
            mVideoMaskImg.setLayoutParams(lpMask);
        }else {
            mVideoTimeTv.setVisibility(View.GONE);
            mVideoMaskImg.setVisibility(View.GONE);
            mCheckTv.setVisibility(View.VISIBLE);
        }

        // Applied last, so the single-select flag decides the badge's final visibility for both
        // photos and videos.
        mCheckTv.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);
    }
}
