/*
 * Binds ReelDetailBean items into cards of a recommended-posts list. Each card's width comes from
 * half the given width minus padding, and its cover height from a bucketed aspect ratio. Avatar,
 * level badge and cover are loaded with Glide. In reel mode, tall covers move the user info into a
 * top overlay instead of the bottom bar. Tapping a card maps its post type string to a code and
 * opens the matching post screen with the post id, and setSize recomputes the width and rebinds
 * every row.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class RecommendAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {

    /**
     * When true, covers in the 9:16 or 3:4 buckets show name, title and avatar in the top overlay
     * rather than the bottom bar.
     */
    private boolean isReel;
    /**
     * Card width in pixels, shared by the item layout and the cover image on every bind.
     */
    private int size;

    public RecommendAdapter(int size,boolean isReel) {
        super(R.layout.item_recommend);
        this.isReel = isReel;
        // Half the given width minus three paddings, e.g. 1080 with a 10px padding gives 540 - 30
        // = 510; setSize uses the same formula.
        this.size = size/2 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.main_reel_padding) * 3;
    }

    public void setSize(int size) {
        this.size = size/2 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.main_reel_padding) * 3;
        // Rebinding every row is what applies the new width, since convert reads size on each
        // bind.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        ImageView mCoverImg = helper.getView(R.id.mCoverImg);

        RelativeLayout mItemLayout = helper.getView(R.id.mItemLayout);

        LinearLayout mMsgLayout = helper.getView(R.id.mMsgLayout);
        LinearLayout mMsgTopLayout = helper.getView(R.id.mMsgTopLayout);

        ImageView mHeadImg = helper.getView(R.id.mHeadImg);
        ImageView mLevelImg = helper.getView(R.id.mLevelImg);

        ImageView mHeadTopImg = helper.getView(R.id.mHeadTopImg);
        ImageView mLevelTopImg = helper.getView(R.id.mLevelTopImg);

        // Recycled views keep old layout params, so the width is reset on every bind.
        final RelativeLayout.LayoutParams lp_itemLayout = (RelativeLayout.LayoutParams) mItemLayout.getLayoutParams();
        lp_itemLayout.width = size;
        mItemLayout.setLayoutParams(lp_itemLayout);

        // An empty width or height string falls back to size, so a missing pair gives a ratio of
        // exactly 1. A zero height makes w_h infinite, or NaN when both are zero, and either falls
        // through every test to 16/9.
        float itemWidth = Float.parseFloat(item.getWidth().isEmpty() ? String.valueOf(size) : item.getWidth());
        float itemHeight = Float.parseFloat(item.getHeight().isEmpty() ? String.valueOf(size) : item.getHeight());
        float w_h = itemWidth / itemHeight;

        float scale;

        // Buckets the ratio into five cover shapes; e.g. 720x1280 gives 0.5625, which picks 9/16.
        if (w_h <= 0.6F) {
            scale = 9f / 16f;
        } else if (w_h <= 0.8F) {
            scale = 3 / 4f;
        } else if (w_h <= 1.2F) {
            scale = 1f;
        } else if (w_h <= 1.5F) {
            scale = 4 / 3f;
        } else {
            scale = 16 / 9f;
        }

        LogUtils.show("Recommend", "w/h : " + w_h + " scale : " + scale + " width : " + itemWidth + " height : " + itemHeight + " " + item.getTitle());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCoverImg.getLayoutParams();
        lp.width = size;
        // Height is width divided by scale: 510 / (9/16) is about 906 for a tall cover, while 510
        // / (16/9) is about 286 for a wide one.
        lp.height = (int) (lp.width / scale);
        mCoverImg.setLayoutParams(lp);

        // Exact float comparison matches because scale is only ever assigned these same constant
        // values above (3 / 4f and 3f / 4f are both 0.75).
        if ((scale == 9f / 16f) || (scale == 3f / 4f)) {
            if (isReel) {
                mMsgLayout.setVisibility(View.GONE);
                mMsgTopLayout.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(item.getUser().getHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadTopImg);
            } else {
                mMsgLayout.setVisibility(View.VISIBLE);
                mMsgTopLayout.setVisibility(View.GONE);
                GlideApp.with(mContext).load(item.getUser().getHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
            }
        } else {
            mMsgLayout.setVisibility(View.VISIBLE);
            mMsgTopLayout.setVisibility(View.GONE);
            GlideApp.with(mContext).load(item.getUser().getHeadImg()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        }

        // The cover is centre-cropped into the box sized above rather than keeping its own ratio.
        GlideApp.with(mContext).load(item.getPost_img()).centerCrop().into(mCoverImg);
        // The badge is loaded into both layouts because either one may be the visible layout for
        // this card.
        if (GeneralUtils.isNotNull(item.getUser().getLevelImg())) {
            mLevelImg.setVisibility(View.VISIBLE);
            mLevelTopImg.setVisibility(View.VISIBLE);

            GlideApp.with(mContext).load(item.getUser().getLevelImg()).into(mLevelImg);
            GlideApp.with(mContext).load(item.getUser().getLevelImg()).into(mLevelTopImg);
        } else {
            mLevelImg.setVisibility(View.GONE);
            mLevelTopImg.setVisibility(View.GONE);
        }


        helper.setText(R.id.mNameTv, item.getUser().getUserName());
        helper.setText(R.id.mTitleTv, item.getTitle());

        // Both text sets are filled regardless of which layout is visible, so switching modes
        // needs no extra binding.
        helper.setText(R.id.mNameTopTv, item.getUser().getUserName());
        helper.setText(R.id.mTitleTopTv, item.getTitle());

        // The listener is reassigned on each bind so that it captures the item currently shown in
        // the recycled view.
        helper.getView(R.id.mItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post type codes: 0 photo, 1 video, 2 multimedia, 3 vr, 4 mix
                int type;
                switch (item.getPost_type()) {
                    case "photo":
                        type = 0;
                        break;
                    case "video":
                        type = 1;
                        break;
                    case "multimedia":
                        type = 2;
                        break;
                    case "vr":
                        type = 3;
                        break;
                    case "mix":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // Photo, video and multimedia all open the same normal post screen. An
                // unrecognised type string maps to -1, which matches no case, so the tap does
                // nothing.
                switch (type) {
                    case 0:
                    case 1:
                    case 2: {
                        Intent intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(mContext, PostVRActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                    }
                    break;
                    case 4: {
                        Intent intent = new Intent(mContext, PostProActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                    }
                    break;
                }
            }
        });

    }
}
