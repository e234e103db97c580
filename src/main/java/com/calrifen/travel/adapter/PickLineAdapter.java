/*
 * Renders one horizontal row of route cards, each an image with a title, sized so two cards and
 * their gaps fill the screen width. The constructor works out a fixed card size once from the
 * screen width and two dimensions. Each bind applies that size, sets margins by position, loads
 * the cover cropped and rounded into it, and wires a tap that opens the detail screen with the
 * bound item.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.PickDetailBean;
import com.calrifen.travel.ui.activity.RoadDetailActivity;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 分类线路格式
 */

public class PickLineAdapter extends BaseQuickAdapter<PickDetailBean, BaseViewHolder> {
    /**
     * Card image width in pixels, worked out once in the constructor and reused for every item and
     * for the title width.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mMargin;
    private int mMarginStart;

    public PickLineAdapter(Context mContext, List<PickDetailBean> list, int screenWidth) {
        super(R.layout.item_pick_line, list);
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.base_margin_5dp);
        mMarginStart=mContext.getResources().getDimensionPixelOffset(R.dimen.road_book_item_padding);
        // Two cards share what is left after both edge paddings and one gap. Example: screen 1080,
        // padding 30, gap 15 gives (1080 - 60 - 15) / 2 = 502 by integer division.
        mImageWidth = (screenWidth-mMarginStart*2-mMargin)/2;
        // Height is 56 percent of the width, truncated: 502 * 0.56 = 281.12 becomes 281.
        mImageHeight=(int)(mImageWidth*0.56);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PickDetailBean item) {
        ImageView imageView = holder.getView(R.id.mPickImg);
        TextView titleTv = holder.getView(R.id.mRoadNameTv);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = mImageHeight;

        RelativeLayout.LayoutParams titleLayoutParams=(RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        titleLayoutParams.width=mImageWidth;
        // The first item gets the edge padding on its left, the last a gap on its left and edge
        // padding on its right, and the others only the gap; a one-item list takes the first
        // branch, so it gets no right padding.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            layoutParams.setMargins(mMarginStart, 0, 0, 0);
            titleLayoutParams.setMargins(0,mMargin,0,0);
            imageView.setLayoutParams(layoutParams);
            titleTv.setLayoutParams(titleLayoutParams);
        } else if (position == getData().size() - 1) {
            layoutParams.setMargins(mMargin, 0, mMarginStart, 0);
            titleLayoutParams.setMargins(0,mMargin,0,0);
            imageView.setLayoutParams(layoutParams);
            titleTv.setLayoutParams(titleLayoutParams);
        } else {
            layoutParams.setMargins(mMargin, 0, 0, 0);
            titleLayoutParams.setMargins(0,mMargin,0,0);
            imageView.setLayoutParams(layoutParams);
            titleTv.setLayoutParams(titleLayoutParams);
        }
        imageView.setLayoutParams(layoutParams);
        titleTv.setLayoutParams(titleLayoutParams);
        // Decoding at the card size and cropping before rounding keeps the corners on the visible
        // area.
        GlideApp.with(mContext)
                .load(item.getCover())
                .override(layoutParams.width, layoutParams.height)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), 0)))
                .into(imageView);
        titleTv.setText(item.getPick_name());

        // The bound item itself goes to the detail screen under the "detail" key.
        holder.getView(R.id.mBaseLayout).setOnClickListener(v -> {
            Intent intent=new Intent(mContext, RoadDetailActivity.class);
            intent.putExtra("detail",item);
            mContext.startActivity(intent);
        });
    }
}
