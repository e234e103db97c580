/*
 * Binds each ChatApplyBean to an item_chat_apply row: a banner at a 5:3 ratio sized to the screen
 * width, the applicant's circular avatar and name, the requested name and time, the vote count
 * against its limit, and up to five voter avatars. The constructor works out mSize from the screen
 * width, and setSize recomputes it and redraws every row, because convert reads mSize only while
 * binding. Taps on the support icon are registered as child clicks, so the hosting screen handles
 * them through the adapter's child-click listener.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 主题申请的适配器
 */
public class ChatApplyAdapter extends BaseQuickAdapter<ChatApplyBean, BaseViewHolder> {
    /**
     * Width in pixels shared by the image container, the banner and its shade overlay; for example
     * a 1080 px screen with a 20dp margin of 60 px gives 1080 - 60 * 2 = 960.
     */
    private int mSize;

    public ChatApplyAdapter(Context context) {
        super(R.layout.item_chat_apply);
        //屏幕宽 - 左右padding
        mSize = DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 2;
    }

    /**
     * 重新计算尺寸并刷新列表
     */
    public void setSize(Context context) {
        //屏幕宽 - 左右padding
        mSize = DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 2;
        // Rows already on screen were sized with the old mSize, so every row is rebound to pick up
        // the new width.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatApplyBean item) {
        RelativeLayout mImageLayout = helper.getView(R.id.mImageLayout);
        LinearLayout mSupportUserLayout = helper.getView(R.id.mSupportUserLayout);
        ImageView mChatImg = helper.getView(R.id.mChatImg);
        ImageView mShadeImg = helper.getView(R.id.mShadeImg);
        ImageView mSupportOneImg = helper.getView(R.id.mSupportOneImg);
        ImageView mSupportTwoImg = helper.getView(R.id.mSupportTwoImg);
        ImageView mSupportThreeImg = helper.getView(R.id.mSupportThreeImg);
        ImageView mSupportFourImg = helper.getView(R.id.mSupportFourImg);
        ImageView mSupportFiveImg = helper.getView(R.id.mSupportFiveImg);

        //设置图片的宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        params.width = mSize;
        // The division happens before the multiplication, so any remainder is dropped: 960 / 5 * 3
        // = 576, and 962 also gives 192 * 3 = 576.
        params.height = params.width / 5 * 3;
        mImageLayout.setLayoutParams(params);
        // The banner and the shade get the same size as their container, so the overlay covers the
        // image exactly.
        RelativeLayout.LayoutParams chatImgParams = (RelativeLayout.LayoutParams) mChatImg.getLayoutParams();
        chatImgParams.width = mSize;
        chatImgParams.height = chatImgParams.width / 5 * 3;
        mChatImg.setLayoutParams(chatImgParams);
        RelativeLayout.LayoutParams shadeParams = (RelativeLayout.LayoutParams) mShadeImg.getLayoutParams();
        shadeParams.width = mSize;
        shadeParams.height = shadeParams.width / 5 * 3;
        mShadeImg.setLayoutParams(shadeParams);

        GlideApp.with(mContext).load(item.getUser().getHeadImg()).circleCrop().into((ImageView) helper.getView(R.id.mHeadImg));
        // CenterCrop fills the bounds first, then the corners are rounded with chat_entry_radius,
        // and base_line_size is passed as the transformation's margin.
        GlideApp.with(mContext).load(item.getPrc_url()).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.chat_entry_radius), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(mChatImg);
        helper.setText(R.id.mNameTv, item.getUser().getUserName());
        helper.setText(R.id.mChatNameTv, item.getName());
        helper.setText(R.id.mTimeTv, item.getTime());
        helper.setText(R.id.mSupportCountTv, String.valueOf(item.getCount_vote()));
        helper.setText(R.id.mSupportCountAllTv, "/" + item.getCount_limit_vote());
        // The selected state drives how the icon looks. An is_vote of 1 shows it selected, and any
        // other value shows it unselected.
        helper.getView(R.id.mSupportImg).setSelected(item.getIs_vote() == 1);
        // Taps are delivered to the adapter's OnItemChildClickListener rather than handled here.
        helper.addOnClickListener(R.id.mSupportImg);

        // A recycled row keeps the visibility from its previous item, so all five slots are hidden
        // first and only the slots that have a voter are shown again.
        mSupportOneImg.setVisibility(View.GONE);
        mSupportTwoImg.setVisibility(View.GONE);
        mSupportThreeImg.setVisibility(View.GONE);
        mSupportFourImg.setVisibility(View.GONE);
        mSupportFiveImg.setVisibility(View.GONE);
        // When the voter list fails the isNotNull check, the whole avatar strip is hidden.
        if (GeneralUtils.isNotNull(item.getVoteuser())) {
            mSupportUserLayout.setVisibility(View.VISIBLE);
            // Each index from 0 to 4 fills the slot with the same position, in list order.
            for (int i = 0; i < item.getVoteuser().size(); i++) {
                UserBaseBean userBaseBean = item.getVoteuser().get(i);
                switch (i) {
                    case 0:
                        mSupportOneImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(userBaseBean.getHeadImg()).circleCrop().into(mSupportOneImg);
                        break;
                    case 1:
                        mSupportTwoImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(userBaseBean.getHeadImg()).circleCrop().into(mSupportTwoImg);
                        break;
                    case 2:
                        mSupportThreeImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(userBaseBean.getHeadImg()).circleCrop().into(mSupportThreeImg);
                        break;
                    case 3:
                        mSupportFourImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(userBaseBean.getHeadImg()).circleCrop().into(mSupportFourImg);
                        break;
                    case 4:
                        mSupportFiveImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(userBaseBean.getHeadImg()).circleCrop().into(mSupportFiveImg);
                        break;
                }
                // Index 5 matches no case and returns here, and this is the last work in convert.
                // A list of eight voters therefore shows five avatars.
                if (i >= 5) {
                    return;
                }
            }
        } else {
            mSupportUserLayout.setVisibility(View.GONE);
        }
    }
}
