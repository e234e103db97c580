/*
 * Binds user search results as rows with a rounded avatar, a level badge, a name and a follow
 * button. Tapping a row opens UserPageActivity with the user id under the "userId" extra. Taps on
 * the follow button go to the owner through the child click listener instead.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchUserAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.item_search_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultBean item) {
        ImageView mHeadImg = helper.getView(R.id.mImageView);
        ImageView mLevelImg = helper.getView(R.id.mLevelImg);
        // The follow button shows only when is_follow is exactly "0". Otherwise INVISIBLE keeps
        // the button's space, so the row layout does not shift.
        helper.getView(R.id.mAttentionImg).setVisibility(item.getIs_follow().equals("0") ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.mAttentionImg);
        // The avatar is center-cropped, then rounded with the 10dp radius and a margin of
        // base_line_size.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(mHeadImg);
        GlideApp.with(mContext).load(item.getLevel_prc()).into(mLevelImg);
        helper.setText(R.id.mNameTv, item.getName());
        // The mHeadImg view is hidden on every bind; the avatar itself loads into mImageView.
        helper.getView(R.id.mHeadImg).setVisibility(View.INVISIBLE);
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity((new Intent(mContext, UserPageActivity.class)).putExtra("userId", item.getUser_id()));
            }
        });
    }
}
