/*
 * Builds one page of map markers from a MediaStore image cursor off the main thread. An image
 * needs coordinates, an existing file and a MIME type, and it must pass the aspect-ratio filter.
 * Each such image becomes a LocalMedia wrapped in a RegionItem at a converted position, and the
 * list goes to a callback on the main thread. Selection state is restored from the chosen images
 * keyed by path, and the returned page number is one past the given one. Rows that fail any check
 * are skipped without logging.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
import android.graphics.BitmapFactory;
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
 * 获取地图图片内容
 */
public class ImageGPSAsyncTask extends AsyncTask<Cursor,Integer, MediaGpsResp>{

    private static final String TAG = "LocalMediaModel";

    /**
     * Page last loaded; the response carries this value plus one.
     */
    private int page;
    private boolean morePage;
    private int pictureType;
    /**
     * Chosen images keyed by path; may be null, in which case every marker's media is unchecked.
     */
    private HashMap<String, LocalMedia> selectMap;
    private CallBack<MediaGpsResp> callBack;

    public ImageGPSAsyncTask(int page, boolean morePage, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack) {
        this.page = page;
        this.morePage = morePage;
        this.pictureType = pictureType;
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaGpsResp doInBackground(Cursor... params) {
        // Only the first cursor is read, and every column below must exist or
        // getColumnIndexOrThrow throws.
        Cursor data = params[0];
        List<ClusterItem> mediaList = new ArrayList<>();
        LogUtils.show(TAG, "doInBackground begin !!! ");

        // A closed or empty cursor yields an empty marker list.
        if (!data.isClosed() && data.getCount() > 0) {
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                int orientation = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                long dateModified = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                int width = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                int height = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                double latitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                double longitude = data.getDouble(data.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));
                String bucketId =  data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String magicThumb = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));

                // A coordinate of exactly 0.0 counts as absent, so a row needs both values
                // non-zero as well as a MIME type and an existing file.
                if (latitude != 0.0 && longitude != 0.0
                        && GeneralUtils.isNotNull(mimeType)
                        && FileUtil.isFileExit(path)) {
                    // Missing dimensions come from a header-only decode of the file.
                    if (width <= 0 || height <= 0) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, opt);
                        width = opt.outWidth;
                        height = opt.outHeight;
                        LogUtils.show(TAG, "width : "+width+" height : "+height+" orientation : "+orientation);
                    }
                    // 旋转90或270度时互换宽高
                    int oldW = width;
                    if (orientation == 90 || orientation == 270){
                        oldW = height;
                        height = width;
                        width = oldW;
                    }
                    // Ratio of the displayed size: 4000 x 2000 gives 2.0, and a 2000 x 4000 file
                    // rotated 90 degrees also gives 2.0 after the swap.
                    float ratio = (float) width / (float) height;
                    //筛选图片
                    LocalMedia localMedia = null;
                    // Type 4 keeps ratios strictly between 1.99 and 2.01, and type 1 keeps all
                    // others; any other type produces no markers.
                    if (pictureType == 4 && ratio > 1.99 && ratio < 2.01){
                        LogUtils.show(TAG, "VR ratio : "+ratio+" path : "+path);
                        localMedia = new LocalMedia(path, displayName, mimeType, size, dateModified, width, height,
                                latitude, longitude, bucketId, magicThumb, orientation, 4);
                    }else if (pictureType == 1){
                        if (ratio <= 1.99 || ratio >= 2.01 ){
                            localMedia = new LocalMedia(path, displayName, mimeType, size, dateModified, width, height,
                                    latitude, longitude, bucketId, magicThumb, orientation, 1);
                        }
                    }

                    if (localMedia != null){
                        // A path found in selectMap is marked checked and keeps the selection
                        // number stored for it.
                        if (selectMap != null && selectMap.containsKey(path)){
                            localMedia.setChecked(true);
                            LocalMedia oldLocalMedia = selectMap.get(path);
                            if (oldLocalMedia != null){
                                localMedia.setNum(oldLocalMedia.getNum());
                            }
                        }else {
                            localMedia.setChecked(false);
                        }
                        // The marker is placed at the cursor's latitude and longitude passed
                        // through GpsCorrect.transformFromWGSToGCJ, while the LocalMedia keeps the
                        // unconverted values.
                        LatLng point = new LatLng(latitude, longitude);
                        point = GpsCorrect.transformFromWGSToGCJ(point);
                        mediaList.add(new RegionItem(point, localMedia));
                    }
                }
                // Stops after the last row or once the cursor is closed.
                if (data.isClosed() || !data.moveToNext()) {
                    break;
                }
            } while (true);
        }

        LogUtils.show(TAG, "doInBackground finish !!! ");
        // Pre-increment returns page + 1, so page 2 yields a response for page 3.
        return new MediaGpsResp(++page, morePage, mediaList);
    }

    @Override
    protected void onPostExecute(MediaGpsResp mediaResp) {
        super.onPostExecute(mediaResp);
        // Runs on the main thread; callBack must be non-null.
        callBack.onSuccess(mediaResp);

        LogUtils.show(TAG, "page : "+mediaResp.getPage()+" morePage : "+mediaResp.isMorePage()+" mediaList.size() : "+mediaResp.getClusterItemList().size());
    }
}
