/*
 * Binds a post's images and videos to rows sized from each item's width and height against the
 * usable screen width, and loads thumbnails through Glide. Thumbnails are loaded only for adapter
 * positions inside the window from firstItemPosition to lastItemPosition, until the last row has
 * been bound once; after that the refresh flag lets every bind load. Callers move the window with
 * setShowPosition and change the width with setSize. The package-private constructor builds a
 * variant with white captions, a narrower margin and a window that ends at a given post count.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostPhotoAdapter extends BaseMultiItemQuickAdapter<PostMediaBean, BaseViewHolder> {
    /**
     * Usable width in pixels, the screen width minus two side margins; every media size is derived
     * from it.
     */
    private int mScreenWidth;
    /**
     * Hides BaseQuickAdapter's inherited mContext, so this class uses the context passed to its
     * constructor.
     */
    private Context mContext;
    /**
     * Inclusive window of adapter positions whose thumbnails load while refresh is false; by
     * default it runs from 0 to 24.
     */
    private int firstItemPosition = 0;
    private int lastItemPosition = 24;

    /**
     * Becomes true once the last item has been bound; after that every bind loads thumbnails
     * whatever the window.
     */
    private boolean refresh = false;
    /**
     * Set only by the package-private constructor; it turns the caption and title text white.
     */
    private boolean isPro = false;

    public PostPhotoAdapter(Context context, List<PostMediaBean> data, int screenWidth) {
        super(data);
        this.mContext = context;
        // Subtracts a 15dp margin on each side; for example, 1080 with 45 px margins gives 990.
        this.mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
        addItemType(PostMediaBean.ITEM_TYPE_IMAGE, R.layout.item_post_photo);
        addItemType(PostMediaBean.ITEM_TYPE_VIDEO, R.layout.item_post_video);
    }

    PostPhotoAdapter(Context context, List<PostMediaBean> data, int screenWidth, int postCount) {
        super(data);
        this.mContext = context;
        // Same setup as the public constructor, but with 5dp margins, white captions and a window
        // ending at postCount.
        this.mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2;
        this.isPro = true;
        this.firstItemPosition = 0;
        this.lastItemPosition = postCount;
        addItemType(PostMediaBean.ITEM_TYPE_IMAGE, R.layout.item_post_photo);
        addItemType(PostMediaBean.ITEM_TYPE_VIDEO, R.layout.item_post_video);
    }

    /**
     * Both bounds are inclusive. There is no notify call here, so the new window only affects rows
     * bound afterwards.
     */
    public void setShowPosition(int firstItemPosition, int lastItemPosition) {
        this.firstItemPosition = firstItemPosition;
        this.lastItemPosition = lastItemPosition;
    }

    /**
     * Recomputes the width with 15dp margins and rebinds every row; in the variant built with 5dp
     * margins, this replaces that width.
     */
    public void setSize(int screenWidth) {
        this.mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean data) {
        switch (data.getItemType()) {
            case PostMediaBean.ITEM_TYPE_IMAGE:
                TextView mImgDescTv = helper.getView(R.id.mImgDescTv);
                TextView mImgTitleTv = helper.getView(R.id.mImgTitleTv);
                ImageView mPostImg = helper.getView(R.id.mPostImg);

                helper.addOnClickListener(R.id.mImgDescTv);
                helper.addOnClickListener(R.id.mImgTitleTv);
                helper.addOnClickListener(R.id.mPostImg);

                mImgDescTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.black_normal));
                mImgTitleTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.black_normal));

                // The cast relies on the image's parent in item_post_photo being a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPostImg.getLayoutParams();

                // 竖图宽取 7/10, 横图取满宽, 方图取 3/4
                // Items without both sizes are shown as square.
                boolean imgSized = GeneralUtils.isNotNull(data.getWidth()) && GeneralUtils.isNotNull(data.getHeight());
                float imgWidth = imgSized ? Float.parseFloat(data.getWidth()) : 1;
                float imgHeight = imgSized ? Float.parseFloat(data.getHeight()) : 1;
                // The integer division happens before the multiplication. With mScreenWidth 990, a
                // 600x900 portrait image gets width 990/10*7 = 693 and height 693*1.5 = 1039. A
                // 1200x800 landscape image gets 990 by 660. A square image gets 990/4*3 = 741 by
                // 741.
                if (imgHeight > imgWidth) {
                    layoutParams.width = mScreenWidth / 10 * 7;
                    layoutParams.height = (int) (mScreenWidth / 10 * 7 * (imgHeight / imgWidth));
                } else if (imgHeight < imgWidth) {
                    layoutParams.width = mScreenWidth;
                    layoutParams.height = (int) (layoutParams.width * (imgHeight / imgWidth));
                } else {
                    layoutParams.width = mScreenWidth / 4 * 3;
                    layoutParams.height = (int) (mScreenWidth / 4 * 3 * (imgWidth / imgHeight));
                }
                mPostImg.setLayoutParams(layoutParams);

                // Description and title show only when present and are hidden otherwise, so a
                // recycled row does not keep old text visible.
                if (GeneralUtils.isNotNull(data.getImageDesc())) {
                    mImgDescTv.setVisibility(View.VISIBLE);
                    mImgDescTv.setText(data.getImageDesc());
                } else {
                    mImgDescTv.setVisibility(View.GONE);
                }
                if (GeneralUtils.isNotNull(data.getImageTitle())) {
                    mImgTitleTv.setVisibility(View.VISIBLE);
                    mImgTitleTv.setText(data.getImageTitle());
                } else {
                    mImgTitleTv.setVisibility(View.GONE);
                }

                // Before refresh turns true, no load is started for rows outside the window.
                if (refresh || (helper.getAdapterPosition() >= firstItemPosition && helper.getAdapterPosition() <= lastItemPosition)) {
                    // Loads with centerCrop and 2dp rounded corners; DiskCacheStrategy.ALL keeps
                    // both the source and the transformed image on disk.
                    GlideApp.with(mContext)
                            .load(data.getThumbnail_image())
                            .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mPostImg);
                    LogUtils.show(TAG, helper.getAdapterPosition() + " image : " + data.getThumbnail_image());
                }
                helper.addOnClickListener(R.id.mPostImg);
                break;
            case PostMediaBean.ITEM_TYPE_VIDEO:
                // Video rows register no child clicks and size the FrameLayout around the player
                // with the same rules as images.
                TextView mVideoDescTv = helper.getView(R.id.mVideoDescTv);
                TextView mVideoTitleTv = helper.getView(R.id.mVideoTitleTv);

                mVideoDescTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.black_normal));
                mVideoTitleTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.black_normal));

                final VideoPlayer nJCVideoPlayer = helper.getView(R.id.mVideoPlayer);
                final FrameLayout mVideoLayout = helper.getView(R.id.mVideoLayout);
                LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();

                // 竖图宽取 7/10, 横图取满宽, 方图取 3/4
                // Items without both sizes are shown as square.
                boolean videoSized = GeneralUtils.isNotNull(data.getWidth()) && GeneralUtils.isNotNull(data.getHeight());
                float videoWidth = videoSized ? Float.parseFloat(data.getWidth()) : 1;
                float videoHeight = videoSized ? Float.parseFloat(data.getHeight()) : 1;
                // The same portrait, landscape and square rules as the image branch, applied to
                // the video container.
                if (videoHeight > videoWidth) {
                    videoLayoutParams.width = mScreenWidth / 10 * 7;
                    videoLayoutParams.height = (int) (mScreenWidth / 10 * 7 * (videoHeight / videoWidth));
                } else if (videoHeight < videoWidth) {
                    videoLayoutParams.width = mScreenWidth;
                    videoLayoutParams.height = (int) (videoLayoutParams.width * (videoHeight / videoWidth));
                } else {
                    videoLayoutParams.width = mScreenWidth / 4 * 3;
                    videoLayoutParams.height = (int) (mScreenWidth / 4 * 3 * (videoWidth / videoHeight));
                }
                mVideoLayout.setLayoutParams(videoLayoutParams);

                if (GeneralUtils.isNotNull(data.getImageDesc())) {
                    mVideoDescTv.setVisibility(View.VISIBLE);
                    mVideoDescTv.setText(data.getImageDesc());
                } else {
                    mVideoDescTv.setVisibility(View.GONE);
                }
                if (GeneralUtils.isNotNull(data.getImageTitle())) {
                    mVideoTitleTv.setVisibility(View.VISIBLE);
                    mVideoTitleTv.setText(data.getImageTitle());
                } else {
                    mVideoTitleTv.setVisibility(View.GONE);
                }

                // The window only controls the cover load; the player setup below runs on every
                // bind.
                if (refresh || (helper.getAdapterPosition() >= firstItemPosition && helper.getAdapterPosition() <= lastItemPosition)) {
                    GlideApp.with(mContext)
                            .load(data.getThumbnail_image())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(nJCVideoPlayer.thumbImageView);

                    LogUtils.show(TAG, helper.getAdapterPosition() + " cover : " + data.getThumbnail_image());
                }
                // The video URL is passed through the application's proxy with
                // VSApplication.getProxy(mContext).getProxyUrl before it is handed to the player,
                // with an empty title.
                nJCVideoPlayer.setUp(VSApplication.getProxy(mContext).getProxyUrl(data.getVideo()), "", 0);
                break;
        }

        // Binding the final position once sets refresh for good. For example, with 30 items,
        // binding position 29 lets later binds load thumbnails for positions past 24 as well.
        if (!refresh) {
            if (helper.getAdapterPosition() == getData().size() - 1) {
                refresh = true;
            }
        }
    }
}
