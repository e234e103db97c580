/* Replacement of the app's API server (stubs/server): a comment on a post, or a reply to one. */
package server;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A comment as discuss stores it. {@code parentId} is "0" for a comment on the post itself,
 * else the comment or reply it answers; {@code rootId} is the comment on the post that the
 * whole thread hangs under (its own id for a comment on the post). {@code score} is the star
 * score the comment gave the post, "0" for none.
 */
public final class Comment {

    public String id;
    public String postId;
    public String userId;
    public String parentId = "0";
    public String rootId = "";
    public String content = "";
    public String score = "0";
    public String deviceId = "";
    public long created;
    public final Set<String> praisedBy = new LinkedHashSet<>();

    /** Whether this comment is on the post itself rather than a reply. */
    public boolean isTop() {
        return parentId.equals("0");
    }
}
