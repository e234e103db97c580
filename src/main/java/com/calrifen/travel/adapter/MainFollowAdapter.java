/*
 * Binds followed users as square tiles sized from outside. setSize gives the tile edge and the
 * smaller avatar edge, and every bind applies them to the image frame, avatar, shadow, name and
 * intro. The avatar is center-cropped and rounded into a circle. The frame is selected when the
 * user's is_msg flag is 1. Until setSize is called, both sizes are 0.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainFollowAdapter extends BaseQuickAdapter<FollowUserBean, BaseViewHolder> {
    private int mSize;
    private int mSmallSize;

    public MainFollowAdapter() {
        super(R.layout.item_elite_follow);
    }

    public void setSize(int size, int smallSize) {
        mSize = size;
        mSmallSize = smallSize;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserBean item) {
        RelativeLayout imageLayout = helper.getView(R.id.mImageLayout);
        ImageView imageView = helper.getView(R.id.mImageView);
        ImageView shadowImg = helper.getView(R.id.mShadowImg);
        TextView nameTv = helper.getView(R.id.mNameTv);
        TextView serviceHitsTv = helper.getView(R.id.mServiceHitsTv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        // The frame is square with an edge of mSize; the name below it gets the same width.
        layoutParams.width = layoutParams.height = mSize;
        imageLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = imageParams.height = mSmallSize;
        imageView.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImg.getLayoutParams();
        // The shadow matches the avatar's size so that it covers the avatar exactly.
        shadowParams.width = shadowParams.height = mSmallSize;
        shadowImg.setLayoutParams(shadowParams);

        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameTv.getLayoutParams();
        nameParams.width = mSize;
        nameTv.setLayoutParams(nameParams);

        RelativeLayout.LayoutParams hitsParams = (RelativeLayout.LayoutParams) serviceHitsTv.getLayoutParams();
        // The intro is wider than the tile by base_margin_6dp. For example, with mSize 200 and a
        // margin of 18 px, it is 218 px wide.
        hitsParams.width = mSize + mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_6dp);
        serviceHitsTv.setLayoutParams(hitsParams);

        // Only the value 1 selects the frame; any other is_msg value clears it.
        imageLayout.setSelected(item.getIs_msg()==1?true:false);
        nameTv.setText(item.getUserName());
        serviceHitsTv.setText(item.getIntro());
        // The ObjectKey adds "follow" plus the user id to Glide's cache key, so this avatar is
        // cached apart from other loads of the same URL. A radius of half the avatar edge turns
        // the square into a circle; for example, an edge of 120 gives a radius of 60.
        GlideApp.with(mContext).load(item.getHeadImg()).signature(new ObjectKey("follow" + item.getUserId())).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mSmallSize / 2, mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(imageView);
    }
}
