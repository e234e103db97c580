/*
 * Binds recommended-user cards, sizing each card from a pixel length supplied through
 * setItemSpaces. That length makes the avatar and its shadow square, and the name and intro labels
 * a fixed margin wider. The avatar is loaded with Glide, cropped and rounded. The follow icon is
 * enabled only for users who are not yet followed and are not the current user. Taps on the follow
 * icon go to the adapter's child-click listener, and a tap anywhere on the card opens the user's
 * page.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.MainPersonBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 推荐达人列表适配器
 */
public class MainUserAdapter extends BaseQuickAdapter<MainPersonBean.PersonUserBean, BaseViewHolder> {
    /**
     * Side length in pixels of the square avatar and shadow. It stays 0 until setItemSpaces is
     * called, so before that both images are laid out zero pixels wide.
     */
    private int mItemSpaces;

    public MainUserAdapter() {
        super(R.layout.item_main_user);
    }

    /**
     * notifyDataSetChanged rebinds every row, so rows already on screen pick up the new size, not
     * just rows bound later.
     */
    public void setItemSpaces(int spaces) {
        this.mItemSpaces = spaces;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPersonBean.PersonUserBean item) {
        RelativeLayout mItemLayout = helper.getView(R.id.mItemLayout);
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mShadowImg = helper.getView(R.id.mShadowImg);
        TextView mServiceNameTv = helper.getView(R.id.mServiceNameTv);
        TextView mServiceHitsTv = helper.getView(R.id.mServiceHitsTv);

        // 关注
        ImageView mAttentionImg = helper.getView(R.id.mAttentionImg);
        // Registers the follow icon as a child-click view, so its taps reach whatever
        // OnItemChildClickListener is set on this adapter; the follow action itself is not done
        // here.
        helper.addOnClickListener(R.id.mAttentionImg);
        // 设置item的样式，根据获得的屏幕宽度动态改变
        RelativeLayout.LayoutParams image_params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Width and height both take mItemSpaces, so the avatar is always square.
        image_params.width = image_params.height = mItemSpaces;
        mImageView.setLayoutParams(image_params);

        RelativeLayout.LayoutParams shadow_params = (RelativeLayout.LayoutParams) mShadowImg.getLayoutParams();
        shadow_params.width = shadow_params.height = mItemSpaces;
        mShadowImg.setLayoutParams(shadow_params);

        RelativeLayout.LayoutParams name_params = (RelativeLayout.LayoutParams) mServiceNameTv.getLayoutParams();
        // Each label is the avatar width plus a dimension resource. For example, with mItemSpaces
        // at 300 and the dimension resolving to 30 px, the label is 330 px wide. The intro label
        // below uses the same rule.
        name_params.width = mItemSpaces + mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mServiceNameTv.setLayoutParams(name_params);

        RelativeLayout.LayoutParams hits_params = (RelativeLayout.LayoutParams) mServiceHitsTv.getLayoutParams();
        hits_params.width = mItemSpaces + mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mServiceHitsTv.setLayoutParams(hits_params);

        // The ObjectKey signature adds "user" plus the user id to Glide's cache key, so cached
        // images are kept apart per user as well as per URL. CenterCrop runs first, then the
        // corners are rounded with the radius and margin dimension resources.
        GlideApp.with(mContext).load(item.getHeadImg())
                .signature(new ObjectKey("user" + item.getUserId()))
                .transform(new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))
                )).into(mImageView);

        helper.setText(R.id.mServiceNameTv, item.getUserName());
        helper.setText(R.id.mServiceHitsTv, item.getIntro());

        // Enabled only when isFollow is "0" and the user id differs from
        // VSApplication.getUserId_2(). Both branches set the state explicitly because recycled
        // rows would otherwise keep the previous user's state.
        if (item.getIsFollow().equals("0") && !item.getUserId().equals(VSApplication.getUserId_2())) {
            mAttentionImg.setEnabled(true);
        } else {
            mAttentionImg.setEnabled(false);
        }

        // A tap on the whole card opens UserPageActivity with this user's id as the "userId"
        // extra.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, UserPageActivity.class);
                intent.putExtra("userId", item.getUserId());
                mContext.startActivity(intent);
            }
        });
    }
}
