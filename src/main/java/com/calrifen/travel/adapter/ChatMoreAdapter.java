/*
 * Binds each ChatTopicBean to an item_chat_more row with the localized name, a rounded,
 * center-cropped image and a new-message marker. Unlike the grid adapters it does no sizing at
 * bind time, so the image dimensions come from the layout.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 更多主题的适配器，
 */
public class ChatMoreAdapter extends BaseQuickAdapter<ChatTopicBean, BaseViewHolder> {

    public ChatMoreAdapter() {
        super(R.layout.item_chat_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTopicBean item) {
        // Chinese uses getName and Japanese uses getName_jp. Any other language falls back to
        // getName_en.
        if (LanguageUtils.is_zh())
            helper.setText(R.id.mNameTv, item.getName());
        else if (LanguageUtils.is_ja())
            helper.setText(R.id.mNameTv, item.getName_jp());
        else
            helper.setText(R.id.mNameTv, item.getName_en());
        // The corners are rounded with base_radius_10dp after the center crop, and base_line_size
        // is passed as the margin.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into((ImageView) helper.getView(R.id.mImageView));
        // Only an is_chat_msg of exactly "1" shows the marker.
        helper.getView(R.id.mChatCountView).setVisibility(item.getIs_chat_msg().equals("1") ? View.VISIBLE : View.GONE);
    }
}
