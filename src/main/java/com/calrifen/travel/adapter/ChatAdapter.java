/*
 * Renders a chat conversation in a multi-type RecyclerView adapter. Types 0 and 1 carry text and
 * types 2 and 3 carry a shared post card. For each row, convert loads a rounded avatar and sets a
 * role badge from the first tag. It hides the timestamp when it matches the previous message or
 * the message is being sent, then fills either the text or a post card sized from the screen
 * width. mScreenWidth is set at construction and refreshed through setSize, which redraws every
 * row; tapping a post card opens the post screen chosen by its post type.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {
    /**
     * Screen width in pixels; post card widths are half or a third of it.
     */
    private int mScreenWidth;

    public ChatAdapter(Context context, List<ChatBean> data) {
        super(data);
        this.mScreenWidth = DisplayUtil.getScreenWidth(context);
        // Even types use the user's layout and odd types the other party's, so 0 and 2 are the
        // user's messages and 1 and 3 are the other party's.
        addItemType(1, R.layout.item_chat_other);
        addItemType(0, R.layout.item_chat_user);
        addItemType(3, R.layout.item_chat_other);
        addItemType(2, R.layout.item_chat_user);
    }

    /**
     * Re-reads the width and calls notifyDataSetChanged so every post card is resized on its next
     * bind.
     */
    public void setSize(Context context){
        this.mScreenWidth = DisplayUtil.getScreenWidth(context);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        //头像
        GlideApp.with(mContext)
                .load(item.getHeadimg())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mHeadImg));
        helper.setText(R.id.mNameTv, item.getUser_name());
        //时间
        helper.setText(R.id.mTimeTv, item.getTime());
        // These register the avatar click and the avatar, text and post long clicks with the
        // adapter's child listeners, which the host screen handles.
        helper.addOnClickListener(R.id.mHeadImg);
        helper.addOnLongClickListener(R.id.mHeadImg);
        helper.addOnLongClickListener(R.id.mContentTv);
        helper.addOnLongClickListener(R.id.mPostContentLayout);
        ImageView tagImg = helper.getView(R.id.mTagImg);

        if (GeneralUtils.isNotNull(item.getTags())) {
            // Only the first tag decides the badge, and any other value clears it with resource 0,
            // so a recycled row does not keep an earlier badge.
            switch (item.getTags().get(0)) {
                case "chat01":
                    //房东
                    GlideApp.with(mContext)
                            .load(R.drawable.chat_landlord)
                            .into(tagImg);
                    break;
                case "chat02":
                    //旅客
                    GlideApp.with(mContext)
                            .load(R.drawable.chat_traveler)
                            .into(tagImg);
                    break;
                default:
                    tagImg.setImageResource(0);
                    break;
            }
        } else {
            tagImg.setImageResource(0);
        }

        // Reads the row before this one to compare timestamps; for the first row the check is
        // skipped.
        int position = helper.getAdapterPosition() - 1;
        if (position >= 0 && position < getData().size()) {
            // E.g. two messages both stamped 10:31 show the time only above the first, and a
            // message still being sent never shows it.
            final String preTime = getData().get(position).getTime();
            //如果时间跟上条记录的时间一样则隐藏
            helper.getView(R.id.mTimeTv).setVisibility(preTime.equals(item.getTime()) || item.isSend() ? View.GONE : View.VISIBLE);
        }

        switch (item.getItemType()) {
            case 0:
            case 1:
                //文本内容
                helper.getView(R.id.mContentTv).setVisibility(View.VISIBLE);
                helper.getView(R.id.mPostContentLayout).setVisibility(View.GONE);
                helper.setText(R.id.mContentTv, item.getChatcontent());
                break;
            case 2:
            case 3:
                //贴子内容
                helper.getView(R.id.mContentTv).setVisibility(View.GONE);
                helper.getView(R.id.mPostContentLayout).setVisibility(View.VISIBLE);
                //控件
                TextView titleTv = helper.getView(R.id.mPostTitleTv);
                ImageView postImg = helper.getView(R.id.mPostImg);
                //宽和高
                float postWidth, postHeight;
                // Wider-than-tall posts take half the screen, others a third, with height kept to
                // the post's ratio: on a 1080 px screen an 800x600 post is 540x405 and a 600x800
                // post is 360x480; square posts fall into the third-width branch.
                if (item.getPost().getWidth() > item.getPost().getHeight()) {
                    //横图
                    postWidth = mScreenWidth / 2f;
                    postHeight = postWidth / item.getPost().getWidth() * item.getPost().getHeight();
                } else {
                    //竖图
                    postWidth = mScreenWidth / 3f;
                    postHeight = postWidth / item.getPost().getWidth() * item.getPost().getHeight();
                }
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
                // The title is given the image width so it wraps within the card.
                titleParams.width = (int) postWidth;
                titleTv.setLayoutParams(titleParams);
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) postImg.getLayoutParams();
                imgParams.width = (int) postWidth;
                imgParams.height = (int) postHeight;
                postImg.setLayoutParams(imgParams);
                // The image below is decoded at the same computed size, so the bitmap matches the
                // laid-out view, and is rounded at base_radius_5dp with no margin.
                helper.setText(R.id.mPostTitleTv, item.getPost().getTitle());
                //贴子图片
                GlideApp.with(mContext)
                        .load(item.getPost().getPost_img())
                        .override((int) postWidth, (int) postHeight)
                        .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0))
                        .into(postImg);
                break;
        }

        //打开贴子详情
        helper.getView(R.id.mPostContentLayout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text rows hide the card, so in practice only post rows reach this; a
                        // post type other than the five listed starts nothing.
                        switch (item.getPost().getPost_type()) {
                            case "photo":
                            case "video":
                            case "multimedia": {
                                Intent intentPost = new Intent(mContext, PostNormalActivity.class);
                                intentPost.putExtra("postId", item.getPost().getPost_id());
                                mContext.startActivity(intentPost);
                                break;
                            }
                            case "mix": {
                                Intent intentPost = new Intent(mContext, PostProActivity.class);
                                intentPost.putExtra("postId", item.getPost().getPost_id());
                                mContext.startActivity(intentPost);
                                break;
                            }
                            case "vr": {
                                Intent intentPost = new Intent(mContext, PostVRActivity.class);
                                intentPost.putExtra("postId", item.getPost().getPost_id());
                                mContext.startActivity(intentPost);
                                break;
                            }
                        }
                    }
                });
    }
}
