/* Replacement of the app's API server (stubs/server): a post's detail page and the reactions to it. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The post detail screens' paths, computed from the stored posts, users and comments: the
 * detail (getdetailv7), praising a post or a comment (praise), collecting (collect), reporting
 * (report), the interactions, which are the posts published in answer to a post
 * (getmorescrollv11), and taking back one of the caller's interactions (delinteract).
 */
public final class PostHandlers implements Area {

    private static final int INTERACTION_PAGE = 20;
    private static final int HOT_POSTS = 10;

    @Override
    public void register(ApiServer server) {
        // BaseResponse<PostDetailBean>: everything the detail screens show.
        server.route("getdetailv7", call -> {
            Store store = call.store();
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, call.caller())) {
                return Reply.fail("帖子不存在或已删除");
            }
            return detail(store, post, call.caller());
        });

        // PraiseResp: discuss_id "0" praises the post, any other id that comment; count_good is
        // the new count. A second praise is refused.
        server.route("praise", call -> {
            Store store = call.store();
            User me = call.caller();
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            String discussId = call.param("discuss_id", "0");
            if (discussId.equals("0")) {
                if (!post.praisedBy.add(me.id)) {
                    return Reply.fail("您已经赞过了");
                }
                post.praisedAt.put(me.id, store.now());
                return Reply.ok("点赞成功", null).put("count_good", String.valueOf(post.praisedBy.size()));
            }
            Comment comment = store.area(Comments.class, Comments::new).get(discussId);
            if (comment == null || !comment.postId.equals(post.id)) {
                return Reply.fail("评论不存在或已删除");
            }
            if (!comment.praisedBy.add(me.id)) {
                return Reply.fail("您已经赞过了");
            }
            return Reply.ok("点赞成功", null).put("count_good", String.valueOf(comment.praisedBy.size()));
        });

        // BaseResponse<Boolean>: collects the post, or takes a collected post back. The app
        // reads the new state from the message ("收藏成功" or "取消收藏成功").
        server.route("collect", call -> {
            Store store = call.store();
            User me = call.caller();
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            if (post.collectedBy.remove(me.id)) {
                return Reply.ok("取消收藏成功", false);
            }
            post.collectedBy.add(me.id);
            return Reply.ok("收藏成功", true);
        });

        // BaseResponse: reports a post (discuss_id "0") or one of its comments, once per user.
        server.route("report", call -> {
            Store store = call.store();
            User me = call.caller();
            String content = call.param("reportcontent", "").trim();
            if (content.isEmpty()) {
                return Reply.fail("请填写举报原因");
            }
            Post post = store.post(call.param("post_id"));
            if (post == null || !Views.visible(post, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            String discussId = call.param("discuss_id", "0");
            if (!discussId.equals("0")) {
                Comment comment = store.area(Comments.class, Comments::new).get(discussId);
                if (comment == null || !comment.postId.equals(post.id)) {
                    return Reply.fail("评论不存在或已删除");
                }
            }
            Reports reports = store.area(Reports.class, Reports::new);
            if (reports.find(me.id, post.id, discussId) != null) {
                return Reply.fail("您已经举报过了");
            }
            Report report = new Report();
            report.userId = me.id;
            report.postId = post.id;
            report.discussId = discussId;
            report.content = content;
            report.created = store.now();
            reports.list.add(report);
            return Reply.ok("举报成功", null);
        });

        // BaseResponse<MoreScrollBean>: the posts published in answer to supper_post_id (type
        // "fans"), newest first, 20 a page.
        server.route("getmorescrollv11", call -> {
            Store store = call.store();
            User me = call.caller();
            Post main = store.post(call.param("supper_post_id"));
            if (main == null || !Views.visible(main, me)) {
                return Reply.fail("帖子不存在或已删除");
            }
            List<Post> all = interactionsOf(store, main.id, me);
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(all, page, INTERACTION_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            return Views.obj("curpage", page + 1,
                    "more_page", Views.morePage(all, page, INTERACTION_PAGE),
                    "list", list);
        });

        // BaseResponse: the caller takes one of the posts answering another back; the post
        // stays, no longer an interaction.
        server.route("delinteract", call -> {
            Store store = call.store();
            Post post = store.post(call.param("post_id"));
            if (post == null || !post.userId.equals(call.caller().id)) {
                return Reply.fail("互动不存在或已删除");
            }
            if (post.subPostId.isEmpty()) {
                return Reply.fail("该帖子不是互动");
            }
            post.subPostId = "";
            return Reply.ok("删除成功", null);
        });
    }

    /** PostDetailBean of a post, seen by {@code me}. */
    static Map<String, Object> detail(Store store, Post post, User me) {
        User author = store.user(post.userId);
        boolean interaction = !post.subPostId.isEmpty() && store.post(post.subPostId) != null;
        // The map business listing (MapHandlers): "2" once its review passed; "1" for a normal
        // user's own post on the map not listed yet (its badge leads to the application).
        MapHandlers.Listing listing = MapHandlers.listing(store, post);
        boolean listed = listing.status.equals(MapHandlers.PASSED);
        boolean mayApply = author != null && me != null && author.id.equals(me.id) && !author.isBusiness() && post.hasLocation();
        Map<String, Object> map = Views.obj("post_id", post.id,
                "stars", author == null ? "0" : Views.stars(store, author),
                "lng", post.lng,
                "lat", post.lat,
                "posttitle", post.title,
                "ending_title", post.endTitle,
                "ending_desc", post.endDesc,
                "posttime", time(post.created),
                "user_id", post.userId,
                "username", author == null ? "" : Views.nameOf(author),
                "headimg", author == null ? "" : author.headImg,
                "chat_type", post.chatType,
                "chat_id", post.chatId,
                "level", author == null ? "1" : author.level,
                "level_prc", author == null ? "" : author.levelImg,
                "is_auth", listed ? "2" : mayApply ? "1" : "0",
                "is_free", author == null ? "0" : author.isFree,
                "tags", post.tags,
                "count_good", String.valueOf(post.praisedBy.size()),
                "count_share", "0",
                "count_comments", String.valueOf(post.commentCount),
                "total_score", CommentHandlers.averageScore(store, post),
                "post_type", post.type,
                "is_good", me != null && post.praisedBy.contains(me.id) ? "1" : "0",
                "city", post.city,
                "flag_url", MapHandlers.flagOf(store, post.country),
                "is_collect", me != null && post.collectedBy.contains(me.id) ? "Y" : "N",
                "art_link", post.artLink,
                "postdesc", post.content,
                "audio", post.audioUrl,
                "videoUrl", post.videoUrl,
                "videoCover", post.videoCover,
                "is_main", interaction ? "0" : "1",
                "is_bussiness", post.business ? "1" : "0",
                "share", Views.share(store, post));

        List<Map<String, Object>> media = new ArrayList<>();
        for (Post.Media each : post.media) {
            media.add(media(each));
        }
        map.put(post.type.equals("multimedia") ? "resource" : "photos", media);

        List<Map<String, Object>> sections = new ArrayList<>();
        for (Post.Section section : post.sections) {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Post.Media each : section.images) {
                images.add(media(each));
            }
            sections.add(Views.obj("vr_url", section.vr,
                    "vr_title", section.vrTitle,
                    "vr_thumbnail", section.vr,
                    "audio_url", section.audio,
                    "images", images));
        }
        map.put("detailed", sections);

        // The interactions: this post's, or for an interaction those of the post it answers.
        List<Post> hot = interactionsOf(store, interaction ? post.subPostId : post.id, me);
        if (!hot.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post each : Views.page(hot, 0, HOT_POSTS)) {
                list.add(sub(store, each, me));
            }
            map.put("hot_post", Views.obj("list", list, "count", String.valueOf(hot.size())));
        }
        if (author != null && listed) {
            map.put("businessinfo", MapHandlers.card(store, author, listing));
        } else if (author != null && post.business) {
            map.put("businessinfo", Views.company(store, author));
        }
        return map;
    }

    /** The posts answering this one that {@code viewer} may see, newest first. */
    static List<Post> interactionsOf(Store store, String postId, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.posts()) {
            if (post.subPostId.equals(postId) && Views.visible(post, viewer)) {
                list.add(post);
            }
        }
        return list;
    }

    /** PostSubBean: a post in the detail's interaction strip. */
    private static Map<String, Object> sub(Store store, Post post, User viewer) {
        Post.Media first = post.media.isEmpty() ? null : post.media.get(0);
        User author = store.user(post.userId);
        return Views.obj("post_id", post.id,
                "title", post.title,
                "post_type", post.type,
                "count_good", String.valueOf(post.praisedBy.size()),
                "count_comments", String.valueOf(post.commentCount),
                "post_img", post.image(),
                "width", first == null ? "" : first.width,
                "height", first == null ? "" : first.height,
                "user", author == null ? null : Views.userBase(store, author, viewer));
    }

    /** PostMediaBean: a picture or video of a post. */
    private static Map<String, Object> media(Post.Media media) {
        boolean video = media.type.equals("video");
        Map<String, Object> map = Views.obj("imageUrl", video ? media.cover : media.url,
                "thumbnail_image", media.cover.isEmpty() ? media.url : media.cover,
                "imageDesc", media.desc,
                "imageTitle", media.title,
                "width", media.width.isEmpty() ? "0" : media.width,
                "height", media.height.isEmpty() ? "0" : media.height,
                "type", media.type,
                "video", video ? media.url : "");
        map.putAll(media.exif);
        return map;
    }

    /** The app's time text, "2019-05-01 08:30". */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
