/* Replacement of the app's API server (stubs/server): chat rooms, their messages and applications. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Chat and community (the app's ChatServer):
 * <ul>
 * <li>the rooms of one Chat tab group and a search in them (getchatsmore, dosearchchats);</li>
 * <li>a room: its posts (scrollchat), its messages (chatlistv8), saying something (chat),
 * deleting what one said (chatdel), reporting what another said (chatreport) and the room's
 * notification switch (pushstatus);</li>
 * <li>applying for a topic room ("theme") or a community ("official"): the applicant's
 * conditions (checkchat), the application (applychat), the open applications
 * (applychatlist), one room or application (applychatdetail) and the votes (chatvote). An
 * application opens as a room of the Chat tab once enough users voted for it.</li>
 * </ul>
 * A room's timeline is its messages and the posts published into it (Post.chatId), by time;
 * the id of each (the app's cid) is its time, which the store keeps unique.
 * <p>
 * Configuration ({@link Store#config}; in brackets the value when unset):
 * {@code chat.theme.votes} [10], {@code chat.official.votes} [20]: the votes that open an
 * application; {@code chat.theme.posts} [5], {@code chat.theme.footnotes} [3] (and
 * {@code chat.official.*} [0]): the posts, and posts placed on the map, an applicant needs;
 * {@code chat.theme.rooms} [3], {@code chat.official.rooms} [1]: how many rooms of that kind
 * one user may apply for.
 */
public final class ChatHandlers implements Area {

    private static final int CHAT_PAGE = 20;
    private static final int POST_PAGE = 40;
    private static final int APPLY_PAGE = 10;
    private static final Map<String, Integer> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("theme.votes", 10);
        DEFAULTS.put("official.votes", 20);
        DEFAULTS.put("theme.posts", 5);
        DEFAULTS.put("theme.footnotes", 3);
        DEFAULTS.put("theme.rooms", 3);
        DEFAULTS.put("official.rooms", 1);
    }

    @Override
    public void register(ApiServer server) {
        // BaseResponse<List<ChatTopicBean>>: every open room of a group.
        server.route("getchatsmore", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatRoom room : openRooms(call.store(), call.param("class_id", ""))) {
                list.add(topic(call.store(), room, call.caller()));
            }
            return list;
        });

        // BaseResponse<List<ChatTopicBean>>: the open rooms of a group whose name holds the key.
        server.route("dosearchchats", call -> {
            String key = call.param("key", "").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatRoom room : openRooms(call.store(), call.param("class_id", ""))) {
                if (room.name.toLowerCase(Locale.ROOT).contains(key)
                        || room.nameEn.toLowerCase(Locale.ROOT).contains(key)
                        || room.nameJp.toLowerCase(Locale.ROOT).contains(key)) {
                    list.add(topic(call.store(), room, call.caller()));
                }
            }
            return list;
        });

        // BaseResponse<ReelChatResp>: the posts published into a room, newest first.
        server.route("scrollchat", call -> {
            Store store = call.store();
            User me = call.caller();
            ChatRoom room = store.chatRoom(call.param("chat_id"));
            if (room == null || !room.open) {
                return Reply.fail("聊天室不存在");
            }
            int page = Math.max(call.intParam("page", 0), 0);
            List<Post> posts = new ArrayList<>();
            for (Post post : store.posts()) {
                if (post.chatId.equals(room.id) && Views.visible(post, me)) {
                    posts.add(post);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(posts, page, POST_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            return Views.obj("curpage", page + 1,
                    "list", list,
                    "chat_name", room.name,
                    "msg_status", room.mutedBy.contains(me.id) ? 0 : 1,
                    "more_page", Views.morePage(posts, page, POST_PAGE));
        });

        // BaseResponse<ChatResp>: newest first. rs_type "new": after cid (cid "0": the latest
        // page), and the caller has now read the room; "old": the page before cid.
        server.route("chatlistv8", call -> {
            Store store = call.store();
            User me = call.caller();
            ChatRoom room = store.chatRoom(call.param("chat_id"));
            if (room == null || !room.open) {
                return Reply.fail("聊天室不存在");
            }
            List<Item> items = timeline(store, room, me);
            long anchor = Views.parseLong(call.param("cid", "0"));
            List<Item> chosen = new ArrayList<>();
            int morePage = 0;
            if (call.param("rs_type", "new").equals("old")) {
                List<Item> before = new ArrayList<>();
                for (Item item : items) {
                    if (item.time < anchor) {
                        before.add(item);
                    }
                }
                int from = Math.max(before.size() - CHAT_PAGE, 0);
                chosen.addAll(before.subList(from, before.size()));
                morePage = from > 0 ? 1 : 0;
            } else {
                if (anchor == 0) {
                    int from = Math.max(items.size() - CHAT_PAGE, 0);
                    chosen.addAll(items.subList(from, items.size()));
                    morePage = from > 0 ? 1 : 0;
                } else {
                    for (Item item : items) {
                        if (item.time > anchor) {
                            chosen.add(item);
                        }
                    }
                }
                if (!items.isEmpty()) {
                    room.readUpTo.put(me.id, items.get(items.size() - 1).time);
                }
            }
            Collections.reverse(chosen);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Item item : chosen) {
                list.add(item.message != null ? chatBean(store, item.message, me) : chatPost(store, item.post, me));
            }
            return Views.obj("list", list, "more_page", morePage);
        });

        // BaseResponse<ChatBean>: the message said.
        server.route("chat", call -> {
            Store store = call.store();
            User me = call.caller();
            ChatRoom room = store.chatRoom(call.param("chat_id"));
            if (room == null || !room.open) {
                return Reply.fail("聊天室不存在");
            }
            String content = call.param("chatcontent", "");
            if (content.trim().isEmpty()) {
                return Reply.fail("请输入聊天内容");
            }
            ChatMessage message = new ChatMessage();
            message.userId = me.id;
            String to = call.param("to_user_id", "");
            if (store.user(to) != null) {
                message.toUserId = to;
            }
            message.content = content;
            message.deviceId = call.param("device_id", "");
            message.created = store.now();
            room.messages.add(message);
            return chatBean(store, message, me);
        });

        // BaseResponse: deletes the caller's own message, or the caller's own post of a room.
        server.route("chatdel", call -> {
            Store store = call.store();
            Item item = find(store, call.param("cid"));
            if (item == null) {
                return Reply.fail("该内容已删除");
            }
            if (!item.userId.equals(call.caller().id)) {
                return Reply.fail("只能删除自己发的内容");
            }
            if (item.message != null) {
                item.room.messages.remove(item.message);
            } else {
                store.deletePost(item.post.id);
            }
            return Reply.ok("删除成功", null);
        });

        // BaseResponse: a report of a message or post; the reporter no longer sees it.
        server.route("chatreport", call -> {
            Item item = find(call.store(), call.param("cid"));
            if (item == null) {
                return Reply.fail("该内容已删除");
            }
            String reason = call.param("reportcontent", "");
            if (reason.trim().isEmpty()) {
                return Reply.fail("请选择举报原因");
            }
            String cid = String.valueOf(item.time);
            Map<String, String> reports = item.room.reports.get(cid);
            if (reports == null) {
                reports = new LinkedHashMap<>();
                item.room.reports.put(cid, reports);
            }
            reports.put(call.caller().id, reason);
            return Reply.ok("举报成功", null);
        });

        // ChatPushResp (no result): turns the caller's notifications of the room over.
        server.route("pushstatus", call -> {
            ChatRoom room = call.store().chatRoom(call.param("chat_id"));
            if (room == null || !room.open) {
                return Reply.fail("聊天室不存在");
            }
            String me = call.caller().id;
            boolean on = room.mutedBy.remove(me);
            if (!on) {
                room.mutedBy.add(me);
            }
            return Reply.ok(on ? "已开启消息通知" : "已关闭消息通知", null).put("msg_status", on ? 1 : 0);
        });

        // BaseResponse<ChatCheckBean>: what the caller has against what applying needs.
        server.route("checkchat", call -> check(call.store(), call.caller(), call.param("chat_type", "theme")));

        // BaseResponse, multipart: an application for a room; "theme" needs a cover.
        server.route("applychat", call -> {
            Store store = call.store();
            User me = call.caller();
            String type = call.param("chat_type", "");
            if (!type.equals("theme") && !type.equals("official")) {
                return Reply.fail("申请类型不对");
            }
            String title = call.param("chat_title", "").trim();
            String desc = call.param("chat_desc", "").trim();
            if (title.isEmpty()) {
                return Reply.fail("请输入名称");
            }
            if (desc.isEmpty()) {
                return Reply.fail("请输入简介");
            }
            Upload cover = call.file("file");
            boolean hasCover = cover != null && cover.bytes.length > 0;
            if (type.equals("theme") && !hasCover) {
                return Reply.fail("请添加封面");
            }
            if (type.equals("official") && !me.isBusiness()) {
                return Reply.fail("成为会员后才能申请社区");
            }
            int rooms = roomsOf(store, me, type);
            int allowed = setting(store, type, "rooms");
            if (rooms >= allowed) {
                return Reply.fail(String.format(Locale.ROOT, "每位用户最多可申请%d个，您已申请%d个", allowed, rooms));
            }
            if ((Integer) check(store, me, type).get("is_chat") != 1) {
                return Reply.fail("还未达到申请条件");
            }
            ChatRoom room = new ChatRoom();
            room.type = type;
            room.classId = type.equals("theme") ? "2" : "3";
            room.name = title;
            room.desc = desc;
            room.ownerId = me.id;
            room.open = false;
            if (hasCover) {
                room.cover = store.addFile(cover.bytes, cover.fileName, cover.contentType, me.id).url;
            }
            store.addChatRoom(room);
            return Reply.ok("申请已提交，快邀请好友来支持吧", null);
        });

        // BaseResponse<ChatApplyResp>: the open applications of a kind, newest first.
        server.route("applychatlist", call -> {
            Store store = call.store();
            String type = call.param("chat_type", "theme");
            int page = Math.max(call.intParam("page", 0), 0);
            List<ChatRoom> applications = new ArrayList<>();
            for (ChatRoom room : store.chatRooms()) {
                if (!room.open && room.type.equals(type)) {
                    applications.add(0, room);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatRoom room : Views.page(applications, page, APPLY_PAGE)) {
                list.add(application(store, room, call.caller()));
            }
            return Views.obj("more_page", Views.morePage(applications, page, APPLY_PAGE),
                    "list", list,
                    "curpage", page + 1);
        });

        // BaseResponse<ChatApplyBean>: a room or an application with its votes.
        server.route("applychatdetail", call -> {
            ChatRoom room = call.store().chatRoom(call.param("chat_id"));
            if (room == null) {
                return Reply.fail("该版块不存在");
            }
            return application(call.store(), room, call.caller());
        });

        // BaseResponse: the caller's vote for an application; enough votes open the room.
        server.route("chatvote", call -> {
            Store store = call.store();
            User me = call.caller();
            ChatRoom room = store.chatRoom(call.param("chat_id"));
            if (room == null) {
                return Reply.fail("该版块不存在");
            }
            if (room.open) {
                return Reply.fail("已经开通，无需再支持");
            }
            if (room.voters.contains(me.id)) {
                return Reply.fail("您已经支持过了");
            }
            room.voters.add(me.id);
            if (room.voters.size() >= setting(store, room.type, "votes")) {
                room.open = true;
                return Reply.ok("支持成功，已开通", null);
            }
            return Reply.ok("支持成功", null);
        });
    }

    /** ChatTopicBean: a room as the Chat tab and its lists show it, seen by {@code viewer}. */
    static Map<String, Object> topic(Store store, ChatRoom room, User viewer) {
        return Views.obj("name", room.name,
                "name_en", room.nameEn.isEmpty() ? room.name : room.nameEn,
                "name_jp", room.nameJp.isEmpty() ? room.name : room.nameJp,
                "chat_id", room.id,
                "chat_type", room.type,
                "prc_url", room.cover,
                "count_chat", String.valueOf(timeline(store, room, null).size()),
                "is_chat_msg", unread(store, room, viewer) ? "1" : "0",
                "is_detail", room.type.equals("theme") || room.type.equals("official") ? 1 : 0,
                "is_chat", 1);
    }

    /** ChatBean of a post published into a room (item type 2 the viewer's own, 3 another's). */
    public static Map<String, Object> chatPost(Store store, Post post, User viewer) {
        User author = store.user(post.userId);
        Post.Media first = post.media.isEmpty() ? null : post.media.get(0);
        Map<String, Object> bean = speaker(store, author, post.created);
        bean.put("chatcontent", post.title);
        bean.put("post", Views.obj("post_id", post.id,
                "title", post.title,
                "post_type", post.type,
                "post_img", post.image(),
                "width", first == null ? 0 : Views.parseInt(first.width),
                "height", first == null ? 0 : Views.parseInt(first.height)));
        bean.put("itemType", viewer != null && viewer.id.equals(post.userId) ? 2 : 3);
        return bean;
    }

    /** ChatBean of a message (item type 0 the viewer's own, 1 another's). */
    private static Map<String, Object> chatBean(Store store, ChatMessage message, User viewer) {
        Map<String, Object> bean = speaker(store, store.user(message.userId), message.created);
        User to = store.user(message.toUserId);
        bean.put("chatcontent", to == null ? message.content : "@" + Views.nameOf(to) + " " + message.content);
        bean.put("itemType", viewer != null && viewer.id.equals(message.userId) ? 0 : 1);
        return bean;
    }

    /** The ChatBean fields of who said it and when; the badge tag: chat01 host, chat02 traveller. */
    private static Map<String, Object> speaker(Store store, User author, long time) {
        boolean known = author != null;
        return Views.obj("cid", String.valueOf(time),
                "user_id", known ? author.id : "",
                "user_name", known ? Views.nameOf(author) : "",
                "headimg", known ? author.headImg : "",
                "tags", Views.list(known && author.isBusiness() ? "chat01" : "chat02"),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time)));
    }

    /** ChatApplyBean: a room or application, its applicant, its voters and the votes it needs. */
    private static Map<String, Object> application(Store store, ChatRoom room, User viewer) {
        List<Map<String, Object>> voters = new ArrayList<>();
        for (String id : room.voters) {
            User voter = store.user(id);
            if (voter != null) {
                voters.add(Views.userBase(store, voter, viewer));
            }
        }
        User owner = store.user(room.ownerId);
        return Views.obj("name", room.name,
                "chat_desc", room.desc,
                "prc_url", room.cover,
                "count_vote", room.voters.size(),
                "chat_type", room.type,
                "chat_id", room.id,
                "time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(room.created)),
                "is_vote", room.voters.contains(viewer.id) ? 1 : 0,
                "user", owner == null ? null : Views.userBase(store, owner, viewer),
                "voteuser", voters,
                "count_limit_vote", setting(store, room.type, "votes"));
    }

    /**
     * ChatCheckBean: the user's days since registering, posts, posts placed on the map and rooms
     * of this kind against the conditions; is_chat 1 when all are met (a community also needs a
     * business or VIP user).
     */
    private static Map<String, Object> check(Store store, User user, String type) {
        int posts = 0;
        int footnotes = 0;
        for (Post post : store.postsOf(user.id)) {
            posts++;
            if (post.hasLocation()) {
                footnotes++;
            }
        }
        int rooms = roomsOf(store, user, type);
        boolean ready = posts >= setting(store, type, "posts")
                && footnotes >= setting(store, type, "footnotes")
                && rooms < setting(store, type, "rooms")
                && (!type.equals("official") || user.isBusiness());
        return Views.obj("is_chat", ready ? 1 : 0,
                "days", (int) ((store.now() - user.registered) / 86_400_000L),
                "count_post", posts,
                "condition_count_post", setting(store, type, "posts"),
                "count_footnote", footnotes,
                "condition_count_footnote", setting(store, type, "footnotes"),
                "count_chat_room", rooms,
                "condition_count_chat_room", setting(store, type, "rooms"),
                "level", user.level);
    }

    /** The rooms of this kind the user applied for, open or not. */
    private static int roomsOf(Store store, User user, String type) {
        int count = 0;
        for (ChatRoom room : store.chatRooms()) {
            if (room.ownerId.equals(user.id) && room.type.equals(type)) {
                count++;
            }
        }
        return count;
    }

    /** A number of the configuration {@code chat.<type>.<what>}, or its default. */
    private static int setting(Store store, String type, String what) {
        String value = store.config("chat." + type + "." + what);
        if (value.isEmpty()) {
            Integer fallback = DEFAULTS.get(type + "." + what);
            return fallback == null ? 0 : fallback;
        }
        return Views.parseInt(value);
    }

    /** The open rooms of a Chat tab group, in the order they were made. */
    static List<ChatRoom> openRooms(Store store, String classId) {
        List<ChatRoom> rooms = new ArrayList<>();
        for (ChatRoom room : store.chatRooms()) {
            if (room.open && room.classId.equals(classId)) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** Whether something newer than what the viewer last fetched was said by someone else. */
    private static boolean unread(Store store, ChatRoom room, User viewer) {
        if (viewer == null) {
            return false;
        }
        Long read = room.readUpTo.get(viewer.id);
        for (Item item : timeline(store, room, viewer)) {
            if ((read == null || item.time > read) && !item.userId.equals(viewer.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A room's messages and posts, oldest first, without what the viewer reported and posts the
     * viewer may not see (viewer null: everything public).
     */
    private static List<Item> timeline(Store store, ChatRoom room, User viewer) {
        List<Item> items = new ArrayList<>();
        for (ChatMessage message : room.messages) {
            items.add(new Item(room, message, null));
        }
        for (Post post : store.posts()) {
            if (post.chatId.equals(room.id) && Views.visible(post, viewer)) {
                items.add(new Item(room, null, post));
            }
        }
        if (viewer != null) {
            List<Item> shown = new ArrayList<>();
            for (Item item : items) {
                Map<String, String> reports = room.reports.get(String.valueOf(item.time));
                if (reports == null || !reports.containsKey(viewer.id)) {
                    shown.add(item);
                }
            }
            items = shown;
        }
        items.sort(Comparator.comparingLong(item -> item.time));
        return items;
    }

    /** The message or room post with this cid, or null. */
    private static Item find(Store store, String cid) {
        long time = Views.parseLong(cid);
        for (ChatRoom room : store.chatRooms()) {
            for (ChatMessage message : room.messages) {
                if (message.created == time) {
                    return new Item(room, message, null);
                }
            }
        }
        for (Post post : store.posts()) {
            ChatRoom room = store.chatRoom(post.chatId);
            if (post.created == time && room != null) {
                return new Item(room, null, post);
            }
        }
        return null;
    }

    /** One message or post of a room's timeline. */
    private static final class Item {
        final ChatRoom room;
        final ChatMessage message;
        final Post post;
        final long time;
        final String userId;

        Item(ChatRoom room, ChatMessage message, Post post) {
            this.room = room;
            this.message = message;
            this.post = post;
            this.time = message != null ? message.created : post.created;
            this.userId = message != null ? message.userId : post.userId;
        }
    }
}
