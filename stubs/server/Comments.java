/* Replacement of the app's API server (stubs/server): the comments of every post. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored comments, kept as an area's data ({@code store.area(Comments.class, Comments::new)}).
 * Lists come back as copies, newest first. Callers hold the store's lock (handlers do).
 */
public final class Comments {

    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private int nextId = 1;

    /** Stores a new comment under the next id and the store's current time. */
    public Comment add(Store store, Comment comment) {
        comment.id = String.valueOf(nextId++);
        comment.created = store.now();
        if (comment.isTop()) {
            comment.rootId = comment.id;
        }
        comments.put(comment.id, comment);
        return comment;
    }

    public Comment get(String id) {
        return id == null ? null : comments.get(id);
    }

    /** The comments on the post itself, newest first. */
    public List<Comment> topOf(String postId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.postId.equals(postId) && comment.isTop()) {
                list.add(0, comment);
            }
        }
        return list;
    }

    /** The replies in the thread under this comment on the post, newest first. */
    public List<Comment> repliesOf(String rootId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.rootId.equals(rootId) && !comment.isTop()) {
                list.add(0, comment);
            }
        }
        return list;
    }
}
