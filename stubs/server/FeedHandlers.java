/* Replacement of the app's API server (stubs/server): the feeds of the main tabs (home, focus, explore). */
package server;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * What the home, focus and explore tabs list when they open, all computed from the stored
 * users, follows and posts: the home page blocks (vsindexv19), the home and reel post lists
 * (getindexlistv16, scrollstreamv18), the sub tags (getsubtagsv12), the second floor
 * (gettowfloor), the user groups' "more" (getmorecenter), the map (explorev11, getcentergps)
 * and the publish check (checkpublish, answered by PublishHandlers).
 * <p>
 * Tags are the tags of the posts; every tag list starts with the tag that stands for every post
 * (configuration {@code tag.all}, tag value "").
 * <p>
 * Also the places to pick a city from (arealist, subarealist, searcharea) and the travel
 * services (tourservice, getmoreservice).
 */
public final class FeedHandlers implements Area {

    private static final int HOME_PAGE = 20;
    private static final int REEL_PAGE = 40;
    private static final int GROUP_PAGE = 20;
    private static final int MAP_POSTS = 100;
    private static final int TAGS = 20;
    private static final int SERVICE_PAGE = 20;
    /** The country name places in China are kept under. */
    private static final String CHINA = "中国";
    /** The user page's tag of the posts a user published in answer to others (usertags). */
    static final String INTERACTION = "互动";
    /** Colours of the map's tags, "RRGGBB" as PreTagBean's color. */
    private static final String[] TAG_COLOURS = {"F5A623", "4A90E2", "7ED321", "D0021B", "9013FE", "50E3C2"};
    /** A map marker's edge in pixels: the app's own marker pictures (drawable-xxhdpi map_marker) are 96. */
    static final int MARKER_SIZE = 96;

    /** The marker-sized copies of uploaded pictures, by the picture's URL. */
    static final class MarkerIcons {
        final Map<String, String> bySource = new HashMap<>();
    }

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

            // Followed users' posts made since the follow, newest first.
            List<Map<String, Object>> news = new ArrayList<>();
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
                if (latest != null) {
                    Map<String, Object> message = new LinkedHashMap<>(item);
                    message.put("bound_type", "hot");
                    news.add(message);
                }
            }

            // The photo block: each entry shows the picture of a post and opens the reel of its
            // kind (the road entry opens the roads); followed users' new posts scroll over it.
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Post post : visible) {
                if (post.hasLocation() && !post.image().isEmpty()) {
                    photos.add(photoEntry(store, "road", post, new ArrayList<Map<String, Object>>()));
                    break;
                }
            }
            if (!visible.isEmpty()) {
                photos.add(photoEntry(store, "hot", byPraise(visible).get(0), tagList(store, visible, "hot")));
            }
            List<Post> panoramas = new ArrayList<>();
            List<Post> business = new ArrayList<>();
            for (Post post : visible) {
                if (typeMatches(store, post, "vr", me)) {
                    panoramas.add(post);
                }
                if (typeMatches(store, post, "business", me)) {
                    business.add(post);
                }
            }
            if (!panoramas.isEmpty()) {
                photos.add(photoEntry(store, "vr", panoramas.get(0), tagList(store, panoramas, "vr")));
            }
            if (!business.isEmpty()) {
                photos.add(photoEntry(store, "preferred", business.get(0), tagList(store, business, "business")));
            }
            if (!photos.isEmpty()) {
                String name = store.config("photo.name");
                blocks.add(Views.obj("type", "photo", "name", name, "name_jp", name, "name_en", name,
                        "message", news, "data", photos));
            }

            // The travel block: its entry opens the travel services; their newest posts scroll
            // over it.
            List<Post> services = travelPosts(store, visible, me, "");
            if (!TravelHandlers.tours(store).classes.isEmpty()) {
                List<Map<String, Object>> latest = new ArrayList<>();
                for (Post post : Views.page(services, 0, 5)) {
                    User author = store.user(post.userId);
                    if (author != null) {
                        Map<String, Object> item = Views.userBase(store, author, me);
                        item.put("is_msg", 1);
                        item.put("msg_content", Views.nameOf(author) + "：" + post.title);
                        item.put("bound_type", "ls");
                        latest.add(item);
                    }
                }
                String ls = store.config("info.ls");
                Map<String, Object> entry = Views.tag(store, ls, "ls", "");
                entry.put("prc_url", services.isEmpty() ? "" : services.get(0).image());
                String name = store.config("info.name");
                blocks.add(Views.obj("type", "info", "name", name, "name_jp", name, "name_en", name,
                        "message", latest, "data", Views.list(entry)));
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

        // SubTagResp: the sub tags of the business, explore and follow feeds, by feed, and the tags
        // offered when publishing (publish: the tags of every post).
        server.route("getsubtagsv12", call -> {
            Store store = call.store();
            User me = call.caller();
            Map<String, Object> result = new LinkedHashMap<>();
            long newest = 0;
            for (String type : new String[]{"business", "explore", "follow", "publish"}) {
                List<Post> posts = new ArrayList<>();
                for (Post post : visiblePosts(store, me)) {
                    if (typeMatches(store, post, type, me)) {
                        posts.add(post);
                        newest = Math.max(newest, post.created);
                    }
                }
                List<Map<String, Object>> tags = tagList(store, posts, type);
                if (type.equals("explore")) {
                    // The map marks each tag in its colour, with the picture of its newest post in
                    // a marker's size (the app draws the picture as every marker's icon).
                    for (int i = 0; i < tags.size(); i++) {
                        Map<String, Object> tag = tags.get(i);
                        tag.put("color", TAG_COLOURS[i % TAG_COLOURS.length]);
                        String picture = newestPicture(store, posts, (String) tag.get("tag"));
                        tag.put("prc_url", picture.isEmpty() ? "" : markerIcon(store, picture));
                    }
                }
                result.put(type, tags);
            }
            return Reply.ok(result).put("check_time", newest);
        });

        // BaseResponse<ReelResp>: a reel of posts by type, tag, keyword and user, 40 a page. A user
        // page's interaction tag (type usertags) lists the user's posts that answer another post.
        server.route("scrollstreamv18", call -> {
            Store store = call.store();
            User me = call.caller();
            String type = call.param("type", "");
            String tag = call.param("tags", "");
            String keyword = call.param("keyword", "");
            String userId = call.param("user_id", "0");
            String sort = call.param("sort", "");
            boolean interactions = type.equals("usertags") && tag.equals(INTERACTION);
            List<Post> matched = new ArrayList<>();
            for (Post post : visiblePosts(store, me)) {
                if ((userId.equals("0") || userId.equals(post.userId))
                        && typeMatches(store, post, type, me)
                        && (interactions ? !post.subPostId.isEmpty() : tagMatches(store, post, tag))
                        && keywordMatches(post, keyword)) {
                    matched.add(post);
                }
            }
            if (sort.equals("hot") || type.equals("hot")) {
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
            // Related tags go to the reels that have a search tag to join them to (search mode:
            // type "search"; follow mode: the follow block's type), and to the museum reel, which
            // shows them as its sub tags, each with the picture of its newest post; the plain reel
            // (the home chips' types) gets none.
            boolean relatedWanted = type.equals("search") || type.equals("follow") || type.equals("rem_follow")
                    || tag.equals("博物馆");
            List<String> asked = Arrays.asList(tag.split(","));
            List<Map<String, Object>> related = new ArrayList<>();
            for (String each : topTags(matched)) {
                if (relatedWanted && !asked.contains(each) && related.size() < 10) {
                    Map<String, Object> relatedTag = Views.tag(store, each, type, each);
                    relatedTag.put("prc_url", newestPicture(store, matched, each));
                    related.add(relatedTag);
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
            // The map's centre is in the map's GCJ-02 coordinates; posts keep WGS-84 ones.
            double[] centre = lngLat(call.param("loc", ""));
            if (centre != null) {
                centre = gcjToWgs(centre[0], centre[1]);
            }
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

        // CityCenterResp: the middle of the city's placed posts in map coordinates, else the
        // configured centre.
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
                double[] middle = wgsToGcj(lng / count, lat / count);
                loc = middle[0] + "|" + middle[1];
            } else if (lngLat(store.config("city." + city)) != null) {
                loc = store.config("city." + city);
            } else {
                return Reply.fail("暂无该城市的位置");
            }
            return Views.obj("keyword", city, "loc", loc);
        });

        // List<GetAreaBean>: the places posts were placed in, to pick a city from: the cities in
        // China (type china, nothing below them) and the countries abroad (type overseas).
        server.route("arealist", call -> {
            Map<String, Set<String>> places = places(call.store(), call.caller());
            List<Object> groups = new ArrayList<>();
            for (String type : new String[]{"china", "overseas"}) {
                List<Map<String, Object>> areas = new ArrayList<>();
                for (String name : type.equals("china") ? places.get(CHINA) : places.keySet()) {
                    if (type.equals("china") || !name.equals(CHINA)) {
                        areas.add(area(name, type));
                    }
                }
                groups.add(Views.obj("type", type, "sub_type", "", "name_en", "", "data", areas));
            }
            return groups;
        });

        // GetCityBean: the cities of a country abroad (p_id is its name); a city in China has
        // none below it.
        server.route("subarealist", call -> {
            String type = call.param("type", "");
            Set<String> cities = type.equals("overseas") ? places(call.store(), call.caller()).get(call.param("p_id", "")) : null;
            return Views.obj("type", type, "sub_type", "",
                    "list", cities == null ? new ArrayList<String>() : new ArrayList<>(cities));
        });

        // List<AreaBean>: the places of one side (type china or overseas) whose name holds key.
        server.route("searcharea", call -> {
            String type = call.param("type", "");
            String key = call.param("key", "").trim();
            Map<String, Set<String>> places = places(call.store(), call.caller());
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map.Entry<String, Set<String>> country : places.entrySet()) {
                boolean china = country.getKey().equals(CHINA);
                if (key.isEmpty() || china != type.equals("china")) {
                    continue;
                }
                if (!china && country.getKey().contains(key)) {
                    found.add(area(country.getKey(), type));
                }
                for (String city : country.getValue()) {
                    if (city.contains(key)) {
                        found.add(area(city, type));
                    }
                }
            }
            return found;
        });

        // TravelLineResp: the travel service classes (TravelHandlers' tour-line categories), the
        // adverts of slot "travel", the chosen class's template columns with the tour lines
        // booked in them (TravelHandlers.templates) and the first page of its posts (the first
        // class when cid is empty), and the caller's merchant flags.
        server.route("tourservice", call -> {
            Store store = call.store();
            User me = call.caller();
            Map<String, String> classes = TravelHandlers.tours(store).classes;
            String chosen = call.param("cid", "");
            if (chosen.isEmpty() && !classes.isEmpty()) {
                chosen = classes.keySet().iterator().next();
            }
            if (!classes.containsKey(chosen)) {
                return Reply.fail("分类不存在");
            }
            List<Map<String, Object>> classList = new ArrayList<>();
            for (Map.Entry<String, String> entry : classes.entrySet()) {
                String name = entry.getValue();
                classList.add(Views.obj("cid", entry.getKey(), "type", "travel", "data_type", "",
                        "name", name, "name_jp", name, "name_en", name, "checked", entry.getKey().equals(chosen) ? 1 : 0));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(travelPosts(store, visiblePosts(store, me), me, classes.get(chosen)), 0, SERVICE_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            String all = store.config("travel.all");
            return Views.obj("advert", Views.adverts(store, "travel"),
                    "class_list", classList,
                    "template", TravelHandlers.templates(store, chosen, me),
                    "all", Views.obj("name", all, "name_en", all, "name_jp", all, "type", "travel",
                            "cid", chosen, "list", list),
                    "pb_hotel", me.pbHotel,
                    "pb_advert", me.pbAdvert,
                    "pb_order", me.pbOrder);
        });

        // MoreScrollBean: one page (from 0; tourservice gave page 0) of a class's posts.
        server.route("getmoreservice", call -> {
            Store store = call.store();
            User me = call.caller();
            String name = TravelHandlers.tours(store).classes.get(call.param("cid", ""));
            if (name == null) {
                return Reply.fail("分类不存在");
            }
            List<Post> posts = travelPosts(store, visiblePosts(store, me), me, name);
            int page = Views.parseInt(call.param("page", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(posts, page, SERVICE_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            return Views.obj("curpage", page + 1, "more_page", Views.morePage(posts, page, SERVICE_PAGE), "list", list);
        });

        // CheckPublishResp: see PublishHandlers.
        server.route("checkpublish", PublishHandlers::checkPublish);
    }

    /** A photo block entry: a PreTagBean of the entry's type with the post's picture and the reel's tags. */
    private static Map<String, Object> photoEntry(Store store, String type, Post post, List<Map<String, Object>> reelTags) {
        String name = store.config("photo." + type);
        Map<String, Object> entry = Views.tag(store, name, type, "");
        entry.put("prc_url", post.image());
        entry.put("subTag", reelTags);
        return entry;
    }

    /** The countries posts were placed in ({@link #CHINA} for China), each with its cities. */
    private static Map<String, Set<String>> places(Store store, User viewer) {
        Map<String, Set<String>> places = new LinkedHashMap<>();
        places.put(CHINA, new LinkedHashSet<String>());
        for (Post post : visiblePosts(store, viewer)) {
            if (post.hasLocation() && !post.city.isEmpty()) {
                String country = post.country.isEmpty() || post.country.equals("中国") ? CHINA : post.country;
                if (!places.containsKey(country)) {
                    places.put(country, new LinkedHashSet<String>());
                }
                places.get(country).add(post.city);
            }
        }
        return places;
    }

    /** AreaBean of a place; p_id is its name. */
    private static Map<String, Object> area(String name, String type) {
        return Views.obj("p_id", name, "name", name, "name_en", name, "name_jp", name, "type", type, "sub_type", "");
    }

    /** The business posts tagged with a travel class ({@code name}, or any class when ""). */
    static List<Post> travelPosts(Store store, List<Post> posts, User viewer, String name) {
        Collection<String> classes = TravelHandlers.tours(store).classes.values();
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (!typeMatches(store, post, "business", viewer)) {
                continue;
            }
            for (String tag : post.tags) {
                if (name.isEmpty() ? classes.contains(tag) : tag.equals(name)) {
                    list.add(post);
                    break;
                }
            }
        }
        return list;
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
            case "vr":
                return post.type.equals("vr");
            default:
                return true;
        }
    }

    /**
     * Whether a post carries the tag, or every tag of a comma-separated list (the reel joins a
     * related or search tag to its chip so); "" and the every-post tag match every post.
     */
    static boolean tagMatches(Store store, Post post, String tag) {
        for (String each : tag.split(",")) {
            if (!each.isEmpty() && !each.equals(store.config("tag.all")) && !post.tags.contains(each)) {
                return false;
            }
        }
        return true;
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
            list.add(Views.tag(store, all, type, ""));
        }
        for (String tag : topTags(posts)) {
            if (list.size() > TAGS) {
                break;
            }
            if (!tag.equals(all)) {
                list.add(Views.tag(store, tag, type, tag));
            }
        }
        return list;
    }

    /** The picture of the newest of the posts that carries the tag and has one, "" when none has. */
    static String newestPicture(Store store, List<Post> posts, String tag) {
        Post newest = null;
        for (Post post : posts) {
            if (tagMatches(store, post, tag) && !post.image().isEmpty() && (newest == null || post.created > newest.created)) {
                newest = post;
            }
        }
        return newest == null ? "" : newest.image();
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

    /**
     * WGS-84 (where posts are placed) to GCJ-02 (the app's AMap map), by the public GCJ-02
     * approximation on the Krasovsky 1940 ellipsoid; the same outside China's bounding box.
     */
    static double[] wgsToGcj(double lng, double lat) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lng, lat};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    /** GCJ-02 back to WGS-84, by repeating the forward shift until it settles. */
    static double[] gcjToWgs(double lng, double lat) {
        double[] wgs = {lng, lat};
        for (int i = 0; i < 10; i++) {
            double[] shifted = wgsToGcj(wgs[0], wgs[1]);
            wgs[0] += lng - shifted[0];
            wgs[1] += lat - shifted[1];
        }
        return wgs;
    }

    /** "北京" and "北京市" name the same city. */
    static boolean sameCity(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return a.startsWith(b) || b.startsWith(a);
    }

    /**
     * The URL of a copy of the uploaded picture at {@code url} scaled to fit a marker, stored once
     * like an upload; the URL itself for a picture that already fits or that the server does not hold.
     */
    static String markerIcon(Store store, String url) {
        MarkerIcons icons = store.area(MarkerIcons.class, MarkerIcons::new);
        synchronized (icons) {
            String icon = icons.bySource.get(url);
            if (icon == null) {
                icon = url;
                StoredFile file = store.fileByUrl(url);
                BufferedImage image = null;
                try {
                    image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file.bytes));
                } catch (IOException e) {
                    // no picture: the URL stays
                }
                if (image != null && Math.max(image.getWidth(), image.getHeight()) > MARKER_SIZE) {
                    double scale = (double) MARKER_SIZE / Math.max(image.getWidth(), image.getHeight());
                    BufferedImage small = new BufferedImage(Math.max(1, (int) Math.round(image.getWidth() * scale)),
                            Math.max(1, (int) Math.round(image.getHeight() * scale)), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = small.createGraphics();
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    g.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                    g.dispose();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        ImageIO.write(small, "png", out);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    icon = store.addFile(out.toByteArray(), "marker-" + file.id + ".png", "image/png", file.ownerId).url;
                }
                icons.bySource.put(url, icon);
            }
            return icon;
        }
    }
}
