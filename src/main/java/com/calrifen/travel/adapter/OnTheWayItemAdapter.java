/*
 * Binds OnTheWayLineBean items as cards whose image and shadow overlay share a caller-supplied
 * width and a height of five quarters of it, with the subtitle stretched to the same width. The
 * image is center-cropped and rounded only at the top-right corner. A null name or subtitle shows
 * as empty text. Tapping a card opens OnTheWayDetailActivity carrying the whole bean; setSize
 * changes the width and rebinds every card.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OnTheWayLineBean;
import com.calrifen.travel.ui.activity.OnTheWayDetailActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OnTheWayItemAdapter extends BaseQuickAdapter<OnTheWayLineBean, BaseViewHolder> {
    /**
     * Card width in pixels; the image and shadow heights are derived from it.
     */
    private int mWidth;

    public OnTheWayItemAdapter(@Nullable List<OnTheWayLineBean> data, int width) {
        super(R.layout.item_on_the_way_child, data);
        mWidth = width;
    }

    public void setSize(int width) {
        mWidth = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OnTheWayLineBean item) {
        ImageView imageView = helper.getView(R.id.mImageView);
        ImageView mShadowImg = helper.getView(R.id.mShadowImg);
        TextView mNameTv = helper.getView(R.id.mNameTv);
        TextView mSubTitleTv = helper.getView(R.id.mSubTitleTv);
        RelativeLayout mBaseLayout = helper.getView(R.id.mBaseLayout);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = mWidth;
        // Float division keeps the 4:5 ratio before truncation, so a width of 300 gives 375 and
        // 301 gives 376.25, cast to 376.
        params.height = (int) (mWidth / 4f * 5);
        imageView.setLayoutParams(params);

        // The shadow is sized identically so it covers the image exactly.
        RelativeLayout.LayoutParams params_shadow = (RelativeLayout.LayoutParams) mShadowImg.getLayoutParams();
        params_shadow.width = mWidth;
        params_shadow.height = (int) (mWidth / 4f * 5);
        mShadowImg.setLayoutParams(params_shadow);

        RelativeLayout.LayoutParams params_ll = (RelativeLayout.LayoutParams) mSubTitleTv.getLayoutParams();
        params_ll.width = mWidth;
        mSubTitleTv.setLayoutParams(params_ll);

        // Radius base_radius_5dp with margin base_line_size, rounding only the top-right corner
        // after the center crop.
        GlideApp.with(mContext).load(item.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources()
                        .getDimensionPixelSize(R.dimen.base_line_size), RoundedCornersTransformation.CornerType
                        .TOP_RIGHT)))
                .into(imageView);

        mNameTv.setText(GeneralUtils.isNotNull(item.getName()) ? item.getName() : "");
        mSubTitleTv.setText(GeneralUtils.isNotNull(item.getSubtitle()) ? item.getSubtitle() : "");

        mBaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is passed under "LineBean"; this compiles only because its type is
                // Serializable or Parcelable.
                mContext.startActivity(new Intent(mContext, OnTheWayDetailActivity.class).putExtra("LineBean", item));
            }
        });
    }
}
