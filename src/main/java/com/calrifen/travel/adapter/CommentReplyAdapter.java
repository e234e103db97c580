/*
 * Renders a comment thread as a sectioned list. Section head items use the item_comment layout to
 * show the original comment from getHeadCommentBean, and the other items use item_comment_reply to
 * show the reply held in the item's t field. Both kinds load a masked avatar, name, like count and
 * date, and register the like count and avatar as child clicks for the host screen.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReplyBean;
import com.calrifen.travel.ui.widget.ScoreView;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class CommentReplyAdapter extends BaseSectionQuickAdapter<ReplyBean, BaseViewHolder> {
    public CommentReplyAdapter(List<ReplyBean> data) {
        // The first layout is for normal reply items, the second for section heads.
        super(R.layout.item_comment_reply, R.layout.item_comment, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ReplyBean item) {
        CommentBean commentBean = item.getHeadCommentBean();
        // The head reuses the comment list row, so its reply preview is hidden and its background
        // forced to white here.
        helper.getView(R.id.mReplyLayout).setVisibility(View.GONE);
        //背景设为白色
        helper.getView(R.id.mBaseLayout).setBackgroundResource(R.color.white);

        ImageView mUserPhotoImg = helper.getView(R.id.mUserPhotoImg);
        GlideApp.with(mContext)
                .load(commentBean.getHeadimg())
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mUserPhotoImg);
        helper.setText(R.id.mUserNameTv, commentBean.getUsername());
        helper.setText(R.id.mPraiseCountTv, String.valueOf(commentBean.getCount_good()));
        helper.setText(R.id.mDateTv, commentBean.getDate());
        helper.setText(R.id.mCommentContentTv, commentBean.getDiscussContent());
        // Selected only when getIs_good equals "1"; a null value would throw.
        helper.getView(R.id.mPraiseCountTv).setSelected(commentBean.getIs_good().equals("1"));

        helper.addOnClickListener(R.id.mPraiseCountTv);
        helper.addOnClickListener(R.id.mUserPhotoImg);

        // As in the comment list, a null, "0" or "0.0" score hides the view.
        ScoreView mScoreTv = helper.getView(R.id.mScoreTv);
        //设置评分
        if (commentBean.getScore() != null && !commentBean.getScore().equals("0.0") && !commentBean.getScore().equals("0")) {
            mScoreTv.setText(commentBean.getScore());
            mScoreTv.setVisibility(View.VISIBLE);
        } else {
            mScoreTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // Reply items carry their CommentBean in the section entity's t field rather than in the
        // head getter.
        CommentBean commentBean = item.t;

        //头像
        ImageView mUserPhotoImg = helper.getView(R.id.mUserPhotoImg);
        GlideApp.with(mContext)
                .load(commentBean.getHeadimg())
                .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mUserPhotoImg);
        //用户名
        helper.setText(R.id.mReplyUserNameTv, commentBean.getUsername());
        helper.setText(R.id.mPraiseCountTv, String.valueOf(commentBean.getCount_good()));
        helper.setText(R.id.mDateTv, commentBean.getDate());
        helper.getView(R.id.mPraiseCountTv).setSelected(commentBean.getIs_good().equals("1"));

        helper.addOnClickListener(R.id.mPraiseCountTv);
        helper.addOnClickListener(R.id.mUserPhotoImg);


        // A non-null getDiscussTitle is joined straight onto the text with no separator, e.g. a
        // title "Reply @Ann: " and the text "Thanks" show as "Reply @Ann: Thanks".
        if (commentBean.getDiscussTitle() != null) {
            //回复 人名+评论文字
            helper.setText(R.id.mReplyContentTv, commentBean.getDiscussTitle() + commentBean.getDiscussContent());
        } else {
            //回复 文字
            helper.setText(R.id.mReplyContentTv, commentBean.getDiscussContent());
        }
    }
}
