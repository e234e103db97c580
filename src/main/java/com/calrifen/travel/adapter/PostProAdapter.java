/*
 * Binds the rows of a post that mixes VR panoramas with photos. Each PostProVRBean becomes a
 * half-height panorama, an optional audio icon and a nested vertical photo list, while row 0 also
 * carries post-wide extras: the advert, article link, location icon and level badge. Those extras
 * come from fields filled by setters, not from the row item, so the owner must call setMarkerList,
 * setAdvert, setArtLink, setUserId, setLevel, setLevelImg and setFree before row 0 is bound. Of
 * these methods only setMarkerList requests a rebind, and so does setSize. mVRSize is the shared
 * width that sizes the panorama, the advert image and the photo rows.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.PostAdvertBean;
import com.calrifen.travel.bean.bean.PostProVRBean;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.widget.LevelView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PostProAdapter extends BaseQuickAdapter<PostProVRBean,BaseViewHolder>{

    private Activity mActivity;
    /**
     * Shared by every panorama row; TYPE_MONO makes the VR view treat each loaded bitmap as one
     * mono panorama rather than a stereo pair.
     */
    private VrPanoramaView.Options mOptions;

    /**
     * Width in pixels from the constructor or setSize; the panorama box is this wide and half as
     * tall, the advert image height is scaled from it, and it is passed to each nested
     * PostPhotoAdapter.
     */
    private int mVRSize;
    /**
     * Only checked for presence, to choose the location icon on row 0.
     */
    private List<MarkerOptions> mMarkerOptionList;
    private String mArtLink;
    private String mUserId;
    private String mLevel;
    private String mLevelImg;
    /**
     * Compared with "0" in convert, together with mLevel, to decide whether the level badge shows,
     * so it has to be set before row 0 is bound.
     */
    private String mIsFree;
    private PostAdvertBean mAdvert;

    public PostProAdapter(Activity mActivity, int size){
        super(R.layout.item_post_pro);
        this.mActivity = mActivity;
        this.mVRSize = size;

        mOptions = new VrPanoramaView.Options();
        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
    }

    /**
     * Replaces the shared width and rebinds every row, since the panorama, advert and photo sizes
     * all derive from it.
     */
    public void setSize(int size){
        mVRSize = size;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostProVRBean item) {
        // Row 0 carries the post-wide extras and every other row hides them below; the hiding is
        // needed because a recycled holder may still show row 0's views.
        if(helper.getLayoutPosition() == 0){
            helper.getView(R.id.mAdvertLinkLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLinkTopImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLinkBottomImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.VISIBLE);
            // These ids are registered as child clicks, so taps on them reach the owner's item
            // child click listener instead of being handled here.
            helper.addOnClickListener(R.id.mLocationTv);
            helper.addOnClickListener(R.id.mLinkLayout);
            helper.addOnClickListener(R.id.mLevelView);
            helper.addOnClickListener(R.id.mAdvertLayout);
            if(GeneralUtils.isNotNull(mArtLink)){
                helper.getView(R.id.mLinkLayout).setVisibility(View.VISIBLE);
            }
            else{
                helper.getView(R.id.mLinkLayout).setVisibility(View.GONE);
            }
            TextView mTextView = helper.getView(R.id.mLocationTv);
            // A present marker list switches to the post_pro_location icon; otherwise the plain
            // post_location icon is shown.
            if(GeneralUtils.isNotNull(mMarkerOptionList)){
                mTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.post_pro_location), null, null, null);
            }
            else{
                mTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.post_location), null, null, null);
            }
            LevelView mLevelView = helper.getView(R.id.mLevelView);
            // Normal users on a post whose free flag is "0" get no badge; INVISIBLE keeps the
            // badge's space so neighbouring views do not shift.
            if (VSApplication.isNormalUser(mLevel)&&mIsFree.equals("0")) {
                mLevelView.setVisibility(View.INVISIBLE);
            } else {
                mLevelView.setVisibility(View.VISIBLE);
                mLevelView.setLevel(mLevel, mIsFree);
                mLevelView.setLevelImg(mLevelImg);
            }
            ImageView mAdvert = helper.getView(R.id.mAdvertImg);
            if (this.mAdvert != null&&this.mAdvert.getUrl()!=null) {
                helper.getView(R.id.mAdvertLayout).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.VISIBLE);
                helper.setText(R.id.mAdvertTitleTv, this.mAdvert.getTitle());
                // Advert image height scales with the usable width: with mVRSize 1080 and a 60 px
                // margin, size is 1020 and height is (int)(180 * 1020 / 365f) = 503.
                int margin = mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
                int size = this.mVRSize - margin;
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mAdvert.getLayoutParams();
                mLayoutParams.height = (int) (180 * size / 365f);
                mAdvert.setLayoutParams(mLayoutParams);
            } else {
                // With no advert, or an advert without a URL, the whole advert block is removed
                // from the layout.
                helper.getView(R.id.mAdvertLayout).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.GONE);
            }

        }
        else{
            helper.getView(R.id.mAdvertLinkLayout).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLinkTopImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLinkBottomImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayout).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.GONE);
        }

        VrPanoramaView mVrPanoramaView = helper.getView(R.id.mVrPanoramaView);
        RelativeLayout mVRLayout = helper.getView(R.id.mVRLayout);
        RelativeLayout mProImageLayout = helper.getView(R.id.mProImageLayout);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // Each bind gives the nested photo list a new vertical layout manager before its adapter
        // is set below.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置LayoutManager
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The panorama box keeps a 2:1 ratio, for example mVRSize 1080 gives a 1080 x 540 box.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mVRLayout.getLayoutParams();
        // 设置图片高宽
        mLayoutParams.height = mVRSize / 2;
        mLayoutParams.width = mVRSize;
        mVRLayout.setLayoutParams(mLayoutParams);
        ImageView mRadioImg = helper.getView(R.id.mRadioImg);
        //语音全景显示图标
        if(GeneralUtils.isNotNull(item.getAudio_url())) {
            mRadioImg.setVisibility(View.VISIBLE);
        }
        else{
            mRadioImg.setVisibility(View.GONE);
        }
        // Registered on every row, so a tap on a row's audio icon reaches the owner's child click
        // listener with that row's position.
        helper.addOnClickListener(R.id.mRadioImg);
        // Initialize the VrPanoramaView object.
        //全景大图控件处理
        mVrPanoramaView.setFullscreenButtonEnabled(true);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(true);
        mVrPanoramaView.setTouchTrackingEnabled(true);
        mVrPanoramaView.resumeRendering();

        // Glide decodes the thumbnail as a centre-cropped bitmap and hands it to the panorama view
        // only when ready; the empty failure and clear callbacks leave the view as it was.
        GlideApp.with(mContext).asBitmap().centerCrop().load(item.getVr_thumbnail()).into(new CustomViewTarget<VrPanoramaView, Bitmap>(mVrPanoramaView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {}
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {}

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
            }
        });

        // Rows with images get a new PostPhotoAdapter on each bind, sized from mVRSize and the
        // image count; rows without images hide the photo block.
        if(GeneralUtils.isNotNull(item.getImages())){
            mProImageLayout.setVisibility(View.VISIBLE);

            // 设置适配器
            PostPhotoAdapter mPhotoAdapter = new PostPhotoAdapter(mContext, item.getImages(), mVRSize, item.getImages().size());
            mRecyclerView.setAdapter(mPhotoAdapter);
            mPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtils.show(TAG, "onItemChildClick !!!" + view.getId());

                    // Opens the full-screen viewer with this row's image list and the tapped
                    // position, marked "type_post" and carrying the id stored by setUserId.
                    Intent mIntent = new Intent(mContext, ImageDetailActivity.class);
                    // 将数据传递给ImageDetailActivity
                    mIntent.putParcelableArrayListExtra("imageList", (ArrayList) mPhotoAdapter.getData());
                    // 将点击图片的位置传递给ImageDetailActivity
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("type","type_post");
                    mIntent.putExtra("userId",mUserId);
                    // overridePendingTransition is an Activity method, so the fade that follows
                    // uses mActivity rather than mContext.
                    mContext.startActivity(mIntent);
                    // 开启一个动画效果
                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            });
        }
        else{
            mProImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the markers and rebinds only row 0, the one row whose location icon depends on them;
     * a list that GeneralUtils.isNotNull rejects is stored without a rebind.
     */
    public void setMarkerList(List<MarkerOptions> mMarkerOptionList) {
        this.mMarkerOptionList = mMarkerOptionList;
        if(GeneralUtils.isNotNull(mMarkerOptionList)){
            notifyItemChanged(0);
        }
    }

    /**
     * Read when row 0 is bound; no rebind is requested here, so a value set after that bind
     * appears only once row 0 is bound again.
     */
    public void setAdvert(PostAdvertBean advert) {
        mAdvert = advert;
    }

    public void setArtLink(String artLink) {
        mArtLink = artLink;
    }

    /**
     * Passed to ImageDetailActivity as "userId" when a photo is tapped.
     */
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setLevelImg(String mLevelImg) {
        this.mLevelImg = mLevelImg;
    }

    /**
     * mLevel, mLevelImg and mIsFree feed the level badge on row 0 and, like the other setters
     * here, take effect at the next bind of that row.
     */
    public void setLevel(String userLevel) {
        this.mLevel = userLevel;
    }

    public void setFree(String isFree) {
        this.mIsFree = isFree;
    }

}
