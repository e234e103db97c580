/*
 * Binds each UserBaseBean into an item_reel_user row with the user name, a head image and an
 * optional level badge, all loaded through GlideApp. Tapping the row opens UserPageActivity with a
 * fade transition. It does so only when the user id passes GeneralUtils.isNotNull. The Activity
 * given to the constructor is both the Glide request scope and the context that starts the next
 * screen.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReelUserAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {
    /**
     * Typed as Activity rather than Context because the click handler calls
     * overridePendingTransition, which exists only on Activity.
     */
    private Activity mContext;

    public ReelUserAdapter(Activity context) {
        super(R.layout.item_reel_user);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBaseBean item) {
        helper.setText(R.id.mUserNameTv,item.getUserName());
        ImageView headImg = helper.getView(R.id.mHeadImg);
        ImageView levelPicImg = helper.getView(R.id.mLevelPicImg);


        // CenterCrop runs before the rounding, so the corners are cut on the cropped image. The
        // second RoundedCornersTransformation argument is the margin, taken from base_line_size,
        // and both values scale with screen density.
        GlideApp.with(mContext).load(item.getHeadImg())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(headImg);

        // The badge view is recycled, so cancelling any pending load and clearing it with resource 0
        // when there is no level image stops the previous row's badge from showing here.
        if (GeneralUtils.isNotNull(item.getLevelImg())){
            // DiskCacheStrategy.ALL keeps both the source and the transformed badge on disk, so
            // the same badge URL in many rows is not fetched again.
            GlideApp.with(mContext).load(item.getLevelImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(levelPicImg);
        }else {
            GlideApp.with(mContext).clear(levelPicImg);
            levelPicImg.setImageResource(0);
        }

        // A new listener replaces the previous one on every bind, so a recycled row always opens
        // the user it currently shows.
        helper.getView(R.id.mItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNotNull(item.getUserId())){
                    // The id is sent under the key "userId", which UserPageActivity has to read
                    // under the same name.
                    mContext.startActivity(new Intent(mContext, UserPageActivity.class).putExtra("userId",item.getUserId()));
                    mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });


    }

}
