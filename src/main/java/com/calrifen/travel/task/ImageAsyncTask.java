/*
 * Turns a MediaStore image cursor into one page of LocalMedia entries off the main thread, then
 * hands that page to a callback on the main thread. The constructor captures the page number, the
 * more-pages flag, a picture type filter and the already selected images keyed by path.
 * doInBackground walks the cursor and drops rows that lack a MIME type or an existing file. For
 * each remaining row it fills in missing dimensions, filters by aspect ratio and restores
 * selection state, and onPostExecute passes the result to callBack. The cursor arrives through
 * execute and is never closed here, so the caller keeps ownership of it.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
import android.graphics.BitmapFactory;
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
 * 获取图片地址
 */
public class ImageAsyncTask extends AsyncTask<Cursor,Integer, MediaResp>{

    private static final String TAG = "LocalMediaModel";

    /**
     * Page number the caller last loaded; doInBackground reports it plus one.
     */
    private int page;
    private boolean morePage;
    private int pictureType;
    /**
     * Images already chosen, keyed by file path; may be null, in which case every entry comes back
     * unchecked.
     */
    private HashMap<String, LocalMedia> selectMap;
    private CallBack<MediaResp> callBack;

    public ImageAsyncTask(int page, boolean morePage, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack) {
        this.page = page;
        this.morePage = morePage;
        this.pictureType = pictureType;
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaResp doInBackground(Cursor... params) {
        // Only the first cursor given to execute is read, and every column named below must exist
        // or getColumnIndexOrThrow throws and the task fails.
        Cursor data = params[0];
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        LogUtils.show(TAG, "doInBackground begin !!! ");

        // A closed or empty cursor skips the loop and yields a page with an empty list.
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

                if (GeneralUtils.isNotNull(mimeType) && FileUtil.isFileExit(path)) {
                    // When the store has no size, only the file header is decoded
                    // (inJustDecodeBounds), so the pixel size is read without allocating a bitmap.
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
                    // Ratio of displayed width to height: a 4000 x 2000 file gives 2.0, and so
                    // does a 2000 x 4000 file with orientation 90 after the swap above.
                    float ratio = (float) width / (float) height;
                    //筛选图片
                    LocalMedia localMedia = null;
                    // Type 4 keeps only images whose ratio lies strictly between 1.99 and 2.01,
                    // and type 1 keeps every image outside that band, so the two types never share
                    // an image; any other type yields an empty list.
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
                        // A path already in selectMap comes back checked and carries over the
                        // selection number stored for it.
                        if (selectMap != null && selectMap.containsKey(path)){
                            localMedia.setChecked(true);
                            LocalMedia oldLocalMedia = selectMap.get(path);
                            if (oldLocalMedia != null){
                                localMedia.setNum(oldLocalMedia.getNum());
                            }
                        }else {
                            localMedia.setChecked(false);
                        }
                        mediaList.add(localMedia);
                    }

                }else {
                    LogUtils.show(TAG, "error path : "+path + " mimeType  : "+mimeType);
                }

                // Stops after the last row, or if the cursor has been closed meanwhile, so the
                // loop never reads from a closed cursor.
                if (data.isClosed() || !data.moveToNext()) {
                    break;
                }
            } while (true);
        }

        LogUtils.show(TAG, "doInBackground finish !!! ");
        // Pre-increment stores and returns page + 1, so page 0 yields a response for page 1;
        // morePage passes through unchanged.
        return new MediaResp(++page, morePage, mediaList);
    }


    @Override
    protected void onPostExecute(MediaResp mediaResp) {
        super.onPostExecute(mediaResp);

        // Runs on the main thread after doInBackground returns; callBack must be non-null.
        callBack.onSuccess(mediaResp);

        LogUtils.show(TAG, "page : "+mediaResp.getPage()+" morePage : "+mediaResp.isMorePage()+" mediaList.size() : "+mediaResp.getList().size());
    }


}
