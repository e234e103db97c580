/* Replacement of the app's API server (stubs/server): users, pages and follows (UserServer, pmlist). */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A user's profile, own page and card, the profile edits, follow and unfollow, the follow and
 * fans lists (netapi/UserServer), and the picks on a user's page (pmlist). Where the app sends
 * {@code user_id} as the user to show (pages, lists), that user is read from it; the caller is
 * always the token's user.
 */
public final class UserHandlers implements Area {

    private static final int LIST_PAGE = 20;
    private static final int REEL_PAGE = 40;

    @Override
    public void register(ApiServer server) {
        // UserBean of user_id (the caller when none came).
        server.route("getuserinfo", call -> {
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            return Views.userBean(call.store(), user, call.caller());
        });

        // FriendInfoBean: another user's card.
        server.route("getfriendinfo", call -> {
            Store store = call.store();
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            List<Post> posts = visiblePosts(store, user, call.caller());
            return Views.obj("username", Views.nameOf(user),
                    "headimg", user.headImg,
                    "level_prc", user.levelImg,
                    "stars", Views.stars(store, user),
                    "isfollowed", store.follows(call.caller().id, user.id) ? 1 : 0,
                    "fans_count", String.valueOf(store.fansOf(user.id).size()),
                    "register_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(user.registered)),
                    "countrys", countries(posts).size(),
                    "citys", String.valueOf(cities(posts).size()),
                    "footplace", String.valueOf(footprints(posts)));
        });

        // UserInfoParam: nick name and introduction; the result is the name now shown.
        server.route("setinfo", call -> {
            User me = call.caller();
            String nick = call.param("nick_name", "").trim();
            if (nick.isEmpty()) {
                return Reply.fail("昵称不能为空");
            }
            me.nickName = nick;
            me.intro = call.param("intro", "");
            return Reply.ok("保存成功", me.nickName);
        });

        // SetHeadImgResp: the uploaded picture becomes the head image.
        server.route("setheadimg", call -> {
            Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return Reply.fail("请选择头像");
            }
            User me = call.caller();
            me.headImg = call.store().addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
            return Reply.ok("头像修改成功", null).put("headimgurl", me.headImg);
        });

        // BannerResp: the uploaded picture becomes the page's banner.
        server.route("uploadbanner", call -> {
            Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return Reply.fail("请选择图片");
            }
            User me = call.caller();
            me.banner = call.store().addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
            return Reply.ok("上传成功", null).put("url", me.banner);
        });

        // CompanyParam: the company card of a business user.
        server.route("evpi", call -> {
            User me = call.caller();
            for (String field : new String[]{"address", "desc", "mobile", "weibo", "weixin"}) {
                me.company.put(field, call.param(field, ""));
            }
            return Reply.ok("保存成功", null);
        });

        // UserIndexResp: a user's page.
        server.route("vsuserindex", call -> {
            Store store = call.store();
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            List<Post> posts = visiblePosts(store, user, call.caller());
            Map<String, Object> page = Views.userBean(store, user, call.caller());

            List<Map<String, Object>> fans = new ArrayList<>();
            for (Follow follow : Views.page(store.fansOf(user.id), 0, 5)) {
                User fan = store.user(follow.from);
                if (fan != null) {
                    fans.add(Views.userBase(store, fan, call.caller()));
                }
            }
            page.put("fans_img", fans);
            page.put("picks", picks(store.picksOf(user.id)));

            int countries = countries(posts).size();
            int cities = cities(posts).size();
            int footprints = footprints(posts);
            // The countries' flag pictures (MapHandlers.flagOf), for the countries that have one.
            List<String> flags = new ArrayList<>();
            for (String country : countries(posts)) {
                String flag = MapHandlers.flagOf(store, country);
                if (!flag.isEmpty()) {
                    flags.add(flag);
                }
            }
            page.put("map", Views.obj(
                    "country", Views.obj("msg", countries > 0 ? "去过" + countries + "个国家" : "", "urls", flags),
                    "city", Views.obj("msg", cities > 0 ? "去过" + cities + "个城市" : "", "urls", new ArrayList<String>()),
                    "footplace", Views.obj("msg", footprints > 0 ? "留下" + footprints + "个足迹" : "", "urls", new ArrayList<String>()),
                    "layer", new ArrayList<String>()));

            // Shown tags: the ones the user added and those of the posts, less the hidden ones.
            Set<String> shown = new LinkedHashSet<>(user.showTags);
            for (Post post : posts) {
                shown.addAll(post.tags);
            }
            shown.removeAll(user.hideTags);
            shown.remove("");
            // Offered tags: every post, and the interactions when the user has answered posts.
            List<Object> offered = Views.list(Views.obj("name", store.config("tag.all"), "isclick", 1));
            for (Post post : posts) {
                if (!post.subPostId.isEmpty()) {
                    offered.add(Views.obj("name", FeedHandlers.INTERACTION, "isclick", 1));
                    break;
                }
            }
            page.put("tags", Views.obj(
                    "rem_tags", offered,
                    "show_tags", new ArrayList<>(shown),
                    "hide_tags", new ArrayList<>(user.hideTags),
                    "type", "usertags"));
            return page;
        });

        // ShareBean: the caller's invitation.
        server.route("invite", call -> {
            Store store = call.store();
            User me = call.caller();
            return Views.obj("title", store.config("invite.title"),
                    "desc", store.config("invite.desc"),
                    "shareImageUrl", me.headImg,
                    "shareLink", store.config("share.invite") + me.id);
        });

        // ReelResp: the caller's own posts, to choose from.
        server.route("selectpostv17", call -> {
            Store store = call.store();
            User me = call.caller();
            List<Post> posts = store.postsOf(me.id);
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(posts, page, REEL_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            return Views.obj("related_tags", new ArrayList<>(),
                    "curpage", page + 1,
                    "list", list,
                    "users", new ArrayList<>(),
                    "sorts", new ArrayList<>(),
                    "more_page", Views.morePage(posts, page, REEL_PAGE));
        });

        // Turns over the reminder switch of a user the caller follows.
        server.route("Friendstatus", call -> {
            Follow follow = call.store().follow(call.caller().id, call.param("friend_user_id", ""));
            if (follow == null) {
                return Reply.fail("尚未关注该用户");
            }
            follow.notice = !follow.notice;
            return Reply.ok(follow.notice ? "已开启提醒" : "已关闭提醒", null);
        });

        server.route("follow", call -> {
            Store store = call.store();
            User me = call.caller();
            User user = store.user(call.param("follow_user_id"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            if (user == me) {
                return Reply.fail("不能关注自己");
            }
            if (store.follows(me.id, user.id)) {
                return Reply.fail("已经关注过了");
            }
            store.addFollow(me.id, user.id);
            return Reply.ok("关注成功", null);
        });

        server.route("unfollow", call -> {
            if (!call.store().removeFollow(call.caller().id, call.param("friend_user_id", ""))) {
                return Reply.fail("尚未关注该用户");
            }
            return Reply.ok("已取消关注", null);
        });

        // FollowBean: whom user_id follows, by keyword and user type; class_list holds the types.
        server.route("getfollowingv12", call -> {
            Store store = call.store();
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String keyword = call.param("keyword", "");
            String type = call.param("type", "");
            List<Follow> matched = new ArrayList<>();
            Set<String> types = new LinkedHashSet<>();
            for (Follow follow : store.followingOf(user.id)) {
                User followed = store.user(follow.to);
                if (followed == null) {
                    continue;
                }
                types.add(followed.type);
                if ((type.isEmpty() || type.equals(followed.type)) && nameMatches(followed, keyword)) {
                    matched.add(follow);
                }
            }
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Follow follow : Views.page(matched, page, LIST_PAGE)) {
                Map<String, Object> item = Views.userBase(store, store.user(follow.to), call.caller());
                item.put("is_notice", follow.notice ? 1 : 0);
                list.add(item);
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            for (String each : types) {
                String name = store.config("group." + each);
                classes.add(Views.obj("cid", each, "type", each, "data_type", "user",
                        "name", name, "name_jp", name, "name_en", name, "checked", each.equals(type) ? 1 : 0));
            }
            return Views.obj("more_page", Views.morePage(matched, page, LIST_PAGE),
                    "curpage", page + 1,
                    "list", list,
                    "class_list", classes);
        });

        // FollowBean: who follows user_id, by keyword; the owner listing them has now seen them.
        server.route("getfollowed", call -> {
            Store store = call.store();
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String keyword = call.param("keyword", "");
            List<Follow> matched = new ArrayList<>();
            for (Follow follow : store.fansOf(user.id)) {
                User fan = store.user(follow.from);
                if (fan != null && nameMatches(fan, keyword)) {
                    matched.add(follow);
                }
                if (user == call.caller()) {
                    follow.seen = true;
                }
            }
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Follow follow : Views.page(matched, page, LIST_PAGE)) {
                Map<String, Object> item = Views.userBase(store, store.user(follow.from), call.caller());
                Follow back = store.follow(call.caller().id, follow.from);
                item.put("is_notice", back != null && back.notice ? 1 : 0);
                list.add(item);
            }
            return Views.obj("more_page", Views.morePage(matched, page, LIST_PAGE),
                    "curpage", page + 1,
                    "list", list,
                    "class_list", new ArrayList<>());
        });

        // PickResp: the picks on user_id's page.
        server.route("pmlist", call -> {
            Store store = call.store();
            User user = target(call);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            List<Pick> all = store.picksOf(user.id);
            int page = call.intParam("page", 0);
            return Views.obj("curpage", page + 1,
                    "more_page", Views.morePage(all, page, LIST_PAGE),
                    "list", picks(Views.page(all, page, LIST_PAGE)));
        });
    }

    /** The user named by user_id, or the caller when none came. */
    private static User target(Call call) {
        String id = call.param("user_id", "");
        return id.isEmpty() ? call.caller() : call.store().user(id);
    }

    private static List<Post> visiblePosts(Store store, User user, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.postsOf(user.id)) {
            if (Views.visible(post, viewer)) {
                list.add(post);
            }
        }
        return list;
    }

    private static Set<String> countries(List<Post> posts) {
        Set<String> set = new LinkedHashSet<>();
        for (Post post : posts) {
            if (!post.country.isEmpty()) {
                set.add(post.country);
            }
        }
        return set;
    }

    private static Set<String> cities(List<Post> posts) {
        Set<String> set = new LinkedHashSet<>();
        for (Post post : posts) {
            if (!post.city.isEmpty()) {
                set.add(post.city);
            }
        }
        return set;
    }

    /** Posts that were placed on the map. */
    private static int footprints(List<Post> posts) {
        int count = 0;
        for (Post post : posts) {
            if (post.hasLocation()) {
                count++;
            }
        }
        return count;
    }

    private static boolean nameMatches(User user, String keyword) {
        return keyword.isEmpty() || Views.nameOf(user).contains(keyword) || user.name.contains(keyword);
    }

    /** PickBean list. */
    private static List<Map<String, Object>> picks(List<Pick> picks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pick pick : picks) {
            list.add(Views.obj("name", pick.name,
                    "image", pick.image,
                    "line_id", pick.id,
                    "count_good", String.valueOf(pick.countGood),
                    "count_discuss", String.valueOf(pick.countDiscuss),
                    "itemType", 1));
        }
        return list;
    }
}
