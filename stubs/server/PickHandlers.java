/* Replacement of the app's API server (stubs/server): picks and the roads made of them (PickServer, roadv18, roadlist, roadposts). */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Picks ("road books"): a user's titled collection of own posts, made, changed and deleted
 * (pickadd, pickedit, pickdel) and shown post by post (picksdetailv17). The page's pick list is
 * pmlist in UserHandlers.
 * <p>
 * The "on the way" roads (roadv18, roadlist, roadposts) are the picks of every user, grouped by
 * the city of their first placed post; a road's id (cid) is that city. The road with the most
 * lines comes first. Their title and subtitle are the configuration {@code road.title} and
 * {@code road.subtitle} (在路上 and 跟着别人的足迹去旅行 when not set).
 */
public final class PickHandlers implements Area {

    private static final int ROAD_PAGE = 20;
    /** Lines a road shows on the overview. */
    private static final int ROAD_LINES = 6;

    @Override
    public void register(ApiServer server) {
        // PickBean: a new pick of the caller's posts (comma-separated ids), with the cover file
        // or else the first post's picture.
        server.route("pickadd", call -> {
            Store store = call.store();
            User me = call.caller();
            String title = call.param("title", "").trim();
            if (title.isEmpty()) {
                return Reply.fail("请填写名称");
            }
            List<String> posts = ownPosts(store, me, call.param("posts", ""));
            if (posts.isEmpty()) {
                return Reply.fail("请选择帖子");
            }
            Pick pick = new Pick();
            pick.userId = me.id;
            pick.name = title;
            pick.postIds.addAll(posts);
            pick.image = cover(store, call, me, posts);
            store.addPick(pick);
            return Reply.ok("创建成功", pickBean(pick));
        });

        // PickBean: the caller's pick pick_id with a new title, posts and, when sent, cover.
        server.route("pickedit", call -> {
            Store store = call.store();
            User me = call.caller();
            Pick pick = store.pick(call.param("pick_id"));
            if (pick == null) {
                return Reply.fail("精选不存在");
            }
            if (!pick.userId.equals(me.id)) {
                return Reply.fail("只能修改自己的精选");
            }
            String title = call.param("title", "").trim();
            if (title.isEmpty()) {
                return Reply.fail("请填写名称");
            }
            List<String> posts = ownPosts(store, me, call.param("posts", ""));
            if (posts.isEmpty()) {
                return Reply.fail("请选择帖子");
            }
            pick.name = title;
            pick.postIds.clear();
            pick.postIds.addAll(posts);
            Upload upload = call.file("file");
            if (upload != null && upload.bytes.length > 0) {
                pick.image = store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
            } else if (pick.image.isEmpty()) {
                pick.image = cover(store, call, me, posts);
            }
            return Reply.ok("修改成功", pickBean(pick));
        });

        server.route("pickdel", call -> {
            Store store = call.store();
            Pick pick = store.pick(call.param("pick_id"));
            if (pick == null) {
                return Reply.fail("精选不存在");
            }
            if (!pick.userId.equals(call.caller().id)) {
                return Reply.fail("只能删除自己的精选");
            }
            store.deletePick(pick.id);
            return Reply.ok("删除成功", null);
        });

        // PicksDetailResp: the posts of pick line_id that the caller may see, in the pick's
        // order, with the pick's name as line_name.
        server.route("picksdetailv17", call -> {
            Store store = call.store();
            Pick pick = store.pick(call.param("line_id"));
            if (pick == null) {
                return Reply.fail("精选不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : posts(store, pick, call.caller())) {
                list.add(postDetail(store, post, call.caller()));
            }
            return Reply.ok(list).put("line_name", pick.name);
        });

        // RoadResp: the roads, each with its first lines.
        server.route("roadv18", call -> {
            Store store = call.store();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Pick>> road : roads(store, call.caller()).entrySet()) {
                list.add(Views.obj("cid", road.getKey(),
                        "name", road.getKey(),
                        "data", lines(store, Views.page(road.getValue(), 0, ROAD_LINES))));
            }
            if (list.isEmpty()) {
                return Reply.fail("暂无路线");
            }
            return Views.obj("title", config(store, "road.title", "在路上"),
                    "sutitle", config(store, "road.subtitle", "跟着别人的足迹去旅行"),
                    "list", list);
        });

        // RoadMoreResp: page `page` of road cid's lines.
        server.route("roadlist", call -> {
            Store store = call.store();
            List<Pick> all = roads(store, call.caller()).get(call.param("cid", ""));
            if (all == null) {
                all = new ArrayList<>();
            }
            int page = call.intParam("page", 0);
            return Views.obj("list", lines(store, Views.page(all, page, ROAD_PAGE)),
                    "more_page", Views.morePage(all, page, ROAD_PAGE),
                    "curpage", page + 1);
        });

        // RoadPostsResp: the line's posts; is_map when one of them is placed, is_line when two
        // are (a route can be drawn).
        server.route("roadposts", call -> {
            Store store = call.store();
            Pick pick = store.pick(call.param("line_id"));
            if (pick == null) {
                return Reply.fail("路线不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int placed = 0;
            for (Post post : posts(store, pick, call.caller())) {
                list.add(Views.reel(store, post, call.caller()));
                if (post.hasLocation()) {
                    placed++;
                }
            }
            return Reply.ok(list).put("is_map", placed > 0 ? 1 : 0).put("is_line", placed > 1 ? 1 : 0);
        });
    }

    private static String config(Store store, String key, String fallback) {
        String value = store.config(key);
        return value.isEmpty() ? fallback : value;
    }

    /** The ids in this comma-separated list that name the user's own posts, in order, once each. */
    private static List<String> ownPosts(Store store, User me, String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Post post = store.post(id.trim());
            if (post != null && post.userId.equals(me.id) && !list.contains(post.id)) {
                list.add(post.id);
            }
        }
        return list;
    }

    /** The uploaded cover's URL, else the first post's picture. */
    private static String cover(Store store, Call call, User me, List<String> posts) {
        Upload upload = call.file("file");
        if (upload != null && upload.bytes.length > 0) {
            return store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
        }
        return store.post(posts.get(0)).image();
    }

    /** The pick's posts that still exist and the viewer may see, in the pick's order. */
    private static List<Post> posts(Store store, Pick pick, User viewer) {
        List<Post> list = new ArrayList<>();
        for (String id : pick.postIds) {
            Post post = store.post(id);
            if (post != null && Views.visible(post, viewer)) {
                list.add(post);
            }
        }
        return list;
    }

    /** Every user's picks (newest first) by the city of their first placed post. */
    private static Map<String, List<Pick>> roads(Store store, User viewer) {
        Map<String, List<Pick>> roads = new LinkedHashMap<>();
        List<Pick> picks = new ArrayList<>();
        for (User user : store.users()) {
            picks.addAll(store.picksOf(user.id));
        }
        picks.sort((a, b) -> Long.compare(b.created, a.created));
        for (Pick pick : picks) {
            for (Post post : posts(store, pick, viewer)) {
                if (post.hasLocation() && !post.city.isEmpty()) {
                    List<Pick> road = roads.get(post.city);
                    if (road == null) {
                        road = new ArrayList<>();
                        roads.put(post.city, road);
                    }
                    road.add(pick);
                    break;
                }
            }
        }
        List<Map.Entry<String, List<Pick>>> entries = new ArrayList<>(roads.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue().size(), a.getValue().size()));
        Map<String, List<Pick>> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, List<Pick>> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /** OnTheWayLineBean list: a line is a pick, shown with its author's head image. */
    private static List<Map<String, Object>> lines(Store store, List<Pick> picks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pick pick : picks) {
            User author = store.user(pick.userId);
            list.add(Views.obj("line_id", pick.id,
                    "name", pick.name,
                    "image", pick.image,
                    "subtitle", author == null ? "" : Views.nameOf(author),
                    "headimg", author == null ? "" : author.headImg));
        }
        return list;
    }

    /** PickBean. */
    private static Map<String, Object> pickBean(Pick pick) {
        return Views.obj("name", pick.name,
                "image", pick.image,
                "line_id", pick.id,
                "count_good", String.valueOf(pick.countGood),
                "count_discuss", String.valueOf(pick.countDiscuss),
                "itemType", 1);
    }

    /**
     * PostDetailBean as a pick's post list reads it: photos holds the pictures (a video post's
     * cover when it has none), resource every medium.
     */
    private static Map<String, Object> postDetail(Store store, Post post, User viewer) {
        User author = store.user(post.userId);
        List<Map<String, Object>> photos = new ArrayList<>();
        List<Map<String, Object>> resource = new ArrayList<>();
        for (Post.Media m : post.media) {
            Map<String, Object> item = media(m.type.equals("video") && !m.cover.isEmpty() ? m.cover : m.url, m);
            item.put("type", m.type);
            item.put("video", m.type.equals("video") ? m.url : "");
            resource.add(item);
            if (m.type.equals("photo")) {
                photos.add(media(m.url, m));
            }
        }
        if (photos.isEmpty() && !post.image().isEmpty()) {
            Post.Media first = post.media.isEmpty() ? new Post.Media() : post.media.get(0);
            photos.add(media(post.image(), first));
        }
        return Views.obj("post_id", post.id,
                "posttitle", post.title,
                "postdesc", post.content,
                "post_type", post.type,
                "posttime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(post.created)),
                "lng", post.lng,
                "lat", post.lat,
                "city", post.city,
                "tags", new ArrayList<>(post.tags),
                "user_id", post.userId,
                "username", author == null ? "" : Views.nameOf(author),
                "headimg", author == null ? "" : author.headImg,
                "level", author == null ? "" : author.level,
                "level_prc", author == null ? "" : author.levelImg,
                "count_good", String.valueOf(post.praisedBy.size()),
                "count_comments", String.valueOf(post.commentCount),
                "is_good", viewer != null && post.praisedBy.contains(viewer.id) ? "1" : "0",
                "is_collect", viewer != null && post.collectedBy.contains(viewer.id) ? "1" : "0",
                "videoUrl", post.videoUrl,
                "videoCover", post.videoCover,
                "photos", photos,
                "resource", resource,
                "share", Views.share(store, post));
    }

    /** PostMediaBean of one picture. */
    private static Map<String, Object> media(String url, Post.Media m) {
        return Views.obj("imageUrl", url,
                "thumbnail_image", url,
                "imageTitle", m.title,
                "imageDesc", m.desc,
                "width", m.width,
                "height", m.height);
    }
}
