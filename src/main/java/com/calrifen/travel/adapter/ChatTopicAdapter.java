/*
 * Lays out topics in a three-column grid. mSize is the given width minus five 10dp gaps, divided
 * by three. convert sets each image to that width at a 5:3 ratio, gives the name the same width,
 * loads a rounded, center-cropped picture, and shows the localized name and the message marker.
 * setSize recomputes mSize and redraws every row.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 所有主题的适配器
 */
public class ChatTopicAdapter extends BaseQuickAdapter<ChatTopicBean, BaseViewHolder> {
    /**
     * Tile width in pixels. With a width of 1080 and 10dp = 30 px, (1080 - 30 * 5) / 3 = 310.
     */
    private int mSize;

    public ChatTopicAdapter(int size) {
        super(R.layout.item_chat_topic);
        //(总宽 - 间距) / 3
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3;
    }

    /**
     * 重新计算尺寸并刷新列表
     */
    public void setSize(int size) {
        //(总宽 - 间距) / 3
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3;
        // Rebinding is needed because convert applies mSize only when a row is bound.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTopicBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        TextView mNameTv = helper.getView(R.id.mNameTv);

        //设置图片的宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mSize;
        // The division comes first, so 310 / 5 * 3 = 62 * 3 = 186, and any remainder of the width
        // is dropped.
        params.height = params.width / 5 * 3;
        mImageView.setLayoutParams(params);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) mNameTv.getLayoutParams();
        nameParams.width = mSize;
        // The name gets the image's width, so the text lines up with the tile.
        mNameTv.setLayoutParams(nameParams);

        // The corners are rounded with chat_entry_radius after the center crop, and no margin is
        // added.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.chat_entry_radius), 0))).into(mImageView);

        // Chinese uses getName and Japanese uses getName_jp. Any other language falls back to
        // getName_en.
        if (LanguageUtils.is_zh())
            mNameTv.setText(item.getName());
        else if (LanguageUtils.is_ja())
            mNameTv.setText(item.getName_jp());
        else
            mNameTv.setText(item.getName_en());

        // The marker shows only for an is_chat_msg of exactly "1", and other values hide it.
        helper.getView(R.id.mChatCountView).setVisibility(item.getIs_chat_msg().equals("1") ? View.VISIBLE : View.GONE);
    }
}
