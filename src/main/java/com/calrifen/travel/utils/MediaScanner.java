package com.calrifen.travel.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 通知媒体库扫描新保存的文件，使其出现在相册中。
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;

    private String[] mPaths;
    private String[] mMimeTypes;
    private int mScanned; // 已扫描完成的文件数

    public MediaScanner(Context context) {
        mConnection = new MediaScannerConnection(context, this);
    }

    /**
     * Connects to the media scanner and scans each path with the MIME type at the same index
     * (null lets the scanner guess); disconnects when all are done.
     */
    public void scanFiles(String[] paths, String[] mimeTypes) {
        mPaths = paths;
        mMimeTypes = mimeTypes;
        mScanned = 0;
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        for (int i = 0; i < mPaths.length; i++) {
            String mimeType = mMimeTypes != null && i < mMimeTypes.length ? mMimeTypes[i] : null;
            mConnection.scanFile(mPaths[i], mimeType);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mScanned++;
        if (mScanned >= mPaths.length) {
            mConnection.disconnect();
        }
    }
}
