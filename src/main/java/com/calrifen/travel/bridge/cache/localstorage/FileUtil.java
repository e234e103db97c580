package com.calrifen.travel.bridge.cache.localstorage;

import android.os.Environment;

import com.calrifen.travel.application.VSApplication;

import java.io.File;

/**
 * 文件工具：存储根目录、建目录、删文件、判断文件是否存在
 */
public class FileUtil {

    /**
     * The external storage root while it is mounted; otherwise the app's own files directory, so
     * the folders built on it stay writable.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return VSApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * Creates the directory with any missing parents and returns the same path.
     */
    public static String createNewFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Deletes one file; false for a null path, a missing file, a directory or a failed delete.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean isFileExit(String path) {
        return path != null && new File(path).exists();
    }
}
