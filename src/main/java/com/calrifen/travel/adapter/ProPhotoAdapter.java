/*
 * Pages a photo carousel that seems endless: the page count is Integer.MAX_VALUE and each position
 * wraps onto the list by modulo, so swiping never reaches an end. Each page shows the thumbnail
 * sharp over a blurred, cropped copy of itself, and a tap opens the full-screen viewer at the same
 * index.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.PostMediaBean;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ProPhotoAdapter extends PagerAdapter {
    private List<PostMediaBean> mImageList;
    private Activity mContext;
    private String mUserId;

    ProPhotoAdapter(Activity context, List<PostMediaBean> imageResIdList, String userId) {
        this.mImageList = imageResIdList;
        this.mContext = context;
        this.mUserId=userId;
    }

    @Override
    public int getCount() {
        // Makes the pager behave as unbounded; the real list size enters only through the modulo
        // in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    @SuppressWarnings("all")
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        // Example: with 3 images, position 7 shows index 1. An empty list makes this modulo throw,
        // so the list must hold at least one item.
        final int i = position % mImageList.size();
        PostMediaBean item=mImageList.get(i);
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_pro_photo, container, false);
        ImageView imageView=view.findViewById(R.id.imageView);
        ImageView backgroundImg=view.findViewById(R.id.mBackgroundImg);
        GlideApp.with(mContext)
                .load(item.getThumbnail_image())
                .into(imageView);
        GlideApp.with(mContext)
                .load(item.getThumbnail_image())
                .transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(25, 4)))
                .into(backgroundImg);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageDetailActivity.class);
            // The cast needs the list to be an ArrayList at runtime; the viewer gets the whole
            // list and the wrapped index, not the pager position.
            intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) mImageList);
            intent.putExtra("position",i);
            intent.putExtra("type","type_post");
            intent.putExtra("userId",mUserId);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
