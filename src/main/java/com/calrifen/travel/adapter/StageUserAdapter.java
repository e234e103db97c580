/*
 * Shows a row of circular user avatars. The avatar whose user id equals
 * VSApplication.getUserId_2() gets the pink_radius background; every other avatar gets
 * white_radius.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * 阶段账号头像
 */
public class StageUserAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {


    public StageUserAdapter() {
        super(R.layout.item_stage_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseBean item) {
        ImageView mHeadImg = helper.getView(R.id.mHeadImg);

        // The isNotNull check short-circuits, so equals is reached only when that check passes.
        // Both branches set a background, so a recycled view never keeps the previous row's
        // highlight.
        if (GeneralUtils.isNotNull(item.getUserId()) && item.getUserId().equals(VSApplication.getUserId_2())) {
            mHeadImg.setBackgroundResource(R.drawable.pink_radius);
        } else {
            mHeadImg.setBackgroundResource(R.drawable.white_radius);
        }
        if (GeneralUtils.isNotNull(item.getHeadImg())) {
            GlideApp.with(mContext).load(item.getHeadImg())
                    .transform(new CircleCrop())
                    .into(mHeadImg);
        } else {
            // Clearing the image stops a recycled view from keeping the previous user's avatar
            // when this user has no head image.
            mHeadImg.setImageResource(0);
        }
    }
}
