/*
 * Binds message rows for a single message category fixed at construction: "comment", "newfriend"
 * or "upvote". Every row shows a masked avatar, an unread dot when the message is unviewed, and
 * the time. Except in "newfriend", each row also shows a post thumbnail. The category decides
 * which texts fill the row and what a tap on the row body opens. Taps on the avatar, the delete
 * button and the thumbnail are passed to the adapter's child-click listener instead.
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
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.ui.activity.CommentActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 消息详情列表适配器
 */
public class MsgDetailAdapter extends BaseQuickAdapter<MsgDetailRo, BaseViewHolder> {
    /**
     * Shared by every row. It drives both the row layout in convert and the destination of a row
     * tap.
     */
    private String mMsgType;

    public MsgDetailAdapter(String type) {
        super(R.layout.item_msg_detail);
        mMsgType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailRo item) {
        ImageView mHeadImg = helper.getView(R.id.mHeadImg);
        // MaskTransformation cuts the center-cropped avatar to the shape of the mask_head
        // drawable.
        GlideApp.with(mContext).load(item.getHeadimg()).transform(new MultiTransformation(new CenterCrop(),new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        // is_view equal to 0 shows the unread marker, and any other value hides it.
        helper.getView(R.id.mUnReadView).setVisibility(item.getIs_view()==0?View.VISIBLE:View.GONE);
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        // New-friend messages have no post, so the thumbnail is hidden. Other categories show it
        // center-cropped with slightly rounded corners and no margin.
        if (mMsgType.equals("newfriend")){
            mPostImg.setVisibility(View.GONE);
        }else {
            mPostImg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(item.getPostimg()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0))).into(mPostImg);
        }
        helper.setText(R.id.mTimeTv, item.getTime());
        // Categories other than the three handled here leave both text views unchanged and set
        // only the time.
        switch (mMsgType){
            case "comment":{
                // In comment messages, the top text is the part of the title before whichever of
                // the two markers is found first. A title of "abc" followed by the first marker
                // gives index 3 and shows "abc". If neither marker is present, endIndex stays 1
                // and only the first character is shown.
                int endIndex = 1;
                if (item.getTitle().contains("评论了帖子：")){
                    endIndex = item.getTitle().indexOf("评论了帖子：");
                }else if (item.getTitle().contains("在帖子：")){
                    endIndex = item.getTitle().indexOf("在帖子：");
                }
                LogUtils.show(TAG,"getTitle() : "+item.getTitle());
                LogUtils.show(TAG,"endIndex : "+endIndex);
                helper.setText(R.id.mTopTv, item.getTitle().substring(0, endIndex));
                helper.setText(R.id.mCenterTv, item.getContent());
                helper.getView(R.id.mTopTv).setVisibility(View.VISIBLE);
                break;
            }
            case "newfriend":{
                helper.setText(R.id.mCenterTv, item.getTitle());
                helper.getView(R.id.mTopTv).setVisibility(View.GONE);
                break;
            }
            case "upvote":{
                helper.setText(R.id.mCenterTv, item.getTitle());
                helper.getView(R.id.mTopTv).setVisibility(View.GONE);
                break;
            }
        }
        // These three views report taps through the adapter's OnItemChildClickListener, so
        // deleting and opening the avatar or thumbnail are handled by the adapter's owner.
        helper.addOnClickListener(R.id.mHeadImg);
        helper.addOnClickListener(R.id.mDelTv);
        helper.addOnClickListener(R.id.mPostImg);
        // The view with id "content" is the row body whose tap is handled right here.
        View vItem = helper.getView(R.id.content);
        vItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "newfriend" opens the sender's user page, and "comment" opens CommentActivity
                // for the post with an empty "commentCount" extra. Every other category, including
                // "upvote", opens the post screen chosen by post_type.
                if (mMsgType.equals("newfriend")){
                    //打开个人页
                    mContext.startActivity(new Intent(mContext, UserPageActivity.class).
                            putExtra("userId", item.getUser_id()));
                }else if (mMsgType.equals("comment")){
                    //打开评论界面
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("postId", item.getPost_id());
                    intent.putExtra("commentCount", "");
                    mContext.startActivity(intent);
                }else {
                    //打开帖子页
                    String type = item.getPost_type();
                    //帖子类型
                    switch (type){
                        case "photo":
                        case "video":
                        case "multimedia":{
                            Intent intent = new Intent(mContext, PostNormalActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;
                        }
                        case "vr":{
                            //VR帖子
                            Intent intent = new Intent(mContext, PostVRActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;
                        }
                        case "mix":{
                            Intent intent = new Intent(mContext, PostProActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;}
                    }
                }
            }
        });
    }
}
