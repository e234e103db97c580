/* Replacement of the app's API server (stubs/server): publishing (uploadfile, publish, publishmultimedia, publishmix, checkpublish, Checkartlink). */
package server;

import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.drew.metadata.exif.GpsDirectory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * What the publish screens send (netapi/PostServer): each picture, video, cover or voice note
 * first goes to uploadfile, which stores it (served back by URL) and answers a temp_id; the
 * publish paths then name those temp ids and the server stores the post as a {@link Post},
 * which the feeds, maps, pages and chats list. publish makes a photo, panorama or video post
 * (its type from what the files were uploaded for), publishmultimedia a multimedia post and
 * publishmix a professional (mix) post. A post made on the map carries its map tag (tk) among
 * its tags; one made into a chat room answers the chat message it makes there. A post shown on
 * the map (share_location, and every map post) is placed where its first located file was taken,
 * else where it was published, in the country and city of the nearest position that the app
 * reported with init, if one is within a city's reach.
 * <p>
 * A user without a bound mobile number (a third-party sign-in that has not bound one) may not
 * publish: checkpublish and the publish paths refuse. A temp id is good for one post of the
 * user who uploaded it.
 */
public final class PublishHandlers implements Area {

    private static final List<String> FILE_TYPES = Arrays.asList("photo", "video", "video_cover", "audio", "vr", "cover");

    /** A file's shooting data under PostMediaBean's names: a video's form fields, a photo's EXIF (readExif). */
    private static final String[] SHOOTING = {"make", "model", "ApertureFNumber", "ExposureTime", "ExposureBiasValue",
            "ExposureProgram", "ISOSpeedRatings", "FocalLength", "DateTimeOriginal"};

    /**
     * How far from a reported position a post still takes its city, in SearchHandlers.distance's
     * degrees (about 55 km): neither the server nor the AMap stand-in has a city's reach (the app
     * reverse-geocodes within 200 m, an address's), so a plain city-sized radius.
     */
    private static final double CITY_REACH = 0.5;

    @Override
    public void register(ApiServer server) {
        // UploadFileResp: the temp id of the stored file.
        server.route("uploadfile", call -> {
            Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return Reply.fail("请选择要上传的文件");
            }
            String fileType = call.param("file_type", "");
            if (!FILE_TYPES.contains(fileType)) {
                return Reply.fail("不支持的文件类型");
            }
            Store store = call.store();
            User me = call.caller();
            Temps temps = store.area(Temps.class, Temps::new);
            Temp temp = new Temp();
            temp.id = String.valueOf(temps.next++);
            temp.ownerId = me.id;
            temp.fileType = fileType;
            temp.postType = call.param("post_type", "");
            temp.lng = call.param("lng", "");
            temp.lat = call.param("lat", "");
            temp.exif.put("lensModel", call.param("lensModel", ""));
            for (String name : SHOOTING) {
                if (call.param(name) != null) {
                    temp.exif.put(name, call.param(name));
                }
            }
            if (!fileType.equals("video") && !placed(temp.lng, temp.lat)) {
                readExif(upload.bytes, temp);
            }
            temp.file = store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id);
            int[] size = imageSize(upload.bytes);
            if (size != null) {
                temp.width = String.valueOf(size[0]);
                temp.height = String.valueOf(size[1]);
            }
            temps.byId.put(temp.id, temp);
            return Reply.ok(null).put("temp_id", temp.id);
        });

        // PubPostResp: post_id, and for a post into a chat the chat message (ChatBean) it makes.
        server.route("publish", call -> publish(call, "publish"));
        server.route("publishmultimedia", call -> publish(call, "multimedia"));
        server.route("publishmix", call -> publish(call, "mix"));

        // CheckLinkResp: a VIP user's product link, the one the user's posts already carry
        // ("" while none does).
        server.route("Checkartlink", call -> {
            User me = call.caller();
            if (!me.isVip()) {
                return Reply.fail("仅VIP用户可添加商品链接");
            }
            String link = "";
            for (Post post : call.store().postsOf(me.id)) {
                if (!post.artLink.isEmpty()) {
                    link = post.artLink;
                }
            }
            return Reply.ok(null).put("art_link", link);
        });
    }

    /**
     * CheckPublishResp: whether the caller may publish; bus_count is 1 for business users (they
     * may publish business posts), explore_count 1 (everyone may place posts on the map).
     */
    static Object checkPublish(Call call) {
        User me = call.caller();
        String refused = refusal(me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        return Reply.ok(null)
                .put("bus_count", me.isBusiness() ? 1 : 0)
                .put("explore_count", 1);
    }

    /** Why this user may not publish, or null. */
    private static String refusal(User user) {
        return user.account.isEmpty() ? "发布前请先绑定手机号" : null;
    }

    private static Object publish(Call call, String kind) {
        Store store = call.store();
        User me = call.caller();
        String refused = refusal(me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        Temps temps = store.area(Temps.class, Temps::new);
        Post post = new Post();
        post.userId = me.id;
        post.title = call.param("posttitle", "").trim();
        if (post.title.isEmpty()) {
            return Reply.fail("请输入标题");
        }
        post.content = call.param("postcontent", "");
        for (String tag : call.param("tags", "").split(",")) {
            if (!tag.trim().isEmpty() && !post.tags.contains(tag.trim())) {
                post.tags.add(tag.trim());
            }
        }
        // A map post is listed under its map tag like under its own tags.
        post.tk = call.param("tk", "");
        if (!post.tk.isEmpty() && !post.tags.contains(post.tk)) {
            post.tags.add(post.tk);
        }
        post.business = "1".equals(call.param("is_bus"));
        if (post.business && !me.isBusiness()) {
            return Reply.fail("仅商家用户可发布商家动态");
        }
        post.personal = "Y".equals(call.param("is_personal"));
        post.artLink = call.param("art_link", "");
        post.endTitle = call.param("ending_title", "");
        post.endDesc = call.param("ending_desc", "");

        String subPostId = call.param("sub_post_id", "0");
        if (!subPostId.equals("0")) {
            if (store.post(subPostId) == null) {
                return Reply.fail("原帖不存在或已删除");
            }
            post.subPostId = subPostId;
        }
        ChatRoom room = null;
        String chatId = call.param("chat_id", "");
        if (!chatId.isEmpty()) {
            room = store.chatRoom(chatId);
            if (room == null) {
                return Reply.fail("聊天室不存在");
            }
            post.chatId = chatId;
            post.chatType = call.param("chat_type", room.type);
        }

        List<Temp> used = new ArrayList<>();
        String missing = "文件已失效，请重新上传";
        if (kind.equals("multimedia")) {
            post.type = "multimedia";
            JsonElement resource = call.json().get("resource");
            if (resource != null && resource.isJsonArray()) {
                for (JsonElement element : resource.getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    Temp temp = temp(temps, text(item, "id"), me, used);
                    if (temp == null) {
                        return Reply.fail(missing);
                    }
                    Post.Media media = media(temp);
                    media.title = text(item, "title");
                    media.desc = text(item, "text");
                    if (media.type.equals("video") && !text(item, "cover_id").isEmpty()) {
                        Temp cover = temp(temps, text(item, "cover_id"), me, used);
                        if (cover == null) {
                            return Reply.fail(missing);
                        }
                        media.cover = cover.file.url;
                        sized(media, cover);
                    }
                    post.media.add(media);
                }
            }
        } else if (kind.equals("mix")) {
            post.type = "mix";
            post.content = call.param("desc", "");
            if (!call.param("cover", "").isEmpty()) {
                Temp cover = temp(temps, call.param("cover"), me, used);
                if (cover == null) {
                    return Reply.fail(missing);
                }
                post.media.add(media(cover));
            }
            if (!call.param("video", "").isEmpty()) {
                Temp video = temp(temps, call.param("video"), me, used);
                Temp cover = call.param("video_cover", "").isEmpty() ? null : temp(temps, call.param("video_cover"), me, used);
                if (video == null || (cover == null && !call.param("video_cover", "").isEmpty())) {
                    return Reply.fail(missing);
                }
                post.videoUrl = video.file.url;
                post.videoCover = cover == null ? "" : cover.file.url;
            }
            JsonElement detailed = call.json().get("detailed");
            if (detailed != null && detailed.isJsonArray()) {
                for (JsonElement element : detailed.getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    Post.Section section = new Post.Section();
                    section.vrTitle = text(item, "vr_title");
                    for (String name : new String[]{"vr", "audio"}) {
                        if (!text(item, name).isEmpty()) {
                            Temp temp = temp(temps, text(item, name), me, used);
                            if (temp == null) {
                                return Reply.fail(missing);
                            }
                            if (name.equals("vr")) {
                                section.vr = temp.file.url;
                            } else {
                                section.audio = temp.file.url;
                            }
                        }
                    }
                    JsonElement images = item.get("images");
                    if (images != null && images.isJsonArray()) {
                        for (JsonElement imageElement : images.getAsJsonArray()) {
                            JsonObject image = imageElement.getAsJsonObject();
                            if (text(image, "url").isEmpty()) {
                                continue;
                            }
                            Temp temp = temp(temps, text(image, "url"), me, used);
                            if (temp == null) {
                                return Reply.fail(missing);
                            }
                            Post.Media media = media(temp);
                            media.desc = text(image, "photodesc");
                            section.images.add(media);
                        }
                    }
                    post.sections.add(section);
                }
            }
        } else {
            List<String> descs = strings(call.json().get("images_desc"));
            List<String> titles = strings(call.json().get("images_title"));
            String[] images = call.param("images", "").split(",");
            for (int i = 0; i < images.length; i++) {
                if (images[i].isEmpty()) {
                    continue;
                }
                Temp temp = temp(temps, images[i], me, used);
                if (temp == null) {
                    return Reply.fail(missing);
                }
                Post.Media media = media(temp);
                media.desc = i < descs.size() ? descs.get(i) : "";
                media.title = i < titles.size() ? titles.get(i) : "";
                post.media.add(media);
                post.type = temp.postType.equals("vr") || temp.fileType.equals("vr") ? "vr" : "photo";
            }
            if (!call.param("video", "").isEmpty()) {
                Temp video = temp(temps, call.param("video"), me, used);
                Temp cover = call.param("video_cover", "").isEmpty() ? null : temp(temps, call.param("video_cover"), me, used);
                if (video == null || (cover == null && !call.param("video_cover", "").isEmpty())) {
                    return Reply.fail(missing);
                }
                Post.Media media = media(video);
                media.cover = cover == null ? "" : cover.file.url;
                sized(media, cover);
                post.media.add(0, media);
                post.videoUrl = video.file.url;
                post.videoCover = media.cover;
                post.type = "video";
            }
        }
        if (post.media.isEmpty() && post.videoUrl.isEmpty()) {
            return Reply.fail("请选择图片或视频");
        }
        if (!call.param("audio", "").isEmpty()) {
            Temp audio = temp(temps, call.param("audio"), me, used);
            if (audio == null) {
                return Reply.fail(missing);
            }
            post.audioUrl = audio.file.url;
        }

        // The place: the first file that came with one, else where the user published from (the
        // app's location is GCJ-02; posts keep WGS-84 like the files). A map post is always placed.
        if ("Y".equals(call.param("share_location")) || !post.tk.isEmpty()) {
            for (Temp temp : used) {
                if (placed(temp.lng, temp.lat)) {
                    post.lng = temp.lng;
                    post.lat = temp.lat;
                    break;
                }
            }
            if (!post.hasLocation() && placed(call.param("cur_lng", ""), call.param("cur_lat", ""))) {
                double[] wgs = FeedHandlers.gcjToWgs(Double.parseDouble(call.param("cur_lng")), Double.parseDouble(call.param("cur_lat")));
                post.lng = String.valueOf(wgs[0]);
                post.lat = String.valueOf(wgs[1]);
            }
            if (post.hasLocation()) {
                place(store, post);
            }
        }

        for (Temp temp : used) {
            temps.byId.remove(temp.id);
        }
        store.addPost(post);
        Object message = null;
        if (room != null) {
            // The room lists the post among its messages (ChatHandlers), under the same cid.
            message = ChatHandlers.chatPost(store, post, me);
        }
        return Reply.ok("发布成功", message).put("post_id", post.id);
    }

    /** The caller's unused upload under this temp id (added to {@code used}), or null. */
    private static Temp temp(Temps temps, String id, User me, List<Temp> used) {
        Temp temp = temps.byId.get(id);
        if (temp == null || !temp.ownerId.equals(me.id)) {
            return null;
        }
        if (!used.contains(temp)) {
            used.add(temp);
        }
        return temp;
    }

    private static Post.Media media(Temp temp) {
        Post.Media media = new Post.Media();
        media.url = temp.file.url;
        media.type = temp.fileType.equals("video") ? "video" : "photo";
        media.width = temp.width;
        media.height = temp.height;
        if (placed(temp.lng, temp.lat)) {
            media.exif.put("lng", temp.lng);
            media.exif.put("lat", temp.lat);
        }
        media.exif.putAll(temp.exif);
        return media;
    }

    /**
     * A photo's place and shooting data, as the app writes them into its EXIF before the upload:
     * the GPS position (WGS-84, like the files' lng and lat) and the camera's tags under
     * PostMediaBean's names. A file without EXIF leaves the upload as it came.
     */
    private static void readExif(byte[] bytes, Temp temp) {
        int[] tags = {ExifDirectoryBase.TAG_MAKE, ExifDirectoryBase.TAG_MODEL, ExifDirectoryBase.TAG_FNUMBER,
                ExifDirectoryBase.TAG_EXPOSURE_TIME, ExifDirectoryBase.TAG_EXPOSURE_BIAS, ExifDirectoryBase.TAG_EXPOSURE_PROGRAM,
                ExifDirectoryBase.TAG_ISO_EQUIVALENT, ExifDirectoryBase.TAG_FOCAL_LENGTH, ExifDirectoryBase.TAG_DATETIME_ORIGINAL};
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(new ByteArrayInputStream(bytes));
            GpsDirectory gps = metadata.getFirstDirectoryOfType(GpsDirectory.class);
            GeoLocation at = gps == null ? null : gps.getGeoLocation();
            if (at != null) {
                temp.lng = String.valueOf(at.getLongitude());
                temp.lat = String.valueOf(at.getLatitude());
            }
            for (ExifDirectoryBase directory : metadata.getDirectoriesOfType(ExifDirectoryBase.class)) {
                for (int i = 0; i < tags.length; i++) {
                    if (directory.containsTag(tags[i])) {
                        temp.exif.put(SHOOTING[i], directory.getDescription(tags[i]));
                    }
                }
            }
        } catch (Exception e) {
            // no JPEG, or no EXIF in it
        }
    }

    /**
     * The post's country and city: those of the nearest position a device reported with init
     * (GCJ-02 lng and lat with "country,province,city,district"); the latest of equally near ones.
     * None within a city's reach leaves them empty.
     */
    private static void place(Store store, Post post) {
        double[] at = FeedHandlers.lngLat(post.lng + "|" + post.lat);
        double nearest = CITY_REACH;
        for (Device device : store.devices()) {
            String[] names = device.position.split(",");
            if (!placed(device.lng, device.lat) || names.length < 2) {
                continue;
            }
            double[] told = FeedHandlers.gcjToWgs(Double.parseDouble(device.lng), Double.parseDouble(device.lat));
            double distance = SearchHandlers.distance(at, told);
            if (distance <= nearest) {
                nearest = distance;
                post.country = names[0];
                post.city = names[Math.min(2, names.length - 1)];
            }
        }
    }

    private static boolean placed(String lng, String lat) {
        try {
            return Double.parseDouble(lng) != 0 && Double.parseDouble(lat) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(item.isJsonNull() ? "" : item.getAsString());
            }
        }
        return list;
    }

    /** A clip that could not be measured takes its cover's size: the app cuts the cover from the clip. */
    private static void sized(Post.Media media, Temp cover) {
        if (cover != null && media.width.isEmpty()) {
            media.width = cover.width;
            media.height = cover.height;
        }
    }

    /** Width and height of a picture, read from its header; null when it is no picture. */
    private static int[] imageSize(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The uploads not yet used by a post, by temp id. */
    static final class Temps {
        final Map<String, Temp> byId = new HashMap<>();
        int next = 1;
    }

    /** One uploaded file waiting for its post. */
    static final class Temp {
        String id;
        String ownerId;
        String fileType;
        String postType;
        String lng;
        String lat;
        String width = "";
        String height = "";
        /** The file's lensModel and shooting data (readExif), under PostMediaBean's names. */
        final Map<String, String> exif = new LinkedHashMap<>();
        StoredFile file;
    }
}
