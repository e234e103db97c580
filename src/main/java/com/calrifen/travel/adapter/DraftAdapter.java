/*
 * Lists saved drafts as item_draft rows showing a title, a time, a fixed progress label, a
 * post-type label and a rounded cover. The delete text and the progress area are registered as
 * child clicks, so the host screen decides what happens on each tap.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DraftAdapter extends BaseQuickAdapter<DraftRo, BaseViewHolder> {
    public DraftAdapter(Context mContext) {
        super(R.layout.item_draft);
        // Sets the inherited mContext at construction, so it is already available before any row
        // is created.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftRo item) {
        helper.setText(R.id.mTitleTv, item.getTitle());
        helper.setText(R.id.mTimeTv, item.getTime());
        // The progress label is always the draft_uploads string, whatever the draft's state.
        helper.setText(R.id.mProgressTv, mContext.getResources().getString(R.string.draft_uploads));
        // Maps the post type to its label. A value outside the five cases leaves the type text as
        // it was, and a null type throws, as any switch on a null String does.
        switch (item.getPostType()) {
            case "photo":
                helper.setText(R.id.mPostTypeTv, mContext.getResources().getString(R.string.draft_photo));
                break;
            case "video":
                helper.setText(R.id.mPostTypeTv, mContext.getResources().getString(R.string.draft_video));
                break;
            case "vr":
                helper.setText(R.id.mPostTypeTv, mContext.getResources().getString(R.string.draft_vr));
                break;
            case "mix":
                helper.setText(R.id.mPostTypeTv, mContext.getResources().getString(R.string.draft_pro));
                break;
            case "multimedia":
                helper.setText(R.id.mPostTypeTv, mContext.getResources().getString(R.string.draft_media));
                break;
        }
        //封面
        GlideApp.with(mContext)
                .load(item.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mPostImg));

        helper.addOnClickListener(R.id.mDelTv);
        helper.addOnClickListener(R.id.mProgressLayout);
    }
}
