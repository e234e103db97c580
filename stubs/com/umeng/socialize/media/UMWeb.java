/* Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMWeb): a web link card to share. */
package com.umeng.socialize.media;

/**
 * 分享的网页卡片：链接、标题、缩略图、描述。
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
