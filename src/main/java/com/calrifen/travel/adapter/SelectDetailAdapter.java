/*
 * Pages through a list of LocalMedia for a ViewPager, showing each entry as a video, an animated
 * gif or a zoomable still. Videos play in a VideoPlayer, and its play state is forwarded to the
 * OnVideoStateListener. Gifs load straight into an ImageView. Stills are downloaded at original
 * size by a BitmapTask off the main thread, with progress shown in a CircleProgressView, then
 * handed to a SubsamplingScaleImageView. notifyDataSetChanged and getItemPosition work together so
 * that a data change rebuilds the visible pages instead of keeping stale ones.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpProxyCacheServer;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.ui.widget.progress.CircleProgressView;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PictureMimeType;
import com.calrifen.travel.utils.progress.ProgressInterceptor;
import com.calrifen.travel.utils.progress.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectDetailAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The list is held by reference. After changing it, the owner calls notifyDataSetChanged so
     * that ViewPager sees the new count and pages.
     */
    private ArrayList<LocalMedia> mImageList;
    /**
     * Counts the POSITION_NONE answers still owed since the last notifyDataSetChanged.
     */
    private int mChildCount = 0;
    private OnVideoStateListener mOnVideoStateListener;

    public interface OnVideoStateListener {
        void onVideoState(boolean isPlaying);

        void onVideoNormal();
    }

    public SelectDetailAdapter(Context context, ArrayList<LocalMedia> imageList) {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public void notifyDataSetChanged() {
        // Owes one POSITION_NONE answer per item before ViewPager starts asking for positions.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // ViewPager asks this for each page it holds, and POSITION_NONE makes it destroy and
        // re-create that page. With 3 items, the first 3 calls after a notify return
        // POSITION_NONE, and later calls fall back to the default POSITION_UNCHANGED.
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
        // Pages are matched by their root view, which is the object instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        LogUtils.show("imageDetail", "instantiateItem : " + position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_detail, container, false);
        SubsamplingScaleImageView photoView = view.findViewById(R.id.mPhotoView);
        VideoPlayer videoPlayer = view.findViewById(R.id.mVideoPlayer);
        CircleProgressView mProgress = view.findViewById(R.id.mProgressView);
        ImageView mGifImg = view.findViewById(R.id.mGifImg);

        // The progress view starts hidden and is shown only for stills that go through the
        // download task.
        mProgress.setVisibility(View.GONE);

        final LocalMedia localMedia = mImageList.get(position);
        // Gif entries show the plain ImageView and hide the zoom view; the branches below then
        // adjust visibility for videos and stills.
        mGifImg.setVisibility(PictureMimeType.isGif(localMedia.getMimeType()) ? View.VISIBLE : View.GONE);
        photoView.setVisibility(PictureMimeType.isGif(localMedia.getMimeType()) ? View.GONE : View.VISIBLE);

        // Picture type 2 is handled as video: the player is shown, the zoom view hidden, and the
        // cover image is loaded from the same path.
        if (localMedia.getPictureType() == 2) {
            videoPlayer.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            GlideApp.with(mContext).load(localMedia.getPath()).into(videoPlayer.thumbImageView);
            HttpProxyCacheServer proxy = VSApplication.getProxy(mContext);
            String url = localMedia.getPath().startsWith("http://") ? proxy.getProxyUrl(localMedia.getPath()) : localMedia.getPath();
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
        } else if(PictureMimeType.isGif(localMedia.getMimeType())) {
            GlideApp.with(mContext).load(localMedia.getPath()).into(mGifImg);
        } else {
            videoPlayer.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            // Recycling clears whatever the view held before, so nothing from an earlier image
            // stays visible while the new file downloads.
            photoView.recycle();
            mProgress.setVisibility(View.VISIBLE);
            // The task receives the views and the context, and keeps them only through weak
            // references.
            new BitmapTask(mContext, photoView, mProgress).execute(localMedia);
        }

        // The page must be added to the container here, because ViewPager shows only the views the
        // adapter adds.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtils.show("imageDetail", "destroyItem : " + position);
        View view = (View) object;
        SubsamplingScaleImageView image = view.findViewById(R.id.mPhotoView);
        // Recycling releases the zoom view's image resources when its page leaves the pager.
        if (image != null)
            image.recycle();
        container.removeView(view);
    }

    public void setOnVideoStateListener(OnVideoStateListener listener) {
        this.mOnVideoStateListener = listener;
    }

    // 从缓存里获取图片
    private static class BitmapTask extends AsyncTask<LocalMedia, Void, File> {

        /**
         * Each reference is weak, so a running download does not keep the screen or its views
         * alive. Every use checks get() for null first.
         */
        private WeakReference<Context> mContext;
        private WeakReference<SubsamplingScaleImageView> mImageView;
        private WeakReference<CircleProgressView> mProgressView;
        /**
         * Assigned in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        private LocalMedia localMedia;

        BitmapTask(Context context, SubsamplingScaleImageView bitmap, CircleProgressView progressBar) {
            mContext = new WeakReference<>(context);
            mImageView = new WeakReference<>(bitmap);
            mProgressView = new WeakReference<>(progressBar);
        }

        @Override
        protected File doInBackground(LocalMedia... params) {
            localMedia = params[0];
            final String url = localMedia.getPath();
            LogUtils.show("imageDetail", "url : " + url);
            try {
                // A listener is registered for this URL before the request starts, so
                // ProgressInterceptor can report that download's progress to the progress view.
                ProgressInterceptor.addListener(url, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtils.show("imageDetail", "progress : " + progress);
                        if (mProgressView.get() != null) {
                            mProgressView.get().setProgress(progress);
                        }
                    }
                });
                // downloadOnly fetches the original-size file, and get() blocks this worker thread
                // until the file is ready. If the context has already been collected, no request
                // is made and null is returned. The request listener removes the progress listener
                // on both success and failure, and returns false so Glide still completes the
                // request normally.
                return mContext.get() != null ?
                        GlideApp.with(mContext.get()).downloadOnly().load(url).listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                ProgressInterceptor.removeListener(url);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                ProgressInterceptor.removeListener(url);
                                return false;
                            }
                        }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() : null;
            } catch (Exception ex) {
                // Any exception, including a failed load thrown from get(), returns null, so no
                // image is set.
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // The progress view is hidden whether or not the download succeeded.
            if (mProgressView.get() != null)
                mProgressView.get().setVisibility(View.GONE);

            if (result == null)
                return;

            LogUtils.show("imageDetail", "path : " + result.getPath());
            Uri uri = Uri.fromFile(result);

            if (mImageView.get() != null && localMedia != null) {
                // The initial view state uses scale 0 and centers on half the media's width and
                // height. The halves are computed in integer arithmetic before widening to float,
                // so a 1081 by 1920 item centers at 540, 960. The orientation comes from the
                // media.
                mImageView.get().setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(localMedia.getWidth() / 2, localMedia.getHeight() / 2), localMedia.getOrientation()));
            }
        }

    }
}
