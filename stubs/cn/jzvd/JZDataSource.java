/* Stand-in for JiaoZiVideoPlayer 7.1.0 (cn.jzvd.JZDataSource): the url and title a player was set up with. */
package cn.jzvd;

public class JZDataSource {

    private final String mUrl;
    private final String mTitle;

    public JZDataSource(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public Object getCurrentUrl() {
        return mUrl;
    }

    public boolean containsTheUrl(Object url) {
        return url != null && url.equals(mUrl);
    }

    String title() {
        return mTitle;
    }
}
