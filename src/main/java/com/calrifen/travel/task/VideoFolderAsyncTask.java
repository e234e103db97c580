/*
 * Scans a video cursor from the media store on a background thread and groups playable videos into
 * folders keyed by bucket id, marking the folders that hold selected videos. A row is kept only if
 * it has a MIME type, a positive duration and a file that still exists. For each kept row,
 * getFolder creates the folder entry or raises its count, in a map that is local to one run. The
 * folders are then copied out of the map, sorted with the largest count first, and passed to the
 * callback on the main thread through onPostExecute.
 */
package com.calrifen.travel.task;

import android.database.Cursor;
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
 * @desc: 封装视频文件夹异步任务
 * 功能：遍历本地多媒体视频列表数据
 */
public class VideoFolderAsyncTask extends AsyncTask<Cursor, Integer, MediaFolderResp> {
    private static final String TAG = "LocalMediaModel";
    private CallBack<MediaFolderResp> callBack;
    /**
     * Keyed by file path; a row whose path is a key here marks its folder as checked. May be null,
     * in which case nothing is marked.
     */
    private HashMap<String, LocalMedia> selectMap;

    public VideoFolderAsyncTask(HashMap<String, LocalMedia> selectMap, CallBack<MediaFolderResp> callBack) {
        this.selectMap = selectMap;
        this.callBack = callBack;
    }

    @Override
    protected MediaFolderResp doInBackground(Cursor... parmas) {
        Cursor data = parmas[0];
        HashMap<String, LocalMediaFolder> foldersMap = new HashMap<>();

        LogUtils.show(TAG, "doInBackground begin !!! ");

        // A closed or empty cursor skips the loop and yields an empty folder list rather than
        // failing.
        if (!data.isClosed() && data.getCount() > 0) {
            data.moveToFirst();
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection
                // lacks any of these columns, so the query feeding this task must include all of
                // them.
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                String folderId = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                String folderName = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String folderFirstCover = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));


                // Rows with zero duration are treated as not playable and are only logged.
                int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//可播放

                if (GeneralUtils.isNotNull(mimeType) && duration > 0 && FileUtil.isFileExit(path)) {
                    getFolder(foldersMap, folderName, folderId, path, folderFirstCover);
                    LocalMediaFolder folder = foldersMap.get(folderId);
                    // getFolder creates the folder for the first kept video of a bucket and raises
                    // its count for later ones; the folder is then taken from the map, so every
                    // selected video of the bucket raises its checked count.
                    if (folder != null) {
                        if (selectMap != null && selectMap.containsKey(path)) {
                            folder.setCheckedNum(folder.getCheckedNum() + 1);
                            folder.setChecked(true);
                        }
                    }

                } else {
                    LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType == null ? "null" : mimeType));
                }

            } while (!data.isClosed() && data.moveToNext());
        }


        // HashMap iteration order is unspecified, so only the sort below gives the list a defined
        // order.
        ArrayList<LocalMediaFolder> folders = new ArrayList<>();
        if (!foldersMap.isEmpty()) {
            for (Map.Entry<String, LocalMediaFolder> folderEntry : foldersMap.entrySet()) {
                folders.add(folderEntry.getValue());
            }
        }

        if (!folders.isEmpty()) {
            sortFolder(folders);
        }
        LogUtils.show(TAG, "doInBackground finish !!! ");

        return new MediaFolderResp(folders);
    }

    @Override
    protected void onPostExecute(MediaFolderResp folderResp) {
        super.onPostExecute(folderResp);
        // Runs on the main thread after doInBackground; callBack must be non-null.
        callBack.onSuccess(folderResp);
        LogUtils.show(TAG, "folderResp.size() : " + folderResp.getList().size());
    }


    /**
     * 获取指定文件夹
     *
     * @param foldersMap 临时变量的文件夹统计Map
     * @param folderName 文件夹名称
     * @param folderId   文件夹ID
     * @param imagePath  文件封面图路径
     * @param folderFirstCover 文件夹封面id
     * @return 新建的文件夹，文件夹已存在时返回null
     */
    private LocalMediaFolder getFolder(HashMap<String, LocalMediaFolder> foldersMap, String folderName, String folderId, String imagePath, String folderFirstCover) {
        // Stays null on the existing-folder path.
        LocalMediaFolder localMediaFolder = null;
        if (foldersMap.containsKey(folderId)) {
            LocalMediaFolder existFolder = foldersMap.get(folderId);
            if (existFolder != null) {
                // For example, a bucket seen three times ends with its constructor count plus 2.
                existFolder.setCount(existFolder.getCount() + 1);
            }
        } else {
            localMediaFolder = new LocalMediaFolder(folderName, folderId, imagePath, folderFirstCover);
            foldersMap.put(folderId, localMediaFolder);
        }
        return localMediaFolder;
    }


    /**
     * 文件夹列表排序
     *
     * @param folders
     */
    private void sortFolder(List<LocalMediaFolder> folders) {
        Collections.sort(folders, new Comparator<LocalMediaFolder>() {
            public int compare(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                int lsize = lhs.getCount();
                int rsize = rhs.getCount();

                // The arguments are reversed so counts sort in descending order, e.g. counts 2, 7,
                // 4 become 7, 4, 2; Integer.compare avoids the overflow that subtraction could
                // hit.
                return Integer.compare(rsize, lsize);
            }
        });
    }
}
