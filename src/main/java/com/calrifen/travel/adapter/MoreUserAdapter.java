/*
 * Binds UserBean rows with name, intro, an optional star rating and a rounded avatar. The action
 * icon is shown only when the user is not followed, and its taps go to the adapter's child-click
 * listener.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 推荐达人列表适配器
 */
public class MoreUserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public MoreUserAdapter() {
        super(R.layout.item_more_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        RatingBar mPostRatingBar = helper.getView(R.id.mPostRatingBar);
        helper.setText(R.id.mNameTv, item.getUserName());
        helper.setText(R.id.mDescTv, item.getIntro());
        // Taps on the action icon are delivered through the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.mActionImg);
        // The rating bar appears only when star is present and parses as a float. For example,
        // "4.5" shows 4.5 stars, while a value that is not a number throws NumberFormatException
        // and hides the bar. Every path sets visibility, so a recycled row never keeps the
        // previous user's bar.
        if (GeneralUtils.isNotNull(item.getStar())) {
            try {
                mPostRatingBar.setRating(Float.parseFloat(item.getStar()));
                mPostRatingBar.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                mPostRatingBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            mPostRatingBar.setVisibility(View.GONE);
        }
        // The avatar is center-cropped, then rounded with the 10dp radius dimension and the
        // line-size margin.
        GlideApp.with(mContext).load(item.getHeadImg())
                .transform(new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))
                )).into((ImageView) helper.getView(R.id.mImageView));
        // isFollow "0" shows the action icon, and any other value hides it.
        if (item.getIsFollow().equals("0")) {
            helper.getView(R.id.mActionImg).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mActionImg).setVisibility(View.GONE);
        }
    }
}
