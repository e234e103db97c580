/* Replacement of the app's API server (stubs/server): a report of a post or a comment. */
package server;

/** A user's report of a post ({@code discussId} "0") or of one of its comments. */
public final class Report {

    public String userId;
    public String postId;
    public String discussId = "0";
    public String content = "";
    public long created;
}
