/* Replacement of the app's API server (stubs/server): the feeds of the main tabs (home, focus, explore). */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the home, focus and explore tabs list when they open, all computed from the stored
 * users, follows and posts: the home page blocks (vsindexv19), the home and reel post lists
 * (getindexlistv16, scrollstreamv18), the sub tags (getsubtagsv12), the second floor
 * (gettowfloor), the user groups' "more" (getmorecenter), the map (explorev11, getcentergps)
 * and the publish check (checkpublish).
 * <p>
 * Tags are the tags of the posts; every tag list starts with the tag that stands for every post
 * (configuration {@code tag.all}, tag value "").
 */
public final class FeedHandlers implements Area {

    private static final int HOME_PAGE = 20;
    private static final int REEL_PAGE = 40;
    private static final int GROUP_PAGE = 20;
    private static final int MAP_POSTS = 100;
    private static final int TAGS = 20;

    @Override
    public void register(ApiServer server) {
        // CenterResp: the home page's blocks, by type.
        server.route("vsindexv19", call -> {
            Store store = call.store();
            User me = call.caller();
            List<Post> visible = visiblePosts(store, me);
            List<Object> blocks = new ArrayList<>();

            List<Object> groups = new ArrayList<>();
            for (String type : new String[]{"service", "ident", "common"}) {
                List<Map<String, Object>> users = new ArrayList<>();
                for (User user : Views.page(members(store, type, me), 0, GROUP_PAGE)) {
                    Map<String, Object> item = Views.userBase(store, user, me);
                    item.put("intro", user.intro);
                    users.add(item);
                }
                String name = store.config("group." + type);
                groups.add(Views.obj("type", type, "name", name, "name_jp", name, "name_en", name,
                        "logo", store.config("group." + type + ".logo"), "data", users));
            }
            String apply = store.config("apply.button");
            blocks.add(Views.obj("type", "person", "name", "", "name_jp", "", "name_en", "",
                    "data", Views.obj("result", groups, "apply_button", apply,
                            "apply_button_en", apply, "apply_button_jp", apply)));

            List<Map<String, Object>> adverts = Views.adverts(store, "home");
            if (!adverts.isEmpty()) {
                blocks.add(Views.obj("type", "advert", "name", "", "name_jp", "", "name_en", "", "data", adverts));
            }

            List<Map<String, Object>> tags = tagList(store, visible, "index");
            if (!tags.isEmpty()) {
                blocks.add(Views.obj("type", "browse", "name", "", "name_jp", "", "name_en", "", "data", tags));
            }

            // Recommended: the most praised posts (type 2) and the most followed users (type 1).
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Post post : Views.page(byPraise(visible), 0, 6)) {
                if (!post.title.isEmpty()) {
                    recommended.add(Views.obj("type", "2", "name", post.title, "name_jp", post.title,
                            "name_en", post.title, "post_id", post.id, "post_type", post.type, "user_id", post.userId));
                }
            }
            for (User user : Views.page(members(store, "common", me), 0, 3)) {
                String name = Views.nameOf(user);
                recommended.add(Views.obj("type", "1", "name", name, "name_jp", name, "name_en", name,
                        "post_id", "", "post_type", "", "user_id", user.id));
            }
            if (!recommended.isEmpty()) {
                blocks.add(Views.obj("type", "rem_search", "name", "", "name_jp", "", "name_en", "", "data", recommended));
            }

            // Followed users; a post made since the follow shows as the user's message.
            List<Map<String, Object>> followed = new ArrayList<>();
            for (Follow follow : store.followingOf(me.id)) {
                User user = store.user(follow.to);
                if (user == null) {
                    continue;
                }
                Post latest = null;
                for (Post post : store.postsOf(user.id)) {
                    if (Views.visible(post, me) && post.created > follow.created) {
                        latest = post;
                        break;
                    }
                }
                Map<String, Object> item = Views.userBase(store, user, me);
                item.put("is_msg", latest == null ? 0 : 1);
                item.put("msg_content", latest == null ? "" : Views.nameOf(user) + "：" + latest.title);
                item.put("bound_type", "follow");
                item.put("intro", user.intro);
                followed.add(item);
            }
            String followName = store.config("group.follow");
            blocks.add(Views.obj("type", "follow", "name", followName, "name_jp", followName, "name_en", followName,
                    "logo", store.config("group.follow.logo"), "data", followed));

            boolean videos = !videoPosts(visible).isEmpty();
            return Reply.ok(blocks).put("is_tow_floor", videos ? 1 : 0);
        });

        // MainPostResp: a home tab's posts; method carries the id of the last post as the cursor
        // for rs_type "old".
        server.route("getindexlistv16", call -> {
            Store store = call.store();
            User me = call.caller();
            List<Post> matched = new ArrayList<>();
            for (Post post : visiblePosts(store, me)) {
                if (typeMatches(store, post, call.param("type", ""), me) && tagMatches(store, post, call.param("tags", ""))) {
                    matched.add(post);
                }
            }
            String after = call.param("post_id", "");
            if (call.param("rs_type", "").equals("old") && !after.isEmpty()) {
                int index = indexOf(matched, after);
                matched = index < 0 ? new ArrayList<Post>() : new ArrayList<>(matched.subList(index + 1, matched.size()));
            }
            List<Post> page = Views.page(matched, 0, HOME_PAGE);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : page) {
                list.add(Views.reel(store, post, me));
            }
            return Reply.ok(list)
                    .put("more_page", Views.morePage(matched, 0, HOME_PAGE))
                    .put("method", page.isEmpty() ? after : page.get(page.size() - 1).id);
        });

        // SubTagResp: the sub tags of the business, explore and follow feeds, by feed.
        server.route("getsubtagsv12", call -> {
            Store store = call.store();
            User me = call.caller();
            Map<String, Object> result = new LinkedHashMap<>();
            long newest = 0;
            for (String type : new String[]{"business", "explore", "follow"}) {
                List<Post> posts = new ArrayList<>();
                for (Post post : visiblePosts(store, me)) {
                    if (typeMatches(store, post, type, me)) {
                        posts.add(post);
                        newest = Math.max(newest, post.created);
                    }
                }
                result.put(type, tagList(store, posts, type));
            }
            return Reply.ok(result).put("check_time", newest);
        });

        // BaseResponse<ReelResp>: a reel of posts by type, tag, keyword and user, 40 a page.
        server.route("scrollstreamv18", call -> {
            Store store = call.store();
            User me = call.caller();
            String type = call.param("type", "");
            String tag = call.param("tags", "");
            String keyword = call.param("keyword", "");
            String userId = call.param("user_id", "0");
            String sort = call.param("sort", "");
            List<Post> matched = new ArrayList<>();
            for (Post post : visiblePosts(store, me)) {
                if ((userId.equals("0") || userId.equals(post.userId))
                        && typeMatches(store, post, type, me)
                        && tagMatches(store, post, tag)
                        && keywordMatches(post, keyword)) {
                    matched.add(post);
                }
            }
            if (sort.equals("hot")) {
                matched = byPraise(matched);
            }
            int page = Views.parseInt(call.param("page", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> users = new ArrayList<>();
            Set<String> authors = new LinkedHashSet<>();
            for (Post post : Views.page(matched, page, REEL_PAGE)) {
                list.add(Views.reel(store, post, me));
                User author = store.user(post.userId);
                if (author != null && authors.add(author.id)) {
                    users.add(Views.userBase(store, author, me));
                }
            }
            List<Map<String, Object>> related = new ArrayList<>();
            for (String each : topTags(matched)) {
                if (!each.equals(tag) && related.size() < 10) {
                    related.add(Views.tag(each, type, each));
                }
            }
            List<Map<String, Object>> sorts = new ArrayList<>();
            if (type.equals("business")) {
                for (String each : new String[]{"new", "hot"}) {
                    String name = store.config("sort." + each);
                    boolean checked = each.equals("hot") ? sort.equals("hot") : !sort.equals("hot");
                    sorts.add(Views.obj("name", name, "name_jp", name, "name_en", name, "sort", each, "checked", checked ? 1 : 0));
                }
            }
            return Views.obj("related_tags", related,
                    "curpage", page + 1,
                    "list", list,
                    "users", users,
                    "sorts", sorts,
                    "more_page", Views.morePage(matched, page, REEL_PAGE));
        });

        // BaseResponse<ArrayList<SecondFloorBean>>: the video posts.
        server.route("gettowfloor", call -> {
            Store store = call.store();
            User me = call.caller();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(videoPosts(visiblePosts(store, me)), 0, HOME_PAGE)) {
                Post.Media first = post.media.isEmpty() ? null : post.media.get(0);
                User author = store.user(post.userId);
                list.add(Views.obj("post_id", post.id,
                        "title", post.title,
                        "video_cover_url", post.image(),
                        "video_url", post.videoUrl,
                        "count_good", String.valueOf(post.praisedBy.size()),
                        "count_comments", String.valueOf(post.commentCount),
                        "width", first == null ? 0 : Views.parseInt(first.width),
                        "height", first == null ? 0 : Views.parseInt(first.height),
                        "is_good", post.praisedBy.contains(me.id) ? 1 : 0,
                        "user", author == null ? null : Views.userBase(store, author, me),
                        "share", Views.share(store, post)));
            }
            return list;
        });

        // BaseResponse<MoreResp>: every user of one home page group, 20 a page.
        server.route("getmorecenter", call -> {
            Store store = call.store();
            User me = call.caller();
            String type = call.param("type", "common");
            List<User> all = members(store, type, me);
            int page = Views.parseInt(call.param("page", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (User user : Views.page(all, page, GROUP_PAGE)) {
                list.add(Views.userBean(store, user, me));
            }
            return Views.obj("name", store.config("group." + type),
                    "logo", store.config("group." + type + ".logo"),
                    "data", Views.obj("curpage", page + 1, "more_page", Views.morePage(all, page, GROUP_PAGE), "list", list));
        });

        // ExploreResp: placed posts inside the map's view (loc "lng|lat", ruler "metres per
        // pixel,width,height,zoom"; a map not yet placed sends "0|0"), else in the city named by
        // keyword; tk is the tag; a user_id other than "0" keeps that user's posts (a footprint map).
        server.route("explorev11", call -> {
            Store store = call.store();
            User me = call.caller();
            double[] centre = lngLat(call.param("loc", ""));
            String[] ruler = call.param("ruler", "").split(",");
            double halfWidth = -1;
            double halfHeight = -1;
            if (ruler.length >= 3) {
                try {
                    double metresPerPixel = Double.parseDouble(ruler[0]);
                    halfWidth = metresPerPixel * Double.parseDouble(ruler[1]) / 2;
                    halfHeight = metresPerPixel * Double.parseDouble(ruler[2]) / 2;
                } catch (NumberFormatException ignored) {
                    // No usable view: the city decides.
                }
            }
            String city = call.param("keyword", "");
            String tag = call.param("tk", "");
            String owner = call.param("user_id", "0");
            List<Post> matched = new ArrayList<>();
            for (Post post : visiblePosts(store, me)) {
                double[] at = post.hasLocation() ? lngLat(post.lng + "|" + post.lat) : null;
                if (at == null || !tagMatches(store, post, tag) || (!owner.equals("0") && !owner.equals(post.userId))) {
                    continue;
                }
                boolean inside;
                if (centre != null && (centre[0] != 0 || centre[1] != 0) && halfWidth > 0 && halfHeight > 0) {
                    double dLat = Math.abs(at[1] - centre[1]) * 111320;
                    double dLng = Math.abs(at[0] - centre[0]) * 111320 * Math.cos(Math.toRadians(centre[1]));
                    inside = dLat <= halfHeight && dLng <= halfWidth;
                } else {
                    inside = city.isEmpty() || sameCity(post.city, city);
                }
                if (inside) {
                    matched.add(post);
                }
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
            return Reply.ok(list).put("more_page", Views.morePage(matched, 0, MAP_POSTS));
        });

        // CityCenterResp: the middle of the city's placed posts, else the configured centre.
        server.route("getcentergps", call -> {
            Store store = call.store();
            String city = call.param("keyword", "");
            if (city.isEmpty()) {
                return Reply.fail("请选择城市");
            }
            double lng = 0;
            double lat = 0;
            int count = 0;
            for (Post post : visiblePosts(store, call.caller())) {
                double[] at = post.hasLocation() ? lngLat(post.lng + "|" + post.lat) : null;
                if (at != null && sameCity(post.city, city)) {
                    lng += at[0];
                    lat += at[1];
                    count++;
                }
            }
            String loc;
            if (count > 0) {
                loc = (lng / count) + "|" + (lat / count);
            } else if (lngLat(store.config("city." + city)) != null) {
                loc = store.config("city." + city);
            } else {
                return Reply.fail("暂无该城市的位置");
            }
            return Views.obj("keyword", city, "loc", loc);
        });

        // CheckPublishResp: every logged-in user may publish and place posts on the map;
        // business users may also publish business posts.
        server.route("checkpublish", call -> Reply.ok(null)
                .put("bus_count", call.caller().isBusiness() ? 1 : 0)
                .put("explore_count", 1));
    }

    /** Posts {@code viewer} may see, newest first. */
    static List<Post> visiblePosts(Store store, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.posts()) {
            if (Views.visible(post, viewer)) {
                list.add(post);
            }
        }
        return list;
    }

    /** Whether a post belongs to a feed type the app names. */
    static boolean typeMatches(Store store, Post post, String type, User viewer) {
        User author = store.user(post.userId);
        switch (type) {
            case "business":
                return post.business || (author != null && author.isBusiness());
            case "follow":
            case "rem_follow":
            case "search_follow":
                return viewer != null && store.follows(viewer.id, post.userId);
            case "common":
            case "service":
            case "ident":
                return author != null && author.type.equals(type);
            case "explore":
                return post.hasLocation();
            default:
                return true;
        }
    }

    /** Whether a post carries the tag; "" and the every-post tag match every post. */
    static boolean tagMatches(Store store, Post post, String tag) {
        return tag.isEmpty() || tag.equals(store.config("tag.all")) || post.tags.contains(tag);
    }

    static boolean keywordMatches(Post post, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        return post.title.contains(keyword) || post.content.contains(keyword) || post.city.contains(keyword)
                || post.address.contains(keyword) || post.tags.contains(keyword);
    }

    /** The every-post tag, then the posts' tags, most used first. */
    static List<Map<String, Object>> tagList(Store store, List<Post> posts, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        String all = store.config("tag.all");
        if (!all.isEmpty()) {
            list.add(Views.tag(all, type, ""));
        }
        for (String tag : topTags(posts)) {
            if (list.size() > TAGS) {
                break;
            }
            if (!tag.equals(all)) {
                list.add(Views.tag(tag, type, tag));
            }
        }
        return list;
    }

    /** The posts' tags, most used first, then in the order they first appear. */
    static List<String> topTags(List<Post> posts) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Post post : posts) {
            for (String tag : post.tags) {
                if (!tag.isEmpty()) {
                    Integer count = counts.get(tag);
                    counts.put(tag, count == null ? 1 : count + 1);
                }
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        Collections.sort(tags, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        return tags;
    }

    /** The posts, most praised first (newest first among equals). */
    static List<Post> byPraise(List<Post> posts) {
        List<Post> list = new ArrayList<>(posts);
        Collections.sort(list, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return b.praisedBy.size() - a.praisedBy.size();
            }
        });
        return list;
    }

    static List<Post> videoPosts(List<Post> posts) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (post.type.equals("video") && !post.videoUrl.isEmpty()) {
                list.add(post);
            }
        }
        return list;
    }

    /**
     * The users of a home page group, most followed first: "service" and "ident" are the users
     * the server put in that group, "common" the other users who have published.
     */
    static List<User> members(final Store store, String type, User viewer) {
        List<User> list = new ArrayList<>();
        for (User user : store.users()) {
            if ((viewer != null && user.id.equals(viewer.id)) || !user.type.equals(type)) {
                continue;
            }
            if (type.equals("common")) {
                boolean published = false;
                for (Post post : store.postsOf(user.id)) {
                    published |= Views.visible(post, viewer);
                }
                if (!published) {
                    continue;
                }
            }
            list.add(user);
        }
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return store.fansOf(b.id).size() - store.fansOf(a.id).size();
            }
        });
        return list;
    }

    private static int indexOf(List<Post> posts, String id) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** "lng|lat" as two numbers, or null. */
    static double[] lngLat(String loc) {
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

    /** "北京" and "北京市" name the same city. */
    static boolean sameCity(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return a.startsWith(b) || b.startsWith(a);
    }
}
