/*
 * Binds each ChatTopicBean to an item_chat_authority row with a rounded, center-cropped icon, the
 * topic name in the app's language, its chat count and a new-message marker.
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
 * 权威话题适配器，
 */
public class ChatAuthorityAdapter extends BaseQuickAdapter<ChatTopicBean, BaseViewHolder> {

    public ChatAuthorityAdapter() {
        super(R.layout.item_chat_authority);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTopicBean item) {
        // The corners are rounded with base_radius_5dp after the center crop, and no margin is
        // added.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0))).into((ImageView) helper.getView(R.id.mIconImg));
        // Chinese uses getName and Japanese uses getName_jp. Every other language falls back to
        // getName_en.
        if (LanguageUtils.is_zh())
            helper.setText(R.id.mChatNameTv, item.getName());
        else if (LanguageUtils.is_ja())
            helper.setText(R.id.mChatNameTv, item.getName_jp());
        else
            helper.setText(R.id.mChatNameTv, item.getName_en());
        helper.setText(R.id.mChatCountTv, item.getCount_chat());
        // The marker shows only when is_chat_msg is exactly "1". A value of "0" or any other text
        // hides it, and a recycled row gets its visibility reset.
        helper.getView(R.id.mChatCountView).setVisibility(item.getIs_chat_msg().equals("1") ? View.VISIBLE : View.GONE);
    }
}
