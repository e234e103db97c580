/* Replacement of the app's API server (stubs/server): a user's footprint flags and areas, and the map business listing of a post (MapServer getflagsv7, areafolo, checkmapstep, savemap). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The footprint map of a user: the countries and cities the user's placed posts are in, each a
 * flag at the middle of its posts (getflagsv7), and the posts of one country or city
 * (areafolo). A city in China has ic "1" (the app draws its outline).
 * <p>
 * The map business listing of a post, applied for by the post's author in two steps with
 * savemap: 1 the company's details with its banner and licence, 2 the proof of the payment made
 * outside the app (a bank transfer voucher or a Taobao order number). checkmapstep gives both
 * steps and the step to go on with. Payment is not checked here: step 2 only puts the
 * application up for review, which is the operators' (nothing here passes it); the post detail
 * (PostHandlers) shows a passed listing's business. Configuration: {@code map.price} (the fee shown; 998 when not
 * set), {@code map.tb.link} (the Taobao item), {@code map.free} (a free-offer line, none by
 * default).
 */
public final class MapHandlers implements Area {

    private static final String CHINA = "中国";

    /** The country table at this path, read once: each country's name and English name to its flag picture. */
    private static final Map<String, Map<String, String>> FLAGS = new ConcurrentHashMap<>();

    /** The status of a listing whose review passed: the post detail shows the business. */
    public static final String PASSED = "已通过";
    /** Step 1's text fields, with the message for a missing one ("" optional). */
    private static final String[][] INFO = {
            {"com_desc", "请填写企业简介"},
            {"com_name", "请填写企业名称"},
            {"address", "请填写企业地址"},
            {"mobile", "请填写企业电话"},
            {"weixin", ""},
            {"bus_license_code", "请填写统一社会信用代码"},
            {"main_name", "请填写联系人姓名"},
            {"main_mobile", "请填写联系人电话"},
            {"com_address", "请填写通讯联系地址"}};

    /** One post's listing application. */
    public static final class Listing {
        public String userId;
        /** The step to go on with, 1 or 2. */
        public int step = 1;
        /** Step 1: the text fields and the banner's and licence's URLs, by the app's names. */
        public final Map<String, String> info = new LinkedHashMap<>();
        public String tbOrderNo = "";
        public String voucher = "";
        /** "" until step 2, then 待审核; {@link #PASSED} once the operators' review passed it (no path does). */
        public String status = "";
    }

    /** The listing applications by post id. */
    public static final class Listings {
        public final Map<String, Listing> byPost = new HashMap<>();
    }

    @Override
    public void register(ApiServer server) {
        // ExploreUserFlagBean: user_id's countries and cities.
        server.route("getflagsv7", call -> {
            Store store = call.store();
            User user = store.user(call.param("user_id", call.caller().id));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            Map<String, List<Post>> countries = new LinkedHashMap<>();
            Map<String, List<Post>> cities = new LinkedHashMap<>();
            int placed = 0;
            for (Post post : placedPosts(store, user, call.caller())) {
                placed++;
                if (!post.country.isEmpty()) {
                    group(countries, post.country, post);
                }
                if (!post.city.isEmpty()) {
                    group(cities, post.city, post);
                }
            }
            List<Map<String, Object>> countryFlags = new ArrayList<>();
            for (Map.Entry<String, List<Post>> entry : countries.entrySet()) {
                countryFlags.add(flag(store, entry.getKey(), entry.getValue(), entry.getKey(), ""));
            }
            List<Map<String, Object>> cityFlags = new ArrayList<>();
            for (Map.Entry<String, List<Post>> entry : cities.entrySet()) {
                cityFlags.add(flag(store, entry.getKey(), entry.getValue(), entry.getValue().get(0).country, entry.getKey()));
            }
            return Views.obj("count_post", String.valueOf(placed),
                    "city", Views.obj("count", String.valueOf(cityFlags.size()), "list", cityFlags),
                    "country", Views.obj("count", String.valueOf(countryFlags.size()), "list", countryFlags),
                    "layer", new ArrayList<String>());
        });

        // ExploreResp: user_id's placed posts in city_id, else in country_id.
        server.route("areafolo", call -> {
            Store store = call.store();
            User user = store.user(call.param("user_id", call.caller().id));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String city = call.param("city_id", "");
            String country = call.param("country_id", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post post : placedPosts(store, user, call.caller())) {
                if (city.isEmpty() ? post.country.equals(country) : post.city.equals(city)) {
                    list.add(Views.reel(store, post, call.caller()));
                }
            }
            if (list.isEmpty()) {
                return Reply.fail("这里还没有足迹");
            }
            return Reply.ok(list).put("more_page", 0);
        });

        // CheckMapResp: the listing application of the caller's post post_id.
        server.route("checkmapstep", call -> {
            Store store = call.store();
            Post post = store.post(call.param("post_id"));
            if (post == null) {
                return Reply.fail("帖子不存在");
            }
            if (!post.userId.equals(call.caller().id)) {
                return Reply.fail("只能为自己的帖子申请");
            }
            Listing listing = listing(store, post);
            Map<String, Object> first = Views.obj("step", "1");
            for (String[] field : INFO) {
                first.put(field[0], Views.value(listing.info.get(field[0])));
            }
            first.put("banner", Views.value(listing.info.get("banner")));
            first.put("bus_license", Views.value(listing.info.get("bus_license")));
            first.put("tb_order_no", "");
            first.put("voucher", "");
            Map<String, Object> second = Views.obj("step", "2", "tb_order_no", listing.tbOrderNo, "voucher", listing.voucher);
            for (String[] field : INFO) {
                second.put(field[0], "");
            }
            second.put("banner", "");
            second.put("bus_license", "");
            return Views.obj("tb_link", store.config("map.tb.link"),
                    "fgp", store.config("map.price").isEmpty() ? "998" : store.config("map.price"),
                    "tb_word", "",
                    "free_title", store.config("map.free"),
                    "cur_step", String.valueOf(listing.step),
                    "steps", Views.list(first, second),
                    "errors", new ArrayList<String>());
        });

        // Step 1 (details, banner, licence) or 2 (voucher or Taobao order number) of post_id's
        // listing application.
        server.route("savemap", call -> {
            Store store = call.store();
            User me = call.caller();
            Post post = store.post(call.param("post_id"));
            if (post == null) {
                return Reply.fail("帖子不存在");
            }
            if (!post.userId.equals(me.id)) {
                return Reply.fail("只能为自己的帖子申请");
            }
            Listing listing = listing(store, post);
            if (call.param("step", "").equals("1")) {
                Map<String, String> info = new LinkedHashMap<>(listing.info);
                for (String[] field : INFO) {
                    String value = call.param(field[0], "").trim();
                    if (value.isEmpty() && !field[1].isEmpty()) {
                        return Reply.fail(field[1]);
                    }
                    info.put(field[0], value);
                }
                for (String part : new String[]{"banner", "bus_license"}) {
                    Upload upload = call.file(part);
                    if (upload != null && upload.bytes.length > 0) {
                        info.put(part, store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url);
                    } else if (Views.value(info.get(part)).isEmpty()) {
                        return Reply.fail(part.equals("banner") ? "请上传图片" : "请上传营业执照");
                    }
                }
                listing.info.putAll(info);
                listing.step = 2;
                return Reply.ok("保存成功", null);
            }
            if (call.param("step", "").equals("2")) {
                if (listing.step < 2) {
                    return Reply.fail("请先填写商家信息");
                }
                String orderNo = call.param("tb_order_no", "").trim();
                Upload upload = call.file("voucher");
                if (orderNo.isEmpty() && (upload == null || upload.bytes.length == 0)) {
                    return Reply.fail("请上传付款凭证或填写订单号");
                }
                listing.tbOrderNo = orderNo;
                listing.voucher = upload == null || upload.bytes.length == 0 ? ""
                        : store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
                listing.status = "待审核";
                return Reply.ok("提交成功，请等待审核", null);
            }
            return Reply.fail("未知的步骤");
        });
    }

    /** The post's listing application, made on first use. */
    public static Listing listing(Store store, Post post) {
        Listings all = store.area(Listings.class, Listings::new);
        Listing listing = all.byPost.get(post.id);
        if (listing == null) {
            listing = new Listing();
            listing.userId = post.userId;
            all.byPost.put(post.id, listing);
        }
        return listing;
    }

    /** BusinessBean of a listed post: the author's card with the listing's company details. */
    static Map<String, Object> card(Store store, User author, Listing listing) {
        Map<String, Object> card = Views.company(store, author);
        card.put("com_name", Views.value(listing.info.get("com_name")));
        card.put("description", Views.value(listing.info.get("com_desc")));
        card.put("address", Views.value(listing.info.get("address")));
        card.put("mobile", Views.value(listing.info.get("mobile")));
        card.put("weixin", Views.value(listing.info.get("weixin")));
        card.put("banner_url", Views.value(listing.info.get("banner")));
        return card;
    }

    /** The user's posts placed on the map that the viewer may see, newest first. */
    private static List<Post> placedPosts(Store store, User user, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post post : store.postsOf(user.id)) {
            if (post.hasLocation() && Views.visible(post, viewer) && FeedHandlers.lngLat(post.lng + "|" + post.lat) != null) {
                list.add(post);
            }
        }
        return list;
    }

    private static void group(Map<String, List<Post>> groups, String key, Post post) {
        List<Post> list = groups.get(key);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(key, list);
        }
        list.add(post);
    }

    /** ExploreFlagBean at the middle of these posts; url names the flag picture (the country's). */
    private static Map<String, Object> flag(Store store, String name, List<Post> posts, String country, String city) {
        double lat = 0;
        double lng = 0;
        for (Post post : posts) {
            double[] at = FeedHandlers.lngLat(post.lng + "|" + post.lat);
            lng += at[0];
            lat += at[1];
        }
        return Views.obj("name", name,
                "url", flagOf(store, country),
                "ic", country.equals(CHINA) ? "1" : "0",
                "lat", String.valueOf(lat / posts.size()),
                "lng", String.valueOf(lng / posts.size()),
                "country_id", country,
                "city_id", city);
    }

    /**
     * The flag picture of a country named as the location reports it (or in English): the app's
     * asset 1000 + its flag_no in the country table (configuration countries); "" for none.
     */
    static String flagOf(Store store, String country) {
        return FLAGS.computeIfAbsent(store.config("countries"), MapHandlers::readFlags).getOrDefault(country, "");
    }

    private static Map<String, String> readFlags(String path) {
        try {
            String table = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            Map<String, String> flags = new HashMap<>();
            for (JsonElement each : JsonParser.parseString(table).getAsJsonArray()) {
                JsonObject row = each.getAsJsonObject();
                String flag = String.valueOf(1000 + row.get("flag_no").getAsInt());
                flags.putIfAbsent(row.get("name").getAsString(), flag);
                flags.putIfAbsent(row.get("name_en").getAsString(), flag);
            }
            return flags;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
