/* Replacement of the app's API server (stubs/server): search. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search paths, computed from the stored posts and users: the search screen and the
 * search inside one user's posts (dosearchv12), users to follow (getusers), the map search
 * (earth) and the shown and hidden tags of the caller's page (syntags).
 * <p>
 * A keyword matches a post by its title, text, city (or a longer name of it), address or tags,
 * and a user by the name it shows under or its account name; an empty keyword matches nothing.
 * The hot searches are the most used tags and cities of the posts found (of all posts when none
 * was found). The search screen's classes are "post" and "user".
 */
public final class SearchHandlers implements Area {

    private static final int RESULT_PAGE = 10;
    private static final int HOT = 10;
    private static final int MAP_POSTS = 50;
    private static final String[][] CLASSES = {{"post", "帖子", "Posts"}, {"user", "用户", "Users"}};

    @Override
    public void register(ApiServer server) {
        // dosearchv12 answers two shapes: with user_id naming a user, that user's matching
        // posts as SearchBean groups; else (user_id "0", the search screen) SearchResp.
        server.route("dosearchv12", call -> {
            Store store = call.store();
            User me = call.caller();
            String key = call.param("key", "").trim();
            User owner = store.user(call.param("user_id", "0"));
            if (owner != null) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (Post post : store.postsOf(owner.id)) {
                    if (Views.visible(post, me) && matches(post, key)) {
                        data.add(postResult(store, post, me));
                    }
                }
                return Views.list(Views.obj("type", "post", "name", "帖子", "name_jp", "投稿", "name_en", "Posts",
                        "data", data));
            }

            List<Post> posts = new ArrayList<>();
            for (Post post : store.posts()) {
                if (Views.visible(post, me) && matches(post, key)) {
                    posts.add(post);
                }
            }
            List<User> users = new ArrayList<>();
            for (User user : store.users()) {
                if (matches(user, key)) {
                    users.add(user);
                }
            }
            // The class asked for; none asked: the first one that found something.
            String type = call.param("type", "");
            if (!type.equals("post") && !type.equals("user")) {
                type = posts.isEmpty() && !users.isEmpty() ? "user" : "post";
            }
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            int more;
            if (type.equals("user")) {
                for (User user : Views.page(users, page, RESULT_PAGE)) {
                    list.add(userResult(store, user, me));
                }
                more = Views.morePage(users, page, RESULT_PAGE);
            } else {
                for (Post post : Views.page(posts, page, RESULT_PAGE)) {
                    list.add(postResult(store, post, me));
                }
                more = Views.morePage(posts, page, RESULT_PAGE);
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            for (String[] each : CLASSES) {
                classes.add(Views.obj("cid", each[0], "type", each[0], "data_type", each[0],
                        "name", each[1], "name_jp", each[2], "name_en", each[2],
                        "checked", each[0].equals(type) ? 1 : 0));
            }
            // "Guess what you search": the tags and cities of the posts found, else of all posts.
            List<Post> source = posts;
            if (source.isEmpty()) {
                source = new ArrayList<>();
                for (Post post : store.posts()) {
                    if (Views.visible(post, me)) {
                        source.add(post);
                    }
                }
            }
            List<Object> hot = new ArrayList<>();
            hot.add(Views.obj("type", "tag", "name", "热门标签", "name_jp", "人気タグ", "name_en", "Hot tags",
                    "data", hot(store, source, false)));
            hot.add(Views.obj("type", "city", "name", "热门城市", "name_jp", "人気都市", "name_en", "Hot cities",
                    "data", hot(store, source, true)));
            Map<String, Object> result = Views.obj("hotsearch", hot,
                    "class_list", classes,
                    "list", list,
                    "more_page", more,
                    "curpage", page + 1);
            if (!key.isEmpty()) {
                // What "more" opens: the reel of the matching posts, with the map's sub tags.
                result.put("param", Views.obj("name", key, "name_en", key, "name_jp", key,
                        "type", "search", "subType", "explore", "keyword", key, "tag", "", "checked", 0));
                String centre = centre(posts);
                if (!centre.isEmpty()) {
                    result.put("map_param", Views.obj("keyword", key, "loc", centre));
                }
            }
            return result;
        });

        // BaseResponse<List<NoticeUserBean>>: the users the keyword names, but the caller.
        server.route("getusers", call -> {
            Store store = call.store();
            User me = call.caller();
            String keyword = call.param("keyword", "").trim();
            if (keyword.isEmpty()) {
                return Reply.fail("请输入要搜索的用户");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (User user : store.users()) {
                if (!user.id.equals(me.id) && matches(user, keyword)) {
                    Map<String, Object> item = Views.userBase(store, user, me);
                    Follow follow = store.follow(me.id, user.id);
                    item.put("is_notice", follow != null && follow.notice ? 1 : 0);
                    list.add(item);
                }
            }
            return list;
        });

        // BaseResponse<List<ExploreBean>>: placed posts the keyword matches, nearest to loc
        // ("lng|lat") first.
        server.route("earth", call -> {
            Store store = call.store();
            User me = call.caller();
            String keyword = call.param("keyword", "").trim();
            final double[] at = lngLat(call.param("loc", ""));
            List<Post> matched = new ArrayList<>();
            for (Post post : store.posts()) {
                if (Views.visible(post, me) && lngLat(post.lng + "|" + post.lat) != null && matches(post, keyword)) {
                    matched.add(post);
                }
            }
            if (at != null) {
                Collections.sort(matched, new Comparator<Post>() {
                    @Override
                    public int compare(Post a, Post b) {
                        return Double.compare(distance(at, lngLat(a.lng + "|" + a.lat)),
                                distance(at, lngLat(b.lng + "|" + b.lat)));
                    }
                });
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(matched, 0, MAP_POSTS)) {
                Post.Media first = post.media.isEmpty() ? null : post.media.get(0);
                User author = store.user(post.userId);
                list.add(Views.obj("post_id", post.id,
                        "post_type", post.type,
                        "title", post.title,
                        "postdesc", post.content,
                        "post_img", post.image(),
                        "width", first == null ? "" : first.width,
                        "height", first == null ? "" : first.height,
                        "lat", post.lat,
                        "lng", post.lng,
                        "user", author == null ? null : Views.userBase(store, author, me)));
            }
            return list;
        });

        // SyncTagsResp: the tags the caller's page shows and hides.
        server.route("syntags", call -> {
            Store store = call.store();
            User me = call.caller();
            List<String> show = strings(call.json().get("show_tags"));
            List<String> hide = strings(call.json().get("hide_tags"));
            me.showTags.clear();
            me.showTags.addAll(show);
            me.hideTags.clear();
            me.hideTags.addAll(hide);
            return Reply.ok("保存成功", null).put("check_time", store.now());
        });
    }

    static boolean matches(Post post, String key) {
        if (key.isEmpty()) {
            return false;
        }
        // "杭州市" finds the posts placed in "杭州".
        return post.title.contains(key) || post.content.contains(key) || post.city.contains(key)
                || (!post.city.isEmpty() && key.startsWith(post.city))
                || post.address.contains(key) || post.tags.contains(key);
    }

    static boolean matches(User user, String key) {
        return !key.isEmpty() && (Views.nameOf(user).contains(key) || user.name.contains(key));
    }

    /** SearchResultBean of a post. */
    private static Map<String, Object> postResult(Store store, Post post, User viewer) {
        User author = store.user(post.userId);
        return Views.obj("post_id", post.id,
                "post_type", post.type,
                "user_id", post.userId,
                "level_prc", author == null ? "" : author.levelImg,
                "is_follow", follows(store, viewer, post.userId),
                "name", post.title,
                "prc_url", post.image(),
                "desc", post.content);
    }

    /** SearchResultBean of a user; is_follow "1" once the viewer follows (or is) the user. */
    private static Map<String, Object> userResult(Store store, User user, User viewer) {
        return Views.obj("post_id", "",
                "post_type", "",
                "user_id", user.id,
                "level_prc", user.levelImg,
                "is_follow", follows(store, viewer, user.id),
                "name", Views.nameOf(user),
                "prc_url", user.headImg,
                "desc", user.intro);
    }

    private static String follows(Store store, User viewer, String userId) {
        return viewer != null && (viewer.id.equals(userId) || store.follows(viewer.id, userId)) ? "1" : "0";
    }

    /** SearchHotBean list: the posts' most used tags, or cities, with a picture of each. */
    private static List<Map<String, Object>> hot(Store store, List<Post> posts, boolean cities) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        final Map<String, String> pictures = new LinkedHashMap<>();
        String all = store.config("tag.all");
        for (Post post : posts) {
            List<String> names = cities ? Collections.singletonList(post.city) : post.tags;
            for (String name : names) {
                if (name.isEmpty() || name.equals(all) || name.equals("未知")) {
                    continue;
                }
                Integer count = counts.get(name);
                counts.put(name, count == null ? 1 : count + 1);
                if (!pictures.containsKey(name) || pictures.get(name).isEmpty()) {
                    pictures.put(name, post.image());
                }
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : Views.page(names, 0, HOT)) {
            list.add(Views.obj("name", name, "name_jp", name, "name_en", name,
                    "prc_url", pictures.get(name), "sub_type", cities ? "city" : "tag"));
        }
        return list;
    }

    /** "lng|lat" of the middle of the placed posts, "" when none is placed. */
    private static String centre(List<Post> posts) {
        double lng = 0;
        double lat = 0;
        int count = 0;
        for (Post post : posts) {
            double[] at = lngLat(post.lng + "|" + post.lat);
            if (at != null) {
                lng += at[0];
                lat += at[1];
                count++;
            }
        }
        return count == 0 ? "" : (lng / count) + "|" + (lat / count);
    }

    /** "lng|lat" as two numbers, or null. */
    private static double[] lngLat(String loc) {
        int bar = loc == null ? -1 : loc.indexOf('|');
        if (bar < 0) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(loc.substring(0, bar).trim()), Double.parseDouble(loc.substring(bar + 1).trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A distance good enough to sort by: degrees, with longitude shrunk by the latitude. */
    static double distance(double[] from, double[] to) {
        double dLng = (to[0] - from[0]) * Math.cos(Math.toRadians(from[1]));
        double dLat = to[1] - from[1];
        return Math.sqrt(dLng * dLng + dLat * dLat);
    }

    /** A JSON array of strings (or one string) as a list. */
    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return list;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement each : array) {
                if (!each.isJsonNull() && !each.getAsString().isEmpty()) {
                    list.add(each.getAsString());
                }
            }
        } else if (!element.getAsString().isEmpty()) {
            list.add(element.getAsString());
        }
        return list;
    }
}
