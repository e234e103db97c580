/*
 * Feeds a ViewPager an endless carousel of OnTheWayLineBean cards. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each page position back onto the list with a modulo.
 * Each card's square image and message strip are sized from the width and height given to the
 * constructor or to setSize. notifyDataSetChanged, called directly or through setSize, arms a
 * countdown so that getItemPosition answers POSITION_NONE and the live pages are rebuilt at the
 * new size. Tapping a card opens OnTheWayDetailActivity with the bean as an extra.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.OnTheWayLineBean;
import com.calrifen.travel.ui.activity.OnTheWayDetailActivity;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoadAdapter extends PagerAdapter {


    private Context mContext;

    /**
     * Counts how many more getItemPosition calls must answer POSITION_NONE; at 0, existing pages
     * are kept.
     */
    private int mChildCount = 0;
    private List<OnTheWayLineBean> mList;
    /**
     * mSize is the card width, used for both sides of the square image and for the strip width;
     * mHeight sets only the strip height.
     */
    private int mSize;
    private int mHeight;

    public RoadAdapter(Context context, List<OnTheWayLineBean> list, int width, int height) {
        this.mContext = context;
        this.mList = list;
        mSize = width;
        mHeight = height;
    }

    public void setSize(int width, int height){
        mSize = width;
        mHeight = height;
        notifyDataSetChanged();
    }

    /**
     * Because getCount is Integer.MAX_VALUE, the countdown is far larger than the few pages a
     * ViewPager keeps alive. As a result, each live page is answered POSITION_NONE and recreated.
     */
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each call uses up one unit. Once the countdown reaches 0, the PagerAdapter default,
        // POSITION_UNCHANGED, keeps the page.
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Pager positions are unbounded and are reduced to a list index only in instantiateItem, so
     * mList must hold at least one bean when pages are built.
     */
    @Override
    public int getCount() {
        // 总页数的大小变大，
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_road_top, container, false);
        int trueIndex = position % mList.size(); //获取true position,因为总页数是无限大


        // For a list of 3 and position 7, 7 % 3 = 1, so the second bean is shown; positions 1, 4,
        // 7 and so on all show that same bean.
        final OnTheWayLineBean lineBean =  mList.get(trueIndex);

        ImageView mImageView = view.findViewById(R.id.mImageView);
        ImageView mHeadImg = view.findViewById(R.id.mHeadImg);
        TextView mTitleTv = view.findViewById(R.id.mTitleTv);
        TextView mNameTv = view.findViewById(R.id.mNameTv);
        LinearLayout mMsgLayout = view.findViewById(R.id.mMsgLayout);

        // The params are rewritten on every inflate, so sizes changed by setSize apply to each
        // rebuilt page; the cast requires the image's parent in item_road_top to be a
        // LinearLayout.
        LinearLayout.LayoutParams mImageViewLayoutParams = ((LinearLayout.LayoutParams) mImageView.getLayoutParams());
        mImageViewLayoutParams.height = mSize;
        mImageViewLayoutParams.width = mSize;
        mImageView.setLayoutParams(mImageViewLayoutParams);

        LinearLayout.LayoutParams mMsgLayoutParams = ((LinearLayout.LayoutParams) mMsgLayout.getLayoutParams());
        mMsgLayoutParams.width = mSize;
        mMsgLayoutParams.height = mHeight;
        mMsgLayout.setLayoutParams(mMsgLayoutParams);

        // Only the top two corners are rounded, with margin 0.
        GlideApp.with(mContext).load(lineBean.getImage())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_8dp),0, RoundedCornersTransformation.CornerType.TOP)))
                .into(mImageView);
        // MaskTransformation clips the centre-cropped head image to the shape of the mask_head
        // drawable.
        GlideApp.with(mContext).load(lineBean.getHeadimg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
        mTitleTv.setText(lineBean.getSubtitle());
        mNameTv.setText(lineBean.getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra accepts the bean only because OnTheWayLineBean is Serializable or
                // Parcelable; the detail screen reads it under "LineBean".
                mContext.startActivity(new Intent(mContext, OnTheWayDetailActivity.class).putExtra("LineBean", lineBean));
            }
        });
        // The view was inflated with attachToRoot false, so it is added here. The view itself is
        // returned as the page key, which is why isViewFromObject compares with == and destroyItem
        // casts the key back to View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
