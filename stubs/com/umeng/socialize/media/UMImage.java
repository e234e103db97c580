/* Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): an image to share, from a URL or a file. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * 分享的图片：网络地址或本地文件。
 */
public class UMImage {

    private final String mUrl;
    private final File mFile;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mUrl = url;
        mFile = null;
    }

    public UMImage(Context context, File file) {
        mUrl = null;
        mFile = file;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
