/* Replacement of the app's API server (stubs/server): JSON shapes several areas answer with. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON shapes of the app's beans that many paths share, built from stored records: a user
 * (UserBaseBean, UserBean), a post in a list (ReelDetailBean), a tag (PreTagBean), an advert
 * (AdvertRo/AdvertBean), share details (ShareBean). Field names are the beans' Gson names.
 */
public final class Views {

    private Views() {
    }

    /** An ordered JSON object from name, value pairs. */
    public static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** A JSON array of these items. */
    public static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** Whether {@code viewer} may see the post: personal posts only their author. */
    public static boolean visible(Post post, User viewer) {
        return !post.personal || (viewer != null && viewer.id.equals(post.userId));
    }

    /** How many of the user's posts everyone may see. */
    static int publicPosts(Store store, User user) {
        int count = 0;
        for (Post post : store.postsOf(user.id)) {
            if (!post.personal) {
                count++;
            }
        }
        return count;
    }

    /** The praises all of the user's posts got. */
    public static int praisesOf(Store store, User user) {
        int count = 0;
        for (Post post : store.postsOf(user.id)) {
            count += post.praisedBy.size();
        }
        return count;
    }

    /** The user's star rating, 0 to 5: one star for every ten praises of the user's posts. */
    public static String stars(Store store, User user) {
        return String.valueOf(Math.min(5, praisesOf(store, user) / 10));
    }

    /** The name a user shows under. */
    public static String nameOf(User user) {
        return user.nickName.isEmpty() ? user.name : user.nickName;
    }

    /** UserBaseBean: who the user is, seen by {@code viewer} (isFollow "1" when the viewer follows). */
    public static Map<String, Object> userBase(Store store, User user, User viewer) {
        boolean follow = viewer != null && (viewer.id.equals(user.id) || store.follows(viewer.id, user.id));
        return obj("userName", nameOf(user),
                "headImg", user.headImg,
                "levelImg", user.levelImg,
                "star", stars(store, user),
                "userId", user.id,
                "isFollow", follow ? "1" : "0",
                "description", user.intro,
                "level", parseInt(user.level),
                "is_free", user.isFree,
                "pb_hotel", user.pbHotel,
                "pb_advert", user.pbAdvert,
                "pb_order", user.pbOrder);
    }

    /**
     * UserBean: UserBaseBean with the introduction, the fans count and the company (com_data),
     * which GetUserInfoModel reads for every user.
     */
    public static Map<String, Object> userBean(Store store, User user, User viewer) {
        Map<String, Object> map = userBase(store, user, viewer);
        map.put("intro", user.intro);
        map.put("fans_count", store.fansOf(user.id).size());
        map.put("com_data", company(store, user));
        return map;
    }

    /** BusinessBean: a business user's company card; the full name and homepage of the VIP application. */
    public static Map<String, Object> company(Store store, User user) {
        Map<String, String> applied = VipHandlers.application(store, user).info;
        return obj("com_name", value(applied.get("com_name")),
                "mobile", value(user.company.get("mobile")),
                "address", value(user.company.get("address")),
                "weibo", value(user.company.get("weibo")),
                "weixin", value(user.company.get("weixin")),
                "description", value(user.company.get("desc")),
                "banner_url", user.banner,
                "homepage", value(applied.get("homepage")),
                "total_score", stars(store, user),
                "fans_count", String.valueOf(store.fansOf(user.id).size()),
                "count_good", String.valueOf(praisesOf(store, user)),
                "hot_count", String.valueOf(publicPosts(store, user)),
                "headimg", user.headImg,
                "username", nameOf(user),
                "share_url", store.config("share.invite") + user.id,
                "levelImg", user.levelImg);
    }

    /** ReelDetailBean: a post in a list. */
    public static Map<String, Object> reel(Store store, Post post, User viewer) {
        Post.Media first = post.media.isEmpty() ? null : post.media.get(0);
        User author = store.user(post.userId);
        return obj("post_id", post.id,
                "title", post.title,
                "postdesc", post.content,
                "post_type", post.type,
                "count_good", String.valueOf(post.praisedBy.size()),
                "count_comments", String.valueOf(post.commentCount),
                "post_img", post.image(),
                "lng", post.lng,
                "lat", post.lat,
                "width", first == null ? "" : first.width,
                "height", first == null ? "" : first.height,
                "user", author == null ? null : userBase(store, author, viewer),
                "video_url", post.videoUrl,
                "count_file", String.valueOf(post.media.size()),
                "share", share(store, post));
    }

    /** ShareBean of a post. */
    public static Map<String, Object> share(Store store, Post post) {
        return obj("title", post.title,
                "desc", post.content,
                "shareImageUrl", post.image(),
                "shareLink", store.config("share.post") + post.id);
    }

    /**
     * PreTagBean: a tag of the given type and its colour; {@code tag} "" stands for every post.
     * adv_no names the advert slot of the tag's name when the server holds adverts there.
     */
    public static Map<String, Object> tag(Store store, String name, String type, String tag) {
        return obj("name", name,
                "name_en", name,
                "name_jp", name,
                "type", type,
                "subType", "",
                "keyword", "",
                "tag", tag,
                "checked", 0,
                "adv_no", store.adverts(name).isEmpty() ? "" : name,
                "color", tagColor(name));
    }

    /** A tag's colour on the map ("RRGGBB"), one of a few, the same for the same name. */
    static String tagColor(String name) {
        String[] colors = {"2A9D8F", "E76F51", "F4A261", "457B9D", "8AB17D", "B5838D"};
        return colors[Math.abs(name.hashCode() % colors.length)];
    }

    /** An advert by the AdvertRo names, which AdvertBean reads as well. */
    public static Map<String, Object> advert(Advert advert) {
        return obj("title", advert.title,
                "prc_url", advert.prcUrl,
                "prc_link", advert.prcLink,
                "user_id", advert.userId,
                "line_id", advert.lineId,
                "check_type", advert.checkType,
                "post_id", advert.postId,
                "post_type", advert.postType);
    }

    /** The adverts of a slot. */
    public static List<Map<String, Object>> adverts(Store store, String slot) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Advert advert : store.adverts(slot)) {
            list.add(advert(advert));
        }
        return list;
    }

    /** Page {@code page} (from 0) of {@code size} items. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 0) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 1 when there are items after page {@code page}, else 0 (the app's more_page). */
    public static int morePage(List<?> all, int page, int size) {
        return (Math.max(page, 0) + 1) * size < all.size() ? 1 : 0;
    }

    static String value(String text) {
        return text == null ? "" : text;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
