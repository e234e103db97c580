/* Replacement of the app's API server (stubs/server): an advert the server holds. */
package server;

/**
 * An advert in one slot, by the app's AdvertRo fields: {@code checkType} 2 opens
 * {@code prcLink} in a web view, 3 a user page, 4 a travel line, 5 a post.
 */
public final class Advert {

    public String title = "";
    public String prcUrl = "";
    public String prcLink = "";
    public String userId = "";
    public String lineId = "";
    public String checkType = "2";
    public String postId = "";
    public String postType = "";
}
