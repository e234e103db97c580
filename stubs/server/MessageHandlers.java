/* Replacement of the app's API server (stubs/server): the message centre (netapi/MessageServer). */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The unread counts of the message centre (getmsgcount), the system channel (getmsglist,
 * sendmsg) and marking a kind of message read (messageview). The counts come from what is
 * stored: new fans are the follows the user has not seen, praise is what other users gave the
 * user's posts and comments what the posts got since the user last read them, and system
 * messages are the channel's unread messages.
 */
public final class MessageHandlers implements Area {

    private static final int LIST_PAGE = 20;

    /** What each user has read of the praise and comments on the user's posts. */
    static final class Read {
        /** user id → "post id/praising user id" the user has seen. */
        final Map<String, Set<String>> praises = new HashMap<>();
        /** user id → post id → how many of the post's comments the user has seen. */
        final Map<String, Map<String, Integer>> comments = new HashMap<>();
    }

    @Override
    public void register(ApiServer server) {
        // MsgCountBean: the unread messages of each kind.
        server.route("getmsgcount", call -> unread(call.store(), call.caller()));

        // List<MsgDetailRo>: the system channel, newest first, after the message_id the app has.
        server.route("getmsglist", call -> {
            User me = call.caller();
            List<Map<String, Object>> list = new ArrayList<>();
            if (!call.param("type", "").equals("system")) {
                return list;
            }
            int after = Views.parseInt(call.param("message_id", "0"));
            for (Message message : call.store().messagesOf(me.id)) {
                if (Views.parseInt(message.id) > after && list.size() < LIST_PAGE) {
                    list.add(view(message, me));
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
                    Set<String> seen = read.praises.computeIfAbsent(me.id, id -> new HashSet<>());
                    for (Post post : store.postsOf(me.id)) {
                        for (String userId : post.praisedBy) {
                            seen.add(post.id + "/" + userId);
                        }
                    }
                    break;
                case "comment":
                    Map<String, Integer> counted = read.comments.computeIfAbsent(me.id, id -> new HashMap<>());
                    for (Post post : store.postsOf(me.id)) {
                        counted.put(post.id, post.commentCount);
                    }
                    break;
                default:
                    return Reply.fail("消息类型错误");
            }
            return Reply.ok(null);
        });
    }

    /** MsgCountBean of this user: newfriend, system, comment and upvote. */
    static Map<String, Integer> unread(Store store, User user) {
        Read read = store.area(Read.class, Read::new);
        int fans = 0;
        for (Follow follow : store.fansOf(user.id)) {
            if (!follow.seen) {
                fans++;
            }
        }
        int system = 0;
        for (Message message : store.messagesOf(user.id)) {
            if (!message.seen) {
                system++;
            }
        }
        Set<String> seenPraises = read.praises.get(user.id);
        Map<String, Integer> seenComments = read.comments.get(user.id);
        int praises = 0;
        int comments = 0;
        for (Post post : store.postsOf(user.id)) {
            for (String userId : post.praisedBy) {
                if (!userId.equals(user.id) && (seenPraises == null || !seenPraises.contains(post.id + "/" + userId))) {
                    praises++;
                }
            }
            Integer seen = seenComments == null ? null : seenComments.get(post.id);
            comments += Math.max(0, post.commentCount - (seen == null ? 0 : seen));
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("newfriend", fans);
        counts.put("system", system);
        counts.put("comment", comments);
        counts.put("upvote", praises);
        return counts;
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
