/* Replacement of the app's API server (stubs/server): the message centre (netapi/MessageServer). */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The unread counts of the message centre (getmsgcount), the lists of each kind (getmsglist),
 * the system channel's sendmsg, marking a kind of message read (messageview) and deleting a
 * message (messagedel). The system channel keeps its messages; the other kinds are made from
 * what other users did: new friends from their follows of the user, comments from their
 * comments and replies on the user's posts, upvotes from their praise of the user's posts.
 * Such a message's id is the time of what it tells, so a later message has a greater id. The
 * counts are the unread messages of each kind.
 */
public final class MessageHandlers implements Area {

    private static final int LIST_PAGE = 20;
    /** The kinds made from what other users did. */
    private static final List<String> KINDS = Arrays.asList("newfriend", "comment", "upvote");

    /** What each user has read and deleted of the messages made from what others did. */
    static final class Read {
        /** user id → ids of the comment and upvote messages the user has read. */
        final Map<String, Set<String>> seen = new HashMap<>();
        /** user id → ids of the messages the user deleted. */
        final Map<String, Set<String>> deleted = new HashMap<>();
    }

    @Override
    public void register(ApiServer server) {
        // MsgCountBean: the unread messages of each kind.
        server.route("getmsgcount", call -> unread(call.store(), call.caller()));

        // List<MsgDetailRo>: the messages of one kind, newest first, after the message_id the
        // app has.
        server.route("getmsglist", call -> {
            User me = call.caller();
            String type = call.param("type", "");
            List<Map<String, Object>> all = events(call.store(), me, type);
            if (type.equals("system")) {
                for (Message message : call.store().messagesOf(me.id)) {
                    all.add(view(message, me));
                }
            }
            long after = Views.parseLong(call.param("message_id", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : all) {
                if (Views.parseLong((String) message.get("message_id")) > after && list.size() < LIST_PAGE) {
                    list.add(message);
                }
            }
            return list;
        });

        // MsgDetailRo: what the user wrote to the system.
        server.route("sendmsg", call -> {
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                return Reply.fail("请输入内容");
            }
            if (!call.param("type", "").equals("system")) {
                return Reply.fail("消息类型错误");
            }
            Message message = new Message();
            message.userId = call.caller().id;
            message.fromUser = true;
            message.content = content;
            message.seen = true;
            return Reply.ok("发送成功", view(call.store().addMessage(message), call.caller()));
        });

        // Marks every message of one kind read.
        server.route("messageview", call -> {
            Store store = call.store();
            User me = call.caller();
            Read read = store.area(Read.class, Read::new);
            switch (call.param("type", "")) {
                case "system":
                    for (Message message : store.messagesOf(me.id)) {
                        message.seen = true;
                    }
                    break;
                case "newfriend":
                    for (Follow follow : store.fansOf(me.id)) {
                        follow.seen = true;
                    }
                    break;
                case "upvote":
                case "comment":
                    Set<String> seen = read.seen.computeIfAbsent(me.id, id -> new HashSet<>());
                    for (Map<String, Object> message : events(store, me, call.param("type", ""))) {
                        seen.add((String) message.get("message_id"));
                    }
                    break;
                default:
                    return Reply.fail("消息类型错误");
            }
            return Reply.ok(null);
        });

        // Deletes one message of a kind made from what others did, or every one ("ALL"), so it
        // is listed and counted no more.
        server.route("messagedel", call -> {
            Store store = call.store();
            User me = call.caller();
            String type = call.param("type", "");
            if (!KINDS.contains(type)) {
                return Reply.fail("消息类型错误");
            }
            String id = call.param("message_id", "");
            Set<String> deleted = store.area(Read.class, Read::new).deleted.computeIfAbsent(me.id, key -> new HashSet<>());
            for (Map<String, Object> message : events(store, me, type)) {
                if (id.equals("ALL") || id.equals(message.get("message_id"))) {
                    deleted.add((String) message.get("message_id"));
                }
            }
            return Reply.ok("删除成功", null);
        });
    }

    /** MsgCountBean of this user: newfriend, system, comment and upvote. */
    static Map<String, Integer> unread(Store store, User user) {
        int system = 0;
        for (Message message : store.messagesOf(user.id)) {
            if (!message.seen) {
                system++;
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("system", system);
        for (String kind : KINDS) {
            int count = 0;
            for (Map<String, Object> message : events(store, user, kind)) {
                if (message.get("is_view").equals(0)) {
                    count++;
                }
            }
            counts.put(kind, count);
        }
        return counts;
    }

    /**
     * MsgDetailRo of the messages of this kind (newfriend, comment, upvote) that what other users
     * did made for the user, newest first, without those the user deleted; none for another kind.
     */
    private static List<Map<String, Object>> events(Store store, User me, String kind) {
        Read read = store.area(Read.class, Read::new);
        Set<String> seen = read.seen.getOrDefault(me.id, Collections.emptySet());
        Comments comments = store.area(Comments.class, Comments::new);
        List<Map<String, Object>> list = new ArrayList<>();
        if (kind.equals("newfriend")) {
            for (Follow follow : store.fansOf(me.id)) {
                list.add(event(store, follow.created, follow.from, "关注了你", "", null, follow.seen));
            }
        }
        for (Post post : store.postsOf(me.id)) {
            if (kind.equals("comment")) {
                for (Comment top : comments.topOf(post.id)) {
                    List<Comment> thread = new ArrayList<>(comments.repliesOf(top.id));
                    thread.add(top);
                    for (Comment comment : thread) {
                        String title = comment.isTop() ? "评论了帖子：" + post.title : "在帖子：" + post.title + " 中回复了评论";
                        list.add(event(store, comment.created, comment.userId, title, comment.content, post,
                                seen.contains(String.valueOf(comment.created))));
                    }
                }
            } else if (kind.equals("upvote")) {
                for (Map.Entry<String, Long> praise : post.praisedAt.entrySet()) {
                    list.add(event(store, praise.getValue(), praise.getKey(), "赞了你的帖子：" + post.title, "", post,
                            seen.contains(String.valueOf(praise.getValue()))));
                }
            }
        }
        Set<String> deleted = read.deleted.getOrDefault(me.id, Collections.emptySet());
        list.removeIf(message -> message.get("user_id").equals(me.id) || deleted.contains((String) message.get("message_id")));
        list.sort((a, b) -> Long.compare(Views.parseLong((String) b.get("message_id")), Views.parseLong((String) a.get("message_id"))));
        return list;
    }

    /** MsgDetailRo of what user {@code userId} did at {@code time}, about {@code post} if any. */
    private static Map<String, Object> event(Store store, long time, String userId, String title, String content,
            Post post, boolean seen) {
        User user = store.user(userId);
        return Views.obj("message_id", String.valueOf(time),
                "user_id", userId,
                "headimg", user == null ? "" : user.headImg,
                "level_prc", user == null ? "" : user.levelImg,
                "title", (user == null ? "" : Views.nameOf(user)) + title,
                "content", content,
                "time", PostHandlers.time(time),
                "post_id", post == null ? "" : post.id,
                "postimg", post == null ? "" : post.image(),
                "post_type", post == null ? "" : post.type,
                "is_view", seen ? 1 : 0,
                "type", 0);
    }


    /** MsgDetailRo of a system channel message: type 1 from the system, 2 from the user. */
    private static Map<String, Object> view(Message message, User user) {
        return Views.obj("message_id", message.id,
                "user_id", message.fromUser ? user.id : "",
                "headimg", message.fromUser ? user.headImg : "",
                "level_prc", "",
                "title", "",
                "content", message.content,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(message.created)),
                "post_id", "",
                "postimg", "",
                "post_type", "",
                "is_view", message.seen ? 1 : 0,
                "type", message.fromUser ? 2 : 1);
    }
}
