/*
 * Lays out topics as square tiles in a five-column grid. mSize is the width passed in, minus seven
 * 10dp gaps, split five ways. convert sizes the image, caps the name at the tile width, moves the
 * message badge to the image's right edge, and shows the localized name. setSize recomputes mSize
 * and redraws every row.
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
import com.calrifen.travel.ui.widget.MessageCircleView;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 详情主题适配器
 */
public class ChatCityAdapter extends BaseQuickAdapter<ChatTopicBean, BaseViewHolder> {
    /**
     * Side of a tile in pixels. For example, a width of 1080 with 10dp = 30 px gives (1080 - 30 *
     * 7) / 5 = 174, and integer division drops any remainder.
     */
    private int mSize;

    public ChatCityAdapter(int size) {
        super(R.layout.item_chat_city);
        //(总宽 - 间距) / 5
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 7) / 5;
    }

    /**
     * 重新计算尺寸并刷新列表
     */
    public void setSize(int size) {
        //(总宽 - 间距) / 5
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 7) / 5;
        // Rebinding is needed because convert applies mSize only when a row is bound.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTopicBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        TextView mNameTv = helper.getView(R.id.mNameTv);
        MessageCircleView mChatCountView = helper.getView(R.id.mChatCountView);

        //设置图片的宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mSize;
        // Height equals width, so each tile is square.
        params.height = params.width;
        mImageView.setLayoutParams(params);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) mNameTv.getLayoutParams();
        // Names are limited to the tile width, so a long name cannot widen its column.
        nameParams.width = mSize;
        mNameTv.setLayoutParams(nameParams);
        RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) mChatCountView.getLayoutParams();
        // The start margin is the tile width minus 6dp, which puts the badge on the image's right
        // edge. With mSize 174 and 6dp = 18 px, the margin is 156.
        countParams.setMarginStart(mSize - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_6dp));
        mChatCountView.setLayoutParams(countParams);

        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0))).into(mImageView);
        // Chinese uses getName and Japanese uses getName_jp. Any other language gets getName_en.
        if (LanguageUtils.is_zh())
            mNameTv.setText(item.getName());
        else if (LanguageUtils.is_ja())
            mNameTv.setText(item.getName_jp());
        else
            mNameTv.setText(item.getName_en());
        // The badge is visible only for an is_chat_msg of exactly "1".
        mChatCountView.setVisibility(item.getIs_chat_msg().equals("1") ? View.VISIBLE : View.GONE);
    }
}
