package com.calrifen.travel.utils;

import com.calrifen.travel.bean.bean.LocalMedia;

/**
 * 媒体类型判断
 */
public final class PictureMimeType {

    /**
     * True for the "image/gif" MIME type (any letter case).
     */
    public static boolean isGif(String mimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase("image/gif");
    }

    /**
     * True when the path is a web address ("http://" or "https://") rather than a local file.
     */
    public static boolean isHttp(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 长图：高度超过宽度的 3 倍
     */
    public static boolean isLongImg(LocalMedia media) {
        return media != null && media.getWidth() > 0 && media.getHeight() > media.getWidth() * 3;
    }
}
