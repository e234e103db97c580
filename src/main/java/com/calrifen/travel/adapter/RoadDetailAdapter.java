/*
 * Binds route lines as full-width cards: a name, an optional subtitle, three counts and a cover
 * sized from the screen width at a 16:7 shape. A tap opens the line screen with the line's id and
 * name.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.PickLinesBean;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoadDetailAdapter extends BaseQuickAdapter<PickLinesBean, BaseViewHolder> {
    private int mScreenWidth;

    public RoadDetailAdapter(int screenWidth,List<PickLinesBean> list) {
        super(R.layout.item_road_detail, list);
        mScreenWidth=screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PickLinesBean item) {
        holder.setText(R.id.mLineNameTv,item.getName());
        holder.setText(R.id.mPostCountTv,item.getCount_post());
        holder.setText(R.id.mCommentCountTv,item.getCount_discuss());
        holder.setText(R.id.mGoodCountTv,item.getCount_good());
        // The subtitle is shown or hidden on each bind, so a recycled holder does not keep an
        // earlier line's visibility.
        if (GeneralUtils.isNotNull(item.getSubtitle())){
            holder.getView(R.id.mLineSubNameTv).setVisibility(View.VISIBLE);
            holder.setText(R.id.mLineSubNameTv,item.getSubtitle());
        }else {
            holder.getView(R.id.mLineSubNameTv).setVisibility(View.GONE);
        }
        ImageView imageView = holder.getView(R.id.mImageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = mScreenWidth;
        // Height is 7/16 of the width, truncated. Example: a width of 1080 gives 1080 * 7 / 16 =
        // 472.5, stored as 472.
        params.height = (int)((float)mScreenWidth*7/16);
        imageView.setLayoutParams(params);

        // No override is set, so Glide takes its target size from the view just sized above.
        GlideApp.with(mContext)
                .load(item.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0)))
                .into(imageView);

        // The listener is set on each bind and captures the current item, replacing any listener
        // left from the holder's earlier item.
        holder.getView(R.id.mBaseLayout).setOnClickListener(v->{
            Intent intent=new Intent(mContext,RoadLineActivity.class);
            intent.putExtra("lineId",item.getLine_id());
            intent.putExtra("lineName",item.getName());
            mContext.startActivity(intent);

        });
    }
}
