/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.download.DownloadListener): progress and end of a download, on the main thread. */
package com.yanzhenjie.nohttp.download;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /** {@code progress} in percent (0 when the size is unknown), {@code fileCount} the bytes expected. */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);
}
