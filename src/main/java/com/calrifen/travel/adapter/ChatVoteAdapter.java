/*
 * Lays out voter avatars in a five-column grid. mSize is the given width minus six 20dp gaps,
 * split five ways. Each avatar is square and circle-cropped, and the user name below it gets the
 * same width. setSize recomputes mSize and redraws the rows.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.utils.GlideApp;

/**
 * 主题投票的适配器
 */
public class ChatVoteAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {
    /**
     * Avatar side in pixels. With a width of 1080 and 20dp = 60 px, (1080 - 60 * 6) / 5 = 144.
     */
    private int mSize;

    public ChatVoteAdapter(int size) {
        super(R.layout.item_chat_vote);
        //(总宽 - 间距) / 5
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 6) / 5;
    }

    /**
     * 重新计算尺寸并刷新列表
     */
    public void setSize(int size) {
        //(总宽 - 间距) / 5
        mSize = (size - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 6) / 5;
        // Rows already bound keep the old size until they are rebound, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        TextView mNameTv = helper.getView(R.id.mNameTv);

        //设置图片的宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mSize;
        // A square view lets circleCrop produce a full circle.
        params.height = params.width;
        mImageView.setLayoutParams(params);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) mNameTv.getLayoutParams();
        nameParams.width = mSize;
        // The name is as wide as the avatar above it.
        mNameTv.setLayoutParams(nameParams);

        GlideApp.with(mContext).load(item.getHeadImg()).circleCrop().into(mImageView);
        mNameTv.setText(item.getUserName());
    }
}
