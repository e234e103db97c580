/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.download.DownloadRequest): a GET whose body is saved to a file. */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;

public class DownloadRequest {

    private final String mUrl;
    private final File mFile;
    private int mConnectTimeout;
    private int mReadTimeout;

    /** Saves the body of {@code url} as {@code fileFolder/fileName}, replacing an older file. */
    public DownloadRequest(String url, String fileFolder, String fileName) {
        mUrl = url;
        mFile = new File(fileFolder, fileName);
        mConnectTimeout = NoHttp.getInitializeConfig().getConnectTimeout();
        mReadTimeout = NoHttp.getInitializeConfig().getReadTimeout();
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    String url() {
        return mUrl;
    }

    File file() {
        return mFile;
    }

    int connectTimeout() {
        return mConnectTimeout;
    }

    int readTimeout() {
        return mReadTimeout;
    }
}
