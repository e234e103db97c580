/*
 * Binds reel post beans into cells of a staggered grid, sizing every view of an item from the cell
 * height given by setHeight and from the post's own width-to-height ratio. A ratio from 2 up to
 * 7/3 gets a layout with the info strip under the image; any other ratio gets the image with an
 * info panel at its right. In edit mode a tap toggles the bean's selection, posts the bean on
 * EventBus, and getSelectedPost later collects the selected beans; otherwise a tap opens a post
 * screen chosen by the post type. setAnim blocks taps in both modes, and setHeight must run before
 * items get a non-zero size.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ReelAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {

    /**
     * Context passed in by the caller and held for the adapter's lifetime; it serves Glide
     * requests, dimension lookups and starting post screens.
     */
    private Context mContext;
    /**
     * Nominal cell size, which setHeight always sets to equal values and which is zero until then;
     * an item with an empty width or height falls back to these, giving a ratio of 1.
     */
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Pixel margins read from dimensions in setHeight; the height margin is also taken off
     * mItemHeight to get the drawn item height in both layouts.
     */
    private int mItemMarginWidth;
    private int mItemMarginHeight;
    /**
     * Fixed at construction; when true, every item shows its selection check and a tap toggles
     * selection instead of opening the post.
     */
    private boolean mEditFlag;
    /**
     * While true, taps on items do nothing in either mode.
     */
    private boolean mAnim;

    public ReelAdapter(Context context, boolean editFlag) {
        super(R.layout.item_reel);
        mContext = context;
        mEditFlag = editFlag;
    }


    /**
     * Splits the grid height into row cells by integer division, so height 900 with 3 rows gives
     * 300 and height 1000 with 3 rows gives 333. A row of zero makes the division throw
     * ArithmeticException. notifyDataSetChanged rebinds the items so the new size reaches them.
     */
    public void setHeight(int height, int row) {
        mItemHeight = height / row;
        mItemWidth = mItemHeight;
        mItemMarginWidth = mContext.getResources().getDimensionPixelSize(R.dimen.reel_item_margin);
        mItemMarginHeight = mContext.getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);

        LogUtils.show(TAG, "row : " + row + " mItemHeight : " + mItemHeight + " recyclerViewHeight : " + height);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the click listener reads it at tap time, so no rebind is needed.
     */
    public void setAnim(boolean anim) {
        mAnim = anim;
    }

    /**
     * Every size is recomputed and reapplied on each bind, because a recycled holder may last have
     * held an item of the other layout or another ratio.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ReelDetailBean item) {

        ImageView reel_image = helper.getView(R.id.mReelImage);
        RelativeLayout item_layout = helper.getView(R.id.mItemLayout);

        RelativeLayout image_layout = helper.getView(R.id.mImageLayout);
        ImageView type_img = helper.getView(R.id.mTypeImg);

        ImageView click_img = helper.getView(R.id.mClickImg);

        RelativeLayout info_layout = helper.getView(R.id.mInfoLayout);
        ImageView info_bg_image = helper.getView(R.id.mInfoBgImage);
        ImageView user_head_img = helper.getView(R.id.mUserHeadImg);
        ImageView level_pic_img = helper.getView(R.id.mLevelPicImg);
        ImageView good_img = helper.getView(R.id.mGoodImg);
        ImageView comment_img = helper.getView(R.id.mCommentImg);
        TextView good_tv = helper.getView(R.id.mGoodTv);
        TextView comment_tv = helper.getView(R.id.mCommentTv);

        RelativeLayout bottom_info_layout = helper.getView(R.id.mBottomInfoLayout);
        ImageView bottom_info_bg_image = helper.getView(R.id.mBottomInfoBgImage);
        ImageView bottom_user_head_img = helper.getView(R.id.mBottomUserHeadImg);
        ImageView bottom_level_pic_img = helper.getView(R.id.mBottomLevelPicImg);
        ImageView bottom_good_img = helper.getView(R.id.mBottomGoodImg);
        ImageView bottom_comment_img = helper.getView(R.id.mBottomCommentImg);
        TextView bottom_good_tv = helper.getView(R.id.mBottomGoodTv);
        TextView bottom_comment_tv = helper.getView(R.id.mBottomCommentTv);

        // An empty width or height string falls back to the cell size. A string that is not a
        // number makes parseFloat throw NumberFormatException, and a height of 0 gives an infinite
        // or NaN ratio that fails the test below.
        float _width = Float.parseFloat(item.getWidth().isEmpty() ? String.valueOf(mItemWidth) : item.getWidth());
        float _height = Float.parseFloat(item.getHeight().isEmpty() ? String.valueOf(mItemHeight) : item.getHeight());

        LogUtils.show(TAG, "position : " + helper.getAdapterPosition() + " width : " + _width + " height : " + _height + " width / height : " + (_width / _height) + " title : " + item.getTitle());

        // Only ratios from 2 up to, but not including, about 2.333 take the bottom-strip layout;
        // 1.5, 2.5 and 3 all take the side-panel layout.
        if (_width / _height >= 2 && _width / _height < 7.0f / 3.0f) {

            info_layout.setVisibility(View.GONE);
            bottom_info_layout.setVisibility(View.VISIBLE);

            StaggeredGridLayoutManager.LayoutParams item_params = (StaggeredGridLayoutManager.LayoutParams) item_layout.getLayoutParams();
            // The width is two thirds of the item height times the ratio, while the image gets
            // three quarters of the height, so the image area has 8/9 of the post's ratio.
            item_params.width = (int) (((mItemHeight - mItemMarginHeight) / 3.0f) * 2 * _width / _height);
            item_params.height = (mItemHeight - mItemMarginHeight);
            // Only left and top margins are set, so spacing between items comes from each item's
            // own left and top offset.
            item_params.setMargins(mItemMarginWidth, mItemMarginHeight, 0, 0);
            item_layout.setLayoutParams(item_params);


            LogUtils.show(TAG, "position : " + helper.getAdapterPosition() + " item_params.width : " + item_params.width + " item_params.height : " + item_params.height);


            // 底部布局
            RelativeLayout.LayoutParams bottom_info_bg_image_params = (RelativeLayout.LayoutParams) bottom_info_bg_image.getLayoutParams();
            bottom_info_bg_image_params.width = item_params.width;
            bottom_info_bg_image_params.height = item_params.height / 4;
            bottom_info_bg_image.setLayoutParams(bottom_info_bg_image_params);

            // 中间海报
            RelativeLayout.LayoutParams reel_image_params = (RelativeLayout.LayoutParams) reel_image.getLayoutParams();
            // The image fills the height left above the bottom strip and the full item width,
            // with CenterCrop trimming the post to fit; with item height 280 the strip is 70 and
            // the image 210 by 373 at ratio 2.
            reel_image_params.height = item_params.height - bottom_info_bg_image_params.height;
            reel_image_params.width = item_params.width;
            reel_image.setLayoutParams(reel_image_params);

            RelativeLayout.LayoutParams image_layout_params = (RelativeLayout.LayoutParams) image_layout.getLayoutParams();
            // The image container is kept at exactly the image's size.
            image_layout_params.height = reel_image_params.height;
            image_layout_params.width = reel_image_params.width;
            image_layout.setLayoutParams(image_layout_params);


            RelativeLayout.LayoutParams click_img_params = (RelativeLayout.LayoutParams) click_img.getLayoutParams();
            // The click image is stretched over the whole item, strip included.
            click_img_params.width = item_params.width;
            click_img_params.height = item_params.height;
            click_img.setLayoutParams(click_img_params);


            // 用户信息
            RelativeLayout.LayoutParams bottom_user_head_img_params = (RelativeLayout.LayoutParams) bottom_user_head_img.getLayoutParams();
            // The head icon is a fifth of the item height, and its left margin is a third of the
            // gap between the strip height and the head; with height 280 that is 56 px and (70 -
            // 56) / 3 = 4.
            bottom_user_head_img_params.width = item_params.height / 5;
            bottom_user_head_img_params.height = item_params.height / 5;
            bottom_user_head_img_params.setMargins((bottom_info_bg_image_params.height - bottom_user_head_img_params.width) / 3, 0, 0, 0);
            bottom_user_head_img.setLayoutParams(bottom_user_head_img_params);

            RelativeLayout.LayoutParams bottom_level_pic_img_params = (RelativeLayout.LayoutParams) bottom_level_pic_img.getLayoutParams();
            // The level badge is a third of the head size, 56 / 3 = 18 with integer division.
            bottom_level_pic_img_params.width = item_params.height / 5 / 3;
            bottom_level_pic_img_params.height = item_params.height / 5 / 3;
            bottom_level_pic_img.setLayoutParams(bottom_level_pic_img_params);

            RelativeLayout.LayoutParams bottom_comment_img_params = (RelativeLayout.LayoutParams) bottom_comment_img.getLayoutParams();
            // The comment, like and type icons are each a sixth of the item height, 46 px at
            // height 280.
            bottom_comment_img_params.width = item_params.height / 6;
            bottom_comment_img_params.height = item_params.height / 6;
            bottom_comment_img.setLayoutParams(bottom_comment_img_params);

            RelativeLayout.LayoutParams bottom_good_img_params = (RelativeLayout.LayoutParams) bottom_good_img.getLayoutParams();
            bottom_good_img_params.width = item_params.height / 6;
            bottom_good_img_params.height = item_params.height / 6;
            bottom_good_img.setLayoutParams(bottom_good_img_params);

            RelativeLayout.LayoutParams bottom_good_tv_params = (RelativeLayout.LayoutParams) bottom_good_tv.getLayoutParams();
            // The height is divided by 100 before multiplying, so these margins change in steps:
            // height 280 gives a left margin of -12 and a top margin of 4, and any height under
            // 100 gives 0.
            bottom_good_tv_params.setMargins(-(item_params.height / 100 * 6), item_params.height / 100 * 2, 0, 0);
            bottom_good_tv.setLayoutParams(bottom_good_tv_params);

            // 内容类型
            RelativeLayout.LayoutParams type_img_params = (RelativeLayout.LayoutParams) type_img.getLayoutParams();
            type_img_params.width = item_params.height / 6;
            type_img_params.height = item_params.height / 6;
            type_img.setLayoutParams(type_img_params);

            // Only the top corners of the post image are rounded and only the bottom corners of
            // the strip background, so the two join into one rounded card.
            GlideApp.with(mContext)
                    .load(item.getPost_img())
                    .placeholder(R.drawable.shape_border_left_radius_5dp)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0, RoundedCornersTransformation.CornerType.TOP)))
                    .into(reel_image);

            GlideApp.with(mContext)
                    .load(R.drawable.cloud_bg)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0, RoundedCornersTransformation.CornerType.BOTTOM)))
                    .into(bottom_info_bg_image);


            // The side-panel name view is hidden here; only the other branch shows it again, and
            // only for an item with a user.
            helper.getView(R.id.mUserNameTv).setVisibility(View.GONE);
            if (item.getUser() != null) {
                helper.setText(R.id.mBottomUserNameTv, item.getUser().getUserName());

                GlideApp.with(mContext)
                        .load(item.getUser().getHeadImg())
                        .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                        .into(bottom_user_head_img);

                // With no level image the badge is cleared, so a recycled holder does not keep the
                // badge of an earlier item.
                if (GeneralUtils.isNotNull(item.getUser().getLevelImg())) {
                    GlideApp.with(mContext)
                            .load(item.getUser().getLevelImg())
                            .into(bottom_level_pic_img);
                } else {
                    bottom_level_pic_img.setImageResource(0);
                }
            }

            helper.setText(R.id.mBottomGoodTv, item.getCount_good());
            helper.setText(R.id.mBottomCommentTv, item.getCount_comments());

            // setTextSize with a bare float is in scaled pixels, so height 280 gives 5.6 sp;
            // unlike the margins, this uses float division.
            bottom_good_tv.setTextSize((item_params.height / 100f) * 2);
            bottom_comment_tv.setTextSize((item_params.height / 100f) * 2);

        } else {


            // Every ratio outside the range above lands here, including an empty size, which falls
            // back to ratio 1.
            info_layout.setVisibility(View.VISIBLE);
            bottom_info_layout.setVisibility(View.GONE);

            // 中间海报
            RelativeLayout.LayoutParams reel_image_params = (RelativeLayout.LayoutParams) reel_image.getLayoutParams();
            // Width and height both start from the cell height less the vertical margin, so the
            // image keeps the post's ratio.
            reel_image_params.width = (int) ((mItemHeight - mItemMarginHeight) * _width / _height);
            reel_image_params.height = mItemHeight - mItemMarginHeight;
            reel_image.setLayoutParams(reel_image_params);

            RelativeLayout.LayoutParams image_layout_params = (RelativeLayout.LayoutParams) image_layout.getLayoutParams();
            image_layout_params.height = reel_image_params.height;
            image_layout_params.width = reel_image_params.width;
            image_layout.setLayoutParams(image_layout_params);

            // 用户信息
            RelativeLayout.LayoutParams info_bg_image_params = (RelativeLayout.LayoutParams) info_bg_image.getLayoutParams();

            // The info panel is a third of the image height wide and as tall as the image, 93 px
            // wide at image height 280.
            info_bg_image_params.width = reel_image_params.height / 3;
            info_bg_image_params.height = reel_image_params.height;
            info_bg_image.setLayoutParams(info_bg_image_params);

            StaggeredGridLayoutManager.LayoutParams item_params = (StaggeredGridLayoutManager.LayoutParams) item_layout.getLayoutParams();
            // The item width is the image plus the panel: with ratio 1.5 and height 280, the image
            // is 420, the panel 93 and the item 513.
            item_params.width = reel_image_params.width + info_bg_image_params.width;
            item_params.height = reel_image_params.height;
            item_params.setMargins(mItemMarginWidth, mItemMarginHeight, 0, 0);
            item_layout.setLayoutParams(item_params);

            LogUtils.show(TAG, "position : " + helper.getAdapterPosition() + " item_params.width : " + item_params.width + " item_params.height : " + item_params.height);


            RelativeLayout.LayoutParams click_img_params = (RelativeLayout.LayoutParams) click_img.getLayoutParams();
            click_img_params.width = item_params.width;
            click_img_params.height = item_params.height;
            click_img.setLayoutParams(click_img_params);

            RelativeLayout.LayoutParams user_head_img_params = (RelativeLayout.LayoutParams) user_head_img.getLayoutParams();
            // The head icon is a quarter of the image height, with a top margin a third of the
            // space between the panel width and the head; at height 280 that is 70 and (93 - 70) /
            // 3 = 7.
            user_head_img_params.width = reel_image_params.height / 4;
            user_head_img_params.height = reel_image_params.height / 4;
            user_head_img_params.setMargins(0, (info_bg_image_params.width - user_head_img_params.width) / 3, 0, 0);
            user_head_img.setLayoutParams(user_head_img_params);

            RelativeLayout.LayoutParams level_pic_img_params = (RelativeLayout.LayoutParams) level_pic_img.getLayoutParams();
            // The level badge is a third of the head size, 70 / 3 = 23.
            level_pic_img_params.width = reel_image_params.height / 4 / 3;
            level_pic_img_params.height = reel_image_params.height / 4 / 3;
            level_pic_img.setLayoutParams(level_pic_img_params);

            RelativeLayout.LayoutParams comment_img_params = (RelativeLayout.LayoutParams) comment_img.getLayoutParams();
            comment_img_params.width = reel_image_params.height / 6;
            comment_img_params.height = reel_image_params.height / 6;
            comment_img.setLayoutParams(comment_img_params);

            RelativeLayout.LayoutParams good_img_params = (RelativeLayout.LayoutParams) good_img.getLayoutParams();
            good_img_params.width = reel_image_params.height / 6;
            good_img_params.height = reel_image_params.height / 6;
            good_img.setLayoutParams(good_img_params);

            RelativeLayout.LayoutParams good_tv_params = (RelativeLayout.LayoutParams) good_tv.getLayoutParams();
            // The same stepped arithmetic as in the other branch: height 280 gives 4 at left and
            // right and -4 at the bottom.
            good_tv_params.setMargins((reel_image_params.height / 100 * 2), 0, (reel_image_params.height / 100 * 2), -(reel_image_params.height / 100 * 2));
            good_tv.setLayoutParams(good_tv_params);
            // The minimum width is two fifths of the panel width in integer steps: 280 / 3 / 5 * 2
            // = 36.
            good_tv.setMinWidth((reel_image_params.height / 3 / 5) * 2);

            // 内容类型
            RelativeLayout.LayoutParams type_img_params = (RelativeLayout.LayoutParams) type_img.getLayoutParams();
            type_img_params.width = reel_image_params.height / 6;
            type_img_params.height = reel_image_params.height / 6;
            type_img.setLayoutParams(type_img_params);

            GlideApp.with(mContext)
                    .load(item.getPost_img())
                    .placeholder(R.drawable.shape_border_left_radius_5dp)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0, RoundedCornersTransformation.CornerType.LEFT)))
                    .into(reel_image);

            // The panel background is decoded at the panel's exact pixel size and only its right
            // corners are rounded, to meet the post image, whose left corners are rounded above.
            GlideApp.with(mContext)
                    .load(R.drawable.reel_user_bg)
                    .override(info_bg_image_params.width, info_bg_image_params.height)
                    .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0, RoundedCornersTransformation.CornerType.RIGHT))
                    .into(info_bg_image);

            if (item.getUser() != null) {

                helper.getView(R.id.mUserNameTv).setVisibility(View.VISIBLE);
                helper.setText(R.id.mUserNameTv, item.getUser().getUserName());

                GlideApp.with(mContext)
                        .load(item.getUser().getHeadImg())
                        .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                        .into(user_head_img);

                // With no level image the badge is cleared, so a recycled holder does not keep the
                // badge of an earlier item.
                if (GeneralUtils.isNotNull(item.getUser().getLevelImg())) {
                    GlideApp.with(mContext)
                            .load(item.getUser().getLevelImg())
                            .into(level_pic_img);
                } else {
                    level_pic_img.setImageResource(0);
                }
            }

            helper.setText(R.id.mGoodTv, item.getCount_good());
            helper.setText(R.id.mCommentTv, item.getCount_comments());

            // Text size is 2% of the image height in scaled pixels, 5.6 sp at height 280.
            good_tv.setTextSize((reel_image_params.height / 100f) * 2);
            comment_tv.setTextSize((reel_image_params.height / 100f) * 2);
        }

        // The title is set the same way in both layouts.
        helper.setText(R.id.mTitleTv, item.getTitle());

        // A null or empty type and unknown types clear the icon.
        if (GeneralUtils.isNotNull(item.getPost_type())) {
            // The types "photo" and "multimedia", which a tap still opens, fall to the default
            // case and show no icon.
            switch (item.getPost_type()) {
                case "video":
                    type_img.setImageResource(R.drawable.reel_type_video);
                    break;
                case "vr":
                    type_img.setImageResource(R.drawable.reel_type_vr);
                    break;
                case "mix":
                    type_img.setImageResource(R.drawable.reel_type_pro);
                    break;
                default:
                    type_img.setImageResource(0);
                    break;
            }
        } else {
            type_img.setImageResource(0);
        }

        // 编辑
        if (mEditFlag) {
            type_img.setVisibility(View.GONE);
            helper.getView(R.id.mChooseImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mChooseImg).setSelected(item.isSelected());
        } else {
            helper.getView(R.id.mChooseImg).setVisibility(View.GONE);
            type_img.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures this item and holder, so a tap acts on
        // the item last bound to the view.
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAnim is read when the tap happens, so changing it takes effect without a
                // rebind.
                if (!mAnim) {
                    if (mEditFlag) {
                        // The selection is flipped on the bean itself, and the check view is
                        // updated directly without notifying the adapter. The same bean object is
                        // then posted on the default EventBus, so subscribers see its new state.
                        item.setSelected(!item.isSelected());
                        helper.getView(R.id.mChooseImg).setSelected(item.isSelected());
                        EventBus.getDefault().post(item);
                    } else {
                        Intent intent;
                        // Types other than the five listed, or a null type, open nothing.
                        if (item.getPost_type() == null) {
                            return;
                        }
                        // Each case passes the post id under the key "postId"; the post type alone
                        // decides the target screen.
                        switch (item.getPost_type()) {
                            case "photo":
                            case "video":
                            case "multimedia":
                                intent = new Intent(mContext, PostNormalActivity.class);
                                intent.putExtra("postId", item.getPost_id());
                                mContext.startActivity(intent);
                                break;
                            case "vr":
                                intent = new Intent(mContext, PostVRActivity.class);
                                intent.putExtra("postId", item.getPost_id());
                                mContext.startActivity(intent);
                                break;
                            case "mix":
                                intent = new Intent(mContext, PostProActivity.class);
                                intent.putExtra("postId", item.getPost_id());
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks the adapter's data in order and returns a new list of the beans whose selected flag is
     * set. The list is empty when nothing is selected, and it reflects toggles made by taps in
     * edit mode.
     */
    public ArrayList<ReelDetailBean> getSelectedPost() {
        ArrayList<ReelDetailBean> arrayList = new ArrayList<>();
        for (ReelDetailBean bean : getData()) {
            if (bean.isSelected()) {
                arrayList.add(bean);
            }
        }
        return arrayList;
    }
}
