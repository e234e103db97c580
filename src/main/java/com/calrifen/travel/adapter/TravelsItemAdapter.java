/*
 * Binds a mixed list of pick entries to a RecyclerView. A normal entry shows a cover image with
 * its name and its like and comment counts, and an add entry shows a tile for creating a new one.
 * Pixel sizes come from a constructor or setSize and are applied to the views on every bind, so
 * all tiles share one width. Tapping a normal entry opens RoadLineActivity with that line's data,
 * and tapping the add tile opens ChoosePostActivity.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.ui.activity.ChoosePostActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelsItemAdapter extends BaseMultiItemQuickAdapter<PickBean, BaseViewHolder> {

    /**
     * Pixel sizes applied on each bind: mWidth and mHeight size the cover, shadow and add image,
     * while mWidth and mBottomHeight size the title. Java leaves them at 0 until a constructor or
     * setSize sets them.
     */
    private int mWidth,mHeight,mBottomHeight;
    /**
     * myPicks is forwarded to RoadLineActivity as the myPick extra, and showTitle only takes
     * effect for the row at adapter position 0.
     */
    private boolean myPicks, showTitle;        //是我的精选，还是他人的精选

    /**
     * Leaves all three sizes at 0, so rows bound before setSize is called get zero width and
     * height.
     */
    public TravelsItemAdapter(List<PickBean> data, boolean myPicks, boolean showTitle) {
        super(data);
        this.myPicks = myPicks;
        this.showTitle = showTitle;
        addItemType(PickBean.TYPE_NORMAL, R.layout.item_travels_item);
        addItemType(PickBean.TYPE_ADD, R.layout.layout_add_picks);
    }

    public TravelsItemAdapter(List<PickBean> data, int mWidth, int mHeight, int mBottomHeight, boolean myPicks, boolean showTitle) {
        super(data);
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.myPicks = myPicks;
        this.showTitle = showTitle;
        this.mBottomHeight = mBottomHeight;
        addItemType(PickBean.TYPE_NORMAL, R.layout.item_travels_item);
        addItemType(PickBean.TYPE_ADD, R.layout.layout_add_picks);
    }

    /**
     * Replaces the sizes and rebinds every row with notifyDataSetChanged, since the sizes are only
     * applied inside convert.
     */
    public void setSize(int mWidth, int mHeight, int mBottomHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mBottomHeight = mBottomHeight;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PickBean item) {
        // Runs before the type switch, so both item layouts need an mTitleTv view whose layout
        // params are RelativeLayout params, or the cast fails.
        TextView tvTitle = helper.getView(R.id.mTitleTv);
        RelativeLayout.LayoutParams titleTvParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        titleTvParams.width = mWidth;
        titleTvParams.height = mBottomHeight;

        tvTitle.setLayoutParams(titleTvParams);
        switch (item.getItemType()) {
            case PickBean.TYPE_NORMAL:
                ImageView headView = helper.getView(R.id.mImageView);
                ImageView shadowImg = helper.getView(R.id.mShadowImg);
                TextView goodCountTv = helper.getView(R.id.mGoodCountTv);
                TextView discussCountTv = helper.getView(R.id.mCommentCountTv);
                TextView pickTitleTv = helper.getView(R.id.mPickTitleTv);
                RelativeLayout baseLayout = helper.getView(R.id.mBaseLayout);

                // The heading shows only on the first row and only when showTitle is set. GONE is
                // set explicitly because a recycled holder may still be VISIBLE from position 0.
                pickTitleTv.setVisibility(showTitle && helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

                RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
                headParams.width = mWidth;
                headParams.height = mHeight;
                headView.setLayoutParams(headParams);

                RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImg.getLayoutParams();
                shadowParams.width = mWidth;
                shadowParams.height = mHeight;
                shadowImg.setLayoutParams(shadowParams);

                // Center-crops the cover first and then rounds only its top-right corner, using
                // the base_radius_5dp radius and the base_line_size margin. The rounding therefore
                // applies to the cropped bitmap.
                GlideApp.with(mContext).load(item.getImage())
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCornersTransformation(mContext.getResources()
                                        .getDimensionPixelSize(R.dimen.base_radius_5dp),
                                        mContext.getResources()
                                                .getDimensionPixelSize(R.dimen
                                                        .base_line_size),
                                        RoundedCornersTransformation
                                                .CornerType.TOP_RIGHT))).into(headView);
                // A missing name shows as an empty string and missing counts show as "0", as
                // judged by GeneralUtils.isNotNull.
                tvTitle.setText(GeneralUtils.isNotNull(item.getName()) ? item.getName() : "");
                goodCountTv.setText(GeneralUtils.isNotNull(item.getCount_good()) ?
                        item.getCount_good() : "0");
                discussCountTv.setText(GeneralUtils.isNotNull(item.getCount_discuss()) ?
                        item.getCount_discuss() : "0");

                // A new listener is set on each bind so that it captures the item now shown in
                // this holder. It passes lineId, lineName, cover and myPick as extras.
                baseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RoadLineActivity.class);
                        intent.putExtra("lineId", item.getLine_id());
                        intent.putExtra("lineName", item.getName());
                        intent.putExtra("cover", item.getImage());
                        intent.putExtra("myPick", myPicks);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case PickBean.TYPE_ADD:
                ImageView addImg = helper.getView(R.id.mAddPickImg);
                RelativeLayout addPickLayout = helper.getView(R.id.mAddPickLayout);

                // The add image takes the same mWidth by mHeight as a cover, so the add tile lines
                // up with the normal tiles.
                RelativeLayout.LayoutParams addImgParams = (RelativeLayout.LayoutParams) addImg.getLayoutParams();
                addImgParams.width = mWidth;
                addImgParams.height = mHeight;
                addImg.setLayoutParams(addImgParams);

                addPickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ChoosePostActivity.class);
                        intent.putExtra("type", "create");
                        mContext.startActivity(intent);
                    }
                });

                break;
        }

    }
}
