/*
 * Groups the images of a MediaStore cursor into folders by bucket ID off the main thread. It
 * counts the images and the selected images in each folder, then delivers the folder list, largest
 * first, to a callback on the main thread. doInBackground applies the same file, size and
 * aspect-ratio checks as the image page loader. For each kept row it calls getFolder to create the
 * folder or count into it, then copies the map into a list and sorts it with sortFolder. The
 * folder map exists only within a single doInBackground call.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.LocalMediaFolder;
import com.calrifen.travel.bean.response.MediaFolderResp;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取图片文件夹
 */
public class ImageFolderAsyncTask extends AsyncTask<Cursor,Integer, MediaFolderResp>{

    private static final String TAG = "LocalMediaModel";

    private int pictureType;
    /**
     * Selected images keyed by path; here they only raise per-folder selection counts. May be
     * null.
     */
    private HashMap<String, LocalMedia> selectMap;
    private CallBack<MediaFolderResp> callBack;

    public ImageFolderAsyncTask(int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaFolderResp> callBack) {
        this.pictureType = pictureType;
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaFolderResp doInBackground(Cursor... params) {

        Cursor data = params[0];
        // Folders keyed by bucket ID; the name, path and thumb of the first kept row in a bucket
        // become that folder's.
        HashMap<String, LocalMediaFolder> folderMap = new HashMap<>();

        LogUtils.show(TAG, "doInBackground begin !!! ");

        // A closed or empty cursor skips the loop and yields an empty folder list.
        if (!data.isClosed() && data.getCount() > 0) {
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                int width = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                int height = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                String bucketId =  data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String bucketName =  data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String magicThumb = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                int orientation = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));

                if (GeneralUtils.isNotNull(mimeType) && FileUtil.isFileExit(path)) {
                    // Missing dimensions are read by decoding only the file header, without
                    // allocating a bitmap.
                    if (width <= 0 || height <= 0) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, opt);
                        width = opt.outWidth;
                        height = opt.outHeight;
                        LogUtils.show(TAG, "width : "+width+" height : "+height+" orientation : "+orientation);
                    }
                    // A 90 or 270 degree rotation swaps width and height, so the ratio below
                    // matches the image as displayed.
                    if (orientation == 90 || orientation == 270){
                        int oldW = height;
                        height = width;
                        width = oldW;
                    }
                    float ratio = (float) width / (float) height;
                    //筛选图片
                    LocalMediaFolder mediaFolder = null;
                    // getFolder runs only for rows that pass the ratio filter, so a bucket whose
                    // images are all filtered out never appears in the result.
                    if (pictureType == 4 && ratio > 1.99 && ratio < 2.01){
                        LogUtils.show(TAG, "VR "+" path : "+path);
                        mediaFolder = getFolder(folderMap, bucketName, bucketId, path, magicThumb);
                    }else if (pictureType == 1) {
                        if (ratio <= 1.99 || ratio >= 2.01) {
                            mediaFolder = getFolder(folderMap, bucketName, bucketId, path, magicThumb);
                        }
                    }
                    if (mediaFolder != null){
                        // Each selected path in a folder raises its checked count by one and marks
                        // the folder checked; unselected paths leave both untouched.
                        if (selectMap != null && selectMap.containsKey(path)){
                            mediaFolder.setCheckedNum(mediaFolder.getCheckedNum()+1);
                            mediaFolder.setChecked(true);
                            LogUtils.show(TAG, "add folder path : "+path+ " selectMap.size() : "+selectMap.size());
                        }
                    }

                }else {
                    LogUtils.show(TAG, "error path : "+path + " mimeType  : "+mimeType);
                }

                // Ends the scan after the last row or once the cursor is closed.
                if (data.isClosed() || !data.moveToNext()) {
                    break;
                }
            } while (true);
        }

        ArrayList<LocalMediaFolder> folderResp = new ArrayList<>();
        //遍历
        if (!folderMap.isEmpty()) {
            // HashMap iteration order is arbitrary, so the list has a meaningful order only after
            // sorting.
            for (Map.Entry<String, LocalMediaFolder> entry : folderMap.entrySet()) {
                folderResp.add(entry.getValue());
            }
        }
        //排序
        if (!folderResp.isEmpty()){
            sortFolder(folderResp);
        }
        LogUtils.show(TAG, "doInBackground finish !!! ");
        return new MediaFolderResp(folderResp);
    }

    @Override
    protected void onPostExecute(MediaFolderResp folderResp) {
        super.onPostExecute(folderResp);

        // Runs on the main thread; callBack must be non-null.
        callBack.onSuccess(folderResp);

        LogUtils.show(TAG, "folderResp.size() : "+folderResp.getList().size());
    }

    /**
     * 逻辑实现：已存在文件夹直接增加+1，不存在文件夹则新增
     */
    private LocalMediaFolder getFolder(HashMap<String, LocalMediaFolder> folderMap,
                                       String bucketName, String bucketId, String path, String magicThumb) {
        // An existing bucket's count goes up by one. A new bucket gets a LocalMediaFolder built
        // from this row, whose starting count comes from that constructor. Either way the folder
        // is returned so the caller can update its selection counts.
        LocalMediaFolder currentMediaFolder;
        if (folderMap.containsKey(bucketId)) {
            currentMediaFolder = folderMap.get(bucketId);
            if (currentMediaFolder != null){
                currentMediaFolder.setCount(currentMediaFolder.getCount()+1);
            }
        } else {
            currentMediaFolder = new LocalMediaFolder(bucketName, bucketId, path, magicThumb);
            folderMap.put(bucketId, currentMediaFolder);
        }
        return currentMediaFolder;
    }

    /**
     * 排序
     */
    private void sortFolder(List<LocalMediaFolder> localMediaFolders) {
        // 按文件夹中图片数量排序
        Collections.sort(localMediaFolders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder mediaFolder1, LocalMediaFolder mediaFolder2) {
                Integer left = mediaFolder1.getCount();
                Integer right = mediaFolder2.getCount();
                // Comparing right to left sorts by count in descending order, so counts 3, 7, 5
                // become 7, 5, 3. Collections.sort is stable, so folders with equal counts keep
                // their map order.
                return right.compareTo(left);
            }
        });
    }
}
