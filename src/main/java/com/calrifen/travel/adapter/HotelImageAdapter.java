/*
 * Supplies the photo pages for a ViewPager carousel. Each page inflates a layout, loads its photo
 * with Glide and, when tapped, opens ImageDetailActivity with the whole list and the index of the
 * tapped photo. The pager drives instantiateItem and destroyItem, and the page view itself is the
 * key that isViewFromObject compares by identity.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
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
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.utils.GlideApp;

import java.util.ArrayList;

/**
 * Pager that looks endless: it reports Integer.MAX_VALUE pages (none when the list is empty) and maps each page back onto the
 * list by modulo.
 */
public class HotelImageAdapter extends PagerAdapter {

    /**
     * Kept as an Activity rather than a Context because the click handler calls
     * overridePendingTransition.
     */
    private Activity mContext;
    /**
     * Kept as an ArrayList because putParcelableArrayListExtra needs that type.
     */
    private ArrayList<PostMediaBean> mList;

    public HotelImageAdapter(Activity context, ArrayList<PostMediaBean> datas) {
        this.mContext = context;
        this.mList = datas;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so inflate returns the page view itself, which is then added to
        // the container once, further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_detail_image, container, false);
        // An empty list never reaches here, since the count drops to zero for it. E.g.
        // with 3 images, page 7 shows image 1.
        final int item = position % mList.size();
        PostMediaBean bean = mList.get(item);
        ImageView imageView = view.findViewById(R.id.mHotelImg);
        GlideApp.with(mContext).load(bean.getImageUrl()).transform(new MultiTransformation<>(new CenterCrop())).into(imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailActivity.class);
                intent.putParcelableArrayListExtra("imageList", mList);
                // Passes the list index rather than the page position, so the detail screen opens
                // on the photo that was tapped.
                intent.putExtra("position", item);
                intent.putExtra("type", "type_post");
                intent.putExtra("userId", VSApplication.getUserId_2());
                mContext.startActivity(intent);
                // Swaps the default transition for a fade; it has to come right after
                // startActivity to apply.
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
