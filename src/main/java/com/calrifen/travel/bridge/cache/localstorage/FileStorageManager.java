/*
 * Builds folder paths under one root folder on external storage for update downloads, compressed
 * images and videos, records, travel data and shared footprints. A single lazily created instance
 * hands out these paths. Each getter but getCacheFilePath appends a folder name to the root,
 * passes the string to FileUtil.createNewFile and returns that call's result. The image and video
 * folders are nested under the compress folder, and the lifecycle callbacks do nothing.
 */
package com.calrifen.travel.bridge.cache.localstorage;

import android.content.Context;

import com.calrifen.travel.bridge.BridgeLifeCycleListener;

import java.io.File;

public class FileStorageManager implements BridgeLifeCycleListener {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance.
     */
    private static volatile FileStorageManager fileStorageManager;
    private static final String FILE_ROOT_NAME = "CalriFen";
    private static final String FOLDER_NAME_VERSION_UPDATE = "update";
    private static final String FOLDER_NAME_COMPRESS = "compress";
    private static final String FOLDER_NAME_COMPRESS_IMAGE = "Image";
    private static final String FOLDER_NAME_COMPRESS_VIDEO = "Video";
    private static final String FOLDER_NAME_RECORD = "record";
    private static final String FOLDER_NAME_TRAVEL = "travel";
    private static final String FOLDER_SHARE_FOOTPRINT = "share";

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static FileStorageManager getInstance() {
        if (fileStorageManager == null) {
            synchronized (FileStorageManager.class) {
                if (fileStorageManager == null) {
                    fileStorageManager = new FileStorageManager();
                }
            }
        }
        return fileStorageManager;
    }

    public String getCacheFilePath() {
        // Only concatenates strings, so nothing is created on disk; the trailing separator lets
        // callers append a name directly.
        return FileUtil.getSDPath() + File.separator + FILE_ROOT_NAME + File.separator;
    }

    public String getVersionUpdatePath() {
        return FileUtil.createNewFile(getCacheFilePath() + FOLDER_NAME_VERSION_UPDATE + File.separator);
    }

    private String getCompressPath() {
        return FileUtil.createNewFile(getCacheFilePath() + FOLDER_NAME_COMPRESS + File.separator);
    }

    public String getImageCompressPath() {
        // Builds on getCompressPath's return value, so every call also passes the compress folder
        // through FileUtil.createNewFile before the Image folder.
        return FileUtil.createNewFile(getCompressPath() + FOLDER_NAME_COMPRESS_IMAGE + File.separator);
    }

    public String getVideoCompressPath() {
        return FileUtil.createNewFile(getCompressPath() + FOLDER_NAME_COMPRESS_VIDEO + File.separator);
    }

    public String getRecordPath() {
        return FileUtil.createNewFile(getCacheFilePath() + FOLDER_NAME_RECORD + File.separator);
    }

    public String getTravelPath() {
        return FileUtil.createNewFile(getCacheFilePath() + FOLDER_NAME_TRAVEL + File.separator);
    }

    public String getShareFootprintPath() {
        return FileUtil.createNewFile(getCacheFilePath() + FOLDER_SHARE_FOOTPRINT + File.separator);
    }

    /**
     * Empty, so the class needs no setup before its paths are used.
     */
    @Override
    public void initOnApplicationCreate(Context context) {

    }

    @Override
    public void clearOnApplicationQuit() {

    }
}
