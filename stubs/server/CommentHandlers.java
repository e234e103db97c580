/* Replacement of the app's API server (stubs/server): comments on posts and replies to them. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The comment paths, computed from the stored comments: a post's comments (getdiscuss), the
 * replies under one comment (getsubdiscuss), writing a comment or reply (discuss) and whether
 * the caller may still score the post (checkscore). A user scores a post once, with the first
 * comment on it that carries a score; the post's score is the average of those scores.
 */
public final class CommentHandlers implements Area {

    private static final int COMMENT_PAGE = 10;
    /** How many of a comment's replies its row in the list shows. */
    private static final int PREVIEW_REPLIES = 2;

    @Override
    public void register(ApiServer server) {
        // BaseResponse<CommentResp>: the comments on the post, newest first, 10 a page.
        server.route("getdiscuss", call -> {
            Store store = call.store();
            User me = call.caller();
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            Comments comments = store.area(Comments.class, Comments::new);
            List<Comment> all = comments.topOf(post.id);
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment comment : Views.page(all, page, COMMENT_PAGE)) {
                Map<String, Object> item = comment(store, comment, me);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Comment reply : Views.page(comments.repliesOf(comment.id), 0, PREVIEW_REPLIES)) {
                    replies.add(comment(store, reply, me));
                }
                item.put("parent", replies);
                list.add(item);
            }
            return Views.obj("curpage", page + 1,
                    "more_page", Views.morePage(all, page, COMMENT_PAGE),
                    "list", list);
        });

        // BaseResponse<CommentReplyBean>: the comment supper_id and the replies under it,
        // newest first, 10 a page.
        server.route("getsubdiscuss", call -> {
            Store store = call.store();
            User me = call.caller();
            Comments comments = store.area(Comments.class, Comments::new);
            Comment supper = comments.get(call.param("supper_id"));
            Post post = supper == null ? null : store.post(supper.postId);
            if (post == null || !Views.visible(post, me) || !supper.isTop()) {
                return Reply.fail("评论不存在或已删除");
            }
            List<Comment> all = comments.repliesOf(supper.id);
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment reply : Views.page(all, page, COMMENT_PAGE)) {
                list.add(comment(store, reply, me));
            }
            return Views.obj("curpage", page + 1,
                    "more_page", Views.morePage(all, page, COMMENT_PAGE),
                    "supper", comment(store, supper, me),
                    "list", list);
        });

        // DiscussResp: writes a comment on the post (parent_id "0") or a reply to a comment or
        // reply; result is the new comment, count_comments the post's new count.
        server.route("discuss", call -> {
            Store store = call.store();
            User me = call.caller();
            String content = call.param("discussContent", "").trim();
            if (content.isEmpty()) {
                return Reply.fail("评论内容不能为空");
            }
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            Comments comments = store.area(Comments.class, Comments::new);
            Comment comment = new Comment();
            comment.postId = post.id;
            comment.userId = me.id;
            comment.content = content;
            comment.deviceId = call.param("device_id", "");
            String parentId = call.param("parent_id", "0");
            if (!parentId.equals("0")) {
                Comment parent = comments.get(parentId);
                if (parent == null || !parent.postId.equals(post.id)) {
                    return Reply.fail("评论不存在或已删除");
                }
                comment.parentId = parent.id;
                comment.rootId = parent.rootId;
            } else if (scoreOf(store, post, me) == null) {
                comment.score = score(call.param("score", "0"));
            }
            comments.add(store, comment);
            post.commentCount++;
            return Reply.ok("评论成功", comment(store, comment, me))
                    .put("count_comments", String.valueOf(post.commentCount));
        });

        // BaseResponse<CheckScoreBean>: is_discuss "1" once the caller has scored the post,
        // with that score.
        server.route("checkscore", call -> {
            Store store = call.store();
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, call.caller())) {
                return Reply.fail("帖子不存在或已删除");
            }
            String score = scoreOf(store, post, call.caller());
            return Views.obj("is_discuss", score == null ? "0" : "1", "score", score == null ? "0" : score);
        });
    }

    /** CommentBean of a comment, seen by {@code viewer}. */
    static Map<String, Object> comment(Store store, Comment comment, User viewer) {
        User author = store.user(comment.userId);
        Comments comments = store.area(Comments.class, Comments::new);
        Map<String, Object> map = Views.obj("id", comment.id,
                "post_id", comment.postId,
                "user_id", comment.userId,
                "username", author == null ? "" : Views.nameOf(author),
                "is_good", viewer != null && comment.praisedBy.contains(viewer.id) ? "1" : "0",
                "headimg", author == null ? "" : author.headImg,
                "level_prc", author == null ? "" : author.levelImg,
                "score", comment.score,
                "discussContent", comment.content,
                "date", PostHandlers.time(comment.created),
                "count_reply", comment.isTop() ? comments.repliesOf(comment.id).size() : 0,
                "count_good", comment.praisedBy.size(),
                "parentId", comment.parentId);
        // A reply to a reply names whom it answers.
        Comment parent = comments.get(comment.parentId);
        if (parent != null && !parent.isTop()) {
            User to = store.user(parent.userId);
            map.put("discussTitle", "回复 " + (to == null ? "" : Views.nameOf(to)) + "：");
        }
        return map;
    }

    /** The score the user gave the post, or null while the user has given none. */
    static String scoreOf(Store store, Post post, User user) {
        if (user == null) {
            return null;
        }
        for (Comment comment : store.area(Comments.class, Comments::new).topOf(post.id)) {
            if (comment.userId.equals(user.id) && !comment.score.equals("0")) {
                return comment.score;
            }
        }
        return null;
    }

    /** The average of the scores the post got, "4.5"; "" while it has none. */
    static String averageScore(Store store, Post post) {
        double sum = 0;
        int count = 0;
        for (Comment comment : store.area(Comments.class, Comments::new).topOf(post.id)) {
            if (!comment.score.equals("0")) {
                sum += Double.parseDouble(comment.score);
                count++;
            }
        }
        return count == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / count);
    }

    /** A score the app sent ("4.5"), kept between 0 and 5; "0" for none or no number. */
    private static String score(String text) {
        double value;
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        if (!(value > 0)) {
            return "0";
        }
        return String.format(Locale.ROOT, "%.1f", Math.min(5, value));
    }
}
