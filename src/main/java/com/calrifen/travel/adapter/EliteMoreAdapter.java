/*
 * Binds a user row with a name, a description and a center-cropped avatar with rounded corners,
 * and shows a follow button only for users the current user does not yet follow. Taps on that
 * button go through the base adapter's child-click listener and are not handled here.
 */
package com.calrifen.travel.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EliteMoreAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public EliteMoreAdapter() {
        super(R.layout.item_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean item) {
        helper.setText(R.id.mNameTv,item.getUserName());
        helper.setText(R.id.mDescTv,item.getDescription());
        helper.addOnClickListener(R.id.mActionImg);//关注的单独监听

        //关注和取关
        helper.getView(R.id.mUserImg).setVisibility(View.GONE);
        GlideApp.with(mContext)
                .load(item.getHeadImg())
                .transform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mImageView));
        // The flag must be exactly the string "0" for the button to show; any other value hides
        // it, so this row offers no action for a user who is already followed.
        if (item.getIsFollow().equals("0")){
            helper.getView(R.id.mActionImg).setVisibility(View.VISIBLE);
        }else
            helper.getView(R.id.mActionImg).setVisibility(View.GONE);
    }
}
