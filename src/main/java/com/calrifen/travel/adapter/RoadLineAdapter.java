/*
 * Binds each PostDetailBean into an item_road_line feed card. The card shows the author, title,
 * time and counts, a collapsible description, audio and city markers, and tags. It also shows a
 * lead image or video, plus a horizontal strip of the remaining media rendered by
 * RoadLinePhotoAdapter. Taps on the radio, head, comment and share views go to BaseQuickAdapter's
 * child-click listener, while this class handles the lead image, collect and praise taps itself.
 * Collect and praise requests go through CollectModel and PraiseModel, and their Disposables
 * collect in one CompositeDisposable that dispose releases.
 */
package com.calrifen.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.model.CollectModel;
import com.calrifen.travel.model.PraiseModel;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.widget.CollapsibleTextView;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoadLineAdapter extends BaseQuickAdapter<PostDetailBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Content width in pixels, equal to the given width minus base_margin_10dp. Landscape lead
     * media spans all of it; other media spans two thirds.
     */
    private int imageWidth;
    private OnImageClickListener mOnImageClickListener;
    private CollectModel mCollectModel;
    private PraiseModel mPraiseModel;
    /**
     * Shared by every row's collect and praise requests, so a single dispose call covers all of
     * them.
     */
    protected CompositeDisposable mCompositeDisposable;

    public RoadLineAdapter(Activity activity, int width) {
        super(R.layout.item_road_line);
        this.mActivity = activity;
        this.imageWidth = width - mActivity.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mCollectModel = new CollectModel();
        mPraiseModel = new PraiseModel();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * The Activity is used only to read the margin resource; notifyDataSetChanged then rebinds the
     * rows at the new width.
     */
    public void setSize(Activity activity, int width){
        this.imageWidth = width - activity.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PostDetailBean item) {
        // Registering these ids makes BaseQuickAdapter report their taps through the item child
        // click listener that the owner sets.
        helper.addOnClickListener(R.id.mRadioImg);
        helper.addOnClickListener(R.id.mHeadImg);
        helper.addOnClickListener(R.id.mCommentImg);
        helper.addOnClickListener(R.id.mShareImg);

        GlideApp.with(mContext).load(item.getHeadimg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into((ImageView) helper.getView(R.id.mHeadImg));
        helper.setText(R.id.mUserNameTv,item.getUsername());
        helper.setText(R.id.mPostTitle,item.getPosttitle());
        helper.setText(R.id.mPostTimeTv,item.getPosttime());
        helper.setText(R.id.mCommentCountTv,item.getCount_comments());
        helper.setText(R.id.mPraiseCountTv,item.getCount_good());

        // Rows are recycled, so each optional view is set visible or gone in both branches;
        // otherwise a previous post's content could stay on screen.
        if (GeneralUtils.isNotNull(item.getPostdesc())) {
            helper.getView(R.id.mPostContentTv).setVisibility(View.VISIBLE);
            final CollapsibleTextView mCollapsibleTextView = helper.getView(R.id.mPostContentTv);
            mCollapsibleTextView.setType();
            mCollapsibleTextView.setMaxLines(2);
            mCollapsibleTextView.setText(item.getPostdesc());
        } else {
            helper.getView(R.id.mPostContentTv).setVisibility(View.GONE);
        }

        if (GeneralUtils.isNotNull(item.getAudio())) {
            helper.getView(R.id.mRadioImg).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mRadioImg).setVisibility(View.GONE);
        }

        if (GeneralUtils.isNotNull(item.getCity())){
            helper.getView(R.id.mLocationImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mPostCityTv).setVisibility(View.VISIBLE);
            helper.setText(R.id.mPostCityTv, item.getCity());
        } else {
            helper.getView(R.id.mLocationImg).setVisibility(View.GONE);
            helper.getView(R.id.mPostCityTv).setVisibility(View.GONE);
        }

        TagContainerLayout mTagContainerLayout = helper.getView(R.id.mTagLayout);
        if (GeneralUtils.isNotNull(item.getTags())) {
            mTagContainerLayout.setTags(item.getTags());
        } else {
            mTagContainerLayout.removeAllTags();
        }

        // Only the exact value "Y" marks the post as collected and selects the icon.
        helper.getView(R.id.mCollectionImg).setSelected(item.getIs_collect().equals("Y"));//设置收藏

        // A multimedia post takes its media from getResource, and any other type takes it from
        // getPhotos; the lead media and the strip both come from this list.
        final List<PostMediaBean> mediaList;
        if (item.getPost_type().equals("multimedia")){
            mediaList = item.getResource();
        } else {
            mediaList = item.getPhotos();
        }
        RelativeLayout layout = helper.getView(R.id.mPostImageLayout);
        // These defaults give a 3:1 landscape box when no entry has both dimensions: imageWidth
        // 900 yields w 900 and h 300.
        int w=imageWidth;
        int h=imageWidth/3;

        // The lead entry is always index 0, even when the dimensions below come from a later
        // entry.
        PostMediaBean bean = mediaList.get(0);
        // The first entry with both width and height set wins, and its strings are parsed as
        // integers.
        for (PostMediaBean postMediaBean : mediaList) {
            if (GeneralUtils.isNotNull(postMediaBean.getWidth()) && GeneralUtils.isNotNull(postMediaBean.getHeight())) {
                w = Integer.parseInt(postMediaBean.getWidth());
                h = Integer.parseInt(postMediaBean.getHeight());
                break;
            }
        }

        LinearLayout.LayoutParams mLayoutParams = ((LinearLayout.LayoutParams) layout.getLayoutParams());
        // With imageWidth 900, a 1200x600 item gives a 900 by 450 box. A 600x800 item gives width
        // 900/3*2 = 600 and height 600/600*800 = 800.
        if (w > h ){
            mLayoutParams.width = imageWidth;
            mLayoutParams.height = (int) ((float) mLayoutParams.width / w * h);
        } else{
            mLayoutParams.width = imageWidth/3 * 2;
            mLayoutParams.height = (int) (((float) imageWidth / 3*2) / w * h);
        }
        layout.setLayoutParams(mLayoutParams);

        LogUtils.show("RoadLine","getPost_type : " + item.getPost_type() + " type : " + bean.getType());
        // A "video" post streams the post's own video URL and uses the lead entry's thumbnail when
        // present, or otherwise the video URL, as the thumbnail source.
        if (item.getPost_type().equals("video")){
            helper.getView(R.id.mPostImage).setVisibility(View.GONE);
            helper.getView(R.id.mVideoLayout).setVisibility(View.VISIBLE);
            VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);

            GlideApp.with(mContext).load(GeneralUtils.isNotNull(bean.getThumbnail_image())?bean.getThumbnail_image():item.getVideoUrl()).into(mVideoPlayer.thumbImageView);
            // The player receives the URL returned by getProxyUrl on the proxy from VSApplication
            // rather than the raw URL.
            mVideoPlayer.setUp(VSApplication.getProxy(mContext).getProxyUrl(item.getVideoUrl()), "");
        } else if (item.getPost_type().equals("multimedia") && GeneralUtils.isNotNull(bean.getType()) && bean.getType().equals("video")){
            helper.getView(R.id.mPostImage).setVisibility(View.GONE);
            helper.getView(R.id.mVideoLayout).setVisibility(View.VISIBLE);
            VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);

            GlideApp.with(mContext).load(GeneralUtils.isNotNull(bean.getThumbnail_image())?bean.getThumbnail_image():bean.getVideo()).into(mVideoPlayer.thumbImageView);
            mVideoPlayer.setUp(VSApplication.getProxy(mContext).getProxyUrl(bean.getVideo()), "");
        } else {
            helper.getView(R.id.mPostImage).setVisibility(View.VISIBLE);
            helper.getView(R.id.mVideoLayout).setVisibility(View.GONE);
            GlideApp.with(mContext).load(bean.getThumbnail_image())
                    .override(mLayoutParams.width,mLayoutParams.height)
                    .transform(new MultiTransformation(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0)))
                    .into((ImageView) helper.getView(R.id.mPostImage));
        }

        // A new layout manager, and when needed a new strip adapter, is set on every bind.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (GeneralUtils.isNotNull(mediaList)) {
            // The strip gets a copy without the lead entry, while the full list is also passed on
            // so the viewer can open at the right index.
            List<PostMediaBean> photoList = new ArrayList<>(mediaList);
            // remove(Object) drops the first element equal to the lead. If the list held only the
            // lead, the copy is empty and the strip is hidden.
            boolean isRemove = photoList.remove(photoList.get(0));
            if (isRemove && GeneralUtils.isNotNull(photoList)) {
                mRecyclerView.setVisibility(View.VISIBLE);
                RoadLinePhotoAdapter mAdapter = new RoadLinePhotoAdapter(mActivity, photoList, mediaList,item.getUser_id());
                mRecyclerView.setAdapter(mAdapter);

                // Strip taps are relayed to the same OnImageClickListener as the lead image.
                mAdapter.setOnPhotoClickListener(new RoadLinePhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick() {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onImageClick();
                        }
                    }
                });
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        helper.getView(R.id.mPostImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailActivity.class);
                // The cast requires mediaList to be an ArrayList at runtime; the viewer opens at
                // index 0, the lead entry.
                intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) mediaList);
                intent.putExtra("position", 0);
                intent.putExtra("type", "type_post");
                intent.putExtra("userId", item.getUser_id());
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick();
                }
            }
        });

        helper.getView(R.id.mCollectionImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's result is the new collected state. It is written to the bean as
                // "Y" or "N" and to the icon, so a later rebind shows the same state.
                Disposable disposable = mCollectModel.collectPost(item.getPost_id(), new CallBack<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> resp) {
                        ToastUtil.makeText(resp.getMsg());
                        item.setIs_collect(resp.getResult() ? "Y" : "N");
                        helper.getView(R.id.mCollectionImg).setSelected(resp.getResult());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.makeText(errorMsg);
                    }
                });
                mCompositeDisposable.add(disposable);
            }
        });

        helper.getView(R.id.mPraiseImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the current user's token and id from VSApplication, with the
                // discuss id sent as "0".
                PraiseParam param = new PraiseParam();
                param.setToken(VSApplication.getUserToken());
                param.setUser_id(VSApplication.getUserId_2());
                param.setPost_id(item.getPost_id());
                param.setDiscuss_id("0");
                Disposable disposable = mPraiseModel.praise(param, new CallBack<PraiseResp>() {
                    @Override
                    public void onSuccess(PraiseResp resp) {
                        // The count is updated, and the toast shown, only when the response
                        // carries a count; otherwise the reply changes nothing.
                        if (GeneralUtils.isNotNull(resp.getCount_good())){
                            ToastUtil.makeText(resp.getMsg());
                            item.setCount_good(resp.getCount_good());
                            helper.setText(R.id.mPraiseCountTv, item.getCount_good());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.makeText(errorMsg);
                    }
                });
                mCompositeDisposable.add(disposable);
            }
        });
    }

    /**
     * Lets the owner react after a lead or strip image has opened ImageDetailActivity.
     */
    public interface OnImageClickListener {
        void onImageClick();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    /**
     * Once the container is disposed, RxJava disposes any Disposable added later at once, so
     * collect or praise taps made afterwards get no callback.
     */
    public void dispose() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }
}
