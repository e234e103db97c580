/*
 * Turns a MediaStore video cursor into one page of LocalMedia entries off the main thread and
 * passes it to a callback on the main thread. doInBackground keeps rows that have a MIME type, a
 * positive duration and an existing file. It reads the size from the file's metadata when the
 * store lacks it and marks entries found in the selection map as checked. It then returns the list
 * with the next page number. Unlike the image loaders, it applies no aspect-ratio filter and
 * builds every kept row with type 2.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaResp;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取视频地址
 */
public class VideoAsyncTask extends AsyncTask<Cursor,Integer, MediaResp>{

    private static final String TAG = "LocalMediaModel";

    /**
     * Page last loaded; the response reports this value plus one.
     */
    private int page;
    private boolean morePage;
    /**
     * Chosen videos keyed by path; may be null, in which case every entry comes back unchecked.
     */
    private HashMap<String, LocalMedia> selectMap;
    private CallBack<MediaResp> callBack;

    public VideoAsyncTask(int page, boolean morePage, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack) {
        this.page = page;
        this.morePage = morePage;
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaResp doInBackground(Cursor... params) {
        // Only the first cursor is read, and every column below, including DURATION, must exist or
        // getColumnIndexOrThrow throws and the task fails.
        Cursor data = params[0];
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        LogUtils.show(TAG, "doInBackground begin !!! ");

        // A closed or empty cursor yields a page with an empty list.
        if (!data.isClosed() && data.getCount() > 0) {
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long dateModified = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                int width = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                int height = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                double latitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                double longitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));
                String bucketId =  data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String magicThumb = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                // Duration is in milliseconds, and rows with a duration of zero or less are
                // skipped below.
                int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                if (GeneralUtils.isNotNull(mimeType) && duration > 0 && FileUtil.isFileExit(path)) {
                    // A missing size is read from the file's metadata, and the retriever is
                    // released afterwards. A missing size or rotation leaves the cursor values
                    // as they are; a value that is not numeric makes parseInt throw and the
                    // whole task fail.
                    if (width <= 0 || height <= 0) {
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        try {
                            metaRetriever.setDataSource(path);
                            String heightOri = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String widthOri = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String degreeStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            if (heightOri != null && widthOri != null) {
                                height = Integer.parseInt(heightOri);
                                width = Integer.parseInt(widthOri);
                            }
                            // Rotation is applied only in this branch, so a size already stored in
                            // the cursor is used as is. A 1920 x 1080 file with rotation 90 ends
                            // up 1080 wide and 1920 high.
                            int degree = degreeStr != null ? Integer.parseInt(degreeStr) : 0;
                            if (degree == 90 || degree == 270) {
                                int temp = width;
                                width = height;
                                height = temp;
                            }
                        } finally {
                            // Release has its own catch, so a failure there is only logged and
                            // cannot replace an exception thrown in the try block.
                            try {
                                metaRetriever.release();
                            } catch (Exception e) {
                                LogUtils.show(TAG, "release retriever failed : " + path);
                            }
                        }
                    }
                    // Uses the constructor that takes a duration, with type 2; no orientation is
                    // stored for videos.
                    LocalMedia media = new LocalMedia(path, displayName, mimeType, size, duration, dateModified,width, height, latitude, longitude, bucketId, magicThumb, 2);

                    // A path already in selectMap comes back checked and keeps its stored
                    // selection number.
                    if (selectMap != null && selectMap.containsKey(path)){
                        media.setChecked(true);
                        LocalMedia oldLocalMedia = selectMap.get(path);
                        if (oldLocalMedia != null){
                            media.setNum(oldLocalMedia.getNum());
                        }
                    }else {
                        media.setChecked(false);
                    }

                    mediaList.add(media);
                }else {
                    LogUtils.show(TAG, "error path : "+path + " mimeType  : "+mimeType);
                }

                // Ends the scan after the last row or once the cursor is closed.
                if (data.isClosed() || !data.moveToNext()) {
                    break;
                }
            } while (true);
        }

        LogUtils.show(TAG, "doInBackground finish !!! ");
        // Pre-increment returns page + 1; morePage passes through unchanged.
        return new MediaResp(++page, morePage, mediaList);
    }

    @Override
    protected void onPostExecute(MediaResp mediaResp) {
        super.onPostExecute(mediaResp);
        // Runs on the main thread after doInBackground; callBack must be non-null.
        callBack.onSuccess(mediaResp);
        LogUtils.show(TAG, "page : "+mediaResp.getPage()+" morePage : "+mediaResp.isMorePage()+" mediaList.size() : "+mediaResp.getList().size());
    }
}
