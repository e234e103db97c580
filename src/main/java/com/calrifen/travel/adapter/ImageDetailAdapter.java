/*
 * Pages through PostMediaBean items in a ViewPager. Each page shows either a video player with a
 * thumbnail or a zoomable image. Images are downloaded to a file by Glide inside BitmapTask.
 * Progress arrives through ProgressInterceptor, keyed by URL, and drives the page's progress
 * circle until the file is shown. notifyDataSetChanged primes mChildCount so the pages that follow
 * are rebuilt instead of kept. Image taps and video play state are forwarded to optional
 * listeners.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpProxyCacheServer;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.ui.widget.progress.CircleProgressView;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.progress.ProgressInterceptor;
import com.calrifen.travel.utils.progress.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageDetailAdapter extends PagerAdapter {
    private OnPagerItemClickListener mItemClickListener;
    private OnVideoStateListener mOnVideoStateListener;
    /**
     * Number of upcoming getItemPosition calls that will answer POSITION_NONE. With 3 items, the
     * next 3 calls return NONE, so ViewPager destroys and reinstantiates those pages. The default
     * answer would keep them as they were.
     */
    private int mChildCount = 0;
    private Context mContext;
    /**
     * Used by reference; after changing the list, callers must call notifyDataSetChanged so that
     * getCount and the page rebuild stay in step.
     */
    private ArrayList<PostMediaBean> mImageList;

    public ImageDetailAdapter(Context context, ArrayList<PostMediaBean> list) {
        mContext = context;
        mImageList = list;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // The counter counts calls rather than pages. Once it reaches 0, later calls fall back to
        // the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so the key and the view are
        // compared by identity.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        LogUtils.show("imageDetail", "instantiateItem : " + position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_detail, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.mPhotoView);
        VideoPlayer videoPlayer = view.findViewById(R.id.mVideoPlayer);
        CircleProgressView progressView = view.findViewById(R.id.mProgressView);
        progressView.setVisibility(View.GONE);

        PostMediaBean mediaBean = mImageList.get(position);
        // Only the exact type "video" gets the player; every other type is loaded as an image.
        if (mediaBean.getType().equals("video")) {
            videoPlayer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            GlideApp.with(mContext).load(mediaBean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoPlayer.thumbImageView);
            HttpProxyCacheServer proxy = VSApplication.getProxy(mContext);
            String url = mediaBean.getVideo().startsWith("http://") ? proxy.getProxyUrl(mediaBean.getVideo()) : mediaBean.getVideo();
            videoPlayer.setUp(url, "");
            videoPlayer.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
                @Override
                public void onPlayState(boolean isPlaying) {
                    if (mOnVideoStateListener != null) {
                        mOnVideoStateListener.onVideoState(isPlaying);
                    }
                }

                @Override
                public void onPlayNormal() {
                    if (mOnVideoStateListener != null) {
                        mOnVideoStateListener.onVideoNormal();
                    }
                }
            });
        } else {
            videoPlayer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.recycle();
            //开始加载图片
            progressView.setVisibility(View.VISIBLE);
            // The task gets the page's own views, so each page's download fills only that page.
            new BitmapTask(mContext, imageView, progressView).execute(mediaBean.getImageUrl());
        }

        // The listener is attached on video pages too, but the image view is GONE there, so only
        // image pages deliver taps. The position is the one captured when the page was built.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        // PagerAdapter requires the page to be added to the container here; ViewPager does not add
        // it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtils.show("imageDetail", "destroyItem : " + position);
        View view = (View) object;
        SubsamplingScaleImageView imageView = view.findViewById(R.id.mPhotoView);
        // recycle releases the image view's decoded tiles when the page leaves the pager.
        if (imageView != null)
            imageView.recycle();
        container.removeView(view);
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        mItemClickListener = onPagerItemClickListener;
    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        mOnVideoStateListener = onVideoStateListener;
    }

    /**
     * Holds only weak references so that a pending download does not keep a destroyed page or its
     * context in memory. Views that have been collected are skipped when results arrive.
     */
    private static class BitmapTask extends AsyncTask<String, Void, File> {
        private WeakReference<Context> mContext;
        private WeakReference<SubsamplingScaleImageView> mImageView;
        private WeakReference<CircleProgressView> mProgressView;

        BitmapTask(Context context, SubsamplingScaleImageView imageView, CircleProgressView progressView) {
            mContext = new WeakReference<>(context);
            mImageView = new WeakReference<>(imageView);
            mProgressView = new WeakReference<>(progressView);
        }

        @Override
        protected File doInBackground(String... strings) {
            String url = strings[0];
            LogUtils.show("imageDetail", "url : " + url);
            try {
                //先添加进度监听
                ProgressInterceptor.addListener(url, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtils.show("imageDetail", "progress : " + progress);
                        if (mProgressView.get() != null)
                            mProgressView.get().setProgress(progress);
                    }
                });
                // downloadOnly at SIZE_ORIGINAL yields the cached source file, and get() blocks
                // this background thread until it is ready. With no context left, null is
                // returned.
                return mContext.get() != null ? GlideApp.with(mContext.get())
                        .downloadOnly()
                        .load(url)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                //删除进度监听
                                ProgressInterceptor.removeListener(url);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                //删除进度监听
                                ProgressInterceptor.removeListener(url);
                                return false;
                            }
                        })
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get() : null;
            } catch (Exception e) {
                // A failed or interrupted download ends here and null is returned.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // The progress circle is hidden whether or not the download succeeded. On null, the
            // image view stays blank.
            if (mProgressView.get() != null)
                mProgressView.get().setVisibility(View.GONE);
            if (file == null)
                return;
            LogUtils.show("imageDetail", "path : " + file.getPath());
            Uri uri = android.net.Uri.fromFile(file);
            if (mImageView.get() != null)
                mImageView.get().setImage(ImageSource.uri(uri));
        }
    }

    public interface OnPagerItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * onVideoState reports the player's play state; onVideoNormal relays the player's normal-state
     * callback.
     */
    public interface OnVideoStateListener {
        void onVideoState(boolean isPlaying);

        void onVideoNormal();
    }
}
