/*
 * Binds a staggered grid of travel reels in which every cell has the same height and a width that
 * follows its image's aspect ratio. Position 0 is always a publish tile with a looping camera
 * animation, and the bean bound there is never read. The cell size comes from the screen width
 * divided by the span count, and setSize recomputes it and rebinds all cells.
 */
package com.calrifen.travel.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelReelAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {

    /**
     * The item width and height are always equal (screenWidth / spanCount, integer division); the
     * two margins come from dimensions and are read only once, in the constructor.
     */
    private int mItemWidth, mItemHeight, mItemMarginWidth, mItemMarginHeight;

    public TravelReelAdapter(@Nullable List<ReelDetailBean> data, int screenWidth, int spanCount) {
        super(R.layout.item_travel_reel, data);
        mItemWidth = screenWidth / spanCount;
        mItemHeight = mItemWidth;
        mItemMarginWidth = VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin);
        mItemMarginHeight = VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
    }

    /**
     * Only the base size changes here; the margins stay as read in the constructor.
     */
    public void setSize(int screenWidth,int spanCount) {
        mItemWidth = screenWidth / spanCount;
        mItemHeight = mItemWidth;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        RelativeLayout mItemLayout = helper.getView(R.id.mItemLayout);
        RelativeLayout mPublishLayout = helper.getView(R.id.mPublishLayout);
        ImageView mReelImage = helper.getView(R.id.mReelImage);
        // The publish tile is a square of mItemHeight minus the height margin, for example 360 -
        // 20 = 340 for a 1080 screen with 3 spans.
        if (helper.getAdapterPosition() == 0) {//PUBLISH
            mPublishLayout.setVisibility(View.VISIBLE);

            StaggeredGridLayoutManager.LayoutParams pp = (StaggeredGridLayoutManager.LayoutParams) mItemLayout.getLayoutParams();
            pp.width = mItemHeight - mItemMarginHeight;
            pp.height = mItemHeight - mItemMarginHeight;
            pp.setMargins(mItemMarginWidth, mItemMarginHeight, 0, 0);
            mItemLayout.setLayoutParams(pp);

            // The animation restarts from its first frame on every bind, so a rebound tile does
            // not resume partway through the animation.
            AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) helper.getView(R.id.mCameraImg)).getDrawable();
            frameAnimation.selectDrawable(0);
            frameAnimation.start();

        } else {//游记
            mPublishLayout.setVisibility(View.GONE);
            // Empty size strings fall back to mItemWidth and mItemHeight, which are equal, so the
            // image becomes square.
            float imgWidth = Float.parseFloat(item.getWidth().isEmpty() ? String.valueOf(mItemWidth) : item.getWidth());
            float imgHeight = Float.parseFloat(item.getHeight().isEmpty() ? String.valueOf(mItemHeight) : item.getHeight());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mReelImage.getLayoutParams();
            // The height is fixed and the width scales with the image: with a height of 340 and an
            // image of 1600x900, the width is 340*1600/900 = 604.
            lp.width = (int) ((mItemHeight - mItemMarginHeight) * imgWidth / imgHeight);
            lp.height = mItemHeight - mItemMarginHeight;
            mReelImage.setLayoutParams(lp);

            // The cell takes the image's exact size and gets margins only on its left and top.
            StaggeredGridLayoutManager.LayoutParams pp = (StaggeredGridLayoutManager.LayoutParams) mItemLayout.getLayoutParams();
            pp.width = lp.width;
            pp.height = lp.height;
            pp.setMargins(mItemMarginWidth, mItemMarginHeight, 0, 0);
            mItemLayout.setLayoutParams(pp);

            helper.setText(R.id.mTitleTv, item.getTitle());
            helper.setText(R.id.mUserNameTv, item.getPostdesc());
            // override loads the image at the computed box size, so the decoded bitmap matches the
            // cell before the corners are rounded.
            GlideApp.with(mContext)
                    .load(item.getPost_img())
                    .placeholder(R.drawable.shape_border_radius_5dp)
                    .override(lp.width, lp.height)
                    .transform(new RoundedCornersTransformation((mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp)), 0))
                    .into(mReelImage);
        }
    }
}
