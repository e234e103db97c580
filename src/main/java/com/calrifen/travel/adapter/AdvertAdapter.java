/*
 * Feeds a ViewPager an effectively endless carousel of advert images. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each pager position back onto the advert list by
 * modulo. For each page it inflates a fresh view, loads the image through Glide with optional
 * rounded corners, and attaches a click handler. The handler reads the advert's check type, and
 * for post adverts also its post type, then starts the matching activity with the id extras it
 * needs. Each page view is added to the container in instantiateItem and removed in destroyItem,
 * and that same view serves as the page's key object.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description:小广告图轮播图片
 */
public class AdvertAdapter extends PagerAdapter {
    private Context mContext;
    private List<AdvertBean> mList;
    /**
     * Read only in instantiateItem and fixed at construction, so switching corner style needs a
     * new adapter.
     */
    private boolean mRoundCorners;//图片是否圆角

    public AdvertAdapter(Context mContext, List<AdvertBean> mList, boolean roundCorners) {
        this.mContext = mContext;
        this.mList = mList;
        this.mRoundCorners = roundCorners;
    }

    @Override
    public int getCount() {
        // Reporting the largest int lets the pager scroll with no end; the list is repeated
        // through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_elite_advert, container, false);
        // Wraps pager positions onto the list, e.g. with 3 adverts position 7 maps to index 1; the
        // list must hold at least one advert, since its size is the divisor.
        int realPosition = position % mList.size();
        //广告信息
        AdvertBean advertInfo = mList.get(realPosition);
        //广告图片
        ImageView advertImg = itemView.findViewById(R.id.mAdvertImg);
        //加载图片方式
        MultiTransformation multiTransformation;
        if (mRoundCorners) {
            // The radius comes from a dimension resource with a margin of 0, and CenterCrop runs
            // first, so the corners are cut from the already cropped image.
            multiTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.elite_advert_radius), 0));
        } else {
            multiTransformation = new MultiTransformation<>(new CenterCrop());
        }
        // Loads the same list entry as advertInfo, so the image and the click target always belong
        // to one advert.
        GlideApp.with(mContext).load(mList.get(realPosition).getAdvertImage()).transform(multiTransformation).into(advertImg);
        itemView.findViewById(R.id.mAdvertImg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An advert with no check type does nothing on click, and a value outside
                        // 2 to 5 matches no case and also does nothing.
                        if (GeneralUtils.isNotNull(advertInfo.getCheckType())) {
                            /*2=h5链接 3=用户主页 4=线路详情 5=贴子*/
                            switch (advertInfo.getCheckType()) {
                                case "2":
                                    //查看详情
                                    Intent webIntent = new Intent(mContext, WebViewActivity.class);
                                    webIntent.putExtra("link", advertInfo.getAdvertLink());
                                    mContext.startActivity(webIntent);
                                    break;
                                case "3":
                                    //去用户主页
                                    Intent userIntent = new Intent(mContext, UserPageActivity.class);
                                    userIntent.putExtra("userId", advertInfo.getUserId());
                                    mContext.startActivity(userIntent);
                                    break;
                                case "4":
                                    //去线路页面
                                    Intent lineIntent = new Intent(mContext, RoadLineActivity.class);
                                    lineIntent.putExtra("lineId", advertInfo.getLineId());
                                    // The advert title is sent under the lineName extra alongside
                                    // the line id.
                                    lineIntent.putExtra("lineName", advertInfo.getAdvertTitle());
                                    mContext.startActivity(lineIntent);
                                    break;
                                case "5":
                                    //查看贴子
                                    switch (advertInfo.getPostType()) {
                                        case "photo":
                                        case "video":
                                        case "multimedia": {
                                            Intent intent = new Intent(mContext, PostNormalActivity.class);
                                            intent.putExtra("postId", advertInfo.getPostId());
                                            mContext.startActivity(intent);
                                            break;
                                        }
                                        case "mix": {
                                            Intent intent = new Intent(mContext, PostProActivity.class);
                                            intent.putExtra("postId", advertInfo.getPostId());
                                            mContext.startActivity(intent);
                                            break;
                                        }
                                        case "vr": {
                                            Intent intent = new Intent(mContext, PostVRActivity.class);
                                            intent.putExtra("postId", advertInfo.getPostId());
                                            mContext.startActivity(intent);
                                            break;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
        // The page must be attached here because the pager only shows views that instantiateItem
        // adds; destroyItem removes this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast is valid because the object is the view returned by instantiateItem.
        container.removeView((View) object);
    }
}
