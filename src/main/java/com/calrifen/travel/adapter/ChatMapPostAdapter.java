/*
 * Binds ReelDetailBean posts to map cards. The image height is fixed at explore_map_post_height
 * and its width follows the post's aspect ratio. The title and the author name are capped at a
 * quarter of the given width, and a tap opens the detail page that matches the post type. The
 * layout size of the first bound row is kept in mDefaultImgSize and restored on every bind, so a
 * recycled row drops the size set for an earlier post.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 地图里动态的适配器
 */
public class ChatMapPostAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {
    /**
     * Maximum width for the title and the name. A size of 1080 gives 1080 / 4 = 270 px.
     */
    private int mTextWidth;
    /**
     * Fixed image height in pixels, taken from a resource, so every card image has the same
     * height.
     */
    private int mImageHeight;
    /**
     * Captured once, from the first row bound, so every row is assumed to inflate with the same
     * image size.
     */
    private int[] mDefaultImgSize;

    public ChatMapPostAdapter(Context context, int size) {
        super(R.layout.item_map_post);
        // mContext is set here so that the constructor can read resources from it straight away.
        mContext = context;
        //文字最大宽度为 size / 4
        mTextWidth = size / 4;
        //图片固定高度
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        TextView mTitleTv = helper.getView(R.id.mTitleTv);
        TextView mNameTv = helper.getView(R.id.mNameTv);

        // Width and height arrive as strings. If either is missing, the layout params go back to
        // the size the row was inflated with.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
        if (mDefaultImgSize == null) {
            mDefaultImgSize = new int[]{params.width, params.height};
        }
        params.width = mDefaultImgSize[0];
        params.height = mDefaultImgSize[1];
        // Both values are strings and must pass isNotNull before they are parsed.
        if (GeneralUtils.isNotNull(item.getHeight()) && GeneralUtils.isNotNull(item.getWidth())) {
            //设置图片的宽高
            try {
                //高度固定，按宽高比计算宽度
                int width = (int) (mImageHeight / Float.parseFloat(item.getHeight()) * Float.parseFloat(item.getWidth()));
                // The width comes from the fixed height and the post's ratio. With a height of 200
                // px and a 1080 by 720 post, 200 / 720 * 1080 = 300 px wide.
                params.height = mImageHeight;
                params.width = width;
            } catch (Exception e) {
                // A value that is not a number throws NumberFormatException, which is caught here,
                // so the row keeps the default size restored above.
                e.printStackTrace();
            }
        }
        // Applied in every case, so either the default size or the computed size reaches the view.
        mPostImg.setLayoutParams(params);

        mTitleTv.setMaxWidth(mTextWidth);
        mNameTv.setMaxWidth(mTextWidth);
        // The corners are rounded without a center crop, so the image is not cropped to the view.
        GlideApp.with(mContext).load(item.getPost_img()).transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))).into(mPostImg);
        mTitleTv.setText(item.getTitle());
        mNameTv.setText(item.getUser().getUserName());
        // The listener is replaced on each bind, so a tap opens the post bound most recently, not
        // a post the row showed earlier.
        helper.getView(R.id.mMapPostBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent().putExtra("postId", item.getPost_id());
                // photo, video and multimedia open the normal page, vr opens the VR page and mix
                // opens the pro page. Any other type, or a null type, does nothing.
                if (item.getPost_type() == null) {
                    return;
                }
                // String switch cases are case-sensitive, so a value such as "Photo" matches no
                // case and nothing opens.
                switch (item.getPost_type()) {
                    case "photo":
                    case "video":
                    case "multimedia":
                        //跳转到普通动态详情页
                        intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "vr":
                        //跳转到VR动态详情页
                        intent = new Intent(mContext, PostVRActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "mix":
                        //跳转到PRO动态详情页
                        intent = new Intent(mContext, PostProActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
