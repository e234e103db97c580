/*
 * Turns a video cursor from the media store into map cluster items for videos that carry a
 * location. A row is kept only when latitude and longitude are both non-zero, it has a MIME type
 * and a positive duration, and its file exists; a missing width or height is read from the file
 * itself. Each kept row becomes a LocalMedia whose checked state and number come from selectMap.
 * Its coordinates are converted from WGS-84 to GCJ-02 and it is wrapped in a RegionItem. The
 * result carries the next page number and the morePage flag that was passed in, and reaches the
 * callback on the main thread.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.amap.api.maps.model.LatLng;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaGpsResp;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.ui.widget.map.ClusterItem;
import com.calrifen.travel.ui.widget.map.RegionItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 封装视频gps异步任务
 * 功能：遍历本地多媒体视频列表数据
 */
public class VideoGPSAsyncTask extends AsyncTask<Cursor, Integer, MediaGpsResp> {
    private static final String TAG = "LocalMediaModel";
    private CallBack<MediaGpsResp> callBack;
    /**
     * The page the caller is on; the response reports page plus one so the caller can ask for the
     * following page.
     */
    private int page;
    /**
     * Passed into the response unchanged; this task does not compute it.
     */
    private boolean morePage;
    private HashMap<String, LocalMedia> selectMap;

    public VideoGPSAsyncTask(int page, boolean morePage, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack) {
        this.page = page;
        this.morePage = morePage;
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaGpsResp doInBackground(Cursor... parmas) {
        Cursor data = parmas[0];
        List<ClusterItem> clusterItemList = new ArrayList<>();

        LogUtils.show(TAG, "doInBackground begin !!! ");
        if (!data.isClosed() && data.getCount() > 0) {
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long createTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

                int width = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                int height = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));

                double latitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                double longitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));

                String folderId = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                String folderFirstCover = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));

                int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//可播放

                // A coordinate of exactly 0 on either axis counts as no location, so such videos
                // never appear in the result.
                if (latitude != 0 && longitude != 0 && GeneralUtils.isNotNull(mimeType) &&  duration> 0 && FileUtil.isFileExit(path)) {
                    //修复部分手机视频宽高为0问题
                    if (width <= 0 || height <= 0) {
                        // Only reached when the media store reported a width or height of 0 or
                        // less.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(path);
                            String video_height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String video_width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                            if (video_width != null && video_height != null) {
                                // The names are crossed: width here takes the value read under the height
                                // key, and height takes the value read under the width key.
                                width = Integer.parseInt(video_width);
                                height = Integer.parseInt(video_height);
                                int degree = rotation != null ? Integer.parseInt(rotation) : 0;
                                // With the crossed reads, a 1920x1080 file with rotation 0 ends as width
                                // 1920 and height 1080. With rotation 90 or 270 the same file ends as
                                // width 1080 and height 1920, matching the displayed orientation.
                                if (degree != 90 && degree != 270) {
                                    int temp = height;
                                    height = width;
                                    width = temp;
                                }
                            }
                        } finally {
                            try {
                                media.release();
                            } catch (Exception e) {
                                LogUtils.show(TAG, "retriever release failed");
                            }
                        }
                    }
                    // The final argument 2 is passed to LocalMedia as it stands.
                    LocalMedia item = new LocalMedia(path, name, mimeType, size, duration, createTime, width, height, latitude, longitude,
                            folderId, folderFirstCover, 2);

                    //选中
                    if (selectMap != null && selectMap.containsKey(path)) {
                        item.setChecked(true);
                        // The number is copied from the stored entry, so the new item keeps the
                        // number held in selectMap.
                        LocalMedia selectItem = selectMap.get(path);
                        if (selectItem != null) {
                            item.setNum(selectItem.getNum());
                        }
                    } else {
                        // Set explicitly so the new item's state does not depend on the LocalMedia
                        // default.
                        item.setChecked(false);
                    }


                    //gps国际标准转成中国国测局地理坐标
                    LatLng wgLatLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(latitude, longitude));
                    // The converted position places the map item, while item still holds the
                    // original WGS-84 latitude and longitude.
                    ClusterItem gpsItem = new RegionItem(wgLatLng, item);

                    clusterItemList.add(gpsItem);
                }

            } while (!data.isClosed() && data.moveToNext());
        }

        LogUtils.show(TAG, "doInBackground finish !!! ");
        // The pre-increment puts page + 1 into the response, e.g. page 0 yields 1.
        return new MediaGpsResp(++page, morePage, clusterItemList);
    }


    @Override
    protected void onPostExecute(MediaGpsResp folderResp) {
        super.onPostExecute(folderResp);
        callBack.onSuccess(folderResp);
        LogUtils.show(TAG, "page : " + folderResp.getPage() + " morePage : " + folderResp.isMorePage() + " mediaList.size() : " + folderResp.getClusterItemList().size());
    }

}
