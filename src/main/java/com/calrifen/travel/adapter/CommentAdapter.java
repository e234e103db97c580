/*
 * Binds each CommentBean to an item_comment row: a cropped and masked avatar, the user name, like
 * count, text and date, an optional score and a preview of the first reply. Taps on the like
 * count, reply area and avatar are registered as child clicks, so the host screen handles them
 * through the adapter's child click listener.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.ui.widget.ScoreView;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        ImageView mUserPhotoImg = helper.getView(R.id.mUserPhotoImg);
        // CenterCrop runs before the mask, so the mask_head drawable shapes an image already
        // filled to the view's size.
        GlideApp.with(mContext)
                .load(item.getHeadimg())
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mUserPhotoImg);
        helper.setText(R.id.mUserNameTv, item.getUsername());
        helper.setText(R.id.mPraiseCountTv, String.valueOf(item.getCount_good()));

        helper.setText(R.id.mCommentContentTv, item.getDiscussContent());
        helper.setText(R.id.mDateTv, item.getDate());

        // The like count is drawn selected only when getIs_good is exactly "1"; getIs_good must
        // not be null here.
        helper.getView(R.id.mPraiseCountTv).setSelected(item.getIs_good().equals("1"));

        helper.addOnClickListener(R.id.mPraiseCountTv);
        helper.addOnClickListener(R.id.mReplyLayout);
        helper.addOnClickListener(R.id.mUserPhotoImg);

        // The score view shows only when getScore is non-null and neither "0" nor "0.0", so an
        // unscored comment hides it.
        ScoreView mScoreTv = helper.getView(R.id.mScoreTv);
        //设置评分
        if (item.getScore() != null && !item.getScore().equals("0.0") && !item.getScore().equals("0")) {
            mScoreTv.setText(item.getScore());
            mScoreTv.setVisibility(View.VISIBLE);
        } else {
            mScoreTv.setVisibility(View.GONE);
        }

        //设置回复消息
        if (item.getParent() != null && item.getParent().size() > 0) {
            // Only the first entry of getParent is previewed, formatted with its user name and
            // text into comment_child, while getCount_reply supplies the total shown beside it.
            helper.getView(R.id.mReplyLayout).setVisibility(View.VISIBLE);
            //评论回复
            helper.setText(R.id.mReplyTv, String.format(mContext.getResources().getString(R.string.comment_child), item.getParent().get(0).getUsername(), item.getParent().get(0).getDiscussContent()));
            //回复条数
            helper.setText(R.id.mReplyCountTv, String.format(mContext.getResources().getString(R.string.comment_child_replay_count), String.valueOf(item.getCount_reply())));
        } else {
            helper.getView(R.id.mReplyLayout).setVisibility(View.GONE);
        }
    }
}
