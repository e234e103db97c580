/* Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share and sign-in platforms. */
package com.umeng.socialize.bean;

/**
 * 分享与授权平台。
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession"),
    WEIXIN_CIRCLE("wxtimeline"),
    QQ("qq"),
    SINA("sina"),
    EMAIL("email");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
