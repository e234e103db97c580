/*
 * Lists travel orders with a rounded cover image, title, time, status, refusal text and a type
 * name in the current language. Tapping an item opens a screen chosen by the order's type. Posts
 * open one of three post screens according to post type, and lines open the route screen. Items
 * whose id fails GeneralUtils.isNotNull, or whose type or post type matches no case, do nothing on
 * tap.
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
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelOrderAdapter extends BaseQuickAdapter<TravelOrderBean, BaseViewHolder> {

    public TravelOrderAdapter() {
        super(R.layout.item_travel_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TravelOrderBean item) {
        // The cover is center-cropped first and then given corners of base_radius_5dp, with
        // base_line_size passed as the second argument of the rounded-corner transformation.
        GlideApp.with(mContext)
                .load(item.getCover_url())
                .placeholder(R.drawable.shape_border_radius_5dp)
                .transform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mImageView));
        helper.setText(R.id.mTitleTv, item.getName());
        helper.setText(R.id.mTimeTv, item.getTime());
        helper.setText(R.id.mStatusTv, item.getStatus());
        helper.setText(R.id.mRefusalTv, item.getRefusal());
        // The status view is selected only when the status text equals that exact string, so every
        // other status keeps the unselected state.
        helper.getView(R.id.mStatusTv).setSelected(item.getStatus().equals("未通过"));

        // Picks the Chinese, then the Japanese class name; every other language falls back to the
        // English name.
        if (LanguageUtils.is_zh()) {
            helper.setText(R.id.mTypeTv, item.getClass_name());
        } else if (LanguageUtils.is_ja()) {
            helper.setText(R.id.mTypeTv, item.getClass_name_jp());
        } else {
            helper.setText(R.id.mTypeTv, item.getClass_name_en());
        }

        helper.getView(R.id.mItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType().equals("post") && GeneralUtils.isNotNull(item.getPost_id())) {
                    // photo, video and multimedia posts share PostNormalActivity; vr and mix each
                    // have their own screen, and any other post type opens nothing.
                    switch (item.getPost_type()) {
                        case "photo":
                        case "video":
                        case "multimedia":
                            mContext.startActivity(new Intent(mContext, PostNormalActivity.class).putExtra("postId", item.getPost_id()));
                            break;
                        case "vr":
                            mContext.startActivity(new Intent(mContext, PostVRActivity.class).putExtra("postId", item.getPost_id()));
                            break;
                        case "mix":
                            mContext.startActivity(new Intent(mContext, PostProActivity.class).putExtra("postId", item.getPost_id()));
                            break;
                    }
                } else if (item.getType().equals("line") && GeneralUtils.isNotNull(item.getLine_id())) {
                    // Route screens get the id under the extra key "lineId", while post screens
                    // use "postId".
                    mContext.startActivity(new Intent(mContext, RoadLineActivity.class).putExtra("lineId", item.getLine_id()));
                }
            }
        });
    }

}
