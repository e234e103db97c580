/* Replacement of the app's API server (stubs/server): a merchant's tour-line slots (TravelServer orderlist, getmypostsv20, checktpl, tplpublish; pbscope) and the position collection (positioncollect). */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Tour lines: a merchant books a slot of a template of a category of the travel-service page for
 * some days, showing one of its posts (tplpublish), after choosing the post (getmypostsv20), the
 * days and the slot (checktpl) and where it shows (pbscope). Bookings wait for review; orderlist
 * lists the merchant's bookings; approved ones show in their slots on the travel-service page
 * ({@link #templates}). Only VIP users may book (code 2001 otherwise); when no slot of a
 * category is free on the first bookable day, checktpl answers code 1007.
 * <p>
 * Dates go in and out as seconds (the app turns milliseconds into seconds; milliseconds are
 * accepted too). The first bookable day is tomorrow; a booking may reach {@link Tours#daysAhead}
 * days ahead and last at most {@link Tours#maxDays} days.
 * <p>
 * positioncollect (InitHandlers) notes when a user's device last reported its position, in
 * {@code User.extra} under {@link #COLLECTED}.
 */
public final class TravelHandlers implements Area {

    private static final int POST_PAGE = 40;
    private static final long DAY = 24L * 60 * 60;
    private static final String CHINA = "中国";
    /** User.extra key: when the user's device last reported its position (milliseconds). */
    public static final String COLLECTED = "position.collected";

    /** The categories and templates of the tour-line slots and the bookings made. */
    public static final class Tours {
        /** Category id to its name. */
        public final Map<String, String> classes = new LinkedHashMap<>();
        /** Template id (the app knows "1" to "8") to its number of slots; every category has them. */
        public final Map<String, Integer> templates = new LinkedHashMap<>();
        public final List<Booking> bookings = new ArrayList<>();
        public int maxDays = 30;
        public int daysAhead = 90;

        public Tours() {
            classes.put("1", "旅行线路");
            classes.put("2", "酒店住宿");
            classes.put("3", "景点门票");
            templates.put("1", 3);
            templates.put("2", 6);
        }
    }

    /** One booked slot. */
    public static final class Booking {
        public String userId;
        public String postId;
        public String cid;
        public String tpId;
        public int no;
        /** First and last day, in seconds. */
        public long start;
        public long end;
        public String cover = "";
        public String scopeType = "";
        public String scopeId = "";
        /** 审核中, 已通过 or 未通过 (the app marks 未通过). */
        public String status = "审核中";
        public String refusal = "";
        public long created;
    }

    @Override
    public void register(ApiServer server) {
        // List<TravelOrderBean>: the caller's bookings, newest first.
        server.route("orderlist", call -> {
            Store store = call.store();
            Tours tours = tours(store);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Booking booking : tours.bookings) {
                if (!booking.userId.equals(call.caller().id)) {
                    continue;
                }
                Post post = store.post(booking.postId);
                String className = Views.value(tours.classes.get(booking.cid));
                list.add(0, Views.obj("line_id", "",
                        "name", post == null ? "" : post.title,
                        "type", "post",
                        "class_name", className,
                        "class_name_jp", className,
                        "class_name_en", className,
                        "cover_url", booking.cover,
                        "post_id", booking.postId,
                        "post_type", post == null ? "" : post.type,
                        "time", day.format(new Date(booking.start * 1000)) + " ~ " + day.format(new Date(booking.end * 1000)),
                        "status", booking.status,
                        "refusal", booking.refusal));
            }
            return list;
        });

        // TravelPostResp: the caller's public posts, to show in a slot.
        server.route("getmypostsv20", call -> {
            Store store = call.store();
            User me = call.caller();
            List<Post> posts = new ArrayList<>();
            for (Post post : store.postsOf(me.id)) {
                if (!post.personal) {
                    posts.add(post);
                }
            }
            int page = call.intParam("page", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : Views.page(posts, page, POST_PAGE)) {
                list.add(Views.reel(store, post, me));
            }
            return Views.obj("curpage", page + 1,
                    "more_page", Views.morePage(posts, page, POST_PAGE),
                    "list", list);
        });

        // TravelCheckResp: the bookable days, the categories (cid checked, else the first) and
        // each template's slots for the chosen days: 1 booked, 0 free.
        server.route("checktpl", call -> {
            Tours tours = tours(call.store());
            long first = firstDay();
            long start = seconds(call.param("startdate", ""), first);
            long end = Math.max(start, seconds(call.param("enddate", ""), start));
            String cid = tours.classes.containsKey(call.param("cid", "")) ? call.param("cid") : firstClass(tours);
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map.Entry<String, String> entry : tours.classes.entrySet()) {
                classes.add(Views.obj("cid", entry.getKey(), "type", "tour", "data_type", "tour",
                        "name", entry.getValue(), "name_jp", entry.getValue(), "name_en", entry.getValue(),
                        "checked", entry.getKey().equals(cid) ? 1 : 0));
            }
            List<Map<String, Object>> templates = new ArrayList<>();
            boolean free = false;
            for (Map.Entry<String, Integer> template : tours.templates.entrySet()) {
                List<Integer> slots = new ArrayList<>();
                for (int no = 1; no <= template.getValue(); no++) {
                    boolean booked = booked(tours, cid, template.getKey(), no, start, end);
                    slots.add(booked ? 1 : 0);
                    free |= !booked;
                }
                templates.add(Views.obj("max_no", template.getValue(), "tp_id", template.getKey(), "list", slots));
            }
            if (!free) {
                return Reply.fail("该时段的展示位已满").put("code", 1007);
            }
            return Views.obj("startdate", first,
                    "maxday", tours.maxDays,
                    "maxenddate", first + (tours.daysAhead - 1) * DAY,
                    "class_list", classes,
                    "template", templates);
        });

        // Books slot `no` of template tp_id of category cid from startdate to enddate for one of
        // the caller's posts, shown where scope_type/scope_id say, with the uploaded cover.
        server.route("tplpublish", call -> {
            Store store = call.store();
            User me = call.caller();
            Tours tours = tours(store);
            if (!me.isVip()) {
                return Reply.fail("升级为VIP会员后才能发布旅行线路").put("code", 2001);
            }
            Post post = store.post(call.param("post_id"));
            if (post == null || !post.userId.equals(me.id)) {
                return Reply.fail("请选择帖子");
            }
            String cid = call.param("cid", "");
            if (!tours.classes.containsKey(cid)) {
                return Reply.fail("请选择分类");
            }
            String tpId = call.param("tp_id", "");
            Integer slots = tours.templates.get(tpId);
            if (slots == null) {
                return Reply.fail("请选择模板");
            }
            int no = call.intParam("no", 0);
            if (no < 1 || no > slots) {
                return Reply.fail("请选择位置");
            }
            long first = firstDay();
            long start = seconds(call.param("startdate", ""), 0);
            long end = seconds(call.param("enddate", ""), 0);
            if (start < first || end < start || end > first + (tours.daysAhead - 1) * DAY) {
                return Reply.fail("请选择日期");
            }
            if ((end - start) / DAY + 1 > tours.maxDays) {
                return Reply.fail("最多可选择" + tours.maxDays + "天");
            }
            if (call.param("scope_type", "").isEmpty() || call.param("scope_id", "").isEmpty()) {
                return Reply.fail("请选择旅行范围");
            }
            Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return Reply.fail("请上传封面");
            }
            if (booked(tours, cid, tpId, no, start, end)) {
                return Reply.fail("该位置已被占用");
            }
            Booking booking = new Booking();
            booking.userId = me.id;
            booking.postId = post.id;
            booking.cid = cid;
            booking.tpId = tpId;
            booking.no = no;
            booking.start = start;
            booking.end = end;
            booking.cover = store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
            booking.scopeType = call.param("scope_type");
            booking.scopeId = call.param("scope_id");
            booking.created = store.now();
            tours.bookings.add(booking);
            return Reply.ok("提交成功，请等待审核", null);
        });

        // List<GetAreaBean>: where a line may show, from the places of the posts: China (the
        // whole country and its cities) and the other countries; keyword filters by name.
        server.route("pbscope", call -> {
            String keyword = call.param("keyword", "");
            Set<String> cities = new LinkedHashSet<>();
            Set<String> countries = new LinkedHashSet<>();
            for (Post post : FeedHandlers.visiblePosts(call.store(), call.caller())) {
                if (post.country.equals(CHINA)) {
                    if (!post.city.isEmpty()) {
                        cities.add(post.city);
                    }
                } else if (!post.country.isEmpty()) {
                    countries.add(post.country);
                }
            }
            List<Map<String, Object>> china = new ArrayList<>();
            if (CHINA.contains(keyword)) {
                china.add(area(CHINA, "country"));
            }
            for (String city : cities) {
                if (city.contains(keyword)) {
                    china.add(area(city, "city"));
                }
            }
            List<Map<String, Object>> overseas = new ArrayList<>();
            for (String country : countries) {
                if (country.contains(keyword)) {
                    overseas.add(area(country, "country"));
                }
            }
            return Views.list(Views.obj("type", "china", "sub_type", "", "name_en", "China", "data", china),
                    Views.obj("type", "overseas", "sub_type", "", "name_en", "overseas", "data", overseas));
        });
    }

    /** The tour data of this store. */
    public static Tours tours(Store store) {
        return store.area(Tours.class, Tours::new);
    }

    /**
     * TravelTemplateBean list of the travel-service page (FeedHandlers' tourservice): each
     * template of category cid with the tour lines showing in it today, by slot: the approved
     * bookings whose days include today and whose posts the viewer may see (tourservice names no
     * place, so where a line was meant to show is not applied). Approval (已通过) is the
     * operators' review; no path here or in the app gives it.
     */
    static List<Map<String, Object>> templates(Store store, String cid, User viewer) {
        Tours tours = tours(store);
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> templates = new ArrayList<>();
        for (Map.Entry<String, Integer> template : tours.templates.entrySet()) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (int no = 1; no <= template.getValue(); no++) {
                for (Booking booking : tours.bookings) {
                    Post post = store.post(booking.postId);
                    if (booking.cid.equals(cid) && booking.tpId.equals(template.getKey()) && booking.no == no
                            && booking.status.equals("已通过") && booking.start <= now && now < booking.end + DAY
                            && post != null && Views.visible(post, viewer)) {
                        lines.add(Views.obj("name", post.title, "type", "post", "post_id", post.id, "line_id", "",
                                "post_type", post.type, "cover_url", booking.cover, "state", 0));
                    }
                }
            }
            templates.add(Views.obj("name", "", "name_en", "", "name_jp", "",
                    "max_no", template.getValue(), "tp_id", template.getKey(), "list", lines));
        }
        return templates;
    }

    /** Whether a booking that is not refused holds this slot on one of these days. */
    private static boolean booked(Tours tours, String cid, String tpId, int no, long start, long end) {
        for (Booking booking : tours.bookings) {
            if (booking.cid.equals(cid) && booking.tpId.equals(tpId) && booking.no == no
                    && !booking.status.equals("未通过") && booking.start <= end && start <= booking.end) {
                return true;
            }
        }
        return false;
    }

    private static String firstClass(Tours tours) {
        return tours.classes.isEmpty() ? "" : tours.classes.keySet().iterator().next();
    }

    /** Tomorrow's start, in seconds. */
    private static long firstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    /** A date in seconds (milliseconds are turned into seconds), or {@code fallback} when 0 or none. */
    private static long seconds(String text, long fallback) {
        try {
            long value = Long.parseLong(text.trim());
            if (value <= 0) {
                return fallback;
            }
            return String.valueOf(value).length() > 10 ? value / 1000 : value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** AreaBean of a place a line may show in. */
    private static Map<String, Object> area(String name, String type) {
        return Views.obj("p_id", "", "name", name, "name_en", name, "name_jp", name,
                "type", type, "sub_type", "", "scope_type", type, "scope_id", name);
    }
}
