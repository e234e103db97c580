/*
 * Shows each follower as a circle-cropped avatar that Glide loads from the bean's head image, with
 * no text or clicks bound.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.utils.GlideApp;

public class UserPageFansAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {

    public UserPageFansAdapter() {
        super(R.layout.item_user_page_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseBean item) {
        ImageView ivHeader = helper.getView(R.id.mFansImg);
        // Glide replaces any pending request on this recycled ImageView, so a reused row does not
        // end up with the previous avatar.
        GlideApp.with(mContext).load(item.getHeadImg()).circleCrop().into(ivHeader);
    }
}
