/*
 * Binds post search results as rows with a name, a description and a rounded cover, and opens a
 * post screen when a row is tapped. The post type chooses the screen. photo, video and multimedia
 * open PostNormalActivity, vr opens PostVRActivity, and mix opens PostProActivity, each receiving
 * the post id under the "postId" extra. A type string that matches none of these cases leaves the
 * tap with no effect.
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
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchPostAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchPostAdapter() {
        super(R.layout.item_search_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultBean item) {
        helper.setText(R.id.mNameTv, item.getName());
        helper.setText(R.id.mDescTv, item.getDesc());
        // The cover is center-cropped, then rounded with the 3dp radius dimension and zero margin.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), 0))).into((ImageView) helper.getView(R.id.mImageView));
        // A new listener is set on every bind and replaces the one from the recycled row, so the
        // captured item always matches the row on screen.
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch on a String compares with equals, so matching is exact and
                // case-sensitive.
                switch (item.getPost_type()) {
                    case "photo":
                        mContext.startActivity((new Intent(mContext, PostNormalActivity.class)).putExtra("postId", item.getPost_id()));
                        break;
                    case "video":
                        mContext.startActivity((new Intent(mContext, PostNormalActivity.class)).putExtra("postId", item.getPost_id()));
                        break;
                    case "multimedia":
                        mContext.startActivity((new Intent(mContext, PostNormalActivity.class)).putExtra("postId", item.getPost_id()));
                        break;
                    case "vr":
                        mContext.startActivity((new Intent(mContext, PostVRActivity.class)).putExtra("postId", item.getPost_id()));
                        break;
                    case "mix":
                        mContext.startActivity((new Intent(mContext, PostProActivity.class)).putExtra("postId", item.getPost_id()));
                        break;
                }
            }
        });
    }
}
